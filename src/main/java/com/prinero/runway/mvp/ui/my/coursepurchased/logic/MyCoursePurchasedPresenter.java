package com.prinero.runway.mvp.ui.my.coursepurchased.logic;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.data.req.my.LoadCoursePurchasedReq;
import com.prinero.runway.data.resp.page.PageResp;

import io.reactivex.disposables.Disposable;

public class MyCoursePurchasedPresenter extends AbsListPresenter {

    @Override
    public void loadData(final boolean isLoadMore) {
        // page comes from AbsListPresenter; isLoadMore is passed unchanged to both the success and
        // error handlers.
        HttpLoader.getInstance().post(new LoadCoursePurchasedReq(page), new HttpCallback<PageResp<CourseBean>>() {
            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }

            @Override
            public void onSuccess(PageResp<CourseBean> resp, int code, String msg) {
                loadListsuccess(isLoadMore, resp.getLists());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Each request's subscription goes to addDisposable so the presenter keeps track
                // of it.
                addDisposable(d);
            }
        });
    }
}
