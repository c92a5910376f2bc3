/*
 * Robolectric tests of the body-fat scale flow: reaching the scale's home from the training tab,
 * measuring, the report pages, goals, trends and the plan made from a questionnaire.
 * BleBench.start puts a FatScale object within reach of the app's Bluetooth scan, or no device
 * when called without one, and must be stopped after each test. Each test logs in with its own
 * account, and measured seeds a record through the app's loader, so screens that need history can
 * be opened without weighing. Web pages are driven by fetching them with Http and by calling their
 * "android" bridge through js. The Bluetooth helper singleton is cleared before each test;
 * activities, bench and backend are torn down after it.
 */
package com.prinero.runway.machines;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.BleBench;
import com.prinero.runway.MyApplication;
import com.prinero.runway.NativeGraphics;
import com.prinero.runway.R;
import com.prinero.runway.content.Http;
import com.github.mikephil.charting.charts.LineChart;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.data.req.fat.CreateMeasureRecordReq;
import com.prinero.runway.data.req.user.OwnMessageReq;
import com.prinero.runway.mvp.ui.fat.FatScaleQuestionActivity;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.my.personal.PersonalInfoActivity;
import com.prinero.runway.mvp.ui.fat.FatScaleDetailActivity;
import com.prinero.runway.mvp.ui.fat.FatScaleHomeActivity;
import com.prinero.runway.mvp.ui.fat.FatScaleScanAndMeasureActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.TrainHomeFragment;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.hm.helpler.BLEMessageHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import runway.stubdevice.FatScale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The body-fat scale: measure, see the report, history and trends, set goals, make a plan. */
@RunWith(RobolectricTestRunner.class)
public class FatScaleTest {

