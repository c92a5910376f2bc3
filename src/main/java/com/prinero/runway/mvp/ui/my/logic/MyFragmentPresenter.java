/*
 * Presenter for the My page that builds a MyFragmentModelImpl from the context, requests the
 * user's own data by id, and hands the data or the error text to the attached view.
 */
package com.prinero.runway.mvp.ui.my.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.OwnMessageBean;

/**
 * 我的页面
 * MyFragment实例
 *
 */
public class MyFragmentPresenter<T extends MyFragmentContract.View> extends BasePresenter<T> {

    /**
     * Typed as the Model interface and visible within the package; the constructor assigns it.
     */
    MyFragmentContract.Model mModel;
    private Context mContext;
    public MyFragmentPresenter(Context context){
        this.mContext = context;
        mModel = new MyFragmentModelImpl(mContext);
    }

    public void ownMessage(long id) {
        mModel.ownMessage(id, new MyFragmentContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(OwnMessageBean ownMessageBean) {
                if (mViewRef.get() != null) {
                    mViewRef.get().ownMessageDone(ownMessageBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorStr) {
                // The error code from the model stops here: the view receives only the text, and
                // receives nothing when its reference yields null.
                if (mViewRef.get() != null) {
                    mViewRef.get().ownMessageError(errorStr);
                }
            }
        });
    }
}
