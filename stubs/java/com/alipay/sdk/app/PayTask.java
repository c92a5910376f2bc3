/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), written from this project's callers. Alipay is a
 * billing service that needs the vendor's app or servers, so no payment can be made here: every
 * payment answers as not completed, unless test code has set the stand-in to paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order. payV2 blocks like the SDK's and answers the SDK's result map: resultStatus,
 * result and memo.
 */
public class PayTask {

    /** The SDK's status for a finished payment. */
    public static final String STATUS_PAID = "9000";
    /** The SDK's status for a payment the user did not complete. */
    public static final String STATUS_NOT_PAID = "6001";

    private static volatile boolean sPaid = false;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** For tests only: whether the next payments answer as paid (false by default). */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * @param orderInfo   the signed order string from the app's server
     * @param showLoading whether the SDK would show its progress dialog (nothing is shown here)
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (sPaid) {
            result.put("resultStatus", STATUS_PAID);
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", STATUS_NOT_PAID);
            result.put("result", "");
            result.put("memo", "支付未完成");
        }
        return result;
    }
}
