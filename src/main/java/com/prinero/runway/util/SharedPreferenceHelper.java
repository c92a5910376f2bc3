package com.prinero.runway.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinero.runway.MyApplication;

/**
 * Preference files that hold whole objects as JSON. Each constant is one file.
 */
public enum SharedPreferenceHelper {

    /** Recent course searches. */
    SEARCH_HISTORY("search_history");

    private static final Gson GSON = new Gson();

    private final String mFileName;

    SharedPreferenceHelper(String fileName) {
        mFileName = fileName;
    }

    /**
     * Stores the object as JSON under key; null removes the key.
     */
    public void putObject(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read as clazz.
     * Collections come back with Gson's default element types (strings stay strings).
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    private SharedPreferences prefs() {
        return MyApplication.getGlobalContext().getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }
}
