/*
 * Relays a running screen's countdown and sport-record uploads between its view and a
 * RunningModelImpl that it creates itself. Each public method gives the model an anonymous
 * listener that forwards results to the view held in the inherited mViewRef. Before each call it
 * checks that mViewRef still yields a view, so a late callback is dropped instead of reaching a
 * missing view. startTimer and onStopTimer work as a pair; without the stop call, the countdown
 * keeps calling back until it ends.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.AddSportDataBean;
import com.prinero.runway.bean.home.AddSportDataResultInfo;

import java.util.List;

public class RunningPresenter<T extends RunningContract.View> extends BasePresenter<T> {

    private final RunningContract.Model mModel;
    private final Context mContext;

    public RunningPresenter(Context context) {
        this.mContext = context;
        // The model is built here rather than passed in, and it shares the same Context for its
        // progress subscribers.
        mModel = new RunningModelImpl(mContext);
    }

    /**
     * 开始倒计时
     */
    public void startTimer() {
        mModel.skipTimer(new RunningContract.Model.ModelOnLoadListener() {
            @Override
            public void onSkip(int i) {
                // Ticks arrive from the model as 3, 2, 1, 0 and are passed through unchanged.
                if (mViewRef.get() != null) {
                    mViewRef.get().onDownTimeDone(i);
                }
            }

            @Override
            public void onComplete() {
                // Fires when the countdown ends, unless onStopTimer cancelled it first.
                if (mViewRef.get() != null) {
                    mViewRef.get().onDownTimeFinishDone();
                }
            }
        });
    }

    public void onStopTimer() {
        mModel.stopTimer();
    }

    public void addSportData(AddSportDataBean addSportDataBean) {
        // Success and failure go to the same view methods that addSportPlanData uses, so the view
        // cannot tell which upload produced a result.
        mModel.addSportData(addSportDataBean, new RunningContract.Model.ModelAddSportDataListener() {
            @Override
            public void onSuccess(AddSportDataResultInfo addSportDataResultInfo) {
                if (mViewRef.get() != null) {
                    mViewRef.get().addSportDataResult(addSportDataResultInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().addSportDataFailed(code, msg);
                }
            }
        });
    }

    /**
     * 添加课程运动记录
     *
     * @param user_id 会员id
     * @param sport_type 课程运动类型
     * @param equip_id 设备ID
     * @param total_kilometer 课程里程
     * @param total_time 课程时间
     * @param addSportDataBeanLit
     */
    public void addSportPlanData(long user_id, int sport_type, String equip_id, int total_kilometer, int total_time,List<AddSportDataBean> addSportDataBeanLit) {

        // Passes the arguments straight through; the list is not checked or copied in this class.
        mModel.addSportPlanData(user_id, sport_type, equip_id, total_kilometer, total_time,addSportDataBeanLit, new RunningContract.Model.ModelAddSportDataListener() {
            @Override
            public void onSuccess(AddSportDataResultInfo addSportDataResultInfo) {
                if (mViewRef.get() != null) {
                    mViewRef.get().addSportDataResult(addSportDataResultInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().addSportDataFailed(code, msg);
                }
            }
        });
    }

}
