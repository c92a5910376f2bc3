/*
 * Sends the delete-health-record request through the inherited apiUtil, wrapped in a
 * ProgressSubscriber, and forwards the result to the caller's listener. On failure it drops the
 * error code and message and calls onError with no arguments.
 */
package com.prinero.runway.mvp.ui.home.device.weight.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;

public class WeightDetailModelImpl extends BaseModel implements WeightDetailContract.Model{
    private Context mContext;

    public WeightDetailModelImpl(Context context) {
        mContext = context;
    }

    @Override
    public void deleteHealthRecord(long userId, int type, final ModelOnLoadListener modelOnLoadListener) {
        // The listener is stored in the inherited getResultOnNext field, which each call replaces,
        // before it is wrapped in the subscriber.
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {

            @Override
            public void onNext(HttpResult result) {
                modelOnLoadListener.onComplete(result);
            }

            @Override
            public void onError(int code, String error) {
                modelOnLoadListener.onError();
            }
        };
        // The errors of this request are passed on to the listener by onError above.
        apiUtil.deleteHealthRecord(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, true), userId, type);
    }
}
