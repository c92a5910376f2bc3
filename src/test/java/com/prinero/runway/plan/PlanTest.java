/*
 * Robolectric tests of training plans against the in-process backend. login writes a new user's id
 * and token into SPUtils, join and userPlan call ApiUtil directly, and await blocks on an
 * AtomicReference that an observer fills. The tests then drive MakePlanActivity, CalendarActivity
 * and MyPlanActivity by the text they show, through withText, click, tap and clickDay. Started
 * collects what the calendar posts on the default EventBus; tests register it and unregister it in
 * finally so a later test does not receive stale events. finish closes all activities and resets
 * the backend, which lets every test reuse the same phone number.
 */
package com.prinero.runway.plan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.PlanSportVoiceBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.mvp.ui.home.fragment.sub.RunHomeFragment;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.home.plan.MakePlanActivity;
import com.prinero.runway.mvp.ui.home.plan.MyPlanActivity;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.calendar.CalendarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Training plans: joining one, its calendar and the list of my plans. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    /** Catalogue plans in the backend's seed: two running plans and the voice-guided one. */
    private static final int PLAN_5K = 1;
    /**
     * The calendar that joining this plan opens must carry this value as its plan_id extra.
     */
    private static final int PLAN_HEALTH = 5;

    private final AppRunner runner = new AppRunner();
    /**
     * Set by login; join, userPlan and the abort call all act for this user.
     */
    private long userId;

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        AppRunner.backend().reset();
    }

    private void login() {
        // The same phone number works in every test because finish resets the backend afterwards.
        userId = AppRunner.backend().createUser("13900005555", "secret1", true);
        // Writing the id and token into the app's preferences makes screens started afterwards act
        // as this user without a login screen.
        SPUtils.setUserId(AppRunner.app(), userId);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(userId));
        SPUtils.setDataSetType(AppRunner.app(), 1);
    }

    /** Joins a running plan the way the app's addUserPlan call does. */
    private void join(int planId) throws InterruptedException {
        // done stays null until the reply or error arrives; await polls it.
        final AtomicReference<Object> done = new AtomicReference<>();
        ApiUtil.getInstance().addUserPlan(into(done), userId, 1, planId);
        await(done);
        // The assertion message prints the reply or exception. A timeout leaves null, which also
        // fails the instanceof check.
        assertTrue(String.valueOf(done.get()), done.get() instanceof HttpResult && ((HttpResult) done.get()).isSuccess());
    }

    /** An observer that keeps the reply, or the error, in done. */
    private static <T> Observer<T> into(final AtomicReference<Object> done) {
        // An error is stored as the Throwable itself, so callers can tell a reply from a failure
        // by its type; onSubscribe and onComplete do nothing.
        return new Observer<T>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(T t) {
                done.set(t);
            }

            public void onError(Throwable e) {
                done.set(e);
            }

            public void onComplete() {
            }
        };
    }

    /** The server's answer to getUserPlanData: the plan, or the failure's message. */
    private Object userPlan(int planId) throws InterruptedException {
        final AtomicReference<Object> done = new AtomicReference<>();
        ApiUtil.getInstance().getUserPlan(new Observer<UserPlanBean>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(UserPlanBean b) {
                done.set(b);
            }

            public void onError(Throwable e) {
                // Keeps only the message, so a refused plan comes back as the server's text; the
                // abort test compares it with the not-joined message.
                done.set(e.getMessage());
            }

            public void onComplete() {
            }
        }, userId, planId);
        await(done);
        return done.get();
    }

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        // Polls every 20 ms and idles the app between polls, so callbacks posted to the main
        // looper can run. On timeout it returns quietly with ref still null and leaves the failure
        // to the caller's assertion.
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppRunner.idle();
        }
    }

    private static Intent calendar(int planId, String name) {
        // The same three extras the my-plans screen is checked to send when it opens a calendar.
        return new Intent(AppRunner.app(), CalendarActivity.class)
                .putExtra("plan_id", planId).putExtra("plan_name", name).putExtra("sportType", 1);
    }

    /** The visible view showing exactly this text, first in layout order. */
    private static View withText(View v, String text) {
        // Depth-first in child order, skipping any view that is not VISIBLE along with all its
        // children. A TextView matches only on its full text.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text, or the row around it that takes the tap. */
    /** Taps the view that shows the text, once the screen shows it (waited for). */
    private static void click(Activity a, String text) throws Exception {
        // Waits for the text and then searches again, because the first search's result is not
        // kept. If the text never shows, the second search returns null and tap fails with the
        // text in its message.
        AppRunner.until(() -> withText(a.getWindow().getDecorView(), text) != null, AppRunner.WAIT);
        tap(withText(a.getWindow().getDecorView(), text), text);
    }

    private static void tap(View v, String what) {
        assertNotNull("no view shows " + what, v);
        // Labels inside rows often are not clickable, so it climbs to the nearest clickable
        // ancestor. If none is found, it clicks the topmost view it reached.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the work the click posted before the caller checks the result.
        AppRunner.idle();
    }

    /** Clicks the cell of the plan calendar that shows the date n days from today. */
    private static void clickDay(Activity a, int daysFromToday) {
        // substring(8) keeps the day part of the date string and parseInt drops a leading zero, so
        // "07" becomes the cell label "7". The search is limited to the calendar view, and when
        // two cells show the same number the first in layout order is tapped.
        String date = CalendarUtil.getNextDates(CalendarUtil.getToday(), daysFromToday);
        tap(withText(a.findViewById(R.id.my_calendar), String.valueOf(Integer.parseInt(date.substring(8)))), date);
    }

    // ---- pick and join a plan ----

    @Test
    public void pickingAPlanAndJoiningItOpensItsCalendar() throws Exception {
        login();
        // as the home screen's plan card opens it for running plans
        Activity make = runner.start(new Intent(AppRunner.app(), MakePlanActivity.class).putExtra("type", 1));
        AppRunner.await(() -> runner.visibleTexts().contains("5公里入门跑"));
        // Confirms the list holds only plans of the requested type.
        assertFalse(runner.visibleTexts().contains("划船机入门"));

        click(make, "改善健康");
        click(make, "Join plan");
        Activity cal = runner.follow(AppRunner.WAIT);

        // The success toast comes from the app's own join call, not from join here.
        assertEquals("添加运动计划成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(make.isFinishing());
        assertEquals(CalendarActivity.class, cal.getClass());
        // The calendar must open for the plan that was picked, not for the preselected first one.
        assertEquals(PLAN_HEALTH, cal.getIntent().getIntExtra("plan_id", -1));
        // today is the plan's first training day
        AppRunner.await(() -> runner.visibleTexts().contains("改善健康第一周"));
        assertTrue(runner.visibleTexts().contains("Start training"));
    }

    @Test
    public void joiningAPlanAlreadyRunningShowsTheServerMessageAndStays() throws Exception {
        login();
        // Joining through the API first makes the app's own join get refused.
        join(PLAN_5K);
        Activity make = runner.start(new Intent(AppRunner.app(), MakePlanActivity.class).putExtra("type", 1));

        AppRunner.await(() -> runner.visibleTexts().contains("5公里入门跑"));
        click(make, "Join plan"); // the first plan, 5公里入门跑, is preselected
        AppRunner.awaitEquals("您已参加该运动计划", () -> ShadowToast.getTextOfLatestToast());
        assertFalse(make.isFinishing());
        // A refused join starts no screen.
        assertNull(Shadows.shadowOf(make).getNextStartedActivity());
    }

    @Test
    public void withoutAnyPlanOfTheTypeConfirmSendsNothing() throws Exception {
        login();
        // No plan of type 9 exists, so the list stays empty.
        Activity make = runner.start(new Intent(AppRunner.app(), MakePlanActivity.class).putExtra("type", 9));
        AppRunner.settle(1500);
        // Cleared only after the screen has settled, so the list loads are not counted and only
        // what the confirm sends remains.
        AppRunner.backend().clearRequests();

        click(make, "Join plan");
        AppRunner.settle(500);
        assertFalse(AppRunner.backend().requests().toString().contains("addUserPlan"));
        assertFalse(make.isFinishing());
    }

    // ---- plan calendar ----

    /** Receives what the calendar posts to the main screen when a training starts. */
    public static class Started {
        /**
         * Stays null until the calendar posts a training, which is how the tests below tell that
         * nothing started.
         */
        UserPlanBean.TrainInfoBean bean;

        @Subscribe
        public void on(UserPlanBean.TrainInfoBean bean) {
            this.bean = bean;
        }
    }

    /** Until the day's data comes the start bar is the code's to show: a tap on it does nothing. */
    @Test
    public void tappingStartBeforeThePlanDataDoesNothing() throws Exception {
        login();
        Started started = new Started();
        EventBus.getDefault().register(started);
        try {
            // the user never joined this plan: the backend refuses its data
            Activity cal = runner.start(calendar(PLAN_5K, "5公里入门跑"));
            // The refusal toast comes only after the server answers, so this polls for up to WAIT
            // in 100 ms steps.
            long end = System.currentTimeMillis() + AppRunner.WAIT;
            while (!"未参加该训练计划".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
                AppRunner.settle(100);
            }
            assertEquals("未参加该训练计划", ShadowToast.getTextOfLatestToast());
            // The start bar is still hidden; the tap below goes to a view that is not shown.
            assertEquals(View.GONE, cal.findViewById(R.id.ll_train_again_calendar).getVisibility());

            cal.findViewById(R.id.bt_train_again_calendar).performClick();
            AppRunner.idle();
            assertFalse(cal.isFinishing());
            // No training event may have been posted.
            assertNull(started.bean);
        } finally {
            EventBus.getDefault().unregister(started);
        }
    }

    @Test
    public void startingTodaysTrainingPutsTheRunTabInPlanModeWithItsVoiceData() throws Exception {
        login();
        join(PLAN_HEALTH);
        // Launches the full app so the run tab exists to be switched when a training starts.
        runner.launch();
        FragmentActivity main = (FragmentActivity) runner.follow(AppRunner.WAIT);
        Started started = new Started();
        EventBus.getDefault().register(started);
        try {
            click(main, "改善健康第一周"); // the plan card on the home screen's training tab
            Activity cal = runner.follow(AppRunner.WAIT);
            assertEquals(CalendarActivity.class, cal.getClass());

            // Starting a training posts the day's TrainInfoBean to main and closes the calendar.
            click(cal, "Start training");

            assertTrue(cal.isFinishing());
            assertEquals(PLAN_HEALTH, started.bean.getPlan_id());
            PlanSportVoiceBean voice = started.bean.getVoiceBean();
            // Four stages of 5 minutes each for this plan day.
            assertEquals(Arrays.asList(5, 5, 5, 5), voice.getTimes());
            assertEquals("Improve health, week 1: training starts. Please walk briskly at 5 km/h for 5 minutes.", voice.getBdSoundTexts().get(0));
            // The first fragment of main holds the tabs as child fragments; a pager tag ending in
            // ":1" marks the page at position 1.
            Fragment home = main.getSupportFragmentManager().getFragments().get(0);
            for (Fragment tab : home.getChildFragmentManager().getFragments()) {
                if (tab instanceof RunHomeFragment && tab.getTag().endsWith(":1")) { // the running tab
                    // The pager must now show position 1, the running tab, with its plan radio
                    // button checked.
                    assertEquals(1, ((ViewPager) tab.getView().getParent()).getCurrentItem());
                    assertTrue(((RadioButton) tab.getView().findViewById(R.id.train_run)).isChecked());
                    return;
                }
            }
            // Reached only when no child fragment is a RunHomeFragment tagged for position 1.
            throw new AssertionError("no running tab");
        } finally {
            EventBus.getDefault().unregister(started);
        }
    }

    @Test
    public void calendarShowsRestDaysAndFutureTrainingWithoutTheStartButton() throws Exception {
        login();
        join(PLAN_HEALTH); // trainings on the plan's days 1, 3 and 5 of each week
        Activity cal = runner.start(calendar(PLAN_HEALTH, "改善健康"));
        AppRunner.await(() -> runner.visibleTexts().contains("快走"));
        assertTrue(runner.visibleTexts().contains("Exercise")); // the stage list's header row

        // Day 1 from today falls between training days, so it is a rest day with no start bar.
        clickDay(cal, 1);
        assertTrue(runner.visibleTexts().contains("Today is a rest day. Take it easy"));
        assertFalse(runner.visibleTexts().contains("Start training"));

        // Day 2 has a training, but it lies in the future, so the start bar stays hidden.
        clickDay(cal, 2);
        assertTrue(runner.visibleTexts().contains("改善健康第一周"));
        assertEquals(View.GONE, cal.findViewById(R.id.ll_train_again_calendar).getVisibility());
    }

    @Test
    public void abortingThePlanEndsItOnTheServerAndClosesTheCalendar() throws Exception {
        login();
        join(PLAN_5K);
        FragmentActivity cal = (FragmentActivity) runner.start(calendar(PLAN_5K, "5公里入门跑"));
        // Lets the plan data load first, so the abort works on a calendar that has its plan.
        AppRunner.settle(1500);

        // The abort goes through two dialog fragments: a sheet tagged ABORT_TRAIN_PLAN_MENU, then
        // a confirmation tagged ABORT_TRAIN_PLAN.
        Shadows.shadowOf(cal).clickMenuItem(R.id.menu_abort_plan);
        AppRunner.idle();
        DialogFragment sheet = (DialogFragment) cal.getSupportFragmentManager().findFragmentByTag("ABORT_TRAIN_PLAN_MENU");
        sheet.getView().findViewById(R.id.abort_btn).performClick();
        AppRunner.idle();
        DialogFragment confirm = (DialogFragment) cal.getSupportFragmentManager().findFragmentByTag("ABORT_TRAIN_PLAN");
        confirm.getDialog().findViewById(R.id.abort_train).performClick();
        AppRunner.await(() -> cal.isFinishing());
        // After the abort, the server answers for this plan with its not-joined message.
        assertEquals("未参加该训练计划", userPlan(PLAN_5K));
    }

    @Test
    public void abortTheServerRefusesKeepsTheCalendarAndSaysWhy() throws Exception {
        login();
        join(PLAN_5K);
        FragmentActivity cal = (FragmentActivity) runner.start(calendar(PLAN_5K, "5公里入门跑"));
        // Waits for the calendar's own data request, so the plan is ended only after the screen
        // has loaded it.
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/getUserPlanData"));
        // meanwhile the plan is given up on another phone
        final AtomicReference<Object> done = new AtomicReference<>();
        // The plan is ended through the API, so the app's abort below reaches a server that no
        // longer has it.
        ApiUtil.getInstance().abortPlan(into(done), userId, PLAN_5K);
        await(done);

        Shadows.shadowOf(cal).clickMenuItem(R.id.menu_abort_plan);
        AppRunner.idle();
        ((DialogFragment) cal.getSupportFragmentManager().findFragmentByTag("ABORT_TRAIN_PLAN_MENU")).getView().findViewById(R.id.abort_btn).performClick();
        AppRunner.idle();
        ((DialogFragment) cal.getSupportFragmentManager().findFragmentByTag("ABORT_TRAIN_PLAN")).getDialog().findViewById(R.id.abort_train).performClick();
        // The server's refusal reaches the user as a toast.
        AppRunner.awaitEquals("未参加该训练计划", () -> ShadowToast.getTextOfLatestToast());
        // A refused abort keeps the calendar open.
        assertFalse(cal.isFinishing());
    }

    @Test
    public void calendarOfAPlanNotJoinedShowsTheServerMessage() throws Exception {
        login();
        runner.start(calendar(PLAN_5K, "5公里入门跑"));
        AppRunner.awaitEquals("未参加该训练计划", () -> ShadowToast.getTextOfLatestToast());
        // Without plan data, the start button never shows.
        assertFalse(runner.visibleTexts().contains("Start training"));
    }

    // ---- my plans ----

    @Test
    public void myPlansListTheRunningPlanWithTodaysTrainingAndOpenItsCalendar() throws Exception {
        login();
        join(PLAN_HEALTH);
        Activity my = runner.start(new Intent(AppRunner.app(), MyPlanActivity.class));
        // The plan card shows today's training under the plan's name, once the list has loaded.
        AppRunner.await(() -> runner.visibleTexts().contains("改善健康第一周"));
        assertTrue(runner.visibleTexts().contains("Training plans"));
        assertTrue(runner.visibleTexts().contains("Body-fat plans"));
        assertTrue(runner.visibleTexts().contains("跑步计划"));
        assertTrue(runner.visibleTexts().contains("进行中"));

        click(my, "改善健康第一周");
        // The calendar is read from the next intent the application started; the screen is not
        // followed.
        Intent next = Shadows.shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PLAN_HEALTH, next.getIntExtra("plan_id", -1));
        // sportType 1 is the same value that calendar passes for running plans.
        assertEquals(1, next.getIntExtra("sportType", -1));
    }

    @Test
    public void withoutPlansMyPlansLeadsBackToTheHomeScreen() throws Exception {
        login();
        Activity my = runner.start(new Intent(AppRunner.app(), MyPlanActivity.class));
        // An empty list shows the no-plan text and the button used below.
        AppRunner.await(() -> runner.visibleTexts().contains("You have no training plan yet"));

        click(my, "Make a plan");

        // The button closes this screen, which returns to the home screen beneath it.
        assertTrue(my.isFinishing());
    }
}
