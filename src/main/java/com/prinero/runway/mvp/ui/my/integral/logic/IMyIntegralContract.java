/*
 * Pairs the integral screen's view, which receives one page of entries, with a presenter that
 * loads a page for a user.
 */
package com.prinero.runway.mvp.ui.my.integral.logic;

import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.my.integral.IntegralInfoBean;

/**
 * 我的积分
 */
public interface IMyIntegralContract {
    interface IView{
        void getDataCallback(ApiListResp<IntegralInfoBean> resp);
    }

    interface IPresenter{
        void getData(long userId,int page);
    }
}
