package com.lib.utils.encry;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 描述：RSA 公钥加密，用于加密提交给服务端的请求体
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * 服务端下发的 RSA 公钥(X.509, Base64)。The key is not part of this source tree; it must be set
     * here before any request is sent with encryption on.
     */
    private static final String PUBLIC_KEY = "";

    /**
     * 用服务端公钥加密，返回 Base64(NO_WRAP) 文本
     */
    public static String encryptByPublic(String data) {
        if (TextUtils.isEmpty(PUBLIC_KEY)) {
            throw new IllegalStateException("RSA public key is not configured");
        }
        return encryptByPublic(data, PUBLIC_KEY);
    }

    /**
     * Encrypts with the given Base64 X.509 public key. Input longer than one RSA block (key bytes
     * minus 11 for PKCS#1 padding, 117 bytes for a 1024-bit key) is encrypted block by block and
     * the ciphertext blocks are concatenated before Base64 encoding.
     */
    public static String encryptByPublic(String data, String publicKeyBase64) {
        if (data == null) {
            return null;
        }
        try {
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance(KEY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            int blockSize = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
            byte[] input = data.getBytes(Charset.forName("UTF-8"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < input.length; offset += blockSize) {
                int len = Math.min(blockSize, input.length - offset);
                out.write(cipher.doFinal(input, offset, len));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
