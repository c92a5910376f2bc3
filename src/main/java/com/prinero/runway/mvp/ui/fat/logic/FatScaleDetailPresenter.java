/*
 * Sends the fat-scale detail screen's three network calls (saving waist, hip and weight, loading
 * plan status, creating a sport plan) and routes each result back to the attached view. Every
 * request is posted through the shared HttpLoader and registers its Disposable with the base
 * presenter on subscribe. The view is touched only after a null check, since it may be gone when
 * the response arrives.
 */
package com.prinero.runway.mvp.ui.fat.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.data.req.fat.CreateSportPlanReq;
import com.prinero.runway.data.req.fat.LoadFatPlanStatusReq;
import com.prinero.runway.data.req.fat.SaveWaistHipReq;
import com.prinero.runway.data.resp.fat.LoadFatPlanStatusResp;
import com.prinero.runway.data.resp.fat.SaveWaistAndHipResp;

import io.reactivex.disposables.Disposable;

public class FatScaleDetailPresenter extends AbsBasePresenter<IFatScaleDetailContract.IView>
        implements IFatScaleDetailContract.IPresetner {
    @Override
    public void setWaistAndHip(String waist, String hip, String weight) {
        // On failure this only shows a toast, so the view hears back only on success, and then
        // always with true.
        HttpLoader.getInstance().post(new SaveWaistHipReq(waist, hip, weight), new HttpCallback<SaveWaistAndHipResp>() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e);
            }

            @Override
            public void onSuccess(SaveWaistAndHipResp resp, int code, String msg) {
                if (getView() != null) {
                    getView().onSetWaistAndHipCallback(true, resp);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base presenter so it is held along with the
                // presenter's other requests.
                addDisposable(d);
            }
        });
    }

    @Override
    public void loadFatPlanStatus(boolean needShowLoadingDialog) {
        // The dialog is optional here, yet both callbacks call hideLoadingDialog whatever the flag
        // was, so the view must tolerate a hide without a matching show.
        if (getView() != null && needShowLoadingDialog) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post(new LoadFatPlanStatusReq(), new HttpCallback<LoadFatPlanStatusResp>() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e);
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(LoadFatPlanStatusResp resp, int code, String msg) {
                // Hides first, then delivers, so the view's callback runs with the dialog already
                // dismissed.
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().onLoadFatPlanStatusCallback(resp);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void createSprotPlan(String type) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // Unlike loadFatPlanStatus, the dialog is always shown here; the reply has the same
        // plan-status type but goes to onCreateSportPlanCallback.
        HttpLoader.getInstance().post(new CreateSportPlanReq(type), new HttpCallback<LoadFatPlanStatusResp>() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e);
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(LoadFatPlanStatusResp resp, int code, String msg) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().onCreateSportPlanCallback(resp);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
