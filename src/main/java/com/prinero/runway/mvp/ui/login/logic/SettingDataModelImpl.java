/*
 * Loads profile labels for the stored user id and sends the user update in one of two steps chosen
 * by type. Both methods replace the inherited getResultOnNext callback and pass it to a new
 * ProgressSubscriber for the apiUtil call. Label failures go to onError. Update failures are
 * turned into an HttpResult, so the listener sees every outcome through onComplete.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;
import android.util.Log;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.util.SPUtils;

import java.util.HashMap;
import java.util.List;

public class SettingDataModelImpl extends BaseModel implements SettingDataContract.Model {

    private Context mContext;
    private String TAG = "SettingDataModelImpl";

    public SettingDataModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getLabelList(final SettingDataContract.Model.ModelOnLoadListener modelOnLoadListener) {

        getResultOnNext = new ObserverOnNextListener<List<LabelListBean>>() {
            @Override
            public void onNext(List<LabelListBean> labelListData) {
                modelOnLoadListener.onComplete(labelListData);
            }

            @Override
            public void onError(int errorCode, String message) {
                modelOnLoadListener.onError(message);
            }
        };
        // The stored user id is sent as a decimal string, so 42 becomes "42".
        apiUtil.getLabelList(new ProgressSubscriber<List<LabelListBean>>(getResultOnNext, mContext, false), SPUtils.getUserId(mContext)+"");
    }

    @Override
    public void updateUser(final int type, HashMap map, final SettingDataContract.Model.MessageModelOnLoadListener messageModelOnLoadListener) {
        // The map's values are cast without checks. user_id must hold a Long: a missing key fails
        // when unboxed, and an Integer fails the cast. The string fields must be String or null.
        long user_id = (long) map.get("user_id");
        String nick_nane = (String) map.get("nick_name");
        String gender = (String) map.get("gender");
        String birthday = (String) map.get("birthday");
        String head_img = (String) map.get("head_img");

        // A failed request reaches the listener as a result carrying its code and message.
        getResultOnNext=new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                Log.i(TAG, "onNext: "+httpResult.getMessage());
                messageModelOnLoadListener.onComplete(type,httpResult);
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.i(TAG, "onError: "+message);
                HttpResult failed = new HttpResult();
                failed.setCode(errorCode);
                failed.setMessage(message);
                messageModelOnLoadListener.onComplete(type, failed);
            }
        };
        // Type 1 also sends height and weight. Type 2 sends gym_purpose, which must be a non-null
        // Integer, and label. Any other type sends nothing, and the listener is never called.
        if (type==1){
            String height = (String) map.get("height");
            String weight = (String) map.get("weight");
            apiUtil.updateUser(new ProgressSubscriber(getResultOnNext,mContext,true),type,user_id,nick_nane,gender,birthday,head_img,height,weight);
        }else if (type==2){
            int gym_purpose = (int) map.get("gym_purpose");
            String label =(String)map.get("label");
            apiUtil.updateUser(new ProgressSubscriber(getResultOnNext,mContext,true),type,user_id,nick_nane,gender,birthday,head_img,gym_purpose,label);
        }
    }

}
