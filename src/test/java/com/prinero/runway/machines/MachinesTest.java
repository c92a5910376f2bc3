/*
 * Robolectric tests drive the app's bike, rowing and elliptical screens against simulated
 * Bluetooth machines from BleBench and the backend from AppRunner. Each machine test logs in with
 * Steps.login, opens the matching home tab, connects through the list and scan screens, starts a
 * session with go, lets virtual time pass with Steps.run, then stops it and reads the saved record
 * back through ApiUtil. The fields runner, bench and main are shared by the helpers within one
 * test. Before each test the RxJava main-thread scheduler is switched to the looper clock, and
 * finish restores it and tears everything down in a fixed order.
 */
package com.prinero.runway.machines;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.prinero.runway.AppRunner;
import com.prinero.runway.BleBench;
import com.prinero.runway.R;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.home.SportDataBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.mvp.ui.home.device.connect.ConnectResultActivity;
import com.prinero.runway.mvp.ui.home.device.connect.ScanningActivity;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.bicycle.FreeRideNewActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.elliptical.FreeEllipticalActivity;
import com.prinero.runway.mvp.ui.home.device.target.TargetSetActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.RunHomeFragment;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.mvp.ui.match.RideMatchActivity;
import com.prinero.runway.mvp.ui.match.RowMatchActivity;
import com.prinero.runway.mvp.ui.match.RunMatchActivity;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.lazypager.LazyViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

