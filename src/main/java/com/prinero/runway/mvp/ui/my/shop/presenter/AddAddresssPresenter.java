/*
 * Drives the add and edit address screen: it loads the three-level region picker data, and
 * creates, updates or deletes an address, each as one HttpLoader POST whose callback reports back
 * to the view. Province, city and area lists all come from the same addressOption endpoint and
 * differ only in the city_code sent, so the view chains them by passing a chosen code into the
 * next call. Each callback checks getView() for null first, since a response can arrive after the
 * view is detached. Creating and editing both end in saveAddressSuccess, so the view handles them
 * alike.
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.mvp.ui.my.shop.bean.req.AddAddressReq;
import com.prinero.runway.mvp.ui.my.shop.bean.req.ModifyAddressReq;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.AddressPubResp;
import com.prinero.runway.mvp.ui.my.shop.contract.AddAddressContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAddresssPresenter extends AbsBasePresenter<AddAddressContract.IView> implements AddAddressContract.IPresenter {
    @Override
    public void getProvinceData() {

        HashMap<String, Object> params = new HashMap<>();
        // The top level is requested with the integer 0 as city_code, where the other two levels
        // send a code taken from an earlier selection.
        params.put("city_code", 0);

        // The loading dialog is shown here; the matching hideLoadingDialog runs inside the
        // callbacks below.
        if (null != getView()) {
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("addressOption", params, new HttpCallback<List<AddressPubResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                // The toast text is e.getMessage(), and this branch runs only when both a view and
                // a throwable are present.
                if (null != getView() && null != e) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }

            }

            @Override
            public void onSuccess(List<AddressPubResp> resp, int code, String msg) {
                if (null != getView()) {
                    // The list is handed to the view as received, before the dialog is hidden.
                    getView().getProvinceDataSuccess(resp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void getCityData(String codeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_code", codeId);

        HttpLoader.getInstance().post("addressOption", params, new HttpCallback<List<AddressPubResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (null != getView() && null != e) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }

            }

            @Override
            public void onSuccess(List<AddressPubResp> resp, int code, String msg) {
                if (null != getView()) {
                    getView().getCityDataSuccess(resp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void getAreaData(String codeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_code", codeId);

        HttpLoader.getInstance().post("addressOption", params, new HttpCallback<List<AddressPubResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (null != getView() && null != e) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }

            }

            @Override
            public void onSuccess(List<AddressPubResp> resp, int code, String msg) {
                if (null != getView()) {
                    getView().getAreaDataSuccess(resp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void saveAddress(AddAddressReq req) {

        Map<String, Object> params = new HashMap<>();
        params.put("city_code", req.area_id);
        params.put("address_detail", req.address);
        params.put("is_default", req.is_default);
        params.put("name", req.consignee_name);
        params.put("contact_phone", req.consignee_phone);

        if (null != getView()) {
            getView().showLoadingDialog();
        }

        // Only success or failure matters for createUserAddress, so the body is read as a plain
        // BaseBean and not used.
        HttpLoader.getInstance().post("createUserAddress", params, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (null != getView() && null != e) {
                    // Here the dialog is hidden before the toast, the reverse of the order in the
                    // region lookups.
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }

            @Override
            public void onSuccess(BaseBean resp, int code, String msg) {
                if (null != getView()) {
                    getView().hideLoadingDialog();
                    getView().saveAddressSuccess();
                }
            }
        });
    }

    @Override
    public void modifyAddress(ModifyAddressReq req) {

        Map<String, Object> params = new HashMap<>();
        params.put("address_id", req.address_id);
        params.put("city_code", req.area_id);
        params.put("address_detail", req.address);
        params.put("is_default", req.is_default);
        params.put("name", req.consignee_name);
        params.put("contact_phone", req.consignee_phone);
        if (null != getView()) {
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("saveUserAddress", params, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (null != getView() && null != e) {
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }

            @Override
            public void onSuccess(BaseBean resp, int code, String msg) {
                if (null != getView()) {
                    getView().hideLoadingDialog();
                    // Edits reuse saveAddressSuccess, so the callback alone does not tell the view
                    // whether a create or an update finished.
                    getView().saveAddressSuccess();
                }
            }
        });
    }

    @Override
    public void delAddressItem(String addressId) {

        Map<String, Object> params = new HashMap<>();
        params.put("address_id", addressId);

        if (null != getView()) {
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("deleteUserAddress", params, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (null != getView() && null != e) {
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }

            @Override
            public void onSuccess(BaseBean resp, int code, String msg) {
                if (null != getView()) {
                    getView().hideLoadingDialog();
                    getView().delAddressItemCallback();
                }
            }
        });
    }
}
