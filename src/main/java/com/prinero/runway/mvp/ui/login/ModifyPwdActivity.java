/*
 * Lets the user set a new password once the forgotten-password check has passed. initData reads
 * the user id. initView enables the submit button only while the fields report content and the new
 * password passes the format check kept in isRightPwd. A click compares the two entries before the
 * presenter sends them. changePassDone shows the server message and, on success, returns to the
 * login screen.
 */
package com.prinero.runway.mvp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.mvp.ui.login.logic.ModifyPwdContract;
import com.prinero.runway.mvp.ui.login.logic.ModifyPwdPresenter;
import com.prinero.runway.util.EditsCheckUtil;
import com.prinero.runway.util.NToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Last step of the forgotten-password flow. ForgetPwdActivity passes the user id in the
 * "intent_ok" extra; the new password is typed twice, sent with that id, and on success the
 * login screen is shown again.
 */
public class ModifyPwdActivity extends BaseActivity<ModifyPwdContract.View, ModifyPwdPresenter<ModifyPwdContract.View>>
        implements ModifyPwdContract.View, View.OnClickListener {

    @BindView(R.id.modify_pwd_et_new)
    EditText mEtNewPwd;
    @BindView(R.id.modify_pwd_et_confirm)
    EditText mEtConfirmPwd;
    @BindView(R.id.modify_pwd_bt)
    Button mBt;
    // 用户id，由找回密码页面传入
    private int mUserId;
    // 新密码格式是否正确
    private boolean isRightPwd;

    @Override
    protected ModifyPwdPresenter<ModifyPwdContract.View> createPresenter() {
        return new ModifyPwdPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.modify_pwd_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, and it is later sent as a string, so 0 becomes
        // "0".
        mUserId = getIntent().getIntExtra("intent_ok", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The helper is given the button and both fields and reports through textChange; the
        // callback combines its content flag with isRightPwd.
        EditsCheckUtil.textChangeListener listener = new EditsCheckUtil.textChangeListener(mBt);
        listener.addAllEditText(mEtNewPwd, mEtConfirmPwd);
        EditsCheckUtil.setChangeListener(new EditsCheckUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                // 两个输入框都有内容且新密码格式正确时按钮可用
                mBt.setEnabled(isHasContent && isRightPwd);
            }
        });
        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入0-9,a-z,A-Z这个范围的字符,其位数为6-20，与注册页面一致
                Pattern p = Pattern.compile("^([0-9a-zA-Z]){6,20}$");
                // The text is trimmed before matching, so "abc123 " passes while "abc12" (five
                // characters) and "abc_123" (underscore) fail.
                Matcher m = p.matcher(s.toString().trim());
                isRightPwd = m.matches();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBt.setOnClickListener(this);
    }

    @Override
    public void onClickDispatch(View v) {
        if (v.getId() == R.id.modify_pwd_bt) {
            String pwd = mEtNewPwd.getText().toString().trim();
            String confirmPwd = mEtConfirmPwd.getText().toString().trim();
            // 两次输入的密码必须一致
            if (!pwd.equals(confirmPwd)) {
                NToast.shortToast(R.string.modify_pwd_not_same);
                return;
            }
            presenter.changePass(String.valueOf(mUserId), pwd, confirmPwd);
        }
    }

    @Override
    public void changePassDone(HttpResult result) {
        NToast.shortToast(result.getMessage());
        if (result.getCode() == 1) {
            // 修改成功后回到登录页面，找回密码页面一并关闭
            Intent intent = new Intent(this, LoginActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task has every
            // activity above it finished and receives the intent in place instead of being
            // recreated; if none exists, a new one is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
