/*
 * Sends repair submissions and repair-record queries through the inherited apiUtil, wrapping each
 * request in a ProgressSubscriber built with the stored context. Each call replaces the inherited
 * getResultOnNext field with a fresh adapter. That adapter forwards onNext to the listener's
 * onSuccess and passes on only the message of an error, dropping its code.
 */
package com.prinero.runway.mvp.ui.my.set.repair.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.RepairBean;

import java.util.List;

public class RepairModelImpl extends BaseModel implements RepairContract.Model {

    /**
     * Context handed to every ProgressSubscriber this model creates; it is set once in the
     * constructor.
     */
    private Context context;

    public RepairModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void equipmentRepair(long userId, String title, String desc, String linkman, String phone, String email, String equipmentPassword, String equipmentSerial, equipmentRepairListener repairListener) {
        // The field is shared by both methods, so it holds the adapter of whichever request was
        // started last.
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult msgBean) {
                repairListener.onSuccess(msgBean);
            }

            @Override
            public void onError(int code, String msg) {
                // The numeric code is discarded here, so callers of this model cannot tell error
                // kinds apart.
                repairListener.onError(msg);
            }
        };
        apiUtil.equipmentRepair(new ProgressSubscriber<>(getResultOnNext, context, true), userId, title, desc, linkman, phone, email, equipmentPassword, equipmentSerial);
    }

    @Override
    public void getRepairRecordList(long userId, GetRepairListListener listener) {
        getResultOnNext = new ObserverOnNextListener<List<RepairBean>>() {
            @Override
            public void onNext(List<RepairBean> list) {
                listener.onSuccess(list);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(msg);
            }
        };
        apiUtil.getRepairList(new ProgressSubscriber<>(getResultOnNext, context, false), userId);
    }
}
