// Stand-in for the Umeng Share SDK (com.umeng.socialize), written from this project's callers.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

/**
 * Builds one share: the content, the target platform and the listener, then share() runs it.
 * open() shows a board of the display list and hands the tapped platform to the board listener.
 */
public class ShareAction {
    private final WeakReference<Activity> mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private UMWeb mWeb;
    private UMImage mImage;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mReported;

    public ShareAction(Activity activity) {
        mActivity = new WeakReference<>(activity);
        UMShareAPI.get(activity);
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        mImage = null;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        mWeb = null;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /**
     * Shows the share board: one row per platform of the display list, in that order.
     */
    public void open() {
        Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing() || mDisplayList.length == 0) {
            return;
        }
        final SHARE_MEDIA[] platforms = mDisplayList.clone();
        CharSequence[] names = new CharSequence[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mBoardListener != null) {
                            mBoardListener.onclick(new SnsPlatform(platforms[which]), platforms[which]);
                        } else {
                            setPlatform(platforms[which]).share();
                        }
                    }
                })
                .show();
    }

    /**
     * Reports onStart, then the outcome. The platform's client is needed to deliver the content
     * and none is installed, so the outcome is onError naming the missing client.
     */
    public void share() {
        final Activity activity = mActivity.get();
        final SHARE_MEDIA platform = mPlatform;
        if (mListener != null) {
            mListener.onStart(platform);
        }
        if (platform == null) {
            reportError(new Throwable("没有设置分享平台"));
            return;
        }
        if (mWeb == null && mImage == null) {
            reportError(new Throwable("没有分享内容"));
            return;
        }
        UMShareAPI api = UMShareAPI.get(activity);
        if (!api.isInstall(activity, platform)) {
            reportError(new Throwable("没有安装" + platform.getShowWord() + "客户端"));
            return;
        }
        // A client is installed: the share waits for its activity result in UMShareAPI.
        api.addPending(this);
    }

    private void reportError(final Throwable t) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReported) {
                    return;
                }
                mReported = true;
                UMShareAPI.get(mActivity.get()).removePending(ShareAction.this);
                if (mListener != null) {
                    mListener.onError(mPlatform, t);
                }
            }
        });
    }

    void reportCancel() {
        if (mReported) {
            return;
        }
        mReported = true;
        UMShareAPI.get(mActivity.get()).removePending(this);
        if (mListener != null) {
            mListener.onCancel(mPlatform);
        }
    }
}
