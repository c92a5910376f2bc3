package com.prinero.runway.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinero.runway.AppRunner;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.home.friend.ConcernsListActivity;
import com.prinero.runway.mvp.ui.login.BindSuccessActivity;
import com.prinero.runway.mvp.ui.login.ForgetPwdActivity;
import com.prinero.runway.mvp.ui.login.LoginActivity;
import com.prinero.runway.mvp.ui.login.LoginBeforeActivity;
import com.prinero.runway.mvp.ui.login.ModifyPwdActivity;
import com.prinero.runway.mvp.ui.login.RegisterActivity;
import com.prinero.runway.mvp.ui.login.SettingDataActivity;
import com.prinero.runway.mvp.ui.login.WebViewActivity;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.mvp.ui.my.set.SettingActivity;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import runway.stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from their screens against the backend replacement. Phone
 * numbers are typed where the screens show the phone field (a Chinese system language); with an
 * English one they ask for an e-mail address.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        BackendServer b = AppRunner.backend();
        // The WeChat OAuth server's stand-in lives in the backend replacement too.
        System.setProperty("runway.wx_host", b.rootUrl() + "/");
    }

    @After
    public void finish() {
        runner.finishAll();
        AppRunner.backend().reset();
    }

    // ------------------------------------------------------------------ jobs

    /** The splash shows the backend's ad counting down; tapping it opens the ad page over login. */
    @Test
    public void splashAdCountsDownAndTappingItOpensTheAdPage() throws Exception {
        Activity splash = runner.launch();
        TextView skip = splash.findViewById(R.id.splash_skip_time);
        AppRunner.awaitEquals(View.VISIBLE, () -> skip.getVisibility());
        String before = skip.getText().toString();
        frames(2000);
        assertFalse(before.equals(skip.getText().toString()));

        splash.findViewById(R.id.ad_view).performClick();
        java.util.Set<String> started = new java.util.HashSet<>();
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(LoginActivity.class.getName()));
        assertTrue(started.contains("com.prinero.runway.mvp.ui.html.HtmlAct"));
        assertTrue(splash.isFinishing());
    }

    /** Phone and password log a registered user in and open the main screen. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneAndPasswordLogIn() throws Exception {
        long id = AppRunner.backend().createUser("13900001111", "secret1", true);
        Activity login = startLogin();
        type(login, R.id.et_phone, "13900001111");
        type(login, R.id.et_pwd, "secret1");
        assertTrue(login.findViewById(R.id.bt).isEnabled());
        login.findViewById(R.id.bt).performClick();

        assertEquals(MainActivity.class, runner.follow(AppRunner.WAIT).getClass());
        assertEquals(id, SPUtils.getUserId(AppRunner.app()));
        assertTrue(SPUtils.getAccessToken(AppRunner.app()).startsWith("Bearer "));
        assertEquals(1, SPUtils.getDataSetType(AppRunner.app()));
    }

    /** A code sent by SMS (printed on the backend's console) logs the user in. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void smsCodeLogsIn() throws Exception {
        AppRunner.backend().createUser("13900002222", "secret1", true);
        Activity login = startLogin();
        ((android.widget.RadioButton) login.findViewById(R.id.short_msg_login)).setChecked(true);
        assertEquals(View.VISIBLE, login.findViewById(R.id.verif_code).getVisibility());
        type(login, R.id.et_phone, "13900002222");
        login.findViewById(R.id.verif_code).performClick();
        String code = awaitCode(login, "13900002222");

        type(login, R.id.et_pwd, code);
        login.findViewById(R.id.bt).performClick();
        assertEquals(MainActivity.class, runner.follow(AppRunner.WAIT).getClass());
    }

    /**
     * Without the WeChat app the button says so; the WeChat app's answer (a code from its
     * OAuth server) signs a new WeChat user in, who is then asked to bind a phone.
     */
    @Test
    public void weChatLoginOfANewUserAsksForAPhone() throws Exception {
        Activity login = startLogin();
        login.findViewById(R.id.weixin_login).performClick();
        assertEquals(login.getString(R.string.nowechat), ShadowToast.getTextOfLatestToast());

        deliverWxCode(wxAuthorize("Runner Li", 2));
        assertEquals(WXEntryActivity.class, runner.follow(AppRunner.WAIT).getClass());
        Activity bind = runner.follow(AppRunner.WAIT);
        assertEquals(RegisterActivity.class, bind.getClass());
        assertEquals(bind.getString(R.string.please_bind_phone), text(bind, R.id.tv_title));
        assertEquals(3, SPUtils.getDataSetType(AppRunner.app()));
        assertEquals("Runner Li", SPUtils.getWxNick_name(AppRunner.app()));
        assertFalse(SPUtils.getAccessToken(AppRunner.app()).isEmpty());
    }

    /** E-mail registration with its code, the agreement page, then the success page leads to the profile. */
    @Test
    public void registerWithEmailThenSetUpTheProfile() throws Exception {
        Activity login = startLogin();
        login.findViewById(R.id.register_account_number).performClick();
        Activity reg = runner.follow(AppRunner.WAIT);
        assertEquals(RegisterActivity.class, reg.getClass());

        TextView agreement = reg.findViewById(R.id.agreement_consent);
        ClickableSpan[] spans = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        spans[0].onClick(agreement);
        Activity web = runner.follow(AppRunner.WAIT);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("用户协议", text(web, R.id.toolbar_title));

        type(reg, R.id.input_email_et, "runner@example.com");
        reg.findViewById(R.id.verif_code).performClick();
        String code = awaitCode(reg, "runner@example.com");
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd, "secret1");
        reg.findViewById(R.id.bt).performClick();

        Activity done = runner.follow(AppRunner.WAIT);
        assertEquals(BindSuccessActivity.class, done.getClass());
        assertEquals(done.getString(R.string.register_success), text(done, R.id.bind_success_txt));
        assertEquals(1, post("phoneLogin", null, "login_data",
                "{\"email\":\"runner@example.com\",\"type\":\"3\",\"password\":\"secret1\"}").get("code").getAsInt());
        done.findViewById(R.id.bind_success_bt).performClick();
        Activity profile = runner.follow(AppRunner.WAIT);
        assertEquals(SettingDataActivity.class, profile.getClass());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_set_nickname).getVisibility());
    }

    /** A WeChat user binds a phone with its SMS code and goes on to the profile's sex step. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void weChatUserBindsAPhone() throws Exception {
        JsonObject login = post("weChatLogin", null, "user_data",
                "{\"openid\":\"oWx-bind\",\"nickname\":\"Wx\",\"sex\":\"1\"}");
        JsonObject data = login.getAsJsonObject("data");
        assertEquals(3, data.get("set_type").getAsInt());
        SPUtils.setUserId(AppRunner.app(), data.get("user_id").getAsLong());
        SPUtils.setAccessToken(AppRunner.app(), "Bearer " + data.getAsJsonObject("token").get("access_token").getAsString());
        SPUtils.setDataSetType(AppRunner.app(), 3);

        Activity bind = runner.start(new Intent(AppRunner.app(), RegisterActivity.class)
                .putExtra("register_type", "register_type_bind_phone"));
        type(bind, R.id.et_phone, "13900003333");
        bind.findViewById(R.id.verif_code).performClick();
        type(bind, R.id.et_code, awaitCode(bind, "13900003333"));
        type(bind, R.id.et_pwd, "secret1");
        bind.findViewById(R.id.bt).performClick();

        Activity done = runner.follow(AppRunner.WAIT);
        assertEquals(BindSuccessActivity.class, done.getClass());
        assertEquals(done.getString(R.string.bind_success), text(done, R.id.bind_success_txt));
        assertEquals(data.get("user_id").getAsLong(), AppRunner.backend().userId("13900003333"));
        done.findViewById(R.id.bind_success_bt).performClick();
        Activity sex = runner.follow(AppRunner.WAIT);
        assertEquals(SettingDataActivity.class, sex.getClass());
        assertEquals(View.VISIBLE, sex.findViewById(R.id.layout_set_sex).getVisibility());
    }

    /** A forgotten password is reset with an SMS code; the new one logs in, the old one no longer. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void forgottenPasswordIsReplaced() throws Exception {
        AppRunner.backend().createUser("13900004444", "oldpw1", true);
        Activity login = startLogin();
        login.findViewById(R.id.forget_pwd).performClick();
        Activity forget = runner.follow(AppRunner.WAIT);
        assertEquals(ForgetPwdActivity.class, forget.getClass());
        type(forget, R.id.et_phone, "13900004444");
        forget.findViewById(R.id.verif_code).performClick();
        type(forget, R.id.et_pwd, awaitCode(forget, "13900004444"));
        forget.findViewById(R.id.bt).performClick();

        Activity modify = runner.follow(AppRunner.WAIT);
        assertEquals(ModifyPwdActivity.class, modify.getClass());
        type(modify, R.id.modify_pwd_et_new, "newpw2");
        type(modify, R.id.modify_pwd_et_confirm, "newpw2");
        modify.findViewById(R.id.modify_pwd_bt).performClick();
        Activity again = runner.follow(AppRunner.WAIT);
        assertEquals(LoginActivity.class, again.getClass());

        assertEquals("账号或密码错误", post("phoneLogin", null, "login_data",
                "{\"phone\":\"13900004444\",\"type\":\"3\",\"password\":\"oldpw1\"}").get("message").getAsString());
        type(again, R.id.et_phone, "13900004444");
        type(again, R.id.et_pwd, "newpw2");
        again.findViewById(R.id.bt).performClick();
        assertEquals(MainActivity.class, runner.follow(AppRunner.WAIT).getClass());
    }

    /**
     * The profile wizard (nickname and uploaded photo, sex, body, goal, interests) saves the
     * profile, then the suggested users are followed and the main screen opens.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void profileWizardSavesTheProfileAndFollowsSuggestedUsers() throws Exception {
        long id = AppRunner.backend().createUser("13900005555", "secret1", false);
        Activity login = startLogin();
        type(login, R.id.et_phone, "13900005555");
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.bt).performClick();
        Activity step = runner.follow(AppRunner.WAIT);
        assertEquals(SettingDataActivity.class, step.getClass());
        String token = SPUtils.getAccessToken(AppRunner.app());

        step.findViewById(R.id.civ_icon).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.dialog_pic).performClick();
        Intent gallery = shadowOf(step).getNextStartedActivityForResult().intent;
        shadowOf(step).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        Activity photoStep = step;
        // the photo is uploaded in the background; its address is what the step saves
        AppRunner.await(() -> String.valueOf(ReflectionHelpers.<Object>getField(photoStep, "headpath")).contains("/upload/"));
        type(step, R.id.et_nickname, "Lin");
        step.findViewById(R.id.setting_bt).performClick();

        step = runner.follow(AppRunner.WAIT);

        ((android.widget.RadioButton) step.findViewById(R.id.setting_rb_woman)).setChecked(true);
        step.findViewById(R.id.setting_bt).performClick();

        step = runner.follow(AppRunner.WAIT);
        assertEquals(View.VISIBLE, step.findViewById(R.id.layout_body_info).getVisibility());
        drag(step.findViewById(R.id.rv_height), 120);
        drag(step.findViewById(R.id.rv_weight), 12);
        step.findViewById(R.id.setting_bt).performClick();

        step = runner.follow(AppRunner.WAIT);
        assertEquals(View.VISIBLE, step.findViewById(R.id.layout_set_purpose).getVisibility());
        AppRunner.settle(1500);
        clickRow(step.findViewById(R.id.rlv_purpose), 0);
        step.findViewById(R.id.setting_bt).performClick();

        step = runner.follow(AppRunner.WAIT);
        assertEquals(View.VISIBLE, step.findViewById(R.id.layout_set_interest).getVisibility());
        clickRow(step.findViewById(R.id.rlv_interest), 0);
        clickRow(step.findViewById(R.id.rlv_interest), 1);
        step.findViewById(R.id.setting_bt).performClick();

        Activity concerns = runner.follow(AppRunner.WAIT);
        assertEquals(ConcernsListActivity.class, concerns.getClass());
        RecyclerView list = concerns.findViewById(R.id.concerns_recycler);
        AppRunner.await(() -> list.getAdapter().getItemCount() > 0);
        concerns.findViewById(R.id.concernelist_bt_allfollow).performClick();
        assertEquals(MainActivity.class, runner.follow(AppRunner.WAIT).getClass());

        JsonObject me = post("ownMessage", token, "user_id", String.valueOf(id)).getAsJsonObject("data");
        assertEquals("Lin", me.get("nick_name").getAsString());
        assertEquals("2", me.get("gender").getAsString());
        assertEquals("170", me.get("height").getAsString());
        assertEquals("62", me.get("weight").getAsString());
        assertTrue(me.get("head_img").getAsString().contains("/upload/"));
        assertEquals(2, me.getAsJsonArray("label").size());
        assertEquals(1, me.getAsJsonArray("gym_purpose").size());
        assertTrue(me.get("concerned_num").getAsInt() > 0);
    }

    /**
     * Logging out in the settings clears the saved login and lands on the pre-login screen; the
     * button is wholly on the screen once the user has scrolled down to it.
     */
    @Test
    public void logOutLandsOnThePreLoginScreen() throws Exception {
        long id = AppRunner.backend().createUser("13900006666", "secret1", true);
        logIn(id, 1);
        Activity settings = runner.start(new Intent(AppRunner.app(), SettingActivity.class));
        View logout = settings.findViewById(R.id.setting_logout);
        swipeUp(settings.getWindow().getDecorView());
        AppRunner.await(() -> AppRunner.whollyShown(logout));
        logout.performClick();

        Activity before = runner.follow(AppRunner.WAIT);
        assertEquals(LoginBeforeActivity.class, before.getClass());
        assertEquals("", SPUtils.getAccessToken(AppRunner.app()));
        before.findViewById(R.id.login_before_login_bt).performClick();
        assertEquals(LoginActivity.class, runner.follow(AppRunner.WAIT).getClass());
    }

    /** A token older than six days is renewed with refreshAccessUserToken before the next call. */
    @Test
    public void oldTokenIsRenewedBeforeTheNextCall() throws Exception {
        long id = AppRunner.backend().createUser("13900007777", "secret1", true);
        String token = logIn(id, 1);
        SPUtils.setTokenTime(AppRunner.app(), System.currentTimeMillis() - 7 * 24 * 3600 * 1000L);
        AppRunner.backend().clearRequests();

        com.prinero.runway.api.ApiUtil.getInstance().ownMessage(
                new io.reactivex.observers.DisposableObserver<com.prinero.runway.bean.my.OwnMessageBean>() {
                    public void onNext(com.prinero.runway.bean.my.OwnMessageBean b) {
                    }

                    public void onError(Throwable e) {
                    }

                    public void onComplete() {
                    }
                }, id);
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (!AppRunner.backend().requests().toString().contains("ownMessage") && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
        }
        assertTrue(AppRunner.backend().requests().toString().contains("refreshAccessUserToken"));
        String renewed = SPUtils.getAccessToken(AppRunner.app());
        assertTrue(renewed.startsWith("Bearer "));
        assertFalse(token.equals(renewed));
    }

    // ------------------------------------------------------------------ rules and error paths

    /**
     * Each request the backend refuses (401) starts the login screen; as Android does with a
     * singleTask activity, those starts all reach one login screen, and logging in there opens Main.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void refusedTokenLeadsToOneLoginScreenThenMain() throws Exception {
        long id = AppRunner.backend().createUser("13900008888", "secret1", true);
        logIn(id, 1);
        SPUtils.setAccessToken(AppRunner.app(), "Bearer expired");
        runner.launch();

        // the splash goes on to Main, whose requests are refused (each of them lands before the user logs in)
        int logins = 0;
        Intent login = null;
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        for (boolean calls = true; (logins < 2 || calls) && System.currentTimeMillis() < end; ) {
            AppRunner.settle(50);
            frames(250);
            calls = AppRunner.callsInFlight();
            for (Intent i; (i = shadowOf(AppRunner.app()).getNextStartedActivity()) != null
                    || (i = shadowOf(runner.current()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() == null) {
                    continue;
                }
                if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                    logins++;
                    login = i;
                } else if (logins == 0) {
                    runner.start(i);
                }
            }
        }
        assertTrue("refused requests started the login screen " + logins + " times", logins >= 2);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        android.content.pm.ActivityInfo info = AppRunner.app().getPackageManager()
                .getActivityInfo(login.getComponent(), 0);
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        Activity screen = runner.start(login);
        type(screen, R.id.et_phone, "13900008888");
        type(screen, R.id.et_pwd, "secret1");
        screen.findViewById(R.id.bt).performClick();
        assertEquals(MainActivity.class, runner.follow(AppRunner.WAIT).getClass());
        assertTrue(screen.isFinishing());
    }

    /** A saved token whose profile is still to be set up does not open the main screen. */
    @Test
    public void savedTokenWithUnfinishedProfileGoesToLogin() throws Exception {
        long id = AppRunner.backend().createUser("13900001212", "secret1", false);
        logIn(id, 2);
        runner.launch();
        assertEquals(LoginActivity.class, runner.follow(AppRunner.WAIT).getClass());
    }

    /** A wrong password is refused and the screen shows the backend's message. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void wrongPasswordIsShown() throws Exception {
        AppRunner.backend().createUser("13900008888", "secret1", true);
        Activity login = startLogin();
        type(login, R.id.et_phone, "13900008888");
        type(login, R.id.et_pwd, "secret9");
        login.findViewById(R.id.bt).performClick();
        assertToast("账号或密码错误");
        assertEquals("", SPUtils.getAccessToken(AppRunner.app()));
    }

    /** A code for an account nobody registered is refused with the backend's message. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void unknownAccountIsShown() throws Exception {
        Activity login = startLogin();
        ((android.widget.RadioButton) login.findViewById(R.id.short_msg_login)).setChecked(true);
        type(login, R.id.et_phone, "13900009999");
        login.findViewById(R.id.verif_code).performClick();
        type(login, R.id.et_pwd, awaitCode(login, "13900009999"));
        login.findViewById(R.id.bt).performClick();
        assertToast("该账号未注册，请先注册");
    }

    /** The log-in button stays off until the phone number is a valid mainland number. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void loginNeedsAValidPhoneNumber() throws Exception {
        Activity login = startLogin();
        type(login, R.id.et_phone, "2390000111");
        type(login, R.id.et_pwd, "secret1");
        assertFalse(login.findViewById(R.id.bt).isEnabled());
        type(login, R.id.et_phone, "13900001111");
        assertTrue(login.findViewById(R.id.bt).isEnabled());
    }

    /** A wrong registration code is refused; no account is made. */
    @Test
    public void wrongRegistrationCodeIsShown() throws Exception {
        Activity reg = runner.start(new Intent(AppRunner.app(), RegisterActivity.class)
                .putExtra("register_type", "register_type_register"));
        type(reg, R.id.input_email_et, "runner@example.com");
        reg.findViewById(R.id.verif_code).performClick();
        String code = awaitCode(reg, "runner@example.com");
        type(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.et_pwd, "secret1");
        reg.findViewById(R.id.bt).performClick();
        assertToast("验证码错误或已过期");
        assertEquals(-1, AppRunner.backend().userId("runner@example.com"));
    }

    /** The new password has to be typed the same twice; nothing is sent otherwise. */
    @Test
    public void differingNewPasswordsAreRefused() throws Exception {
        Activity modify = runner.start(new Intent(AppRunner.app(), ModifyPwdActivity.class).putExtra("intent_ok", 1));
        type(modify, R.id.modify_pwd_et_new, "newpw2");
        type(modify, R.id.modify_pwd_et_confirm, "newpw3");
        AppRunner.backend().clearRequests();
        modify.findViewById(R.id.modify_pwd_bt).performClick();
        assertEquals(modify.getString(R.string.modify_pwd_not_same), ShadowToast.getTextOfLatestToast());
        AppRunner.settle(500);
        assertFalse(AppRunner.backend().requests().toString().contains("changePass"));
    }

    /** A WeChat code that its OAuth server does not know signs nobody in. */
    @Test
    public void unknownWeChatCodeSignsNobodyIn() throws Exception {
        startLogin();
        deliverWxCode("not-a-code");
        runner.follow(AppRunner.WAIT);
        assertToast("微信授权信息错误");
        assertEquals("", SPUtils.getAccessToken(AppRunner.app()));
    }

    /** The body step does not go on before both rulers were set. */
    @Test
    public void bodyStepNeedsHeightAndWeight() throws Exception {
        long id = AppRunner.backend().createUser("13900005556", "secret1", false);
        logIn(id, 2);
        Activity body = runner.start(new Intent(AppRunner.app(), SettingDataActivity.class)
                .putExtra("setdata_type", "setdata_type_body")
                .putExtra("map", new java.util.HashMap<String, java.io.Serializable>()));
        drag(body.findViewById(R.id.rv_height), 120);
        body.findViewById(R.id.setting_bt).performClick();
        assertEquals("请设置身体信息", ShadowToast.getTextOfLatestToast());
        assertTrue(runner.follow(500) == null);
    }

    /** A body step that cannot be saved (no network) says so and stays on the step. */
    @Test
    public void bodyStepThatFailsToSaveSaysSo() throws Exception {
        long id = AppRunner.backend().createUser("13900005557", "secret1", false);
        logIn(id, 2);
        java.util.HashMap<String, java.io.Serializable> map = new java.util.HashMap<>();
        map.put("user_id", id);
        map.put("nick_name", "Lin");
        map.put("head_img", "");
        map.put("gender", "2");
        map.put("birthday", "1990-01-01");
        Activity body = runner.start(new Intent(AppRunner.app(), SettingDataActivity.class)
                .putExtra("setdata_type", "setdata_type_body").putExtra("map", map));
        drag(body.findViewById(R.id.rv_height), 120);
        drag(body.findViewById(R.id.rv_weight), 12);
        ConnectivityManager cm = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        body.findViewById(R.id.setting_bt).performClick();
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(runner.follow(500) == null);
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app without a saved login: the splash goes on to the login screen. */
    private Activity startLogin() throws Exception {
        runner.launch();
        Activity login = runner.follow(AppRunner.WAIT);
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** Saves a login as the app does after logging in; returns the "Bearer ..." token. */
    private static String logIn(long id, int setType) {
        String token = AppRunner.backend().tokenFor(id);
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), token);
        SPUtils.setTokenTime(AppRunner.app(), System.currentTimeMillis());
        SPUtils.setDataSetType(AppRunner.app(), setType);
        return token;
    }

    private static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.setText(text);
        AppRunner.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the main looper's clock (timers, frames) run on. */
    private static void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The code that the backend sent to the address, once screen a has the answer to its request:
     * the answer turns the code button off for its countdown (and may show a toast, which must not
     * come after the one that a test waits for).
     */
    private static String awaitCode(Activity a, String to) throws Exception {
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        String code = null;
        while (code == null && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
            code = AppRunner.backend().lastCode(to);
        }
        assertNotNull("no code sent to " + to, code);
        AppRunner.awaitEquals(false, () -> a.findViewById(R.id.verif_code).isEnabled());
        return code;
    }

    private static void assertToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Drags a ruler to the left by the given number of units (8 dp each) and lets it settle. */
    private static void drag(View ruler, int units) {
        float step = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float x = 1000;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 0; i < units; i++) {
            t += 1000;
            x -= step;
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        t += 1000;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Swipes the window's content up by half its height, slowly, as a user scrolling down does. */
    private static void swipeUp(View window) {
        float x = window.getWidth() / 2f;
        float y = window.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 10; i++) {
            t += 100;
            y -= window.getHeight() * 0.05f;
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        t += 100;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the radio button of a list row. */
    private static void clickRow(View list, int position) throws Exception {
        AppRunner.row((RecyclerView) list, position).findViewById(R.id.rb).performClick();
        AppRunner.idle();
    }

    private static File png() throws Exception {
        File f = new File(AppRunner.app().getCacheDir(), "avatar.png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The WeChat app's part: its user agrees and the OAuth server issues a code for this app. */
    private static String wxAuthorize(String nickname, int sex) throws Exception {
        String q = "appid=" + MyApplication.WX_APP_ID + "&nickname=" + java.net.URLEncoder.encode(nickname, "UTF-8") + "&sex=" + sex;
        return http("GET", AppRunner.backend().rootUrl() + "/sns/oauth2/authorize?" + q, null, null).get("code").getAsString();
    }

    /** Hands the code to WXEntryActivity the way the WeChat app answers a SendAuth request. */
    private static void deliverWxCode(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppRunner.app().getPackageName();
        args.content = "weixin://sendresp?appid=" + MyApplication.WX_APP_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(AppRunner.app(), args));
    }

    /** A form POST to the backend's API, as the app's Retrofit stack sends it. */
    private static JsonObject post(String path, String token, String key, String value) throws Exception {
        String body = key + "=" + java.net.URLEncoder.encode(value, "UTF-8");
        return http("POST", AppRunner.backend().baseUrl() + path, token, body);
    }

    private static JsonObject http(String method, String url, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }
}
