/*
 * Pairs the scan-and-measure view and presenter, each typed on the other; each presenter request
 * has one matching view callback.
 */
package com.prinero.runway.mvp.ui.fat.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;

public interface IFatScaleScanAndMeasureContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresetner> {
        void onUploadMeasureCallback(boolean success, FatScaleMeasureBean bean);
        void onLoadUserInfoCallback(boolean success, OwnMessageBean bean);
        /**
         * The String argument is the value that was requested, not one read from the server, for
         * success and failure alike.
         */
        void onUpdateTargetWeightCallback(boolean success, String newTargetWeight);
        void onUpdateBirthdayCallback(boolean success, String newBirthdayValue);
    }

    interface IPresetner extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadOwnMessage();
        void updateTargetWeight(final String newTargetWeight);
        void updateBirthday(final String newBirthdayValue);
        void uploadMeasureData(String weight,String fat);
    }
}
