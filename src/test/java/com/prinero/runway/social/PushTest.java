/*
 * Robolectric tests of push handling. Each test builds a push message from JSON and hands it
 * either to the notification click handler or to the message handler, both obtained from
 * PushAgent. It then checks which activities the app started or which toast it showed. The click
 * tests read started intents from the application's shadow, in the order that shadow hands them
 * back.
 */
package com.prinero.runway.social;

import android.app.Activity;
import android.content.Intent;

import com.prinero.runway.AppRunner;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.main.SplashActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tapped push notification opens the screen its message_type names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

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

    /** A message as the push channel delivers it: the body shown, the extra the app reads. */
    private static UMessage message(String displayType, String afterOpen, String extra) throws Exception {
        // The extra object is added only when one is given, so a null extra yields a message with
        // no extra key at all.
        return new UMessage(new JSONObject("{\"msg_id\":\"uu1\",\"display_type\":\"" + displayType + "\","
                + "\"body\":{\"after_open\":\"" + afterOpen + "\",\"ticker\":\"Runway\",\"title\":\"Runway\","
                + "\"text\":\"新消息\",\"custom\":\"今晚八点直播开始\"}"
                + (extra == null ? "" : ",\"extra\":" + extra) + "}"));
    }

    /** The user taps the notification. */
    private static void tap(UMessage msg) {
        // Calls the click handler the app registered directly, as a tap on the notification would.
        PushAgent.getInstance(AppRunner.app()).getNotificationClickHandler().handleMessage(AppRunner.app(), msg);
        // Runs queued work so any activity start is recorded before the test reads it.
        AppRunner.idle();
    }

    private static Intent nextStarted() {
        return Shadows.shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    @Test
    public void aCourseNoticeOpensTheCourse() throws Exception {
        Social.logIn("13911118001");
        // message_type 6 with id 1 names a course.
        tap(message("notification", "go_app", "{\"message_type\":\"6\",\"id\":\"1\"}"));

        // the app comes up with the course on top (the newest start comes first here)
        Intent course = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The id arrives as the string "1" in the extra and is passed on as the int extra key_int.
        assertEquals(1, course.getIntExtra("key_int", 0));
        // Starting the intent shows that the course screen loads the course the id names.
        runner.start(course);
        AppRunner.await(() -> runner.visibleTexts().contains("晨间燃脂跑"));
    }

    @Test
    public void aNoticeWithoutAScreenOnlyOpensTheApp() throws Exception {
        tap(message("notification", "go_app", null));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Without an extra only the splash screen starts, and no second intent follows.
        assertNull(nextStarted());
    }

    @Test
    public void aCustomMessageIsShownAsAToast() throws Exception {
        // A custom message goes to the message handler, not the click handler, and the toast shows
        // its body.custom text.
        PushAgent.getInstance(AppRunner.app()).getMessageHandler().handleMessage(AppRunner.app(),
                message("custom", "", null));
        AppRunner.awaitEquals("今晚八点直播开始", () -> ShadowToast.getTextOfLatestToast());
    }
}
