/*
 * Password-recovery screen. The user enters a phone number, or an email when Language.isEnglish is
 * true, plus a password. They request a verification code and then submit, and the presenter does
 * both requests. Text watchers check the account field and store the result in isPhone. That flag
 * gates the code button, and together with EditsCheckUtil's content check it gates the submit
 * button. After a code is sent, a java.util.Timer counts down on the code button and posts each
 * tick to the main thread. The timer is cancelled when the input becomes valid again, on a new
 * code, when the countdown ends, or in onDestroy.
 */
package com.prinero.runway.mvp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.mvp.ui.login.logic.ForgetPwdContract;
import com.prinero.runway.mvp.ui.login.logic.ForgetPwdPresenter;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.EditsCheckUtil;
import com.prinero.runway.util.Language;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdContract.View, ForgetPwdPresenter<ForgetPwdContract.View>>
        implements ForgetPwdContract.View, View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.verif_code)
    Button mVerifCode;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.input_phone_number_ll)
    LinearLayout mInputPhoneNumberLl;
    @BindView(R.id.input_email_et)
    EditText mInputEmailEt;
    @BindView(R.id.input_email_ll)
    LinearLayout mInputEmailLl;
    /**
     * Holds the countdown timer. The input watchers cancel it and set it to null, while the end of
     * the countdown and a new request only cancel it.
     */
    private Timer mTimer = null;
    // 输入的手机号或邮箱是否有效
    private boolean isPhone;
    /**
     * Seconds left in the countdown. It is decremented on the timer thread and read inside the
     * runnable posted to the main thread.
     */
    private int mDownTime;


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected ForgetPwdPresenter<ForgetPwdContract.View> createPresenter() {
        return new ForgetPwdPresenter<ForgetPwdContract.View>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    private void initView() {
        // In English the phone row is hidden and the email row shown. Both fields still exist, and
        // onClick always sends both of their values.
        if (Language.isEnglish(mContext)) {
            mInputPhoneNumberLl.setVisibility(View.GONE);
            mInputEmailLl.setVisibility(View.VISIBLE);
        }
        // Only the visible account field and the password are watched for content.
        EditsCheckUtil.textChangeListener pwdListener = new EditsCheckUtil.textChangeListener(mBt);
        if (Language.isEnglish(mContext)) {
            pwdListener.addAllEditText(mInputEmailEt, mEtPwd);
        } else {
            pwdListener.addAllEditText(mEtPhone, mEtPwd);
        }
        EditsCheckUtil.setChangeListener(new EditsCheckUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                // The content flag is combined with the most recent isPhone value, so a filled
                // form stays disabled while the account field does not match its pattern.
                mBt.setEnabled(isHasContent && isPhone);
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After trimming, the input must be a 1 followed by exactly ten more digits. For
                // example, "10000000000" matches and "1000000000" (ten digits) does not.
                Pattern pattern = Pattern.compile("^1\\d{10}$");
                Matcher matcher = pattern.matcher(s.toString().trim());
                isPhone = matcher.matches();
                // A newly valid number stops any running countdown and restores the label, so a
                // code can be requested for it at once.
                if (isPhone) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    mVerifCode.setText(R.string.get_verification_code);
                }
                // Runs on every text change, so an invalid entry always disables the code button.
                mVerifCode.setEnabled(isPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rules as the phone watcher, checked against Constant.EMAIL_REG and written
                // into the same isPhone flag.
                Pattern pattern = Pattern.compile(Constant.EMAIL_REG);
                Matcher matcher = pattern.matcher(s.toString().trim());
                isPhone = matcher.matches();
                if (isPhone) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    mVerifCode.setText(R.string.get_verification_code);
                }
                mVerifCode.setEnabled(isPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mVerifCode.setOnClickListener(this);
        mBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verif_code:
                // Both account fields go to the presenter whatever the locale. The same third
                // argument, 2, is used in the submit call.
                presenter.getVerifCode(mEtPhone.getText().toString(), mInputEmailEt.getText().toString(), 2);
                break;
            case R.id.bt:
                presenter.checkVerifCode(mEtPhone.getText().toString().trim()
                        , mInputEmailEt.getText().toString(),
                        2, mEtPwd.getText().toString().trim());
                break;
        }
    }


    @Override
    public void getVerifCodeDone(HttpResult result) {
        // Starts the countdown. The button is disabled, the counter is set to 60, and any earlier
        // timer is cancelled so only one ticks.
        mVerifCode.setEnabled(false);
        mDownTime = 60;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // No delay and a 1000 ms period, so the first tick runs at once. The label shows 59, 58 …
        // 1, and on the 60th tick the counter reaches 0 and the button is re-enabled.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mDownTime--;
                // View changes must run on the main thread, so each tick posts a runnable to the
                // RxAndroid main scheduler while the decrement stays on the timer thread.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownTime <= 0) {
                            mVerifCode.setEnabled(true);
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            mVerifCode.setText(R.string.get_verification_code);
                        } else {
                            // get_verif_downtime is a format string that takes the remaining
                            // seconds as its only argument.
                            mVerifCode.setText(String.format(getString(R.string.get_verif_downtime), mDownTime));
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void checkVerifCodeDone(LoginBean data) {
        Intent intent=new Intent(this,ModifyPwdActivity.class);
        // The verified user's id is passed under "intent_ok". This screen is not finished, so Back
        // returns to it.
        intent.putExtra("intent_ok",data.getUser_id());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so no more ticks post updates to this destroyed screen's views.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
