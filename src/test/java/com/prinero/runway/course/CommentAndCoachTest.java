/*
 * Robolectric tests for the all-comments list, the comment time label and the coach profile with
 * its live classes. To move from course detail to the next screen, a test reads the intent the
 * detail screen started and launches it through AppRunner. It then asserts on visible texts,
 * toasts and backend requests. writeComment fills and submits the comment popup, so it must follow
 * a tap that opens that popup. After each test the started screens are finished and the shared
 * backend is reset.
 */
package com.prinero.runway.course;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.coach.CoachBean;
import com.prinero.runway.mvp.ui.college.course.coach.CoachDetailActivity;
import com.prinero.runway.mvp.ui.college.course.detail.AllCommentListActivity;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.util.DateUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** All comments of a course, a coach and the coach's live classes. */
@RunWith(RobolectricTestRunner.class)
public class CommentAndCoachTest {

    /**
     * A new instance per test method gives each test its own runner.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // Reaches AppRunner.backend() once before the class's tests run; the result is not kept.
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        // Resets the backend after each test because each test logs in as a different user against
        // the same backend.
        AppRunner.backend().reset();
    }

    private static void writeComment(String text) {
        // The comment editor is a PopupWindow, not a dialog, so it is found as the latest popup on
        // the application's shadow; a comment or reply tap must open it first.
        PopupWindow w = Shadows.shadowOf(AppRunner.app()).getLatestPopupWindow();
        ((EditText) w.getContentView().findViewById(R.id.comment_editor)).setText(text);
        // Text is submitted as given, even when empty; the screen itself decides whether to send
        // anything.
        w.getContentView().findViewById(R.id.publish_btn).performClick();
    }

    @Test
    public void allCommentsShowTheThreadsAndTakeAReply() throws Exception {
        Screens.login("13909093001");
        // Seeds one comment on course 1 through the API before the screen opens, so the detail
        // shows Comments (1); a null answer means the call passed.
        assertNull(Screens.post("/api/app/addComment", Screens.params("c_id", 1, "p_id", 0, "type", 3, "comment", "坚持第三天")));

        Activity detail = runner.start(new Intent(AppRunner.app(), CourseDetailActivity.class).putExtra("key_int", 1));
        assertTrue(Screens.shows(runner, "Comments (1)"));
        detail.findViewById(R.id.view_all_comment).performClick();
        Intent next = Screens.started(detail);
        assertEquals(AllCommentListActivity.class.getName(), next.getComponent().getClassName());
        Activity all = runner.start(next);
        assertTrue(Screens.shows(runner, "坚持第三天"));
        assertTrue(runner.visibleTexts().contains("All comments (1)"));

        // rowWith finds the list row holding that text; its reply button opens the same popup that
        // writeComment fills.
        Screens.rowWith(all, R.id.yj_data_listview, "坚持第三天").findViewById(R.id.reply_btn).performClick();
        writeComment("一起加油");
        assertTrue(Screens.toasted("Comment posted"));
        // The reply is shown as the nickname 跑友3001, which ends in the login's last four digits,
        // followed by the text.
        assertTrue(Screens.shows(runner, "跑友3001：一起加油"));
        // A reply is not a new comment.
        assertTrue(runner.visibleTexts().contains("All comments (1)"));
    }

    /** A comment's time of eight months ago reads as half a year (the backend stamps new comments now). */
    @Test
    public void commentTimeOfEightMonthsAgoIsHalfAYear() {
        // Subtracts 240 days: 240 × 24 × 3600 × 1000 = 20,736,000,000 ms. The L suffix keeps the
        // product in long, since it is larger than the int maximum of 2,147,483,647. The result is
        // formatted as yyyy-MM-dd HH:mm:ss.
        String eightMonthsAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 240L * 24 * 3600 * 1000));
        // A time about eight months back falls in the range DateUtil labels as half a year.
        assertEquals("Half a year ago", DateUtil.getTimeRange(AppRunner.app(), eightMonthsAgo));
    }

    @Test
    public void commentOnACourseThatIsGoneFails() throws Exception {
        Screens.login("13909093002");
        // Opens the list for course id 999, which the backend does not have.
        runner.start(new Intent(AppRunner.app(), AllCommentListActivity.class)
                .putExtra("commented_id", 999).putExtra("commented_type", 1));
        // Waits until the list load is sent and then 500 ms for its reply, so the add-comment tap
        // lands on a screen that has handled the load.
        assertTrue(Screens.until(() -> AppRunner.backend().requests().contains("POST /api/app/commentList"), AppRunner.WAIT));
        Screens.settle(500);
        runner.current().findViewById(R.id.add_comment_view).performClick();
        writeComment("还在吗");
        // The backend refuses a comment on that course, and the screen reports the failure in a
        // toast.
        assertTrue(Screens.toasted("Comment failed"));
    }

    @Test
    public void allCommentsWithoutACourseCloseAtOnce() throws Exception {
        Screens.login("13909093003");
        // Without commented_id the screen finishes during start, so isFinishing is already true
        // with no waiting.
        Activity a = runner.start(new Intent(AppRunner.app(), AllCommentListActivity.class));
        assertTrue(a.isFinishing());
    }

    @Test
    public void coachFromTheCourseShowsTheProfileAndReservesALiveClass() throws Exception {
        Screens.login("13909093004");
        Activity detail = runner.start(new Intent(AppRunner.app(), CourseDetailActivity.class).putExtra("key_int", 1));
        assertTrue(Screens.shows(runner, "林教练"));
        detail.findViewById(R.id.course_detail_coach_ll).performClick();
        Intent next = Screens.started(detail);
        assertEquals(CoachDetailActivity.class.getName(), next.getComponent().getClassName());
        // The coach travels as a serialized CoachBean under key_bean; the coach of course 1 has id
        // 1.
        assertEquals(1, ((CoachBean) next.getSerializableExtra("key_bean")).getId());

        Activity coach = runner.start(next);
        assertTrue(Screens.shows(runner, "国家一级跑步教练，十年执教经验。"));
        assertTrue(Screens.shows(runner, "周末直播夜跑"));
        List<String> texts = runner.visibleTexts();
        assertTrue(texts.contains("林教练"));
        assertTrue(texts.contains("国家一级跑步教练，十年执教经验。"));
        assertTrue(texts.contains("3"));
        assertTrue(texts.contains("周末直播夜跑"));
        assertTrue(texts.contains("Book"));

        // The live class row sits inside the sticky nav layout's inner scroll view; tapping its
        // status area books it, so Book turns into Booked.
        Screens.rowWith(coach, R.id.id_stickynavlayout_innerscrollview, "周末直播夜跑")
                .findViewById(R.id.item_live_course_status_ll).performClick();
        assertTrue(Screens.shows(runner, "Booked"));
    }

    @Test
    public void unknownCoachShowsTheServerMessage() throws Exception {
        Screens.login("13909093005");
        // Only the id is set; id 99 has no coach on the backend, so the screen shows the server's
        // message as a toast.
        CoachBean coach = new CoachBean();
        coach.setId(99);
        runner.start(new Intent(AppRunner.app(), CoachDetailActivity.class).putExtra("key_bean", coach));
        assertTrue(Screens.toasted("教练不存在"));
    }
}
