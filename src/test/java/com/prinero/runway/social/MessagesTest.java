/*
 * Robolectric tests that drive the message screens against the test backend. Each test logs in a
 * user, seeds notices or comment replies through Social.as calls to the API, then opens the
 * screens through AppRunner and checks the rows, dots and switches they show. Server state is read
 * back through the same API to confirm what a tap changed. The backend is started once per class
 * in backend(), and after every test finish() closes all activities the runner started and resets
 * the backend, so tests do not see each other's users or messages.
 */
package com.prinero.runway.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.home.device.weight.WeightDriveActivity;
import com.prinero.runway.mvp.ui.message.CommentMessageListActivity;
import com.prinero.runway.mvp.ui.message.MessageCenterActivity;
import com.prinero.runway.mvp.ui.message.SystemMessageListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The message centre, system notices and their switch, comment replies, unread dots. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Starts and tracks this test's activities; finish() closes all of them after each test.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // Called only to bring up the shared backend before any test runs; the returned instance
        // is not kept.
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        // Clears the server's users and messages so the next test starts from an empty backend.
        AppRunner.backend().reset();
    }

    private static int systemNotices(long me) throws Exception {
        // Total count of system notices (msg_type 1) that the server reports, read from data.cnt
        // of the first page. Comparing two such counts shows whether a call added a notice.
        return Social.as(me, "msgList", "msg_type", 1, "page", 1).getAsJsonObject("data").get("cnt").getAsInt();
    }

    @Test
    public void systemNoticesAreReadAndAScalesNoticesSwitchedOff() throws Exception {
        long me = Social.logIn("13911117001");
        // a weighing saved from the weight scale sends its notice
        Social.as(me, "addWeightRecord", "weight", 70.5);

        Activity main = Social.openMyTab(runner);
        // The unread dot on the My tab must show before the centre opens, which confirms the
        // notice reached the client.
        AppRunner.awaitEquals(View.VISIBLE, () -> main.findViewById(R.id.iv_red_point).getVisibility());
        Activity centre = Social.tapAndFollow(runner, main.findViewById(R.id.fl_message));
        assertEquals(MessageCenterActivity.class, centre.getClass());
        AppRunner.awaitEquals(View.VISIBLE, () -> centre.findViewById(R.id.system_message_dot).getVisibility());

        Activity notices = Social.tapAndFollow(runner, centre.findViewById(R.id.message_system_item));
        assertEquals(SystemMessageListActivity.class, notices.getClass());
        RecyclerView list = notices.findViewById(R.id.yj_data_listview);
        assertEquals("本次称重 70.5 kg，BMI 23.02", Social.textInRow(list, "体重记录", R.id.item_content_tv));
        // only the scales' notices have a switch
        assertEquals(View.VISIBLE, Social.row(list, "体重记录").findViewById(R.id.switch_ll).getVisibility());
        assertEquals(View.GONE, Social.row(list, "欢迎加入").findViewById(R.id.switch_ll).getVisibility());
        Switch on = Social.row(list, "体重记录").findViewById(R.id.item_switch_view);
        assertTrue(on.isChecked());

        on.performClick();
        // The row is looked up again on each poll because the list may rebind it once the switch
        // change is saved.
        AppRunner.await(() -> !(((Switch) Social.row(list, "体重记录").findViewById(R.id.item_switch_view)).isChecked()));
        // The server must hold the switch-off before the next weighing, or that weighing would
        // still send a notice. The pattern accepts the flag as either 1 or true.
        AppRunner.await(() -> Social.as(me, "msgList", "msg_type", 1, "page", 1).toString()
                .matches(".*\"disable_notice\":(1|true).*"));
        // the next weighing sends no notice
        int before = systemNotices(me);
        Social.as(me, "addWeightRecord", "weight", 70.1);
        // Equal counts before and after mean no notice was added for the second weighing.
        assertEquals(before, systemNotices(me));

        // a tap on the scale's notice opens the scale
        Social.row(list, "体重记录").performClick();
        AppRunner.idle();
        // Only the started intent is checked; the scale screen itself is not run here.
        assertEquals(WeightDriveActivity.class.getName(), Social.started(notices).getComponent().getClassName());

        // back in the centre the notices count as read
        notices.finish();
        // Closing everything and starting a fresh centre makes it fetch the unread counts again,
        // instead of keeping the ones it loaded before the notices were read.
        runner.finishAll();
        Activity again = runner.start(new Intent(AppRunner.app(), MessageCenterActivity.class));
        // A cleared dot is INVISIBLE, not GONE.
        AppRunner.awaitEquals(View.INVISIBLE, () -> again.findViewById(R.id.system_message_dot).getVisibility());
    }

    @Test
    public void aReplyToMyCommentIsListedReadAndOpensTheCourse() throws Exception {
        long me = Social.logIn("13911117002");
        long other = AppRunner.backend().createUser("13911117003", "secret1", true);
        // An empty p_id makes a top-level comment on course 1 (type 1). Its returned data.id
        // becomes the parent of the other user's reply.
        JsonObject mine = Social.as(me, "addComment", "c_id", 1, "type", 1, "comment", "这节课真不错", "p_id", "");
        Social.as(other, "addComment", "c_id", 1, "type", 1, "comment", "同感，坚持练！",
                "p_id", mine.getAsJsonObject("data").get("id").getAsLong());

        Activity main = Social.openMyTab(runner);
        Activity centre = Social.tapAndFollow(runner, main.findViewById(R.id.fl_message));
        AppRunner.awaitEquals(View.VISIBLE, () -> centre.findViewById(R.id.comment_message_dot).getVisibility());
        // the centre asks for the counts as it opens (the dot may show the main screen's): an answer
        // landing after the reply is read would bring back the count from before it
        AppRunner.await(() -> !AppRunner.callsInFlight());

        Activity comments = Social.tapAndFollow(runner, centre.findViewById(R.id.message_comment_item));
        assertEquals(CommentMessageListActivity.class, comments.getClass());
        // Fragment 0 is the course tab, where a reply made on a course is listed.
        Fragment courses = ((FragmentActivity) comments).getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = courses.getView().findViewById(R.id.yj_data_listview);
        View row = Social.row(list, "跑友7003");
        assertEquals("同感，坚持练！", Social.textInRow(list, "跑友7003", R.id.comment_content));
        // The row's own dot marks the reply as unread until it is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_state_dot).getVisibility());

        row.performClick();
        // A one-element array lets the lambda store the intent it found, because a captured local
        // must be effectively final.
        Intent[] course = new Intent[1];
        AppRunner.await(() -> (course[0] = Social.started(comments)) != null);
        assertEquals(CourseDetailActivity.class.getName(), course[0].getComponent().getClassName());
        AppRunner.awaitEquals(View.INVISIBLE, () -> Social.row(list, "跑友7003").findViewById(R.id.message_state_dot).getVisibility());
        // The server's unread comment count (cmt_msg) must also drop to zero, not just the row's
        // dot.
        assertEquals(0, Social.as(me, "unReadMsgCnt").getAsJsonObject("data").get("cmt_msg").getAsInt());
        // The centre still open underneath clears its own dot once the reply is read.
        AppRunner.awaitEquals(View.INVISIBLE, () -> centre.findViewById(R.id.comment_message_dot).getVisibility());
    }

    @Test
    public void theArticleTabStillListsArticleRepliesAfterTheScreenIsRecreated() throws Exception {
        long me = Social.logIn("13911117006");
        long other = AppRunner.backend().createUser("13911117007", "secret1", true);
        // Type 2 puts the comment on an article rather than a course.
        JsonObject mine = Social.as(me, "addComment", "c_id", 1, "type", 2, "comment", "学到了", "p_id", "");
        Social.as(other, "addComment", "c_id", 1, "type", 2, "comment", "我也是",
                "p_id", mine.getAsJsonObject("data").get("id").getAsLong());

        // as after a configuration change: the system rebuilds the screen and its tabs
        runner.start(new Intent(AppRunner.app(), CommentMessageListActivity.class)).recreate();
        AppRunner.idle();
        // recreate() replaces the activity, so the runner's current activity is the rebuilt
        // screen, not the instance that start returned.
        Activity comments = runner.current();
        ((android.support.v4.view.ViewPager) comments.findViewById(R.id.comment_message_pager)).setCurrentItem(1);
        // Fragment 1 is the article tab as restored with the rebuilt screen; the check is that it
        // still loads its list.
        Fragment articles = ((FragmentActivity) comments).getSupportFragmentManager().getFragments().get(1);
        RecyclerView articleTab = articles.getView().findViewById(R.id.yj_data_listview);
        // The text is polled because the tab loads its rows from the server after it is shown.
        AppRunner.awaitEquals("我也是", () -> Social.textInRow(articleTab, "跑友7007", R.id.comment_content));
    }

    @Test
    public void anArticleReplyIsNotListedUnderCourses() throws Exception {
        long me = Social.logIn("13911117004");
        long other = AppRunner.backend().createUser("13911117005", "secret1", true);
        JsonObject mine = Social.as(me, "addComment", "c_id", 1, "type", 2, "comment", "学到了", "p_id", "");
        Social.as(other, "addComment", "c_id", 1, "type", 2, "comment", "我也是",
                "p_id", mine.getAsJsonObject("data").get("id").getAsLong());

        Activity comments = runner.start(new Intent(AppRunner.app(), CommentMessageListActivity.class));
        // An empty list cannot be awaited, so a fixed wait lets the loads finish before a
        // course-tab count of zero is taken as final.
        AppRunner.settle(1500);
        java.util.List<Fragment> tabs = ((FragmentActivity) comments).getSupportFragmentManager().getFragments();
        RecyclerView courseTab = tabs.get(0).getView().findViewById(R.id.yj_data_listview);
        // The article reply must not appear among the course replies.
        assertEquals(0, courseTab.getAdapter().getItemCount());
        ((android.support.v4.view.ViewPager) comments.findViewById(R.id.comment_message_pager)).setCurrentItem(1);
        // The tab list fetched before the page switch is reused; index 1 is the article tab.
        RecyclerView articleTab = tabs.get(1).getView().findViewById(R.id.yj_data_listview);
        AppRunner.awaitEquals("我也是", () -> Social.textInRow(articleTab, "跑友7005", R.id.comment_content));
    }
}
