/*
 * Stand-in for the html-textview library (org.sufficientlysecure.htmltextview), written from this
 * project's callers. Loads the images of HTML text over HTTP (through Glide) into a TextView.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hands Html an empty placeholder for each image and fills it once the image has loaded, then
 * lays the text out again. Relative sources are resolved against baseUrl when one is given.
 * With matchParentWidth the image is scaled to the text width, keeping its aspect ratio.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView mContainer;
    private final String mBaseUrl;
    private final boolean mMatchParentWidth;

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        mContainer = textView;
        mBaseUrl = baseUrl;
        mMatchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable placeholder = new UrlDrawable();
        String url = resolve(source);
        if (url == null) {
            return placeholder;
        }
        Glide.with(mContainer.getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(mContainer.getResources(), resource);
                        float density = mContainer.getResources().getDisplayMetrics().density;
                        int width = (int) (resource.getWidth() * density);
                        int height = (int) (resource.getHeight() * density);
                        int available = mContainer.getWidth() - mContainer.getPaddingLeft() - mContainer.getPaddingRight();
                        if (available > 0 && (mMatchParentWidth || width > available)) {
                            height = (int) ((long) height * available / Math.max(1, width));
                            width = available;
                        }
                        drawable.setBounds(0, 0, width, height);
                        placeholder.setDrawable(drawable);
                        placeholder.setBounds(0, 0, width, height);
                        // Setting the same text again makes the TextView measure the new size.
                        mContainer.setText(mContainer.getText());
                    }
                });
        return placeholder;
    }

    private String resolve(String source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        if (mBaseUrl == null || Uri.parse(source).getScheme() != null) {
            return source;
        }
        try {
            return new java.net.URL(new java.net.URL(mBaseUrl), source).toString();
        } catch (java.net.MalformedURLException e) {
            return source;
        }
    }

    /** Empty until setDrawable is called; then draws that drawable. */
    private static class UrlDrawable extends BitmapDrawable {
        private Drawable mDrawable;

        void setDrawable(Drawable drawable) {
            mDrawable = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }
}
