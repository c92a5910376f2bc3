/*
 * Requests the share screen's templates and watermark data from the API for a user, and hands the
 * outcome to the caller's listener. Each call builds an ObserverOnNextListener into the inherited
 * getResultOnNext field. It wraps that observer in a ProgressSubscriber with the stored context
 * and passes it to apiUtil. On success the listener gets the parsed value; on failure it gets only
 * the message, and the error code is dropped.
 */
package com.prinero.runway.mvp.ui.home.steps.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.TemplateBean;

import java.util.List;
import java.util.Map;

public class ShareModelImpl extends BaseModel implements ShareContract.Model {
    private Context context;

    public ShareModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getImageTemplate(long userId, final GetImageTemplateListener getImageTemplateListener) {
        // getResultOnNext is reassigned on every call, so after two calls it holds the observer of
        // the later one.
        getResultOnNext = new ObserverOnNextListener<List<TemplateBean>>() {
            @Override
            public void onNext(List<TemplateBean> TemplateBeans) {
                getImageTemplateListener.onSuccess(TemplateBeans);
            }

            @Override
            public void onError(int code, String message) {
                getImageTemplateListener.onError(message);
            }
        };
        apiUtil.getImageTemplateList(new ProgressSubscriber(getResultOnNext, context, false), userId);
    }

    @Override
    public void watermarkRand(long userId, final ModelOnLoadListener modelOnLoadListener) {
        getResultOnNext = new ObserverOnNextListener<Map<String, String>>() {
            @Override
            public void onNext(Map<String, String> stringStringMap) {
                modelOnLoadListener.onComplete(stringStringMap);
            }

            @Override
            public void onError(int code, String message) {
                // Whatever message the subscriber supplies is passed on unfiltered.
                modelOnLoadListener.onError(message);
            }
        };
        apiUtil.watermarkRand(new ProgressSubscriber(getResultOnNext, context, false), userId);
    }
}
