/*
 * Checks that runs saved through the app's API show up as level, medals and coins on the reward
 * screens. Each test logs in a new user with its own phone number and saves one run through
 * Rewards.saveRun. It then opens a screen, waits until the server's figures are shown, and follows
 * taps into detail screens. Screens are finished and the backend is reset after each test.
 */
package com.prinero.runway.rewards;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.integral.MyIntegralActivity;
import com.prinero.runway.mvp.ui.my.level.RankCenterActivity;
import com.prinero.runway.mvp.ui.my.level.RankCenterDetailActivity;
import com.prinero.runway.mvp.ui.my.medal.MedalDetailActivity;
import com.prinero.runway.mvp.ui.my.medal.MedalsWallActivity;
import com.prinero.runway.mvp.ui.my.medal.MyMedalsActivity;
import com.prinero.runway.mvp.ui.my.medal.ShareMedalActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Level centre, medals, points: all earned from the runs the user saved. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        // Because of the reset, each test creates its user against a fresh backend and starts with
        // no saved runs.
        AppRunner.backend().reset();
    }

    @Test
    public void burntCaloriesRaiseTheLevelAndABenefitOpensItsDetail() throws Exception {
        long id = Rewards.logIn("13911113101");
        // One run of 600 kcal; the centre is expected to show level 2 and a total of 600 kcal, so
        // the level follows burnt calories.
        Rewards.saveRun(id, 1, 5.0, 1800, 600f);

        Activity centre = runner.start(new Intent(AppRunner.app(), RankCenterActivity.class));
        AppRunner.awaitEquals(centre.getString(R.string.rank_level, "2"), () -> Rewards.text(centre, R.id.tv_my_level));
        assertEquals(centre.getString(R.string.rank_kcal, "600"), Rewards.text(centre, R.id.center_calorie_num));

        // The benefit row is found by its title; its detail screen must repeat that title and add
        // its description.
        Rewards.clickRow((RecyclerView) centre.findViewById(R.id.rank_center_recyclerview), "专属勋章");
        Activity benefit = runner.follow(AppRunner.WAIT);
        assertEquals(RankCenterDetailActivity.class, benefit.getClass());
        AppRunner.awaitEquals("专属勋章", () -> Rewards.text(benefit, R.id.tv_content));
        assertEquals("解锁等级专属勋章。", Rewards.text(benefit, R.id.tv_desc));
    }

    @Test
    public void aLongRunEarnsMedalsShownOnTheWallAndInDetail() throws Exception {
        long id = Rewards.logIn("13911113102");
        // 12 km in one run passes the 10 km mark; the medal screen expects this single run to earn
        // 2 medals.
        Rewards.saveRun(id, 1, 12.0, 3600, 700f);

        Activity mine = runner.start(new Intent(AppRunner.app(), MyMedalsActivity.class));
        AppRunner.awaitEquals(mine.getString(R.string.medal_had_medal_count, "2"), () -> Rewards.text(mine, R.id.tv_name));

        // The tap targets the view with id container inside the row, not the row itself.
        Rewards.clickInRow((RecyclerView) mine.findViewById(R.id.rv_list), "十公里", R.id.container);
        Activity detail = runner.follow(AppRunner.WAIT);
        assertEquals(MedalDetailActivity.class, detail.getClass());
        // two seeded runners passed 10 km too
        AppRunner.awaitEquals("累计运动 10 公里", () -> Rewards.text(detail, R.id.tv_desc));
        // 3 people: this new user plus the two seeded runners.
        assertEquals(detail.getString(R.string.medal_got_people_count, "3"), Rewards.text(detail, R.id.tv_person_count));

        mine.findViewById(R.id.toolbar_menu).performClick();
        Activity wall = runner.follow(AppRunner.WAIT);
        assertEquals(MedalsWallActivity.class, wall.getClass());
        // The wall also lists medals this user has not earned, such as the one for 100 km after
        // only 12 km.
        assertNotNull(Rewards.row((RecyclerView) wall.findViewById(R.id.rv_list), "百公里"));
    }

    @Test
    public void anEarnedMedalIsSharedFromItsDetail() throws Exception {
        long id = Rewards.logIn("13911113104");
        Rewards.saveRun(id, 1, 12.0, 3600, 700f);

        Activity mine = runner.start(new Intent(AppRunner.app(), MyMedalsActivity.class));
        Rewards.clickInRow((RecyclerView) mine.findViewById(R.id.rv_list), "十公里", R.id.container);
        Activity detail = runner.follow(AppRunner.WAIT);
        View share = detail.findViewById(R.id.toolbar_menu_img);
        // The share icon is tapped only once it is visible, which the test waits for.
        AppRunner.awaitEquals(View.VISIBLE, () -> share.getVisibility());
        share.performClick();
        assertEquals(ShareMedalActivity.class, runner.follow(AppRunner.WAIT).getClass());
    }

    @Test
    public void aWorkoutEarnsCoinsShownInBalanceTasksAndRecords() throws Exception {
        long id = Rewards.logIn("13911113103");
        // 2 km in 900 s; the screen is expected to show 10 coins both as balance and as today's
        // gain, so this run alone earns 10.
        Rewards.saveRun(id, 1, 2.0, 900, 120f);

        Activity coins = runner.start(new Intent(AppRunner.app(), MyIntegralActivity.class));
        AppRunner.awaitEquals("10", () -> Rewards.text(coins, R.id.tv_current_integral));
        assertEquals(coins.getString(R.string.integral_today_get, "10"), Rewards.text(coins, R.id.tv_today_get));

        // get(1) is the coin screen's second fragment, whose view holds the records list; it is
        // read directly without switching tabs.
        View records = ((FragmentActivity) coins).getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = records.findViewById(R.id.yj_data_listview);
        assertNotNull(Rewards.row(list, "完成一次运动"));
        // The +10 amount is looked up anywhere in the list, not only inside the task row.
        assertNotNull(Rewards.withText(list, "+10"));
    }
}
