/*
 * Declares the view and presenter pair for the training home screen. The presenter starts loads
 * for the device config, sport index data, a question, a banner and plan enrollment. The view
 * receives each outcome through a matching callback. In TrainPresenter, failed device and sport
 * loads are delivered as null, while plan enrollment reports through separate result and error
 * callbacks.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.home.train.DeviceConfig;
import com.prinero.runway.bean.home.train.SportIndexData;
import com.prinero.runway.data.bean.alisport.AliSportBannerBean;
import com.prinero.runway.data.bean.question.QuestionBean;

import java.util.List;

public interface ITrainContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter>{

        void loadDeviceConfigResult(List<DeviceConfig> deviceList);

        void loadSportDataResult(SportIndexData indexData);

        void addPlanResult(HttpResult httpResult, String plan_name, int plan_id, int plan_type);

        void addPlanError(String msg);

        void showQuestionView(QuestionBean questionBean);

        void showQuestionDialog(QuestionBean questionBean);

        void loadAliSportBannerCallback(AliSportBannerBean aliSportBannerBean);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView>{

        void loadDeviceList();

        void loadSportData();

        void addUserPlan(int plan_type, int plan_id, String plan_name);

        void loadQuestion();

        void loadBanner();
    }
}
