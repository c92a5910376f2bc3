package com.prinero.runway.controller.device.treadmill.bean;

import com.lib.entity.BaseBean;

/**
 * Display values for the Wi-Fi treadmill. currentSpeed, currentPo and currentNum are parsed back
 * into numbers, so they must stay numeric strings.
 */
public class ControllerDataBean extends BaseBean {
    /**
     * Parsed with Float.parseFloat when resuming after a pause. "0.8" matches the start speed of 8
     * tenths.
     */
    public String currentSpeed = "0.8";   //2 速度 km/h
    public String currentPinlv = "0";   //3 冲程(步频)
    public int currentPs = 0;   //3 配速 min/km
    public String currentXinlv = "0";   //1 心率
    public long currentXinlvTime = 0;   //1 心率
    /**
     * Parsed with Integer.parseInt when resuming, so it must stay an integer string.
     */
    public String currentPo = "1";   //4 坡度
    public String currentTimeHM = "00:00";   //5 时间
    public String currentTimeHMS = "00:00:00";   //5 时间
    public int currentTime;   //5 时间
    public double currentKm = 0;   //0.0   6 公里
    public double showCurrentKm = 0;   //0.0   6 公里
    public int currentCal = 0;   //7 热量
    /**
     * Parsed with Integer.parseInt to compute the cadence.
     */
    public String currentNum = "0";   //7 步数
}
