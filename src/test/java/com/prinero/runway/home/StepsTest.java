/*
 * Robolectric tests of today's step count on the home screen, its upload, the step history and the
 * share card. storedSteps writes a record for today into the step library's database before the
 * app starts, so the home screen begins from that count and uploads it through addWalkData. The
 * first test also registers a step-counter sensor on the shadow SensorManager and feeds it
 * readings. The second test follows clicks from the step count to StepsDetailActivity and on to
 * ShareActivity, then ends with a WeChat share that reports failure. Each next screen is started
 * through the runner from the intent the previous one recorded.
 */
package com.prinero.runway.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.home.steps.ShareActivity;
import com.prinero.runway.mvp.ui.home.steps.StepsDetailActivity;
import com.today.step.lib.TodayStepDBHelper;
import com.today.step.lib.TodayStepData;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Today's steps from the step counter, their upload, the step history and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {

    /**
     * There is one runner per test instance, which finish() uses to close the activities it
     * opened.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Screens are finished before the backend reset, so the next test starts from an empty
        // state.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /** What the step counter stored earlier today. */
    private static void storedSteps(long steps) {
        // Today's date as yyyy-MM-dd in the default locale is the key of the record, and the
        // current time is stored with it.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        TodayStepDBHelper.factory(AppRunner.app()).insert(new TodayStepData(today, System.currentTimeMillis(), steps));
    }

    @Test
    public void todaysStepsAreCountedAndTheLastSnapshotUploaded() throws Exception {
        SensorManager sensors = (SensorManager) AppRunner.app().getSystemService(Context.SENSOR_SERVICE);
        // The counter has to be added to the shadow manager before openMain, so the app finds a
        // step counter to listen to.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        Shadows.shadowOf(sensors).addSensor(counter);
        storedSteps(5000);
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/addWalkData"));
        // Before any sensor event the text shows only the stored 5000.
        AppRunner.awaitEquals("5000 steps today", () -> HomeScreens.text(main, R.id.step_count));

        // the counter's first value is its base; steps are what it counts on from there
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1000f}).build());
        // With 1000 as the base, the reading 1060 adds 60 to the stored 5000, giving 5060.
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1060f}).build());
        AppRunner.awaitEquals("5060 steps today", () -> HomeScreens.text(main, R.id.step_count));
    }

    @Test
    public void stepHistoryShowsTheUploadedStepsAndSharesThem() throws Exception {
        // No sensor is added here, so the stored 5000 is the whole count that the history shows.
        storedSteps(5000);
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        main.findViewById(R.id.step_count).performClick();
        // The click only records the intent; runner.start below creates the detail screen from it.
        Intent open = HomeScreens.started(main, StepsDetailActivity.class);
        assertNotNull(open);
        Activity detail = runner.start(open);
        // The detail values come from the statistics request, so the test waits for that request
        // before reading them.
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/sportsAllStatistics"));
        AppRunner.awaitEquals("5000", () -> HomeScreens.text(detail, R.id.step_cont));
        // Trailing zeros are stripped, so "3.50" and "3.500" both match "3.5".
        assertEquals("3.5", HomeScreens.text(detail, R.id.step_ac_km).replaceAll("0+$", ""));

        detail.findViewById(R.id.toolbar_menu).performClick();
        Intent shareOpen = HomeScreens.started(detail, ShareActivity.class);
        assertNotNull(shareOpen);
        Activity share = runner.start(shareOpen);
        // The share card repeats today's 5000 under the "Steps today" label.
        AppRunner.awaitEquals("5000", () -> HomeScreens.text(share, R.id.tv_share_total_time));
        assertEquals("Steps today", HomeScreens.text(share, R.id.tv_share_total_time_text));
        // the card's quoted slogan is one of the backend's watermarks
        AppRunner.await(() -> HomeScreens.text(share, R.id.tv_share_title).matches("“[^“”/:]+”"));

        // share to WeChat: the share stand-in finds no WeChat on this machine
        Shadows.shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage permission is granted just before this tap; the toolbar menu then opens the
        // share sheet, found by its WeChat-friend icon.
        share.findViewById(R.id.toolbar_menu).performClick();
        // Lets the sheet's dialog show before it is looked up.
        AppRunner.idle();
        android.app.Dialog sheet = HomeScreens.shownDialogWith(R.id.iv_wx_friend);
        assertNotNull(sheet);
        sheet.findViewById(R.id.iv_wx_friend).performClick();
        // The share-coin request is awaited first; only then is the failure toast read.
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/sharePictureCoin"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Share failed"));
    }
}
