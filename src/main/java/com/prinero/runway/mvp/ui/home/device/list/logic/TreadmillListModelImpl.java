/*
 * Treadmill list model that only stores the Context it is built with, adding no operations to
 * BaseModel.
 */
package com.prinero.runway.mvp.ui.home.device.list.logic;

import android.content.Context;

import com.prinero.runway.base.BaseModel;

public class TreadmillListModelImpl extends BaseModel implements TreadmillListContract.Model {

    private Context mContext;

    public TreadmillListModelImpl(Context context) {
        this.mContext = context;
    }

}
