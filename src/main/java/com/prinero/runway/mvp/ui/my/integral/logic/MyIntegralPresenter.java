/*
 * Loads one page of integral entries from one of two endpoints, chosen once in the constructor,
 * and hands the result to the attached view. A progress dialog covers each request and is
 * dismissed on both success and error. On error the view receives null, so it must treat null as a
 * failed load.
 */
package com.prinero.runway.mvp.ui.my.integral.logic;

import android.content.Context;

import com.lib.http.callback.SimpleHttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.my.integral.IntegralInfoBean;
import com.prinero.runway.progress.ProgressDialogPresenter;

import java.util.HashMap;
import java.util.Map;

public class MyIntegralPresenter<T extends IMyIntegralContract.IView> extends ProgressDialogPresenter<T> {

    private String url;

    public MyIntegralPresenter(Context context,int type){
        super(context);
        // Type 0 selects the task list and any other value the record list; the choice cannot
        // change later.
        if(type==0){
            url= "/api/app/coinTask";
        }else{
            url= "/api/app/coinDetail";
        }
    }

    public void getData(int page){
        showProgressDialog();

        Map<String,Object> params=new HashMap<>();
        params.put("page",page);

        HttpLoader.getInstance().post(url, params, new SimpleHttpCallback<ApiListResp<IntegralInfoBean>>() {
            @Override
            public void onSuccess(ApiListResp<IntegralInfoBean> data, int code, String message) {
                // The view is held by reference and may be gone when the response arrives, so it
                // is checked before each callback.
                if(mViewRef.get() != null)
                    mViewRef.get().getDataCallback(data);
                dismissProgressDialog();
            }

            @Override
            public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                dismissProgressDialog();
                if(mViewRef.get() != null)
                    mViewRef.get().getDataCallback(null);
            }
        });
    }
}
