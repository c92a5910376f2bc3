package com.prinero.runway.util.danmaku;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The video screens' barrage (bullet comments) over a DanmakuView. Calls after release() do
 * nothing.
 */
public class DanmuViewWrapper {

    private DanmakuView mDanmakuView;

    public DanmuViewWrapper(DanmakuView danmakuView) {
        this.mDanmakuView = danmakuView;
    }

    /** Sends one text across the video. Empty texts are skipped. */
    public void addDanmaku(String text) {
        if (mDanmakuView == null || text == null || text.trim().length() == 0) {
            return;
        }
        mDanmakuView.addDanmaku(text);
    }

    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    /** Freezes the texts with the paused video. */
    public void puase() {
        if (mDanmakuView != null && !mDanmakuView.isPaused()) {
            mDanmakuView.pause();
        }
    }

    public void resume() {
        if (mDanmakuView != null && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    /** Drops all texts and the view; the wrapper is unusable afterwards. */
    public void release() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
