package com.dl7.player.listener;

/**
 * 全屏切换回调
 */
public interface OnVideoFullScreenListener {

    /**
     * @param fullScreen true 进入全屏，false 退出全屏
     */
    void onFullScreen(boolean fullScreen);
}
