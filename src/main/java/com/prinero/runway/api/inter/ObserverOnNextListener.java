/*
 * Callback contract receiving either a result or an error code and message.
 */
package com.prinero.runway.api.inter;

public interface ObserverOnNextListener<T> {
    void onNext(T t);

    void onError(int code, String msg);
}
