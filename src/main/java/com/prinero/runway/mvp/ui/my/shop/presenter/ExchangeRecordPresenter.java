/*
 * Loads the paged list of exchange orders from orderList and hands each page to the
 * AbsListPresenter list handling.
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ExchangeRecordResp;
import com.prinero.runway.mvp.ui.my.shop.contract.IExchangeRecordContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ExchangeRecordPresenter extends AbsListPresenter<IExchangeRecordContract.IView> implements IExchangeRecordContract.IPresenter {

    @Override
    public void loadData(boolean isLoadMore) {

        HashMap<String, Object> param = new HashMap<>();
        // Same paging as the coin record list: the inherited page counter and a fixed page size of
        // 20 sent as a string.
        param.put("page", page);
        param.put("page_size", "20");

        if (null != getView()) {
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("orderList", param, new HttpCallback<ApiListResp<ExchangeRecordResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }

            @Override
            public void onSuccess(ApiListResp<ExchangeRecordResp> resp, int code, String msg) {
                // Only the lists part of the ApiListResp wrapper is passed on, with isLoadMore
                // forwarded unchanged.
                loadListsuccess(isLoadMore, resp.getLists());
            }
        });
    }
}
