package com.prinero.runway.controller.device.bicycle.bean;

import com.lib.entity.BaseBean;

/**
 * 描述：健身车数据
 */
public class BleControllerDataBean extends BaseBean {
    /**
     * The defaults are miles, mm:ss time and cal, using the codes noted beside each field.
     */
    public int currentTypeKm = 2;//1 千米  2 英里
    public int currentTypeTime = 1;//1 00:00  2 00:00:00
    public int currentTypeCal = 0;//0 cal  1 kj

    public String currentSpeed = "0";//当前速度
    public String currentPinlv = "0";//当前频率
    public String currentXinlv = "0";//当前心率
    public String currentKm = "0";//当前公里
    public String currentCal = "0";//当前卡路里
    /**
     * Time is an int, while the readings above are strings starting at "0"; the fields below start
     * as null.
     */
    public int currentTime = 0;//当前时间



    public String currentDuan;//阻力
    public String currentTimeHMS;//时间
    public String currentTimeHM;//时间
    public String currentPo;//坡度
    public String currentWa;//瓦特

    public String currentZuli;//阻力
    public int currentPs;//分段
    public String currentNum;//数字键值显示   阻力，坡度,瓦特
}
