/*
 * Presenter that posts a privilege id and a having value to the privilege detail endpoint through
 * the shared HttpLoader, shows a progress dialog while the request runs, and gives the parsed
 * RankCenterDetailResp to the view.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import android.content.Context;

import com.lib.http.callback.SimpleHttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.my.RankCenterDetailResp;
import com.prinero.runway.progress.ProgressDialogPresenter;

import java.util.HashMap;
import java.util.Map;

public class RankCenterDetailPresenter<T extends IRankCenterDetailContract.IView> extends ProgressDialogPresenter<T> {
    public RankCenterDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Both arguments are sent as strings under the keys privilege_id and having; nothing here
     * checks them for null or empty.
     */
    public void getData(String privilege_id, String having) {
        // The dialog opens before the request, so each callback path below has to dismiss it.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("privilege_id", privilege_id);
        map.put("having", having);
        HttpLoader httpLoader = HttpLoader.getInstance();
        httpLoader.post("/api/app/privilegeDetail", map, new SimpleHttpCallback<RankCenterDetailResp>() {
            @Override
            public void onSuccess(RankCenterDetailResp rankCenterDetailResp, int code, String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().getDataCallback(rankCenterDetailResp);
                }
                // Dismissed after the view callback, whether or not a view was still attached.
                dismissProgressDialog();
            }

            @Override
            public void onError(int code, Throwable e) {
                // The base callback's error handling runs first, then the dialog closes; the view
                // receives no error callback.
                super.onError(code, e);
                dismissProgressDialog();
            }
        });
    }
}
