/*
 * Forwards label-list and user-update requests from the view to SettingDataModelImpl and passes
 * the results back to the view while it is attached.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.util.LztLog;

import java.util.HashMap;
import java.util.List;

public class SettingDataPresenter<T extends SettingDataContract.View> extends BasePresenter<T>{

    private static final String TAG = "SettingDataPresenter";
    private SettingDataContract.Model mSettingDataModel;

    public SettingDataPresenter(Context context) {
        mSettingDataModel = new SettingDataModelImpl(context);
    }

    public void getLabelList (){
        mSettingDataModel.getLabelList(new SettingDataContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(List<LabelListBean> labelListData) {
                if (mViewRef.get()!=null) {
                    LztLog.i(TAG, "onComplete: "+labelListData);
                    mViewRef.get().getLabelListDone(labelListData);
                }
            }

            // Label-list failures are only logged; the view is not told.
            @Override
            public void onError(String msg) {
                LztLog.i(TAG, "onError: "+msg);
            }
        });
    }
    public void updateUser(int type,HashMap paramsMap){
        // The view receives both successes and failures here, because the model reports a failed
        // update as an HttpResult carrying the error code, so updateUserDone must check the code.
        // The type is passed back so the view knows which step finished.
        mSettingDataModel.updateUser(type, paramsMap, new SettingDataContract.Model.MessageModelOnLoadListener() {
            @Override
            public void onComplete(int type, HttpResult httpResult) {
                if (mViewRef.get()!=null){
                mViewRef.get().updateUserDone(type,httpResult);
                }
            }
        });
    }
}
