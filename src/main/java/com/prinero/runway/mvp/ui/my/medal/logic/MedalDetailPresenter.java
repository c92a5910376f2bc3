/*
 * Fetches one medal's detail by id and passes it to the attached view.
 */
package com.prinero.runway.mvp.ui.my.medal.logic;

import android.content.Context;

import com.lib.http.callback.SimpleHttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.my.medal.MedalDetailBean;
import com.prinero.runway.progress.ProgressDialogPresenter;

import java.util.HashMap;
import java.util.Map;

public class MedalDetailPresenter<T extends IMyMedalsContract.IView> extends ProgressDialogPresenter<T> {
    public MedalDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Shows the progress dialog and sends GET /api/app/medalsDetail with the id as its only
     * parameter. The progress dialog is dismissed on both success and error.
     */
    public void getData(String id) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpLoader.getInstance().get("/api/app/medalsDetail", params, new SimpleHttpCallback<MedalDetailBean>() {
            @Override
            public void onSuccess(MedalDetailBean bean, int code, String msg) {
                // A null get() means no view is held, so the bean is dropped, but the dialog is
                // still dismissed.
                if (mViewRef.get() != null)
                    mViewRef.get().getDataMedalDetailCallback(bean);
                dismissProgressDialog();
            }

            @Override
            public void onError(int code, Throwable e) {
                // Errors go only through the base callback, and the view gets no call.
                super.onError(code, e);
                dismissProgressDialog();
            }
        });

    }
}
