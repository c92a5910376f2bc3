/*
 * Declares the rank-center detail contract: a view callback taking a RankCenterDetailResp and a
 * presenter method getData with no arguments.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import com.prinero.runway.bean.my.RankCenterDetailResp;

public interface IRankCenterDetailContract {
    interface IView {
        void getDataCallback(RankCenterDetailResp rankCenterDetailResp);
    }

    interface IPresenter {
        void getData();
    }
}
