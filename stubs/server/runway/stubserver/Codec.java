// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the login/register payload fields (login_data, register_data, user_data, bind_data)
 * that the app builds with EncodeTools.signEncode(json). Accepted, in this order: plain JSON,
 * Base64 (standard or URL-safe) of JSON, and Base64 of the JSON encrypted with the app's AESUtil
 * parameters (AES/CBC/PKCS7, key SHA-256("YOUR_AES_KEY"), iv "1234567890123412").
 */
final class Codec {

    private static final String AES_KEY = "YOUR_AES_KEY";
    private static final String AES_IV = "1234567890123412";

    private Codec() {
    }

    /** The payload as a JSON object, or null when it cannot be read. */
    static JsonObject decode(String payload) {
        if (payload == null) {
            return null;
        }
        String text = payload.trim();
        JsonObject o = parse(text);
        if (o != null) {
            return o;
        }
        byte[] raw = base64(text);
        if (raw == null) {
            return null;
        }
        o = parse(new String(raw, StandardCharsets.UTF_8).trim());
        if (o != null) {
            return o;
        }
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(AES_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return parse(new String(c.doFinal(raw), StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject parse(String text) {
        if (!text.startsWith("{")) {
            return null;
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] base64(String text) {
        String t = text.replace("\n", "").replace("\r", "").replace(" ", "+");
        try {
            return Base64.getDecoder().decode(t);
        } catch (IllegalArgumentException e) {
            try {
                return Base64.getUrlDecoder().decode(t);
            } catch (IllegalArgumentException e2) {
                return null;
            }
        }
    }
}
