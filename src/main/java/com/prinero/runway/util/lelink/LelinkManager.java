/*
 * Wraps a single shared LelinkHelper behind a chainable facade for finding, connecting to and
 * controlling cast devices. The helper is only created by init, so init must run before any other
 * method. setUIUpdateListener hands the helper an internal listener; that listener passes each
 * update to the caller's listener, logs it, and keeps the pause flag in step with the update
 * codes. play reads that flag to decide between resuming and starting new media.
 */
package com.prinero.runway.util.lelink;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lib.common.log.LogUtils;
import com.lib.utils.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.prinero.runway.util.lelink.bean.MessageDeatail;
import com.prinero.runway.util.lelink.listener.IUIUpdateListener;

import java.util.List;

public class LelinkManager {
    private static final String TAG = "LelinkManager";
    /**
     * Stays null until init runs, and every other method calls through it.
     */
    private LelinkHelper mLelinkHelper = null;
    /**
     * Sent to browse by startScan; only setScanType changes it, and only to 0, 1, 3 or 4.
     */
    private int mScanType = 0;
    private Boolean mIsInit = false;
    /**
     * Set by update 21 and cleared by updates 20, 23 and 27, and by play when it resumes.
     */
    private Boolean mIsPause = false;
    /**
     * Passed as the last argument of both playback calls in play; no method in this class assigns
     * it.
     */
    private String mScreencode = null;
    private IUIUpdateListener mOuterListener = null;

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class initialization
     * builds INSTANCE lazily and only once, even across threads.
     */
    private static class HOLDER {
        static final LelinkManager INSTANCE = new LelinkManager();
    }

    public static LelinkManager getInstance() {
        return HOLDER.INSTANCE;
    }

    private LelinkManager() {
    }

    public LelinkHelper getmLelinkHelper() {
        return this.mLelinkHelper;
    }

    /**
     * The helper gets the application context, not the caller's context.
     */
    public LelinkManager init(Context context) {
        this.mLelinkHelper = LelinkHelper.getInstance(context.getApplicationContext());
        return this;
    }

    /**
     * Needs init to have run first. The helper gets the internal wrapper, not the caller's
     * listener, so pause tracking and logging still happen when the argument is null. A later call
     * replaces the caller's listener.
     */
    public LelinkManager setUIUpdateListener(IUIUpdateListener listener) {
        this.mOuterListener = listener;
        this.mLelinkHelper.setUIUpdateListener(mUIUpdateListener);
        return this;
    }

    /**
     * The caller's listener sees each update before mIsPause changes for it.
     */
    private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {
        @Override
        public void onUpdate(int what, MessageDeatail msg) {
            if (mOuterListener != null) {
                mOuterListener.onUpdate(what, msg);
            }
            LogUtils.d(TAG, "onUpdateText : " + msg.text + "\n\n");
            Logger.d(TAG, "IUIUpdateListener state:" + what + " text:" + msg.text);
            // Any code without a case here is only passed on and logged.
            switch (what) {
                case 1:
                    LogUtils.e(TAG, "搜索成功");
                    // Logs the helper's current device list when update 1 arrives.
                    for (LelinkServiceInfo info : mLelinkHelper.getInfos()) {
                        LogUtils.e("可投屏设备：" + info.toString());
                    }
                    break;
                case 2:
                    ToastUtils.show("Auth错误");
                    break;
                case 3:
                    LogUtils.e(TAG, "没有可用设备");
                    break;
                case 10:
                    LogUtils.e(TAG, "connect success:" + msg.text);
                    break;
                case 12:
                    LogUtils.e(TAG, "connect failure:" + msg.text);
                    break;
                case 11:
                    LogUtils.e(TAG, "disConnect success:" + msg.text);
                    break;
                case 20:
                    LogUtils.e(TAG, "callback play");
                    mIsPause = false;
                    break;
                case 23:
                    LogUtils.e(TAG, "callback stop");
                    mIsPause = false;
                    break;
                case 21:
                    LogUtils.e(TAG, "callback pause");
                    mIsPause = true;
                    break;
                case 22:
                    LogUtils.e(TAG, "callback completion");
                    break;
                case 25:
                    LogUtils.e(TAG, "callback position update:" + msg.text);
                    // obj holds {total duration, current position}
                    long[] duration = (long[]) msg.obj;
                    LogUtils.e(TAG, "ToastUtil 总长度：" + duration[0] + " 当前进度:" + duration[1]);
                    break;
                case 27:
                    LogUtils.e(TAG, "callback loading");
                    mIsPause = false;
                    break;
                case 24:
                    LogUtils.e(TAG, "callback seek:" + msg.text);
                    break;
                case 26:
                    LogUtils.e(TAG, "callback error:" + msg.text);
                    break;
                case 29:
                    LogUtils.e(TAG, "unsupport relevance data");
                    break;
                case 30:
                    LogUtils.e(TAG, "unsupport relevance data");
                    break;
                case 28:
                    LogUtils.e(TAG, "input screencode");
                    break;
            }
        }
    };

    /**
     * Any other value is ignored and the earlier scan type is kept. For example, setScanType(2)
     * leaves 0 in place.
     */
    public LelinkManager setScanType(int scanType) {
        if (scanType == 0
                || scanType == 3 || scanType == 4 || scanType == 1) {
            mScanType = scanType;
        }
        return this;
    }

    public LelinkManager startScan() {
        this.mLelinkHelper.browse(mScanType);
        return this;
    }

    public LelinkManager stopScan() {
        this.mLelinkHelper.stopBrowse();
        return this;
    }

    public LelinkManager connect(LelinkServiceInfo info) {
        this.mLelinkHelper.connect(info);
        return this;
    }


    public LelinkManager disConnect(final boolean reScan) {

        // A null list skips the loop, so nothing is disconnected and the call still returns this.
        List<LelinkServiceInfo> infos = this.mLelinkHelper.getConnectInfos();
        if (infos != null) {

            for (final LelinkServiceInfo info : infos) {
                this.mLelinkHelper.disConnect(info);
            }
        }
        return this;
    }

    public void play(String localMediaFile) {
        List<LelinkServiceInfo> infos = this.mLelinkHelper.getConnectInfos();
        if (infos != null && !infos.isEmpty()) {
            if (mIsPause) {
                this.mIsPause = false;
                this.mLelinkHelper.resume();
            } else {
                if (localMediaFile.startsWith("http") || localMediaFile.startsWith("rtmp")) {
                    this.mLelinkHelper.playNetMedia(localMediaFile, 102, mScreencode);
                } else {
                    this.mLelinkHelper.playLocalMedia(localMediaFile, 102, mScreencode);
                }
            }
        } else {
            ToastUtils.show("请先连接设备");
        }
    }

    /**
     * mIsPause is not set here; it only becomes true when update 21 comes back through the
     * listener.
     */
    public void pause() {
        this.mLelinkHelper.pause();
    }

    public void stop() {
        this.mLelinkHelper.stop();
    }

    public void voulumeUp() {
        this.mLelinkHelper.voulumeUp();
    }

    public void voulumeDown() {
        this.mLelinkHelper.voulumeDown();
    }

    /**
     * The position is passed on to the helper unchanged.
     */
    public void seekTo(int position) {
        this.mLelinkHelper.seekTo(position);
    }

    public void setVolume(int position) {
        this.mLelinkHelper.setVolume(position);
    }

}
