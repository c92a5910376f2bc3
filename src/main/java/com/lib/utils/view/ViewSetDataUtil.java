/*
 * Sets text, HTML text or an image source on a view only when the string is non-empty; on null or
 * empty the view is left unchanged.
 */
package com.lib.utils.view;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.glide.ImageLoader;

public class ViewSetDataUtil {

    public static void setTextViewData(TextView textView, String data) {
        if (!TextUtils.isEmpty(data)) {
            textView.setText(data);
        }
    }

    public static void setTextViewDataHtml(TextView textView, String data) {
        if (!TextUtils.isEmpty(data)) {
            // Html.fromHtml turns markup tags into styled spans.
            textView.setText(Html.fromHtml(data));
        }
    }

    public static void setImageViewData(ImageView imageView, String data) {
        if (!TextUtils.isEmpty(data)) {
            // The string goes to ImageLoader unchanged.
            ImageLoader.loadImage(imageView, data);
        }
    }
}
