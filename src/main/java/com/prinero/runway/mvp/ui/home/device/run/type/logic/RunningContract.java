/*
 * Declares the contract between a running screen's view, its presenter and its model for a start
 * countdown and for uploading sport records. The model reports countdown ticks and completion
 * through ModelOnLoadListener, and upload outcomes through ModelAddSportDataListener. The
 * presenter relays each of these to the matching View method.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.logic;

import com.prinero.runway.bean.home.AddSportDataBean;
import com.prinero.runway.bean.home.AddSportDataResultInfo;

import java.util.List;

public interface RunningContract {

    interface View {
        //倒计时回调
        void onDownTimeDone(int i);

        /**
         * Called once, when the countdown runs out after its last onDownTimeDone tick.
         */
        void onDownTimeFinishDone();

        void addSportDataResult(AddSportDataResultInfo addSportDataResultInfo);

        /**
         * Receives the error code and message from the upload; the model has already shown msg as
         * a toast before this point.
         */
        void addSportDataFailed(int code, String msg);

    }

    interface Model {
        //倒计时回调
        interface ModelOnLoadListener {
            void onSkip(int i);

            void onComplete();
        }

        /**
         * Starts a countdown that reports to the given listener; stopTimer cancels it.
         */
        void skipTimer(ModelOnLoadListener modelOnLoadListener);

        void stopTimer();

        interface ModelAddSportDataListener {
            void onSuccess(AddSportDataResultInfo addSportDataResultInfo);

            void onFailed(int code, String msg);
        }

        void addSportData(AddSportDataBean addSportDataBean, ModelAddSportDataListener addSportDataListener);

        /**
         * 添加课程运动记录
         *
         * @param user_id             会员id
         * @param sport_type          课程运动类型
         * @param equip_id            设备ID
         * @param total_kilometer     课程里程
         * @param total_time          课程时间
         * @param addSportDataBeanLit
         */
        void addSportPlanData(long user_id, int sport_type, String equip_id, int total_kilometer, int total_time, List<AddSportDataBean> addSportDataBeanLit, ModelAddSportDataListener addSportDataListener);

    }

}
