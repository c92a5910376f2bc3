/*
 * Presenter that creates its own MedalistModelImpl from the given context and relays the loaded
 * medal list to the view held in BasePresenter's view reference.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.medal.MedallistBean;

import java.util.List;

public class MedallistPresenter <T extends MedallistContract.View> extends BasePresenter<T> {
    private final Context mContext;
    private final MedalistModelImpl medalistModel;

    public MedallistPresenter(Context context) {
        this.mContext = context;
        // The model is created once with the same context and kept for the presenter's whole life.
        medalistModel = new MedalistModelImpl(mContext);
    }

    /**
     * The type string goes to the model unchanged; on success the list reaches the view only while
     * the view reference still yields an object.
     */
    public void medalList(String type) {
        medalistModel.medalList(type, new MedallistContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(List<MedallistBean> medallistBeen) {
                if (mViewRef.get() != null) {
                    mViewRef.get().medalListResult(medallistBeen);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
