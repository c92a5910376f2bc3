package com.prinero.runway.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.prinero.runway.util.alipay.bean.AuthResult;
import com.prinero.runway.util.payment.alipay.OrderInfoUtil2_0;

import java.util.Map;

/**
 * Alipay account authorisation (binding Alipay / AliSport). The signed auth request is built
 * here and handed to the Alipay SDK's AuthTask, which opens the Alipay app or its web page; the
 * result (with the auth_code for the server) comes back on the main thread.
 */
public class AlipayManager {

    /** Alipay open platform app id, partner id and the app's RSA2 private key (PKCS#8, Base64). */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    public static final String PID = "YOUR_ALIPAY_PID";
    public static final String RSA2_PRIVATE = "YOUR_ALIPAY_RSA2_PRIVATE_KEY";

    public interface OnAuthListener {
        /** The SDK's answer; check resultStatus "9000" and resultCode "200" before using authCode. */
        void onAuth(AuthResult authResult);
    }

    private static final AlipayManager INSTANCE = new AlipayManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private AlipayManager() {
    }

    public static AlipayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the user to authorise this app in Alipay. AuthTask blocks until the user is done, so
     * it runs on its own thread.
     */
    public void auth(final Activity activity, final OnAuthListener listener) {
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID,
                String.valueOf(System.currentTimeMillis()), true);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
        String sign = OrderInfoUtil2_0.getSign(authInfoMap, RSA2_PRIVATE, true);
        final String authInfo = info + "&" + sign;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                final AuthResult authResult = new AuthResult(result, true);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAuth(authResult);
                        }
                    }
                });
            }
        }, "alipay-auth").start();
    }
}
