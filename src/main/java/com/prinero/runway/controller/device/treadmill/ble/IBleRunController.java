/*
 * Sets the contract a run screen uses with a Bluetooth treadmill controller: run commands, a
 * polling switch, and a listener that the implementation calls back on start, pause, resume, stop,
 * finish and each data refresh.
 */
package com.prinero.runway.controller.device.treadmill.ble;

import com.prinero.runway.controller.device.treadmill.bean.BleControllerDataBean;

public interface IBleRunController {
    void setData(int data, int slopeCode);

    /**
     * 返回的数据
     *
     * @param data
     */
    void notifyData(String data);


    /**
     * 开始跑步
     */
    void start();

    /**
     * 恢复跑步
     */
    void resume();

    /**
     * 暂停跑步
     */
    void pause();

    /**
     * 停止跑步
     */
    void stop();

    /**
     * startLoadData and stopLoadData bracket the periodic refresh of the bean returned by
     * getDataBean.
     */
    void startLoadData();

    void stopLoadData();

    void setRuning(boolean running);

    void setHaveStop(boolean isHaveStop);


    /**
     * 数据监听类
     */
    interface OnBaseControllerListener {
        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onFinish();

        void refreshData();
    }

    //设置监听
    <T extends OnBaseControllerListener> void setOnControllerListener(T listener);

    //获得数据集
    BleControllerDataBean getDataBean();
}
