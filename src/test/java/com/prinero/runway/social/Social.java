package com.prinero.runway.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.SPUtils;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Shared steps of the social tests: users, what other users do from their phones, screens. */
final class Social {

    private Social() {
    }

    /** A new user with a finished profile whose token is saved on this phone, as after a login. */
    static long logIn(String phone) {
        long id = AppRunner.backend().createUser(phone, "secret1", true);
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        SPUtils.setDataSetType(AppRunner.app(), 1);
        return id;
    }

    /** A call another user's phone makes (form fields as name, value pairs); the reply's JSON. */
    static JsonObject as(long userId, String route, Object... form) throws Exception {
        StringBuilder body = new StringBuilder("user_id=" + userId);
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(form[i + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.backend().baseUrl() + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + AppRunner.backend().tokenFor(userId));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject();
    }

    /** Starts the app from the launcher, follows the splash to the main screen, opens the My tab. */
    static Activity openMyTab(AppRunner runner) throws Exception {
        // the service is shared through a static field: each run binds its own
        TreadmillValue.bluetoothTreadmillService = null;
        runner.launch();
        Activity main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);
        AppRunner.idle();
        // the tab shows the profile once it has come in (a tap before it finds no profile to hand on)
        AppRunner.await(() -> !text(main, R.id.my_username).isEmpty());
        return main;
    }

    /** Taps a view as a user would and lets the app start what it starts. */
    static Activity tapAndFollow(AppRunner runner, View v) throws Exception {
        v.performClick();
        AppRunner.idle();
        Activity next = runner.follow(AppRunner.WAIT);
        assertNotNull("the tap started no screen", next);
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows this text, as its screen lays it out (waited for). */
    static View row(RecyclerView rv, String text) throws Exception {
        AppRunner.until(() -> AppRunner.scrollUntil(rv, () -> withText(rv, text) != null), AppRunner.WAIT);
        View v = withText(rv, text);
        assertNotNull("no row showing " + text + " (the list is " + rv.getWidth() + "x" + rv.getHeight() + " px)", v);
        while (v.getParent() != rv) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The text of the view with this id in the row that shows this text. */
    static String textInRow(RecyclerView rv, String text, int id) throws Exception {
        return ((TextView) row(rv, text).findViewById(id)).getText().toString();
    }

    /** Taps the view with this id in the row that shows this text. */
    static void tapInRow(RecyclerView rv, String text, int id) throws Exception {
        row(rv, text).findViewById(id).performClick();
        AppRunner.idle();
    }

    /** The newest showing dialog that holds a view with this id (waited for). */
    static Dialog dialogWith(int id) throws Exception {
        Dialog[] found = new Dialog[1];
        AppRunner.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Confirms the newest dialog that is showing (its positive button). */
    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    /** The next activity started from this one or from the application, or null. */
    static Intent started(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(AppRunner.app()).getNextStartedActivity();
    }
}
