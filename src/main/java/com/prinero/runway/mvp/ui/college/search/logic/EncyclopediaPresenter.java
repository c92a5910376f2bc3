/*
 * Presenter that passes a list request to EncyclopediasPresenterImpl and relays the outcome to the
 * view held in the inherited mViewRef. Success reaches the view as (true, "success", bean) and
 * failure as (false, message, null).
 */
package com.prinero.runway.mvp.ui.college.search.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.EncyclopediasListBean;

import java.util.Map;

public class EncyclopediaPresenter<T extends EncyclopediaContract.View> extends BasePresenter<T> {

    private final EncyclopediasPresenterImpl mImpl;

    public EncyclopediaPresenter(Context context) {
        mImpl = new EncyclopediasPresenterImpl(context);
    }

    /**
     * Returns false and sends no request when params is null or empty. A true result only means
     * the request was started, not that it succeeded.
     */
    public boolean getEncyclopediaList(Map<String, String> params, int page) {

        if (params != null && !params.isEmpty()) {

            mImpl.getEncyclopediaList(params, page, new EncyclopediaContract.Model.OnDataLoadListener<EncyclopediasListBean>() {
                @Override
                public void onComplete(EncyclopediasListBean result) {
                    // The view is looked up again when the asynchronous result arrives, because
                    // the reference may have been cleared in the meantime.
                    if (mViewRef.get() != null) {
                        mViewRef.get().onGetEncyclopediaList(true, "success", result);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (null != mViewRef.get()) {
                        mViewRef.get().onGetEncyclopediaList(false, msg, null);
                    }
                }
            });

            return true;

        }
        return false;
    }
}
