package com.prinero.runway.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the login/register payloads (register_data, login_data, user_data) the same way the
 * request "sign" header is made: AES/CBC over the UTF-8 JSON with {@link AESUtil} (key
 * {@link Constant#AES_KEY}), then Base64 without line breaks. The server reads it back with
 * Base64-decode and {@link AESUtil#AES_cbc_decrypt(byte[])}.
 */
public class EncodeTools {

    /**
     * The encoded payload, or null when encryption is not available (the error is printed, as
     * for the sign header), in which case the field is left out of the request.
     */
    public static String signEncode(String json) {
        if (json == null) {
            return null;
        }
        try {
            byte[] encrypted = AESUtil.AES_cbc_encrypt(json.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
