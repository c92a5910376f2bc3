/*
 * Pairs the fat-scale detail view and presenter, each typed on the other, so the presenter can
 * call back into exactly these view methods.
 */
package com.prinero.runway.mvp.ui.fat.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.data.resp.fat.LoadFatPlanStatusResp;
import com.prinero.runway.data.resp.fat.SaveWaistAndHipResp;

public interface IFatScaleDetailContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresetner> {
        void onSetWaistAndHipCallback(boolean success, SaveWaistAndHipResp resp);
        void onLoadFatPlanStatusCallback(LoadFatPlanStatusResp resp);
        /**
         * Receives the plan-status response type, since the create-plan request returns it.
         */
        void onCreateSportPlanCallback(LoadFatPlanStatusResp resp);
    }

    interface IPresetner extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void setWaistAndHip(final String waist, final String hip, final String weight);
        void loadFatPlanStatus(final boolean needShowLoadingDialog);
        void createSprotPlan(final String type);
    }
}
