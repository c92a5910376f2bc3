/*
 * Robolectric tests for the live schedule and the recorded course lists. Each screen is started
 * with the extras its callers put in. The tests then wait for rows or texts and tap rows picked by
 * index with Screens.row or found by text. Booking a live class and cancelling the booking use the
 * same status tap. The latest list's order is checked by comparing the positions of course titles
 * among the visible texts.
 */
package com.prinero.runway.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.LiveCourseListActivity;
import com.prinero.runway.mvp.ui.college.course.list.TypeCourseListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live schedule and reserving, the latest and by-area course lists. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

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

    @Test
    public void liveScheduleReservesAClassOnAnotherDay() throws Exception {
        Screens.login("13909091001");
        // TrainHomeFragment's "all live" link starts the schedule with no extras.
        final Activity a = runner.start(new Intent(AppRunner.app(), LiveCourseListActivity.class));
        // The date strip holds 7 days. until waits for the count to first reach 7, and awaitEquals
        // then confirms it settled at 7.
        assertTrue(Screens.until(() -> Screens.count(a.getWindow().getDecorView(), R.id.live_course_date_rv) == 7, AppRunner.WAIT));
        AppRunner.awaitEquals(7, () -> Screens.count(a.getWindow().getDecorView(), R.id.live_course_date_rv));
        // The live class is not on the first date shown.
        assertFalse(runner.visibleTexts().contains("周末直播夜跑"));

        // The seeded live run is two days ahead.
        Screens.row(a, R.id.live_course_date_rv, 2).performClick();
        assertTrue(Screens.shows(runner, "周末直播夜跑"));
        assertTrue(runner.visibleTexts().contains("Book"));

        // Row 0 is the class listed for the chosen day; its status area books it and sends
        // appointmentOrCancel.
        Screens.row(a, R.id.live_course_rv, 0).findViewById(R.id.item_live_course_status_ll).performClick();
        assertTrue(Screens.shows(runner, "Booked"));
        assertTrue(AppRunner.backend().requests().contains("POST /api/app/appointmentOrCancel"));
        // Booking raises the taking-part count to 1; cancelling below brings the text back to 0
        // booked.
        assertTrue(runner.visibleTexts().contains("1 taking part now"));

        // A reserved class takes the same tap to cancel the reservation.
        Screens.row(a, R.id.live_course_rv, 0).findViewById(R.id.item_live_course_status_ll).performClick();
        assertTrue(Screens.shows(runner, "0 booked"));
        assertTrue(runner.visibleTexts().contains("Book"));
    }

    @Test
    public void latestCoursesListRecordedCoursesNewestFirstAndOpenTheDetail() throws Exception {
        Screens.login("13909091002");
        // TrainHomeFragment's "all courses" link.
        Intent i = new Intent(AppRunner.app(), TypeCourseListActivity.class)
                .putExtra("key_boolean", true).putExtra("key_string", "最新课程");
        // key_boolean true with key_string as the title opens the latest recorded courses, with no
        // area id.
        Activity a = runner.start(i);
        assertTrue(Screens.shows(runner, "晨间燃脂跑"));
        List<String> texts = runner.visibleTexts();
        assertTrue(texts.contains("最新课程"));
        int row = texts.indexOf("划船全身塑形");
        // Order is checked by index: for example, rowing at 0, interval at 1 and morning at 2
        // passes, while a missing first title gives -1 and fails row >= 0.
        assertTrue(row >= 0 && row < texts.indexOf("间歇冲刺训练") && texts.indexOf("间歇冲刺训练") < texts.indexOf("晨间燃脂跑"));
        // Live classes are left out of the recorded list.
        assertFalse(texts.contains("周末直播夜跑"));

        // Row 1 is the second-newest course, id 2, passed on as a CourseBean under key_bean.
        Screens.row(a, R.id.mFilterContentView, 1).performClick();
        Intent next = Screens.started(a);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((CourseBean) next.getSerializableExtra("key_bean")).getId());
    }

    @Test
    public void areaListShowsOnlyThatAreasCourses() throws Exception {
        Screens.login("13909091003");
        // AreaItemCourseAdapter's "more" link: the area id and its name.
        Intent i = new Intent(AppRunner.app(), TypeCourseListActivity.class)
                .putExtra("key_int", 2).putExtra("key_string", "划船专区");
        // key_int carries the area id and key_string its name.
        runner.start(i);
        assertTrue(Screens.shows(runner, "划船全身塑形"));
        List<String> texts = runner.visibleTexts();
        assertFalse(texts.contains("晨间燃脂跑"));
        // The areaList request shows the list came from the area path rather than the latest list.
        assertTrue(AppRunner.backend().requests().contains("POST /api/app/areaList"));
    }

    @Test
    public void unknownAreaShowsTheServerMessageAndAnEmptyList() throws Exception {
        Screens.login("13909091004");
        // Area 99 does not exist on the backend, which answers with a message.
        Intent i = new Intent(AppRunner.app(), TypeCourseListActivity.class).putExtra("key_int", 99);
        Activity a = runner.start(i);
        assertTrue(Screens.toasted("专区不存在"));
        View list = a.findViewById(R.id.mFilterContentView);
        assertTrue(Screens.count(list, R.id.mFilterContentView) <= 1);
    }
}
