/*
 * Presenter for the run-finished screen that delivers results to the attached view. It loads the
 * run's detail data through SportDataModelImpl. It loads the medals and the AliSportActive data
 * directly through HttpLoader. Each callback reads the inherited mViewRef before delivering, so a
 * response that arrives after the view is gone is dropped.
 */
package com.prinero.runway.mvp.ui.home.device.run.done.logic;

import android.content.Context;

import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.SportDataBean;
import com.prinero.runway.bean.home.UserMedalResult;
import com.prinero.runway.data.bean.alisport.AliSportActiveBean;
import com.prinero.runway.data.req.alipay.AliSportActiveReq;
import com.prinero.runway.data.req.user.MedalGetReq;

import io.reactivex.disposables.Disposable;

public class SportDataPresenter<T extends SportDoneDetailContract.View> extends BasePresenter<T> {

	/**
	 * Built in the constructor with the same Context, so its requests share this presenter's
	 * Context.
	 */
	private final SportDataModelImpl sportDataModel;
	private final Context mContext;

	public SportDataPresenter(Context context) {
		mContext = context;
		sportDataModel = new SportDataModelImpl(mContext);
	}

	/**
	 * 获取跑步完成页面详情
	 */
	public void getSportData(long mUserId, int mDataId) {
		sportDataModel.getSportData(mUserId, mDataId, new SportDoneDetailContract.Model.ModelSportDoneListener() {

			@Override
			public void onSuccess(SportDataBean data) {
				// Skips delivery when the view was detached before the response arrived.
				if (mViewRef.get() != null) {
					mViewRef.get().getDataSportResult(data);
				}
			}
		});
	}

	/**
	 * 获取用户的成就
	 */
	public void getUserMedal(long mUserId) {
		// On error, a toast is shown from the Throwable. On success, one UserMedalResult goes to
		// the view, while the Model's medal listener receives a list.
		HttpLoader.getInstance().get(new MedalGetReq(1, 2), new HttpCallback<UserMedalResult>() {

			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onError(int code, Throwable e) {
				ToastUtils.show(e);
			}

			@Override
			public void onSuccess(UserMedalResult data, int total, String code) {
				// Checks both the reference itself and what it points to before delivering.
				if (mViewRef != null && mViewRef.get() != null) {
					mViewRef.get().getUserMedal(data);
				}
			}
		});
	}


	public void loadAliSportActive() {
		// Posts a freshly built AliSportActiveReq. The total and code passed to onSuccess are
		// ignored, and only the bean reaches the view.
		HttpLoader.getInstance().post(new AliSportActiveReq(), new HttpCallback<AliSportActiveBean>() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onError(int code, Throwable e) {
				ToastUtils.show(e);
			}

			@Override
			public void onSuccess(AliSportActiveBean data, int total, String code) {
				if (mViewRef.get() != null)
					mViewRef.get().loadAliSportActiveCallback(data);
			}
		});
	}
}
