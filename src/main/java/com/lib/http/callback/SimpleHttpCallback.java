/*
 * Callback base that ignores subscription and errors, so subclasses only implement onSuccess.
 */
package com.lib.http.callback;

import io.reactivex.disposables.Disposable;

//不关注请求结果时的回调
public abstract class SimpleHttpCallback<T> extends HttpCallback<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(int code, Throwable ex) {

    }
}
