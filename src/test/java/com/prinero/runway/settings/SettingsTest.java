/*
 * Exercises the settings screen and the after-sales screens reached from it against a local
 * backend started through AppRunner. Tests either store a new user's id and token directly or go
 * through the login screen, then reach settings through the main screen's My tab. Third-party
 * steps are simulated: a WeChat answer is built from a code that the local OAuth endpoint issues
 * and is handed to the app through the WeChat SDK, and a gallery pick is answered with a small
 * JPEG. Backend state is prepared and checked with direct form posts. After each test, screens are
 * finished, the backend is reset and the language goes back to following the system.
 */
package com.prinero.runway.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinero.runway.AppRunner;
import com.prinero.runway.MyApplication;
import com.prinero.runway.NativeGraphics;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.mvp.ui.login.LoginActivity;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.mvp.ui.my.set.LanguageSettingActivity;
import com.prinero.runway.mvp.ui.my.set.SettingActivity;
import com.prinero.runway.mvp.ui.my.set.accountbind.AccountBindActivity;
import com.prinero.runway.mvp.ui.my.set.accountbind.ChangePhoneActivity;
import com.prinero.runway.mvp.ui.my.set.equip.AddEquActivity;
import com.prinero.runway.mvp.ui.my.set.equip.EquipmentActivity;
import com.prinero.runway.mvp.ui.my.set.products.ProductInfoActivity;
import com.prinero.runway.mvp.ui.my.set.products.ProductListActivity;
import com.prinero.runway.mvp.ui.my.set.repair.RepairActivity;
import com.prinero.runway.mvp.ui.subtractfatcamp.finish.SubtractFatCampFinishActivity;
import com.prinero.runway.util.Language;
import com.prinero.runway.util.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import runway.stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and after-sales (as reached from the settings screen) against the
 * backend replacement: update check, account binding, warranty cards, products, repair,
 * language and customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Phone number of the user logIn creates; the other accounts in these tests use different
     * numbers so they don't collide with it.
     */
    private static final String PHONE = "13922223333";

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        BackendServer b = AppRunner.backend();
        // WeChat's host is pointed at the local server before any test, so the app's OAuth
        // exchange after a WeChat answer goes there; the trailing slash completes the base URL.
        System.setProperty("runway.wx_host", b.rootUrl() + "/");
    }

    @After
    public void finish() {
        runner.finishAll();
        AppRunner.backend().reset();
        // The language choice outlives a test, so it is set back to automatic; otherwise one
        // test's English choice would carry into later ones.
        Language.putLanguageType(AppRunner.app(), Language.TYPE_AUTO);
    }

    // ------------------------------------------------------------------ jobs

    /** A newer published release shows on the settings screen; check-update offers it. */
    @Test
    public void checkUpdateOffersTheNewerRelease() throws Exception {
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Publishes a release with version code 990 and notes that the update dialog must show.
        AppRunner.backend().publishVersion("9.9.0", 990, "Faster sync", false);
        Activity settings = openSettings();
        AppRunner.awaitEquals(settings.getString(R.string.find_version, "9.9.0"), () -> text(settings, R.id.tv_version_name));

        // The count before the tap is the baseline, so the wait needs one more dialog and can't
        // pass on a dialog shown earlier.
        int shown = ShadowDialog.getShownDialogs().size();
        settings.findViewById(R.id.setting_check_update).performClick();
        AppRunner.awaitEquals(shown + 1, () -> ShadowDialog.getShownDialogs().size());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Faster sync", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
    }

    /** WeChat is bound through its OAuth answer, then unbound after confirming. */
    @Test
    public void weChatIsBoundAndUnbound() throws Exception {
        long id = logIn();
        Activity bind = openAccountBind();
        assertEquals(bind.getString(R.string.go_binding), text(bind, R.id.accountb_wechat_bind));
        bind.findViewById(R.id.accountb_wechat).performClick();
        // The app reports that WeChat is missing, so the tap goes no further; the binding is then
        // driven from outside with an OAuth code.
        assertEquals(bind.getString(R.string.nowechat), ShadowToast.getTextOfLatestToast());

        deliverWxCode(wxAuthorize("Runner Wu", "oWx-wu"));
        // The SDK message starts the app's WeChat entry screen; following it lets its work run
        // before the toast is checked.
        runner.follow(AppRunner.WAIT);
        assertToast("绑定成功");
        assertEquals(bind.getString(R.string.unbind), text(bind, R.id.accountb_wechat_bind));
        // The backend's own profile is read back, so the binding is checked on the server as well
        // as on screen.
        assertEquals(1, ownMessage(id).get("bind_wechat_status").getAsInt());

        bind.findViewById(R.id.accountb_wechat).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unbinding asks first, and the positive button confirms it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToast(bind.getString(R.string.unbind_success));
        assertEquals(bind.getString(R.string.go_binding), text(bind, R.id.accountb_wechat_bind));
        assertEquals(0, ownMessage(id).get("bind_wechat_status").getAsInt());
    }

    /**
     * After logging in on the login screen: the finished login screen is gone, so WeChat's
     * answer binds the account instead of signing in with it.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void weChatIsBoundAfterLoggingIn() throws Exception {
        long id = AppRunner.backend().createUser(PHONE, "secret1", true);
        // Cleared before launching, as openSettings also does.
        TreadmillValue.bluetoothTreadmillService = null;
        // Without a stored user the start-up path ends on the login screen, as the assertion below
        // requires.
        runner.launch();
        Activity login = runner.follow(AppRunner.WAIT);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.bt).performClick();
        // The login leads to the main screen, and settingsOf walks on from there to settings.
        Activity settings = settingsOf(runner.follow(AppRunner.WAIT));
        settings.findViewById(R.id.setting_bind).performClick();
        assertEquals(AccountBindActivity.class, runner.follow(AppRunner.WAIT).getClass());

        deliverWxCode(wxAuthorize("Runner Wu", "oWx-wu"));
        runner.follow(AppRunner.WAIT);
        assertToast("绑定成功");
        assertEquals(1, ownMessage(id).get("bind_wechat_status").getAsInt());
    }

    /** With the binding screen opened before the profile came: WeChat is bound all the same. */
    @Test
    public void weChatIsBoundWithoutTheProfile() throws Exception {
        logIn();
        // The binding screen is started directly, without the profile that the main screen would
        // hand on, and must still bind.
        Activity bind = runner.start(new Intent(AppRunner.app(), AccountBindActivity.class));
        deliverWxCode(wxAuthorize("Runner Wu", "oWx-wu"));
        runner.follow(AppRunner.WAIT);
        assertToast("绑定成功");
        assertEquals(bind.getString(R.string.unbind), text(bind, R.id.accountb_wechat_bind));
    }

    /** The phone number is changed with a code sent to the new number. */
    @Test
    public void phoneIsChangedWithACode() throws Exception {
        long id = logIn();
        Activity bind = openAccountBind();
        bind.findViewById(R.id.accountb_phone).performClick();
        Activity change = runner.follow(AppRunner.WAIT);
        assertEquals(ChangePhoneActivity.class, change.getClass());

        type(change, R.id.changephone_phone, "13955556666");
        change.findViewById(R.id.changephone_getcode).performClick();
        // The code is read from the backend, as a user would read it from the text message.
        String code = awaitCode(change, "13955556666");
        type(change, R.id.changephone_code, code);
        change.findViewById(R.id.changephone_change).performClick();
        assertToast(change.getString(R.string.change_binding_phone_success));
        // The backend now maps the new number to the same user id.
        assertEquals(id, AppRunner.backend().userId("13955556666"));
        AppRunner.await(() -> change.isFinishing());
    }

    /** While the code's countdown runs, editing the number offers no second code. */
    @Test
    public void editingTheNumberKeepsTheCountdown() throws Exception {
        logIn();
        Activity change = runner.start(new Intent(AppRunner.app(), ChangePhoneActivity.class));
        type(change, R.id.changephone_phone, "13955558888");
        change.findViewById(R.id.changephone_getcode).performClick();
        awaitCode(change, "13955558888");
        // A different number is typed during the countdown; the code button must stay off.
        type(change, R.id.changephone_phone, "13955559999");
        assertFalse(change.findViewById(R.id.changephone_getcode).isEnabled());
    }

    /** Ali-Sports binding asks Alipay; without the Alipay app nothing is authorised or sent. */
    @Test
    public void aliSportsBindingWithoutAlipayIsNotAuthorised() throws Exception {
        logIn();
        Activity bind = openAccountBind();
        assertEquals(bind.getString(R.string.go_binding), text(bind, R.id.accountb_alipay_bind));
        // The log is cleared just before the tap, so the check below sees only requests caused by
        // the tap.
        AppRunner.backend().clearRequests();
        bind.findViewById(R.id.accountb_alipay).performClick();
        assertToast(bind.getString(R.string.third_auth_fail));
        assertFalse(AppRunner.backend().requests().toString().contains("alipaygrant"));
    }

    /** A warranty card is added by serial number and then listed and opened. */
    @Test
    public void warrantyCardIsAddedAndViewed() throws Exception {
        logIn();
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_fixcard).performClick();
        Activity list = runner.follow(AppRunner.WAIT);
        assertEquals(EquipmentActivity.class, list.getClass());
        // The empty marker shows the user starts with no warranty cards.
        AppRunner.awaitEquals(View.VISIBLE, () -> list.findViewById(R.id.data_null).getVisibility());

        list.findViewById(R.id.toolbar_menu).performClick();
        Activity add = runner.follow(AppRunner.WAIT);
        assertEquals(AddEquActivity.class, add.getClass());
        type(add, R.id.et_equ_add, "RW2024A001");
        add.findViewById(R.id.bt_equ_add).performClick();
        // Adding opens a screen of the same class as the list, showing the entered serial, where a
        // second button confirms.
        Activity record = runner.follow(AppRunner.WAIT);
        assertEquals(EquipmentActivity.class, record.getClass());
        assertEquals("RW2024A001", text(record, R.id.tv_number_equipment));
        record.findViewById(R.id.bt_add_equipment).performClick();
        // The confirming screen closes itself once the card is saved.
        AppRunner.await(() -> record.isFinishing());

        RecyclerView rv = list.findViewById(R.id.rv_equipment);
        AppRunner.awaitEquals(1, () -> rv.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.data_null).getVisibility());
        // Opened from the list, the card shows the same serial but hides the add button, so the
        // same screen class serves both confirming and viewing.
        AppRunner.row(rv, 0).performClick();
        Activity info = runner.follow(AppRunner.WAIT);
        assertEquals("RW2024A001", text(info, R.id.tv_number_equipment));
        assertEquals(View.GONE, info.findViewById(R.id.bt_add_equipment).getVisibility());
    }

    /** The product list opens a product's introduction and the view is counted. */
    @Test
    public void productIntroductionOpensAndIsCounted() throws Exception {
        logIn();
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_service).performClick();
        Activity list = runner.follow(AppRunner.WAIT);
        assertEquals(ProductListActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.rv_product_list);
        // The backend offers three products in the list.
        AppRunner.awaitEquals(3, () -> rv.getAdapter().getItemCount());
        AppRunner.row(rv, 0).performClick();
        Activity info = runner.follow(AppRunner.WAIT);
        assertEquals(ProductInfoActivity.class, info.getClass());
        // The first product's introduction text must contain T1.
        assertTrue(text(info, R.id.htmltextview).contains("T1"));
        // The view count is a separate request, waited for in the backend's log.
        AppRunner.await(() -> AppRunner.backend().requests().toString().contains("productClick"));
    }

    /** A repair request with a photo is submitted, listed and opened in detail. */
    @Test
    public void repairRequestWithAPhotoIsListedAndShown() throws Exception {
        logIn();
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_netfix).performClick();
        Activity repair = runner.follow(AppRunner.WAIT);
        assertEquals(RepairActivity.class, repair.getClass());
        AppRunner.awaitEquals(View.VISIBLE, () -> repair.findViewById(R.id.tv_repair_empty).getVisibility());

        repair.findViewById(R.id.toolbar_menu).performClick();
        // idle lets the form open before it is filled.
        AppRunner.idle();
        fillRepairForm(repair);
        RecyclerView grid = repair.findViewById(R.id.rv_repriar);
        // Tapping the image view in grid row 0 starts an activity for a result, which is answered
        // below as a gallery pick.
        AppRunner.row(grid, 0).findViewById(R.id.iv_item_repair).performClick();
        Intent gallery = shadowOf(repair).getNextStartedActivityForResult().intent;
        // The answer is a file URI for a real small JPEG, which the screen adds to its grid.
        shadowOf(repair).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        // The grid grows to two items once the photo is added.
        AppRunner.awaitEquals(2, () -> grid.getAdapter().getItemCount());

        repair.findViewById(R.id.bt_confirm_repair).performClick();
        assertToast(repair.getString(R.string.request_repair_success));
        RecyclerView list = repair.findViewById(R.id.rv_repair_list);
        AppRunner.awaitEquals(1, () -> list.getAdapter().getItemCount());
        AppRunner.row(list, 0).performClick();
        // The detail opens within the same screen, so its name, content and media are read from
        // repair.
        AppRunner.awaitEquals(repair.getString(R.string.repair_detail_name, "Wang"), () -> text(repair, R.id.tv_repair_detail_name));
        assertEquals("Treadmill stops", text(repair, R.id.tv_repair_detail_content));
        RecyclerView media = repair.findViewById(R.id.rv_repair_detail_media);
        assertEquals(1, media.getAdapter().getItemCount());
        // The photo went to the backend through its own upload request.
        assertTrue(AppRunner.backend().requests().toString().contains("uploadFile"));
    }

    /**
     * On a Chinese system, English chosen on the language screen restarts the app at the main
     * screen in English (bottom bar and My tab); following the system again brings Chinese back.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Category(NativeGraphics.class)
    public void englishIsChosenAndTheAppRestarts() throws Exception {
        // English is chosen on a zh-rCN system, which restarts the app; chooseLanguage follows the
        // restart to the new main screen.
        Activity main = chooseLanguage(openSettings(), Language.TYPE_ENGLISH);
        assertEquals(Language.TYPE_ENGLISH, Language.getLanguageType(AppRunner.app()));
        // The bottom-bar text is compared with the English resource, which inEnglish checks holds
        // no Chinese, so the check can't pass while the screen is still Chinese.
        assertTrue(runner.visibleTexts().contains(inEnglish(R.string.part4_tab_home)));
        assertTrue(myTab(main).contains(inEnglish(R.string.part4_my_total_kcal)));
        runner.screenshot(new File("target/screens"), "language_english_my");

        main.findViewById(R.id.my_head_setting).performClick();
        Activity settings = runner.follow(AppRunner.WAIT);
        assertEquals("Settings", text(settings, R.id.toolbar_title));
        // TYPE_AUTO follows the system again, which is Chinese under this test's qualifiers, so
        // the Chinese texts return.
        main = chooseLanguage(settings, Language.TYPE_AUTO);
        assertTrue(runner.visibleTexts().contains("首页"));
        assertTrue(myTab(main).contains("总消耗(千卡)"));
    }

    /** On an English system, choosing English changes no language: confirming closes the screen. */
    @Test
    public void englishOnAnEnglishSystemClosesTheScreen() throws Exception {
        Activity lang = runner.start(new Intent(AppRunner.app(), LanguageSettingActivity.class));
        // The row position equals the language type constant, as in chooseLanguage.
        AppRunner.row(lang.findViewById(R.id.language_list), Language.TYPE_ENGLISH).performClick();
        AppRunner.idle();
        lang.findViewById(R.id.toolbar_menu).performClick();
        // With the system already in English the screen only finishes, and the stored type is
        // still English.
        AppRunner.await(() -> lang.isFinishing());
        assertEquals(Language.TYPE_ENGLISH, Language.getLanguageType(AppRunner.app()));
    }

    /** The app as it starts again with English chosen before (a new process). */
    public static class EnglishChosenApp extends MyApplication {
        @Override
        public void onCreate() {
            // Stored before super.onCreate, so the app's own start-up already finds English
            // chosen, as a restarted process would.
            Language.putLanguageType(this, Language.TYPE_ENGLISH);
            super.onCreate();
        }
    }

    /** English chosen before the start reaches the screens that don't apply it themselves. */
    @Test
    @Config(qualifiers = "zh-rCN", application = EnglishChosenApp.class)
    public void englishChosenBeforeTheStartShowsOnEveryScreen() throws Exception {
        Activity done = runner.start(new Intent(AppRunner.app(), SubtractFatCampFinishActivity.class)
                .putExtra("key_string_i", "13922223333"));
        // The finish screen receives the phone number through key_string_i and must render the
        // English sentence around it.
        assertEquals("Signed up! The coach will contact you via 13922223333", text(done, R.id.tv_content));
    }

    /** The customer-service row opens the dialer with the service number. */
    @Test
    public void customerServiceOpensTheDialer() throws Exception {
        logIn();
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_phone).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the number into the dialer; placing the call is left to the user.
        assertEquals("tel:400 000 0000", dial.getData().toString());
    }

    // ------------------------------------------------------------------ rules and error paths

    /** When the backend answers 50123 the check says the version is the latest and offers nothing. */
    @Test
    public void checkUpdateOnTheLatestVersionOnlySaysSo() throws Exception {
        logIn();
        Activity settings = runner.start(new Intent(AppRunner.app(), SettingActivity.class));
        // With only the first release published, the label says at once that the install is
        // current.
        AppRunner.awaitEquals(settings.getString(R.string.latest_version), () -> text(settings, R.id.tv_version_name));
        // the release that the manifest gives is the one the backend published first
        assertEquals(settings.getString(R.string.version_name, "1.0.0"), text(settings, R.id.version_num));
        settings.findViewById(R.id.setting_check_update).performClick();
        assertToast("当前已经是最新版本了~");
        // The check ends with a toast only; no dialog was shown at any point.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A release that this install already runs is not offered again; the check says it is the latest. */
    @Test
    public void checkUpdateDoesNotOfferTheInstalledRelease() throws Exception {
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.backend().publishVersion("9.9.0", 990, "Faster sync", false);
        // The installed version code is raised to 990, equal to the published one, so the release
        // is not newer even though its name is still shown on screen.
        shadowOf(AppRunner.app().getPackageManager()).getInternalMutablePackageInfo(AppRunner.app().getPackageName()).versionCode = 990;
        logIn();
        Activity settings = runner.start(new Intent(AppRunner.app(), SettingActivity.class));
        AppRunner.awaitEquals(settings.getString(R.string.find_version, "9.9.0"), () -> text(settings, R.id.tv_version_name));
        settings.findViewById(R.id.setting_check_update).performClick();
        assertToast(settings.getString(R.string.latest_version));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A wrong code does not change the phone; the backend's message is shown. */
    @Test
    public void wrongCodeKeepsThePhone() throws Exception {
        long id = logIn();
        Activity change = runner.start(new Intent(AppRunner.app(), ChangePhoneActivity.class));
        type(change, R.id.changephone_phone, "13955557777");
        change.findViewById(R.id.changephone_getcode).performClick();
        String code = awaitCode(change, "13955557777");
        // The typed code always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(change, R.id.changephone_code, code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.changephone_change).performClick();
        assertToast("验证码错误或已过期");
        assertEquals(id, AppRunner.backend().userId(PHONE));
        // userId answers -1 for a number no user has, so the new number was not taken.
        assertEquals(-1, AppRunner.backend().userId("13955557777"));
    }

    /** A number that is not a mainland mobile number is refused before anything is sent. */
    @Test
    public void changePhoneNeedsAValidNumber() throws Exception {
        logIn();
        Activity change = runner.start(new Intent(AppRunner.app(), ChangePhoneActivity.class));
        // Ten digits not starting with 1, unlike an eleven-digit mainland mobile number starting
        // with 1, so the code button stays off.
        type(change, R.id.changephone_phone, "2395555666");
        assertFalse(change.findViewById(R.id.changephone_getcode).isEnabled());
        type(change, R.id.changephone_code, "123456");
        AppRunner.backend().clearRequests();
        change.findViewById(R.id.changephone_change).performClick();
        assertEquals(change.getString(R.string.input_correct_phone_number), ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to arrive before the log is checked.
        AppRunner.settle(500);
        assertFalse(AppRunner.backend().requests().toString().contains("changePhone"));
    }

    /** A WeChat account that is bound to someone else is refused with the backend's message. */
    @Test
    public void weChatOfAnotherAccountIsRefused() throws Exception {
        long otherId = AppRunner.backend().createUser("13922224444", "secret1", true);
        // The other account binds this openid by a direct form post, so the same openid from
        // wxAuthorize below collides with it.
        postForm(AppRunner.backend().baseUrl() + "bindWeChat", AppRunner.backend().tokenFor(otherId),
                "user_id=" + otherId + "&user_data=" + java.net.URLEncoder.encode("{\"openid\":\"oWx-taken\"}", "UTF-8"));

        logIn();
        Activity bind = openAccountBind();
        deliverWxCode(wxAuthorize("Other", "oWx-taken"));
        runner.follow(AppRunner.WAIT);
        assertToast("该微信已绑定其他账号");
        assertEquals(bind.getString(R.string.go_binding), text(bind, R.id.accountb_wechat_bind));
    }

    /** A serial number in the wrong form gets no warranty record; the backend's message is shown. */
    @Test
    public void malformedSerialGetsNoWarrantyRecord() throws Exception {
        logIn();
        Activity add = runner.start(new Intent(AppRunner.app(), AddEquActivity.class));
        type(add, R.id.et_equ_add, "A1");
        add.findViewById(R.id.bt_equ_add).performClick();
        assertToast("设备序列号格式不正确");
        // follow returns null because no screen starts within 300 ms, so no record screen opened.
        assertNull(runner.follow(300));
    }

    /** A device that another user registered cannot be added again. */
    @Test
    public void deviceOfAnotherUserCannotBeAdded() throws Exception {
        long otherId = AppRunner.backend().createUser("13922225555", "secret1", true);
        // The other user registers the serial first; the add form still reaches the record screen,
        // and only confirming there is refused.
        postForm(AppRunner.backend().baseUrl() + "addEquipment", AppRunner.backend().tokenFor(otherId),
                "user_id=" + otherId + "&eq_type=1&product_SN=RW2024B002&start_time=0&end_time=0");
        logIn();
        Activity add = runner.start(new Intent(AppRunner.app(), AddEquActivity.class));
        type(add, R.id.et_equ_add, "RW2024B002");
        add.findViewById(R.id.bt_equ_add).performClick();
        Activity record = runner.follow(AppRunner.WAIT);
        record.findViewById(R.id.bt_add_equipment).performClick();
        assertToast("该设备已被其他用户绑定");
        assertFalse(record.isFinishing());
    }

    /** A repair request needs at least one photo or video; nothing is uploaded or sent without. */
    @Test
    public void repairRequestNeedsAPhoto() throws Exception {
        logIn();
        Activity repair = runner.start(new Intent(AppRunner.app(), RepairActivity.class));
        repair.findViewById(R.id.toolbar_menu).performClick();
        AppRunner.idle();
        fillRepairForm(repair);
        // The filled form enables submit, so the refusal below comes from the missing photo alone.
        assertTrue(repair.findViewById(R.id.bt_confirm_repair).isEnabled());
        AppRunner.backend().clearRequests();
        repair.findViewById(R.id.bt_confirm_repair).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        AppRunner.settle(500);
        assertFalse(AppRunner.backend().requests().toString().contains("equipmentRepair"));
    }

    // ------------------------------------------------------------------ helpers

    private static long logIn() {
        long id = AppRunner.backend().createUser(PHONE, "secret1", true);
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        // Id, token and a token time of now are stored as a login would leave them.
        SPUtils.setTokenTime(AppRunner.app(), System.currentTimeMillis());
        SPUtils.setDataSetType(AppRunner.app(), 1);
        return id;
    }

    /** From the launcher to the main screen, the My tab and its settings button. */
    private Activity openSettings() throws Exception {
        // Logs in only when no user is stored yet, so a test that already called logIn keeps its
        // id.
        if (SPUtils.getUserId(AppRunner.app()) <= 0) {
            logIn();
        }
        TreadmillValue.bluetoothTreadmillService = null;
        runner.launch();
        return settingsOf(runner.follow(AppRunner.WAIT));
    }

    /** From the main screen to the My tab and its settings button. */
    private Activity settingsOf(Activity main) throws Exception {
        assertEquals(MainActivity.class, main.getClass());
        // A pause lets the main screen settle before the tab is switched.
        AppRunner.settle(1000);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);
        // the user's data that the settings button hands on (the binding screen reads it) is in
        AppRunner.await(() -> ((TextView) main.findViewById(R.id.my_username)).length() > 0);
        main.findViewById(R.id.my_head_setting).performClick();
        Activity settings = runner.follow(AppRunner.WAIT);
        assertEquals(SettingActivity.class, settings.getClass());
        AppRunner.settle(800);
        return settings;
    }

    private Activity openAccountBind() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_bind).performClick();
        Activity bind = runner.follow(AppRunner.WAIT);
        assertEquals(AccountBindActivity.class, bind.getClass());
        return bind;
    }

    /** Picks the language's row, confirms, and follows the restart to the main screen. */
    private Activity chooseLanguage(Activity settings, int type) throws Exception {
        settings.findViewById(R.id.language_setting).performClick();
        Activity lang = runner.follow(AppRunner.WAIT);
        assertEquals(LanguageSettingActivity.class, lang.getClass());
        RecyclerView rv = lang.findViewById(R.id.language_list);
        // The row position is the language type.
        AppRunner.row(rv, type).performClick();
        AppRunner.idle();
        lang.findViewById(R.id.toolbar_menu).performClick();
        // Confirming restarts the app, so the returned screen is a new main screen, not the one
        // settings came from.
        Activity main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** The texts of the main screen's My tab. */
    private List<String> myTab(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);
        // Waiting for the settings button to show makes sure the My tab is laid out before its
        // texts are collected.
        AppRunner.await(() -> main.findViewById(R.id.my_head_setting).isShown());
        return runner.visibleTexts();
    }

    /** The string's English text (values/), which must not be Chinese. */
    private static String inEnglish(int id) {
        Configuration c = new Configuration(AppRunner.app().getResources().getConfiguration());
        c.setLocale(Locale.ENGLISH);
        String s = AppRunner.app().createConfigurationContext(c).getString(id);
        // \p{IsHan} matches any Han character, so a Chinese string here fails at once instead of
        // letting a later contains check pass on Chinese text.
        assertFalse(s, s.matches(".*\\p{IsHan}.*"));
        return s;
    }

    private static void fillRepairForm(Activity a) {
        type(a, R.id.et_name_content, "Wang");
        type(a, R.id.et_phone_content, "13922223333");
        type(a, R.id.et_adress_content, "1 Park Road");
        type(a, R.id.sn_code_content, "RW2024A001");
        type(a, R.id.buy_channel_content, "Online shop");
        type(a, R.id.et_repair_content, "Treadmill stops");
    }

    private static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.setText(text);
        // idle lets the screen react to the new text before the next step.
        AppRunner.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The code that the backend sent to the number, once screen a has the answer to its request:
     * the answer shows a toast (which must not come after the one that a test waits for) and
     * turns the code button off for its countdown.
     */
    private static String awaitCode(Activity a, String to) throws Exception {
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        String code = null;
        // Polls every 100 ms, up to WAIT, for the last code the backend sent to this number.
        while (code == null && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
            code = AppRunner.backend().lastCode(to);
        }
        assertNotNull("no code sent to " + to, code);
        // Then waits for the button to turn off, the sign that the screen has handled the answer.
        AppRunner.awaitEquals(false, () -> a.findViewById(R.id.changephone_getcode).isEnabled());
        return code;
    }

    private static void assertToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        // Waits up to WAIT for this exact text to be the latest toast; an earlier or different
        // toast doesn't count.
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static JsonObject ownMessage(long id) throws Exception {
        // ownMessage is posted as the user with their own token; the data object of the answer
        // holds profile fields such as bind_wechat_status.
        return postForm(AppRunner.backend().baseUrl() + "ownMessage", AppRunner.backend().tokenFor(id),
                "user_id=" + id).getAsJsonObject("data");
    }

    private static File jpeg() throws Exception {
        File f = new File(AppRunner.app().getCacheDir(), "broken.jpg");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8x8 bitmap in one colour is enough to give a decodable JPEG.
        b.eraseColor(0xFF996633);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The WeChat app's part: its user agrees and the OAuth server issues a code for this app. */
    private static String wxAuthorize(String nickname, String openid) throws Exception {
        String q = "appid=" + MyApplication.WX_APP_ID + "&openid=" + openid
                + "&nickname=" + java.net.URLEncoder.encode(nickname, "UTF-8") + "&sex=1";
        // The local authorize endpoint issues the code as WeChat's server would after the user
        // agrees, and returns it in the JSON field code.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.backend().rootUrl() + "/sns/oauth2/authorize?" + q).openConnection();
        return read(c).get("code").getAsString();
    }

    /** Hands the code to WXEntryActivity the way the WeChat app answers a SendAuth request. */
    private static void deliverWxCode(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK marks the request as granted; the code is what the app's handler uses to bind or
        // sign in.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppRunner.app().getPackageName();
        // The content names this app's WeChat app id.
        args.content = "weixin://sendresp?appid=" + MyApplication.WX_APP_ID;
        args.bundle = bundle;
        // send must report that the message was delivered to the app.
        assertTrue(MMessageActV2.send(AppRunner.app(), args));
    }

    private static JsonObject postForm(String url, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        if (token != null) {
            // The token goes into the Authorization header exactly as given, with no scheme
            // prefix.
            c.setRequestProperty("Authorization", token);
        }
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // read parses the body whether the request succeeded or failed.
        return read(c);
    }

    private static JsonObject read(HttpURLConnection c) throws Exception {
        // Status 400 and above is read from the error stream, so a refused request still yields
        // its JSON message.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes the whole body one token; an empty body parses as {}.
            return new com.google.gson.JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }
}
