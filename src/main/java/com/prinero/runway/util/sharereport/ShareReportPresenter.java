/*
 * Reports completed shares to the server. Each method posts one request through HttpLoader, logs
 * on success and, on error, shows the exception message as a toast when there is one. Both calls
 * are fire-and-forget, and neither gives the outcome back to its caller.
 */
package com.prinero.runway.util.sharereport;

import android.text.TextUtils;

import com.lib.common.log.LogUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.SimpleHttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareReportPresenter {

    /**
     * 上报分享图片
     */
    public static void reportPicuture() {
        Map<String, Object> params = new HashMap<>();
        // The picture report sends an empty parameter map, so it passes no detail about the
        // picture.
        HttpLoader.getInstance().post("/api/app/sharePictureCoin", params, new SimpleHttpCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, int statusCode, String message) {
                LogUtils.e("=============分享图片奖励积分");
            }

            @Override
            public void onError(int statusCode, Throwable e) {
                // An error whose message is null or empty shows nothing to the user.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }


    /**
     * 上报分享文章
     */
    public static void reportArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        // articleId is put in as c_id without any check.
        params.put("c_id", articleId);
        HttpLoader.getInstance().post("/api/app/shareArticleCoin", params, new SimpleHttpCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, int statusCode, String message) {
                LogUtils.e("=============分享文章奖励积分");
            }

            @Override
            public void onError(int statusCode, Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }
}
