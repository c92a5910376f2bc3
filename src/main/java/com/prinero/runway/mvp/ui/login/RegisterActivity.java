/*
 * Registration and phone-binding screen. The user enters a phone number (or an email address when
 * the UI language is English), a verification code and a password, then submits through
 * RegisterPresenter. The intent extra "register_type" chooses between the register flow and the
 * bind flow, which sets the title, the button text and the presenter call that submit makes. Text
 * watchers keep two shared flags, isPhone and isRightPwd, which decide together with
 * EditsCheckUtil's content check whether submit is enabled. A successful code request starts a
 * one-second countdown held in mDisposable, and a newly valid contact, a fresh request or
 * onDestroy cancels it.
 */
package com.prinero.runway.mvp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.mvp.ui.login.logic.RegisterContract;
import com.prinero.runway.mvp.ui.login.logic.RegisterPresenter;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.EditsCheckUtil;
import com.prinero.runway.util.EncodeTools;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.Language;
import com.prinero.runway.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity<RegisterContract.View, RegisterPresenter<RegisterContract.View>> implements RegisterContract.View, View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.verif_code)
    Button mVerifCode;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.agreement_consent)
    TextView mAgreementConsent;
    /**
     * Read from the "register_type" intent extra in initView; only "register_type_register" and
     * "register_type_bind_phone" change the screen, and when it is empty or unknown the submit
     * button does nothing.
     */
    private String mPageType;
    @BindView(R.id.ff_toolbar)
    FrameLayout mFfToolbar;
    @BindView(R.id.input_phone_number_ll)
    LinearLayout mInputPhoneNumberLl;
    @BindView(R.id.input_email_et)
    EditText mInputEmailEt;
    @BindView(R.id.input_email_ll)
    LinearLayout mInputEmailLl;

    /**
     * The activity passes itself as the contract view, so presenter results come back through
     * phoneRegisterDone, bindPhone and getVerifCode below.
     */
    @Override
    protected RegisterPresenter<RegisterContract.View> createPresenter() {
        return new RegisterPresenter<>(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by looking up views in the window's decor view, so it can
        // only find views once the layout has been set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    /**
     * Seconds left in the resend countdown; it is set to 60 in getVerifCode and counted down once
     * per tick.
     */
    private int mDownTime;
    /**
     * Despite the name, both the phone watcher and the email watcher write this flag, so it means
     * "the contact field in use is valid".
     */
    private boolean isPhone;
    private boolean isRightPwd;

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
    }

    /**
     * The running countdown subscription; it is shared by the contact watchers, getVerifCode and
     * onDestroy, and at most one runs at a time because each new countdown first disposes the
     * previous one.
     */
    private Disposable mDisposable;

    private void initView() {
        // For English the phone row is hidden and the email row shown; the same check below
        // decides which of the two fields EditsCheckUtil watches.
        if (Language.isEnglish(mContext)) {
            mInputPhoneNumberLl.setVisibility(View.GONE);
            mInputEmailLl.setVisibility(View.VISIBLE);
        }

        mPageType = getIntent().getStringExtra("register_type");
        String text = getResources().getString(R.string.agreement_consent);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        };
        // Characters from index 8 to the end of the string become the link that opens
        // WebViewActivity. The resource text must be longer than 8 characters, because a
        // SPAN_EXCLUSIVE_EXCLUSIVE span cannot have zero length.
        stringBuilder.setSpan(clickableSpan, 8, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mAgreementConsent.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementConsent.setText(stringBuilder);

        if (!TextUtils.isEmpty(mPageType)) {
            switch (mPageType) {
                case "register_type_register":
                    mTvTitle.setText(R.string.register);
                    break;
                case "register_type_bind_phone":
                    // In bind mode the toolbar is hidden, and the agreement text is made
                    // INVISIBLE, not GONE, so it still takes up its space in the layout.
                    toolbar.setVisibility(View.GONE);
                    mTvTitle.setTextSize(16);
                    mTvTitle.setText(R.string.please_bind_phone);
                    mBt.setText(R.string.confirm_bind);
                    mAgreementConsent.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        // Watches the contact, code and password fields for the submit button mBt; which contact
        // field is watched follows the language check, the same way the visible row is chosen.
        EditsCheckUtil.textChangeListener listener = new EditsCheckUtil.textChangeListener(mBt);
        if (Language.isEnglish(mContext)) {
            listener.addAllEditText(mInputEmailEt, mEtCode, mEtPwd);
        } else {
            listener.addAllEditText(mEtPhone, mEtCode, mEtPwd);
        }
        EditsCheckUtil.setChangeListener(new EditsCheckUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                // The button is enabled only when isHasContent is true and both the contact check and
                // the password check pass. The two flags are updated by the watchers below.
                mBt.setEnabled(isHasContent && isPhone && isRightPwd);
            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
//                输入0-9,a-z,A-Z这个范围的字符,其位数为6-20
                Pattern p = Pattern.compile("^([0-9a-zA-Z]){6,20}$");

                Matcher m = p.matcher(s.toString().trim());
                isRightPwd = m.matches();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Accepts exactly 11 digits with a leading 1, for example "1" followed by ten
                // digits; anything shorter, longer or with other characters sets isPhone to false.
                Pattern p = Pattern.compile("^1\\d{10}$");
                Matcher m = p.matcher(s.toString().trim());
                isPhone = m.matches();
                // A newly valid number cancels any running countdown and restores the button
                // label, so a code can be requested for the new number right away; an invalid
                // number only disables the button.
                if (isPhone) {
                    if (mDisposable != null) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    mVerifCode.setText(R.string.get_verification_code);
                }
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
                // Same handling as the phone watcher, but the pattern comes from
                // Constant.EMAIL_REG; both watchers write the shared isPhone flag.
                Pattern p = Pattern.compile(Constant.EMAIL_REG);
                Matcher m = p.matcher(s.toString().trim());
                isPhone = m.matches();
                if (isPhone) {
                    if (mDisposable != null) {
                        mDisposable.dispose();
                        mDisposable = null;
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
                // Both contact fields are sent as they are; the field hidden by the language check
                // is normally empty.
                presenter.getVerifCode(mEtPhone.getText().toString(), mInputEmailEt.getText().toString());
                break;
            case R.id.bt:
                if (TextUtils.isEmpty(mPageType)) {
                    return;
                }
                switch (mPageType) {
                    case "register_type_register":
                        presenter.phoneRegister(mEtPhone.getText().toString(), mInputEmailEt.getText().toString(), mEtCode.getText().toString(), mEtPwd.getText().toString());
                        break;
                    case "register_type_bind_phone":
                        // A LinkedHashMap keeps insertion order, so the JSON lists phone, email,
                        // code, password. Phone and email are added only when not empty, while
                        // code and password are always present.
                        Map<String, String> params = new LinkedHashMap<>();
                        if (!TextUtils.isEmpty(mEtPhone.getText().toString())) {
                            params.put("phone", mEtPhone.getText().toString());
                        }
                        if (!TextUtils.isEmpty(mInputEmailEt.getText().toString())) {
                            params.put("email", mInputEmailEt.getText().toString());
                        }
                        params.put("code", mEtCode.getText().toString());
                        params.put("password", mEtPwd.getText().toString());
                        // The map is turned into JSON and passed through EncodeTools.signEncode;
                        // the presenter receives only that result together with the stored user
                        // id.
                        String secretParams = EncodeTools.signEncode(GsonJsonTools.object2Json(params));
                        presenter.bindPhone(SPUtils.getUserId(mContext), secretParams);
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void phoneRegisterDone(LoginBean loginBean) {
        // After a successful registration this screen finishes, so Back from BindSuccessActivity
        // does not return to the form.
        Intent intent = new Intent(this, BindSuccessActivity.class);
        intent.putExtra("register_type", "register_type_register");
        startActivity(intent);
        finish();
    }

    @Override
    public void onDownTimeDone(String downTime) {

    }

    @Override
    public void bindPhone(LoginBean loginBean) {
        // Unlike phoneRegisterDone, this screen stays on the back stack after a successful bind.
        Intent intent = new Intent(this, BindSuccessActivity.class);
        intent.putExtra("register_type", "register_type_bind_phone");
        startActivity(intent);
    }

    @Override
    public void getVerifCode(HttpResult httpResult) {
        // The button stays disabled until the countdown ends; any earlier countdown is disposed
        // first so that two timers never write to the label.
        mVerifCode.setEnabled(false);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDownTime = 60;
        // With zero initial delay the first tick comes at once: 60 drops to 59 and "59" is shown,
        // and the tick at 59 seconds reaches 0, which re-enables the button and restores the
        // label. Ticks are delivered on the main thread, so the views can be changed directly.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                mDownTime--;
                if (mDownTime <= 0) {
                    mVerifCode.setEnabled(true);
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    mVerifCode.setText(R.string.get_verification_code);
                } else {
                    mVerifCode.setText(String.format(getString(R.string.get_verif_downtime), mDownTime));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick touches the views after the activity is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
