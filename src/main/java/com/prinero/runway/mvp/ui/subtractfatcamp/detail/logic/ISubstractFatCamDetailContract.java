/*
 * Declares the contract between the camp detail screen and its presenter. The presenter sends a
 * sign-up built from seven strings, and the view is told of success through a boolean callback.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.detail.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

public interface ISubstractFatCamDetailContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresetner>{

        //立即报名回调
        void enterForCallback(boolean falg);
    }

    /**
     * The presenter is typed to this contract's own view, so it can call enterForCallback.
     */
    interface IPresetner extends IBaseMvpContract.IBaseMvpPresenter<IView>{

        //立即报名
        void enterFor(String stage_id, String lossfat_id,  String weight, String weight_source, String body_type,
                      String inputArmCircumference, String inputThighCircumference);
    }
}
