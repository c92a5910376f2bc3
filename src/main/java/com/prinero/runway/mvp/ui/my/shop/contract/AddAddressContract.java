/*
 * Pairs the view and presenter for the add or edit address screen. The presenter loads regions in
 * three levels. getCityData takes a province code and getAreaData a city code, and each level's
 * result reaches the view through its own success callback. Saving, editing and deleting go
 * through the same presenter, and errors are sent to the view as a message.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.mvp.ui.my.shop.bean.req.AddAddressReq;
import com.prinero.runway.mvp.ui.my.shop.bean.req.ModifyAddressReq;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.AddressPubResp;

import java.util.List;

/**
 * 新增/修改收货地址
 */
public class AddAddressContract {

    public interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        void showError(String msg);

        void getProvinceDataSuccess(List<AddressPubResp> provinces);

        void getCityDataSuccess(List<AddressPubResp> cities);

        void getAreaDataSuccess(List<AddressPubResp> areas);

        void saveAddressSuccess();

        /**
         * Called after delAddressItem finishes; it carries no result data.
         */
        void delAddressItemCallback();
    }

    public interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void getProvinceData();

        void getCityData(String provinceCode);

        void getAreaData(String cityCode);

        void saveAddress(AddAddressReq req);

        void modifyAddress(ModifyAddressReq req);
        void delAddressItem(String id);

    }
}
