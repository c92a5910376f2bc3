/*
 * Robolectric tests of the profile screen reached from the My tab. They type into the name field,
 * pick interests on a second screen, answer the gallery pick with a generated image and press
 * save. They then read the profile back from the server through Social.as. The backend comes up
 * once for the class, and after each test every started activity is closed and the backend is
 * reset.
 */
package com.prinero.runway.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.personal.InterestActivity;
import com.prinero.runway.mvp.ui.my.personal.PersonalInfoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the profile (name, interests, avatar) from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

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

    /** A photo in the phone's gallery. */
    private static File photo() throws Exception {
        // Written to the app's cache directory so the pick result can point at it with a file Uri.
        File f = new File(AppRunner.app().getCacheDir(), "me.png");
        // A 64 by 64 image in one colour, saved as PNG at full quality, gives the upload a real
        // file to send.
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void tapText(RecyclerView list, String text) throws Exception {
        // The grid fills only after its data arrives, so the test waits for the row before tapping
        // it.
        AppRunner.await(() -> Social.withText(list, text) != null);
        Social.withText(list, text).performClick();
        // Lets the tap's handlers run before the next tap or check.
        AppRunner.idle();
    }

    @Test
    public void theNameInterestsAndAvatarAreSaved() throws Exception {
        long me = Social.logIn("13911119001");
        Activity main = Social.openMyTab(runner);
        Activity info = Social.tapAndFollow(runner, main.findViewById(R.id.ll_personal_info));
        assertEquals(PersonalInfoActivity.class, info.getClass());
        EditText name = info.findViewById(R.id.personal_ed_username);
        // A new user's generated name is filled in as the starting value.
        assertEquals("跑友9001", name.getText().toString());
        name.setText("清晨跑者");

        // the screen asks for the interests it offers as it opens: a tap before they come opens none
        AppRunner.await(() -> ReflectionHelpers.getField(info, "mInterestList") != null);
        Activity interests = Social.tapAndFollow(runner, info.findViewById(R.id.person_select_interest));
        assertEquals(InterestActivity.class, interests.getClass());
        RecyclerView grid = interests.findViewById(R.id.rlv_interest);
        tapText(grid, "跑步");
        tapText(grid, "骑行");
        // The confirm button closes the interest screen and returns the choice to the profile
        // screen.
        interests.findViewById(R.id.setting_bt).performClick();
        AppRunner.await(() -> interests.isFinishing());
        // Each chosen interest is shown after three spaces, in the order it was tapped.
        assertEquals("   跑步   骑行", Social.text(info, R.id.personal_tv_interest));

        // the avatar comes from the gallery
        info.findViewById(R.id.personal_head_icon).performClick();
        // The head icon opens a dialog; its dialog_pic item starts the gallery pick.
        Social.dialogWith(R.id.dialog_pic).findViewById(R.id.dialog_pic).performClick();
        AppRunner.idle();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with RESULT_OK and the PNG's file Uri, as the gallery would.
        Shadows.shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));

        // The toolbar menu saves the profile. The upload request and the stored head_img path are
        // checked below.
        info.findViewById(R.id.toolbar_menu).performClick();
        AppRunner.awaitEquals("保存成功", () -> ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertTrue(AppRunner.backend().requests().contains("POST /api/app/uploadFile"));

        JsonObject saved = Social.as(me, "ownMessage").getAsJsonObject("data");
        assertEquals("清晨跑者", saved.get("nick_name").getAsString());
        // Labels come back in the order they were chosen.
        assertEquals("跑步", saved.getAsJsonArray("label").get(0).getAsJsonObject().get("label_name").getAsString());
        assertEquals("骑行", saved.getAsJsonArray("label").get(1).getAsJsonObject().get("label_name").getAsString());
        assertTrue(saved.get("head_img").getAsString().contains("/upload/"));
        // the My tab shows the new name
        AppRunner.awaitEquals("清晨跑者", () -> Social.text(main, R.id.my_username));
    }

    @Test
    public void aLongNameIsCutToTwelveCharacters() throws Exception {
        Social.logIn("13911119003");
        Activity main = Social.openMyTab(runner);
        Activity info = Social.tapAndFollow(runner, main.findViewById(R.id.ll_personal_info));
        EditText name = info.findViewById(R.id.personal_ed_username);
        name.setText("清晨五点半出门跑步的跑者们");
        // The field holds at most twelve characters, so the thirteen typed lose the last one.
        assertEquals("清晨五点半出门跑步的跑者", name.getText().toString());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        long me = Social.logIn("13911119002");
        Activity main = Social.openMyTab(runner);
        // The head image on the My tab opens the same profile screen as the info row.
        Activity info = Social.tapAndFollow(runner, main.findViewById(R.id.my_head_image));
        ((EditText) info.findViewById(R.id.personal_ed_username)).setText("");

        info.findViewById(R.id.toolbar_menu).performClick();
        AppRunner.awaitEquals("昵称不能为空", () -> ShadowToast.getTextOfLatestToast());
        // The screen stays open so the name can be corrected.
        assertFalse(info.isFinishing());
        // The server still has the generated name, so nothing was saved.
        assertEquals("跑友9002", Social.as(me, "ownMessage").getAsJsonObject("data").get("nick_name").getAsString());
    }
}
