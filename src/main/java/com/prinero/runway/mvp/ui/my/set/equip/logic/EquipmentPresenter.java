/*
 * Presenter for the equipment screens. It owns a model built from the given context and exposes
 * one method per request. Successful results go to the view held in mViewRef, which comes from
 * BasePresenter, and are discarded if get() returns null. Errors are shown as a short toast and
 * never reach the view.
 */
package com.prinero.runway.mvp.ui.my.set.equip.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.EquInfoBean;
import com.prinero.runway.bean.my.EquipmentBean;
import com.prinero.runway.util.NToast;

import java.util.List;

public class EquipmentPresenter<T extends EquipmentContract.View> extends BasePresenter<T> {

    private EquipmentModelImpl equipmentModel;

    public EquipmentPresenter(Context context) {
        equipmentModel = new EquipmentModelImpl(context);
    }

    //我的设备列表
    public void getEquList(long userID) {

        equipmentModel.getEquList(userID, new EquipmentContract.Model.getEquListListener() {
            @Override
            public void onSuccess(List<EquipmentBean> data) {
                // A result can arrive after the view has gone. When get() returns null the result
                // is dropped rather than delivered.
                if (mViewRef.get() != null) {
                    mViewRef.get().equipmentList(data);
                }
            }

            @Override
            public void onError(String msg) {
                // The toast appears whether or not a view is still attached.
                NToast.shortToast( msg);
            }
        });
    }

    //我的设备详情
    public void getEquInfo(long userID, int eqID, String eqUUID) {

        equipmentModel.getEquInfo(userID, eqID, eqUUID, new EquipmentContract.Model.getEquInfoListener() {
            @Override
            public void onSuccess(EquInfoBean data) {
                if (mViewRef.get() != null) {
                    mViewRef.get().equipmentInfo(data);
                }
            }

            @Override
            public void onError(String msg) {
                NToast.shortToast( msg);
            }
        });
    }

    //添加器械
    public void addEqu(long userID, int type, String equName, int brandID, int typeID) {

        equipmentModel.addEqu(userID, type, equName, brandID, typeID, new EquipmentContract.Model.addEquListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (mViewRef.get() != null) {
                    // The view receives the raw HttpResult, so any status check on it happens in
                    // the view.
                    mViewRef.get().addEquipment(httpResult);
                }
            }

            @Override
            public void onError(String msg) {
                NToast.shortToast( msg);
            }
        });
    }

}
