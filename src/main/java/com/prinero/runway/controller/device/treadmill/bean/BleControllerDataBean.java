/*
 * Keeps a snapshot of live run values for a screen to read. syncData copies every field from the
 * matching static field of TreadmillValue, so the bean changes only when syncData runs and
 * otherwise holds the last copy. Each raw field and its ForShow partner are copied side by side,
 * with no conversion here.
 */
package com.prinero.runway.controller.device.treadmill.bean;

import com.lib.entity.BaseBean;
import com.prinero.runway.TreadmillValue;

public class BleControllerDataBean extends BaseBean {
    public int currentXinlv = 0;   //1 心率
    public int currentSpeed = 0;   //2 速度
    public double currentSpeedForShow = 0;   //2 速度
    public int currentPo = 0;   //3 坡度
    public int currentBs = 0;   //4 步数
    public double currentBf = 0.65;   //5 步幅   （米）
    public double currentKm = 0;   //6 公里  0.0
    public double currentKmForShow = 0;   //6 公里  0.0
    public int currentPinlv = 0;   //7 频率
    public int currentPs = 0;   //8 配速
    public int currentTime = 0;   //10 时间
    public double currentCal = 0;   //11 热量
    public int currentCalForShow = 0;   //11 热量

    /**
     * Overwrites all thirteen fields on every call, including currentBf, so its 0.65 default lasts
     * only until the first sync.
     */
    public void syncData() {
        currentXinlv = TreadmillValue.currentXinlv;   //1 心率
        currentSpeed = TreadmillValue.currentSpeed;   //2 速度
        currentSpeedForShow = TreadmillValue.currentSpeedForShow;   //2 速度
        currentPo = TreadmillValue.currentPo;   //3 坡度
        currentBs = TreadmillValue.currentBs;   //4 步数
        currentBf = TreadmillValue.currentBf;   //5 步幅   （米）
        currentKm = TreadmillValue.currentKm;   //6 公里  0.0
        currentKmForShow = TreadmillValue.currentKmForShow;   //6 公里  0.0
        currentPinlv = TreadmillValue.currentPinlv;   //7 频率
        currentPs = TreadmillValue.currentPs;   //8 配速
        currentTime = TreadmillValue.currentTime;   //10 时间
        currentCal = TreadmillValue.currentCal;   //11 热量
        currentCalForShow = TreadmillValue.currentCalForShow;   //11 热量
    }
}
