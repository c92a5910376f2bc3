/*
 * Drives the fat-scale scan-and-measure screen: it uploads a weight and fat reading as a
 * measurement record, fetches the user's own profile, and saves a new target weight or birthday.
 * Each call is posted via HttpLoader, passes its Disposable to addDisposable on subscribe, and
 * reports back through a view callback guarded by a null check. The view gets one callback per
 * request on every path except an upload failure, which only toasts and hides the loading dialog.
 */
package com.prinero.runway.mvp.ui.fat.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.common.log.LogUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.data.req.fat.CreateMeasureRecordReq;
import com.prinero.runway.data.req.user.OwnMessageReq;
import com.prinero.runway.data.req.user.UpdateBirthdayReq;
import com.prinero.runway.data.req.user.UpdateTargetWeightReq;

import io.reactivex.disposables.Disposable;

public class FatScaleScanAndMeasurePresenter extends AbsBasePresenter<IFatScaleScanAndMeasureContract.IView>
        implements IFatScaleScanAndMeasureContract.IPresetner {
    @Override
    public void uploadMeasureData(String weight,String fat) {
        // Weight and fat go into the request as the caller's strings, unparsed; on success the
        // server's FatScaleMeasureBean is passed on with true.
        HttpLoader.getInstance().post(new CreateMeasureRecordReq(weight,fat), new HttpCallback<FatScaleMeasureBean>() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e);
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(FatScaleMeasureBean bean, int code, String msg) {
                LogUtils.e("上报成功");
                if (getView() != null) {
                    getView().onUploadMeasureCallback(true, bean);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    private int mPage = 0;
    @Override
    public void loadOwnMessage() {
        HttpLoader.getInstance().post(new OwnMessageReq(), new HttpCallback<OwnMessageBean>() {
            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().onLoadUserInfoCallback(false, null);
                }
            }

            @Override
            public void onSuccess(OwnMessageBean bean, int code, String msg) {
                if (getView() != null) {
                    getView().onLoadUserInfoCallback(true, bean);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void updateTargetWeight(final String newTargetWeight) {
        // This is a raw HttpCallback, so the response body arrives as Object and is ignored.
        HttpLoader.getInstance().post(new UpdateTargetWeightReq(newTargetWeight), new HttpCallback() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e);
                if (getView() != null) {
                    getView().onUpdateTargetWeightCallback(false, newTargetWeight);
                }
            }

            @Override
            public void onSuccess(Object o, int code, String msg) {
                if (getView() != null) {
                    getView().onUpdateTargetWeightCallback(true, newTargetWeight);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void updateBirthday(final String newBirthdayValue) {
        // Follows the same pattern as updateTargetWeight: the response is ignored and the
        // requested birthday is echoed with the success flag.
        HttpLoader.getInstance().post(new UpdateBirthdayReq(newBirthdayValue), new HttpCallback() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e);
                if (getView() != null) {
                    getView().onUpdateBirthdayCallback(false, newBirthdayValue);
                }
            }

            @Override
            public void onSuccess(Object o, int code, String msg) {
                if (getView() != null) {
                    getView().onUpdateBirthdayCallback(true, newBirthdayValue);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