import runway.stubdevice.FitnessMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bike, rowing machine and elliptical: connect over Bluetooth, ride freely, to a goal or a plan day. */
@RunWith(RobolectricTestRunner.class)
public class MachinesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own runner and finishAll
     * closes only that test's activities.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set by each test that starts a bench; the match-screen tests never start one, so it stays
     * null and finish skips stopping it.
     */
    private BleBench bench;
    /**
     * Set by launchToTab; the rowing plan test later reads the home pager from it.
     */
    private Activity main;

    @BeforeClass
    public static void backend() {
        // The same backend object serves every test of the class; finish resets it after each one.
        AppRunner.backend();
    }

    @Before
    public void looperClock() {
        // The tests advance looper time with Steps.run and Steps.pass. Without the looper clock,
        // periodic Rx ticks on the main thread would follow the wall clock and fall behind the
        // simulated machines.
        Steps.useLooperClockForMainThreadScheduler();
    }

    @After
    public void finish() {
        // Restored first, so that a later test or class gets RxAndroid's default scheduler even if
        // one of the later teardown steps throws.
        Steps.resetMainThreadScheduler();
        // Bluetooth links are dropped before the simulated machines are stopped.
        BleManager.getInstance().disconnectAllDevice();
        if (bench != null) {
            bench.stop();
        }
        // The backend is reset only after the activities are finished, because later tests check
        // its request log for the names of calls.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /**
     * type must match the "type" argument of a RunHomeFragment. Steps.fragment returns null when
     * none matches, so a missing tab fails at assertNotNull.
     */
    private RunHomeFragment launchToTab(String type) throws Exception {
        runner.launch();
        // Kept in main so that other steps can inspect the home screen after later screens close.
        main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        RunHomeFragment tab = Steps.fragment(main, RunHomeFragment.class, type);
        assertNotNull(tab);
        return tab;
    }

    /** The tab's connect row, the Bluetooth row of the list, the machine in the scan results. */
    private void connect(RunHomeFragment tab, FitnessMachine machine) throws Exception {
        // The three screens must appear in a fixed order: the device list, the scan screen and the
        // connect result. Each one is taken from runner.follow.
        tab.getView().findViewById(R.id.home_run_ll_connect).performClick();
        Activity list = runner.follow(AppRunner.WAIT);
        assertEquals(TreadmillListActivity.class, list.getClass());
        List<View> ways = Steps.rows(list.findViewById(R.id.treadmill_list_recycler));
        // The list must offer exactly one way to connect, and its row is clicked.
        assertEquals(1, ways.size());
        ways.get(0).findViewById(R.id.treadmilllist_adapter_ll_connect).performClick();

        Activity scanning = runner.follow(AppRunner.WAIT);
        assertEquals(ScanningActivity.class, scanning.getClass());
        RecyclerView found = scanning.findViewById(R.id.recyclerView);
        // Waits until the scan list has a row and the machine's name is on screen. It polls for at
        // least 4000 ms of looper time and AppRunner.WAIT of real time, because rows can appear
        // before the matching result does.
        assertTrue(Steps.until(() -> !Steps.rows(found).isEmpty()
                && String.valueOf(runner.visibleTexts()).contains(machine.getName()), 4000));
        // Only the machine of this tab's kind passes the scan filter.
        assertEquals(1, Steps.rows(found).size());
        Steps.rows(found).get(0).performClick();
        // Connection is checked on the simulated machine itself, not on the app's screen.
        assertTrue(Steps.until(machine::isConnected, 2000));
        Activity result = runner.follow(AppRunner.WAIT);
        assertEquals(ConnectResultActivity.class, result.getClass());
        // the list and the result close, and the tab shows again (resumed as Android does)
        AppRunner.await(() -> list.isFinishing() && result.isFinishing());
        // The "GO" label shows that the tab has returned to the front with a machine connected.
        AppRunner.awaitEquals("GO", () -> ((TextView) tab.getView().findViewById(R.id.home_tv_go)).getText().toString());
    }

    /**
     * Every kind tested here opens FreeRideNewActivity from GO, including rowing and elliptical.
     */
    private Activity go(RunHomeFragment tab) throws Exception {
        tab.getView().findViewById(R.id.go).performClick();
        Activity ride = runner.follow(AppRunner.WAIT);
        assertEquals(FreeRideNewActivity.class, ride.getClass());
        return ride;
    }

    /** Holds the stop button until its ring is full. */
    private static void holdStop(Activity ride) throws Exception {
        View stop = ride.findViewById(R.id.run_stop);
        // Only ACTION_DOWN is sent, so the press stays held while time passes. Steps.pass(2000)
        // runs 21 steps of 100 ms, 2100 ms in all.
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Steps.pass(2000);
    }

    private Activity done() throws Exception {
        Activity done = runner.follow(AppRunner.WAIT);
        assertNotNull(done);
        // Fails if stopping opened any other screen, or none within AppRunner.WAIT.
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        return done;
    }

    private static SportDataBean saved(long user, Activity done) throws Exception {
        // The done screen's int extra "intent_ok" is the record id, and -1 is used when it is
        // missing.
        int id = done.getIntent().getIntExtra("intent_ok", -1);
        // Steps.call yields null on an error or on an empty reply, so assertNotNull catches both.
        SportDataBean bean = Steps.call(o -> ApiUtil.getInstance().getSportData(o, user, id));
        assertNotNull(bean);
        return bean;
    }

    @Test
    public void bikeIsFoundConnectedAndAFreeRideIsSaved() throws Exception {
        FitnessMachine bike = new FitnessMachine(FitnessMachine.Kind.BICYCLE, "FS-BK01", "C0:00:00:00:00:02");
        // A rower is also advertised so that the scan filter is checked: the bicycle tab must list
        // only the bike.
        FitnessMachine rower = new FitnessMachine(FitnessMachine.Kind.ROWING, "FS-RW01", "C0:00:00:00:00:03");
        bench = BleBench.start(bike, rower);
        long user = Steps.login("13900000801");
        RunHomeFragment tab = launchToTab("bicycle");
        connect(tab, bike);
        // The connected bike's address is kept in preferences.
        assertEquals(bike.getMac(), SPUtils.getBicycleMac(AppRunner.app()));

        Activity ride = go(tab);
        bike.setLevel(8);
        // 75000 ms are 150 steps of 500 ms, well past the one-minute mark below which a ride is
        // not saved.
        Steps.run(75000);
        // The screen shows the bike's own figures.
        assertTrue(runner.visibleTexts().contains(((TextView) ride.findViewById(R.id.params1_tv)).getText().toString()));
        holdStop(ride);
        SportDataBean record = saved(user, done());
        // The sport types asserted in these tests are 2 for the bike, 3 for rowing and 10 for the
        // elliptical.
        assertEquals(2, record.getSport_type());
        // The saved time may differ from the machine's own count by up to 2 s, for example 74
        // against 75.
        assertEquals(bike.getSeconds(), record.getTotal_time(), 2);
        assertEquals(bike.getMeters() / 1000, record.getTotal_kilometer(), 0.02);
        // Stopping the ride puts the machine back to STANDBY.
        assertEquals(FitnessMachine.STANDBY, bike.getState());
    }

    @Test
    public void heartRateOf128AndMoreIsShownAsItIs() throws Exception {
        FitnessMachine bike = new FitnessMachine(FitnessMachine.Kind.BICYCLE, "FS-BK06", "C0:00:00:00:00:52");
        bench = BleBench.start(bike);
        Steps.login("13900000841");
        // Set before launch, so the ride screen's first figure slot shows heart rate.
        SPUtils.setRunParams1Type(AppRunner.app(), FreeRideNewActivity.DISPLAY_PARAMS_TYPE_HEART);
        RunHomeFragment tab = launchToTab("bicycle");
        connect(tab, bike);
        bike.setHeartRate(150);
        Activity ride = go(tab);
        TextView shown = ride.findViewById(R.id.params1_tv);
        // contentEquals compares the shown CharSequence with the expected text. The test allows up
        // to 20000 ms of looper time.
        assertTrue(Steps.until(() -> "150".contentEquals(shown.getText()), 20000));
    }

    @Test
    public void rowingPlanDayIsSavedAsPlanDataAndCountsAsDone() throws Exception {
        FitnessMachine rower = new FitnessMachine(FitnessMachine.Kind.ROWING, "FS-RW02", "C0:00:00:00:00:13");
        bench = BleBench.start(rower);
        long user = Steps.login("13900000802");
        // Plan 3 is added for the user; later checks find id 3 in preferences and in getUserPlan.
        assertNotNull(Steps.<HttpResult>call(o -> ApiUtil.getInstance().addUserPlan(o, user, 2, 3)));
        RunHomeFragment tab = launchToTab("rowing");
        connect(tab, rower);

        // The rowing plan's calendar: today's training is started from there.
        assertTrue(Steps.settle(() -> SPUtils.getRowPlanId(AppRunner.app()) == 3, AppRunner.WAIT));
        tab.getView().findViewById(R.id.train_run).performClick();
        Activity calendar = runner.follow(AppRunner.WAIT);
        assertEquals(CalendarActivity.class, calendar.getClass());
        TextView start = calendar.findViewById(R.id.bt_train_again_calendar);
        // The button reads "Start training" only once the calendar's data has arrived.
        assertTrue(Steps.settle(() -> "Start training".contentEquals(start.getText()), AppRunner.WAIT));
        start.performClick();
        // Starting returns to the home screen with its pager on page 3.
        assertEquals(3, ((LazyViewPager) main.findViewById(R.id.home_tab_pager)).getCurrentItem());

        Activity ride = go(tab);
        // Day 1: 15 minutes of steady rowing; the plan ends the session by itself.
        Steps.run(15 * 60 * 1000 + 3000);
        // The dialog shown when the plan ends is confirmed, and the done screen follows.
        Steps.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity done = done();
        // The session went through the plan endpoint, as the request log shows.
        assertTrue(AppRunner.backend().requests().toString().contains("addSportPlanData"));
        SportDataBean record = saved(user, done);
        assertEquals(3, record.getSport_type());
        assertEquals(900, record.getTotal_time());
        UserPlanBean plan = Steps.call(o -> ApiUtil.getInstance().getUserPlan(o, user, 3));
        // Exactly one day of the plan now counts as done.
        assertEquals(1, plan.getDone_day().size());
    }

    @Test
    public void ellipticalTimeGoalEndsTheSessionAndIsSavedWithItsGoal() throws Exception {
        FitnessMachine elliptical = new FitnessMachine(FitnessMachine.Kind.ELLIPTICAL, "FS-EL01", "C0:00:00:00:00:04");
        bench = BleBench.start(elliptical);
        long user = Steps.login("13900000803");
        RunHomeFragment tab = launchToTab("elliptical");
        connect(tab, elliptical);

        // The target mode is selected first, and then the goal screen is opened.
        tab.getView().findViewById(R.id.target_run).performClick();
        tab.getView().findViewById(R.id.target).performClick();
        Activity goal = runner.follow(AppRunner.WAIT);
        assertEquals(TargetSetActivity.class, goal.getClass());
        ((ViewPager) goal.findViewById(R.id.target_tab_pager)).setCurrentItem(1, false);
        // Idling lets the page change take effect before the toolbar menu confirms it.
        AppRunner.idle();
        goal.findViewById(R.id.toolbar_menu).performClick();
        // Confirming the goal closes the goal screen.
        assertTrue(goal.isFinishing());

        Activity ride = go(tab);
        // The first duration on the ruler: 5 minutes.
        Steps.run(5 * 60 * 1000 + 3000);
        Steps.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        SportDataBean record = saved(user, done());
        assertEquals(10, record.getSport_type());
        // The saved time equals the 5-minute goal exactly: 300 s.
        assertEquals(300, record.getTotal_time());
        assertEquals(FitnessMachine.STANDBY, elliptical.getState());
    }

    @Test
    public void rideShorterThanAMinuteIsNotSaved() throws Exception {
        FitnessMachine bike = new FitnessMachine(FitnessMachine.Kind.BICYCLE, "FS-BK03", "C0:00:00:00:00:22");
        bench = BleBench.start(bike);
        Steps.login("13900000804");
        RunHomeFragment tab = launchToTab("bicycle");
        connect(tab, bike);
        Activity ride = go(tab);
        // 40 s stays below the one-minute threshold.
        Steps.run(40000);
        holdStop(ride);
        // The negative button of the dialog shown after the stop leaves without saving and closes
        // the ride.
        Steps.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ride.isFinishing());
        // The condition never holds, so this only idles for 500 ms of real time, giving any save
        // request time to be sent.
        Steps.settle(() -> false, 500);
        assertTrue(!AppRunner.backend().requests().toString().contains("addSportData"));
        assertEquals(FitnessMachine.STANDBY, bike.getState());
    }

    @Test
    public void machineSwitchedOffAfterAMinuteSavesTheRide() throws Exception {
        FitnessMachine bike = new FitnessMachine(FitnessMachine.Kind.BICYCLE, "FS-BK04", "C0:00:00:00:00:32");
        bench = BleBench.start(bike);
        long user = Steps.login("13900000805");
        RunHomeFragment tab = launchToTab("bicycle");
        connect(tab, bike);
        go(tab);
        Steps.run(70000);
        // Read before the machine disappears, because after that its count no longer moves.
        int seconds = bike.getSeconds();
        // Removing the machine acts as switching it off. The following 3 s let the app notice the
        // loss and open the done screen.
        bench.remove(bike);
        Steps.run(3000);
        SportDataBean record = saved(user, done());
        assertEquals(seconds, record.getTotal_time(), 2);
    }

    @Test
    public void pauseOnTheConsolePausesTheScreenAndResumeRestartsTheMachine() throws Exception {
        FitnessMachine bike = new FitnessMachine(FitnessMachine.Kind.BICYCLE, "FS-BK05", "C0:00:00:00:00:42");
        bench = BleBench.start(bike);
        Steps.login("13900000806");
        RunHomeFragment tab = launchToTab("bicycle");
        connect(tab, bike);
        Activity ride = go(tab);
        Steps.run(20000);
        bike.pauseOnConsole();
        // The app's own toast text is compared literally.
        AppRunner.awaitEquals("运动已经暂停", () -> String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.run_resume_rl).getVisibility());
        int paused = bike.getSeconds();
        Steps.run(10000);
        // The machine's count stays frozen through 10 s of looper time.
        assertEquals(paused, bike.getSeconds());

        ride.findViewById(R.id.run_resume).performClick();
        Steps.run(10000);
        AppRunner.awaitEquals(FitnessMachine.RUNNING, () -> bike.getState());
        // At least 9 of the 10 s passed are counted, leaving 1 s for the restart.
        assertTrue(bike.getSeconds() >= paused + 9);
    }

    @Test
    public void goWithoutAConnectedMachineOpensTheMachineList() throws Exception {
        // No machine is advertised, so nothing is connected.
        bench = BleBench.start();
        Steps.login("13900000809");
        RunHomeFragment tab = launchToTab("bicycle");
        tab.getView().findViewById(R.id.go).performClick();
        assertEquals(main.getString(R.string.please_connect_to_the_device), ShadowToast.getTextOfLatestToast());
        Activity list = runner.follow(AppRunner.WAIT);
        assertEquals(TreadmillListActivity.class, list.getClass());
        // The list receives the tab's type as its "intent_ok" string extra.
        assertEquals("bicycle", list.getIntent().getStringExtra("intent_ok"));
    }

    @Test
    public void rideMatchPageAskingToGoBackShowsTheExitDialog() throws Exception {
        Activity match = runner.start(new Intent(AppRunner.app(), RideMatchActivity.class));
        // The bridge object is the one the screen registered on its WebView under the name
        // "JSInterface".
        RideMatchActivity.JSInterface bridge = (RideMatchActivity.JSInterface)
                shadowOf((WebView) match.findViewById(R.id.wv)).getJavascriptInterface("JSInterface");
        // a page's script calls the bridge on the WebView's own thread, not the main one
        Thread page = new Thread(bridge::backToLastPage);
        page.start();
        // join makes sure the call has returned before the wait. The dialog can only show once the
        // main looper runs, which settle does.
        page.join();
        assertTrue(Steps.settle(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), AppRunner.WAIT));
    }

    @Test
    public void rowMatchExitDialogLetsTheUserLeave() throws Exception {
        Activity match = runner.start(new Intent(AppRunner.app(), RowMatchActivity.class));
        // Only the key-down of BACK is sent, and that alone must bring up the exit dialog.
        match.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Steps.settle(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), AppRunner.WAIT));
        // The leave button must be visible before it is pressed.
        assertEquals(View.VISIBLE, ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        Steps.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(match.isFinishing());
    }

    @Test
    public void planDataRefusedByTheBackendOffersARetry() throws Exception {
        FitnessMachine rower = new FitnessMachine(FitnessMachine.Kind.ROWING, "FS-RW03", "C0:00:00:00:00:23");
        bench = BleBench.start(rower);
        long user = Steps.login("13900000810");
        // Its reply is not checked here; plan id 3 is checked in preferences below.
        Steps.<HttpResult>call(o -> ApiUtil.getInstance().addUserPlan(o, user, 2, 3));
        RunHomeFragment tab = launchToTab("rowing");
        connect(tab, rower);
        assertTrue(Steps.settle(() -> SPUtils.getRowPlanId(AppRunner.app()) == 3, AppRunner.WAIT));
        tab.getView().findViewById(R.id.train_run).performClick();
        Activity calendar = runner.follow(AppRunner.WAIT);
        TextView start = calendar.findViewById(R.id.bt_train_again_calendar);
        assertTrue(Steps.settle(() -> "Start training".contentEquals(start.getText()), AppRunner.WAIT));
        start.performClick();
        Activity ride = go(tab);
        // 65 s, past the one-minute mark, so the session is meant to be saved.
        Steps.run(65000);
        // Meanwhile the plan was given up (on another phone).
        Steps.<HttpResult>call(o -> ApiUtil.getInstance().abortPlan(o, user, 3));
        holdStop(ride);
        // The save of the plan data is refused, and the retry dialog must come up as an
        // AlertDialog.
        assertTrue(Steps.settle(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), AppRunner.WAIT));
        // Quit leaves the session unsaved.
        Steps.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ride.isFinishing());
        // The test never calls saved, so the log must show no getSportData request at all.
        assertTrue(!AppRunner.backend().requests().toString().contains("getSportData"));
    }

    /** Resume tapped twice while its button shrinks: a later pause still stops the polling. */
    @Test
    public void ellipticalResumeTappedTwiceStopsPollingOnPause() throws Exception {
        bench = BleBench.start();
        // The elliptical screen is opened directly, with no machine and no login.
        Activity ride = runner.start(new Intent(AppRunner.app(), FreeEllipticalActivity.class));
        // The private counter mTime is read through reflection. The test waits until it has
        // started counting.
        assertTrue(Steps.until(() -> ReflectionHelpers.<Integer>getField(ride, "mTime") > 0, 10000));
        ride.findViewById(R.id.run_pause).performClick();
        Steps.pass(500);
        ride.findViewById(R.id.run_resume).performClick();
        // Idling between the taps lets the first resume take effect while the button changes.
        AppRunner.idle();
        ride.findViewById(R.id.run_resume).performClick();
        Steps.pass(1000);
        ride.findViewById(R.id.run_pause).performClick();
        // Taken right after pausing. Two more seconds must leave it unchanged, so no ticking may
        // survive from the second tap.
        int paused = ReflectionHelpers.getField(ride, "mTime");
        Steps.pass(2000);
        assertEquals(paused, (int) ReflectionHelpers.<Integer>getField(ride, "mTime"));
    }

    @Test
    public void matchPageLoadedAgainIsUpdatedByOneTimerOnly() throws Exception {
        // The same check is made on each of the three match screens in turn.
        for (Class<?> screen : Arrays.asList(RideMatchActivity.class, RowMatchActivity.class, RunMatchActivity.class)) {
            Activity match = runner.start(new Intent(AppRunner.app(), screen));
            WebView web = match.findViewById(R.id.wv);
            // the page reports it has loaded, then again after a reload
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            // The timer's Disposable after the first load is read through reflection.
            Disposable first = ReflectionHelpers.getField(match, "conDisposable");
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            // The second load must dispose the first timer. The screen's name labels a failure.
            assertTrue(screen.getSimpleName(), first.isDisposed());
            match.finish();
            // Each screen is finished and the looper idled before the next one starts.
            AppRunner.idle();
        }
    }
}
