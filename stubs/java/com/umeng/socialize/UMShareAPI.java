// Stand-in for the Umeng Share SDK (com.umeng.socialize), written from this project's callers.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the share SDK. No platform app (WeChat, QQ, Weibo...) can be reached from this
 * build, so every platform counts as not installed and a share ends in onError.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    /** Shares that were started and whose outcome has not been reported yet. */
    private final List<ShareAction> mPending = new ArrayList<>();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Whether the client app of the platform is installed. The platform clients are not part of
     * this build, so this is always false.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    void addPending(ShareAction action) {
        synchronized (mPending) {
            mPending.add(action);
        }
    }

    void removePending(ShareAction action) {
        synchronized (mPending) {
            mPending.remove(action);
        }
    }

    /**
     * Routes an activity result back to the share started from that activity. A share that is
     * still waiting when its activity returns is reported as cancelled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<ShareAction> waiting;
        synchronized (mPending) {
            waiting = new ArrayList<>(mPending);
        }
        for (ShareAction action : waiting) {
            if (resultCode == Activity.RESULT_CANCELED) {
                action.reportCancel();
            }
        }
    }

    /**
     * Drops the shares still held for finished screens, so no callback reaches them afterwards.
     */
    public void release() {
        synchronized (mPending) {
            mPending.clear();
        }
    }
}
