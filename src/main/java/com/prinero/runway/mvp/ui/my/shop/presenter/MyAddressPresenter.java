/*
 * Lists the user's saved addresses and deletes one on request. Loading goes through the
 * AbsListPresenter success and error hooks, while deletion reports straight to the view with no
 * payload, and the presenter does not reload the list afterwards.
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.MyAddressResp;
import com.prinero.runway.mvp.ui.my.shop.contract.MyAddressContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyAddressPresenter extends AbsListPresenter<MyAddressContract.IView> implements MyAddressContract.IPresenter {


    private int page = 1;
    private int pageSize = 10;

    @Override
    public void loadData(boolean isLoadMore) {

        // The request map stays empty, so no page or page size is sent with this list request.
        HashMap<String, Object> params = new HashMap<>();

        if (null != getView()) {
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("userAddressList", params, new HttpCallback<ApiListResp<MyAddressResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }

            @Override
            public void onSuccess(ApiListResp<MyAddressResp> resp, int code, String msg) {

                // The list inside the ApiListResp wrapper is handed to the base class along with
                // isLoadMore.
                loadListsuccess(isLoadMore, resp.getLists());
            }
        });

    }

    @Override
    public void getAddressData(boolean isRefresh) {


    }

    @Override
    public void delAddressItem(String addressId) {
        Map<String, Object> params = new HashMap<>();
        params.put("address_id", addressId);

        if (null != getView()) {
            getView().showLoadingDialog();
        }


        HttpLoader.getInstance().post("address/delete-address", params, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (null != getView() && null != e) {
                    // Hides the dialog first, then shows the throwable's message as a toast.
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }

            @Override
            public void onSuccess(BaseBean resp, int code, String msg) {
                if (null != getView()) {
                    getView().hideLoadingDialog();
                    // delAddressItemCallback carries no data, so any refresh of the list after a
                    // delete happens in the view.
                    getView().delAddressItemCallback();
                }
            }
        });
    }
}
