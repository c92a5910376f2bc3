/*
 * Shows which third-party accounts are linked to the user and lets the user change the phone
 * number, link or unlink WeChat, and link Alipay. State comes from the OwnMessageBean passed in
 * the intent under "intent_ok" or delivered through loadUserInfoCallback. changeWechat repaints
 * both status labels from that bean after each change. WeChat linking is a chain: sendToWx asks
 * the WeChat app for authorization, a WxCode event received over EventBus starts a token request,
 * and the token and user-info callbacks lead to a signed bind request. The activity is registered
 * on EventBus from initData until onDestroy, which is the window in which that chain can complete.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.login.WxCode;
import com.prinero.runway.bean.login.WxTokenBean;
import com.prinero.runway.bean.login.WxUserInfoBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.my.set.accountbind.logic.AccountBindContract;
import com.prinero.runway.mvp.ui.my.set.accountbind.logic.AccountBindPresenter;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.EncodeTools;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.IntentUtils;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.WechatTool;
import com.prinero.runway.util.alipay.AlipayManager;
import com.prinero.runway.util.alipay.bean.AuthResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号绑定
 */
public class AccountBindActivity extends BaseActivity<AccountBindContract.View, AccountBindPresenter<AccountBindContract.View>> implements AccountBindContract.View {


    @BindView(R.id.accountb_phone_bind)
    TextView accountbPhoneBind;
    @BindView(R.id.accountb_wechat)
    LinearLayout accountbWechat;
    @BindView(R.id.accountb_wechat_bind)
    TextView accountbWechatBind;
    @BindView(R.id.accountb_phone)
    LinearLayout accountbPhone;
    @BindView(R.id.accountb_alipay)
    LinearLayout mAccountbAlipay;
    @BindView(R.id.accountb_alipay_bind)
    TextView mAccountbAlipayBind;
    /**
     * May be null when the intent carried no bean. changeWechat and the click handler treat null
     * as nothing linked.
     */
    private OwnMessageBean ownMessageBean;

