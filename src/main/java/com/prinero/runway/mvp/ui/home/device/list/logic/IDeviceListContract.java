/*
 * Pairs the device-list view and presenter: loadDeviceList(page) requests a page, and
 * loadDeviceListResult receives it, or null when the request fails.
 */
package com.prinero.runway.mvp.ui.home.device.list.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.home.device.DeviceBean;

public interface IDeviceListContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadDeviceListResult(ApiListResp<DeviceBean> data);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadDeviceList(int page);
    }
}
