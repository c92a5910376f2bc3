/*
 * Lets the user replace the account's phone number by requesting a verification code for a new
 * number and then submitting the number and code. A TextWatcher enables the get-code button only
 * for a well-formed number. A successful code request starts a 60-second countdown that keeps the
 * button disabled and shows the remaining seconds. mDownTime is shared by the watcher and the
 * countdown, both on the main thread, and mDisposable owns the countdown until it ends, is
 * replaced or the activity is destroyed. A successful change closes the screen one second later.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.mvp.ui.my.set.accountbind.logic.ChangePhoneContract;
import com.prinero.runway.mvp.ui.my.set.accountbind.logic.ChangePhonePresenter;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.StringTools;
import com.prinero.runway.util.ThreadTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更换手机号
 */
public class ChangePhoneActivity extends BaseActivity<ChangePhoneContract.View, ChangePhonePresenter<ChangePhoneContract.View>> implements ChangePhoneContract.View {

    @BindView(R.id.changephone_qu)
    TextView changephoneQu;
    @BindView(R.id.changephone_phone)
    EditText changephonePhone;
    @BindView(R.id.changephone_getcode)
    Button changephoneGetcode;
    @BindView(R.id.changephone_code)
    EditText changephoneCode;
    @BindView(R.id.changephone_change)
    Button changephoneChange;
    /**
     * Seconds left before another code may be requested. A value of 0 or less means no countdown
     * is running.
     */
    int mDownTime;
    private Disposable mDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Stops the countdown so that no tick touches the button after the activity is gone.
            mDisposable.dispose();
        }
    }

    @Override
    protected ChangePhonePresenter<ChangePhoneContract.View> createPresenter() {
        return new ChangePhonePresenter<ChangePhoneContract.View>(this);
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        changephonePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code button is enabled only while the trimmed text is 11 digits starting
                // with 1 and no countdown runs.
                boolean phone = checkPhone(s.toString().trim());
                changephoneGetcode.setEnabled(phone && mDownTime <= 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Matches exactly 11 digits beginning with 1: "12345678901" passes, while "1234567890" (10
     * digits) and "22345678901" fail. The pattern is compiled again on every call.
     */
    private boolean checkPhone(String phone) {
        String regex = "^1\\d{10}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.change_phone_number);
        toolbarLine.setVisibility(View.VISIBLE);
    }


    @OnClick({2131296443, 2131296441, 2131296439})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.changephone_getcode:    //获取验证码
                presenter.getVerifCode(StringTools.getEdittextString(changephonePhone));
                break;
            case R.id.changephone_change:     //请换绑号码

                String phone = StringTools.getEdittextString(changephonePhone);
                String code = StringTools.getEdittextString(changephoneCode);

                // The number is checked before the code, so when both are wrong only the phone
                // message appears.
                if (TextUtils.isEmpty(phone) || !checkPhone(phone)) {
                    NToast.shortToast(R.string.input_correct_phone_number);
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    NToast.shortToast(R.string.input_verification_code);
                    return;
                }

                presenter.changePhone(SPUtils.getUserId(this), phone, code);
                break;
        }
    }

    @Override
    public void getVerifCodeDone(HttpResult result) {
        if (result != null && result.getCode() == 1) {
            NToast.shortToast(R.string.get_verification_code_success);
            changephoneGetcode.setEnabled(false);
            // Disposing the earlier countdown first keeps a single interval running; two intervals
            // would decrement mDownTime twice per second.
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            mDownTime = 60;
            // The first tick fires at once on the main thread, so the button shows 59 immediately
            // and then counts down by one each second. At the 60th tick, about 59 seconds later,
            // it re-enables and restores its label.
            mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            mDownTime--;
                            if (mDownTime <= 0) {
                                changephoneGetcode.setEnabled(true);
                                // Disposing inside its own tick ends the interval. mDownTime stays
                                // at 0, which lets the watcher enable the button again.
                                mDisposable.dispose();
                                changephoneGetcode.setText(R.string.get_verification_code);
                            } else {
                                changephoneGetcode.setText(String.format(getString(R.string.get_verif_downtime), mDownTime));
                            }
                        }
                    });
        }
    }

    @Override
    public void changePhoneResult(HttpResult result) {
        if (result != null && result.getCode() == 1) {
            NToast.shortToast(R.string.change_binding_phone_success);
            // finish runs 1000 ms later on the UI thread, after the success toast has been shown.
            ThreadTools.runOnUiThreadDelayed(this, 1000, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else if (result != null) {
            NToast.shortToast(result.getMessage());
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_changephone;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }
}
