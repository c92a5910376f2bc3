/*
 * Loads one page of fat-loss camps from the lossFatList endpoint and passes the rows or the error
 * to the generic list base class. It also passes back whether the call was a load-more. Each
 * request asks for 20 items and uses the base class's current page value.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.list.logic;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.data.resp.subtractfat.SubtractFatCamListResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SubtractFatCamListPresenter extends AbsListPresenter<ISubtractFatCamListContract.IView> implements ISubtractFatCamListContract.IPresenter {

    @Override
    public void loadData(final boolean isLoadMore) {

        Map<String, Object> map = new HashMap<String, Object>();
        // The page size goes as the string "20", while page is sent as the base class's own value.
        map.put("page_size", "20");
        map.put("page", page);

        HttpLoader.getInstance().get("lossFatList", map, new HttpCallback<ApiListResp<SubtractFatCamListResp>>() {

            @Override
            public void onError(int errorCode, Throwable error) {
                // isLoadMore is passed back unchanged so the base class can tell a first load from
                // a load-more.
                loadListError(isLoadMore, error);
            }

            @Override
            public void onSuccess(ApiListResp<SubtractFatCamListResp> data, int code, String msg) {
                // A null body is reported to the list as an empty page.
                loadListsuccess(isLoadMore, data == null ? null : data.getLists());

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription is registered with the base presenter, which keeps it with its
                // other subscriptions.
                addDisposable(disposable);
            }
        });
    }
}
