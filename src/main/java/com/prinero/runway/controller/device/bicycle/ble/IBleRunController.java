/*
 * Declares the command, polling and data-access operations of a Bluetooth exercise controller,
 * plus the listener through which it reports state changes and permission needs back to its
 * caller.
 */
package com.prinero.runway.controller.device.bicycle.ble;

import com.clj.fastble.data.BleDevice;
import com.prinero.runway.controller.device.bicycle.bean.BleControllerDataBean;

/**
 * 蓝牙协议实现控制接口
 */

public interface IBleRunController {

    /**
     * 初始化
     */
    void init(BleDevice device);

    /**
     * 准备
     */
    void prepare();

    /**
     * 开始
     */
    void start();

    /**
     * 獲取數據
     */
    void getData();

    /**
     * 暂停
     */
    void pause();

    /**
     * 停止
     */
    void stop();

    /**
     * 開始掛載數據
     */
    void startLoadData();

    /**
     * 停止挂载数据
     */
    void stopLoadData();

    /**
     * 蓝牙协议实现对外监听接口
     */
    <T extends OnBaseControllerListener> void setOnControllerListener(T listener);

    /**
     * 設備數據定義實體
     */
    BleControllerDataBean getDataBean();

    /**
     * 是否获取公里数据
     */
    boolean isGetKmData();

    /**
     * BleRunControllerImpl calls onPause, onFinish, onStop, refreshData and requestPermission,
     * null-checking the listener before each call.
     */
    public interface OnBaseControllerListener {
        void onStart();

        void onPause();

        void onResume();

        void onFinish();

        void onStop();

        void refreshData();

        void requestPermission();
    }
}
