/*
 * Defines the equipment feature's MVP contract. The Model has three remote calls, each reporting
 * through its own listener with either onSuccess or an error message. The View receives the
 * results, and the presenter bridges the two by turning Model callbacks into View calls.
 */
package com.prinero.runway.mvp.ui.my.set.equip.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.my.EquInfoBean;
import com.prinero.runway.bean.my.EquipmentBean;

import java.util.List;

/**
 * 描述 我的设备
 */
public interface EquipmentContract {
    interface Model {

        interface getEquListListener {
            void onSuccess(List<EquipmentBean> data);

            void onError(String msg);

        }

        interface getEquInfoListener {
            void onSuccess(EquInfoBean data);

            void onError(String msg);

        }

        interface addEquListener {
            void onSuccess(HttpResult httpResult);

            void onError(String msg);

        }

        //我的设备列表
        void getEquList(long userID, getEquListListener listener);

        //我的设备详情
        void getEquInfo(long userID, int eqID, String eqUUID, getEquInfoListener listener);

        //添加器械
        void addEqu(long userID, int type, String equName, int brandID, int typeID, addEquListener listener);
    }

    /**
     * Each method receives one successful Model result. No method here takes an error.
     */
    interface View {
        //我的设备列表
        void equipmentList(List<EquipmentBean> list);

        //我的设备详情
        void equipmentInfo(EquInfoBean bean);

        //添加器械
        void addEquipment(HttpResult bean);
    }
}
