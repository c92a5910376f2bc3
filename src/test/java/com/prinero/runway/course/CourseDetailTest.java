/*
 * Robolectric tests for the course detail screen. open starts the screen with a course id and
 * waits until the course name shows and the equity check has answered. It reads the outcome from
 * the fields mIsCanLook and mNoCanLookTip by reflection. The tests cover joining and handing off
 * to the player, the paid-course buttons, comments through the popup, booking a live class, the
 * share dialog, and downloading with its LitePal record and notifications. Each test logs in as
 * its own user, and the After hook finishes the screens and resets the backend.
 */
package com.prinero.runway.course;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.detail.YJCourseVideoPlayActivity;
import com.prinero.runway.mvp.ui.my.download.AlreadyDownloadAcitivity;
import com.prinero.runway.util.download.SaveMediaUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The course detail screen (join, comment, reserve, share, download for offline). */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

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
        // Resets the backend after each test, since every test logs in as a different user.
        AppRunner.backend().reset();
    }

    /**
     * As the live lists and the push message open it: the course id under key_int. Waits for the
     * course (its name) and for the answer of the equity check that follows it.
     */
    private Activity open(int courseId, String name) throws Exception {
        Intent i = new Intent(AppRunner.app(), CourseDetailActivity.class).putExtra("key_int", courseId);
        Activity a = runner.start(i);
        // The name appearing shows the course has loaded. The following await ends on either
        // outcome of the equity check: mIsCanLook true, or mNoCanLookTip no longer an empty
        // string.
        assertTrue(Screens.shows(runner, name));
        // its answer lets the user in or gives the reason why not
        AppRunner.await(() -> ReflectionHelpers.<Boolean>getField(a, "mIsCanLook")
                || !"".equals(ReflectionHelpers.getField(a, "mNoCanLookTip")));
        return a;
    }

    private static void writeComment(String text) {
        // The comment editor is the application's latest PopupWindow, so a tap that opens it must
        // come first.
        PopupWindow w = Shadows.shadowOf(AppRunner.app()).getLatestPopupWindow();
        ((EditText) w.getContentView().findViewById(R.id.comment_editor)).setText(text);
        w.getContentView().findViewById(R.id.publish_btn).performClick();
    }

    @Test
    public void joiningAFreeCourseOpensThePlayer() throws Exception {
        Screens.login("13909092001");
        // Course 1 is free, so its button reads Start training rather than offering payment.
        final Activity a = open(1, "晨间燃脂跑");
        assertTrue(runner.visibleTexts().contains("Start training"));

        a.findViewById(R.id.join_study_btn).performClick();
        // A one-element array lets the lambda hand the captured intent out, because a lambda can
        // only capture effectively final locals.
        final Intent[] started = new Intent[1];
        assertTrue(Screens.until(() -> (started[0] = Screens.started(a)) != null, AppRunner.WAIT));

        // By the time the player intent exists, the join has reached the backend as
        // userPartCurriculum.
        assertTrue(AppRunner.backend().requests().contains("POST /api/app/userPartCurriculum"));
        Intent next = started[0];
        assertEquals(YJCourseVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The player receives the whole CourseDetailBean under the extra bean.
        assertEquals(1, ((CourseDetailBean) next.getSerializableExtra("bean")).getId());
    }

    @Test
    public void aDownloadedCourseHandsThePlayerItsFile() throws Exception {
        Screens.login("13909092009");
        // as a finished download keeps it: the course id under sourceId, its file under videoPath
        CourseDetailBean kept = new CourseDetailBean();
        // The saved record is keyed by the course's id in sourceId; joining course 1 then puts
        // this path into the first chapter's videoPath.
        kept.setSourceId(1);
        kept.setVideoPath("/sdcard/runway/chapter_101.mp4");
        kept.save();
        final Activity a = open(1, "晨间燃脂跑");
        a.findViewById(R.id.join_study_btn).performClick();
        final Intent[] started = new Intent[1];
        assertTrue(Screens.until(() -> (started[0] = Screens.started(a)) != null, AppRunner.WAIT));
        CourseDetailBean bean = (CourseDetailBean) started[0].getSerializableExtra("bean");
        // Chapter index 0 carries the stored file path.
        assertEquals("/sdcard/runway/chapter_101.mp4", bean.getChapterList().get(0).videoPath);
    }

    @Test
    public void paidCourseOffersCouponAndVipInsteadOfStartAndCannotBeDownloaded() throws Exception {
        Screens.login("13909092002");
        Activity a = open(2, "间歇冲刺训练");
        // On the paid course the start button is INVISIBLE, which hides it but keeps its space,
        // while the no-coupon payment row becomes VISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.join_study_btn).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.payment_no_coupon_ll).getVisibility());
        assertTrue(runner.visibleTexts().contains("Redeem with a coupon"));

        // The server refused the equity check, so downloading shows its reason.
        a.findViewById(R.id.course_detail_download_video_iv).performClick();
        // awaitEquals polls the latest toast until it equals the server's refusal text.
        AppRunner.awaitEquals("开通会员后即可观看该课程", () -> ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentIsPublishedAndListed() throws Exception {
        Screens.login("13909092003");
        Activity a = open(1, "晨间燃脂跑");
        // With no comments yet the header carries no count.
        assertTrue(runner.visibleTexts().contains("Comments"));

        a.findViewById(R.id.start_comment_view).performClick();
        writeComment("跑完很舒服");

        assertTrue(Screens.shows(runner, "Comments (1)"));
        // the list shows the new comment once it has been laid out (the count needs no layout)
        assertTrue(Screens.shows(runner, "跑完很舒服"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Screens.login("13909092004");
        Activity a = open(1, "晨间燃脂跑");
        a.findViewById(R.id.start_comment_view).performClick();
        // An empty text is rejected with a toast before any request is made.
        writeComment("");
        AppRunner.awaitEquals("The comment is empty", () -> ShadowToast.getTextOfLatestToast());
        // Checked after the toast, once the tap has been handled, so a sent addComment would
        // already show in the log.
        assertFalse(AppRunner.backend().requests().contains("POST /api/app/addComment"));
    }

    @Test
    public void reservingAnUpcomingLiveClassMarksItReserved() throws Exception {
        Screens.login("13909092005");
        // Course 4 is an upcoming live class, so the bottom live-status bar is shown with Book.
        Activity a = open(4, "周末直播夜跑");
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_live_status_rl).getVisibility());
        assertTrue(runner.visibleTexts().contains("Book"));

        // On a live class booking goes through course_detail_join_btn, not join_study_btn.
        a.findViewById(R.id.course_detail_join_btn).performClick();
        assertTrue(Screens.shows(runner, "Booked"));
    }

    @Test
    public void endedLiveClassHasNoBottomBar() throws Exception {
        Screens.login("13909092006");
        Activity a = open(5, "划船直播课");
        // Course 5's live class has ended, so the whole bottom bar is GONE.
        assertEquals(View.GONE, a.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void sharingToWeChatWithoutTheAppReportsTheFailure() throws Exception {
        Screens.login("13909092007");
        // Grants storage write permission before the share tap, so the tap is tested with the
        // permission held.
        Shadows.shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity a = open(1, "晨间燃脂跑");
        a.findViewById(R.id.course_detail_share_iv).performClick();
        // The share dialog is a DialogFragment tagged ShareDialog, added once the GET share
        // request has been made.
        assertTrue(Screens.until(() -> ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("ShareDialog") != null, AppRunner.WAIT));
        assertTrue(AppRunner.backend().requests().contains("GET /api/app/share"));
        // Gives the fragment 300 ms to build its dialog before getDialog is used.
        Screens.settle(300);

        DialogFragment share = (DialogFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("ShareDialog");
        share.getDialog().findViewById(R.id.iv_wx_friend).performClick();
        // No WeChat client is installed under Robolectric, so choosing a friend share ends in a
        // toast.
        assertTrue(Screens.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("没有安装微信客户端"), AppRunner.WAIT));
    }

    /** The chapters whose download notification says it is done. */
    private static long downloaded() {
        // Counts posted notifications whose text is exactly 下载完成; String.valueOf turns a missing
        // text into "null" so the compare cannot throw.
        NotificationManager nm = (NotificationManager) AppRunner.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "下载完成".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).count();
    }

    @Test
    public void downloadOnMobileDataAsksFirstThenKeepsTheCourseForOffline() throws Exception {
        Screens.login("13909092008");
        Activity a = open(1, "晨间燃脂跑");
        a.findViewById(R.id.course_detail_download_video_iv).performClick();
        // Time of the first tap, used below to wait out the 500 ms repeat-tap guard.
        long tapped = System.currentTimeMillis();
        Screens.settle(300);
        // Robolectric's network is mobile data: the app asks before downloading.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();

        assertTrue(Screens.until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()), AppRunner.WAIT));
        // The downloaded file sits at the path the app derives from the chapter's address on the
        // backend, and must be non-empty.
        AppRunner.await(() -> new File(SaveMediaUtils.getVideoDownloadPath(a, AppRunner.backend().rootUrl() + "/media/chapter_101.mp4")).length() > 0);
        List<CourseDetailBean> saved = LitePal.findAll(CourseDetailBean.class);
        // One LitePal record for the course, with sourceId 1, even though it has two chapters.
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).getSourceId());

        // Both chapters are done (each says "下载成功" as its notification says 下载完成).
        AppRunner.await(() -> downloaded() == 2);
        // A second tap, as a person makes it: after the app's repeat-tap guard (ClickUtil, 500 ms
        // of the wall clock) has let the first go. It finds the file and only keeps the record.
        AppRunner.await(() -> System.currentTimeMillis() - tapped >= 500);
        // The second tap comes after the guard has passed.
        a.findViewById(R.id.course_detail_download_video_iv).performClick();
        AppRunner.awaitEquals("视频已下载", () -> ShadowToast.getTextOfLatestToast());
        // Still one record: the second tap keeps the record and adds no duplicate.
        assertEquals(1, LitePal.findAll(CourseDetailBean.class).size());

        // My downloads lists it and opens the detail as downloaded (no download button).
        Activity list = runner.start(new Intent(AppRunner.app(), AlreadyDownloadAcitivity.class));
        AppRunner.await(() -> runner.visibleTexts().contains("晨间燃脂跑"));
        // Tapping the listed course launches the detail screen, which the test reads back as an
        // intent.
        Screens.rowWith(list, R.id.recyclerView, "晨间燃脂跑").performClick();
        Intent next = Screens.started(list);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity offline = runner.start(next);
        assertTrue(Screens.shows(runner, "晨间燃脂跑"));
        // Opened from downloads, the detail hides its download button.
        assertEquals(View.GONE, offline.findViewById(R.id.course_detail_download_video_iv).getVisibility());
    }
}
