/*
 * Declares the two sides of the repair feature. The model takes a repair submission or a
 * record-list request for a user and answers through a listener passed with each call. The view
 * receives the outcome as a success flag and a message, plus the records for the list.
 */
package com.prinero.runway.mvp.ui.my.set.repair.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.my.RepairBean;

import java.util.List;

public interface RepairContract {
    interface View {
        void equipmentRepairSuccess(boolean success, String message);

        void onFetchRepairListResult(boolean isSuccess, String message, List<RepairBean> lists);
    }

    interface Model {
        interface equipmentRepairListener {
            void onSuccess(HttpResult body);

            void onError(String errorMsg);
        }

        interface GetRepairListListener {
            void onSuccess(List<RepairBean> lists);

            void onError(String errorMsg);
        }

        void equipmentRepair(long userId, String title, String desc, String linkman, String phone, String email, String equipmentPassword, String equipmentSerial, equipmentRepairListener repairListener);

        void getRepairRecordList(long userId, GetRepairListListener listener);
    }
}
