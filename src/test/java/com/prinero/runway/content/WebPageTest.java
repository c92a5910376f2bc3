/*
 * Tests HtmlAct web screens opened from the splash ad, the home banner, a push notification and
 * the questionnaire invitation dialog, together with what their "android" bridge does. The page's
 * own steps are replayed: Http fetches a page or posts its answers, and callJs calls bridge
 * methods. An unbound user gets "Authorization failed" from both the page button and the bridge. A
 * user bound beforehand through a direct alipaygrant post has the activity page load in the same
 * web view instead. Activities are finished and the backend is reset after each test.
 */
package com.prinero.runway.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lib.utils.preferences.PreferencesUtils;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Web pages (splash ad, banner, questionnaire, push) with their JS bridge and Ali-Sports. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /**
     * The user's profile as the backend returns it, used to check that aliuid is still empty.
     */
    private static String ownMessage(long id) throws Exception {
        return Http.post(AppRunner.backend().baseUrl() + "ownMessage", "user_id=" + id);
    }

    @Test
    public void splashAdOpensItsPage() throws Exception {
        ContentScreens.logIn();
        Activity splash = runner.launch();
        // The ad view appears only once an ad is shown, so it is waited for.
        AppRunner.awaitEquals(View.VISIBLE, () -> splash.findViewById(R.id.ad_view).getVisibility());
        splash.findViewById(R.id.ad_view).performClick();
        Activity page = ContentScreens.follow(runner, splash, HtmlAct.class);

        WebView web = page.findViewById(R.id.webview);
        assertTrue(ContentScreens.loadedUrl(web).endsWith("/page/ad.html"));
        // the ad can be shared, and its activity button opens the activity page
        assertEquals(View.VISIBLE, page.findViewById(R.id.navigation_right_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.active_ll).getVisibility());
        assertEquals("立即参与", ContentScreens.text(page, R.id.active_tv));
    }

    @Test
    public void aliSportsBannerAsksAlipayWhichRefuses() throws Exception {
        long id = ContentScreens.logIn();
        Activity main = ContentScreens.openMain(runner);
        AppRunner.awaitEquals(View.VISIBLE, () -> main.findViewById(R.id.banner_ll).getVisibility());
        main.findViewById(R.id.home_banner_iv).performClick();
        Activity page = ContentScreens.follow(runner, main, HtmlAct.class);
        WebView web = page.findViewById(R.id.webview);
        // The banner opens the Ali-Sports page, whose button offers to sync steps.
        assertTrue(ContentScreens.loadedUrl(web).endsWith("/page/alisport.html"));
        assertEquals("同步步数到支付宝", ContentScreens.text(page, R.id.active_tv));

        // not bound yet: the button asks Alipay for an authorisation, which the stand-in refuses
        AppRunner.backend().clearRequests();
        // Requests were cleared just before this click, so the later check covers both the button
        // and the bridge attempt.
        page.findViewById(R.id.active_tv).performClick();
        AppRunner.awaitEquals("Authorization failed", () -> ShadowToast.getTextOfLatestToast());

        // the page's own script sees the same state and gets the same answer
        assertEquals(false, ContentScreens.callJs(web, "android", "isBindAliSport"));
        // Toasts are cleared so the next wait cannot pass on the identical toast from the button.
        ShadowToast.reset();
        ContentScreens.callJs(web, "android", "openAliSportView");
        AppRunner.awaitEquals("Authorization failed", () -> ShadowToast.getTextOfLatestToast());
        // Neither attempt sent a grant to the backend, and the profile's aliuid stays empty.
        assertFalse(AppRunner.backend().requests().contains("POST /api/app/v2/alipaygrant"));
        assertTrue(ownMessage(id).contains("\"aliuid\":\"\""));

        // error() shows its argument as a toast.
        ContentScreens.callJs(web, "android", "error", "页面出错了");
        AppRunner.awaitEquals("页面出错了", () -> ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boundAccountOpensTheActivityPageFromAPush() throws Exception {
        long id = ContentScreens.logIn();
        // bound earlier (the binding itself needs the Alipay app)
        assertTrue(Http.post(AppRunner.backend().baseUrl() + "v2/alipaygrant", "user_id=" + id + "&auth_code=abc")
                .contains("\"code\":1"));
        Activity main = ContentScreens.openMain(runner);
        String root = AppRunner.backend().rootUrl();

        // Push payload of message_type 10: "url" is the page to load, "activeUrl" the page behind
        // its button, "activeBtnText" the button's label.
        JSONObject push = new JSONObject().put("msg_id", "m1").put("body", new JSONObject().put("title", "春季跑"))
                .put("extra", new JSONObject().put("message_type", 10).put("url", root + "/page/spring.html")
                        .put("activeUrl", root + "/page/spring_join.html").put("activeBtnText", "去参加"));
        // Calls the push click handler directly, as a tap on the notification would.
        PushAgent.getInstance(AppRunner.app()).getNotificationClickHandler().launchApp(AppRunner.app(), new UMessage(push));
        Activity page = ContentScreens.follow(runner, main, HtmlAct.class);
        WebView web = page.findViewById(R.id.webview);
        assertTrue(ContentScreens.loadedUrl(web).endsWith("/page/spring.html"));
        assertEquals("去参加", ContentScreens.text(page, R.id.active_tv));

        // A bound user is reported as bound, and openAliSportView loads activeUrl in the same web
        // view.
        assertEquals(true, ContentScreens.callJs(web, "android", "isBindAliSport"));
        ContentScreens.callJs(web, "android", "openAliSportView");
        AppRunner.await(() -> ContentScreens.loadedUrl(web).endsWith("/page/spring_join.html"));
    }

    /**
     * The last dialog that is still showing and has a dialog_btn, or null if there is none.
     */
    private static Dialog questionInvitation() {
        Dialog invite = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_btn) != null) {
                invite = d;
            }
        }
        return invite;
    }

    @Test
    public void questionnaireAnsweredOnceIsNotOfferedAgain() throws Exception {
        long id = ContentScreens.logIn();
        Activity main = ContentScreens.openMain(runner);
        AppRunner.await(() -> questionInvitation() != null);
        Dialog invite = questionInvitation();
        invite.findViewById(R.id.dialog_btn).performClick();
        Activity page = ContentScreens.follow(runner, main, HtmlAct.class);
        String url = ContentScreens.loadedUrl((WebView) page.findViewById(R.id.webview));
        // The questionnaire address carries the user id.
        assertTrue(url.endsWith("/page/question.html?user_id=" + id));

        // the page shows the questions and sends the answers itself, then goes back home
        String form = Http.get(url);
        // The page posts its answers to writeQuestion itself and calls goBackHome() afterwards.
        assertTrue(form, form.contains("你每周运动几次？") && form.contains("fetch('/api/app/writeQuestion'")
                && form.contains("android.goBackHome()"));
        // The answers are Chinese text, so they are url-encoded for the form body.
        String answers = "user_id=" + id + "&answer_1=" + URLEncoder.encode("3 次以上", "UTF-8")
                + "&answer_2=" + URLEncoder.encode("跑步机", "UTF-8") + "&answer_3=" + URLEncoder.encode("减脂", "UTF-8");
        assertTrue(Http.post(AppRunner.backend().baseUrl() + "writeQuestion", answers).contains("\"code\":1"));
        // goBackHome() closes the page and stores a flag keyed by "question_id_" plus the page URL
        // without its query.
        ContentScreens.callJs(page.findViewById(R.id.webview), "android", "goBackHome");
        assertTrue(page.isFinishing());
        assertTrue(PreferencesUtils.getInstance().getBoolean("question_id_" + AppRunner.backend().rootUrl() + "/page/question.html", false));

        // the next start: the backend knows it is answered and the popup no longer shows
        runner.finishAll();
        // Only requests from the next start count, so the isWrite check that is awaited belongs to
        // it.
        AppRunner.backend().clearRequests();
        ContentScreens.openMain(runner);
        AppRunner.await(() -> AppRunner.backend().requests().toString().contains("/api/app/isWrite"));
        // After isWrite is seen, the app gets time in which the invitation would have shown.
        AppRunner.settle(1000);
        assertNull(questionInvitation());
    }

    @Test
    public void pageWithoutAnAddressCloses() throws Exception {
        ContentScreens.logIn();
        // With an empty address in "key_string" the page closes at once.
        Activity page = runner.start(new Intent(AppRunner.app(), HtmlAct.class).putExtra("key_string", ""));
        assertTrue(page.isFinishing());
    }
}
