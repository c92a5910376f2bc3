package com.prinero.runway.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat availability.
 */
public class WechatTool {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Asks the WeChat SDK; when it has no api (or says no) the package manager is asked
     * directly for the WeChat package.
     */
    public static boolean isWeChatAppInstalled(Context context, IWXAPI api) {
        if (api != null && api.isWXAppInstalled()) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
