/*
 * Implements the running-screen model: a short countdown built on Android's CountDownTimer, and
 * two sport-record uploads through the inherited apiUtil. skipTimer keeps its timer in mTimer so
 * that stopTimer can cancel it later. Each upload stores a new result observer in the inherited
 * getResultOnNext field and wraps it in a ProgressSubscriber bound to mContext. Both upload paths
 * handle the outcome the same way: they toast the error text, then pass the code and message on to
 * the caller's listener.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.logic;

import android.content.Context;
import android.os.CountDownTimer;

import com.lib.common.log.LogUtils;
import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.AddSportDataBean;
import com.prinero.runway.bean.home.AddSportDataResultInfo;
import com.prinero.runway.util.NToast;

import java.util.List;

public class RunningModelImpl extends BaseModel implements RunningContract.Model {

    /**
     * Used only to build each ProgressSubscriber, and kept for the model's lifetime.
     */
    private final Context mContext;

    public RunningModelImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Holds the most recently started countdown. It stays null until skipTimer first runs, which
     * is why stopTimer checks for null.
     */
    private CountDownTimer mTimer;
    private String TAG = "RunningModelImpl";

    @Override
    public void skipTimer(final ModelOnLoadListener modelOnLoadListener) {
        // Runs for 4900 ms with one tick per second, and the first tick fires at once. The ticks
        // see i = 4900/1000 - 1 = 3, then 2, 1 and 0 at about 3900, 2900 and 1900 ms left, and
        // onComplete follows at the end.
        mTimer = new CountDownTimer(4900, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //剩余整秒数减1
                int i = (int) (millisUntilFinished / 1000) - 1;
                LogUtils.e(TAG, "millisUntilFinished = " + millisUntilFinished);
                LogUtils.e(TAG, "i = " + i);
                //只回调非负值
                if (i >= 0) {
                    modelOnLoadListener.onSkip(i);
                }
            }

            @Override
            public void onFinish() {
                modelOnLoadListener.onComplete();
            }
        };
        mTimer.start();
    }

    @Override
    public void stopTimer() {
        // Does nothing if no countdown was started; cancelling keeps onComplete from firing.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void addSportData(AddSportDataBean addSportDataBean, final ModelAddSportDataListener addSportDataListener) {
        // Replaces any earlier observer in the shared field. The listener is captured here so the
        // asynchronous result reaches the caller that made this request.
        getResultOnNext = new ObserverOnNextListener<AddSportDataResultInfo>() {
            @Override
            public void onNext(AddSportDataResultInfo addSportDataResultInfo) {
                addSportDataListener.onSuccess(addSportDataResultInfo);
            }

            @Override
            public void onError(int code, String msg) {
                // The failure toast is shown here, so callers do not need to show msg again.
                NToast.shortToast(msg);
                addSportDataListener.onFailed(code, msg);
            }
        };
        // The arguments are positional, so their order must match the apiUtil.addSportData
        // parameters exactly. The bean's fields are unpacked one by one rather than sent as a
        // whole bean.
        apiUtil.addSportData(
                new ProgressSubscriber<AddSportDataResultInfo>(getResultOnNext, mContext, true),
                addSportDataBean.getUser_id(),
                addSportDataBean.getSport_type(),
                addSportDataBean.getEquip_id(),
                addSportDataBean.getTotal_kilometer(),
                addSportDataBean.getTotal_time(),
                addSportDataBean.getTotal_kcal(),
                addSportDataBean.getTotal_step(),
                addSportDataBean.getSpace_data(),
                addSportDataBean.getSpeed_data(),
                addSportDataBean.getStride_data(),
                addSportDataBean.getRate_stride_data(),
                addSportDataBean.getAnaerobic_time(),
                addSportDataBean.getPower_time(),
                addSportDataBean.getHeart_lung_time(),
                addSportDataBean.getFat_time(),
                addSportDataBean.getWarm_relax_time(),
                addSportDataBean.getSport_start_time(),
                addSportDataBean.getSport_end_time(),
                addSportDataBean.getSport_mode(),
                addSportDataBean.getGoal_type(),
                addSportDataBean.getGoal(),
                addSportDataBean.getDistance_data(),
                addSportDataBean.getHeartrate_datas()
        );
    }

    @Override
    public void addSportPlanData(long user_id, int sport_type, String equip_id, int total_kilometer, int total_time, List<AddSportDataBean> addSportDataBeanLit, final ModelAddSportDataListener addSportDataListener) {
        // Uses the same outcome handling as addSportData; only the request differs.
        getResultOnNext = new ObserverOnNextListener<AddSportDataResultInfo>() {
            @Override
            public void onNext(AddSportDataResultInfo addSportDataResultInfo) {
                addSportDataListener.onSuccess(addSportDataResultInfo);
            }

            @Override
            public void onError(int code, String msg) {
                NToast.shortToast(msg);
                addSportDataListener.onFailed(code, msg);
            }
        };
        // Sends the course totals and the whole list of beans in a single request.
        apiUtil.addSportPlanData(
                new ProgressSubscriber<AddSportDataResultInfo>(getResultOnNext, mContext, true),
                user_id,
                sport_type,
                equip_id,
                total_kilometer,
                total_time,
                addSportDataBeanLit
        );
    }
}
