/*
 * Tests the fat-loss camp flow: the camp list reached from the main screen, a camp's page, the
 * sign-up questionnaire page and the result screen. The web page's part is done by the test: it
 * fetches the form with Http, posts the answers to lossFatApply itself, then calls the page's
 * "android" bridge (skip, error) as the page's script would. Camp 1 still takes sign-ups and camp
 * 2 has already started. A camp id the backend does not know shows the server's error. Activities
 * are finished and the backend is reset after each test.
 */
package com.prinero.runway.content;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.data.resp.subtractfat.SubtractFatCamListResp;
import com.prinero.runway.mvp.ui.subtractfatcamp.detail.SubtractFatCampDetailActivity;
import com.prinero.runway.mvp.ui.subtractfatcamp.finish.SubtractFatCampFinishActivity;
import com.prinero.runway.mvp.ui.subtractfatcamp.list.SubtractFatCampListActivity;
import com.prinero.runway.mvp.ui.subtractfatcamp.questionnaire.SubtractQuestionActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Fat-loss camps: the list, a camp's page, the sign-up questionnaire and its result. */
@RunWith(RobolectricTestRunner.class)
public class FatCampTest {

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Screens go before the backend is reset, so the next test starts without this test's
        // sign-up.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /** The camp list, reached from the train tab's "lose weight, see all". */
    private Activity openCampList() throws Exception {
        // openMain asserts that MainActivity is reached, so callers log in first.
        Activity main = ContentScreens.openMain(runner);
        main.findViewById(R.id.tv_look_all_lose_weight).performClick();
        return ContentScreens.follow(runner, main, SubtractFatCampListActivity.class);
    }

    @Test
    public void signUpThroughTheQuestionnaire() throws Exception {
        long id = ContentScreens.logIn();
        Activity list = openCampList();
        RecyclerView camps = list.findViewById(R.id.yj_data_listview);
        // Two camps in backend order: row 0 is camp 1, row 1 is camp 2.
        AppRunner.awaitEquals(Arrays.asList("21天减脂营", "7天燃脂挑战"), () -> ContentScreens.column(camps, R.id.item_title_tv));
        // The status column separates them: the first has not started, the second has.
        assertEquals(Arrays.asList("未开始", "已开始"), ContentScreens.column(camps, R.id.item_action_tv));

        ContentScreens.row(camps, 0).performClick();
        Activity detail = ContentScreens.follow(runner, list, SubtractFatCampDetailActivity.class);
        AppRunner.awaitEquals("21天减脂营", () -> ContentScreens.text(detail, R.id.sfc_title_tv));
        // The camp's web view loads that camp's own page.
        assertTrue(ContentScreens.loadedUrl(detail.findViewById(R.id.webview)).endsWith("/page/camp1.html"));
        TextView submit = detail.findViewById(R.id.submit_btn);
        assertEquals("立即报名", submit.getText().toString());
        // Before a sign-up the button is enabled and shows the sign-up label.
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Submitting starts the questionnaire and closes the camp screen. That is why the later
        // look at the camp goes back through the list.
        Activity question = ContentScreens.follow(runner, detail, SubtractQuestionActivity.class);
        assertTrue(detail.isFinishing());
        WebView page = question.findViewById(R.id.webview);
        String url = ContentScreens.loadedUrl(page);
        // The questionnaire URL carries both ids. For camp 1 it ends with
        // "/camp/question.html?user_id=" + id + "&lossfat_id=1".
        assertTrue(url, url.endsWith("/camp/question.html?user_id=" + id + "&lossfat_id=1"));

        // the page sends its form to the server, then hands the phone number to the app
        String form = Http.get(url);
        assertTrue(form.contains("21天减脂营 报名问卷"));
        // answer_4 is the phone number that the page then hands to the app through skip(). A reply
        // with "code":1 means the sign-up was stored.
        assertTrue(Http.post(AppRunner.backend().baseUrl() + "lossFatApply",
                "user_id=" + id + "&lossfat_id=1&answer_1=5&answer_2=3&answer_3=no&answer_4=13922223333&wechat_number=run")
                .contains("\"code\":1"));
        // skip("0", phone) starts the result screen and closes the questionnaire.
        ContentScreens.callJs(page, "android", "skip", "0", "13922223333");
        Activity done = ContentScreens.follow(runner, question, SubtractFatCampFinishActivity.class);
        assertTrue(question.isFinishing());
        // The number passed to skip() is the one shown in the result text.
        assertEquals("Signed up! The coach will contact you via 13922223333", ContentScreens.text(done, R.id.tv_content));
        done.findViewById(R.id.complete_btn).performClick();
        assertTrue(done.isFinishing());

        // the camp's page now shows the sign-up as done
        ContentScreens.row(camps, 0).performClick();
        // A new camp screen reads the camp's state again. After the sign-up the button reads "已报名"
        // and is disabled.
        Activity again = ContentScreens.follow(runner, list, SubtractFatCampDetailActivity.class);
        AppRunner.awaitEquals("已报名", () -> ContentScreens.text(again, R.id.submit_btn));
        assertFalse(again.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void aStartedCampTakesNoMoreSignUps() throws Exception {
        ContentScreens.logIn();
        Activity list = openCampList();
        // Row 1 is camp 2, which has already started.
        ContentScreens.row((RecyclerView) list.findViewById(R.id.yj_data_listview), 1).performClick();
        Activity detail = ContentScreens.follow(runner, list, SubtractFatCampDetailActivity.class);
        TextView submit = detail.findViewById(R.id.submit_btn);
        // A started camp shows that sign-up is closed and turns the button off.
        AppRunner.awaitEquals("报名已截止", () -> submit.getText().toString());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void questionnaireErrorsAreShown() throws Exception {
        long id = ContentScreens.logIn();
        // Opens the questionnaire directly on camp 2. The page address goes in "key_string", and
        // "key_string_i" is set to a single space.
        Activity question = runner.start(new Intent(AppRunner.app(), SubtractQuestionActivity.class)
                .putExtra("key_string", AppRunner.backend().rootUrl() + "/camp/question.html?user_id=" + id + "&lossfat_id=2")
                .putExtra("key_string_i", " "));
        // the started camp refuses the form; the page shows the server's message through the app
        String reply = Http.post(AppRunner.backend().baseUrl() + "lossFatApply", "user_id=" + id + "&lossfat_id=2&answer_4=1");
        // The backend turns away a form for the started camp and returns this message.
        assertTrue(reply, reply.contains("报名已截止"));
        // The page passes the server's message to the bridge's error(), which shows it as a toast.
        ContentScreens.callJs(question.findViewById(R.id.webview), "android", "error", "报名已截止");
        AppRunner.awaitEquals("报名已截止", () -> ShadowToast.getTextOfLatestToast());
        // An error leaves the questionnaire open, unlike skip(), which closes it.
        assertFalse(question.isFinishing());
    }

    @Test
    public void unknownCampShowsTheServersError() throws Exception {
        ContentScreens.logIn();
        // A camp bean with id 99, which the backend does not have, is passed to the detail screen
        // in "key_bean".
        SubtractFatCamListResp gone = new SubtractFatCamListResp();
        gone.setId("99");
        gone.setLossfat_name("已下线");
        runner.start(new Intent(AppRunner.app(), SubtractFatCampDetailActivity.class).putExtra("key_bean", gone));
        AppRunner.awaitEquals("减脂营不存在", () -> ShadowToast.getTextOfLatestToast());
    }
}
