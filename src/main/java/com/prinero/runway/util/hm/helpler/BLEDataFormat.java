/*
 * Builds and parses the 16-byte packets exchanged with the BLE scale over the service and
 * characteristics whose UUID prefixes are listed below. Outgoing packets start with header 0xF5
 * and a command byte, carry their payload from index 2, and end with a checksum at index 15.
 * byte2MeasureData turns a 16-byte measurement reply into numbers, and feedBack2byte builds a
 * reply that holds only a type byte at both ends. The unit bytes here have the same values as
 * FormatHelps.COMPANY_TYPE_*.
 */
package com.prinero.runway.util.hm.helpler;

import android.util.Log;

public class BLEDataFormat {

    private static final String TAG = "hmble";
    /**
     * Service 以此开头的uuid
     */
    public static final String BLE_SERVICE_STARTWITH = "0783b03e-8535-b5a0-7140-a304d2495cb7";
    /**
     * notify（读） 以此开头的uuid
     */
    public static final String BLE_CHARACTERISTIC_NOTIFY_STARTWITH = "0783b03e-8535-b5a0-7140-a304d2495cb8";
    /**
     * write（写） 以此开头的uuid
     */
    public static final String BLE_CHARACTERISTIC_WRITE_STARTWITH = "0783b03e-8535-b5a0-7140-a304d2495cba";

    /**
     * Kept as an int because 245 is out of byte range; the (byte) cast used when writing it gives
     * 0xF5, which is -11 as a signed Java byte.
     */
    public static final int COMMAND_BLE_HEAD = 245;

    public static final byte STATE_BLE_SUCCESS = 0;
    public static final byte STATE_BLE_FAIL = 1;

    public static final byte COMMAND_USER_DATA = 0x01;
    public static final byte COMMAND_WEIGHT_COMPANY = 0x02;
    public static final byte COMMAND_WEIGHT_DATA = 0x03;
    public static final byte COMMAND_COME_UP = 0x04;//体重上称
    public static final byte COMMAND_GAME_OVER = 0x05;//结束跑步
    public static final byte COMMAND_GO_DOWN = 0x06;//跑步机轮运转

    /**
     * Each callback code is its command code with the high bit set, e.g. 0x01 | 0x80 = 0x81.
     */
    public static final int COMMAND_USER_DATA_CALLBACK = 0x81;
    public static final int COMMAND_WEIGHT_COMPANY_CALLBACK = 0x82;
    public static final int COMMAND_WEIGHT_DATA_CALLBACK = 0x83;

    public static final byte COMPANY_TYPE_KG = 0x00;
    public static final byte COMPANY_TYPE_JIN = 0x01;
    public static final byte COMPANY_TYPE_LB = 0x02;
    public static final byte COMPANY_TYPE_ST = 0x03;
    public static final byte COMPANY_TYPE_NULL = 0x55;
    /*体重等级*/
    public static final int STATE_WEIGHT_NORMAL = 0;
    public static final int STATE_WEIGHT_LOCK = 1;
    /*脂肪等级*/
    public static final int STATE_FAT_ABNORMAL = 2;
    public static final int STATE_FAT_NORMAL = 3;

    /**
     * 用户资料
     *
     * @param sex     性别，男:0x01(1)，女:0x00(0)
     * @param age     用户年龄
     * @param height  身高（于128种情况下，可以用最后一个高度183通信)
     * @param weigt_a 体重（占用两个字节）(如果体重大于128kg，高字节会超1 , 低字节0~127)
     * @param weight_b 体重（占用两个字节）(如果体重大于128kg，高字节会超1 , 低字节0~127)
     * @param type    公斤（KG）70斤（JIN）单位选择
     * @return 发送指令
     */
    public static byte[] userInfo2byte(byte sex, byte age, byte height, byte weigt_a, byte weight_b, byte type){
        int buffLen = 16;
        byte[] buff = new byte[buffLen];
        for (int i = 0; i < buff.length; i++) buff[i] = 0x00;
        //[0]	BLE固定数据，用来和体脂秤的协议作区分 ； 245(0xF5)
        buff[0] = (byte) COMMAND_BLE_HEAD;
        //[1]	命令类型
        buff[1] = COMMAND_USER_DATA;
        //男性：0x01 	女性：0x00
        buff[2] = sex;
        //年龄
        buff[3] = age;
        //身高（高于128种情况下，可以用最后一个高度183通信）
        buff[4] = height;
        //体重（占用两个字节）如果体重大于128kg，高字节会超1  低字节0~127
        buff[5] = weigt_a;
        buff[6] = weight_b;
        //公斤（KG）70斤（JIN）单位选择
        buff[7] = type;
        // Sums bytes 0 to 14 as signed Java bytes and keeps only the low 7 bits, so the checksum
        // is always 0 to 127; the header alone adds -11 to the sum.
        int checknum = 0x00;
        for (int i = 0; i < buff.length - 1; i++) {
            checknum = checknum + buff[i];
        }
        //[15]	check	和校验位
        buff[15] = (byte) (checknum & 127);
        return buff;
    }

