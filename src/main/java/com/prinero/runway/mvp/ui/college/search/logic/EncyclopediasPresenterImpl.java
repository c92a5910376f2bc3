/*
 * Model that fetches the encyclopedia list through the inherited apiUtil, sending the params, the
 * page and the user ID read from SPUtils. It adapts the ObserverOnNextListener callbacks to the
 * contract's OnDataLoadListener.
 */
package com.prinero.runway.mvp.ui.college.search.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.EncyclopediasListBean;
import com.prinero.runway.util.SPUtils;

import java.util.Map;

public class EncyclopediasPresenterImpl extends BaseModel implements EncyclopediaContract.Model {

    private final Context mContext;

    public EncyclopediasPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void getEncyclopediaList(Map<String, String> params, int page, final OnDataLoadListener<EncyclopediasListBean> l) {
        // The listener is stored in the inherited getResultOnNext field, so each call replaces the
        // previous one. Errors are flattened into one string: code 404 with message "Not Found"
        // becomes "404:Not Found".
        getResultOnNext = new ObserverOnNextListener<EncyclopediasListBean>() {
            @Override
            public void onNext(EncyclopediasListBean encyclopediasListBean) {
                l.onComplete(encyclopediasListBean);
            }

            @Override
            public void onError(int code, String message) {
                l.onError(code + ":" + message);
            }
        };
        // The subscriber wraps the listener with the context, and the request itself is issued
        // through apiUtil.
        apiUtil.getEncyclopediaList(
                new ProgressSubscriber<EncyclopediasListBean>(getResultOnNext, mContext, false),
                params, SPUtils.getUserIdString(mContext), page);
    }


}
