/*
 * Fetches one page of devices over HTTP and hands the parsed ApiListResp to the attached view
 * through the device-list contract. The request is asynchronous, so the result arrives in the
 * callback after loadDeviceList has returned.
 */
package com.prinero.runway.mvp.ui.home.device.list.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.home.device.DeviceBean;
import com.prinero.runway.bean.home.device.DeviceListReq;

import io.reactivex.disposables.Disposable;

public class DeviceListPresenter extends AbsBasePresenter<IDeviceListContract.IView> implements
        IDeviceListContract.IPresenter {

    @Override
    public void loadDeviceList(int page) {
        HttpLoader.getInstance().get(new DeviceListReq(page), new HttpCallback<ApiListResp<DeviceBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiListResp<DeviceBean> data, int stateCode, String msg) {
                // The view may have detached while the request was in flight, so each callback
                // checks getView() before touching it.
                if (getView() != null) {
                    getView().loadDeviceListResult(data);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().showToast(e.getMessage(), true);
                    // Null signals failure, so loadDeviceListResult must handle a null page after
                    // the toast.
                    getView().loadDeviceListResult(null);
                }
            }
        });
    }
}
