/*
 * Fragment subclass whose overrides return layout id 0 and a null presenter, with view and data
 * setup hooks that do nothing.
 */
package com.prinero.runway.mvp.ui.my.bodydata.weightrecord;

import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.base.BasePresenter;

public class WeightRecordMonthFragment extends BaseFragment {

    @Override
    protected int setLayoutResourceID() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {

    }


}
