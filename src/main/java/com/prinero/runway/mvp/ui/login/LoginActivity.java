/*
 * Drives the login screen: the user signs in with a phone number (an email when the locale is
 * English) plus a password or a verification code, or signs in through WeChat. The presenter makes
 * the network calls and answers through the LoginContract.View callbacks. Text watchers set a
 * shared isPhone flag, which gates both the login button and the verification-code button; that
 * button's countdown is held in mDisposable. The WeChat path is a chain: sendToWx requests
 * authorization, a sticky WxCode event returns the code, then the token, user info and server
 * login follow one callback after another. A successful login stores the returned credentials and
 * routes on a server type code.
 */
package com.prinero.runway.mvp.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.bean.login.LoginUserInfoBean;
import com.prinero.runway.bean.login.StoreLoginData;
import com.prinero.runway.bean.login.WxCode;
import com.prinero.runway.bean.login.WxTokenBean;
import com.prinero.runway.bean.login.WxUserInfoBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.manager.ActivityManager;
import com.prinero.runway.mvp.ui.login.logic.LoginContract;
import com.prinero.runway.mvp.ui.login.logic.LoginPresenter;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.EditsCheckUtil;
import com.prinero.runway.util.EncodeTools;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.Language;
import com.prinero.runway.util.LocalStorageManager;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.WechatTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the single click listener for five views, which are told
 * apart by id in onClick.
 */
