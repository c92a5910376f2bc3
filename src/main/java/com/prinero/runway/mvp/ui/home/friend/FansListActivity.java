/*
 * Shows the fans list screen by inflating activity_fans_list when it is created; its other
 * behaviour comes from RootActivity.
 */
package com.prinero.runway.mvp.ui.home.friend;

import android.os.Bundle;

import com.prinero.runway.R;
import com.prinero.runway.base.RootActivity;

public class FansListActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
    }
}
