/*
 * Wraps one shared Gson instance: parser returns null for a null class, empty text or any parse
 * exception, and toJson delegates directly.
 */
package com.lib.utils.json;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 描述：JSON 解析工具
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 解析 JSON，空文本或解析失败时返回 null
     */
    public static <T> T parser(Class<T> clazz, String json) {
        if (clazz == null || TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            // Malformed JSON throws inside fromJson; the exception is printed and null is
            // returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转成 JSON 文本，null 对象得到 "null"
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
