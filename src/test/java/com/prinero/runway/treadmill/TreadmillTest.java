package com.prinero.runway.treadmill;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.google.gson.JsonParser;
import com.prinero.runway.AppRunner;
import com.prinero.runway.BleBench;
import com.prinero.runway.NativeGraphics;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.event.TreadmilDataEvent;
import com.prinero.runway.mvp.ui.home.device.connect.ConnectResultActivity;
import com.prinero.runway.mvp.ui.home.device.connect.ScanningActivity;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.home.device.run.setting.VoiceSettingActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.bluetooth.FreeRunActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.RunHomeFragment;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.mvp.ui.match.RunMatchActivity;
import com.prinero.runway.service.BluetoothTreadmillService;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.voice.SoundPoolVoice;
import com.wx.wheelview.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import runway.stubdevice.StandInTreadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Bluetooth treadmill jobs from the app's start, against the
 * stand-in treadmill that BleBench puts next to the app.
 * <p>
 * Time: the app's Bluetooth write loop throttles itself by the wall clock and its Rx intervals
 * are scheduled by it, while its Handler timers, animations and the treadmill's clock run on the
 * main looper's clock. {@link #live} lets both pass together; the treadmill's {@code elapse}
 * stands for the long stretches of a run.
 */
@RunWith(RobolectricTestRunner.class)
public class TreadmillTest {

