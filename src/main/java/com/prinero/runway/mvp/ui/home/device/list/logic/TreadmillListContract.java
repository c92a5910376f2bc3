/*
 * Groups the treadmill list's view and model types; the model's listener returns a finished
 * EquipmentBean list.
 */
package com.prinero.runway.mvp.ui.home.device.list.logic;

import com.prinero.runway.bean.my.EquipmentBean;

import java.util.List;

public interface TreadmillListContract {

    interface View {

    }

    interface Model {

        interface ModelOnLoadListener {
            void onComplete(List<EquipmentBean> list);
        }
    }
}