public class LoginActivity extends BaseActivity<LoginContract.View, LoginPresenter<LoginContract.View>> implements LoginContract.View, View.OnClickListener {


    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.pwd_login)
    RadioButton mPwdLogin;
    @BindView(R.id.short_msg_login)
    RadioButton mShortMsgLogin;
    @BindView(R.id.verif_code)
    Button mVerificationCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.forget_pwd)
    TextView mForgetPwd;
    @BindView(R.id.register_account_number)
    TextView mRegisterAccountNumber;
    @BindView(R.id.weixin_login)
    ImageView mWeixinLogin;
    // 是否是手机号
    private boolean isPhone = false;
    //登录类型：1验证码登录，3用户名密码登录，默认是密码登录
    private int loginType = 3;
    /**
     * Seconds left on the verification-code button; it is set to 60 when a code is sent and
     * decremented once per tick.
     */
    private int mDownTime;
    /**
     * Subscription of the running countdown, or null; it is disposed on destroy, when the account
     * field becomes valid again, and when the count reaches zero.
     */
    private Disposable mDisposable;
    @BindView(R.id.input_email_et)
    EditText mInputEmailEt;
    @BindView(R.id.input_email_ll)
    LinearLayout mInputEmailLl;
    @BindView(R.id.input_phone_number_ll)
    LinearLayout mInputPhoneNumberLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns every @BindView field from the activity's window; those view fields stay null
        // until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the locale check and all listener setup are
        // applied again each time the screen returns.
        initView();
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter<LoginContract.View> createPresenter() {
        return new LoginPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The matching unregister is in onDestroy; registering here also delivers any sticky
        // WxCode already posted.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPwdLogin.getPaint().setFakeBoldText(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second interval so it cannot keep updating the button after the activity
        // is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // The shared toolbar from the base activity is hidden because this screen has none.
        toolbar.setVisibility(View.GONE);
    }

    private void initView() {
        // In English the phone row is replaced by the email row; all later checks branch on the
        // same Language.isEnglish test.
        if (Language.isEnglish(mContext)) {
            mInputPhoneNumberLl.setVisibility(View.GONE);
            mInputEmailLl.setVisibility(View.VISIBLE);
        }
        EditsCheckUtil.textChangeListener changeListener = new EditsCheckUtil.textChangeListener(mBt);
        // The login button watches only the visible account field plus the password/code field.
        changeListener.addAllEditText(Language.isEnglish(mContext) ? mInputEmailEt : mEtPhone, mEtPwd);
        EditsCheckUtil.setChangeListener(new EditsCheckUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isNotEmpty) {
                // English mode needs only non-empty fields, while phone mode also needs isPhone,
                // so a 10-digit number keeps the button disabled even when both fields are filled.
                if (Language.isEnglish(mContext)) {
                    //如果是英文那么只需要判断输入非空
                    mBt.setEnabled(isNotEmpty);
                } else {
                    // 按钮是否可用
                    mBt.setEnabled(isNotEmpty && isPhone);
                }
            }
        });

        // 校验手机号
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 验证手机号是否合法
                Pattern pattern = Pattern.compile("^1\\d{10}$");
                // After trimming, the input must be exactly 11 digits starting with 1:
                // "13812345678" matches, while "1381234567" (10 digits) and "23812345678" do not.
                Matcher matcher = pattern.matcher(s.toString().trim());
                // Shared with the email watcher and read by the login-button rule above.
                isPhone = matcher.matches();
                // 是手机号的话可以点击获取验证码，否则不可以
                if (isPhone) {
                    // A newly valid number cancels any running countdown and restores the button
                    // label, so a code can be requested right away for that number.
                    if (mDisposable != null) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    mVerificationCode.setText(R.string.get_verification_code);
                }
                // 获取验证码按钮是否可用
                mVerificationCode.setEnabled(isPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //校验邮箱
        mInputEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证邮箱是否合法
                Pattern pattern = Pattern.compile(Constant.EMAIL_REG);
                // Same flow as the phone watcher, but it matches against Constant.EMAIL_REG.
                Matcher matcher = pattern.matcher(s.toString().trim());
                // Writes the same isPhone flag, so in email mode the flag means "valid email".
                isPhone = matcher.matches();
                //是邮箱的话可以点击获取验证码，否则不可以
                if (isPhone) {
                    if (mDisposable != null) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    mVerificationCode.setText(R.string.get_verification_code);
                }
                //获取验证码按钮是否可用
                mVerificationCode.setEnabled(isPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resolves the checked button so the switch can configure the shared mEtPwd field
                // for one of the two modes.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                switch (radioButton.getId()) {
                    case R.id.pwd_login:
                        //1验证码登录，3用户名密码登录，默认是密码登录
                        loginType = 3;
                        mVerificationCode.setVisibility(View.GONE);
                        mForgetPwd.setVisibility(View.VISIBLE);
                        // The field is cleared on each switch so that a password never carries
                        // over into code mode, or the reverse.
                        mEtPwd.setText(null);
                        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtPwd.setHint(R.string.et_input_pwd);
                        mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // In password mode the input is masked and capped at 20 characters;
                        // loginType 3 is sent with it.
                        mEtPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        mPwdLogin.getPaint().setFakeBoldText(true);
                        mShortMsgLogin.getPaint().setFakeBoldText(false);
                        break;
                    case R.id.short_msg_login:
                        // In code mode loginType 1 is sent, the code button is shown, and "forget
                        // password" turns invisible but keeps its space.
                        loginType = 1;
                        mVerificationCode.setVisibility(View.VISIBLE);
                        mForgetPwd.setVisibility(View.INVISIBLE);
                        mEtPwd.setText(null);
                        // The code is shown in plain text rather than masked.
                        mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mEtPwd.setHint(R.string.et_input_code);
                        mEtPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // Numeric input is capped at 6 digits.
                        mEtPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        mPwdLogin.getPaint().setFakeBoldText(false);
                        mShortMsgLogin.getPaint().setFakeBoldText(true);
                        break;
                }
            }
        });

        // The same onClick handles the code button, login, forget password, register and WeChat.
        mVerificationCode.setOnClickListener(this);
        mBt.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);
        // Setting the paint flags directly underlines the register link text.
        mRegisterAccountNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mRegisterAccountNumber.setOnClickListener(this);


        mWeixinLogin.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verif_code:
                // Both fields are sent to the presenter: the phone trimmed, the email as typed.
                presenter.getVerifCode(mEtPhone.getText().toString().trim(), mInputEmailEt.getText().toString());
                break;
            case R.id.bt:
                String phone = mEtPhone.getText().toString();
                String email = mInputEmailEt.getText().toString();
                // The phone is saved before the login request, whatever its outcome, and even when
                // it is empty in English mode.
                SPUtils.setPhone(LoginActivity.this, phone);
                // loginType decides whether the presenter treats mEtPwd as a password (3) or a
                // code (1).
                presenter.startFullLoginWithPhone(phone, email, loginType, mEtPwd.getText().toString());

                break;
            case R.id.forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.register_account_number:
                //跳转到注册账号页面
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("register_type", "register_type_register");
                startActivity(intent);
                break;
            case R.id.weixin_login:
                // If WeChat is not installed, a toast is shown and no authorization request is
                // made.
                boolean installed = WechatTool.isWeChatAppInstalled(this, MyApplication.api);
                if (!installed) {
                    NToast.shortToast(R.string.nowechat);
                    return;
                }
                sendToWx();
                break;
        }
    }

    /**
     * 请求包获取微信的授权码
     */
    private void sendToWx() {
        // Starts WeChat authorization with the user-info scope and the current time in
        // milliseconds as state; the answer arrives later as a WxCode event handled in getEvent.
        final SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，
        req.scope = "snsapi_userinfo";
        //用于保持请求和回调的状态，授权请求后原样带回给第三方
        req.state = System.currentTimeMillis() + "";
        //调起微信授权
        MyApplication.api.sendReq(req);
    }

    /**
     * Sticky and on the main thread, so a code posted while this screen was not registered is
     * still delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getEvent(WxCode wxCode) {
        Log.e("TAG", "==========wxCode received");
        // An empty code stops the WeChat chain here; a non-empty code goes on to the token
        // request.
        if (!TextUtils.isEmpty(wxCode.getCode())) {
            presenter.getWxToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", wxCode.getCode());
        }
    }

    @Override
    public void getVerifCodeDone(HttpResult result) {
        // The HttpResult is not inspected; any successful send starts the countdown.
        verifCodeDone();
    }

    private void verifCodeDone() {
        // The button stays disabled until the countdown reaches zero or the account field becomes
        // valid again.
        mVerificationCode.setEnabled(false);
        // Any earlier countdown is disposed so that two intervals never decrement the same
        // counter.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDownTime = 60;
        // The first tick fires at once: 60 becomes 59 and the label shows 59. The count then drops
        // by one each second and reaches 0 about 59 seconds later.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mDownTime--;
                        // At zero the button is re-enabled, the interval is disposed and the
                        // original label is restored.
                        if (mDownTime <= 0) {
                            //设置按钮可用
                            mVerificationCode.setEnabled(true);
                            //停止倒计时
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                            mVerificationCode.setText(R.string.get_verification_code);
                        } else {
                            // The get_verif_downtime string is filled with the seconds left.
                            mVerificationCode.setText(String.format(getString(R.string.get_verif_downtime), mDownTime));
                        }
                    }
                });
    }

    @Override
    public void onLoginDone(int setType) {
        // Type 1 opens the main screen; type 2 opens profile setup at the nickname step. Both
        // close this screen, and any other value leaves the user here.
        switch (setType) {
            case 1:
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
                break;
            case 2:
                Intent intent = new Intent(this, SettingDataActivity.class);
                intent.putExtra("setdata_type", "setdata_type_nickname");
                startActivity(intent);
                this.finish();
                break;
        }
    }

    @Override
    public void onFullLoginDone(LoginUserInfoBean info) {
        // A null result is ignored, so no data is stored and no navigation happens.
        if (info == null) {
            return;
        }
        // The nickname and avatar are stored only when user info is present.
        OwnMessageBean userinfo = info.userinfo;
        if (userinfo != null) {
            SPUtils.setUserName(mContext, userinfo.getNick_name());
            SPUtils.setUserHeadIcon(mContext, userinfo.getHead_img());
        }
        LoginBean loginBean = info.login;
        if (loginBean != null) {
            // The shop id and token are saved only when the login carries a shop.
            StoreLoginData shop = loginBean.shop;
            if (shop != null) {
                LocalStorageManager.getInstance().saveLoginData(shop.id, shop.token);
            }
            // The header value is type plus space plus token: type "Bearer" and token "abc" give
            // "Bearer abc".
            String accessToken = loginBean.getToken().getToken_type() + " " + loginBean.getToken().getAccess_token();
            SPUtils.setAccessToken(mContext, accessToken);
            //保存登录时间
            SPUtils.setTokenTime(mContext, System.currentTimeMillis());
            long userId = loginBean.getUser_id();
            SPUtils.setUserId(mContext, userId);
            //返回设置数据类型
            int setType = loginBean.getSet_type();
            // The set type is saved as well as used to route; the routing here is the same as in
            // onLoginDone.
            SPUtils.setDataSetType(mContext, setType);
            switch (setType) {
                case 1:
                    startActivity(new Intent(this, MainActivity.class));
                    this.finish();
                    break;
                case 2:
                    Intent intent = new Intent(this, SettingDataActivity.class);
                    intent.putExtra("setdata_type", "setdata_type_nickname");
                    startActivity(intent);
                    this.finish();
                    break;
            }
        }
    }

    @Override
    public void onErrorDone(String msg) {
        // Used for errors from the presenter, shown as a short toast.
        NToast.shortToast(msg);
    }

    @Override
    public void onWxTokenDone(WxTokenBean tokenBean) {
        Log.e("TAG", "=============" + tokenBean.toString());
        // Second WeChat step: the access token and openid are used to fetch the WeChat user
        // profile.
        presenter.getWxUserInfo(tokenBean.getAccess_token(), tokenBean.getOpenid());
    }

    @Override
    public void onWxTokenError(String errMsg) {

    }

    @Override
    public void onWxUserInfoDone(WxUserInfoBean userInfoBean) {

        // A LinkedHashMap keeps insertion order, so the JSON is built with nickname, sex,
        // headimgurl, openid and location in that fixed order before it is signed.
        Map<String, String> wxLoginInfo = new LinkedHashMap<>();
        wxLoginInfo.put("nickname", userInfoBean.getNickname());
        // The numeric sex is turned into a string: 1 becomes "1".
        wxLoginInfo.put("sex", userInfoBean.getSex() + "");
        wxLoginInfo.put("headimgurl", userInfoBean.getHeadimgurl());
        wxLoginInfo.put("openid", userInfoBean.getOpenid());
        // The WeChat city is sent under the key "location".
        wxLoginInfo.put("location", userInfoBean.getCity());
        String uploadParams = GsonJsonTools.object2Json(wxLoginInfo);
        // The JSON is signed and encoded by EncodeTools and sent as the final WeChat login call.
        presenter.weChatLogin(EncodeTools.signEncode(uploadParams));
    }

    @Override
    public void onWxUserInfoError(String errorMsg) {

    }

    @Override
    public void onWeChatLoginDone(int status) {
        // Status 1 opens the main screen, 2 opens profile setup also flagged for phone binding,
        // and 3 opens phone binding. Any other status does nothing.
        switch (status) {
            case 1:
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
                break;
            case 3:
                // This screen is not finished here, so leaving the bind-phone screen returns to
                // login.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("register_type", "register_type_bind_phone");
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(this, SettingDataActivity.class);
                intent2.putExtra("setdata_type", "setdata_type_nickname");
                intent2.putExtra("register_type", "register_type_bind_phone");
                startActivity(intent2);
                this.finish();
                break;
        }

    }

    @Override
    public void onWeChatLoginError(String errorMsg) {
        NToast.shortToast(errorMsg);
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with ActivityManager's popAllActivity; super is not
        // called.
        ActivityManager.getSingleManager().popAllActivity();
    }
}
