/*
 * Pairs a course payment view with its presenter, which loads user info and pays by channel type
 * or by coupon.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.my.OwnMessageBean;

public interface ICoursePaymentContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter>{

        void paySuccess();

        void loadUserInfoCallback(OwnMessageBean bean);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView>{
        void loadUserInfo();
        void payWithThreePart(int id, int type);
        void payWithCoupon(String cid);
    }
}