    /**
     * 体重单位设置指令
     *
     * @param type 公斤（KG）70斤（JIN）
     */
    public static byte[] weightCompany2byte(byte type){
        int buffLen = 16;
        byte[] buff = new byte[buffLen];
        for (int i = 0; i < buff.length - 1; i++) buff[i] = 0x00;
        //[0]	BLE固定数据，用来和体脂秤的协议作区分 ； 245(0xF5)
        buff[0] = (byte) COMMAND_BLE_HEAD;
        buff[1] = COMMAND_WEIGHT_COMPANY;
        //公斤（KG）70斤（JIN）单位选择
        buff[2] = type;
        // Runs over all 16 bytes, but byte 15 is still zero at this point, so the sum is -11 + 2 +
        // type; for type 0 that is -9, and -9 & 127 = 119.
        int checknum = 0x00;
        for (int i = 0; i < buff.length; i++) {
            checknum = checknum + buff[i];
        }
        //[15]	check	和校验位
        buff[15] = (byte) (checknum & 127);
        return buff;
    }

    /**
     * 将体重数据解析成double
     return b
     1   b[0] 占位
     2   b[1] 命令类型
     3   b[2] 体重前两位
     4   b[3] 体重后两位
     5   b[4] 脂肪前两位
     6   b[5] 脂肪后两位
     7   b[6] 皮下脂肪前两位
     8   b[7] 皮下脂肪后两位
     9   b[8] 内脏脂肪
     10  b[9] 肌肉

     @param b 命令下发返回的参数
     @return 解析后的数据，b 为空、长度不是16或解析出错时为 null
     */
    public static double[] byte2MeasureData(byte[] b) {
        // Only a complete 16-byte packet is parsed; null or any other length gives null rather
        // than a partial array.
        if (b == null || b.length != 16) return null;
        for (int i = 0; i < 15; i++) {
        }
        double[] d = new double[6];
        try {
            // Output slots are [0] command byte, [1] weight, [2] fat, [3] subcutaneous fat, [4]
            // visceral fat and [5] muscle; two-byte values are unsigned big-endian, e.g. b[2]=0x1B
            // and b[3]=0x58 give 27*256+88 = 7000, so d[1] = 70.00.
            d[0] = (Integer.valueOf(b[1] & 0xff));
            d[1] = ((Integer.valueOf(b[2] & 0xff)) * 256 + (b[3] & 0xff)) / 100.0;
            // Fat is scaled by 10 to give one decimal place, while subcutaneous fat on the next
            // line stays a raw integer.
            d[2] = ((Integer.valueOf(b[4] & 0xff)) * 256 + (b[5] & 0xff)) / 10.0;
            d[3] = ((Integer.valueOf(b[6] & 0xff)) * 256 + (b[7] & 0xff));
            d[4] = Integer.valueOf(b[8] & 0xff);
            d[5] = Integer.valueOf(b[9] & 0xff);
        } catch (Exception e) {
            Log.e("hmble", "解析体重数据有异常: " + e.getMessage());
            return null;
        }
        return d;
    }

    public static byte[] feedBack2byte(int type){
        // Only the first and last bytes carry the type; an int such as 0x81 keeps just its low 8
        // bits and reads as -127 as a byte.
        byte[] buff = new byte[16];
        for (int i = 0; i < buff.length; i++) buff[i] = (byte) 0x00;
        buff[0] = (byte) type;
        buff[15] = (byte) type;
        return buff;
    }
}
