/*
 * Shows the outcome of a device connection and closes itself. It reads the "is_success" flag from
 * the launching intent and picks the check-mark image and message to match. On success only, it
 * posts a TreadmillConnectBean on the default EventBus. Three seconds later it finishes on its
 * own.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.TreadmillConnectBean;

import org.greenrobot.eventbus.EventBus;

public class ConnectResultActivity extends BaseActivity {


    @BindView(R.id.check_mark)
    ImageView mCheckMark;
    @BindView(R.id.connect_result_txt)
    TextView mConnectResultTxt;
    @BindView(R.id.connect_result_ll)
    LinearLayout mConnectResultLl;


    @Override
    protected int returnContentView() {
        return R.layout.activity_connect_result;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra counts as failure because the default is false.
        boolean isSuccess = getIntent().getBooleanExtra("is_success",false);
        Log.i("myble", "is_success: "+isSuccess);

        mCheckMark.setImageResource(isSuccess ? R.mipmap.check_mark_true : R.mipmap.check_mark_false);
        mConnectResultTxt.setText(isSuccess ? R.string.connect_success : R.string.connect_fail);

        if (isSuccess) {
            // Subscribers learn of a new connection only through this event; a failed connection
            // posts nothing.
            EventBus.getDefault().post(new TreadmillConnectBean());
        }

        // The Handler is created in initView and so uses the main looper. finish runs after 3000
        // ms with no user action.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectResultActivity.this.finish();
            }
        },3000);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
