/*
 * Loads the paged history of baby coin records and, with each page, pushes the remaining coin
 * balance to the view before the list is handled by AbsListPresenter.
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.BabyCoinsRecordListOutResp;
import com.prinero.runway.mvp.ui.my.shop.contract.IBabyCoinsRecordListContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BabyCoinsRecordListPresenter extends AbsListPresenter<IBabyCoinsRecordListContract.IView> implements IBabyCoinsRecordListContract.IPresenter {

    @Override
    public void loadData(boolean isLoadMore) {
        HashMap<String, Object> param = new HashMap<>();
        // page is the counter inherited from AbsListPresenter; this method reads it but never
        // changes it. page_size is sent as the string 20.
        param.put("page", page);
        param.put("page_size", "20");

        if (null != getView()) {
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("v1/baby-coin/list", param, new HttpCallback<BabyCoinsRecordListOutResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                // Failure handling, including how isLoadMore affects it, is left to
                // AbsListPresenter.
                loadListError(isLoadMore, e);
            }

            @Override
            public void onSuccess(BabyCoinsRecordListOutResp resp, int code, String msg) {

                // The balance is set before the list is handed over, and only for a non-null
                // response; a null response still reaches loadListsuccess as a null list.
                if(null != resp && null != getView()){
                    getView().setCoins(resp.getRemain_gold());
                }

                loadListsuccess(isLoadMore, null == resp ? null : resp.getLists());
            }
        });
    }
}
