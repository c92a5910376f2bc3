/*
 * Fetches calorie data for a user and type through the inherited apiUtil and forwards either the
 * bean or the error text to the caller's listener.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.CalBean;

public class CalorieListModelImpl extends BaseModel implements CalorieListContract.Model {
    private Context context;

    public CalorieListModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getCalMessage(long userId, int type, final CalorieListContract.calMessageListener listener) {
        // Each call replaces the inherited getResultOnNext field with a handler bound to this
        // call's listener; on failure the error code is dropped and only the text reaches the
        // caller.
        getResultOnNext = new ObserverOnNextListener<CalBean>() {

            @Override
            public void onNext(CalBean calBean) {
                listener.onSuccess(calBean);
            }

            @Override
            public void onError(int errorCode, String errorStr) {

                listener.onError(errorStr);
            }
        };

        // The subscriber wraps that handler with the stored context and false; the request starts
        // here and the reply arrives later through the handler above.
        apiUtil.calMessage(new ProgressSubscriber(getResultOnNext, context, false), userId, type);
    }
}
