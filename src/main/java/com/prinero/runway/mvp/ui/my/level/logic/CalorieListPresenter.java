/*
 * Presenter that asks its own CalorieListModelImpl for calorie data and hands the bean or the
 * error message to the view held in BasePresenter's view reference.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.CalBean;

public class CalorieListPresenter<T extends CalorieListContract.View> extends BasePresenter<T>{
    private CalorieListModelImpl model;

    public CalorieListPresenter(Context context) {
        // The model is built once, with the presenter's context, and reused for every request.
        model=new  CalorieListModelImpl(context);
    }

    /**
     * Results come back asynchronously, so the view is read again inside each callback; when the
     * reference yields null, the result is dropped without a call.
     */
    public void calMessage(long userId, int type){
        model.getCalMessage(userId, type, new CalorieListContract.calMessageListener() {
            @Override
            public void onSuccess(CalBean calBean) {
                if (mViewRef.get() != null){
                    mViewRef.get().calMessageSuccess(calBean);
                }
            }

            @Override
            public void onError(String message) {
                if (mViewRef.get() != null){
                    mViewRef.get().calMessageError(message);
                }
            }
        });
    }
}
