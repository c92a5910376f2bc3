/*
 * Presenter for treadmill list views that keeps a Context and builds its own
 * TreadmillListModelImpl from it.
 */
package com.prinero.runway.mvp.ui.home.device.list.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;

public class TreadmillListPresenter<T extends TreadmillListContract.View>
        extends BasePresenter<T> {
    private Context mContext;
    private TreadmillListContract.Model mModel;

    public TreadmillListPresenter(Context context) {
        this.mContext = context;
        // The model is created here, so every presenter instance owns a separate model.
        mModel = new TreadmillListModelImpl(mContext);
    }

    public void getTreadmillList() {

    }
}
