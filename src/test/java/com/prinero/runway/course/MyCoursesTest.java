/*
 * Robolectric tests that drive the joined-course list, the coupon list and the purchased-course
 * list against the shared test backend. Each test logs in a new user with Screens.login, changes
 * backend state through Screens.post (joining a course or redeeming a coupon), then starts a
 * screen with the runner and polls with Screens.until until the expected texts appear. They check
 * which pager page lists a title and which activity a row click starts. AppRunner.backend() is
 * called once before any test runs, and after each test every opened activity is finished and the
 * backend is reset.
 */
package com.prinero.runway.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.my.coupon.MyCouponListActivity;
import com.prinero.runway.mvp.ui.my.course.MyCourseListActivity;
import com.prinero.runway.mvp.ui.my.coursepurchased.MyCoursePurchasedListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My joined courses, purchased courses and course coupons (downloads: CourseDetailTest). */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own runner and
     * finishes only the activities it opened.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Screens are finished before the backend reset, so the next test starts with no leftover
        // activities and no data written by this one.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    @Test
    public void joinedCourseIsListedUnderUnfinishedAndOpensTheDetail() throws Exception {
        Screens.login("13909095001");
        // Screens.post returns null on success, so the course with id 1 is already joined before
        // its list is opened.
        assertNull(Screens.post("/api/app/userPartCurriculum", Screens.params("c_id", 1)));

        final Activity a = runner.start(new Intent(AppRunner.app(), MyCourseListActivity.class));
        // Screens.until returns false once AppRunner.WAIT has passed, which fails the assertion if
        // the list request is never sent.
        assertTrue(Screens.until(() -> AppRunner.backend().requests().contains("POST /api/app/myCurriculum"), AppRunner.WAIT));
        AppRunner.await(() -> runner.visibleTexts().contains("My courses"));
        assertTrue(runner.visibleTexts().contains("Finished"));

        ((ViewPager) a.findViewById(R.id.my_course_pager)).setCurrentItem(1);
        // Screens.page reads the fragments in the order they were added, so index 1 is the page
        // the pager was just moved to; the joined course must show there and not on page 0.
        assertTrue(Screens.until(() -> Screens.page(a, 1).contains("晨间燃脂跑"), AppRunner.WAIT));
        assertFalse(Screens.page(a, 0).contains("晨间燃脂跑"));
        assertTrue(Screens.page(a, 1).contains("晨间燃脂跑"));
        // rowWith throws an AssertionError naming the text when no shown row holds exactly that
        // title.
        Screens.rowWith(a, R.id.yj_data_listview, "晨间燃脂跑").performClick();
        // Screens.started falls back to the application's started intents when the activity itself
        // started none.
        Intent next = Screens.started(a);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the clicked course as a serialized CourseBean under
        // "key_bean"; its id 1 is the c_id joined above.
        assertEquals(1, ((CourseBean) next.getSerializableExtra("key_bean")).getId());
    }

    @Test
    public void couponIsUnusedUntilRedeemedThenTheCourseIsPurchased() throws Exception {
        Screens.login("13909095002");
        final Activity coupons = runner.start(new Intent(AppRunner.app(), MyCouponListActivity.class));
        // The coupon first appears on page 0, together with the title of the course it applies to.
        assertTrue(Screens.until(() -> Screens.page(coupons, 0).contains("课程体验券"), AppRunner.WAIT));
        assertTrue(runner.visibleTexts().contains("Unused"));
        assertTrue(Screens.page(coupons, 0).contains("课程体验券"));
        assertTrue(Screens.page(coupons, 0).contains("间歇冲刺训练"));
        assertFalse(Screens.page(coupons, 1).contains("课程体验券"));

        // The coupon is redeemed for course "2", passed as a String; params stores whatever object
        // it is given.
        assertNull(Screens.post("/api/app/v2/orderByCoupon", Screens.params("cid", "2")));

        Activity bought = runner.start(new Intent(AppRunner.app(), MyCoursePurchasedListActivity.class));
        // shows waits up to AppRunner.WAIT for the purchased list to load the course bought with
        // the coupon.
        assertTrue(Screens.shows(runner, "间歇冲刺训练"));
        List<String> texts = runner.visibleTexts();
        assertTrue(texts.contains("Purchased courses"));
        assertTrue(texts.contains("Course coupon"));
        Screens.rowWith(bought, R.id.recyclerView, "间歇冲刺训练").performClick();
        assertEquals(CourseDetailActivity.class.getName(), Screens.started(bought).getComponent().getClassName());

        // A new coupon list loads again, and the redeemed coupon has moved from page 0 to page 1.
        final Activity after = runner.start(new Intent(AppRunner.app(), MyCouponListActivity.class));
        assertTrue(Screens.until(() -> Screens.page(after, 1).contains("课程体验券"), AppRunner.WAIT));
        assertFalse(Screens.page(after, 0).contains("课程体验券"));
    }
}
