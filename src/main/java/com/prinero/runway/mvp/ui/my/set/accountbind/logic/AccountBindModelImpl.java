/*
 * Sends WeChat unbind and bind requests through the inherited apiUtil and turns the responses into
 * the contract's listener calls. Each request stores a fresh ObserverOnNextListener in the
 * inherited getResultOnNext field and hands it to a ProgressSubscriber built with this model's
 * context.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;

public class AccountBindModelImpl extends BaseModel implements AccountBindContract.Model {
    private final Context mContext;

    public AccountBindModelImpl(Context context) {
        mContext = context;
    }

    @Override
    public void untieWeChat(long userId, UntieWeChatModelListener listener) {
        // Replaces the shared getResultOnNext field on every call; the subscriber created below
        // receives this instance.
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {

            @Override
            public void onNext(HttpResult result) {
                listener.onSuccess(result);
            }

            // Errors from the unbind request stop here and never reach the listener.
            @Override
            public void onError(int code, String mess) {

            }
        };
        // The third ProgressSubscriber argument is true here but false in bindWeChat;
        // ProgressSubscriber decides what it does.
        apiUtil.untieWeChat(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, true), userId);
    }

    @Override
    public void bindWeChat(String code, long id, BindWeChatListener listener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(int code, String mess) {
                listener.onError(code, mess);
            }
        };
        // Bind failures reach the listener through onError, unlike unbind failures.
        apiUtil.bindWeChat(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, false), code, id);
    }
}
