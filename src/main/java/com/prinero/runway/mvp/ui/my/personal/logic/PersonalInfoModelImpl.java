/*
 * Sends the personal-info requests through the inherited apiUtil, each wrapped in a
 * ProgressSubscriber built with the stored context. Every method first assigns the inherited
 * getResultOnNext field a new callback and then hands it to the subscriber, so a later call
 * replaces the field but not the callback an earlier subscriber already holds. Label results and
 * errors go to the caller's listener, while upload and update errors appear only as toasts.
 */
package com.prinero.runway.mvp.ui.my.personal.logic;

import android.content.Context;
import android.text.TextUtils;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.bean.UpFileBean;
import com.prinero.runway.mvp.ui.login.logic.SettingDataContract;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import java.io.File;
import java.util.List;

public class PersonalInfoModelImpl extends BaseModel implements PersonalInfoContract.Model {
    /**
     * Used both for the progress subscribers and for reading the stored user id.
     */
    private final Context mContext;

    public PersonalInfoModelImpl(Context context){
        mContext = context;
    }

    @Override
    public void getLabelList(final SettingDataContract.Model.ModelOnLoadListener modelOnLoadListener) {
        getResultOnNext = new ObserverOnNextListener<List<LabelListBean>>() {
            @Override
            public void onNext(List<LabelListBean> labelListBeanList) {
                modelOnLoadListener.onComplete(labelListBeanList);
            }

            @Override
            public void onError(int code, String message) {
                modelOnLoadListener.onError(message);
            }
        };
        // The user id becomes a string by concatenation; unlike upload and update, this subscriber
        // gets false as its third argument.
        apiUtil.getLabelList(new ProgressSubscriber<>(getResultOnNext, mContext,false), SPUtils.getUserId(mContext)+"");
    }

    @Override
    public void uploadFile(final ModelUploadFileListener modelUploadFileListener, File file) {
        getResultOnNext = new ObserverOnNextListener<UpFileBean>() {
            @Override
            public void onNext(UpFileBean upFileBean) {
                modelUploadFileListener.onSuccess(upFileBean);
            }

            @Override
            public void onError(int code, String message) {
                // An upload failure only shows the message; the caller's listener is not called.
                NToast.shortToast(message);
            }
        };
        apiUtil.uploadFile(new ProgressSubscriber<>(getResultOnNext, mContext,true), file);
    }

    @Override
    public void updateUser(final ModelUpdateUserListener modelUpdateUserListener,long userId, String nick_name, String   personality_sign, String birthday, String height, int sex,String weight, String province, String city) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // A nonzero code goes to the listener. Code 0 shows the server message as a toast
                // when it is non-empty, so code 0 with an empty message produces no visible
                // result.
                if (httpResult.getCode()!=0){
                    modelUpdateUserListener.onSuccess(httpResult);
                }else {
                    if (!TextUtils.isEmpty(httpResult.getMessage())){
                        NToast.shortToast(httpResult.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                NToast.shortToast(message);
            }
        };

        apiUtil.updateUser(
                new ProgressSubscriber(getResultOnNext,mContext,true),
                3,
                userId,
                nick_name,
                personality_sign,
                birthday,
                height,
                sex,
                weight,
                province,
                city);
    }
}
