/*
 * Sends a camp sign-up as one POST request and reports the outcome to the attached view. On
 * failure, the error is shown as a toast and the view's loading dialog is hidden. On success, the
 * view gets enterForCallback(true). The request's subscription is handed to the base presenter
 * through addDisposable.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.detail.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.data.req.substractfat.SFCDEnterForReq;

import io.reactivex.disposables.Disposable;

public class SubstractFatCamDetailPresenter extends AbsBasePresenter<ISubstractFatCamDetailContract.IView> implements ISubstractFatCamDetailContract.IPresetner {

    @Override
    public void enterFor(String stage_id, String lossfat_id, String weight, String weight_source, String body_type,
                         String inputArmCircumference, String inputThighCircumference) {
            // The seven arguments go into the request object in the same order the contract
            // declares them.
            HttpLoader.getInstance().post(new SFCDEnterForReq(stage_id, lossfat_id, weight, weight_source, body_type, inputArmCircumference, inputThighCircumference), new HttpCallback<FatScaleMeasureBean>() {
                @Override
                public void onError(int errorCode, Throwable error) {
                    // The toast is shown even when no view is attached, because it does not need
                    // one.
                    ToastUtils.show(error);
                    // The view may have gone away while the request was in flight, so every
                    // callback checks for it before touching the UI.
                    if (getView() != null) {
                        getView().hideLoadingDialog();
                    }
                }

                @Override
                public void onSuccess(FatScaleMeasureBean data, int code, String msg) {
                    if (getView() != null) {
                        getView().enterForCallback(true);
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    // The subscription is registered with the base presenter, which keeps it with
                    // the presenter's other subscriptions.
                    addDisposable(disposable);
                }
            });
    }
}
