/*
 * Declares the view callbacks that the medal presenters pass server results to, one per request,
 * and a presenter side with a single data request.
 */
package com.prinero.runway.mvp.ui.my.medal.logic;

import com.prinero.runway.bean.my.medal.MedalDetailBean;
import com.prinero.runway.bean.my.medal.MyMedalsBean;

public interface IMyMedalsContract {
    interface IView{
        void getDataMyMedalsCallback(MyMedalsBean data);
        void getDataMedalDetailCallback(MedalDetailBean data);
        void getDataMedalWallCallback(MyMedalsBean data);
    }
    interface IPresenter {
        void getData();
    }
}
