/*
 * Presenter base that holds its view by a strong reference until detachView sets it to null.
 */
package com.prinero.runway.base;

// 将Activity与P层关联
public class BaseStrongPresenter<T> {
    public T mViewRef;

    public void attachView(T view) {
        mViewRef = view;
    }

    public void detachView() {
        mViewRef = null;
    }

}
