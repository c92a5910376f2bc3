/*
 * Encrypts and decrypts byte data with AES in CBC mode and PKCS7 padding, using a fixed key string
 * and a fixed IV. Both directions hash the key string with SHA-256 through createKey, so they
 * derive the same 32-byte key. Both build a new Cipher on each call, so they keep no state between
 * calls.
 */
package com.prinero.runway.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES工具类
 */
public class AESUtil {
    private static final String KEY_ALGORITHM = "AES";
    /**
     * PKCS7 pads output to the next multiple of 16 bytes: 20 input bytes encrypt to 32, and an
     * exact 16 become 32.
     */
    private static final String CIPHER_MODEL = "AES/CBC/PKCS7Padding";
    private static final String key = "YOUR_AES_KEY";
    /**
     * The IV string is 16 ASCII characters, giving the 16 bytes that CBC needs for AES's block
     * size.
     */
    private static final String iv = "1234567890123412";

    /**
     * 加密
     *
     * @param targetData 加密目标
     * @return 加密后的数据
     * @throws Exception
     */
    public static byte[] AES_cbc_encrypt(byte[] targetData) throws Exception {
        //构造密钥
        SecretKeySpec k = new SecretKeySpec(createKey(key).getEncoded(), KEY_ALGORITHM);
        //实例化cipher
        Cipher cipher = Cipher.getInstance(CIPHER_MODEL);
        //初始化为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv.getBytes()));
        //执行操作
        return cipher.doFinal(targetData);
    }

    /**
     * 解密
     *
     * @param targetData 需要解密的数据
     * @return 解密后的字符串
     * @throws Exception
     */
    public static String AES_cbc_decrypt(byte[] targetData) throws Exception {
        //构造密钥
        SecretKeySpec k = new SecretKeySpec(createKey(key).getEncoded(), KEY_ALGORITHM);
        //实例化cipher
        Cipher cipher = Cipher.getInstance(CIPHER_MODEL);
        //初始化为解密模式
        cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv.getBytes()));
        // Throws if the input is not a whole number of blocks or the padding does not check out,
        // for example with data encrypted under another key.
        byte[] encrypted = cipher.doFinal(targetData);
        // The plaintext is read as UTF-8, so the data must have been UTF-8 text before encryption.
        return new String(encrypted, Charset.forName("UTF8"));
    }

    /**
     * 生成安全密钥
     *
     * @param key 传入秘钥
     * @return 安全密钥
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     */
    private static Key createKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] keyBytes;
        MessageDigest sha;
        sha = MessageDigest.getInstance("SHA-256");
        // SHA-256 always yields 32 bytes, so a key string of any length gives an AES-256 key.
        keyBytes = sha.digest((key).getBytes("UTF-8"));
        return new SecretKeySpec(keyBytes, KEY_ALGORITHM);
    }

}
