/*
 * Loads one page of fat-scale measurement records for the history list. The page number comes from
 * the inherited page field. loadMore is passed unchanged to loadListError or loadListsuccess so
 * the base list presenter can tell a first load from a next-page load.
 */
package com.prinero.runway.mvp.ui.fat.fragment.logic;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.data.req.fat.LoadFatScaleMeasureListReq;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FatScaleResultHistoryPresenter extends AbsListPresenter {
    @Override
    public void loadData(final boolean loadMore) {
        // page is the inherited counter, read at the moment the request is built.
        HttpLoader.getInstance().post(new LoadFatScaleMeasureListReq(page),
                new HttpCallback<List<FatScaleMeasureBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(int statusCode, Throwable e) {
                        loadListError(loadMore, e);
                    }

                    @Override
                    public void onSuccess(List<FatScaleMeasureBean> response, int code, String msg) {
                        loadListsuccess(loadMore, response);
                    }
                });
    }
}
