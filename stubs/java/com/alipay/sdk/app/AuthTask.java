/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), written from this project's callers. Authorising
 * an Alipay account needs the vendor's app or servers, so it always answers as not authorised.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the user to authorise the app in Alipay. authV2 blocks like the SDK's and answers the
 * SDK's result map: resultStatus, result and memo.
 */
public class AuthTask {

    private final Activity mActivity;

    public AuthTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param authInfo    the signed authorisation request
     * @param showLoading whether the SDK would show its progress dialog (nothing is shown here)
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未完成授权");
        return result;
    }
}
