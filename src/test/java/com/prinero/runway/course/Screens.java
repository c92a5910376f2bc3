package com.prinero.runway.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinero.runway.AppRunner;
import com.prinero.runway.util.SPUtils;

import org.robolectric.Shadows;

import java.time.Duration;

/** Small helpers shared by the course tests. */
final class Screens {

    private Screens() {
    }

    /** Creates a user with a finished profile and saves its token, as a logged-in app has. */
    static long login(String phone) {
        long id = AppRunner.backend().createUser(phone, "secret1", true);
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        SPUtils.setDataSetType(AppRunner.app(), 1);
        return id;
    }

    /**
     * Posts to the backend through the app's loader as the screens do, and waits for the answer;
     * returns null on success, else the error message.
     */
    static String post(String path, java.util.Map<String, Object> params) throws InterruptedException {
        final java.util.concurrent.atomic.AtomicReference<String> result = new java.util.concurrent.atomic.AtomicReference<>();
        com.lib.http.load.HttpLoader.getInstance().post(path, params, new com.lib.http.callback.HttpCallback<String>() {
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            public void onSuccess(String data, int code, String msg) {
                result.set("");
            }

            public void onError(int code, Throwable e) {
                result.set(String.valueOf(e.getMessage()));
            }
        });
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return "".equals(result.get()) ? null : result.get();
    }

    static java.util.Map<String, Object> params(Object... kv) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Waits for the network while the main looper's clock runs, so lists get laid out. */
    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The row at position of the list rvId, as its screen lays it out (waited for). */
    static View row(View root, int rvId, int position) throws Exception {
        return AppRunner.row((RecyclerView) root.findViewById(rvId), position);
    }

    static View row(Activity a, int rvId, int position) throws Exception {
        return row(a.getWindow().getDecorView(), rvId, position);
    }

    /** Settles until the condition holds (true) or ms have passed (false). */
    static boolean until(java.util.concurrent.Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(100);
        }
        return true;
    }

    /** Whether the runner's screen comes to show the text (waiting for the network up to AppRunner.WAIT). */
    static boolean shows(final AppRunner runner, final String text) throws Exception {
        return until(() -> runner.visibleTexts().contains(text), AppRunner.WAIT);
    }

    /** Whether a toast with the text is shown (waiting for the network up to AppRunner.WAIT). */
    static boolean toasted(final String text) throws Exception {
        return until(() -> org.robolectric.shadows.ShadowToast.showedToast(text), AppRunner.WAIT);
    }

    /** The shown row, in any list with the id rvId, that holds the text. */
    static View rowWith(Activity a, int rvId, String text) {
        View row = rowWith(a.getWindow().getDecorView(), rvId, text);
        if (row == null) {
            throw new AssertionError("no row with " + text);
        }
        return row;
    }

    private static View rowWith(View v, int rvId, String text) {
        if (v instanceof RecyclerView && v.getId() == rvId && v.isShown()) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (holds(rv.getChildAt(i), text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View row = rowWith(g.getChildAt(i), rvId, text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean holds(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (holds(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts shown in a view and its children. */
    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The texts of page index of a screen's pager (its fragments in the order they were added). */
    static java.util.List<String> page(Activity a, int index) {
        return texts(((android.support.v7.app.AppCompatActivity) a).getSupportFragmentManager()
                .getFragments().get(index).getView());
    }

    static int count(View root, int rvId) {
        RecyclerView rv = root.findViewById(rvId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The next activity that a (or the application) started, or null. */
    static Intent started(Activity a) {
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(AppRunner.app()).getNextStartedActivity();
    }
}
