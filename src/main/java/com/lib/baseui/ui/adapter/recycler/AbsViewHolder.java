/*
 * Gives a RecyclerView row holder the lookup and setter helpers of a ViewHolderWrap built around
 * the row view. Every lookup and setter goes through one ViewHolderWrap. Each setter returns the
 * holder so calls can chain. Subclasses supply only bindData. bindView swaps the wrap so that
 * later calls act on a different view.
 */
package com.lib.baseui.ui.adapter.recycler;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lib.baseui.ui.view.IBaseViewHolder;
import com.lib.baseui.ui.view.ViewHolderWrap;

/**
 * RecyclerView 的 ViewHolder 基类：子类在 bindData 里把一条数据绑定到 itemView。
 * <p>
 * The lookups and setters work from the constructor on, so subclasses may find their views in
 * field initializers.
 */
public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder implements IBaseViewHolder<T> {

    /**
     * The single target of every lookup and setter. bindView replaces it, so calls made before and
     * after bindView can act on different views.
     */
    private ViewHolderWrap mViewHolderWrap;

    public AbsViewHolder(View itemView) {
        super(itemView);
        // Uses the row view's own context, so the holder keeps no separate Context.
        mViewHolderWrap = new ViewHolderWrap(itemView.getContext(), itemView);
    }

    @Override
    public <V extends View> V findViewById(int viewId) {
        // Searches the wrap's content view, which is itemView until bindView replaces the wrap.
        return mViewHolderWrap.findViewById(mViewHolderWrap.getContentView(), viewId);
    }

    @Override
    public <V extends View> V findViewById(View parentView, int viewId) {
        return mViewHolderWrap.findViewById(parentView, viewId);
    }

    /**
     * Makes the lookups and setters work on view instead of itemView.
     */
    @Override
    public void bindView(View view) {
        // Only the lookup target changes: itemView remains the view RecyclerView recycles and lays
        // out, and the previous wrap is dropped.
        mViewHolderWrap = new ViewHolderWrap(view.getContext(), view);
    }

    @Override
    public abstract void bindData(T data, int position, Object... extras);

    /**
     * Each setter forwards to the wrap and returns this, so a binding can read holder.setText(a,
     * s).setViewVisible(b, v).
     */
    @Override
    public AbsViewHolder<T> setText(int viewId, String value) {
        mViewHolderWrap.setText(viewId, value);
        return this;
    }

    @Override
    public AbsViewHolder<T> setText(int viewId, int strId) {
        mViewHolderWrap.setText(viewId, strId);
        return this;
    }

    @Override
    public AbsViewHolder<T> setBackground(int viewId, int backgroundId) {
        mViewHolderWrap.setBackground(viewId, backgroundId);
        return this;
    }

    @Override
    public AbsViewHolder<T> setBackground(int viewId, Drawable drawable) {
        mViewHolderWrap.setBackground(viewId, drawable);
        return this;
    }

    @Override
    public AbsViewHolder<T> setImageBitmap(int viewId, Bitmap bitmap) {
        mViewHolderWrap.setImageBitmap(viewId, bitmap);
        return this;
    }

    @Override
    public AbsViewHolder<T> setImageResource(int viewId, int imageId) {
        mViewHolderWrap.setImageResource(viewId, imageId);
        return this;
    }

    @Override
    public AbsViewHolder<T> setImageDrawable(int viewId, Drawable drawable) {
        mViewHolderWrap.setImageDrawable(viewId, drawable);
        return this;
    }

    @Override
    public AbsViewHolder<T> setImageWithUrl(int viewId, String url) {
        mViewHolderWrap.setImageWithUrl(viewId, url);
        return this;
    }

    @Override
    public AbsViewHolder<T> setViewVisible(int viewId, int visible) {
        mViewHolderWrap.setViewVisible(viewId, visible);
        return this;
    }

    @Override
    public AbsViewHolder<T> setOnClickListener(int viewId, View.OnClickListener listener) {
        mViewHolderWrap.setOnClickListener(viewId, listener);
        return this;
    }
}
