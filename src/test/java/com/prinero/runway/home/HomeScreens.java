package com.prinero.runway.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.SPUtils;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

/** Shared steps of the main-screen tests: a logged-in start, finding and tapping views. */
final class HomeScreens {

    static final String PHONE = "13911112222";

    private HomeScreens() {
    }

    /** A user with a finished profile whose token is saved, as after a login. */
    static long logIn() {
        long id = AppRunner.backend().createUser(PHONE, "secret1", true);
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        SPUtils.setDataSetType(AppRunner.app(), 1);
        return id;
    }

    /** Starts the app from the launcher and follows the splash to the main screen. */
    static Activity openMain(AppRunner runner) throws Exception {
        // the service is shared through a static field: each run binds its own
        TreadmillValue.bluetoothTreadmillService = null;
        runner.launch();
        Activity main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        AppRunner.settle(1500);
        return main;
    }

    /** Lets the main looper's clock run on (delayed posts such as polling) while replies arrive. */
    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next activity started from this one with this action (earlier ones are passed over). */
    static android.content.Intent started(Activity from, String action) {
        android.content.Intent next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** The next activity started from this one or the application of this class, or null. */
    static android.content.Intent started(Activity from, Class<? extends Activity> cls) {
        android.content.Intent next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null
                || (next = Shadows.shadowOf(AppRunner.app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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

    /** The newest dialog that is showing and holds a view with this id, or null. */
    static Dialog shownDialogWith(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }
}
