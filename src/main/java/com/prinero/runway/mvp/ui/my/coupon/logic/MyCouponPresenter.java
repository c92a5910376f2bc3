/*
 * Loads one page of course coupons per call for MyCouponListFragment. loadData posts a request
 * through the shared HttpLoader, choosing the request class from mType. The result or error goes
 * to the AbsListPresenter list helpers together with isLoadMore. Unless setType runs first, the
 * already-used default is used.
 */
package com.prinero.runway.mvp.ui.my.coupon.logic;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.data.bean.my.CourseCouponBean;
import com.prinero.runway.data.req.my.LoadCourseCouponNotUsedReq;
import com.prinero.runway.data.req.my.LoadCourseCouponReq;
import com.prinero.runway.data.resp.page.PageResp;
import com.prinero.runway.mvp.ui.my.coupon.fragment.MyCouponListFragment;

import io.reactivex.disposables.Disposable;

public class MyCouponPresenter extends AbsListPresenter<IMyCouponContract.IView> implements IMyCouponContract.IPresenter {

    private int mType = MyCouponListFragment.TYPE_ALREADY_USED;

    @Override
    public void loadData(final boolean isLoadMore) {
        // page is inherited from AbsListPresenter. TYPE_ALREADY_USED sends LoadCourseCouponReq,
        // and every other type, TYPE_NOT_USED included, sends LoadCourseCouponNotUsedReq.
        HttpLoader.getInstance().post(mType == MyCouponListFragment.TYPE_ALREADY_USED ? new LoadCourseCouponReq(page) : new LoadCourseCouponNotUsedReq(page),
                new HttpCallback<PageResp<CourseCouponBean>>() {
            @Override
            public void onError(int errorNo, Throwable e) {
                loadListError(isLoadMore, e);
            }

            @Override
            public void onSuccess(PageResp<CourseCouponBean> data, int code, String message) {
                loadListsuccess(isLoadMore, data.getLists());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the request's subscription to the base presenter so it can be disposed
                // along with the presenter's other requests.
                addDisposable(d);
            }

        });
    }


    @Override
    public void setType(int type) {
        this.mType = type;
    }
}
