/*
 * Fluent helper that sets text, backgrounds, images, visibility and click listeners on child views
 * by id; each setter returns VW so calls can chain.
 */
package com.lib.baseui.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IViewHolderWrap<VW extends IViewHolderWrap> {

    <V extends View> V findViewById(View parentView, int viewId);

    VW setText(int viewId, String value);

    VW setText(int viewId, int strId);

    VW setBackground(int viewId, int backgroundId);

    VW setBackground(int viewId, Drawable drawable);

    VW setImageBitmap(int viewId, Bitmap bitmap);

    VW setImageResource(int viewId, int imageId);

    VW setImageDrawable(int viewId, Drawable drawable);

    /**
     * Only a URL string is passed; how the image is loaded is left to the implementation.
     */
    VW setImageWithUrl(int viewId, String url);

    VW setViewVisible(int viewId, int visible);

    VW setOnClickListener(int viewId, View.OnClickListener listener);
}
