/*
 * Wraps one root view so callers can fill its children by id through chained setters. Each setter
 * resolves its child through getView, which calls findViewById with the wrapped root, so repeated
 * setters on one id reuse a single lookup cached in mViews. The cache belongs to the current root:
 * setContentView swaps the root and empties the cache together, and a lookup under any other
 * parent bypasses it. Text setters act only on TextView children and image setters only on
 * ImageView children, while background, visibility and click setters accept any View.
 */
package com.lib.baseui.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.glide.ImageLoader;

/**
 * 描述：View 的包装，按 id 查找并缓存子 View，提供链式的设置方法。
 * <p>
 * Every setter returns this holder, and an id that is not found (or a view of the wrong type)
 * is skipped silently, so a chain never breaks on a missing view.
 */
public class ViewHolderWrap implements IViewHolderWrap<IViewHolderWrap> {

    protected Context mContext;
    protected View mContentView;
    /**
     * Children found under mContentView, keyed by view id; only successful lookups are stored.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolderWrap(Context cxt, View contentView) {
        mContext = cxt;
        mContentView = contentView;
    }

    /**
     * Points the wrapper at another root view and forgets the cached lookups of the old one.
     */
    protected void setContentView(View contentView) {
        mContentView = contentView;
        mViews.clear();
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Lookups under the wrapped root are cached by id; lookups under any other view are not.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(View parentView, int viewId) {
        if (parentView == null) {
            return null;
        }
        // This is an identity comparison, so only the exact wrapped root instance uses the cache.
        if (parentView != mContentView) {
            return (V) parentView.findViewById(viewId);
        }
        View view = mViews.get(viewId);
        if (view == null) {
            view = parentView.findViewById(viewId);
            // A null result is not cached, so an id missing from the layout is searched again on
            // every call, and a child added to the root later can still be found.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (V) view;
    }

    /**
     * V is inferred from the assignment target, and a mismatched target throws ClassCastException
     * at the caller. The setters below avoid this by assigning to plain View and testing with
     * instanceof.
     */
    protected <V extends View> V getView(int viewId) {
        return findViewById(mContentView, viewId);
    }

    @Override
    public ViewHolderWrap setText(int viewId, String value) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setText(int viewId, int strId) {
        // strId goes to TextView.setText(int), which reads it as a string resource id, so an id
        // that is not a string resource throws.
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(strId);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setBackground(int viewId, int backgroundId) {
        // backgroundId is a drawable or colour resource id; passing 0 to setBackgroundResource
        // removes the background.
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(backgroundId);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setBackground(int viewId, Drawable drawable) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackground(drawable);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setImageBitmap(int viewId, Bitmap bitmap) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setImageResource(int viewId, int imageId) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageId);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setImageDrawable(int viewId, Drawable drawable) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setImageWithUrl(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            // Loading is handed to ImageLoader.loadImage with the url exactly as given.
            ImageLoader.loadImage((ImageView) view, url);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setViewVisible(int viewId, int visible) {
        View view = getView(viewId);
        if (view != null) {
            // visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
            view.setVisibility(visible);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
