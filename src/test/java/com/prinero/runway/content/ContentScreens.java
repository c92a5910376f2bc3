package com.prinero.runway.content;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.mvp.ui.college.fragment.CollegeFragment;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.SPUtils;

import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Shared steps of the content tests: a logged-in start, the college tab, lists, web bridges. */
final class ContentScreens {

    static final String PHONE = "13922223333";

    private ContentScreens() {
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
        TreadmillValue.bluetoothTreadmillService = null;
        runner.launch();
        Activity main = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, main.getClass());
        // the profile has come in (the web pages' bridge answers from it)
        AppRunner.await(() -> !text(main, R.id.my_username).isEmpty());
        return main;
    }

    /**
     * The former College tab: MainActivity no longer has it, so it is put over the main screen
     * the way the tab sat in it (the fragment of the main activity's fragment manager).
     */
    static CollegeFragment openCollege(Activity main) throws InterruptedException {
        CollegeFragment college = new CollegeFragment();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, college).commitNow();
        AppRunner.settle(1500);
        return college;
    }

    /** The next activity started from this one or the application of this class, or null. */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null
                || (next = Shadows.shadowOf(AppRunner.app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Starts the activity that the app asked for last from this screen (it must be of cls). */
    static Activity follow(AppRunner runner, Activity from, Class<? extends Activity> cls) throws Exception {
        Intent next = started(from, cls);
        assertNotNull("expected " + cls.getSimpleName() + " to be started", next);
        Activity a = runner.start(next);
        AppRunner.settle(1200);
        return a;
    }

    /** The row's view, as the screen lays the list out. */
    static View row(RecyclerView list, int position) throws Exception {
        return AppRunner.row(list, position);
    }

    /** The texts of the view with this id in each row of the list. */
    static List<String> column(RecyclerView list, int id) throws Exception {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<?> a = list.getAdapter();
        // a "load more" row is no row of the list (and goes once the next page has come in)
        int n = a instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) a).getData().size() : a.getItemCount();
        for (int i = 0; i < n; i++) {
            View v = row(list, i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    static String loadedUrl(WebView web) {
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Calls a method of the object that the page reaches as window[name], the way the page's
     * script would (only methods marked @JavascriptInterface are reachable from a page).
     */
    static Object callJs(WebView web, String name, String method, Object... args) throws Exception {
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface(name);
        assertNotNull("no bridge " + name, bridge);
        for (Class<?> c = bridge.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length
                        && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    m.setAccessible(true);
                    return m.invoke(bridge, args);
                }
            }
        }
        throw new AssertionError("page cannot call " + name + "." + method);
    }
}
