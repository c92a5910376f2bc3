/*
 * Runs the app's course, live-class and fat-loss-camp video screens end to end under Robolectric,
 * each test reaching the screen through the app's own flow and then waiting on the player's state,
 * texts, toasts and the backend's request log. Before each test, setUp creates a logged-in user on
 * the BackendServer that AppRunner provides, selects Wi-Fi and clears the app statics that
 * Robolectric keeps between tests; tearDown finishes every activity, resets the backend and zeroes
 * the TreadmillValue statics. A video only plays if media() has registered its URL with
 * ShadowMediaPlayer before the player asks for it, and display() has handed the player's
 * TextureView a surface. pass() moves the main looper's clock in 50 ms steps.
 */
package com.prinero.runway.video;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lib.utils.view.ClickUtil;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.norsaro.room.RoomEngine;
import com.norsaro.room.RoomEngineNative;
import com.prinero.runway.AppRunner;
import com.prinero.runway.BleBench;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.event.TreadmilDataEvent;
import com.prinero.runway.bean.event.video.VideoStartSportEvent;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.detail.YJCourseVideoPlayActivity;
import com.prinero.runway.mvp.ui.subtractfatcamp.detail.SubtractFatCampDetailActivity;
import com.prinero.runway.mvp.ui.subtractfatcamp.list.SubtractFatCampListActivity;
import com.prinero.runway.mvp.ui.video.VideoPlayerNewActivity;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import io.reactivex.disposables.Disposable;

import runway.stubdevice.FitnessMachine;
import runway.stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Course and camp videos: a course video with its controls, a live class (treadmill data,
 * recommended speed, barrage, ranking, class end) over the class socket of the backend
 * replacement, and casting, which finds no TV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRoomEngine.class)
public class VideoTest {

    /** Live class of the seed data: 45 minutes, plan "8-10km/h", room "room-4". */
    private static final long LIVE_COURSE = 4;
    /**
     * One minute in milliseconds, used to place a live class's start relative to now; 46 * MINUTE
     * puts the start past the class's 45 minutes.
     */
    private static final long MINUTE = 60_000L;

    /**
     * A new AppRunner per test instance: it starts activities, follows to the one a tap opens, and
     * finishes them all in tearDown.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set in setUp; the barrage and ranking assertions expect the app to show this name for the
     * user created there.
     */
    private String nickName;

    /**
     * Runs once for the class, before any player opens its class socket, so the app's socket host
     * points at the backend's socket URL.
     */
    @BeforeClass
    public static void backend() {
        BackendServer b = AppRunner.backend();
        System.setProperty("runway.socket_host", b.socketUrl());
    }

    @Before
    public void setUp() {
        // Each test is a fresh start of the app; Robolectric keeps the app's statics between the
        // tests of one class (and resets the clock the click throttles compare with).
        YJCourseVideoPlayActivity.WIFI_TIP_DIALOG_SHOWED = false;
        // ClickUtil keeps the last click time per view; a view clicked in an earlier test would
        // otherwise count as a repeated click and be ignored here.
        ReflectionHelpers.setStaticField(ClickUtil.class, "mViewRepeatClickMap", new HashMap<Integer, Long>());
        // ButterKnife's DebouncingOnClickListener turns itself off on each click until a posted
        // runnable turns it on again; forcing it on keeps the first click of this test from being
        // dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Wi-Fi by default, so the player starts without its mobile-data question;
        // onMobileDataTheVideoWaitsForTheUsersOk switches to TYPE_MOBILE.
        network(ConnectivityManager.TYPE_WIFI);
        long id = AppRunner.backend().createUser("13977778888", "secret1", true);
        nickName = "跑友8888";
        // The user id and its token go into the app's preferences, so every screen opened
        // afterwards calls the backend as this user.
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        SPUtils.setDataSetType(AppRunner.app(), 1);
    }

