/*
 * Loads the user's own medals with GET /api/app/myMedals under a progress dialog and hands the
 * result to getDataMyMedalsCallback on the view.
 */
package com.prinero.runway.mvp.ui.my.medal.logic;

import android.content.Context;

import com.lib.http.callback.SimpleHttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.my.medal.MyMedalsBean;
import com.prinero.runway.progress.ProgressDialogPresenter;

import java.util.HashMap;

public class MyMedalsPresenter<T extends IMyMedalsContract.IView> extends ProgressDialogPresenter<T> {
    public MyMedalsPresenter(Context context) {
        super(context);
    }

    public void getData() {
        showProgressDialog();
        // The request sends an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        HttpLoader.getInstance().get("/api/app/myMedals", params, new SimpleHttpCallback<MyMedalsBean>() {
            @Override
            public void onSuccess(MyMedalsBean bean, int code, String msg) {
                // With no view held the result is dropped, and the dialog is still dismissed
                // afterwards.
                if (mViewRef.get() != null)
                    mViewRef.get().getDataMyMedalsCallback(bean);
                dismissProgressDialog();
            }

            @Override
            public void onError(int code, Throwable e) {
                // On error the view gets no callback; only the base handling runs before the
                // dialog closes.
                super.onError(code, e);
                dismissProgressDialog();
            }
        });

    }
}
