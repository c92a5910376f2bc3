/*
 * Turns a raw response body into an ApiResult by reading the top-level code, message and data
 * fields. Data is filled as raw text when the callback type is String, and otherwise as a Gson
 * object of the callback's type. It is used as a map step, so a thrown exception becomes an error
 * on the stream.
 */
package com.lib.http.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lib.common.log.LogUtils;
import com.lib.http.bean.ApiResult;
import com.lib.http.callback.HttpCallback;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 请求转化
 */
public class ParserFunc<T> implements Function<ResponseBody, ApiResult<T>> {
    private final String TAG = "ParserFunc";
    private HttpCallback<T> mCallback;

    public ParserFunc(HttpCallback callback) {
        mCallback = callback;
    }

    @Override
    public ApiResult<T> apply(ResponseBody responseBody) throws Exception {
        String str = responseBody.string();
        LogUtils.e(TAG, str);
        ApiResult rst = new ApiResult<>();

        // A body that is not a JSON object throws here and fails the stream.
        JSONObject jsonObject = new JSONObject(str);
        if (!jsonObject.isNull("code")) {
            rst.setCode(jsonObject.getInt("code"));
        }
        if (!jsonObject.isNull("message")) {
            rst.setMsg(jsonObject.getString("message"));
        }
        String json = "";
        // A nested object or array comes back as its JSON text; missing or null data leaves the
        // empty string, so data stays unset.
        if (!jsonObject.isNull("data")) {
            json = jsonObject.getString("data");
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                if (mCallback != null) {
                    // Only a callback typed exactly as String gets the raw data text.
                    if (String.class.equals(mCallback.getType())) {
                        rst.setData(json);
                    } else {
                        rst.setData(new Gson().fromJson(json, mCallback.getType()));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed data parse fails the stream only when the result reports success; otherwise
            // code and message are still delivered.
            if (rst.isOk()) {
                throw ex;
            }
        }
        return rst;
    }
}
