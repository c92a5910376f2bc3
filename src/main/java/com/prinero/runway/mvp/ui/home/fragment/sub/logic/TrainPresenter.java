/*
 * Loads the training screen's data with the shared HttpLoader and pushes each result to the
 * attached view, checking getView() for null first so responses after detach are dropped. The
 * device config and sport index use GET with no parameters, plan enrollment uses GET with type and
 * id, and the question and banner post request objects. Failures are handled per request: the
 * first two toast and send null, enrollment goes to addPlanError, the question ignores errors, and
 * the banner toasts without needing a view.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.GlobalConfig;
import com.prinero.runway.bean.home.train.SportIndexData;
import com.prinero.runway.data.bean.alisport.AliSportBannerBean;
import com.prinero.runway.data.bean.question.QuestionBean;
import com.prinero.runway.data.req.alipay.AliSportBannerReq;
import com.prinero.runway.data.req.question.LoadShowQuestionReq;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TrainPresenter extends AbsBasePresenter<ITrainContract.IView> implements ITrainContract.IPresenter{

    @Override
    public void loadDeviceList() {
        HashMap<String, Object> param = new HashMap<>();
        // Only the index_equipment_show part of the global config reaches the view; the rest of
        // the response is not used here.
        HttpLoader.getInstance().get("/api/app/config", param, new HttpCallback<GlobalConfig>() {
            @Override
            public void onError(int code, Throwable throwable) {
                if(getView() != null){
                    getView().showToast(throwable.getMessage(), true);
                    // Null is passed after the toast so the view still receives a result callback
                    // on failure.
                    getView().loadDeviceConfigResult(null);
                }
            }

            @Override
            public void onSuccess(GlobalConfig object, int code, String msg) {
                if(getView() != null){
                    getView().loadDeviceConfigResult(object.getIndex_equipment_show());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void loadSportData() {
        HashMap<String, Object> param = new HashMap<>();
        HttpLoader.getInstance().get("/api/app/index", param, new HttpCallback<SportIndexData>() {
            @Override
            public void onError(int code, Throwable throwable) {
                if(getView() != null){
                    getView().showToast(throwable.getMessage(), true);
                    getView().loadSportDataResult(null);
                }
            }

            @Override
            public void onSuccess(SportIndexData object, int code, String msg) {
                if(getView() != null){
                    getView().loadSportDataResult(object);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void addUserPlan(int plan_type, int plan_id, String planName) {
        Map<String, Object> param = new HashMap<>();
        // Only the type and id go to the server; planName is captured only for the view callback.
        param.put("plan_type", plan_type);
        param.put("plan_id", plan_id);
        HttpLoader.getInstance().get("/api/app/addUserPlan", param, new HttpCallback<String>(){

            @Override
            public void onError(int code, Throwable throwable) {
                if(getView() != null){
                    // addPlanError shows the toast.
                    getView().addPlanError(throwable.getMessage());
                }
            }

            @Override
            public void onSuccess(String o, int code, String msg) {
                if(getView() != null){
                    // The response body is ignored. A new HttpResult carries just the callback's
                    // code and message, giving the view the HttpResult shape its interface
                    // expects.
                    HttpResult result = new HttpResult();
                    result.setCode(code);
                    result.setMessage(msg);
                    getView().addPlanResult(result, planName, plan_id, plan_type);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    @Override
    public void loadQuestion() {

        LoadShowQuestionReq questionReq = new LoadShowQuestionReq();
        // Errors are ignored, so no question appears when the request fails. On success,
        // showQuestionDialog is used rather than showQuestionView.
        HttpLoader.getInstance().post(questionReq, new HttpCallback<QuestionBean>() {
            @Override
            public void onError(int code, Throwable throwable) {

            }

            @Override
            public void onSuccess(QuestionBean object, int code, String msg) {
                if(getView() != null){
                    getView().showQuestionDialog(object);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    @Override
    public void loadBanner() {

        AliSportBannerReq sportBannerReq = new AliSportBannerReq();
        HttpLoader.getInstance().post(sportBannerReq, new HttpCallback<AliSportBannerBean>() {
            @Override
            public void onError(int code, Throwable throwable) {
                // The toast is built directly from the throwable and does not depend on an
                // attached view.
                ToastUtils.show(throwable);
            }

            @Override
            public void onSuccess(AliSportBannerBean object, int code, String msg) {
                if(getView() != null){
                    getView().loadAliSportBannerCallback(object);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base presenter through addDisposable; the
                // other requests here leave onSubscribe empty.
                addDisposable(d);
            }
        });

    }
}
