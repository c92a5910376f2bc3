/*
 * Sets the contract for a Wi-Fi treadmill controller. It matches the Bluetooth one, except that
 * pause and resume carry the speed to send and getStandby reports the standby state the machine
 * last reported.
 */
package com.prinero.runway.controller.device.treadmill.wifi;

import com.prinero.runway.controller.device.treadmill.bean.ControllerDataBean;

public interface IWifiRunController {
    void setData(int data, int slopeCode);

    void notifyData(String data);

    void start();

    void resume(float s);

    void pause(float s);

    void stop();

    void startLoadData();

    void stopLoadData();

    void setRuning(boolean running);

    void setHaveStop(boolean isHaveStop);

    boolean getStandby();

    interface OnBaseControllerListener {


        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onFinish();

        void refreshData();
    }

    <T extends OnBaseControllerListener> void setOnControllerListener(T listener);

    //获得数据集
    ControllerDataBean getDataBean();
}
