/*
 * Runs the three equipment requests through apiUtil, which is inherited from BaseModel. Each
 * method builds an ObserverOnNextListener that forwards either the data or the error message to
 * the caller's listener. It stores that observer in the shared getResultOnNext field and wraps it
 * in a ProgressSubscriber tied to the stored context. The field is overwritten on every call, so
 * it holds only the latest request's observer; each subscriber got its own reference when it was
 * built.
 */
package com.prinero.runway.mvp.ui.my.set.equip.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.EquInfoBean;
import com.prinero.runway.bean.my.EquipmentBean;

import java.util.List;

public class EquipmentModelImpl extends BaseModel implements EquipmentContract.Model {
    private Context context = null;

    public EquipmentModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getEquList(long userID, getEquListListener listener) {

        // The listener parameter is effectively final, which lets the anonymous observer capture
        // it.
        getResultOnNext = new ObserverOnNextListener<List<EquipmentBean>>() {
            @Override
            public void onNext(List<EquipmentBean> data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(int result, String msg) {
                // The numeric result code is dropped, so only the message reaches the caller.
                listener.onError(msg);
            }
        };
        // The third ProgressSubscriber argument is false here and in addEqu, but true for the
        // detail request.
        apiUtil.equipmentList(new ProgressSubscriber<List<EquipmentBean>>(getResultOnNext, context, false), userID);
    }

    @Override
    public void getEquInfo(long userID, int eqID, String eqUUID, getEquInfoListener listener) {

        getResultOnNext = new ObserverOnNextListener<EquInfoBean>() {
            @Override
            public void onNext(EquInfoBean data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(int result, String msg) {
                listener.onError(msg);
            }
        };
        // The user id, equipment id and UUID are passed through unchanged. No argument is checked
        // before the request is sent.
        apiUtil.equipmentInfo(new ProgressSubscriber<EquInfoBean>(getResultOnNext, context, true), userID, eqID, eqUUID);
    }

    @Override
    public void addEqu(long userID, int type, String equName, int brandID, int typeID, addEquListener listener) {

        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(int result, String msg) {
                listener.onError(msg);
            }
        };
        apiUtil.addEquipment(new ProgressSubscriber<HttpResult>(getResultOnNext, context, false), userID, type, equName, brandID, typeID);
    }
}
