/*
 * Contract for the run-finished screen. View receives the run detail, a single medal result and
 * the AliSportActive data. Model loads the run detail and medals asynchronously and reports each
 * through a one-method success listener, and the medal listener takes a list.
 */
package com.prinero.runway.mvp.ui.home.device.run.done.logic;

import com.prinero.runway.bean.home.SportDataBean;
import com.prinero.runway.bean.home.UserMedalResult;
import com.prinero.runway.data.bean.alisport.AliSportActiveBean;

import java.util.List;

public interface SportDoneDetailContract {
	interface View {
		void getDataSportResult(SportDataBean body);

		void getUserMedal(UserMedalResult message);

		void loadAliSportActiveCallback(AliSportActiveBean aliSportActiveBean);

	}

	interface Model {
		void getSportData(long mUserId, int mDataId, ModelSportDoneListener listener);

		public void getUserMedal(long userId, ModelGetUserMedalListener listener);

		interface ModelSportDoneListener {
			void onSuccess(SportDataBean data);
		}

		interface ModelGetUserMedalListener {
			void onSuccess(List<UserMedalResult> data);
		}
	}
}
