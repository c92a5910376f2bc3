/*
 * Extends the generic list contract for the plan list: the view can switch to a no-network layout,
 * and the presenter takes a plan type that must be set before it loads.
 */
package com.prinero.runway.mvp.ui.home.plan.logic;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

/**
 * <pre>
 *     desc   : 约定view 和 presenter 行为
 * </pre>
 */
public interface IMyTrainPlanContract {
    interface IView extends IListContract.IListView<BaseBean> {
        void setNoNetworkLayout(boolean isResult);
    }


    interface IPresenter extends IListContract.IListPresenter {
        void setPlan_type(String plan_type);
    }
}
