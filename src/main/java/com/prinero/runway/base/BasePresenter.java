/*
 * Presenter base that holds its view only weakly, so the presenter does not keep that view alive.
 */
package com.prinero.runway.base;

import java.lang.ref.WeakReference;

// 将Activity与P层关联
public class BasePresenter<T> {
    public WeakReference<T> mViewRef;

    public void attachView(T view) {
        mViewRef = new WeakReference<T>(view);
    }

    public void detachView() {
        //切断与view层的引用关系
        mViewRef.clear();
    }

}
