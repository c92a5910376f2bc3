/*
 * Forwards run-total requests from the view to RunHomeModelImpl and delivers the loaded map back
 * to the attached view.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.util.SPUtils;

import java.util.Map;

public class RunHomePresenter<T extends RunHomeContract.View> extends BasePresenter<T> {

    private Context mContext;
    private RunHomeContract.Model mModel;


    public RunHomePresenter(Context mContext) {

        this.mContext = mContext;
        mModel = new RunHomeModelImpl(mContext);
    }

    public void totalKm(long userid, int isfdaynum) {

        // Nothing is requested when no positive user id is stored, so the view gets no callback in
        // that case.
        if (SPUtils.getUserId(mContext) <= 0) {
            return;
        }

        mModel.totalKm(userid, isfdaynum, new RunHomeContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(Map<String, Float> infoMap) {
                // If the view has been released before the response arrives, the map is dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().totalKmDone(infoMap);
                }
            }
        });
    }

}
