/*
 * Loads the user's plans a page at a time by posting plan_type, page_size "20" and the inherited
 * page value to /api/app/planList through HttpLoader. Results go to AbsListPresenter's
 * loadListsuccess or loadListError, except code 203, which switches the view to its no-network
 * layout. Each request's Disposable is handed to addDisposable.
 */
package com.prinero.runway.mvp.ui.home.plan.logic;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.my.MyTrainPlanResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyTrainPlanPresenter extends AbsListPresenter<IMyTrainPlanContract.IView> implements IMyTrainPlanContract.IPresenter {

    private String plan_type;

    @Override
    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    @Override
    public void loadData(final boolean isLoadMore) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Holds whatever setPlan_type last stored, which is null before the first call.
        paramsMap.put("plan_type", plan_type);
        paramsMap.put("page_size", "20");
        // page comes from AbsListPresenter and is put as its own type, while page_size is a fixed
        // string.
        paramsMap.put("page", page);
        HttpLoader.getInstance().post("/api/app/planList", paramsMap, new HttpCallback<ApiListResp<MyTrainPlanResp>>() {
            @Override
            public void onSuccess(ApiListResp<MyTrainPlanResp> bean, int resultcode, String resultmsg) {
                // A null bean triggers neither success nor error handling, so the view receives no
                // callback for that load.
                if (bean != null) {
                    getView().setNoNetworkLayout(true);
                    loadListsuccess(isLoadMore, bean.getLists());
                }
            }

            @Override
            public void onError(int code, Throwable t) {
                // For 203, the loading dialog is hidden here because loadListError is skipped;
                // every other code goes to the normal list error path.
                if (code == 203) {
                    getView().setNoNetworkLayout(false);
                    getView().hideLoadingDialog();
                } else {
                    loadListError(isLoadMore, t);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
