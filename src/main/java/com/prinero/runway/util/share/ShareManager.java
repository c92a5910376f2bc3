/*
 * Wraps the Umeng share SDK in one lazily created instance that shares a web page and can also
 * report the outcome from EventBus events. shareWithWeb stores the caller's listener and platform
 * in fields before sharing. getEvent later reads those fields to call the same listener, so
 * results that arrive by event go to the most recent shareWithWeb caller. The instance registers
 * itself with the default EventBus once, when HOLDER is first loaded.
 */
package com.prinero.runway.util.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 友盟分享工具类
 */
public class ShareManager {
    /**
     * Holder-class idiom: the JVM initialises HOLDER, and so builds the instance, only on the
     * first getInstance call, and class loading ensures a single instance across threads.
     */
    private static class HOLDER {
        static final ShareManager instance = new ShareManager();
    }

    public static ShareManager getInstance() {
        return HOLDER.instance;
    }

    private UMShareListener mShareListener = null;
    private SHARE_MEDIA mPlatform = null;

    private ShareManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * 分享 web
     *
     * @param activity     分享页面的 activity
     * @param title        分享标题
     * @param des          分享内容
     * @param webPageUrl   分享地址
     * @param thumImageUrl 缩略图或图片地址
     */
    public void shareWithWeb(Activity activity, String title, String des, String webPageUrl, String thumImageUrl, SHARE_MEDIA platform, UMShareListener shareListener) {
        // These two fields outlive this call because getEvent reads them, so a later share
        // replaces the listener that earlier events would have reached.
        this.mShareListener = shareListener;
        this.mPlatform = platform;
        ShareAction shareAction = new ShareAction(activity);
        UMImage image = new UMImage(activity, thumImageUrl);
        UMWeb web = new UMWeb(webPageUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(des);//描述
        shareAction.withMedia(web);
        shareAction.setPlatform(platform);
        shareAction.setCallback(shareListener);
        shareAction.share();
    }


    @Subscribe
    public void getEvent(ShareEvent event) {
        // Events that arrive before any share, or after a share with a null listener, are dropped.
        if (mShareListener == null) {
            return;
        }
        // Codes other than SUCCESS (1), ERROR (2) or CANCEL (3) match no branch and are ignored.
        if (event.getCode() == ShareEvent.SUCCESS) {
            mShareListener.onResult(mPlatform);
        } else if (event.getCode() == ShareEvent.CANCEL) {
            mShareListener.onCancel(mPlatform);
        } else if (event.getCode() == ShareEvent.ERROR) {
            mShareListener.onError(mPlatform, new Throwable("11"));
        }
    }


    public static class ShareEvent {
        public static final int SUCCESS = 1;
        public static final int ERROR = 2;
        public static final int CANCEL = 3;
        int code = SUCCESS;

        public ShareEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
