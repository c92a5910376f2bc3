package com.prinero.runway.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON conversion for the Wi-Fi treadmill socket messages.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses a socket message into clazz; null for null, empty or malformed input, so a garbled
     * frame is dropped instead of crashing the reader.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String parseBeanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
