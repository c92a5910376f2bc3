package com.lib.http.base;

import com.lib.common.log.LogUtils;
import com.lib.http.bean.ApiResult;
import com.lib.http.callback.HttpCallback;
import com.lib.http.interceptor.IHttpCallbackinterceptor;
import com.lib.http.interfaces.IApiCode;
import com.lib.http.mgr.HttpManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 统一的订阅者：把解析好的 ApiResult 转成 HttpCallback 的 onSuccess/onError。
 * <p>
 * Before the callback sees a result, the interceptor registered with HttpManager gets the code
 * and the callback's class name; when it returns true the callback is not called at all.
 * Exceptions thrown by the callback are caught and printed so they never reach the stream.
 */
public class BaseSubscribe<T> implements Observer<ApiResult<T>> {

    private static final String TAG = "BaseSubscribe";
    private HttpCallback<T> mCallback;

    public BaseSubscribe(HttpCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mCallback == null) {
            return;
        }
        try {
            mCallback.onSubscribe(d);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNext(ApiResult<T> result) {
        if (mCallback == null || result == null) {
            return;
        }
        if (isIntercepted(result.getCode())) {
            return;
        }
        try {
            if (result.isOk()) {
                mCallback.onSuccess(result.getData(), result.getCode(), result.getMsg());
            } else {
                // The server's message becomes the Throwable's message, e.g. code 201 with
                // "token expired" arrives as onError(201, Throwable("token expired")).
                mCallback.onError(result.getCode(), new Throwable(result.getMsg()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stream failures (network, HTTP status, unparsable body) arrive here. An HTTP error reports
     * its status code; anything else reports HTTP_CODE_FAIL_SERVER.
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG, e == null ? "" : e.toString());
        if (mCallback == null) {
            return;
        }
        int code = IApiCode.HTTP_CODE_FAIL_SERVER;
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
        }
        if (isIntercepted(code)) {
            return;
        }
        try {
            mCallback.onError(code, e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    private boolean isIntercepted(int code) {
        IHttpCallbackinterceptor interceptor = HttpManager.getInstance().getHttpCallbackinterceptor();
        if (interceptor == null) {
            return false;
        }
        try {
            return interceptor.onIntercepter(code, mCallback.getClass().getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
