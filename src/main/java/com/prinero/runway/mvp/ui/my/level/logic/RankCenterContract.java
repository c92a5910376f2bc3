/*
 * Contract for the ranking center: the model fetches member data for a type string and reports a
 * RecenterNewInfo or an error message, which the view receives through memberMessageResult.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import com.prinero.runway.bean.my.RecenterNewInfo;

/**
 * 排行榜的接口
 */
public interface RankCenterContract {

    public interface View {
        void memberMessageResult(RecenterNewInfo recenterInfoBean);
    }

    interface Model{
        void memberMessage(String type, ModelOnLoadListener modelOnLoadListener);

        interface ModelOnLoadListener {
            void onComplete(RecenterNewInfo recenterInfoBean);

            void onError(String message);
        }

    }

}