    private final AppRunner runner = new AppRunner();
    /**
     * Set by each test that uses Bluetooth; it stays null if a test fails before BleBench.start,
     * hence the check in finish.
     */
    private BleBench bench;

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    /** The helper is a process-wide singleton; each test is a fresh app start. */
    @Before
    public void freshHelper() throws Exception {
        // Clears the static "instance" by reflection, so the next lookup builds a helper for this
        // test's app instead of reusing one that still holds an earlier test's connection state.
        Field f = BLEMessageHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void finish() {
        if (bench != null) {
            bench.stop();
        }
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /** Main, the training tab's device grid (all devices), the body-fat scale's tile. */
    private Activity openHome() throws Exception {
        // launch starts the app from its entry screen, and follow waits for the activity it moves
        // on to, which must be the main screen once the login step has run.
        runner.launch();
        Activity main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        TrainHomeFragment train = Steps.fragment(main, TrainHomeFragment.class, null);
        assertNotNull(train);
        final RecyclerView grid = train.getView().findViewById(R.id.train_home_device_rv);
        // The grid first shows four tiles; the expansion toggle reveals all devices, and the
        // body-fat tile is then found by its localized label.
        assertTrue(Steps.settle(() -> Steps.rows(grid).size() == 4, AppRunner.WAIT));
        train.getView().findViewById(R.id.tv_expansion).performClick();
        final String name = main.getString(R.string.body_fat);
        assertTrue(Steps.settle(() -> WeightScaleTest.tile(grid, name) != null, AppRunner.WAIT));
        WeightScaleTest.tile(grid, name).performClick();
        Activity home = runner.follow(AppRunner.WAIT);
        assertEquals(FatScaleHomeActivity.class, home.getClass());
        return home;
    }

    @Test
    public void measurementIsUploadedAndItsReportOpens() throws Exception {
        FatScale scale = new FatScale("HM-0801", "C0:00:00:00:00:08");
        bench = BleBench.start(scale);
        Steps.login("13900000821");
        Activity home = openHome();
        home.findViewById(R.id.start_tv).performClick();
        Activity measure = runner.follow(AppRunner.WAIT);
        assertEquals(FatScaleScanAndMeasureActivity.class, measure.getClass());

        // The start button lies wholly inside the window, with a size.
        View start = measure.findViewById(R.id.action_btn);
        // The click is made only once the start button lies fully inside the window with a nonzero
        // size.
        AppRunner.await(() -> AppRunner.whollyShown(start));
        start.performClick();
        // The handshake goes over the bench's Bluetooth link and may take up to 30 seconds.
        assertTrue(Steps.until(scale::isHandshaken, 30000));
        // The scale that shook hands is kept for the next measurement.
        assertTrue(Steps.until(() -> scale.getMac().equals(MyApplication.getInstance().getDeviceInfo().getDeviceMac()), 2000));

        // 68.5 is the weight; it returns in the report bean formatted as "68.50".
        scale.stepOn(68.5, 480);
        Activity detail = null;
        // Each round lets 300 ms of Bluetooth traffic run, then waits 100 ms for a newly started
        // activity, until the report opens or AppRunner.WAIT runs out.
        for (long end = System.currentTimeMillis() + AppRunner.WAIT; detail == null && System.currentTimeMillis() < end; ) {
            Steps.pass(300);
            detail = runner.follow(100);
        }
        assertNotNull(detail);
        assertEquals(FatScaleDetailActivity.class, detail.getClass());
        // The measure screen passes the uploaded measurement to the report as the serializable
        // "key_bean" extra.
        FatScaleMeasureBean bean = (FatScaleMeasureBean) detail.getIntent().getExtras().getSerializable("key_bean");
        assertEquals("68.50", bean.getWeight());
        // Opening the report finishes the measure screen, so going back does not lead to it.
        assertTrue(measure.isFinishing());
        final String makePlan = detail.getString(R.string.fat_scale_setting_sport_plan_btn);
        assertTrue(Steps.settle(() -> runner.visibleTexts().contains(makePlan), AppRunner.WAIT));
    }

    @Test
    public void historyRowOpensItsReportWithTheMeasurementWhereWaistAndHipAreSaved() throws Exception {
        // No device is needed, because the measurement is created directly on the backend.
        bench = BleBench.start();
        Steps.login("13900000822");
        FatScaleMeasureBean record = measured("480", "68.5");
        Activity home = openHome();
        LinearLayout history = home.findViewById(R.id.container_ll);
        // With one stored record the history container holds two children, and the record's row is
        // the second.
        assertTrue(Steps.settle(() -> history.getChildCount() == 2, AppRunner.WAIT));
        history.getChildAt(1).performClick();
        Activity detail = runner.follow(AppRunner.WAIT);
        assertEquals(FatScaleDetailActivity.class, detail.getClass());
        // Opened from the history with no plan yet: no plan button.
        assertTrue(Steps.settle(() -> detail.findViewById(R.id.start_sport_btn).getVisibility() == View.GONE, AppRunner.WAIT));

        WebView page = reportPage(detail);
        String url = shadowOf(page).getLastLoadedUrl();
        // The report page is served under the backend root, and record_id selects which
        // measurement it shows.
        assertTrue(url, url.startsWith(AppRunner.backend().rootUrl() + "/web/m.sportsite.example/runinfo.html?"));
        assertTrue(url.contains("record_id=" + record.getRecord_id()));
        // The page that the backend replacement serves there holds this measurement's numbers.
        String report = Http.get(url);
        assertTrue(report, report.contains("<td>" + record.getWeight() + " kg</td>") && report.contains("<td>" + record.getFat() + " %</td>"));
        assertTrue(report.contains("android.showInputDialog()") && report.contains("function write("));
        // Plays the page script's call that opens the native waist and hip dialog.
        js(page, "showInputDialog");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_waist_et)).setText("96");
        ((EditText) input.findViewById(R.id.input_hip_et)).setText("100");
        input.findViewById(R.id.right_btn).performClick();
        // The backend's verdict goes into the page (waist / hip 0.96 is central obesity for a man).
        assertTrue(Steps.settle(() -> "javascript:write('中心型肥胖')".equals(shadowOf(page).getLastLoadedUrl()), AppRunner.WAIT));
        // The body-shape page of the same record takes the saved waist and hip in.
        String shape = Http.get(url.replace("/runinfo.html?", "/runinfo1.html?"));
        assertTrue(shape, shape.contains("腰围 96 cm，臀围 100 cm，腰臀比 0.96：中心型肥胖"));
    }