    @Override
    protected AccountBindPresenter<AccountBindContract.View> createPresenter() {
        return new AccountBindPresenter<>(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        ownMessageBean = getIntent().getParcelableExtra("intent_ok");
        // Registering here, before any click can start authorization, lets getEvent receive the
        // WxCode that authorization produces.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle bundle) {
        changeWechat();
    }

    /**
     * WeChat shows as linked for any nonzero status, and Alipay for any non-empty aliuid. A null
     * bean shows both as unlinked.
     */
    private void changeWechat() {
        if (ownMessageBean != null) {
            if (ownMessageBean.getBind_wechat_status() != 0) {
                accountbWechatBind.setText(R.string.unbind);
            } else {
                accountbWechatBind.setText(R.string.go_binding);
            }
        } else {
            accountbWechatBind.setText(R.string.go_binding);
        }
        //支付宝
        if (ownMessageBean == null || TextUtils.isEmpty(ownMessageBean.getAliuid())) {
            mAccountbAlipayBind.setText(R.string.go_binding);
        } else {
            mAccountbAlipayBind.setText(R.string.bind_already);
        }
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.account_binding);
        toolbarLine.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.accountb_phone, R.id.accountb_wechat, R.id.accountb_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.accountb_phone:       //手机号

                IntentUtils.startActivity(this, ChangePhoneActivity.class);

                break;
            case R.id.accountb_wechat:        //微信
                if (ownMessageBean != null) {
                    // Only status 1 opens the unbind confirmation. Any other value, including 0,
                    // goes to WeChat authorization instead.
                    if (ownMessageBean.getBind_wechat_status() == 1) {    //绑定
                        AlertDialog dialog = CustomDialogTool.showDialog(this, getString(R.string.unbind_phone_number_hint),
                                getString(R.string.sure), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.untieWeChat(SPUtils.getUserId(mContext));
                                    }
                                }, null);
                        // getButton is called on the dialog returned by showDialog, because an
                        // AlertDialog creates its buttons only once it is shown.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red_E82C27));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorGray_999999));
                    } else {                      //未绑定
                        if (!WechatTool.isWeChatAppInstalled(this, MyApplication.api)) {
                            NToast.shortToast(R.string.nowechat);
                        } else {
                            sendToWx();
                        }
                    }
                } else {
                    if (!WechatTool.isWeChatAppInstalled(this, MyApplication.api)) {
                        NToast.shortToast(R.string.nowechat);
                    } else {
                        sendToWx();
                    }
                }
                break;
            case R.id.accountb_alipay:
                // 支付宝授权
                if (ownMessageBean != null && !TextUtils.isEmpty(ownMessageBean.getAliuid())) {
                    // An Alipay account that is already linked makes this row do nothing; no
                    // unlink request is sent from here.
                    return;
                }
                // Binding proceeds only when the result is non-null with status "9000" and code
                // "200". Any other outcome only shows a failure toast.
                AlipayManager.getInstance().auth(this, new AlipayManager.OnAuthListener() {
                    @Override
                    public void onAuth(AuthResult authResult) {
                        if (authResult != null &&
                                TextUtils.equals(authResult.getResultStatus(), "9000") &&
                                TextUtils.equals(authResult.getResultCode(), "200")) {
                            presenter.bindAliSport(authResult.getAuthCode());
                        } else {
                            ToastUtils.show(R.string.third_auth_fail);
                        }
                    }
                });
                break;
        }
    }

    private void sendToWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The current time in milliseconds, as text, becomes the request state, so successive
        // requests carry different values.
        req.state = "" + System.currentTimeMillis();
        MyApplication.api.sendReq(req);
    }

    /**
     * 微信授权回调
     */
    @Subscribe
    public void getEvent(WxCode wxCode) {
        // An empty code is ignored, so no token request is made when the event carries no code.
        if (!TextUtils.isEmpty(wxCode.getCode())) {
            presenter.getWxToken(wxCode.getCode());
        }
    }

    @Override
    public void onWxTokenDone(WxTokenBean tokenBean) {
        // Second step of the chain: the access token and openid from the token response are used
        // to fetch the profile.
        presenter.getWxUserInfo(tokenBean.getAccess_token(), tokenBean.getOpenid());
    }

    @Override
    public void onWxUserInfoDone(WxUserInfoBean userInfoBean) {
        // LinkedHashMap keeps insertion order, so the JSON is built from nickname, sex,
        // headimgurl, openid and location in that order before signEncode. sex is an int turned
        // into text (1 becomes "1"), and location takes the city.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("nickname", userInfoBean.getNickname());
        params.put("sex", userInfoBean.getSex() + "");
        params.put("headimgurl", userInfoBean.getHeadimgurl());
        params.put("openid", userInfoBean.getOpenid());
        params.put("location", userInfoBean.getCity());
        presenter.bindWeChat(EncodeTools.signEncode(GsonJsonTools.object2Json(params)));
    }

    @Override
    public void bindWeChat(HttpResult result) {
        if (result.code == 1) {
            NToast.shortToast("绑定成功");
            // A successful bind with no bean yet creates one, so the label can still switch to
            // linked.
            if (ownMessageBean == null) {
                ownMessageBean = new OwnMessageBean();
            }
            ownMessageBean.setBind_wechat_status(1);
            changeWechat();
            // Posts a new, empty OwnMessageBean rather than this screen's copy, so subscribers
            // learn that something changed but not the new status.
            EventBus.getDefault().post(new OwnMessageBean());
        } else {
            ToastUtils.show(result.getMessage());
        }
    }

    @Override
    public void untieWeChatResult(HttpResult result) {
        if (result != null && result.getCode() == 1) {
            NToast.shortToast(R.string.unbind_success);
            // Status 0 makes changeWechat show the unlinked label and makes the next tap start
            // authorization again. A null or failed result changes nothing.
            ownMessageBean.setBind_wechat_status(0); //解绑
            changeWechat();
            EventBus.getDefault().post(new OwnMessageBean());
        }
    }

    @Override
    public void loadUserInfoCallback(OwnMessageBean result) {
        // A null result leaves the current bean and labels as they were.
        if (result == null) return;
        ownMessageBean = result;
        changeWechat();
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_accountbinding;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }
}
