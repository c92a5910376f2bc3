/*
 * Robolectric tests of the main screen's training tab, run against the test backend that
 * AppRunner.backend() returns. Each test logs in through HomeScreens, opens the main activity with
 * this class's runner, then polls with AppRunner.await or awaitEquals, because the tab fills its
 * views only after network answers come back. Backend requests are recorded as "METHOD path"
 * strings, so tests can wait for a call or check its absence. Plan rows are compared as
 * "name:itemType" strings built by planRows, and every test's activities and backend state are
 * cleared in finish.
 */
package com.prinero.runway.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.dialog.BaseDialog;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.train.RunDevice;
import com.prinero.runway.bean.home.train.SportIndexData;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.MyTrainPlanAdapter;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.html.HtmlAct;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home "train" tab: config, index, questionnaire, banner and taking a finished plan again. */
@RunWith(RobolectricTestRunner.class)
public class TrainHomeTest {

    /**
     * Owns the activities each test launches, so finish can close all of them.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // Starts the shared backend once before any test opens a screen; the return value is not
        // needed here.
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Activities are closed before the backend is reset, so the next test starts with no
        // screens open and an empty request log.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /** The row's view, as the screen lays the list out (it sits in a scroll view below the fold). */
    private static View row(RecyclerView list, int position) throws Exception {
        return AppRunner.row(list, position);
    }

    /**
     * Reads the adapter's data rather than laid-out views, so plans below the fold count too; a
     * plan row reads e.g. "5公里入门跑:0". The cast fails if the list is not backed by
     * MyTrainPlanAdapter.
     */
    private static List<String> planRows(RecyclerView plans) {
        List<String> out = new ArrayList<>();
        for (Object o : ((MyTrainPlanAdapter) plans.getAdapter()).getData()) {
            SportIndexData.PlanInfoBean p = (SportIndexData.PlanInfoBean) o;
            out.add(p.getPlan_name() + ":" + p.getItemType());
        }
        return out;
    }

    @Test
    public void dashboardShowsLevelDevicesCoursesAndPlansToMake() throws Exception {
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        // Config and index are separate requests, and the level label depends on the index answer.
        AppRunner.await(() -> AppRunner.backend().requests().contains("GET /api/app/config"));
        AppRunner.await(() -> AppRunner.backend().requests().contains("GET /api/app/index"));
        AppRunner.awaitEquals("LV1", () -> HomeScreens.text(main, R.id.tv_level_train));

        RecyclerView devices = main.findViewById(R.id.train_home_device_rv);
        // Device names are taken from the adapter in display order; the list's toString gives the
        // bracketed, comma-separated form compared here.
        AppRunner.awaitEquals("[Treadmill, Exercise bike, Rowing machine, Elliptical]", () -> {
            List<String> tiles = new ArrayList<>();
            for (Object d : ((BaseQuickAdapter) devices.getAdapter()).getData()) {
                tiles.add(((RunDevice) d).getName());
            }
            return tiles.toString();
        });
        RecyclerView courses = main.findViewById(R.id.train_home_new_course_rv);
        // No wait is needed here, because the index answer that fills the course and camp lists
        // has already arrived for the level label.
        assertEquals("晨间燃脂跑", ((TextView) row(courses, 0).findViewById(R.id.item_title_tv)).getText().toString());
        RecyclerView camps = main.findViewById(R.id.train_home_reducing_fat_rv);
        assertEquals("Coach-led | 21天减脂营",
                ((TextView) row(camps, 0).findViewById(R.id.train_home_reducing_fat_title_tv)).getText().toString());
        // no plan yet: the most joined running and rowing plans are offered (item type 0 = make)
        AppRunner.awaitEquals("[5公里入门跑:0, 划船机入门:0]", () -> planRows(main.findViewById(R.id.train_home_my_train_plan_rv)).toString());

        // the Alipay-sport banner shows to a user who has not bound Alipay, and opens its page
        AppRunner.awaitEquals(View.VISIBLE, () -> main.findViewById(R.id.banner_ll).getVisibility());
        // The web screen receives its URL in "key_string"; only the path suffix is checked because
        // the host is the test backend's.
        main.findViewById(R.id.home_banner_iv).performClick();
        Intent banner = HomeScreens.started(main, HtmlAct.class);
        assertTrue(banner.getStringExtra("key_string").endsWith("/page/alisport.html"));

        // an unconnected treadmill opens its connection list
        row(devices, 0).performClick();
        // The first device tile is the treadmill; its connection list is told which kind of device
        // it is through the "intent_ok" extra.
        Intent connect = HomeScreens.started(main, TreadmillListActivity.class);
        assertEquals("run", connect.getStringExtra("intent_ok"));
    }

