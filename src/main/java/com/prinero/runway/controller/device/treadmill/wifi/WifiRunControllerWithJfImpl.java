/*
 * Turns JSON reports from a Wi-Fi treadmill into run state, listener calls and display values in
 * the bean. notifyData first parses each message as a TcpBaseBean to read its type. Notify
 * messages carry a machine state, handled in the order error, standby, pause, stop, running,
 * followed by the live totals only while running. Response messages answer commands, and a
 * machine_config response stores the speed and incline limits that setData checks. Unless a state
 * branch returns early, every parsed message ends with refreshData.
 */
package com.prinero.runway.controller.device.treadmill.wifi;

import android.text.TextUtils;

import com.lib.common.log.LogUtils;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.wificonect.wifibean.ResponseBean;
import com.prinero.runway.wificonect.wifibean.StateBean;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;

public class WifiRunControllerWithJfImpl extends BaseWifiRunControllerImpl {
    public WifiRunControllerWithJfImpl() {
        LogUtils.e("============================> WifiRunControllerWithJfImpl");
    }

    @Override
    public void notifyData(String json) {
        TcpBaseBean tcpBaseBean = GsonUtil.parseJsonToBean(json, TcpBaseBean.class);
        // A message that does not parse is dropped without a refresh.
        if (null == tcpBaseBean) {
            return;
        }


        if (TextUtils.equals(tcpBaseBean.getMsg_type(), "notify")) {
            StateBean bean = GsonUtil.parseJsonToBean(json, StateBean.class);
            StateBean.MsgBodyBean.DataBean dataBean = bean.getMsg_body().getData();
            String state = bean.getMsg_body().getState();

            if (TextUtils.equals(state, "error")) {
                // Only the first error report after a running report calls onFinish and returns;
                // later ones fall through to the data update and refresh.
                if (!isError) {
                    //错误消息为状态报告进来的
                    isError = true;

                    if (null != mListener) {
                        mListener.onFinish();
                    }
                    return;
                }
            }


            if (TextUtils.equals(state, "standby")) {
                LogUtils.e("================================> standby");
                // The first standby report clears mRunning and returns without a refresh; repeated
                // ones fall through to the data update and refresh.
                if (!mStandby) {
                    mRunning = false;
                    mStandby = true;
                    return;
                }
            }

            if (TextUtils.equals(state, "pause")) {
                LogUtils.e("================================> pause");
                LogUtils.i(TAG, "rowingNotify: pause1");
                // isPause is set on every pause report, but onPause fires only on the change from
                // running.
                isPause = true;
                if (mRunning) {
                    mRunning = false;
                    LogUtils.i(TAG, "rowingNotify: pause2");

                    if (null != mListener) {
                        mListener.onPause();
                    }
                }
            }

            if (TextUtils.equals(state, "stop")) {
                LogUtils.e("================================> stop");
                mRunning = false;
                // Also clears the app-wide running flag in TreadmillValue.
                TreadmillValue.isRunning = false;

                // currentTime comes from the last data report. Below 60 the run ends through
                // onFinish; otherwise onStop is called unless this controller sent the stop. The
                // branch returns, so no refresh follows.
                if (mDataBean.currentTime < 60) {
                    if (null != mListener) {
                        mListener.onFinish();
                    }
                } else {
                    if (!isStop && null != mListener) {
                        mListener.onStop();
                    }
                }
                return;
            }

            if (TextUtils.equals(state, "running")) {
                LogUtils.e("================================> running");
                // Any running report clears isError, so a later error can call onFinish again.
                isError = false;
                // onStart fires only on the change into running.
                if (!mRunning) {
                    mStandby = false;
                    mRunning = true;
                    if (null != mListener) {
                        mListener.onStart();
                    }
                    // After a pause the last shown speed and incline are sent again: a
                    // currentSpeed of "3.5" becomes 35 and a currentPo of "2" becomes 2, still
                    // subject to setData's limits.
                    if (isPause) {
                        isPause = false;

                        int currentSpeed = (int) (Float.parseFloat(mDataBean.currentSpeed) * 10);
                        int currentPo = Integer.parseInt(mDataBean.currentPo);

                        setData(currentSpeed, currentPo);
                    }
                }
            }

            // Runs after the state checks, so a running report that switches mRunning on is
            // applied in the same message; a missing data block leaves the bean unchanged.
            if (null != dataBean && mRunning) {
                int s = dataBean.getSpeed(); //跑步速度
                int incline = dataBean.getIncline(); //坡度
                int time = dataBean.getTime(); //运行时间
                int distance = dataBean.getDistance(); //跑步距离
                int calorie = dataBean.getCalorie(); //消耗热量
                int steps = dataBean.getSteps(); //运动总步数
                int heartrate = dataBean.getHeartrate(); //心率rate


                mDataBean.currentTime = time;
                LogUtils.i(TAG, "rowingNotify: " + mDataBean.currentTime);

                // A distance of 250 gives a currentKm of 2.5, and an s of 35 gives a currentSpeed
                // formatted from 3.5.
                mDataBean.currentKm = distance * 0.01; //计算公里数
                mDataBean.currentSpeed = DoubleFormatTools.format1points(s * 0.1);
                mDataBean.currentCal = calorie; //计算热量

                // With no step count from the machine, steps are estimated from distance: a
                // currentKm of 2.5 gives 2500 times TreadmillValue.wifi_currentBf, truncated to an
                // int.
                if (steps == 0) {
                    mDataBean.currentNum = String.valueOf((int) ((mDataBean.currentKm * 1000) * TreadmillValue.wifi_currentBf));
                } else {
                    mDataBean.currentNum = String.valueOf(steps);
                }

                if (time > 0) { //判断时间大于0 在跑步状态
                    mDataBean.currentTimeHMS = DateUtil.secToTime(time); //计算时间
                    mDataBean.currentTimeHM = DateUtil.secToHHmm(time); //计算时间

                    // Integer division scaled per minute: 300 steps over a time of 120 gives 150.
                    mDataBean.currentPinlv = String.valueOf(Integer.parseInt(mDataBean.currentNum) * 60 / time);//计算频率

                    // Testing the raw distance means currentKm is nonzero here; dividing by 0.0
                    // would give Infinity, which the int cast turns into Integer.MAX_VALUE. A time
                    // of 600 over 2.5 gives 240.
                    if (distance != 0) {
                        mDataBean.currentPs = (int) (time / mDataBean.currentKm); //计算配速 计算完成变为总消耗时间 暂不转换
                    } else {
                        mDataBean.currentPs = 0;
                    }
                } else {
                    // A zero or negative time shows "0", not the zeroed clock strings the bean
                    // starts with.
                    mDataBean.currentTimeHMS = "0";
                    mDataBean.currentTimeHM = "0";
                    mDataBean.currentPinlv = "0";
                    mDataBean.currentPs = 0;
                }

                mDataBean.currentXinlv = String.valueOf(heartrate); // 心率
                mDataBean.currentPo = String.valueOf(incline); // 坡度
            }
        } else if (TextUtils.equals("response", tcpBaseBean.getMsg_type())) {
            ResponseBean responseBean = null;
            LogUtils.i(TAG, "rowingNotify:machine_config json " + json);
            responseBean = GsonUtil.parseJsonToBean(json, ResponseBean.class);
            ResponseBean.MsgBodyBean body = responseBean.getMsg_body();
            String cmd_type = body.getCmd_type();

            // Only machine_config and machine_pause change any state.
            switch (cmd_type) {
                case "machine_record":
                    ResponseBean.MsgBodyBean.DataBean dataBean = body.getData();

                    LogUtils.i("UDP", "onCallback:RECORD " + json);


                    dataBean.getRecord_date(); //日期
                    dataBean.getRecord_time(); //记录运行时间
                    dataBean.getRecord_distance();//记录跑步距离
                    dataBean.getRecord_calorie();//记录消耗热量
                    dataBean.getRecord_steps();//记录运动步数

                    break;
                case "machine_config":
                    LogUtils.i(TAG, "rowingNotify:machine_config json " + json);

                    ResponseBean.MsgBodyBean.DataBean dataBean1 = body.getData();
                    // These limits feed the range check in setData for every later speed or
                    // incline change.
                    TreadmillValue.wifi_incline_max = dataBean1.getIncline_max();
                    TreadmillValue.wifi_incline_min = dataBean1.getIncline_min();

                    TreadmillValue.wifi_speed_max = dataBean1.getSpeed_max();
                    TreadmillValue.wifi_speed_min = dataBean1.getSpeed_min();
                    break;
                case "machine_stop":
                    break;
                case "machine_start":
                    break;
                case "machine_pause":
                    // A pause acknowledgment clears mRunning, which stops data updates; a pause
                    // report arriving after it then finds mRunning false and skips onPause.
                    mRunning = false;
                    break;
                case "machine_resume":

                    break;
                default:
                    break;
            }

        }


        // Reached by every response and by each notify message that did not return early.
        if (null != mListener) {
            mListener.refreshData();
        }
    }

    @Override
    public void stopLoadData() {

    }

    @Override
    public void startLoadData() {

    }
}
