/*
 * Turns the model's callbacks into view calls for the repair screen, building its own model from
 * the constructor's context. Both methods look up the view through the inherited mViewRef and skip
 * the call when it returns null, so a detached view gets nothing. A failed repair only shows a
 * toast. A failed list load shows a toast and also reports the failure to the view.
 */
package com.prinero.runway.mvp.ui.my.set.repair.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.RepairBean;
import com.prinero.runway.util.NToast;

import java.util.ArrayList;
import java.util.List;

public class RepairPresenter<T extends RepairContract.View> extends BasePresenter<T>{

    private RepairModelImpl repairModel;
    public RepairPresenter(Context context){
        repairModel = new RepairModelImpl(context);
    }

    public void equipmentRepair(long userId, String title, String desc, String linkman, String phone, String email, String equipmentPassword, String equipmentSerial){
        repairModel.equipmentRepair(userId, title, desc, linkman, phone, email, equipmentPassword, equipmentSerial, new RepairContract.Model.equipmentRepairListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (mViewRef.get() != null) {
                    // The view gets the server's own success flag and message, so a response that
                    // arrived can still report failure.
                    mViewRef.get().equipmentRepairSuccess(httpResult.isSuccess(), httpResult.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                NToast.shortToast(errorMsg);
            }
        });
    }

    public void getRepairRecordList(long userId){
        repairModel.getRepairRecordList(userId, new RepairContract.Model.GetRepairListListener() {
            @Override
            public void onSuccess(List<RepairBean> lists) {
                if(mViewRef.get() != null){
                    mViewRef.get().onFetchRepairListResult(true, "", lists);
                }
            }

            @Override
            public void onError(String errorMsg) {
                NToast.shortToast(errorMsg);
                if(mViewRef.get() != null){
                    // An empty list rather than null is passed, so the view can render it without
                    // a null check.
                    mViewRef.get().onFetchRepairListResult(false, errorMsg, new ArrayList<>());
                }
            }
        });
    }
}
