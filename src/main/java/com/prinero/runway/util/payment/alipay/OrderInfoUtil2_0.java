package com.prinero.runway.util.payment.alipay;

import android.text.TextUtils;
import android.util.Base64;

import com.prinero.runway.data.bean.payment.PaymentThreePartBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds Alipay order and auth strings ("key=value&..." with URL-encoded values, the form the
 * Alipay SDK takes) and signs them.
 */
public class OrderInfoUtil2_0 {

    private static final String CHARSET = "UTF-8";

    /**
     * Parameters of an order the server prepared. The server hands the complete signed order
     * string in the bean's sign field; it is split into its parameters here (values decoded).
     * When the string names no sign_type, RSA2 or RSA is filled in from rsa2.
     */
    public static Map<String, String> buildOrderParamMap(PaymentThreePartBean bean, boolean rsa2) {
        Map<String, String> params = new LinkedHashMap<>();
        String orderInfo = bean == null ? null : bean.getSign();
        if (!TextUtils.isEmpty(orderInfo)) {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        if (!params.containsKey("sign_type")) {
            params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        }
        return params;
    }

    /**
     * Parameters of an auth request ("alipay.open.auth.sdk.code.get") for AuthTask; sign with
     * getSign and append.
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", appId);
        params.put("pid", pid);
        params.put("apiname", "com.alipay.account.auth");
        params.put("methodname", "alipay.open.auth.sdk.code.get");
        params.put("app_name", "mc");
        params.put("biz_type", "openservice");
        params.put("product_id", "APP_FAST_LOGIN");
        params.put("scope", "kuaijie");
        params.put("target_id", targetId);
        params.put("auth_type", "AUTHACCOUNT");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return params;
    }

    /**
     * "key=value&..." in the map's order, values URL-encoded.
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * "sign=..." for the map: the parameters sorted by key, joined as "key=value" with raw
     * values, signed with SHA256WithRSA (rsa2) or SHA1WithRSA using the PKCS#8 Base64 private
     * key, Base64 and URL encoded. An unusable key gives "sign=" (the SDK then reports the
     * failure).
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(map.get(key) == null ? "" : map.get(key));
        }
        String sign = "";
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(content.toString().getBytes(CHARSET));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + encode(sign);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, CHARSET);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
