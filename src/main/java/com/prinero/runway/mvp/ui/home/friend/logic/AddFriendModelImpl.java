/*
 * Fetches recommended friends through the inherited API helper and reports either the list or the
 * error message through the contract's listener. Whether a search text is present decides which
 * request overload is used.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import android.content.Context;
import android.text.TextUtils;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.RecommendFriendBean;

import java.util.List;

public class AddFriendModelImpl extends BaseModel implements AddFriendContract.Model {
    private Context mContext;
    public AddFriendModelImpl(Context mContext) {
        this.mContext=mContext;
    }
    @Override
    public void recommendFriends(long userId, int page,String name_phone, ModelOnLoadListener modelOnLoadListener) {
        // Each call replaces the inherited getResultOnNext field with a listener bound to this
        // call's callback, and the subscriber below is built from it.
        getResultOnNext=new ObserverOnNextListener<List<RecommendFriendBean>>() {
            @Override
            public void onNext(List<RecommendFriendBean> city) {
                modelOnLoadListener.onComplete(city);
            }

            @Override
            public void onError(int code,String msg) {
                modelOnLoadListener.onError(msg);
            }
        };
        // TextUtils.isEmpty is true for both null and "", so the presenter's two-argument
        // overload, which passes null, takes the request without a name or phone filter.
        if (TextUtils.isEmpty(name_phone))
            apiUtil.recommendFriends(new ProgressSubscriber(getResultOnNext,mContext,true),userId,page);
        else
            apiUtil.recommendFriends(new ProgressSubscriber(getResultOnNext,mContext,true),userId,page,name_phone);
    }
}