    @After
    public void tearDown() {
        // Activities are finished before the backend is reset, so no open screen is still talking
        // to it.
        runner.finishAll();
        AppRunner.backend().reset();
        // These statics are set by the tests, or by the player in reaction to them, and would
        // otherwise carry into the next test.
        TreadmillValue.isWifiConnected = false;
        TreadmillValue.currentKmForShow = 0;
        TreadmillValue.currentSpeed = 0;
        // what the live class's recommended speed started (TreadmillValue.startRun)
        TreadmillValue.isStartTime = false;
        TreadmillValue.currentSpeedForShow = 0;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void courseVideoPlaysWithItsControlsAndFinishesEachChapter() throws Exception {
        // Both chapters last 3 s, so the first one completes soon and the break dialog comes up
        // within the test.
        media("/media/chapter_101.mp4", 3000);
        media("/media/chapter_102.mp4", 3000);
        YJCourseVideoPlayActivity p = openPlayer(1);
        assertEquals("热身与慢跑", text(p, R.id.video_play_title));
        // with no machine connected the player says nothing (no empty toast)
        assertFalse(ShadowToast.showedToast(""));
        // the recorded speed track of the course starts at 5 km/h (its reply is in before the
        // 3 s video plays: waiting for it while playing could outlast the video)
        AppRunner.awaitEquals("Suggested speed 5 km/h", () -> text(p, R.id.suggested_speed_tv));
        // The player gets its surface only here; PLAYING is awaited after it.
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, () -> p.currentState);

        // One button toggles pause and play. tap() idles the looper, so the state can be asserted
        // right after it.
        click(p, R.id.video_play_start_image);
        assertEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PAUSE, p.currentState);
        click(p, R.id.video_play_start_image);
        assertEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, p.currentState);

        // After the 3 s video completes, the app reports the chapter to the backend and shows the
        // break dialog, a DialogFragment tagged CLASS_BREAK_DIALOG.
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_AUTO_COMPLETE, () -> p.currentState);
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/finishProgram"));
        tap(dialogView(p, "CLASS_BREAK_DIALOG", R.id.jump_next_chapter_btn));
        assertEquals("提速与放松", text(p, R.id.video_play_title));
        // The next chapter gets its own surface, so display is called again.
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, () -> p.currentState);
    }

    @Test
    public void theNextChapterStartedFromTheBreakKeepsPlayingWhenTheBreaksMinuteIsOver() throws Exception {
        media("/media/chapter_101.mp4", 3000);
        // The second chapter lasts 120 s, longer than the 61 s passed below, so it is still
        // PLAYING because it was not started over, not because it already finished.
        media("/media/chapter_102.mp4", 120000);
        YJCourseVideoPlayActivity p = openPlayer(1);
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_AUTO_COMPLETE, () -> p.currentState);
        tap(dialogView(p, "CLASS_BREAK_DIALOG", R.id.jump_next_chapter_btn));
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, () -> p.currentState);
        // the break's 60 s countdown would have ended: the chapter is not started over
        pass(61000);
        assertEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, p.currentState);
    }

    @Test
    public void liveClassWithTreadmillBarrageAndRanking() throws Exception {
        // The class started a minute ago, well inside its 45 minutes, so the player joins it while
        // it is on.
        AppRunner.backend().setLiveStart(LIVE_COURSE, System.currentTimeMillis() - MINUTE);
        TreadmillValue.isWifiConnected = true;
        YJCourseVideoPlayActivity p = openPlayer(LIVE_COURSE);
        // The join goes through ShadowRoomEngine, which binds RoomEngine's native methods to
        // RoomEngineNative, so the room state can be read from there.
        AppRunner.await(() -> RoomEngineNative.isInRoom(RoomEngine.getInstance()));
        // the socket: the enter notice as barrage (first: it crosses the screen in 8 s), the plan's
        // speed, the ranking with this user
        AppRunner.await(() -> barrage(p).contains(nickName + "进入了课堂"));
        AppRunner.awaitEquals("Suggested speed 8 km/h", () -> text(p, R.id.suggested_speed_tv));
        AppRunner.await(() -> runner.visibleTexts().contains(nickName));

        // taking the recommended speed sets the treadmill to it; its distance goes to the class
        click(p, R.id.suggested_speed_tv);
        // 8 km/h is held as 80: tenths of a km/h (8 × 10).
        assertEquals(80, TreadmillValue.currentSpeed);
        // Writing the static plays the treadmill's part; the player shows the value in
        // param_value_1.
        TreadmillValue.currentKmForShow = 0.25;
        AppRunner.awaitEquals("0.25", () -> text(p, R.id.param_value_1));

        // The comment button opens a dialog; idling lets it show before it is fetched as the
        // latest dialog.
        click(p, R.id.send_comment_tv);
        AppRunner.idle();
        Dialog sender = ShadowDialog.getLatestDialog();
        EditText input = sender.findViewById(R.id.input_comment_et);
        input.setText("一起加油");
        // The send action of the keyboard sends the text; the backend's list of this class's
        // barrages holds exactly it, and the socket brings it back to the barrage view.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppRunner.awaitEquals("[一起加油]", () -> AppRunner.backend().liveBarrages(LIVE_COURSE).toString());
        AppRunner.await(() -> barrage(p).contains("一起加油"));

        // the distance is reported every 30 s; the new ranking comes back to everyone
        AppRunner.awaitEquals("0.25", () -> ((TextView) p.findViewById(R.id.detail_self_top_body_ll)
                .findViewById(R.id.item_distance_tv)).getText().toString());
    }

    @Test
    public void aBluetoothBikeShowsItsOwnPulse() throws Exception {
        // A bicycle with its model name and MAC; BleBench serves it over Bluetooth LE until it is
        // stopped in the finally block.
        FitnessMachine bike = new FitnessMachine(FitnessMachine.Kind.BICYCLE, "FS-BK07", "C0:00:00:00:00:72");
        BleBench bench = BleBench.start(bike);
        try {
            // Connects through the app's own BleUtils with a listener that ignores its callbacks;
            // the test waits on the bike's isConnected instead.
            BleUtils.bleConnect(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bike.getMac()), null),
                    new BleUtils.ConnectListener() {
                        @Override public void onConnectFail(BleDevice d, BleException e) {
                        }

                        @Override public void onConnectSuccess(BleDevice d, BluetoothGatt g) {
                        }
                    });
            AppRunner.await(bike::isConnected);
            // The MAC is saved before the player opens.
            SPUtils.setBicycleMac(AppRunner.app(), bike.getMac());
            media("/media/chapter_301.mp4", 3000);
            YJCourseVideoPlayActivity p = openPlayer(3);
            // the bike's running data as it notifies it: pulse 110
            p.onCharacteristicChanged(new byte[]{0x02, 0x42, 0x02, 0x10, 0x27, 0x05, 0x50, 0x00, 110, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03});
            AppRunner.awaitEquals("110", () -> text(p, R.id.param_value_4));
        } finally {
            // Disconnecting and stopping the bench even when an await fails keeps the bike's
            // connection out of the next test.
            BleManager.getInstance().disconnectAllDevice();
            bench.stop();
        }
    }

    @Test
    public void castingFindsNoTv() throws Exception {
        // With these permissions granted, the casting search runs when the player opens, without
        // asking for permission first.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        media("/media/chapter_101.mp4", 3000);
        YJCourseVideoPlayActivity p = openPlayer(1);
        // The search that starts with the player finds nothing and says so in a toast; the cast
        // button then gives its own toast.
        AppRunner.awaitEquals("没有搜索到设备", () -> ShadowToast.getTextOfLatestToast());
        click(p, R.id.touping_btn);
        AppRunner.awaitEquals("没有可用的投屏设备", () -> ShadowToast.getTextOfLatestToast());
        // With no device found, the casting bar stays hidden.
        assertEquals(View.GONE, p.findViewById(R.id.ll_touping).getVisibility());
    }

    @Test
    public void fatLossCampVideoPlaysInItsDetail() throws Exception {
        media("/media/camp1.mp4", 5000);
        runner.start(new Intent(AppRunner.app(), SubtractFatCampListActivity.class));
        RecyclerView list = runner.current().findViewById(R.id.yj_data_listview);
        // The first row of the camp list opens its detail; follow returns the activity that tap
        // started.
        tap(AppRunner.row(list, 0));
        Activity detail = runner.follow(AppRunner.WAIT);
        // The message names the activity that did open if it is not the camp detail.
        assertTrue(String.valueOf(detail), detail instanceof SubtractFatCampDetailActivity);
        // the camp's details (its video among them) are in
        AppRunner.awaitEquals("21天减脂营", () -> text(detail, R.id.sfc_title_tv));
        View player = detail.findViewById(R.id.videoPlayer);
        tap(player.findViewById(R.id.iv_play_circle));
        // playing: the camp title over the video makes way, the play circle is gone
        AppRunner.awaitEquals(View.GONE, () -> detail.findViewById(R.id.sfc_title_tv).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.iv_play_circle).getVisibility());
        // The end time follows the 5000 ms length registered above: 00:05.
        AppRunner.await(() -> text(detail, R.id.tv_end_time).endsWith("00:05"));
    }

    @Test
    public void fatLossCampVideoReloadsWhereItStopped() throws Exception {
        // MediaInfo takes the length (9000 ms) and the preparation delay (100 ms).
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(9000, 100);
        // At 3000 ms the stream fails with MediaPlayer's MEDIA_ERROR_UNKNOWN (1) and extra
        // MEDIA_ERROR_IO (-1004); the event is kept so it can be removed before the reload.
        ShadowMediaPlayer.MediaEvent drop = info.scheduleErrorAtOffset(3000, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppRunner.backend().rootUrl() + "/media/camp1.mp4"), info);
        Activity list = runner.start(new Intent(AppRunner.app(), SubtractFatCampListActivity.class));
        tap(AppRunner.row(list.findViewById(R.id.yj_data_listview), 0));
        Activity detail = runner.follow(AppRunner.WAIT);
        AppRunner.awaitEquals("21天减脂营", () -> text(detail, R.id.sfc_title_tv));
        View player = detail.findViewById(R.id.videoPlayer);
        tap(player.findViewById(R.id.iv_play_circle));
        // the stream breaks at 0:03; reloading goes on from there, not from the start
        AppRunner.await(() -> player.findViewById(R.id.fl_reload_layout).isShown());
        // Without removing the event, the reloaded stream would fail again at 3000 ms.
        info.removeEvent(drop);
        tap(player.findViewById(R.id.tv_reload));
        // When the loading indicator is gone the reload has prepared; the current time is 00:03,
        // the 3000 ms offset where the stream broke.
        AppRunner.await(() -> !player.findViewById(R.id.pb_loading).isShown());
        assertEquals("00:03", ((TextView) player.findViewById(R.id.tv_cur_time)).getText().toString());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void liveClassClosesWhenItsTimeIsOver() throws Exception {
        AppRunner.backend().setLiveStart(LIVE_COURSE, System.currentTimeMillis() - MINUTE);
        YJCourseVideoPlayActivity p = openPlayer(LIVE_COURSE);
        // the class socket has answered: the class is on (it sends the plan's speed, not the end)
        AppRunner.awaitEquals("Suggested speed 8 km/h", () -> text(p, R.id.suggested_speed_tv));
        assertFalse(p.isFinishing());
        // The start moves 46 minutes back, one minute past the class's 45, and the player, still
        // open, must finish itself.
        AppRunner.backend().setLiveStart(LIVE_COURSE, System.currentTimeMillis() - 46 * MINUTE);
        AppRunner.await(() -> p.isFinishing());
    }

    @Test
    public void aQkTreadmillNoticeWithoutSpeedKeepsTheReadingsComing() throws Exception {
        media("/media/chapter_101.mp4", 3000);
        TreadmillValue.isWifiConnected = true;
        SPUtils.setConnectWifiType(AppRunner.app(), 2);
        // The events below are posted on the default EventBus as the treadmill service would post
        // them; the player reacts to them while open.
        YJCourseVideoPlayActivity p = openPlayer(1);
        // what the treadmill service passes on: the QK treadmill starts, then a notice with the
        // pulse and no current speed
        EventBus.getDefault().post(new VideoStartSportEvent());
        EventBus.getDefault().post(new TreadmilDataEvent(
                "{\"msg_type\":\"notify\",\"msg_body\":{\"state\":\"running\",\"data\":{\"HeartRate\":\"96\"}}}"));
        AppRunner.awaitEquals("96", () -> text(p, R.id.param_value_4));
    }

    @Test
    public void videoThatCannotBeOpenedOffersRetry() throws Exception {
        // No media is registered for the chapter, so opening it ends in the player's error state.
        YJCourseVideoPlayActivity p = openPlayer(1);
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_ERROR, () -> p.currentState);
        assertEquals(View.VISIBLE, p.findViewById(R.id.video_play_retry_container).getVisibility());

        // Registering the media before the retry lets the same URL open this time.
        media("/media/chapter_101.mp4", 3000);
        click(p, R.id.video_play_retry_btn);
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, () -> p.currentState);
    }

    @Test
    public void onMobileDataTheVideoWaitsForTheUsersOk() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        media("/media/chapter_101.mp4", 3000);
        YJCourseVideoPlayActivity p = openPlayer(1);
        // On mobile data the player adds no texture view until the question is answered.
        assertEquals(0, p.textureViewContainer.getChildCount());
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts playing on mobile data; the texture view is there by the
        // time display() runs.
        tap(ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, () -> p.currentState);
    }

    @Test
    public void leavingBeforeTheLastChapterAsksFirst() throws Exception {
        media("/media/chapter_101.mp4", 3000);
        YJCourseVideoPlayActivity p = openPlayer(1);
        // The first of several chapters is playing, so the back button asks first with the
        // QUIT_COURSE_DIALOG.
        click(p, R.id.video_play_back_btn);
        tap(dialogView(p, "QUIT_COURSE_DIALOG", R.id.quit_course_cancel));
        assertFalse(p.isFinishing());
        click(p, R.id.video_play_back_btn);
        tap(dialogView(p, "QUIT_COURSE_DIALOG", R.id.quit_course_ok));
        assertTrue(p.isFinishing());
    }

    @Test
    public void closedVideoScreenNoLongerWatchesTheMachine() throws Exception {
        TreadmillValue.isWifiConnected = true;
        // A one-chapter course built from JSON, its chapter video on the backend's media host,
        // passed as the "key_bean" extra.
        CourseDetailBean course = new Gson().fromJson("{\"id\":1,\"appliance\":1,\"program\":[{\"id\":101,\"video\":\""
                + AppRunner.backend().rootUrl() + "/media/chapter_101.mp4\"}]}", CourseDetailBean.class);
        Activity v = runner.start(new Intent(AppRunner.app(), VideoPlayerNewActivity.class).putExtra("key_bean", course));
        click(v, R.id.back_tv);
        assertTrue(v.isDestroyed());
        // the treadmill goes away after the screen has closed: nothing of the screen may run on
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions thrown on the main thread while the looper runs are collected instead of
        // failing the test on the spot; the previous handler comes back in the finally block.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The treadmill drops its connection, then 3 s pass on the main looper.
            TreadmillValue.isWifiConnected = false;
            pass(3000);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void pausingTheVideoLeavesNoSecondProgressTimer() throws Exception {
        media("/media/chapter_101.mp4", 3000);
        YJCourseVideoPlayActivity p = openPlayer(1);
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, () -> p.currentState);
        // The progress timer is read before pausing, so the same instance can be checked after the
        // pause.
        Disposable whilePlaying = ReflectionHelpers.getField(p, "mUpdateDisposable");
        click(p, R.id.video_play_start_image);
        assertEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PAUSE, p.currentState);
        assertTrue(whilePlaying.isDisposed());
    }

    @Test
    public void leavingAfterTakingTheSuggestedSpeedEndsItsDistanceReports() throws Exception {
        media("/media/chapter_101.mp4", 3000);
        YJCourseVideoPlayActivity p = openPlayer(1);
        AppRunner.awaitEquals("Suggested speed 5 km/h", () -> text(p, R.id.suggested_speed_tv));
        click(p, R.id.suggested_speed_tv);
        // Taking the suggested speed starts the executor for the distance reports; it is read
        // before leaving, then checked once the player is destroyed.
        ScheduledExecutorService reports = ReflectionHelpers.getField(p, "service");
        click(p, R.id.video_play_back_btn);
        tap(dialogView(p, "QUIT_COURSE_DIALOG", R.id.quit_course_ok));
        AppRunner.await(p::isDestroyed);
        assertTrue(reports.isShutdown());
    }

    @Test
    public void cancellingTheQuitDialogKeepsTheBarrage() throws Exception {
        AppRunner.backend().setLiveStart(LIVE_COURSE, System.currentTimeMillis() - MINUTE);
        YJCourseVideoPlayActivity p = openPlayer(LIVE_COURSE);
        AppRunner.await(() -> barrage(p).contains(nickName + "进入了课堂"));
        click(p, R.id.video_play_back_btn);
        tap(dialogView(p, "QUIT_COURSE_DIALOG", R.id.quit_course_cancel));
        // a comment that comes in after the user stayed still crosses the video
        p.sendDanmu("一起加油");
        AppRunner.await(() -> barrage(p).contains("一起加油"));
    }

    @Test
    public void theVideoPausesUnderTheDeviceListAndPlaysOnWhenItCloses() throws Exception {
        // 120 s keeps the video running while the device list is open.
        media("/media/chapter_101.mp4", 120000);
        YJCourseVideoPlayActivity p = openPlayer(1);
        display(p);
        AppRunner.awaitEquals(YJCourseVideoPlayActivity.CURRENT_STATE_PLAYING, () -> p.currentState);
        click(p, R.id.video_play_con_btn);
        // The connect button opens the device list; while it is in front the player is not
        // playing.
        Activity list = runner.follow(AppRunner.WAIT);
        assertFalse(p.mediaInterface.isPlaying());
        // Finishing the list and idling brings the player back to the front, and it plays on.
        list.finish();
        AppRunner.idle();
        assertTrue(p.mediaInterface.isPlaying());
    }

    // ---------------------------------------------------------------- helpers

    /** Course detail (as the app opens it) -> start / join -> the player. */
    private YJCourseVideoPlayActivity openPlayer(long courseId) throws Exception {
        // The course id goes as an int extra "key_int", cast down from the long.
        Activity detail = runner.start(new Intent(AppRunner.app(), CourseDetailActivity.class).putExtra("key_int", (int) courseId));
        // the course is in (its join button shows) and so is the equity answer that lets the user in
        AppRunner.await(() -> detail.findViewById(R.id.join_study_btn).getVisibility() == View.VISIBLE
                && ReflectionHelpers.<Boolean>getField(detail, "mIsCanLook"));
        click(detail, R.id.join_study_btn);
        Activity player = runner.follow(AppRunner.WAIT);
        // If no player opened, the message shows the texts still visible.
        assertNotNull(runner.visibleTexts().toString(), player);
        return (YJCourseVideoPlayActivity) player;
    }

    /** The chapter video as the media host serves it: its length in ms. */
    private static void media(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppRunner.backend().rootUrl() + path),
                new ShadowMediaPlayer.MediaInfo(durationMs, 100));
    }

    /**
     * Robolectric draws no hardware layers, so a TextureView never gets its SurfaceTexture: hands
     * the player's texture view one, as the display would once it is on screen.
     */
    private static void display(YJCourseVideoPlayActivity p) {
        // Child 0 of the container is the TextureView the player added; tests call display again
        // after each chapter change and retry.
        TextureView tv = (TextureView) p.textureViewContainer.getChildAt(0);
        SurfaceTexture st = new SurfaceTexture(0);
        tv.setSurfaceTexture(st);
        // The listener is told the surface is ready at 1280 x 720, as it would be once the view is
        // on screen.
        tv.getSurfaceTextureListener().onSurfaceTextureAvailable(st, 1280, 720);
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected and available network of the given type, with subtype
        // 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Time passes on the main looper's clock (the player's thread follows it). */
    private static void pass(long ms) throws InterruptedException {
        // pass(3000) makes 60 steps: 3000 ms on the main looper, about 600 ms of real time.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A tap, then the frame it leads to. */
    private static void tap(View v) {
        // performClick runs the listener; idling then runs what it posted.
        v.performClick();
        AppRunner.idle();
    }

    private static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View dialogView(YJCourseVideoPlayActivity p, String tag, int id) {
        // The dialog fragment is found by its tag; idling before the null check lets its dialog be
        // built, so getDialog() has a view tree.
        DialogFragment f = (DialogFragment) p.getSupportFragmentManager().findFragmentByTag(tag);
        AppRunner.idle();
        assertNotNull(f);
        return f.getDialog().findViewById(id);
    }

    /** The texts the barrage view draws now. */
    private static List<String> barrage(Activity a) {
        View v = a.findViewById(R.id.danmakuView);
        // Bitmap.createBitmap rejects a width or height of 0, so a view that has not been laid out
        // is drawn onto a 1 x 1 bitmap.
        Canvas c = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
        v.draw(c);
        // ShadowLegacyCanvas records each drawText call; only the texts of this one frame come
        // back, so an item that has left the screen is no longer found.
        ShadowLegacyCanvas sc = Shadow.extract(c);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < sc.getTextHistoryCount(); i++) {
            out.add(sc.getDrawnTextEvent(i).text);
        }
        return out;
    }
}
