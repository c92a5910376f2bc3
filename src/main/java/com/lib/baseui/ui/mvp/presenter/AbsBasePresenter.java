/*
 * Base presenter that holds its attached view and collects Rx disposables, disposing each one on
 * detach before dropping the view.
 */
package com.lib.baseui.ui.mvp.presenter;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBasePresenter<V extends IBaseMvpContract.IBaseMvpView> implements IBaseMvpContract.IBaseMvpPresenter<V> {

    private V mView = null;
    private List<Disposable> mDisosableList = new ArrayList<>();

    @Override
    public void attach(V view) {
        mView = view;
    }

    @Override
    public void detach() {
        releaseSocket();
        // After detach, getView returns null, so callers must check it before use.
        mView = null;
    }

    @Override
    public V getView() {
        return mView;
    }

    private void releaseSocket() {
        for (Disposable disposable : mDisosableList) {
            disposable.dispose();
        }
    }

    protected void addDisposable(Disposable disposable) {
        // Null and already-held disposables are ignored, so each one is stored only once.
        if (disposable == null || mDisosableList.contains(disposable)) {
            return;
        }
        mDisosableList.add(disposable);
    }
}
