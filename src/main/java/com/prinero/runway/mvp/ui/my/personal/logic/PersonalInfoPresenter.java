/*
 * Connects the personal-info view to PersonalInfoModelImpl. Each public method starts a model
 * request and forwards the result to the view held in mViewRef. Results are delivered only while
 * that reference still holds a view; otherwise they are dropped.
 */
package com.prinero.runway.mvp.ui.my.personal.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.mvp.ui.login.logic.SettingDataContract;

import java.util.List;

public class PersonalInfoPresenter<T extends PersonalInfoContract.View> extends BasePresenter<T> {

    private final PersonalInfoModelImpl  personalInfoModel;


    public PersonalInfoPresenter(Context context) {
        // One model per presenter, built with the given context, which its requests use for
        // progress display and the user id.
        personalInfoModel = new PersonalInfoModelImpl(context);
    }

    //获取标签库
    public void getLabelList(){
        personalInfoModel.getLabelList(new SettingDataContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(List<LabelListBean> labelListBeanList) {
                if (mViewRef.get() != null) {
                    mViewRef.get().getLabelListDone(labelListBeanList);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //修改用户个人信息
    public void updateUser(long userId, String nick_name, String   personality_sign, String birthday,String height ,int sex, String weight,  String province, String city){
        // Only the success callback is wired here; failure toasts happen inside the model.
        personalInfoModel.updateUser(new PersonalInfoContract.Model.ModelUpdateUserListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (mViewRef.get() != null) {
                    mViewRef.get().updateUserDone(httpResult);
                }
            }
        },userId,nick_name, personality_sign,birthday, height, sex, weight, province, city);
    }

}
