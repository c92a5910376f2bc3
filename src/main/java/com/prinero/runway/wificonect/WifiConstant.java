package com.prinero.runway.wificonect;

/**
 * @Description wifi 常量
 */
public class WifiConstant {

    //电机控制包msg_id = "0000003";
    public static final String MSG_DI_MACHINE_START = "0000003";

    //机器配置msg_id = "0000001";
    public static final String MSG_DI_MACHINE_CONFIG = "0000001";

    //当前跑道状态msg_id = "0000002";
    public static final String MSG_DI_MACHINE_RECORD = "0000002";
}
