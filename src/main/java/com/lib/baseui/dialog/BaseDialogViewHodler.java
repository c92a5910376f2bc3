/*
 * Binds a ViewHolderWrap to the BaseDialog that owns it. Each override calls the ViewHolderWrap
 * implementation and casts the result to this class, so chained calls keep this narrower type.
 * build ends a chain by returning the dialog passed to the constructor. The casts succeed only
 * when the superclass method returns a BaseDialogViewHodler, such as this holder; otherwise they
 * throw ClassCastException.
 */
package com.lib.baseui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lib.baseui.ui.view.ViewHolderWrap;

public class BaseDialogViewHodler<DF extends BaseDialog> extends ViewHolderWrap {

    /**
     * Set once in the constructor and returned unchanged by build.
     */
    private DF mDialogFragment;

    public BaseDialogViewHodler(Context cxt, View contentView, DF dialogFragment) {
        super(cxt, contentView);
        mDialogFragment = dialogFragment;
    }

    public DF build() {
        return mDialogFragment;
    }

    @Override
    public <T extends View> T findViewById(View rootView, int viewId) {
        // Adds nothing to the superclass lookup; the override only restates the generic signature.
        return super.findViewById(rootView, viewId);
    }

    @Override
    public BaseDialogViewHodler setText(int viewId, int strId) {
        // The return type is the raw class, so the dialog type parameter is not carried through a
        // chain.
        return (BaseDialogViewHodler) super.setText(viewId, strId);
    }

    @Override
    public BaseDialogViewHodler setText(int viewId, String text) {
        return (BaseDialogViewHodler) super.setText(viewId, text);
    }

    @Override
    public BaseDialogViewHodler setOnClickListener(int viewId, View.OnClickListener listener) {
        return (BaseDialogViewHodler) super.setOnClickListener(viewId, listener);
    }

    @Override
    public BaseDialogViewHodler setBackground(int viewId, int resId) {
        return (BaseDialogViewHodler) super.setBackground(viewId, resId);
    }

    @Override
    public BaseDialogViewHodler setBackground(int viewId, Drawable drawable) {
        return (BaseDialogViewHodler) super.setBackground(viewId, drawable);
    }

    @Override
    public BaseDialogViewHodler setImageResource(int viewId, int resId) {
        return (BaseDialogViewHodler) super.setImageResource(viewId, resId);
    }

    @Override
    public BaseDialogViewHodler setImageBitmap(int viewId, Bitmap bitmap) {
        return (BaseDialogViewHodler) super.setImageBitmap(viewId, bitmap);
    }

    @Override
    public BaseDialogViewHodler setImageDrawable(int viewId, Drawable drawable) {
        return (BaseDialogViewHodler) super.setImageDrawable(viewId, drawable);
    }

    @Override
    public BaseDialogViewHodler setImageWithUrl(int viewId, String url) {
        return (BaseDialogViewHodler) super.setImageWithUrl(viewId, url);
    }

    @Override
    public BaseDialogViewHodler setViewVisible(int viewId, int visibility) {
        return (BaseDialogViewHodler) super.setViewVisible(viewId, visibility);
    }
}
