/*
 * Watches the external MediaStore images collection and forwards changes to one listener. A static
 * observer and resolver hold the single active registration. listenPhotoAlbumDB first tears down
 * any earlier registration through onDestroy, then builds a new observer on the given Handler and
 * registers it. onChange filters on the URI text before calling the listener. onDestroy
 * unregisters the observer and drops both the listener and the observer, so callers should call it
 * when they stop listening.
 */
package com.lib.utils.osimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.lib.common.log.LogUtils;

public class PhotoAlbumContentObserver extends ContentObserver {

    /**
     * Holds the one registered observer; null means nothing is registered, and onDestroy tests
     * this before touching the resolver.
     */
    private static PhotoAlbumContentObserver sPhotoAlbumContentObserver;
    /**
     * Set by listenPhotoAlbumDB and kept after onDestroy; it is only used while the observer above
     * is non-null.
     */
    private static ContentResolver mPhotoAlbumContentResolver;
    private OnChangeListener onChangeListener;

    public PhotoAlbumContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        LogUtils.e("图库有改变：Uri = " + uri);
        // The listener fires only when the URI text contains "images", so other change URIs are
        // logged but ignored.
        if (uri.toString().contains("images")){
            if (onChangeListener != null) {
                onChangeListener.onChange();
            }
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * 监听相册数据库变化
     * @param context
     * @param handler
     * @param onChangeListener
     */
    public static void listenPhotoAlbumDB(Context context, Handler handler, OnChangeListener onChangeListener) {
        // Tearing down first means a repeated call replaces the earlier observer instead of
        // leaving two registered.
        onDestroy();
        sPhotoAlbumContentObserver = new PhotoAlbumContentObserver(handler);
        mPhotoAlbumContentResolver = context.getContentResolver();
        registerContentObserver(onChangeListener);
    }

    private static void registerContentObserver(OnChangeListener onChangeListener) {
        if (sPhotoAlbumContentObserver == null) {
            return;
        }
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The listener is attached after registration, so a change arriving in between finds no
        // listener and is skipped.
        mPhotoAlbumContentResolver.registerContentObserver(mImageUri, false, sPhotoAlbumContentObserver);
        sPhotoAlbumContentObserver.setOnChangeListener(onChangeListener);
    }

    public static void onDestroy() {
        if (sPhotoAlbumContentObserver != null) {
            mPhotoAlbumContentResolver.unregisterContentObserver(sPhotoAlbumContentObserver);
            sPhotoAlbumContentObserver.setOnChangeListener(null);
            sPhotoAlbumContentObserver = null;
        }
    }

    public interface OnChangeListener {
        void onChange();
    }

}