    @Test
    public void waistOrHipLeftEmptyIsNotSent() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000823");
        Activity detail = report(measured("480", "68.5"));
        js(reportPage(detail), "showInputDialog");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_waist_et)).setText("80");
        // Only the waist is filled and the hip is left empty, which must stop the upload.
        input.findViewById(R.id.right_btn).performClick();
        AppRunner.awaitEquals(detail.getString(R.string.toast_fat_scale_waist_or_hip_empty), () -> ShadowToast.getTextOfLatestToast());
        // A condition that is always false simply waits the full 500 ms, giving any request time
        // to be recorded before the log is checked.
        Steps.settle(() -> false, 500);
        assertTrue(!AppRunner.backend().requests().toString().contains("saveWaistHip"));
    }

    @Test
    public void questionnaireMakesThePlanAndItsCalendarOpens() throws Exception {
        bench = BleBench.start();
        long user = Steps.login("13900000824");
        FatScaleMeasureBean record = measured("480", "68.5");
        Activity detail = report(record);
        Button plan = detail.findViewById(R.id.start_sport_btn);
        // The button acts once the plan status has come back (the loading dialog is gone).
        assertTrue(Steps.settle(() -> AppRunner.backend().requests().toString().contains("fatPlanStatus")
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), AppRunner.WAIT));
        assertEquals(detail.getString(R.string.fat_scale_setting_sport_plan_btn), plan.getText().toString());
        plan.performClick();
        Activity question = runner.follow(AppRunner.WAIT);
        assertEquals(FatScaleQuestionActivity.class, question.getClass());

        // The questionnaire page (on the backend replacement) sends its answers to fatMakePlan,
        // which chooses the plan by them, then tells the app.
        WebView page = question.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRunner.backend().rootUrl() + "/web/m.app.example/phonics.html?"));
        String form = Http.get(url);
        // The form must carry this record's id, post to fatMakePlan, and call the bridge's
        // sendSuccess, since the test plays those steps itself below.
        assertTrue(form, form.contains("name=\"record_id\" value=\"" + record.getRecord_id() + "\"")
                && form.contains("fetch('/api/app/fatMakePlan'") && form.contains("android.sendSuccess("));
        // The answers are posted the way the form would post them; only the days value differs
        // between the two calls, 2 and 5.
        String answers = "user_id=" + user + "&record_id=" + record.getRecord_id() + "&equipment=1&goal=1&days=";
        JSONObject gentle = new JSONObject(Http.post(AppRunner.backend().baseUrl() + "fatMakePlan", answers + "2")).getJSONObject("data");
        JSONObject made = new JSONObject(Http.post(AppRunner.backend().baseUrl() + "fatMakePlan", answers + "5")).getJSONObject("data");
        // two days a week: the gentlest running plan; five: the hardest
        assertEquals("改善健康", gentle.getString("plan_name"));
        assertEquals("燃脂进阶跑", made.getString("plan_name"));
        // Plays the page's success callback with the plan's name and id, which makes the question
        // screen finish and open the calendar.
        js(page, "sendSuccess", made.getString("plan_name"), String.valueOf(made.getInt("id")));
        assertTrue(question.isFinishing());
        // The calendar is checked on the question screen's shadow, because that screen is the one
        // that started it.
        Intent calendar = shadowOf(question).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(made.getInt("id"), calendar.getIntExtra("plan_id", -1));
        // Delivers RESULT_OK from the question screen to the report, as on return, which makes the
        // report finish.
        shadowOf(detail).receiveResult(new Intent(detail, FatScaleQuestionActivity.class), Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());

        // The next report offers the plan instead.
        Activity again = report(record);
        Button show = again.findViewById(R.id.start_sport_btn);
        assertTrue(Steps.settle(() -> again.getString(R.string.fat_scale_sport_plan_show_btn).contentEquals(show.getText()), AppRunner.WAIT));
        Thread.sleep(600); // the base screen drops a second click of the same button within 500 ms
        show.performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(made.getInt("id"), open.getIntExtra("plan_id", -1));
    }

    @Test
    public void targetWeightIsSavedWithTheProfile() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000825");
        Activity home = openHome();
        TextView target = home.findViewById(R.id.weight_tv);
        // A fresh account has no target weight, so the label starts at "0kg".
        assertTrue(Steps.settle(() -> "0kg".contentEquals(target.getText()), AppRunner.WAIT));
        home.findViewById(R.id.weight_target_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dragging the weight picker by -58 from its starting point lands on 58 kg.
        WeightScaleTest.drag(dialog.findViewById(R.id.dialog_rv_weight), -58);
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("58kg", target.getText().toString());
        // The profile is reloaded from the backend, and its weight_goal holds the saved value as
        // the string "58".
        assertTrue(Steps.settle(() -> "58".equals(Steps.loader(new OwnMessageReq(), OwnMessageBean.class).weight_goal), AppRunner.WAIT));
    }

    @Test
    public void profileRowOpensPersonalInfoWithTheLoadedProfile() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000830");
        Activity home = openHome();
        // Waiting for the profile to load first ensures that the intent carries it rather than an
        // empty one.
        assertTrue(Steps.settle(() -> "0kg".contentEquals(((TextView) home.findViewById(R.id.weight_tv)).getText()), AppRunner.WAIT));
        home.findViewById(R.id.update_birthday_ll).performClick();
        Intent personal = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), personal.getComponent().getClassName());
        // The personal-info screen receives the loaded profile as a Parcelable under "intent_ok".
        OwnMessageBean profile = personal.getExtras().getParcelable("intent_ok");
        assertEquals("1990-01-01", profile.getBirthday());
    }

    @Test
    public void trendChartShowsTodaysAverage() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000826");
        FatScaleMeasureBean record = measured("480", "68.5");
        Activity home = openHome();
        ViewPager pager = home.findViewById(R.id.fat_scale_result_view_pager);
        // Page 1 of the result pager holds the trend chart; false switches to it without a smooth
        // scroll.
        pager.setCurrentItem(1, false);
        LinearLayout chartBox = home.findViewById(R.id.chart_ll);
        assertTrue(Steps.settle(() -> chartBox.getChildCount() == 1, AppRunner.WAIT));
        TabLayout kinds = home.findViewById(R.id.chart_tab_layout);
        assertEquals("体重", kinds.getTabAt(0).getText().toString());
        tapToday((LineChart) chartBox.getChildAt(0));
        // With one measurement today, today's average is that weight.
        assertEquals(record.getWeight(), ((TextView) home.findViewById(R.id.average_weight_tv)).getText().toString());
    }

    @Test
    public void backFromTheScaleHomeShowsTheDashboardAgain() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000831");
        Activity home = openHome();
        home.onBackPressed();
        AppRunner.idle();
        assertTrue(home.isDestroyed());
        assertEquals(MainActivity.class, runner.current().getClass());
        assertTrue(runner.visibleTexts().contains(home.getString(R.string.body_fat)));
    }

    @Test
    public void theScaleHomeDrawsNoRippleThatHasGrownOut() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000833");
        Activity home = openHome();
        // Runs 5 seconds of main-looper time, so the ripple animation has produced and grown its
        // ripples.
        Steps.run(5000);
        // A ripple fades as it grows and is dropped once grown out; kept, one more piles up each second
        // (here the endless adder repeats once, so by now every ripple has grown out).
        View ripples = home.findViewById(R.id.rippleView);
        // Drawing into a bitmap-backed canvas lets the legacy shadow canvas record each circle and
        // the paint it was drawn with.
        Canvas c = new Canvas(Bitmap.createBitmap(ripples.getWidth(), ripples.getHeight(), Bitmap.Config.ARGB_8888));
        ripples.draw(c);
        ShadowLegacyCanvas drawn = Shadow.extract(c);
        // A recorded circle with alpha 0 would be a grown-out ripple that was still drawn.
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            assertTrue(drawn.getDrawnCircle(i).paint.getAlpha() > 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Category(NativeGraphics.class)
    public void trendKeepsSevenKindsAfterReturnsAndATappedKindLoadsItsTrend() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000832");
        FatScaleMeasureBean record = measured("480", "68.5");
        Activity home = openHome();
        ViewPager pager = home.findViewById(R.id.fat_scale_result_view_pager);
        pager.setCurrentItem(1, false);
        LinearLayout chartBox = home.findViewById(R.id.chart_ll);
        // count gives how many trendAnalysis requests have been made; the first start makes one
        // request and draws one chart.
        assertTrue(Steps.settle(() -> WeightScaleTest.count("trendAnalysis") == 1 && chartBox.getChildCount() == 1, AppRunner.WAIT));
        // each trend that comes back is drawn as a new chart: the later ones are counted
        AtomicInteger charts = new AtomicInteger();
        // Counts only charts added after this point, so the first one is not included.
        chartBox.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                charts.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Leaves the page and comes back twice (the profile, then the measure screen over it).
        for (int id : new int[] {R.id.update_birthday_ll, R.id.start_tv}) {
            home.findViewById(id).performClick();
            // follow returns the screen that was opened, and pressing back returns to the scale
            // home.
            runner.follow(AppRunner.WAIT).onBackPressed();
            AppRunner.idle();
            assertEquals(home, runner.current());
        }
        // Each start asks for the kinds again and loads the first kind's trend (drawn before a kind is tapped).
        assertTrue(Steps.settle(() -> WeightScaleTest.count("trendAnalysis") == 3 && charts.get() == 2, AppRunner.WAIT));
        TabLayout kinds = home.findViewById(R.id.chart_tab_layout);
        // Seven measurement kinds are expected after the returns as well.
        assertEquals(7, kinds.getTabCount());
        // Saves the screen as an image under target/screens.
        runner.screenshot(new File("target/screens"), "fat_scale_trend_kinds");

        ArrayList<View> found = new ArrayList<>();
        // Exactly one view carries the label, so the tab can be found from it.
        kinds.findViewsWithText(found, "体脂率", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        TextView label = (TextView) found.get(0);
        View tab = (View) label.getParent();
        // On screen, its label on one line.
        assertTrue(tab.getGlobalVisibleRect(new Rect()));
        assertTrue(label.getPaint().measureText("体脂率") <= label.getWidth());
        View before = chartBox.getChildAt(0);
        tab.performClick();
        // Tapping the tab makes a fourth request and replaces the chart, so the child at index 0
        // is a new view.
        assertTrue(Steps.settle(() -> WeightScaleTest.count("trendAnalysis") == 4 && charts.get() == 3 && chartBox.getChildAt(0) != before, AppRunner.WAIT));
        assertEquals("体脂率", kinds.getTabAt(kinds.getSelectedTabPosition()).getText().toString());
        // Today's point of the new chart holds the measured body fat.
        tapToday((LineChart) chartBox.getChildAt(0));
        // Compared as numbers with a small tolerance, because the average label may format the
        // value differently from the record string.
        assertEquals(Double.parseDouble(record.getFat()),
                Double.parseDouble(((TextView) home.findViewById(R.id.average_weight_tv)).getText().toString()), 0.001);
    }

    /** A tap at the chart's right end picks the last of the seven days: today. */
    private static void tapToday(LineChart chart) throws Exception {
        AppRunner.await(() -> chart.getWidth() > 0);
        // Two pixels inside the right edge, at half height, falls on the last day's point.
        float x = chart.getWidth() - 2;
        float y = chart.getHeight() / 2f;
        // A down event at time 0 and an up event at 50 ms form a tap that the chart's gesture
        // handling turns into a selected point.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void noScaleNearbyEndsTheScanWithARetry() throws Exception {
        bench = BleBench.start();
        Steps.login("13900000827");
        Activity home = openHome();
        home.findViewById(R.id.start_tv).performClick();
        Activity measure = runner.follow(AppRunner.WAIT);
        Button action = measure.findViewById(R.id.action_btn);
        action.performClick();
        // The button hides while scanning, and reappears with retry text when the scan ends.
        assertEquals(View.GONE, action.getVisibility());
        assertTrue(Steps.until(() -> action.getVisibility() == View.VISIBLE, 30000));
        assertEquals(measure.getString(R.string.fat_scale_scan_and_measure_measure_fail), action.getText().toString());
        assertEquals(measure.getString(R.string.fat_scale_scan_and_measure_scan_fail),
                ((TextView) measure.findViewById(R.id.scan_tip_tv)).getText().toString());
    }

    @Test
    public void weighingWithShoesOnGivesNoBodyFatAndNothingIsSaved() throws Exception {
        FatScale scale = new FatScale("HM-0802", "C0:00:00:00:00:18");
        bench = BleBench.start(scale);
        Steps.login("13900000828");
        Activity home = openHome();
        home.findViewById(R.id.start_tv).performClick();
        Activity measure = runner.follow(AppRunner.WAIT);
        measure.findViewById(R.id.action_btn).performClick();
        assertTrue(Steps.until(scale::isHandshaken, 30000));
        Steps.pass(500);
        // A weight with 0 as the second value gives a reading without body fat.
        scale.stepOn(70.2, 0);
        // Lets 4 seconds of Bluetooth traffic pass, then waits 500 ms more, so any upload would
        // have shown up in the request log.
        Steps.pass(4000);
        Steps.settle(() -> false, 500);
        AppRunner.awaitEquals("70.2KG", () -> ((TextView) measure.findViewById(R.id.measure_result_tv)).getText().toString());
        // No record is created and the measure screen stays open, unlike the normal path that
        // opens the report.
        assertTrue(!AppRunner.backend().requests().toString().contains("createMeasureRecord"));
        assertTrue(!measure.isFinishing());
    }

    /** A measurement on the backend, as the measure screen uploads it. */
    private static FatScaleMeasureBean measured(String impedance, String weight) throws Exception {
        // Sends the same request the measure screen uploads, through the app's loader, and returns
        // the backend's saved record with its id, weight and fat.
        FatScaleMeasureBean bean = Steps.loader(new CreateMeasureRecordReq(impedance, weight), FatScaleMeasureBean.class);
        assertNotNull(bean);
        return bean;
    }

    /** The report screen as the measure screen opens it. */
    private Activity report(FatScaleMeasureBean bean) throws Exception {
        Intent intent = new Intent(AppRunner.app(), FatScaleDetailActivity.class);
        intent.putExtra("key_bean", bean);
        // false keeps the plan button available, as when the measure screen opens the report.
        intent.putExtra("extra_hide_button", false);
        return runner.start(intent);
    }

    private static WebView reportPage(Activity detail) {
        // The report's web view is inside the pager's first child.
        return ((ViewPager) detail.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.webView);
    }

    /** Calls the page's "android" bridge as the page's script would. */
    private static void js(WebView page, String method, String... args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // Looks up a public bridge method taking one String per argument, so the call fails if the
        // name or argument count does not match.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Runs the main-looper work the bridge method posted, such as showing a dialog or starting
        // an activity, before the test inspects it.
        AppRunner.idle();
    }
}
