/*
 * Robolectric tests of the weekly friend ranking. Runs are saved for several users through the
 * API, the current user follows some of them, and the ranking screen's pages are read cell by cell
 * for each person's place and calories. page() reaches a tab's view through the pager's adapter,
 * and kcalOf and placeOf read one cell of the row that carries a given name.
 */
package com.prinero.runway.social;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** This week's ranking of me and the people I follow, by the calories of the runs saved. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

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

    private static void run(long user, int sportType, int kcal, int daysAgo) throws Exception {
        // it starts daysAgo days before now: the server files a run under the week it started in
        long start = System.currentTimeMillis() / 1000 - daysAgo * 86400L;
        // Every run is 5 km over 1800 seconds, so runs differ only in sport type and calories.
        Social.as(user, "addSportData", "sport_type", sportType, "total_kilometer", 5.0, "total_time", 1800,
                "total_kcal", kcal, "sport_start_time", start, "sport_end_time", start + 1800);
    }

    /** The page of the ranking for this tab (0 all, 1 run, 2 ride, 3 row, 4 elliptical). */
    private static View page(Activity ranking, int tab) {
        ViewPager pager = ranking.findViewById(R.id.friend_ranking_tab_pager);
        // The adapter gives the fragment for the tab index; its view holds that tab's list.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static String kcalOf(View page, String name) throws Exception {
        return Social.textInRow((RecyclerView) page.findViewById(R.id.friend_ranking_recyclerView), name,
                R.id.item_ranking_time_num);
    }

    private static String placeOf(View page, String name) throws Exception {
        return Social.textInRow((RecyclerView) page.findViewById(R.id.friend_ranking_recyclerView), name,
                R.id.item_ranking_num);
    }

    @Test
    public void theWeeksRankingOrdersMeAndMyFriendsByCalories() throws Exception {
        long me = Social.logIn("13911116001");
        long runner1 = AppRunner.backend().createUser("13911116002", "secret1", true);
        long rider = AppRunner.backend().createUser("13911116003", "secret1", true);
        // Both followed ids are sent in one comma-separated string.
        Social.as(me, "attentionFriends", "friend_ids", runner1 + "," + rider);
        run(me, 1, 300, 0);
        run(runner1, 1, 500, 0);
        run(rider, 2, 800, 0);
        // last week's long run is not this week's
        run(runner1, 1, 2000, 8);

        Activity main = Social.openMyTab(runner);
        Activity ranking = Social.tapAndFollow(runner, main.findViewById(R.id.my_fragment_ranking));

        View all = page(ranking, 0);
        // Places are shown as two digits. 800 beats 500, so the rider is 01 and the runner is 02
        // on the all tab.
        assertEquals("01", placeOf(all, "跑友6003"));
        assertEquals("800", kcalOf(all, "跑友6003"));
        assertEquals("02", placeOf(all, "跑友6002"));
        assertEquals("500", kcalOf(all, "跑友6002"));
        // my own place above the list
        assertEquals(View.VISIBLE, all.findViewById(R.id.user_data).getVisibility());
        // My 300 kcal ranks third, shown in my own row above the list.
        assertEquals("03", ((TextView) all.findViewById(R.id.fragment_ranking_num)).getText().toString());
        assertEquals("300", ((TextView) all.findViewById(R.id.fragment_ranking_kacl_num)).getText().toString());

        // the running tab counts runs only
        View runs = page(ranking, 1);
        assertEquals("01", placeOf(runs, "跑友6002"));
        assertEquals("02", placeOf(runs, "跑友6001"));
        // The rider's ride counts for nothing here, yet the rider is still listed with 0.
        assertEquals("0", kcalOf(runs, "跑友6003"));
    }

    @Test
    public void followingSomeoneFromAddFriendsPutsThemInTheRanking() throws Exception {
        Social.logIn("13911116004");
        long friend = AppRunner.backend().createUser("13911116005", "secret1", true);
        run(friend, 1, 400, 0);

        Activity main = Social.openMyTab(runner);
        Activity ranking = Social.tapAndFollow(runner, main.findViewById(R.id.my_fragment_ranking));
        RecyclerView list = page(ranking, 0).findViewById(R.id.friend_ranking_recyclerView);
        // Before the follow the list has one row. Waiting for it ensures the first load is done,
        // so the friend's row can only come from the reload.
        AppRunner.awaitEquals(1, () -> list.getAdapter().getItemCount());

        // The toolbar icon opens the add-friends screen.
        Activity add = Social.tapAndFollow(runner, ranking.findViewById(R.id.toolbar_menu_img));
        RecyclerView users = add.findViewById(R.id.add_friend_recycler);
        // Taps the follow button in the friend's row.
        Social.tapInRow(users, "跑友6005", R.id.concernelist_tx_bt);

        // the ranking hears of the follow and reloads
        AppRunner.awaitEquals("01", () -> placeOf(page(ranking, 0), "跑友6005"));
        // The friend's 400 kcal run, saved before the follow, is counted.
        assertEquals("400", kcalOf(page(ranking, 0), "跑友6005"));
    }
}
