package com.prinero.runway.util;

import android.content.Context;

import com.prinero.runway.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the store (web shop) login that comes with the app login. It is saved as the JSON that
 * the shop page keeps in its localStorage ({"accessToken","userId","userType"}), which
 * StoreAccount reads back from SPUtils.getStoreLoginData.
 */
public class LocalStorageManager {

    /** The shop's account type for users who log in through the app. */
    private static final String USER_TYPE = "member";

    private static class Holder {
        static final LocalStorageManager INSTANCE = new LocalStorageManager();
    }

    public static LocalStorageManager getInstance() {
        return Holder.INSTANCE;
    }

    private LocalStorageManager() {
    }

    /**
     * Stores the shop id and token, replacing the previous store login. A null value leaves its
     * key out, which StoreAccount treats as no valid login.
     */
    public void saveLoginData(String id, String token) {
        Context context = MyApplication.getGlobalContext();
        try {
            JSONObject json = new JSONObject();
            json.put("accessToken", token);
            json.put("userId", id);
            json.put("userType", USER_TYPE);
            SPUtils.saveStoreLoginData(context, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