    @Test
    public void questionnaireInvitationOpensTheQuestionnaireForThisUser() throws Exception {
        long id = HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        // shownDialogWith returns the showing dialog that contains the given view, or null, so the
        // invitation is polled for until it appears.
        AppRunner.await(() -> HomeScreens.shownDialogWith(R.id.dialog_btn) != null);
        Dialog invite = HomeScreens.shownDialogWith(R.id.dialog_btn);
        assertEquals("运动习惯调查", ((TextView) invite.findViewById(R.id.dialog_title_tv)).getText().toString());

        // closed without answering: the questionnaire button stays to open it again
        invite.findViewById(R.id.dialog_close_btn).performClick();
        // The questionnaire button is looked up once and then polled, because it turns visible
        // only after the invitation is closed.
        View again = main.findViewById(R.id.question_btn);
        AppRunner.awaitEquals(View.VISIBLE, () -> again.getVisibility());
        again.performClick();
        // Runs pending main-looper work so that the reopened invitation is showing before it is
        // looked up.
        AppRunner.idle();

        HomeScreens.shownDialogWith(R.id.dialog_btn).findViewById(R.id.dialog_btn).performClick();
        Intent page = HomeScreens.started(main, HtmlAct.class);
        // The questionnaire URL carries the id that logIn returned, which ties the page to this
        // user.
        assertTrue(page.getStringExtra("key_string").endsWith("/page/question.html?user_id=" + id));
    }

    @Test
    public void invitationShownWhenTheScreenIsRebuiltLeavesNoEmptyDialog() throws Exception {
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);
        AppRunner.await(() -> HomeScreens.shownDialogWith(R.id.dialog_btn) != null);

        // as after a rotation: the system rebuilds the screen and the dialog fragment shown on it
        main.recreate();
        AppRunner.idle();
        Activity again = runner.current();
        AppRunner.await(() -> HomeScreens.shownDialogWith(R.id.dialog_btn) != null);
        // Every restored BaseDialog must have built its root view; a null root view would mean an
        // empty dialog on screen.
        for (android.app.Fragment f : again.getFragmentManager().getFragments()) {
            if (f instanceof BaseDialog) {
                assertNotNull(((BaseDialog) f).getRootView());
            }
        }
    }

    @Test
    public void finishedPlanIsTakenAgainFromItsCard() throws Exception {
        long id = HomeScreens.logIn();
        // Plan 3 is marked finished for this user before the main screen opens, so the first index
        // answer already contains it; the same id is expected later in the calendar intent.
        AppRunner.backend().finishPlan(id, 3);
        Activity main = HomeScreens.openMain(runner);

        RecyclerView plans = main.findViewById(R.id.train_home_my_train_plan_rv);
        // finished rowing plan (type 2 = done) and a running plan to make
        AppRunner.awaitEquals("[划船机入门:2, 5公里入门跑:0]", () -> planRows(plans).toString());
        View done = row(plans, 0);
        assertEquals("Well done, you finished 划船机入门", ((TextView) done.findViewById(R.id.tv_done_plan)).getText().toString());

        done.findViewById(R.id.ll_refresh).performClick();
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/addUserPlan"));
        // the calendar opens once the server has answered
        Intent[] calendar = new Intent[1];
        // A one-element array lets the lambda store the intent it found; started returns null
        // until the calendar has been launched, so the wait ends once the server's answer leads to
        // it.
        AppRunner.await(() -> (calendar[0] = HomeScreens.started(main, CalendarActivity.class)) != null);
        assertEquals(3, calendar[0].getIntExtra("plan_id", -1));
        // the dashboard reloads: the plan is running again (type 1)
        AppRunner.awaitEquals("划船机入门:1", () -> planRows(plans).get(0));
    }
}
