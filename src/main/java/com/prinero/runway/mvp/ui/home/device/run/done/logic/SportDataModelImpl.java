/*
 * Loads the finished-run detail data and the user's medals through the shared apiUtil, wrapping
 * each request in a ProgressSubscriber built with the stored Context. Each call first stores a new
 * listener in the inherited getResultOnNext field, and that listener hands the payload to the
 * caller's listener. On error, the sport-data request logs the code and message, and the medal
 * request does nothing.
 */
package com.prinero.runway.mvp.ui.home.device.run.done.logic;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.SportDataBean;
import com.prinero.runway.bean.home.UserMedalResult;

import java.util.List;

/**
 * 跑步完成页的详细数据
 */
public class SportDataModelImpl extends BaseModel implements SportDoneDetailContract.Model {

	/**
	 * Context passed to every ProgressSubscriber this model creates.
	 */
	private final Context mContext;

	public SportDataModelImpl(Context context) {
		mContext = context;
	}

	@Override
	public void getSportData(long mUserId, int mDataId, final ModelSportDoneListener listener) {
		// The inherited field is reassigned, so each request replaces the listener left there by
		// the previous request.
		getResultOnNext = new ObserverOnNextListener<SportDataBean>() {

			@Override
			public void onNext(SportDataBean data) {
				listener.onSuccess(data);
			}

			@Override
			public void onError(int code, String msg) {
				Logger.d(code + "---" + msg);
			}
		};
		apiUtil.getSportData(new ProgressSubscriber<>(getResultOnNext, mContext, true), mUserId, mDataId);
	}

	@Override
	public void getUserMedal(long userId, final ModelGetUserMedalListener listener) {
		// The medal result arrives as a list and is passed to the caller unchanged.
		getResultOnNext = new ObserverOnNextListener<List<UserMedalResult>>() {
			@Override
			public void onNext(List<UserMedalResult> data) {
				listener.onSuccess(data);
			}

			@Override
			public void onError(int code, String msg) {

			}
		};
		apiUtil.getUserMedal(new ProgressSubscriber<>(getResultOnNext, mContext, true), userId);
	}
}
