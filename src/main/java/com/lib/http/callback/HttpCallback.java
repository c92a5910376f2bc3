package com.lib.http.callback;

import io.reactivex.disposables.Disposable;

/**
 * ParserFunc reads getType() from CallbackType to choose how data is parsed.
 */
public abstract class HttpCallback<T> extends CallbackType{

    /**
     * 订阅时触发
     * @param d
     */
    public abstract void onSubscribe(Disposable d);

    /**
     * 解析成功后,触发
     * @param data 数据
     * @param code 状态码,200正常
     * @param msg 显示的消息
     */
    public abstract void onSuccess(T data,int code,String msg);

    /**
     * 解析出现错误
     * @param ex 错误信息
     * @param code 状态码
     */
    public abstract void onError(int code,Throwable ex);
}
