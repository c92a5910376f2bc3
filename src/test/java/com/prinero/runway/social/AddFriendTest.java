/*
 * Robolectric tests that drive the add-friend flows through the app's real activities against a
 * fake backend shared by the class. Each test logs in with its own phone number and navigates or
 * starts an activity. It then taps rows and waits with AppRunner's await helpers for the
 * asynchronous list updates. The UI result is then cross-checked against the follow list read
 * straight from the backend. Every activity the runner started is finished after each test and the
 * backend is reset, so no test sees another's follows.
 */
package com.prinero.runway.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.home.friend.AddFriendActivity;
import com.prinero.runway.mvp.ui.home.friend.ConcernsListActivity;
import com.prinero.runway.mvp.ui.home.friend.ContactsActivity;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.mvp.ui.my.ranking.FriendRankingActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Adding friends from the recommended users, a search, and the phone's contacts (SMS invite). */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    /**
     * Starts the activities the tests open and keeps them so finish can close them all.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // Called before any test so every test in the class runs against the backend this returns.
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Activities are closed before the reset, and the reset wipes the follows each test
        // creates.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /** My tab -> friends' ranking -> its add-friend button. */
    private Activity openAddFriend() throws Exception {
        // Each hop asserts its activity class, so a wrong navigation fails at the step that went
        // astray instead of later on a missing view.
        Activity main = Social.openMyTab(runner);
        Activity ranking = Social.tapAndFollow(runner, main.findViewById(R.id.my_fragment_ranking));
        assertEquals(FriendRankingActivity.class, ranking.getClass());
        Activity add = Social.tapAndFollow(runner, ranking.findViewById(R.id.toolbar_menu_img));
        assertEquals(AddFriendActivity.class, add.getClass());
        return add;
    }

    @Test
    public void aRecommendedUserIsFollowedAndFoundAgainBySearch() throws Exception {
        // The returned id is what the backend checks below query as.
        long me = Social.logIn("13911115001");
        Activity add = openAddFriend();
        RecyclerView list = add.findViewById(R.id.add_friend_recycler);
        assertEquals("+ 关注", Social.textInRow(list, "晨跑小王", R.id.concernelist_tx_bt));

        Social.tapInRow(list, "晨跑小王", R.id.concernelist_tx_bt);
        // followed users leave the recommendations
        AppRunner.await(() -> Social.withText(list, "晨跑小王") == null);
        assertEquals(1, Social.as(me, "fansConcernedMessage", "type", "2").getAsJsonArray("data").size());

        ((EditText) add.findViewById(R.id.add_friend_search_et)).setText("13900000001");
        add.findViewById(R.id.add_friend_search_bt).performClick();
        AppRunner.awaitEquals(1, () -> list.getAdapter().getItemCount());
        assertEquals("已关注", Social.textInRow(list, "晨跑小王", R.id.concernelist_tx_bt));

        // unfollowing asks first
        Social.tapInRow(list, "晨跑小王", R.id.concernelist_tx_bt);
        // Unfollow first opens a confirmation, so without confirming it the label would never
        // change back.
        Social.confirmDialog();
        AppRunner.awaitEquals("+ 关注", () -> Social.textInRow(list, "晨跑小王", R.id.concernelist_tx_bt));
        assertEquals(0, Social.as(me, "fansConcernedMessage", "type", "2").getAsJsonArray("data").size());
    }

    @Test
    public void phoneContactsWhoJoinedAreFollowedAndTheOthersInvitedBySms() throws Exception {
        long me = Social.logIn("13911115002");
        // Contacts are installed before the activity opens so the list reads them on load.
        PhoneContacts.install();
        // as the phone book holds them: 晨跑小王's number with the country code, a friend not on the app
        PhoneContacts.add("小王", "+86 139-0000-0001");
        PhoneContacts.add("张三", "138 0000 1234");
        // Granted on the application up front, so the contacts screen reads the phone book without
        // a refusal path.
        Shadows.shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity add = openAddFriend();
        Activity contacts = Social.tapAndFollow(runner, add.findViewById(R.id.add_friend_contacts_ll));
        assertEquals(ContactsActivity.class, contacts.getClass());
        RecyclerView list = contacts.findViewById(R.id.recyclerView);

        // joined: the user's nick name, the name in the phone book, a follow button
        AppRunner.awaitEquals("小王", () -> Social.textInRow(list, "晨跑小王", R.id.tv_contact_phone));
        assertEquals("+ 关注", Social.textInRow(list, "晨跑小王", R.id.tv_follow));
        Social.tapInRow(list, "晨跑小王", R.id.tv_follow);
        AppRunner.awaitEquals("已关注", () -> Social.textInRow(list, "晨跑小王", R.id.tv_follow));
        // 10001 is the seeded user's id, matching the phone book entry "+86 139-0000-0001" once
        // the country code and dashes are dropped.
        assertEquals(10001L, Social.as(me, "fansConcernedMessage", "type", "2").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsLong());

        // not joined: an invitation by SMS to the number in the phone book
        Social.tapInRow(list, "张三", R.id.tv_invite);
        Intent sms = Social.started(contacts);
        assertNotNull(sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // "138 0000 1234" from the phone book arrives with its spaces removed.
        assertEquals(Uri.parse("smsto:13800001234"), sms.getData());
        // The body carries the sender's default nick name, which ends in the last four digits of
        // their number (…5002).
        assertTrue(sms.getStringExtra("sms_body").contains("跑友5002"));
    }

    @Test
    public void withoutTheContactsPermissionNothingIsRead() throws Exception {
        Social.logIn("13911115003");
        PhoneContacts.install();
        PhoneContacts.add("小王", "13900000001");

        // Started directly, with no permission granted beforehand.
        Activity contacts = runner.start(new Intent(AppRunner.app(), ContactsActivity.class));
        // the system asks; the user refuses
        Shadows.shadowOf(contacts).getLastRequestedPermission();
        // The request goes through the fragment tagged "RxPermissionsFragment", so the test
        // answers it itself with a denial.
        android.app.Fragment asking = contacts.getFragmentManager().findFragmentByTag("RxPermissionsFragment");
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AppRunner.awaitEquals("权限拒绝", () -> ShadowToast.getTextOfLatestToast());
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // After the refusal, no row appears for the contact's matching user.
        assertNull(Social.withText(list, "晨跑小王"));
    }

    @Test
    public void theProfileSetupsLastStepFollowsEveryRecommendedUserAtOnce() throws Exception {
        long me = Social.logIn("13911115004");
        Activity step = runner.start(new Intent(AppRunner.app(), ConcernsListActivity.class));
        RecyclerView list = step.findViewById(R.id.concerns_recycler);
        // This screen labels its button "+ Follow", unlike the add-friend list's label.
        AppRunner.awaitEquals("+ Follow", () -> Social.textInRow(list, "划船达人", R.id.concernelist_tx_bt));

        step.findViewById(R.id.concernelist_bt_allfollow).performClick();
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] main = new Intent[1];
        AppRunner.await(() -> (main[0] = Social.started(step)) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertTrue(step.isFinishing());
        // Three follows reach the backend from the single tap.
        assertEquals(3, Social.as(me, "fansConcernedMessage", "type", "2").getAsJsonArray("data").size());
    }
}
