package com.prinero.runway.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. A load for an activity that is finishing or destroyed is
 * skipped, since Glide refuses it and the view is gone anyway.
 */
public class GlideTools {

    /**
     * Loads a URL or local path.
     */
    public static void load(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads a URL or local path, showing placeholder while loading and when it fails or is empty.
     */
    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Loads a drawable or mipmap resource (also animated GIF resources).
     */
    public static void load(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Loads a URL or local file path (picked or taken photos, downloaded images).
     */
    public static void loadImg(Context context, String path, ImageView imageView) {
        load(context, path, imageView);
    }

    /**
     * Loads into a centre-cropped image with corners rounded by radiusDp.
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radiusDp, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        int radiusPx = DesnityUtil.dp2px(context, radiusDp);
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(1, radiusPx)))
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
