package com.prinero.runway.mvp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.manager.ActivityManager;

/**
 * The screen shown before login: after the guide pages and after logging out. It offers logging
 * in (LoginActivity) and registering a new account (RegisterActivity in its register mode).
 */
public class LoginBeforeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_before_login_bt)
    Button mLoginBt;
    @BindView(R.id.login_before_register_bt)
    Button mRegisterBt;

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // This screen shows no toolbar.
        toolbarLL.setVisibility(View.GONE);
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_login_before;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLoginBt.setOnClickListener(this);
        mRegisterBt.setOnClickListener(this);
    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.login_before_login_bt:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.login_before_register_bt:
                //跳转到注册账号页面
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("register_type", "register_type_register");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * No presenter: this screen only opens the login and register screens.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Nothing usable lies behind this screen when logged out, so Back leaves the app, as on
        // the login screen.
        ActivityManager.getSingleManager().popAllActivity();
    }
}
