/*
 * Robolectric tests for the fans and follows lists and for another user's profile, using the same
 * class-wide backend and per-test reset. Each test first sets up relationships by calling the
 * backend directly as one user or the other. It then opens the screens from the My tab or by
 * intent. Finally it checks labels, counts and visibility in the UI against the follow list the
 * backend returns.
 */
package com.prinero.runway.social;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.home.friend.ConcernedAndFansActivity;
import com.prinero.runway.mvp.ui.my.other.OtherMedalListActivity;
import com.prinero.runway.mvp.ui.my.other.OtherPeopleInfoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The fans and follows lists, another user's profile, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    /** A seeded user (晨跑小王). */
    private static final long RUNNER = 10001;

    /**
     * Starts and tracks the activities so finish can close them after each test.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // Called before any test so every test uses the backend this returns.
        AppRunner.backend();
    }

    @After
    public void finish() {
        // The reset after each test removes the follows set up for it.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    @Test
    public void aFanIsFollowedBackFromTheFansList() throws Exception {
        long me = Social.logIn("13911114001");
        // The seeded user follows the new user, making them one fan and leaving them with no
        // follows.
        Social.as(RUNNER, "attentionFriends", "friend_ids", me);

        Activity main = Social.openMyTab(runner);
        assertEquals("1", Social.text(main, R.id.my_tv_fans_num));
        assertEquals("0", Social.text(main, R.id.my_tv_concerned_num));

        Activity fans = Social.tapAndFollow(runner, main.findViewById(R.id.my_ll_fans));
        assertEquals(ConcernedAndFansActivity.class, fans.getClass());
        RecyclerView list = fans.findViewById(R.id.concerned_fans_recycler);
        assertEquals("+ Follow", Social.textInRow(list, "晨跑小王", R.id.concerned_and_fans_tx_bt));

        Social.tapInRow(list, "晨跑小王", R.id.concerned_and_fans_tx_bt);
        AppRunner.awaitEquals("Following", () -> Social.textInRow(list, "晨跑小王", R.id.concerned_and_fans_tx_bt));
        // the My tab hears of it and reloads its counts
        AppRunner.awaitEquals("1", () -> Social.text(main, R.id.my_tv_concerned_num));
        JsonObject mine = Social.as(me, "fansConcernedMessage", "type", "2");
        assertEquals(RUNNER, mine.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void aFollowedUsersProfileShowsTheirFiguresAndUnfollowingTakesThemOffTheList() throws Exception {
        long me = Social.logIn("13911114002");
        // The new user follows the seeded user, so the profile opened below shows exactly one fan.
        Social.as(me, "attentionFriends", "friend_ids", RUNNER);

        Activity main = Social.openMyTab(runner);
        Activity follows = Social.tapAndFollow(runner, main.findViewById(R.id.my_ll_concerned));
        RecyclerView list = follows.findViewById(R.id.concerned_fans_recycler);
        assertEquals("Following", Social.textInRow(list, "晨跑小王", R.id.concerned_and_fans_tx_bt));

        Activity profile = Social.tapAndFollow(runner, Social.row(list, "晨跑小王"));
        assertEquals(OtherPeopleInfoActivity.class, profile.getClass());
        AppRunner.awaitEquals("晨跑小王", () -> Social.text(profile, R.id.my_username));
        assertEquals("1", Social.text(profile, R.id.my_tv_fans_num));
        assertEquals("已关注", Social.text(profile, R.id.my_head_concern));

        // unfollowing asks first
        profile.findViewById(R.id.my_head_concern).performClick();
        // Lets the confirmation dialog appear before it is confirmed.
        AppRunner.idle();
        Social.confirmDialog();
        AppRunner.awaitEquals("+ 关注", () -> Social.text(profile, R.id.my_head_concern));
        assertEquals("0", Social.text(profile, R.id.my_tv_fans_num));
        assertEquals(0, Social.as(me, "fansConcernedMessage", "type", "2").getAsJsonArray("data").size());
    }

    @Test
    public void unfollowingFromTheFollowsListRemovesTheRow() throws Exception {
        long me = Social.logIn("13911114003");
        // The long and the string concatenate to "10001,10002", following two users in one call.
        Social.as(me, "attentionFriends", "friend_ids", RUNNER + ",10002");

        Activity main = Social.openMyTab(runner);
        Activity follows = Social.tapAndFollow(runner, main.findViewById(R.id.my_ll_concerned));
        RecyclerView list = follows.findViewById(R.id.concerned_fans_recycler);
        AppRunner.awaitEquals(2, () -> list.getAdapter().getItemCount());

        Social.tapInRow(list, "划船达人", R.id.concerned_and_fans_tx_bt);
        Social.confirmDialog();
        AppRunner.awaitEquals(1, () -> list.getAdapter().getItemCount());
        AppRunner.await(() -> Social.withText(list, "划船达人") == null);
        // The My tab's follows count drops from 2 to 1.
        AppRunner.awaitEquals("1", () -> Social.text(main, R.id.my_tv_concerned_num));
    }

    @Test
    public void anEmptyFansListShowsItsHint() throws Exception {
        Social.logIn("13911114004");
        Activity main = Social.openMyTab(runner);
        Activity fans = Social.tapAndFollow(runner, main.findViewById(R.id.my_ll_fans));
        AppRunner.awaitEquals(View.VISIBLE, () -> fans.findViewById(R.id.concerned_fans_empty_tv).getVisibility());
        assertEquals(View.GONE, fans.findViewById(R.id.concerned_fans_recycler).getVisibility());
    }

    @Test
    public void aProfileWithMedalsOpensTheirMedalList() throws Exception {
        Social.logIn("13911114005");
        // A second user whose profile is viewed rather than logged in as.
        long other = AppRunner.backend().createUser("13911114006", "secret1", true);
        // they run 12 km: the distance medals come with it
        Social.as(other, "addSportData", "sport_type", 1, "total_kilometer", 12.0, "total_time", 3600, "total_kcal", 700);

        // The profile takes the user id as an int extra, hence the cast from the long id.
        Activity profile = runner.start(new android.content.Intent(AppRunner.app(), OtherPeopleInfoActivity.class)
                .putExtra("intent_ok", (int) other));
        AppRunner.awaitEquals("跑友4006", () -> Social.text(profile, R.id.my_username));
        assertEquals("12.0", Social.text(profile, R.id.otherp_k));
        // 3600 seconds shows as one hour.
        assertEquals("01:00:00", Social.text(profile, R.id.otherp_time));
        // With sport data present, the no-data view stays hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.data_null).getVisibility());

        Activity medals = Social.tapAndFollow(runner, profile.findViewById(R.id.otherp_medal_ll));
        assertEquals(OtherMedalListActivity.class, medals.getClass());
        assertEquals("跑友4006", Social.text(medals, R.id.other_medal_name));
        Social.row((RecyclerView) medals.findViewById(R.id.other_medal_rlv), "十公里");
    }
}
