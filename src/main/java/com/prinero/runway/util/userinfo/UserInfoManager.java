/*
 * Saves the user's profile as a JSON string under the preferences key user_info and reads it back.
 * When nothing was saved, getUserInfo parses an empty string, and the result then depends on
 * JsonUtils.
 */
package com.prinero.runway.util.userinfo;

import com.lib.utils.json.JsonUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.prinero.runway.bean.my.OwnMessageBean;

public class UserInfoManager {
    /**
     * 获取用户个人信息
     */
    public static OwnMessageBean getUserInfo() {
        return JsonUtils.parser(OwnMessageBean.class, PreferencesUtils.getInstance().getString("user_info", ""));
    }

    /**
     * 设置用户个人信息
     */
    public static void setUserInfo(OwnMessageBean bean) {
        PreferencesUtils.getInstance().putString("user_info", JsonUtils.toJson(bean));
    }
}
