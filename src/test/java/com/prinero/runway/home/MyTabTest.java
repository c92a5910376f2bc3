package com.prinero.runway.home;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.util.SPUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;

/** The My tab's profile summary and the red dot of unread messages. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        AppRunner.backend().reset();
    }

    @Test
    public void profileSummaryAndTheUnreadMessagesDot() throws Exception {
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);

        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/ownMessage"));
        AppRunner.awaitEquals("跑友2222", () -> HomeScreens.text(main, R.id.my_username));
        assertEquals("LV1", HomeScreens.text(main, R.id.my_tv_lv_level));
        assertEquals("Join VIP to enjoy all courses", HomeScreens.text(main, R.id.vip_name_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_open_btn).getVisibility());

        // the new user's welcome notices are unread: the dot shows once the counts come in, and
        // is there again the next time the tab starts (back from another screen)
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/unReadMsgCnt"));
        android.app.Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        AppRunner.awaitEquals(View.VISIBLE, () -> main.findViewById(R.id.iv_red_point).getVisibility());
    }

    /**
     * The seed's VIP 10002 has no end date: the tab shows a permanent VIP, with no validity line.
     * At LV1 its line tells the kcal still short of LV2's 500, as the level centre counts (the
     * seed's 240, more if a walk from an earlier test's step counter was uploaded).
     */
    @Test
    public void aVipWithNoEndDateIsPermanent() throws Exception {
        SPUtils.setUserId(AppRunner.app(), 10002);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(10002));
        SPUtils.setDataSetType(AppRunner.app(), 1);
        Activity main = HomeScreens.openMain(runner);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);

        AppRunner.awaitEquals("划船达人", () -> HomeScreens.text(main, R.id.my_username));
        assertEquals(main.getString(R.string.my_vip_permanent_title), HomeScreens.text(main, R.id.vip_name_tv));
        assertEquals(View.GONE, main.findViewById(R.id.vip_validity_tv).getVisibility());
        assertEquals("LV1", HomeScreens.text(main, R.id.my_tv_lv_level));
        float kcal = Float.parseFloat(HomeScreens.text(main, R.id.my_tv_total_cal));
        assertEquals(main.getString(R.string.consume_calorie, String.valueOf(Math.round(500 - kcal))),
                HomeScreens.text(main, R.id.my_tv_nextlevel_cal));
    }
}
