package com.lib.utils.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lib.utils.device.DeviceUtils;

/**
 * 描述：图片加载(Glide)
 */
public class ImageLoader {

    /**
     * 加载图片。Nothing is loaded for a null view, an empty url, or a view whose activity is gone
     * (Glide refuses to start a load for a destroyed activity).
     */
    public static void loadImage(ImageView imageView, String url) {
        if (!canLoad(imageView, url)) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * 加载圆形图片(头像)，参数顺序与 loadImage 相反：先地址后控件
     */
    public static void loadCircle(String url, ImageView imageView) {
        if (!canLoad(imageView, url)) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    private static boolean canLoad(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Context context = imageView.getContext();
        return context != null && !DeviceUtils.isActivityDestroy(context);
    }
}
