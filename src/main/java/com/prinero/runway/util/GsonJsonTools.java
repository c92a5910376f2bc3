package com.prinero.runway.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON conversion of settings and request payloads with one shared Gson.
 */
public class GsonJsonTools {

    private static final Gson GSON = new Gson();

    /**
     * Parses json into clazz; null for null, empty or malformed input.
     */
    public static <T> T json2Obj(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gson's JSON form of the object; a null object gives "null".
     */
    public static String object2Json(Object object) {
        return GSON.toJson(object);
    }
}
