/*
 * Shared string keys used to pass values between components, and int command codes that identify
 * broadcast or event types. Every int code here is distinct from the others. The strings name
 * extras, while the ints are compared by value.
 */
package com.lib.common.constants;

/**
 * 描述：程序中使用到的 广播 key 和传参key
 */
public interface Keys {

    /**
     * Generic extra names with no screen attached, told apart only by payload: a single bean or
     * several beans.
     */
    String KEY_BEAN = "key_bean";
    String KEY_BEANS = "key_beans";

    /**
     * A second int key, KEY_INT1, lets two ints travel in the same bundle.
     */
    String KEY_BOOLEAN = "key_boolean";
    String KEY_INT = "key_int";
    String KEY_INT1 = "key_int1";

    /**
     * The I, II and III suffixes allow up to four string extras side by side.
     */
    String KEY_STRING = "key_string";
    String KEY_STRING_I = "key_string_i";
    String KEY_STRING_II = "key_string_ii";
    String KEY_STRING_III = "key_string_iii";

    /**
     * Value 1 is far below the other command codes, which start at 101.
     */
    int KEY_CMD_HIDDEN_DIALOG = 1;

    // 权限提升
    int KEY_CMD_PERMISSION = 111;
    // 登陆成功
    int KEY_CMD_LOGIN_SUCCESS = 113;
    // 退出
    int KEY_CMD_EXIT_SUCCESS = 114;

    /**
     * 用户信息
     */
    String KEY_USER_INFOS = "key_user_infos";
    // 登陆成功后，刷新我的个人信息
    int KEY_CMD_REFRESH_MY_USERINFO = 116;

    // 判断课程是否喜欢的key
    String KEY_IS_LIKE = "is_like";

    /**
     * 关闭我的课表页面
     */
    int KEY_CMD_CLOSE_MYPLANACTIVITY = 117;
    /**
     * 118 and 119 directly follow the close code 117 that they sit next to.
     */
    int KEY_CMD_REFRESH_MYPLANACTIVITY = 118;
    int KEY_CMD_CLOSE_MYPLANACTIVITY1 = 119;

    /**
     * 通知刷新课程列表
     **/
    int KEY_CMD_REFRESH_LIVE_COURSE_LIST = 120;

    // 在宝宝云相册选择照片标记
    int KEY_BABY_CLOUD_ALUBM_SELECT_PHOTO = 101;

    /**
     * 121 to 124 continue the run after 120 without gaps.
     */
    int KEY_CMD_SWITCH_MESSAGE_TAB = 121; // 跳转到消息tab

    int KEY_CMD_REFRESH_MESSAGE_LIST_DATA = 122; // 刷新消息列表页面

    int KEY_CMD_REFRESH_UNREAD_MESSAGE_COUNT = 123;// 刷新未读消息数

    int KEY_CMD_REFRESH_MY_COINS_COUNT = 124; // 刷新我的学币金额

    // HomeTab满足跳转
    int KEY_CMD_SWITCH_HOME_TAB = 1200;
    //=================网络监听===========================
    // 断网通知
    int KEY_CMD_NO_NETWORK = 3001;
    // 网络连接成功通知
    int KEY_CMD_NETWORK_CONNECTION_SUCCESS = 3002;
    /**================订单====================**/
    //刷新收货地址列表
    int KEY_REFRESH_ADDRESS_LIST = 2012;
    //填充地址
    int KEY_FILL_ADDRESS_ID = 2013;
    //刷新订单默认收货地址
    int KEY_REFRESH_CONFIRM_ORDER_DEFAUTL_ADDRESS = 2014;

    /**=============地址相关结束==================**/
    String KEY_DOWN_APKS = "key_down_apks";
}
