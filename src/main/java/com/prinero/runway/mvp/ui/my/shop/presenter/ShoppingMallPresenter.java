/*
 * Loads the paged product list for the shopping mall screen through the list presenter base class.
 * loadData posts the inherited page counter with a fixed page size of 20. On either outcome it
 * hides the loading dialog first, then hands the result and the isLoadMore flag to the base
 * class's success or error handler.
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopComListResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopProductResp;
import com.prinero.runway.mvp.ui.my.shop.contract.ShoppingMallContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ShoppingMallPresenter extends AbsListPresenter<ShoppingMallContract.IView>
        implements ShoppingMallContract.IPresenter{

    @Override
    public void loadData(boolean isLoadMore) {
        String url = "/v1/goods/list";

        final HashMap<String, Object> params = new HashMap<>();
        // page is inherited; this method only reads it and never changes it.
        params.put("page", page);
        // The page size goes out as the string "20", while page goes out as whatever type the
        // inherited field holds.
        params.put("page_size", "20");

        if (getView() != null) {
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post(url, params, new HttpCallback<ShopComListResp<ShopProductResp>>() {
            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
                loadListError(isLoadMore, e);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ShopComListResp<ShopProductResp> baseArrResp, int code, String msg) {

                if (getView() != null) {
                    getView().hideLoadingDialog();
                }

                // Only the lists part of the response is forwarded, together with the same
                // isLoadMore flag the request was made with.
                loadListsuccess(isLoadMore, baseArrResp.getLists());

            }
        });
    }

}
