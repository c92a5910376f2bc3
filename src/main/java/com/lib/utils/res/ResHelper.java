/*
 * Singleton that holds a Context for resource lookups. init must be called first. Until then,
 * string lookups return "", getColor returns 0, and getDrawable and getArray return null.
 */
package com.lib.utils.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResHelper {
    private Context mContext;

    private static class HOLDER {
        /**
         * Holder idiom: the instance is created when getInstance is first called.
         */
        public static ResHelper INS = new ResHelper();
    }

    private ResHelper() {

    }

    public static ResHelper getInstance() {
        return HOLDER.INS;
    }

    /**
     * The context is stored as given, and a later init replaces it.
     */
    public void init(Context context) {
        this.mContext = context;
    }

    public String getString(int res) {
        if (mContext != null) {
            return mContext.getString(res);
        }
        return "";
    }

    public String getString(int res, String str) {
        if (mContext != null) {
            // str fills the format placeholder inside the string resource.
            return mContext.getString(res, str);
        }
        return "";
    }

    public String getString(int res, int str) {
        if (mContext != null) {
            return mContext.getString(res, str);
        }
        return "";
    }

    public int getColor(int id) {
        if (mContext != null) {
            return mContext.getResources().getColor(id);
        }
        // Without a context, the fallback 0 is the packed ARGB value for fully transparent.
        return 0;
    }

    public Drawable getDrawable(int id) {
        if (mContext != null) {
            return mContext.getResources().getDrawable(id);
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public String[] getArray(int res) {
        if (mContext != null) {
            return mContext.getResources().getStringArray(res);
        }
        return null;
    }
}
