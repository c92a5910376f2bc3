package com.prinero.runway.wifi;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinero.runway.mvp.ui.home.device.connect.WifiQkConnectActivity;
import com.prinero.runway.mvp.ui.home.device.connect.WifiSetNetActivity;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi1.FreeCPRunActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi2.FreeQKRunActivity;
import com.prinero.runway.mvp.ui.home.device.target.TargetSetActivity;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.koushikdutta.async.AsyncServer;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.home.device.connect.ConnectResultActivity;
import com.prinero.runway.mvp.ui.home.device.connect.ScanQRCodeActivity;
import com.prinero.runway.mvp.ui.home.device.connect.WifiConnectActivity;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.RunHomeFragment;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import runway.stubdevice.WifiTreadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The treadmill over Wi-Fi: the stand-in treadmill
 * (runway.stubdevice.WifiTreadmill) runs on this machine and the app finds it, connects and runs
 * with it through its own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTreadmillTest {

    private static final String MAC = "A0B1C2D3E4F5";
    /** The seed's "改善健康" running plan. */
    private static final int PLAN_HEALTH = 5;

    private final AppRunner runner = new AppRunner();
    private final List<WifiTreadmill> treadmills = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @Before
    public void phoneOnWifi() {
        newProcess();
        ConnectivityManager cm = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.CAMERA);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> new LooperClockScheduler(s));
    }

    @After
    public void finish() throws Exception {
        for (WifiTreadmill t : treadmills) {
            t.close();
        }
        TcpSocketClient.Stop();
        if (AsyncServer.getDefault().isRunning()) {
            AsyncServer.getDefault().stop();
        }
        // EventBus hands events from other threads to the main looper through one message at a
        // time; one left queued when Robolectric clears the looper for the next test would stop
        // all later deliveries, so the queue is run empty before the screens close.
        AppRunner.settle(300);
        runner.finishAll();
        AppRunner.idle();
        newProcess();
        AppRunner.backend().reset();
        RxAndroidPlugins.reset();
    }

    /**
     * A new process starts without these. Tests of other classes run in the same JVM before this
     * one and may leave them set: a treadmill service left from an earlier test keeps MainActivity
     * from binding its own, and the app then hands the treadmill's reports to that old service,
     * which starts the run screen on the earlier test's application.
     */
    private static void newProcess() {
        TcpSocketClient.Stop();
        if (AsyncServer.getDefault().isRunning()) {
            AsyncServer.getDefault().stop();
        }
        TreadmillValue.bluetoothTreadmillService = null;
        TreadmillValue.isWifiConnected = false;
        TreadmillValue.isRunning = false;
        TreadmillValue.wifi_isError = false;
    }

    // ------------------------------------------------------------------ jobs

    /** Run tab -> connect -> Wi-Fi row -> the treadmill's QR code -> found by UDP, TCP connected. */
    @Test
    public void scanningTheQrCodeFindsTheTreadmillAndConnects() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.JF, MAC));
        Activity main = loggedInMain();

        runHome(main).findViewById(R.id.home_run_ll_connect).performClick();
        Activity list = runner.follow(AppRunner.WAIT);
        assertEquals(TreadmillListActivity.class, list.getClass());
        row(list, 1).findViewById(R.id.treadmilllist_adapter_ll_connect).performClick();
        Activity scan = runner.follow(AppRunner.WAIT);
        assertEquals(ScanQRCodeActivity.class, scan.getClass());

        scanLabel(scan, treadmill.qrText(false));
        Activity connect = runner.follow(AppRunner.WAIT);
        assertEquals(WifiConnectActivity.class, connect.getClass());

        Activity result = runner.follow(AppRunner.WAIT);
        assertEquals(ConnectResultActivity.class, result.getClass());
        assertTrue(result.getIntent().getBooleanExtra("is_success", false));
        assertNotNull(sent(treadmill, "machine_config"));
        assertEquals("127.0.0.1", SPUtils.getWifiHost(AppRunner.app()));
        assertEquals(treadmill.port(), SPUtils.getWifiPort(AppRunner.app()));
        assertEquals(MAC, SPUtils.getWifiDeviceId(AppRunner.app()));
        assertEquals(1, SPUtils.getConnectWifiType(AppRunner.app()));
    }


    /** Error: a QR code without the machine's mac is refused and nothing is connected. */
    @Test
    public void qrCodeWithoutMacIsRefused() throws Exception {
        loggedInMain();
        Activity scan = runner.start(new Intent(AppRunner.app(), ScanQRCodeActivity.class));

        scanLabel(scan, "{\"ip\":\"127.0.0.1\",\"port\":\"9\"}");
        AppRunner.awaitEquals("解析二维码失败", () -> ShadowToast.getTextOfLatestToast());
        assertNull(runner.follow(500));
        assertFalse(scan.isFinishing());
    }

    /** Error: the QR code names an address where no treadmill answers: failure, nothing kept. */
    @Test
    public void treadmillThatDoesNotAnswerGivesTheFailureScreen() throws Exception {
        WifiTreadmill off = treadmill(new WifiTreadmill(WifiTreadmill.JF, MAC));
        String qr = off.qrText(true);
        off.close();
        loggedInMain();
        Activity scan = runner.start(new Intent(AppRunner.app(), ScanQRCodeActivity.class));

        scanLabel(scan, qr);
        Activity connect = runner.follow(AppRunner.WAIT);
        assertNotNull(seen(), connect);
        assertEquals(WifiConnectActivity.class, connect.getClass());
        Activity result = runner.follow(AppRunner.WAIT);
        assertEquals(ConnectResultActivity.class, result.getClass());
        assertFalse(result.getIntent().getBooleanExtra("is_success", true));
        assertEquals("", SPUtils.getWifiHost(AppRunner.app()));
        assertEquals(-1, SPUtils.getWifiPort(AppRunner.app()));
        assertFalse(TreadmillValue.isWifiConnected);
    }

    /**
     * Quick connect hears no treadmill (it is not on the network yet), so the network set-up
     * screen opens; EasyLink hands it the Wi-Fi name and password, it joins, announces itself and
     * the quick connect reaches it (connect type 2). Nothing in the app opens quick connect (no
     * list row has id 2), so the test opens it.
     */
    @Test
    public void networkSetUpPutsTheTreadmillOnTheWifiAndQuickConnectFindsIt() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.QK, MAC).homeNetwork("HomeWifi", "12345678"));
        loggedInMain();
        runner.start(new Intent(AppRunner.app(), WifiQkConnectActivity.class));
        Activity setNet = runner.follow(AppRunner.WAIT);
        assertEquals(WifiSetNetActivity.class, setNet.getClass());

        ((EditText) setNet.findViewById(R.id.setnet_et_ssid)).setText("HomeWifi");
        ((EditText) setNet.findViewById(R.id.setnet_et_pwd)).setText("12345678");
        assertTrue(setNet.findViewById(R.id.setnet_bt).isEnabled());
        setNet.findViewById(R.id.setnet_bt).performClick();

        Activity qk = runner.follow(AppRunner.WAIT);
        assertEquals(WifiQkConnectActivity.class, qk.getClass());
        assertTrue(treadmill.isOnNetwork());
        Activity result = runner.follow(AppRunner.WAIT);
        assertEquals(ConnectResultActivity.class, result.getClass());
        assertTrue(result.getIntent().getBooleanExtra("is_success", false));
        assertEquals(2, SPUtils.getConnectWifiType(AppRunner.app()));
        assertEquals(treadmill.port(), SPUtils.getWifiPort(AppRunner.app()));
        assertEquals(1, treadmill.connections());
    }

    /** Error: with a wrong password the treadmill cannot join; EasyLink gives up after 30 s. */
    @Test
    public void wrongWifiPasswordTimesOut() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.QK, MAC).homeNetwork("HomeWifi", "12345678"));
        loggedInMain();
        Activity setNet = runner.start(new Intent(AppRunner.app(), WifiSetNetActivity.class));
        ((EditText) setNet.findViewById(R.id.setnet_et_ssid)).setText("HomeWifi");
        ((EditText) setNet.findViewById(R.id.setnet_et_pwd)).setText("wrong");
        setNet.findViewById(R.id.setnet_bt).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());

        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(treadmill.isOnNetwork());
        // (the home screen underneath may show its own dialogs meanwhile)
        AppRunner.await(() -> !waiting.isShowing() && ShadowToast.getTextOfLatestToast().contains("timeout"));
    }

    /**
     * With a treadmill connected before (its address saved), the Run tab reconnects; GO starts
     * the Wi-Fi run, the speed key sets the belt's speed, and holding stop saves the run.
     */
    @Test
    public void appStartedWifiRunIsSaved() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.JF, MAC));
        savedTreadmill(treadmill, 1);
        Activity main = loggedInMain();
        awaitConnected(treadmill);

        runHome(main).findViewById(R.id.go).performClick();
        Activity run = runner.follow(AppRunner.WAIT);
        assertEquals(FreeCPRunActivity.class, run.getClass());
        assertNotNull(sent(treadmill, "machine_start"));
        until("belt running", () -> "running".equals(treadmill.state()));
        assertEquals("one run screen", 0, startedScreens(FreeCPRunActivity.class, run));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // count-down

        View faster = run.findViewById(R.id.controller_add_btn);
        touch(faster, MotionEvent.ACTION_DOWN);
        TextView shownSpeed = run.findViewById(R.id.controller_param_tv);
        until("speed raised on the screen", () -> Float.parseFloat(shownSpeed.getText().toString()) > 0.8f);
        touch(faster, MotionEvent.ACTION_UP);
        JsonObject set = sent(treadmill, "machine_set");
        assertNotNull(set);
        int speed = set.getAsJsonObject("msg_body").getAsJsonObject("data").get("speed").getAsInt();
        assertTrue(speed > 8);
        until("belt at the set speed", () -> treadmill.speed() == speed);

        treadmill.elapse(120);
        until("two minutes on the run screen", () -> shownTime(run).compareTo("00:02:00") >= 0);
        Activity done = holdStop(run);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        assertEquals("standby", treadmill.state());
        JsonObject rec = sportRecord(done);
        assertTrue(rec.get("total_time").getAsInt() >= 120);
        assertEquals(treadmill.km(), rec.get("total_kilometer").getAsDouble(), 0.01);
    }

    /** Pause and resume from the run screen go to the belt and keep the one run screen. */
    @Test
    public void pauseAndResumeKeepTheRunScreen() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.JF, MAC));
        savedTreadmill(treadmill, 1);
        Activity main = loggedInMain();
        awaitConnected(treadmill);
        runHome(main).findViewById(R.id.go).performClick();
        Activity run = runner.follow(AppRunner.WAIT);
        assertNotNull(sent(treadmill, "machine_start"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        until("run screen counting", () -> shownTime(run).compareTo("00:00:01") >= 0);

        run.findViewById(R.id.run_pause).performClick();
        assertNotNull(sent(treadmill, "machine_pause"));
        until("belt pause", () -> "pause".equals(treadmill.state()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, run.findViewById(R.id.run_resume_rl).getVisibility());

        run.findViewById(R.id.run_resume).performClick();
        assertNotNull(sent(treadmill, "machine_resume"));
        until("belt running", () -> "running".equals(treadmill.state()));
        assertEquals("one run screen", 0, startedScreens(FreeCPRunActivity.class, run));
    }

    /** START on the treadmill opens the Wi-Fi run; STOP on it after 90 s saves the run. */
    @Test
    public void runStartedAndStoppedOnTheTreadmillIsSaved() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.JF, MAC));
        savedTreadmill(treadmill, 1);
        loggedInMain();
        awaitConnected(treadmill);

        treadmill.pressStart();
        Activity run = runner.follow(AppRunner.WAIT);
        assertEquals(FreeCPRunActivity.class, run.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        treadmill.elapse(90);
        until("90 s on the run screen", () -> shownTime(run).compareTo("00:01:30") >= 0);
        treadmill.pressStop();

        Activity done = runner.follow(AppRunner.WAIT);
        assertNotNull(seen(), done);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        JsonObject rec = sportRecord(done);
        assertTrue(rec.get("total_time").getAsInt() >= 90);
    }

    /** Connect type 2: START opens the QK run, which counts its own time; STOP saves it. */
    @Test
    public void quickConnectRunStartedOnTheTreadmillIsSaved() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.QK, MAC).joined());
        savedTreadmill(treadmill, 2);
        loggedInMain();
        awaitLink(treadmill);

        treadmill.pressStart();
        Activity run = runner.follow(AppRunner.WAIT);
        assertNotNull(seen(), run);
        assertEquals(FreeQKRunActivity.class, run.getClass());
        assertNotNull(sent(treadmill, "machine_start"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70)); // count-down, then over a minute
        treadmill.pressStop();

        Activity done = runner.follow(AppRunner.WAIT);
        assertNotNull(seen(), done);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        JsonObject rec = sportRecord(done);
        assertTrue(rec.get("total_time").getAsInt() >= 60);
    }

    /** A distance goal set on the Run tab; reaching it ends the Wi-Fi run and saves it as a goal run. */
    @Test
    public void distanceGoalRunEndsWhenReached() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.JF, MAC));
        savedTreadmill(treadmill, 1);
        Activity main = loggedInMain();
        awaitConnected(treadmill);
        View runTab = runHome(main);
        runTab.findViewById(R.id.target_run).performClick();
        runTab.findViewById(R.id.target).performClick();
        Activity target = runner.follow(AppRunner.WAIT);
        assertEquals(TargetSetActivity.class, target.getClass());
        target.findViewById(R.id.toolbar_menu).performClick();
        AppRunner.idle();

        runTab.findViewById(R.id.go).performClick();
        Activity run = runner.follow(AppRunner.WAIT);
        assertEquals(FreeCPRunActivity.class, run.getClass());
        assertNotNull(sent(treadmill, "machine_start"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        treadmill.elapse(60 * 60 * 12);
        awaitStopTaken(treadmill);
        String finished = AppRunner.app().getString(R.string.goal_finished_hint);
        until("goal finished dialog", () -> shownDialogWith(finished) != null);
        ((AlertDialog) shownDialogWith(finished)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity done = runner.follow(AppRunner.WAIT);
        assertNotNull(seen(), done);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        assertTrue(AppRunner.backend().requests().toString().contains("addSportData"));
    }

    /**
     * Today's plan training started from the plan calendar runs on the Wi-Fi treadmill: each
     * stage's speed is set on the belt, and at the plan's end the run is saved to the plan.
     */
    @Test
    public void planTrainingRunsOnTheWifiTreadmillAndIsSavedToThePlan() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.JF, MAC));
        savedTreadmill(treadmill, 1);
        long user = loginUser();
        joinPlan(user, PLAN_HEALTH); // 4 stages of 5 minutes, 5 km/h first
        shadowOf(AppRunner.app()).grantPermissions("android.permission.ACCESS_NETWORK_STATE",
                "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE");
        runner.launch();
        Activity main = runner.follow(AppRunner.WAIT);
        awaitConnected(treadmill);
        AppRunner.await(() -> withText(main.getWindow().getDecorView(), "改善健康第一周") != null);
        tap(withText(main.getWindow().getDecorView(), "改善健康第一周")); // the plan card on the training tab
        Activity cal = runner.follow(AppRunner.WAIT);
        assertEquals(CalendarActivity.class, cal.getClass());
        AppRunner.await(() -> withText(cal.getWindow().getDecorView(), "Start training") != null);
        tap(withText(cal.getWindow().getDecorView(), "Start training"));

        runHome(main).findViewById(R.id.go).performClick();
        Activity run = runner.follow(AppRunner.WAIT);
        assertEquals(FreeCPRunActivity.class, run.getClass());
        assertNotNull(sent(treadmill, "machine_start"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        treadmill.elapse(10);
        until("belt at the first stage's speed", () -> treadmill.speed() == 50);

        treadmill.elapseTo(20 * 60);
        awaitStopTaken(treadmill);
        String finished = AppRunner.app().getString(R.string.train_finished_hint);
        until("plan finished dialog", () -> shownDialogWith(finished) != null);
        ((AlertDialog) shownDialogWith(finished)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity done = runner.follow(AppRunner.WAIT);
        assertNotNull(seen(), done);
        assertEquals(SportDoneDetailActivity.class, done.getClass());
        assertTrue(AppRunner.backend().requests().toString().contains("addSportPlanData"));
        assertTrue(sportRecord(done).get("total_time").getAsInt() >= 20 * 60);
    }

    /** A fault on the treadmill: the run screen closes unsaved and the Run tab shows the error. */
    @Test
    public void treadmillFaultEndsTheRunAndIsShown() throws Exception {
        WifiTreadmill treadmill = treadmill(new WifiTreadmill(WifiTreadmill.JF, MAC));
        savedTreadmill(treadmill, 1);
        loggedInMain();
        awaitLink(treadmill);
        treadmill.pressStart();
        Activity run = runner.follow(AppRunner.WAIT);
        assertNotNull(seen(), run);
        assertEquals(FreeCPRunActivity.class, run.getClass());

        int links = treadmill.connections();
        treadmill.fail(5, "motor overload");
        until("run screen closed", run::isFinishing);
        until("error shown", () -> shownDialogWith("E05") != null);
        // the app drops the link the fault came on; its closed callback may start the saved
        // treadmill's auto-connect again, which opens a new link only after the old one is down
        until("disconnected", () -> (!TreadmillValue.isWifiConnected && !treadmill.isConnected())
                || treadmill.connections() > links);
        assertFalse(AppRunner.backend().requests().toString().contains("addSportData"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The main-thread scheduler with the main looper's clock: on a phone Rx's clock and the
     * looper's run together, under Robolectric only the looper's is moved on, and a periodic
     * task (the QK run's second counter) would space its ticks by the wall clock.
     */
    private static final class LooperClockScheduler extends Scheduler {
        private final Scheduler main;

        LooperClockScheduler(Scheduler main) {
            this.main = main;
        }

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            final Worker w = main.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return w.schedule(run, delay, unit);
                }

                @Override
                public long now(TimeUnit unit) {
                    return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
                }

                @Override
                public void dispose() {
                    w.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return w.isDisposed();
                }
            };
        }
    }

    /** A treadmill connected before: its address and connect type as the connect screens save them. */
    private static void savedTreadmill(WifiTreadmill t, int connectType) {
        SPUtils.setWifiHost(AppRunner.app(), t.ip());
        SPUtils.setWifiPort(AppRunner.app(), t.port());
        SPUtils.setWifiDeviceId(AppRunner.app(), t.mac());
        SPUtils.setConnectWifiType(AppRunner.app(), connectType);
    }

    /** What the app last showed and asked, for failure messages. */
    private static String seen() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> req = AppRunner.backend().requests();
        return "toast=" + ShadowToast.getTextOfLatestToast()
                + " dialog=" + (d == null ? null : d.isShowing() + " " + texts(d.getWindow().getDecorView()))
                + " requests=" + req.subList(Math.max(0, req.size() - 6), req.size());
    }

    /** Lets the app and the treadmill work (real time, main looper idled) until the condition holds. */
    private static void until(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRunner.settle(50);
        }
        assertTrue(what + " " + seen(), condition.getAsBoolean());
    }

    /** Waits until the app has the treadmill on TCP and counts it as connected. */
    private static void awaitLink(WifiTreadmill t) throws Exception {
        until("connected", () -> t.isConnected() && TreadmillValue.isWifiConnected);
    }

    /** The link, then time for the machine's first answers (its limits) to reach the app. */
    private static void awaitConnected(WifiTreadmill t) throws Exception {
        awaitLink(t);
        AppRunner.settle(1500);
    }

    /**
     * Waits until the belt has stopped and the app has taken the machine's "stop" report. The
     * reports sent before it may still be on their way when the belt stops; one that came after
     * the run screen closed would open a new run screen, as a run started on the console does.
     */
    private static void awaitStopTaken(WifiTreadmill t) throws Exception {
        until("belt standby", () -> "standby".equals(t.state()));
        until("stop taken by the app", () -> !TreadmillValue.isRunning);
    }

    /** The run time that the run screen shows (its second figure by default), as HH:MM:SS. */
    private static String shownTime(Activity run) {
        return ((TextView) run.findViewById(R.id.params2_tv)).getText().toString();
    }

    /** A dialog on screen showing this text, or null. */
    private static Dialog shownDialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).toString().contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** How many screens of this class the app has asked to start since the last look. */
    private static int startedScreens(Class<?> cls, Activity current) {
        int n = 0;
        Intent i;
        while ((i = Shadows.shadowOf(AppRunner.app()).getNextStartedActivity()) != null
                || (i = Shadows.shadowOf(current).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                n++;
            }
        }
        return n;
    }

    private static void touch(View v, int action) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Holds the stop button until its ring is full; returns the screen that follows. */
    private Activity holdStop(Activity run) throws Exception {
        touch(run.findViewById(R.id.run_stop), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Activity done = runner.follow(AppRunner.WAIT);
        assertNotNull(seen(), done);
        return done;
    }

    /** The saved run, as the backend gives it to the detail screen. */
    private static JsonObject sportRecord(Activity done) throws Exception {
        int id = done.getIntent().getIntExtra("intent_ok", -1);
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.backend().baseUrl() + "getSportData?sport_id=" + id).openConnection();
        c.setRequestProperty("Authorization", SPUtils.getAccessToken(AppRunner.app()));
        try (InputStream in = c.getInputStream()) {
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private WifiTreadmill treadmill(WifiTreadmill t) throws Exception {
        treadmills.add(t);
        return t.start();
    }

    private static long loginUser() {
        long id = AppRunner.backend().createUser("13900007777", "secret1", true);
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        SPUtils.setDataSetType(AppRunner.app(), 1);
        return id;
    }

    /** Joins a running plan the way the app's addUserPlan call does. */
    private static void joinPlan(long user, int planId) throws Exception {
        final AtomicReference<Object> done = new AtomicReference<>();
        ApiUtil.getInstance().addUserPlan(new Observer<HttpResult>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(HttpResult r) {
                done.set(r);
            }

            public void onError(Throwable e) {
                done.set(e);
            }

            public void onComplete() {
            }
        }, user, 1, planId);
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (done.get() == null && System.currentTimeMillis() < end) {
            AppRunner.settle(50);
        }
        assertTrue(String.valueOf(done.get()), done.get() instanceof HttpResult && ((HttpResult) done.get()).isSuccess());
    }

    /** The visible view showing exactly this text, first in layout order. */
    private static View withText(View v, String text) {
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

    /** Taps the view, or the row around it that takes the tap. */
    private static void tap(View v) {
        assertNotNull(v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRunner.idle();
    }

    private Activity loggedInMain() throws Exception {
        loginUser();
        runner.launch();
        Activity main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** The view of the Run sub-tab of the home page. */
    private static View runHome(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof RunHomeFragment && "run".equals(c.getArguments().getString("type"))) {
                    return c.getView();
                }
            }
        }
        throw new AssertionError("no run tab");
    }

    private static View row(Activity list, int position) throws Exception {
        return AppRunner.row((RecyclerView) list.findViewById(R.id.treadmill_list_recycler), position);
    }

    private static CaptureFragment capture(Activity scan) {
        return (CaptureFragment) ((FragmentActivity) scan).getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    /**
     * Holds the phone over the QR label until the camera reads it. ZXing 3.3.3 finds no code in
     * the upright picture of about one treadmill address in 150 (which one depends on the port),
     * so the phone is turned a quarter at a time; every port reads within four turns.
     */
    private static void scanLabel(Activity scan, String text) throws Exception {
        String read = null;
        for (int turns = 0; read == null && turns < 4; turns++) {
            read = capture(scan).decodePicture(qrPicture(text, turns));
        }
        assertEquals(text, read);
    }

    /** What the camera sees when it is held over the treadmill's QR label, turned a quarter this many times. */
    private static Bitmap qrPicture(String text, int turns) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int n = m.getWidth();
        int[] px = new int[n * n];
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int sx = x;
                int sy = y;
                for (int t = 0; t < turns; t++) {
                    int k = sx;
                    sx = sy;
                    sy = n - 1 - k;
                }
                px[y * n + x] = m.get(sx, sy) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, m.getWidth(), 0, 0, m.getWidth(), m.getHeight());
        return b;
    }

    /** What the treadmill received of that kind, waited for while the app's main looper runs. */
    private static JsonObject sent(WifiTreadmill treadmill, String cmdType) throws Exception {
        JsonObject[] got = new JsonObject[1];
        AppRunner.until(() -> (got[0] = treadmill.await(cmdType, 0)) != null, AppRunner.WAIT);
        return got[0];
    }
}
