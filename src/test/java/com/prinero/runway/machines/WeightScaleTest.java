/*
 * Robolectric tests that drive the weighing-scale screens end to end against the in-process
 * backend. Each test logs in a fresh phone number and opens the scale through the main screen's
 * training-tab device grid (openScale). It then acts through a stub scale served by a BleBench, or
 * seeds data with direct ApiUtil calls, and checks screens, toasts and the backend's request log.
 * count tallies requests by route, records and row read the drive screen's list, and drag feeds a
 * slow touch gesture to the target ruler. The @After method stops the bench, finishes every
 * activity and resets the backend, so no test sees another's users, records or requests.
 */
package com.prinero.runway.machines;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.BleBench;
import com.prinero.runway.R;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.bean.home.AddWeightRecordBean;
import com.prinero.runway.bean.home.GetWeightListBean;
import com.prinero.runway.mvp.ui.home.device.weight.HealthExplainActivity;
import com.prinero.runway.mvp.ui.home.device.weight.WeightDetailActivity;
import com.prinero.runway.mvp.ui.my.bodydata.WeightRecordingActivity;
import com.prinero.runway.mvp.ui.home.device.weight.WeightDriveActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.TrainHomeFragment;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.DateUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import runway.stubdevice.WeightScale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Bluetooth weighing scale: weigh, keep the history, set a goal. */
@RunWith(RobolectricTestRunner.class)
public class WeightScaleTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own AppRunner and its own
     * list of started activities.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Stays null in a test that never starts a bench; finish checks for that.
     */
    private BleBench bench;

    @BeforeClass
    public static void backend() {
        // Touches the shared backend once, before any test launches the app.
        AppRunner.backend();
    }

    @After
    public void finish() {
        // The recreate test opens its screen without a bench, so there is nothing to stop there.
        if (bench != null) {
            bench.stop();
        }
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /** Main, the training tab's device grid, the scale's tile. */
    private Activity openScale() throws Exception {
        // Launches the app and takes the activity it opens, which must be the main screen before
        // the grid can be searched.
        runner.launch();
        Activity main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        TrainHomeFragment train = Steps.fragment(main, TrainHomeFragment.class, null);
        assertNotNull(train);
        final RecyclerView grid = train.getView().findViewById(R.id.train_home_device_rv);
        // Waits until the collapsed grid has loaded its four rows; expanding any earlier could
        // leave the scale tile out.
        assertTrue(Steps.settle(() -> Steps.rows(grid).size() == 4, AppRunner.WAIT));
        // the scales follow the four machines: the grid shows them expanded
        train.getView().findViewById(R.id.tv_expansion).performClick();
        final String name = main.getString(R.string.weighing_scale);
        // The tile is found by its localized label, so the wait ends as soon as any row shows that
        // exact text after the expansion.
        assertTrue(Steps.settle(() -> tile(grid, name) != null, AppRunner.WAIT));
        tile(grid, name).performClick();
        // Returns whatever the tile opens; each caller asserts which activity it got.
        return runner.follow(AppRunner.WAIT);
    }

    /**
     * Returns the first row whose name label equals name exactly, skipping rows that have no such
     * label. It returns null when nothing matches, which openScale's settle treats as "not there
     * yet".
     */
    static View tile(RecyclerView grid, String name) throws Exception {
        for (View row : Steps.rows(grid)) {
            TextView label = row.findViewById(R.id.item_device_name_tv);
            if (label != null && name.contentEquals(label.getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void steadyWeightOnTheScaleIsSavedAndListed() throws Exception {
        // A scale the app reads over a GATT connection; the broadcasting test uses the other kind.
        WeightScale scale = WeightScale.gatt("C0:00:00:00:00:07");
        bench = BleBench.start(scale);
        Steps.login("13900000807");

        Activity drive = openScale();
        assertEquals(WeightDriveActivity.class, drive.getClass());
        // One steady reading of 72.4 kg; the app must store it without any further step.
        scale.stepOn(72.4);
        // The app posts the record only once the weight has held, so this allows up to 15 s.
        assertTrue(Steps.until(() -> count("addWeightRecord") > 0, 15000));
        assertTrue(Steps.settle(() -> records(drive).contains("72.4kg"), AppRunner.WAIT));
        // A GATT scale stays connected after its reading is saved.
        assertTrue(scale.isConnected());
        assertEquals("72.4", ((TextView) drive.findViewById(R.id.weight_drive_tv_num)).getText().toString());
        assertEquals(drive.getString(R.string.add_weight_success), ShadowToast.getTextOfLatestToast());
        // One steady reading gives exactly one addWeightRecord request.
        assertEquals(1, count("addWeightRecord"));
    }

    @Test
    public void recordShowsItsBmiBandAndCanBeDeleted() throws Exception {
        bench = BleBench.start();
        long user = Steps.login("13900000808");
        // Seeds the record through the API before the screen opens, so the list loads it on its
        // first fetch.
        assertNotNull(Steps.<AddWeightRecordBean>call(o -> ApiUtil.getInstance().addWeightRecord(o, user, 95.0f)));

        Activity drive = openScale();
        assertTrue(Steps.settle(() -> records(drive).contains("95.0kg"), AppRunner.WAIT));
        // Row 0 is the only record this user has.
        row(drive, 0).performClick();
        Activity detail = runner.follow(AppRunner.WAIT);
        assertEquals(WeightDetailActivity.class, detail.getClass());
        // BMI from the profile's height: 95 kg is above 30 for any height up to 1.77 m.
        GetWeightListBean list = Steps.call(o -> ApiUtil.getInstance().getWeightList(o, user, 1));
        // The BMI comes from the server's own record, so the expected band follows whatever height
        // the profile holds instead of a fixed figure.
        float bmi = list.getWeight_list().get(0).getBMI();
        // Three bands: below 25, from 25 up to 30, and 30 and above. For example, a BMI of 31.0
        // falls in the last band and 27.0 in the middle one.
        String band = bmi < 25 ? "正常" : bmi < 30 ? "偏胖" : "肥胖";
        assertEquals(band, ((TextView) detail.findViewById(R.id.weight_detail_range)).getText().toString());
        assertEquals("95.0", ((TextView) detail.findViewById(R.id.weight_detail_current_weight)).getText().toString());
        detail.findViewById(R.id.weight_detail_question_mark).performClick();
        // Checks only the next started intent and does not follow it, so the detail screen stays
        // in front for the delete below.
        assertEquals(HealthExplainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The toolbar menu on the detail asks for deletion, and the positive dialog button
        // confirms it.
        detail.findViewById(R.id.toolbar_menu).performClick();
        Steps.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Steps.settle(detail::isFinishing, AppRunner.WAIT));
        // The server must hold no record after the delete, not just the screen.
        assertEquals(0, Steps.<GetWeightListBean>call(o -> ApiUtil.getInstance().getWeightList(o, user, 1)).getWeight_list().size());
        // The drive screen's list must drop the row once the detail has closed.
        assertTrue(Steps.settle(() -> !records(drive).contains("95.0kg"), AppRunner.WAIT));
    }

    @Test
    public void targetWeightPickedOnTheRulerIsSaved() throws Exception {
        bench = BleBench.start();
        long user = Steps.login("13900000809");
        Activity drive = openScale();
        TextView target = drive.findViewById(R.id.weight_drive_ll_target_num);
        // A new user has no goal, so the label starts at the not-set text.
        assertTrue(Steps.settle(() -> drive.getString(R.string.not_set).contentEquals(target.getText()), AppRunner.WAIT));

        drive.findViewById(R.id.weight_drive_ll_target).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Five units toward larger values; the label must then read 55kg.
        drag(dialog.findViewById(R.id.dialog_rv_weight), -5);
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("55kg", target.getText().toString());
        // The save toast comes only after the server replies, so it is awaited.
        assertTrue(Steps.settle(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), AppRunner.WAIT));
        // The server returns the goal as a string, so it is compared with "55" and not with a
        // number.
        assertEquals("55", Steps.<GetWeightListBean>call(o -> ApiUtil.getInstance().getWeightList(o, user, 1))
                .getGoal().getWeight_goal());
    }

    @Test
    public void targetOfZeroIsRefused() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000810");
        Activity drive = openScale();
        drive.findViewById(R.id.weight_drive_ll_target).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fifty units toward smaller values brings the ruler down to zero, which the dialog must
        // refuse.
        drag(dialog.findViewById(R.id.dialog_rv_weight), 50);
        dialog.findViewById(R.id.sure).performClick();
        AppRunner.awaitEquals(drive.getString(R.string.select_target_weight), () -> ShadowToast.getTextOfLatestToast());
        // A refused value leaves the dialog open for another pick.
        assertTrue(dialog.isShowing());
        // Lets 500 ms of pending work run, so a late updateWeightGoal request would still be
        // counted below.
        Steps.settle(() -> false, 500);
        assertEquals(0, count("updateWeightGoal"));
    }

    @Test
    public void weekHistoryShowsTheLightestAndHeaviestOfTheWeek() throws Exception {
        bench = BleBench.start();
        long user = Steps.login("13900000811");
        // Two records in the current week: 70.5 kg as the heaviest and 69.8 kg as the lightest.
        Steps.<AddWeightRecordBean>call(o -> ApiUtil.getInstance().addWeightRecord(o, user, 70.5f));
        Steps.<AddWeightRecordBean>call(o -> ApiUtil.getInstance().addWeightRecord(o, user, 69.8f));
        Activity drive = openScale();
        // On the drive screen the toolbar menu opens the weight history.
        drive.findViewById(R.id.toolbar_menu).performClick();
        Activity history = runner.follow(AppRunner.WAIT);
        assertEquals(WeightRecordingActivity.class, history.getClass());
        // The history shows two decimals, so 69.8 appears as "69.80" and 70.5 as "70.50".
        assertTrue(Steps.settle(() -> runner.visibleTexts().contains("69.80")
                && runner.visibleTexts().contains("70.50"), AppRunner.WAIT));
    }

    @Test
    public void weekHistoryStillShowsItsWeekAfterTheScreenIsRecreated() throws Exception {
        // No bench and no scale are needed, since only the history screen is opened.
        Steps.login("13900000814");
        // as after a configuration change: the system rebuilds the screen and its pages
        runner.start(new Intent(AppRunner.app(), WeightRecordingActivity.class)).recreate();
        AppRunner.idle();
        // The label the page must show for its week, built with the same DateUtil helper.
        String week = DateUtil.getNWeekTimeInterval(1);
        assertTrue(Steps.settle(() -> runner.visibleTexts().contains(week), AppRunner.WAIT));
    }

    @Test
    public void weightIsSavedOnlyOnceItHoldsAndOnlyOnce() throws Exception {
        WeightScale scale = WeightScale.gatt("C0:00:00:00:00:17");
        bench = BleBench.start(scale);
        Steps.login("13900000812");
        Activity drive = openScale();
        // Still settling: a new reading every notification.
        for (int i = 0; i < 16; i++) {
            scale.stepOn(60 + i * 0.3);
            Steps.pass(500);
        }
        // While the weight keeps changing, nothing may be sent.
        assertEquals(0, count("addWeightRecord"));
        // Its result is not checked here; the settle on the next line asserts it.
        Steps.until(() -> count("addWeightRecord") > 0, 10000);
        assertTrue(Steps.settle(() -> count("addWeightRecord") > 0, AppRunner.WAIT));
        // Standing on longer sends the same weight no second time.
        Steps.pass(15000);
        Steps.settle(() -> false, 500);
        assertEquals(1, count("addWeightRecord"));
        // The saved weight is the last reading, the one that held.
        assertTrue(Steps.settle(() -> records(drive).contains("64.5kg"), AppRunner.WAIT));
    }

    @Test
    public void broadcastingScaleIsReadFromItsAdvertisement() throws Exception {
        // This scale is read from its advertisements and is never connected to.
        WeightScale scale = WeightScale.broadcasting("C0:00:00:00:00:27");
        bench = BleBench.start(scale);
        Steps.login("13900000813");
        Activity drive = openScale();
        scale.stepOn(81.3);
        assertTrue(Steps.until(() -> count("addWeightRecord") > 0, 15000));
        assertTrue(Steps.settle(() -> records(drive).contains("81.3kg"), AppRunner.WAIT));
        // The app must have read the weight without leaving a connection open.
        assertTrue(!scale.isConnected());
    }

    /**
     * Matches on the request's last path segment after a slash, so the HTTP method in front does
     * not matter. For example, "POST /api/app/addWeightRecord" counts for route "addWeightRecord".
     */
    static int count(String route) {
        int n = 0;
        for (String r : AppRunner.backend().requests()) {
            if (r.endsWith("/" + route)) {
                n++;
            }
        }
        return n;
    }

    /** The weight records the list shows. */
    private static String records(Activity drive) throws Exception {
        // Joins each row's weight text with a trailing space, for example "72.4kg 95.0kg ". Rows
        // without the kg label are skipped, and callers test the result with contains.
        StringBuilder out = new StringBuilder();
        for (View row : Steps.rows(drive.findViewById(R.id.weight_drive_recycler))) {
            TextView kg = row.findViewById(R.id.item_weight_data_tv_kg);
            if (kg != null) {
                out.append(kg.getText()).append(' ');
            }
        }
        return out.toString();
    }

    private static View row(Activity drive, int i) throws Exception {
        // Throws when the list has fewer than i + 1 rows.
        return Steps.rows(drive.findViewById(R.id.weight_drive_recycler)).get(i);
    }

    /** Drags the ruler slowly by units: to the left (negative) brings larger values. */
    static void drag(View ruler, int units) {
        // One unit is 8 dp converted to pixels. At a density of 1, units = -5 moves the pointer
        // from x = 200 to 200 - 40 = 160.
        float spacing = 8 * ruler.getResources().getDisplayMetrics().density;
        float from = 200;
        float to = from + units * spacing;
        // DOWN, one MOVE, then UP at 0, 2000 and 4000 ms, so the gesture reads as a slow drag and
        // not a fling that would keep the ruler moving.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, to, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, to, 10, 0));
    }
}
