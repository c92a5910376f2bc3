/*
 * Turns the SDK's raw map into fields: top-level keys fill resultStatus, result and memo, then
 * result is split on & and = to pick out result_code and auth_code, and other keys are dropped.
 */
package com.prinero.runway.util.alipay.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map AuthTask.authV2 returns. resultStatus "9000" means the call went through; result is
 * "key=value&key=value" with, among others, result_code ("200" granted) and auth_code (to hand
 * to the server).
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip the quotes/braces some SDK versions put around values
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null, so callers must check resultStatus before reading
        // authCode.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        // Without a result string there are no pairs to split, so resultCode and authCode stay
        // null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' (eq is -1) or an empty key (eq is 0) is skipped; splitting at the
            // first '=' means a=b=c gives key a and value b=c.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    /**
     * Strips at most one quote from each end, then at most one brace from each end, so "{abc}"
     * wrapped in quotes becomes abc; inner characters are untouched.
     */
    private static String removeBrackets(String value) {
        String v = value;
        if (v.startsWith("\"")) {
            v = v.substring(1);
        }
        if (v.endsWith("\"")) {
            v = v.substring(0, v.length() - 1);
        }
        if (v.startsWith("{")) {
            v = v.substring(1);
        }
        if (v.endsWith("}")) {
            v = v.substring(0, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}
