/*
 * Holds shared constants: sport-type strings and codes, intent extra keys for the settings and
 * registration pages, and integer codes for time ranges, health records and connection types. It
 * also holds input-validation regexes. Three static lookups turn numeric codes into display
 * values: device error codes into short error strings, sport codes into image resources, and a
 * mode plus sport code into a Chinese mode label.
 */
package com.prinero.runway.util;

import com.prinero.runway.R;

public class Constant {
    public static final String AES_KEY = "YOUR_AES_KEY";

    /**
     * Message type for messages sent from the client side; MSG_FROM_SERVER is its counterpart.
     */
    public static final int MSG_FROM_CLIENT = 0;
    /**
     * 服务端返回时， 使用的消息类型
     */
    public static final int MSG_FROM_SERVER = 1;
    /**
     * 跑步
     */
    public static final String RUN = "run";
    /**
     * 骑行
     */
    public static final String BICYCLE = "bicycle";
    /**
     * 划船
     */
    public static final String ROWING = "rowing";

    /**
     * 椭圆机
     */
    public static final String ELLIPTICAL = "elliptical";

    /**
     * 设置页面
     */
    public static final String SETDATA_TYPE = "setdata_type";
    /**
     * 设置昵称
     */
    public static final String SETDATA_TYPE_NICKNAME = "setdata_type_nickname";
    /**
     * 设置性别
     */
    public static final String SETDATA_TYPE_SETSEX = "setdata_type_setsex";
    /**
     * 设置身体数据
     */
    public static final String SETDATA_TYPE_BODY = "setdata_type_body";
    /**
     * 设置锻炼目的
     */
    public static final String SETDATA_TYPE_PURPOSE = "setdata_type_purpose";
    /**
     * 设置个人爱好
     */
    public static final String SETDATA_TYPE_INTEREST = "setdata_type_interest";

    /**
     * 登录页面传入的注册类型
     */
    public static final String REGISTER_TYPE = "register_type";
    /**
     * 注册
     */
    public static final String REGISTER_TYPE_REGISTER = "register_type_register";
    /**
     * 绑定手机
     */
    public static final String REGISTER_TYPE_BIND_PHONE = "register_type_bind_phone";

    public static final class CONNECT_WIFI_TYPE {
        public static final int JIAN_FENG = 1;
        public static final int QING_KE = 2;
    }


    public static final class TIMETYPE {
        public static final int TOTAL = 0;
        public static final int DAY = 1;
        public static final int WEEK = 2;
        public static final int MONTH = 3;
        public static final int YEAR = 4;
    }

    public static final class HEALTH_RECORD_TYPE {
        public static final int WEEK = 1;
        public static final int MONTH = 2;
        public static final int YEAR = 3;
    }

    /**
     * getSporttype and getSportMode handle RUN, BICYCLE, ROWING and Elliptical (10). Neither
     * method has a case for WALK (4).
     */
    public static final class SPORTTYPE {
        public static final int ALL = 0;
        public static final int RUN = 1;
        public static final int BICYCLE = 2;
        public static final int ROWING = 3;
        public static final int WALK = 4;
        public static final int Elliptical = 10;
    }

    /**
     * Accepts exactly eleven digits that start with 1.
     */
    public static final String PHONE_NUMBER_REG = "^1\\d{10}$";
    public static String EMAIL_REG = "^[a-z0-9A-Z]+[- | a-z0-9A-Z . _]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-z]{2,}$";
    /**
     * Accepts 6 to 20 ASCII letters or digits and nothing else.
     */
    public static final String PASSWORD_REG = "^([0-9a-zA-Z]){6,20}$";

    /**
     * Several device codes share one display string. For example, 1 and 17 both give "E01", and 25
     * and 0x89 (137) both give "E09". Any code not listed gives "E0X".
     */
    public static String getShowErrorCode(int errorCode) {
        switch (errorCode) {
            case 1:
                return "E01";
            case 2:
                return "E02";
            case 3:
                return "E03";
            case 4:
                return "E04";
            case 5:
                return "E05";
            case 6:
                return "E06";
            case 7:
                return "E07";
            case 11:
                return "E07";
            case 17:
                return "E01";
            case 18:
                return "E02";
            case 19:
                return "E03";
            case 20:
                return "E04";
            case 21:
                return "E5";
            case 22:
                return "E10";
            case 23:
                return "E07";
            case 24:
                return "E08";
            case 25:
                return "E09";
            case 0x89:
                return "E09";
            case 0x8A:
                return "EA";
            case 0x8B:
                return "E05";
            case 0x8C:
                return "E0C";
            case 0x8D:
                return "E0D";
        }
        return "E0X";
    }

    /**
     * Takes SPORTTYPE codes and returns a mipmap drawable id for codes 1, 2, 3 and 10.
     */
    public static int getSporttype(int sports_type) {
        int res;
        switch (sports_type) {
            case 1:
                res = R.mipmap.run1;
                break;
            case 2:
                res = R.mipmap.qixing;
                break;

            case 3:
                res = R.mipmap.huachuan;
                break;
            case 10:
                res = R.mipmap.ellatical_data;
                break;
            default:
                res = 1;
                break;

        }
        return res;
    }

    /**
     * Modes 2 and 3 give the same label for every sport type. Modes 1, 4 and 5 build the label
     * from the sport type, so mode 4 with type 2 gives "计划骑". Any mode or sport type without a
     * match returns an empty string.
     */
    public static String getSportMode(int mode, int sport_type) {
        String sport_str = "";
        switch (mode) {
            case 1:
                if (sport_type == 1)
                    sport_str = "自由跑";
                else if (sport_type == 2)
                    sport_str = "自由骑";
                else if (sport_type == 3)
                    sport_str = "自由划";
                else if (sport_type == 10)
                    sport_str = "自由练";
                break;
            case 2:
                sport_str = "单人模式";
                break;
            case 3:
                sport_str = "比赛模式";
                break;
            case 4:
                if (sport_type == 1)
                    sport_str = "计划跑";
                else if (sport_type == 2)
                    sport_str = "计划骑";
                else if (sport_type == 3)
                    sport_str = "计划划";
                else if (sport_type == 10)
                    sport_str = "计划练";
                break;
            case 5:
                if (sport_type == 1)
                    sport_str = "目标跑";
                else if (sport_type == 2)
                    sport_str = "目标骑";
                else if (sport_type == 3)
                    sport_str = "目标划";
                else if (sport_type == 10)
                    sport_str = "目标练";
                break;
        }
        return sport_str;
    }
}
