/*
 * Presenter that loads ranking-center member data through its own RankCenterModelImpl, shows a
 * progress dialog from ProgressDialogPresenter while the request runs, then passes the result to
 * the view or shows the error as a short toast.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import android.content.Context;

import com.prinero.runway.bean.my.RecenterNewInfo;
import com.prinero.runway.progress.ProgressDialogPresenter;
import com.prinero.runway.util.NToast;

/**
 * 排行榜相关接口的实现 Presenter
 */
@SuppressWarnings("ALL")
public class RankCenterPresenter<T extends RankCenterContract.View> extends ProgressDialogPresenter<T> {
    private final Context mcontext;

    private final RankCenterModelImpl rankCenterModel;
    public RankCenterPresenter(Context context) {
        super(context);
        this.mcontext = context;
        rankCenterModel = new RankCenterModelImpl(mcontext);
    }

    public void memberMessage(String type) {
        // Opened before the model call; both callbacks dismiss it before doing anything else.
        showProgressDialog();
        rankCenterModel.memberMessage(type, new RankCenterContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(RecenterNewInfo recenterInfoBean) {
                // Closed first, so the dialog goes away even when the view is gone and the result
                // is dropped.
                dismissProgressDialog();
                if (mViewRef.get() != null){
                    mViewRef.get().memberMessageResult(recenterInfoBean);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                // Errors go to a toast rather than to the view, which is why the view contract has
                // no error method.
                NToast.shortToast(message);
            }
        });
    }
}