    private final AppRunner runner = new AppRunner();
    private StandInTreadmill treadmill;
    private BleBench bench;
    private long userId;

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @Before
    public void setUp() throws Exception {
        // Frames (animations) follow the looper's clock instead of running it forward on idle.
        ShadowChoreographer.setPaused(true);
        TreadmillValue.bluetoothTreadmillService = null;
        TreadmillValue.isNotify = false;
        TreadmillValue.ble_isRunning = false;
        TreadmillValue.isHaveStop = false;
        TreadmillValue.isWifiConnected = false;
        // a run left going and a treadmill's ranges are statics too: a belt of the last run would
        // take the set speed before the countdown ends, and awaitLink would not wait for the ranges
        TreadmillValue.currentSpeed = 0;
        TreadmillValue.currentPo = 0;
        TreadmillValue.maxPo = 0;
        treadmill = new StandInTreadmill();
        bench = BleBench.start(treadmill);
        freshVoice();
        userId = AppRunner.backend().createUser("13955556666", "secret1", true);
        SPUtils.setUserId(AppRunner.app(), userId);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(userId));
        SPUtils.setDataSetType(AppRunner.app(), 1);
    }

    @After
    public void tearDown() {
        // BleManager outlives the test's main looper: no scan or link may be left behind.
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        runner.finishAll();
        AppRunner.backend().reset();
        TreadmillValue.isWifiConnected = false;
    }

    /**
     * A new process starts with fresh statics; tests share one, so the clip player that
     * MyApplication set up is set up again from scratch (queue, clips and the playing state).
     */
    private static void freshVoice() throws Exception {
        Class<?> voice = SoundPoolVoice.class;
        ((List<?>) field(voice, "soundList")).clear();
        ((List<?>) field(voice, "mArrayList")).clear();
        Field instance = voice.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SoundPoolVoice.init(AppRunner.app());
    }

    /** Lets time pass on the main looper's clock only (Handler timers, the treadmill's clock). */
    private static void pass(long ms) {
        // in steps: idleFor jumps to its end while a frame is pending, running each timer once
        for (long left = ms; left > 0; left -= 10) {
            AppRunner.idleFor(Math.min(10, left));
        }
    }

    /**
     * Lets time pass as it does on a phone: the wall clock (which the app's write throttle and its
     * Rx intervals read) and the main looper's clock together.
     */
    private static void live(long ms) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + ms;
        while (last < end) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            // a long pause of this JVM (class loading, GC) is not a phone's time passing
            pass(Math.min(now - last, 60));
            last = now;
        }
    }

    /** Lets time pass as live does until the condition holds (up to AppRunner.WAIT of real time). */
    private static void await(Callable<Boolean> condition) throws Exception {
        assertTrue("not so within " + AppRunner.WAIT / 1000 + " s", until(condition));
    }

    private static void awaitEquals(Object expected, Callable<?> actual) throws Exception {
        until(() -> expected.equals(actual.call()));
        assertEquals(expected, actual.call());
    }

    private static boolean until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (System.currentTimeMillis() < end) {
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (RuntimeException notYet) {
                // what the condition reads is not there yet
            }
            live(50);
        }
        return false;
    }

    private Activity main() throws Exception {
        runner.launch();
        Activity main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        AppRunner.settle(300);
        return main;
    }

    /** The Run tab of the home screen, once the home pager has made its pages. */
    private static RunHomeFragment runTab(FragmentActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        RunHomeFragment f = find(activity.getSupportFragmentManager());
        while ((f == null || f.getView() == null) && System.currentTimeMillis() < end) {
            live(100);
            f = find(activity.getSupportFragmentManager());
        }
        assertNotNull(f);
        return f;
    }

    private static RunHomeFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RunHomeFragment && "run".equals(f.getArguments().getString("type"))) {
                return (RunHomeFragment) f;
            }
            RunHomeFragment inner = find(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int index) throws Exception {
        return AppRunner.row(list, index);
    }

    /** Home, Run tab: connection row -> list -> Bluetooth -> scan finds the treadmill -> connect. */
    private Activity connect(Activity main) throws Exception {
        runTab((FragmentActivity) main).getView().findViewById(R.id.home_run_ll_connect).performClick();
        Activity list = runner.follow(AppRunner.WAIT);
        assertEquals(TreadmillListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.treadmill_list_recycler);
        row(rows, 0).findViewById(R.id.treadmilllist_adapter_ll_connect).performClick();
        Activity scanning = runner.follow(AppRunner.WAIT);
        assertEquals(ScanningActivity.class, scanning.getClass());
        pass(1500);
        RecyclerView found = scanning.findViewById(R.id.recyclerView);
        View device = row(found, 0);
        assertTrue(runner.visibleTexts().toString(), runner.visibleTexts().toString().contains(StandInTreadmill.NAME));
        device.performClick();
        pass(1000);
        Activity result = runner.follow(AppRunner.WAIT);
        assertEquals(ConnectResultActivity.class, result.getClass());
        return result;
    }

    /**
     * The next activity the app starts, waiting in phone time (AppRunner.follow runs the looper
     * faster than the wall clock, which the app's Bluetooth write loop keeps pace with).
     */
    private Activity next(long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            Intent intent = Shadows.shadowOf(AppRunner.app()).getNextStartedActivity();
            if (intent == null && runner.current() != null) {
                intent = Shadows.shadowOf(runner.current()).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() != null) {
                return runner.start(intent);
            }
            live(50);
        }
        return null;
    }

    /** Calls the backend as another client of the same account would (form POST, token). */
    private String api(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection)
                new URL(AppRunner.backend().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + AppRunner.backend().tokenFor(userId));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("user_id=" + userId + "&" + form).getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** A treadmill run saved earlier (as FreeRunActivity saves one); its record id. */
    private int savedRun(double km, int seconds, int kcal) throws Exception {
        String reply = api("addSportData", "sport_type=1&equip_id=1&sport_mode=1&total_kilometer=" + km
                + "&total_time=" + seconds + "&total_kcal=" + kcal + "&total_step=" + (int) (km * 1400)
                + "&speed_data=8.0,9.0,10.0,&space_data=450,400,360,");
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
    }

    /** Waits in phone time until the app has linked up with the treadmill (handshake, ranges). */
    private void awaitLink() throws InterruptedException {
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (System.currentTimeMillis() < end && !(treadmill.isLinked() && TreadmillValue.maxPo > 0)) {
            live(100);
        }
        assertTrue(treadmill.toString(), treadmill.isLinked());
    }

    /** The run screen's 3-2-1-GO, then the run started and the first speed the app sets reaching the belt. */
    private void countdown() throws InterruptedException {
        live(5000);
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (System.currentTimeMillis() < end && !(treadmill.isRunning() && treadmill.speed() > 0)) {
            live(100);
        }
    }

    /** Presses a view for ms, as a finger does (down, time passes, up). */
    private static void press(View v, long ms) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // held for ms of the phone's clock, which a busy JVM advances slower than the wall clock
        while (SystemClock.uptimeMillis() - down < ms) {
            live(20);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppRunner.idle();
    }

    /** Slides the lock dialog's thumb to the end, as its window lays it out. */
    private static void slideToUnlock(View slider) throws Exception {
        AppRunner.await(() -> slider.getWidth() > 0 && slider.getHeight() > 0);
        int w = slider.getWidth();
        float y = slider.getPaddingTop() + (slider.getHeight() - slider.getPaddingTop() - slider.getPaddingBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // the thumb, at the start of the track
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getPaddingLeft() + y - slider.getPaddingTop(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w, y, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Main with the saved treadmill reconnected, then GO on the Run tab in the given mode. */
    private Activity runScreen(int modeId) throws Exception {
        SPUtils.setTreadmillMac(AppRunner.app(), StandInTreadmill.MAC);
        Activity main = main();
        awaitLink();
        View tab = runTab((FragmentActivity) main).getView();
        tab.findViewById(modeId).performClick();
        tab.findViewById(R.id.go).performClick();
        Activity run = next(AppRunner.WAIT);
        assertEquals(FreeRunActivity.class, run.getClass());
        return run;
    }

    @Test
    public void connectTheTreadmillFromTheRunTab() throws Exception {
        Activity main = main();
        connect(main);
        assertTrue(runner.visibleTexts().toString(), runner.visibleTexts().contains(main.getString(R.string.connect_success)));
        assertEquals(StandInTreadmill.MAC, SPUtils.getTreadmillMac(main));
        await(() -> treadmill.isLinked());
        AppRunner.awaitEquals(StandInTreadmill.MAX_INCLINE, () -> TreadmillValue.maxPo);
        AppRunner.awaitEquals(StandInTreadmill.MAX_SPEED, () -> TreadmillValue.maxSpeed);
    }

    /** The service unbound by its last client and bound again: a treadmill connected anew is polled again. */
    @Test
    public void treadmillConnectedAfterTheServiceWasBoundAgainIsPolled() throws Exception {
        Activity main = main();
        connect(main).finish();
        awaitLink();
        Intent bind = new Intent(AppRunner.app(), BluetoothTreadmillService.class);
        TreadmillValue.bluetoothTreadmillService.onUnbind(bind);
        // no polling: the heartbeat check drops the link
        await(() -> !BleManager.getInstance().isConnected(StandInTreadmill.MAC));
        TreadmillValue.bluetoothTreadmillService.onBind(bind);
        connect(main).finish();
        awaitEquals(StandInTreadmill.MAX_INCLINE, () -> TreadmillValue.maxPo);
    }

    @Test
    public void savedTreadmillIsReconnectedWhenTheAppStarts() throws Exception {
        SPUtils.setTreadmillMac(AppRunner.app(), StandInTreadmill.MAC);
        Activity main = main();
        awaitLink();
        assertTrue(BleManager.getInstance().isConnected(StandInTreadmill.MAC));
        assertTrue(treadmill.isLinked());
        View tab = runTab((FragmentActivity) main).getView();
        assertEquals(main.getString(R.string.home_run_connect_success),
                ((TextView) tab.findViewById(R.id.home_run_tv_connect_status)).getText().toString());
    }

    @Test
    public void heartRateOf128AndMoreIsTakenAsItIs() throws Exception {
        SPUtils.setTreadmillMac(AppRunner.app(), StandInTreadmill.MAC);
        main();
        awaitLink();
        treadmill.heartRate(150);
        awaitEquals(150, () -> TreadmillValue.currentXinlv);
    }

    @Test
    public void freeRunIsSteeredPausedLockedAndSaved() throws Exception {
        Activity run = runScreen(R.id.free_run);
        countdown();
        assertTrue(treadmill.toString(), treadmill.isRunning());
        assertEquals(StandInTreadmill.MIN_SPEED, treadmill.speed());

        press(run.findViewById(R.id.controller_add_btn), 450);
        await(() -> TreadmillValue.currentSpeed > StandInTreadmill.MIN_SPEED && treadmill.speed() == TreadmillValue.currentSpeed);
        run.findViewById(R.id.slope_controller_ll).performClick();
        press(run.findViewById(R.id.controller_add_btn), 250);
        await(() -> treadmill.incline() > 0 && treadmill.incline() == TreadmillValue.currentPo);
        assertEquals(TreadmillValue.currentPo + "", text(run, R.id.controller_param_tv));
        assertEquals(TreadmillValue.currentPo, treadmill.incline());

        run.findViewById(R.id.lock_btn).performClick();
        assertEquals(View.GONE, run.findViewById(R.id.run_stop).getVisibility());
        Dialog lock = ShadowDialog.getLatestDialog();
        slideToUnlock(lock.findViewById(R.id.dialog_slkv));
        AppRunner.awaitEquals(View.VISIBLE, () -> run.findViewById(R.id.run_stop).getVisibility());

        press(run.findViewById(R.id.run_stop), 100);
        await(() -> !(treadmill.isRunning()));
        AppRunner.awaitEquals(View.VISIBLE, () -> run.findViewById(R.id.run_resume_rl).getVisibility());
        run.findViewById(R.id.run_resume).performClick();
        // the belt moves again once the app has set its speed anew
        await(() -> treadmill.isRunning() && treadmill.speed() > 0);

        treadmill.elapse(120);
        await(() -> treadmill.seconds() == TreadmillValue.currentTime);
        // what the screen counted when the stop key is pressed; the stopped treadmill may report
        // anew (or a second more) while the key is held, so it is read before
        int seconds = TreadmillValue.currentTime;
        assertTrue(seconds > 120);
        press(run.findViewById(R.id.run_stop), 1700);
        Activity done = next(AppRunner.WAIT);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        await(() -> text(done, R.id.spdd_time).matches(DateUtil.secToTime(seconds) + "|" + DateUtil.secToTime(seconds + 1)
                + "|" + DateUtil.secToTime(seconds + 2)));
        assertTrue(AppRunner.backend().requests().toString().contains("addSportData"));
    }

    /**
     * Under the start's graphics the countdown's circular reveal ends after its duration, so
     * speed + takes a finger on the screen (whatever is on top at its centre would take it).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Category(NativeGraphics.class)
    public void afterTheCountdownSpeedPlusTakesATouchThroughTheWindow() throws Exception {
        Activity run = runScreen(R.id.free_run);
        countdown();
        await(() -> !run.findViewById(R.id.down_timer_anim).isShown());
        runner.screenshot(new File("target/screens"), "free_run_native");

        View plus = run.findViewById(R.id.controller_add_btn);
        int[] at = new int[2];
        plus.getLocationInWindow(at);
        float x = at[0] + plus.getWidth() / 2f;
        float y = at[1] + plus.getHeight() / 2f;
        View window = run.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // held until the figure steps up once
        await(() -> TreadmillValue.currentSpeed > StandInTreadmill.MIN_SPEED);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        await(() -> treadmill.speed() > StandInTreadmill.MIN_SPEED && treadmill.speed() == TreadmillValue.currentSpeed);
    }

    @Test
    public void treadmillStartKeyOpensARunThatItsStopKeyEndsAndSaves() throws Exception {
        SPUtils.setTreadmillMac(AppRunner.app(), StandInTreadmill.MAC);
        main();
        awaitLink();
        treadmill.pressStart();
        Activity run = next(AppRunner.WAIT);
        assertEquals(FreeRunActivity.class, run.getClass());
        countdown();
        assertTrue(treadmill.isRunning());

        treadmill.elapse(90);
        live(1200);
        treadmill.pressStop();
        Activity done = next(AppRunner.WAIT);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        assertFalse(treadmill.isRunning());
        awaitEquals(DateUtil.secToTime(TreadmillValue.currentTime), () -> text(done, R.id.spdd_time));
    }

    /** Opens the run tab's distance goal (1 km, as set), starts it and counts it in; the run screen. */
    private Activity goalRun() throws Exception {
        SPUtils.setTreadmillMac(AppRunner.app(), StandInTreadmill.MAC);
        Activity main = main();
        awaitLink();
        View tab = runTab((FragmentActivity) main).getView();
        tab.findViewById(R.id.target_run).performClick();
        tab.findViewById(R.id.target).performClick();
        Activity goal = next(AppRunner.WAIT);
        live(500);
        goal.findViewById(R.id.toolbar_menu).performClick();
        assertTrue(goal.isFinishing());
        tab.findViewById(R.id.go).performClick();
        Activity run = next(AppRunner.WAIT);
        assertEquals(run.getString(R.string.target_km, "1.00"), text(run, R.id.run_goal));
        countdown();
        assertTrue(treadmill.isRunning());
        return run;
    }

    @Test
    public void goalRunEndsWhenTheDistanceGoalIsReached() throws Exception {
        Activity run = goalRun();
        treadmill.elapse(3600 - treadmill.seconds());
        awaitEquals(100, () -> ((ProgressBar) run.findViewById(R.id.run_pb)).getProgress());
        assertFalse(treadmill.isRunning());
        AlertDialog finished = alert();
        finished.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity done = next(AppRunner.WAIT);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        awaitEquals("1.0", () -> text(done, R.id.spdd_km));
    }

    /** The screen's tick first sees the distance past the goal (1.02 km of 1): the goal still ends. */
    @Test
    public void goalRunEndsWhenTheDistanceIsFirstSeenPastTheGoal() throws Exception {
        Activity run = goalRun();
        treadmill.elapse(3672 - treadmill.seconds());
        await(() -> !treadmill.isRunning());
        assertEquals(run.getString(R.string.goal_finished_hint), message(alert()));
    }

    @Test
    public void summaryShowsTheSavedRunAndSharesIt() throws Exception {
        int id = savedRun(2.5, 900, 175);
        Activity done = runner.start(new Intent(AppRunner.app(), SportDoneDetailActivity.class).putExtra("intent_ok", id));
        awaitEquals("2.5", () -> text(done, R.id.spdd_km));
        assertEquals(DateUtil.secToTime(900), text(done, R.id.spdd_time));
        // the medal and promotion requests leave with the run's, and may reach the backend after its reply
        AppRunner.until(() -> AppRunner.backend().requests().toString().contains("medalGet")
                && AppRunner.backend().requests().toString().contains("v2/aliFrame"), AppRunner.WAIT);
        String calls = AppRunner.backend().requests().toString();
        assertTrue(calls, calls.contains("getSportData") && calls.contains("medalGet") && calls.contains("v2/aliFrame"));

        done.findViewById(R.id.spdd_share).performClick();
        Intent share = Shadows.shadowOf(done).getNextStartedActivity();
        assertEquals("com.prinero.runway.mvp.ui.home.steps.ShareActivity", share.getComponent().getClassName());
        assertNotNull(share.getExtras().get("share_data"));
    }

    /** Each heart-rate zone's bar and share are its seconds against the run's time. */
    @Test
    public void summaryZoneBarsShowTheirShareOfTheRun() throws Exception {
        String reply = api("addSportData", "sport_type=1&equip_id=1&sport_mode=1&total_kilometer=2.5"
                + "&total_time=1200&total_kcal=175&anaerobic_time=600&fat_time=300");
        int id = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        Activity done = runner.start(new Intent(AppRunner.app(), SportDoneDetailActivity.class).putExtra("intent_ok", id));
        awaitEquals("50%", () -> text(done, R.id.spdd_wyjx_p));
        assertEquals(600, ((ProgressBar) done.findViewById(R.id.spdd_wyjx_pb)).getProgress());
        assertEquals(300, ((ProgressBar) done.findViewById(R.id.spdd_zfrs_pb)).getProgress());
    }

    @Test
    public void runTabShowsTheKilometresOfAllSavedRuns() throws Exception {
        savedRun(2.5, 900, 175);
        savedRun(1.25, 500, 90);
        Activity main = main();
        View tab = runTab((FragmentActivity) main).getView();
        awaitEquals("3.75", () -> ((TextView) tab.findViewById(R.id.distance)).getText().toString());
    }

    /** Joins plan 5 (改善健康, day 1 today) and starts today's training from the Run tab. */
    private Activity planRun() throws Exception {
        api("addUserPlan", "plan_type=1&plan_id=5");
        SPUtils.setRunPlanId(AppRunner.app(), 5);
        SPUtils.setRunPlanName(AppRunner.app(), "改善健康");
        Shadows.shadowOf(AppRunner.app()).grantPermissions("android.permission.ACCESS_NETWORK_STATE",
                "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE");
        SPUtils.setTreadmillMac(AppRunner.app(), StandInTreadmill.MAC);
        Activity main = main();
        awaitLink();
        View tab = runTab((FragmentActivity) main).getView();
        tab.findViewById(R.id.train_run).performClick();
        Activity calendar = next(AppRunner.WAIT);
        // the button acts once today's training has come back from the backend
        TextView start = calendar.findViewById(R.id.bt_train_again_calendar);
        await(() -> calendar.getString(R.string.start_training).contentEquals(start.getText()));
        start.performClick();
        assertTrue(calendar.isFinishing());
        tab.findViewById(R.id.go).performClick();
        Activity run = next(AppRunner.WAIT);
        assertEquals(FreeRunActivity.class, run.getClass());
        return run;
    }

    /** The platform speech engine: started, and finished with what it was saying. */
    private static ShadowTextToSpeech engine() {
        return Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** Lets the treadmill run until its clock shows the given second. */
    private void runUntil(int second) throws InterruptedException {
        treadmill.elapse(second - treadmill.seconds());
        live(1200);
    }

    @Test
    public void planRunSpeaksEachStageAndCompletesTheDay() throws Exception {
        Activity run = planRun();
        String[] texts = run.getResources().getStringArray(R.array.improve_health_1week_bd);
        countdown();
        engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        awaitEquals(texts[0], () -> engine().getLastSpokenText());
        assertEquals(50, treadmill.speed());
        engine().getUtteranceProgressListener().onDone("1");
        live(100);

        runUntil(295);
        awaitEquals(texts[1], () -> engine().getLastSpokenText());
        runUntil(305);
        awaitEquals(65, () -> TreadmillValue.currentSpeed);
        awaitEquals(65, () -> treadmill.speed());

        runUntil(1200);
        Activity done = next(AppRunner.WAIT);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        assertTrue(AppRunner.backend().requests().toString().contains("addSportPlanData"));
        String day = api("getUserPlanData", "plan_id=5");
        assertTrue(day, day.contains("\"done_day\":[\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"]"));
    }

    @Test
    public void voiceSettingsDecideWhatTheRunAnnounces() throws Exception {
        Activity run = runScreen(R.id.free_run);
        countdown();
        SoundPool pool = (SoundPool) field(SoundPoolVoice.class, "sp");
        Shadows.shadowOf(pool).clearPlayed();
        runUntil(1800);
        await(() -> Shadows.shadowOf(pool).wasResourcePlayed(R.raw.ni_yi_jing_yun_dong_le));

        run.findViewById(R.id.setting_btn).performClick();
        Activity settings = next(AppRunner.WAIT);
        ((CompoundButton) settings.findViewById(R.id.voiceset_voice)).setChecked(false);
        assertTrue(SPUtils.getVoiceSetting(settings).contains("\"isOpenVoice\":false"));
        settings.finish();
        live(3000);
        Shadows.shadowOf(pool).clearPlayed();
        runUntil(3600);
        assertFalse(Shadows.shadowOf(pool).wasResourcePlayed(R.raw.ni_yi_jing_yun_dong_le));
    }

    @Test
    public void theAnnounceIntervalIsTheNumberOfTheChosenRow() throws Exception {
        Activity settings = runner.start(new Intent(AppRunner.app(), VoiceSettingActivity.class));
        settings.findViewById(R.id.voiceset_pin_ll).performClick();
        AppRunner.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView<?>) picker.findViewById(R.id.wheelview)).setSelection(1); // by time
        ((WheelView<?>) picker.findViewById(R.id.wheelview1)).setSelection(2); // 10 min
        picker.findViewById(R.id.sure).performClick();
        AppRunner.idle();
        assertEquals("Every 10 min", ((TextView) settings.findViewById(R.id.voiceset_pin)).getText().toString());
        assertTrue(SPUtils.getVoiceSetting(settings).contains("\"voiceHzTime\":10"));
    }

    /** The last alert the app showed (progress dialogs may have come after it). */
    private static AlertDialog alert() {
        AlertDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                last = (AlertDialog) d;
            }
        }
        assertNotNull(last);
        return last;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Object field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void scanWithTheTreadmillOffFindsNothing() throws Exception {
        bench.remove(treadmill);
        Activity main = main();
        runTab((FragmentActivity) main).getView().findViewById(R.id.home_run_ll_connect).performClick();
        Activity list = next(AppRunner.WAIT);
        row((RecyclerView) list.findViewById(R.id.treadmill_list_recycler), 0)
                .findViewById(R.id.treadmilllist_adapter_ll_connect).performClick();
        Activity scanning = next(AppRunner.WAIT);
        pass(32000);
        View empty = row((RecyclerView) scanning.findViewById(R.id.recyclerView), 0);
        assertEquals(scanning.getString(R.string.scan_device_empty), ((TextView) empty.findViewById(R.id.item_title_tv)).getText().toString());
        empty.performClick();
        pass(100);
        for (Fragment f : ((FragmentActivity) scanning).getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof DialogFragment);
        }
        assertEquals("", SPUtils.getTreadmillMac(scanning));
    }

    @Test
    public void treadmillThatNeverAnswersShowsTheConnectFailure() throws Exception {
        treadmill.refuseConnections();
        Activity main = main();
        runTab((FragmentActivity) main).getView().findViewById(R.id.home_run_ll_connect).performClick();
        Activity list = next(AppRunner.WAIT);
        row((RecyclerView) list.findViewById(R.id.treadmill_list_recycler), 0)
                .findViewById(R.id.treadmilllist_adapter_ll_connect).performClick();
        Activity scanning = next(AppRunner.WAIT);
        pass(1500);
        row((RecyclerView) scanning.findViewById(R.id.recyclerView), 0).performClick();
        pass(11000);
        Activity result = next(AppRunner.WAIT);
        assertEquals(ConnectResultActivity.class, result.getClass());
        assertTrue(runner.visibleTexts().contains(result.getString(R.string.connect_fail)));
        assertEquals("", SPUtils.getTreadmillMac(result));
    }

    @Test
    public void goWithoutATreadmillOpensTheDeviceList() throws Exception {
        Activity main = main();
        runTab((FragmentActivity) main).getView().findViewById(R.id.go).performClick();
        assertEquals(main.getString(R.string.please_connect_to_the_device), ShadowToast.getTextOfLatestToast());
        assertEquals(TreadmillListActivity.class, next(AppRunner.WAIT).getClass());
    }

    @Test
    public void goalModeWithoutAGoalAsksForOne() throws Exception {
        SPUtils.setTreadmillMac(AppRunner.app(), StandInTreadmill.MAC);
        Activity main = main();
        awaitLink();
        View tab = runTab((FragmentActivity) main).getView();
        tab.findViewById(R.id.target_run).performClick();
        tab.findViewById(R.id.go).performClick();
        assertEquals(main.getString(R.string.please_set_a_goal), ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(500));
    }

    @Test
    public void runShorterThanAMinuteIsNotSaved() throws Exception {
        Activity run = runScreen(R.id.free_run);
        countdown();
        treadmill.elapse(30);
        live(1200);
        press(run.findViewById(R.id.run_stop), 1700);
        AlertDialog dialog = alert();
        assertEquals(run.getString(R.string.cannot_savedata), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> run.isFinishing());
        assertFalse(treadmill.isRunning());
        assertFalse(AppRunner.backend().requests().toString().contains("addSportData"));
    }

    @Test
    public void planRunOfALeftPlanFailsToSaveAndOffersARetry() throws Exception {
        Activity run = planRun();
        countdown();
        api("cancelPlan", "plan_id=5");
        runUntil(120);
        press(run.findViewById(R.id.run_stop), 1700);
        AppRunner.awaitEquals("未参加该训练计划", () -> ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = alert();
        assertTrue(message(dialog), message(dialog).startsWith(run.getString(R.string.upfailed)));
        assertEquals(run.getString(R.string.sure_re), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(run.isFinishing());
    }

    @Test
    public void runMatchGoesOnAfterAQuickConnectReportWithoutASpeed() throws Exception {
        TreadmillValue.isWifiConnected = true;
        SPUtils.setConnectWifiType(AppRunner.app(), 2);
        Activity match = runner.start(new Intent(AppRunner.app(), RunMatchActivity.class));
        WebView web = match.findViewById(R.id.wv);
        ShadowWebView page = Shadows.shadowOf(web);
        // the page has loaded and starts the race, as its script would
        page.getWebChromeClient().onProgressChanged(web, 100);
        ((RunMatchActivity.JSInterface) page.getJavascriptInterface("JSInterface")).startSport();
        EventBus.getDefault().post(new TreadmilDataEvent(
                "{\"msg_type\":\"notify\",\"msg_body\":{\"state\":\"running\",\"data\":{\"HeartRate\":\"90\"}}}"));
        await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"yj_time\":2"));
    }

    @Test
    public void treadmillErrorEndsTheRunAndIsReported() throws Exception {
        Activity run = runScreen(R.id.free_run);
        countdown();
        treadmill.fail(5);
        await(() -> run.isFinishing());
        assertFalse(BleManager.getInstance().isConnected(StandInTreadmill.MAC));
        assertTrue(message(alert()), message(alert()).contains("E_05"));
    }
}
