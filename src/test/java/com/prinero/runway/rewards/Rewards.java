package com.prinero.runway.rewards;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.bean.home.AddSportDataResultInfo;
import com.prinero.runway.util.SPUtils;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertNotNull;

/** Shared steps of the rewards tests: a logged-in user, saved runs, finding views. */
final class Rewards {

    private Rewards() {
    }

    /** A new user with a finished profile whose token is saved, as after a login. */
    static long logIn(String phone) {
        return as(AppRunner.backend().createUser(phone, "secret1", true));
    }

    /** Logs in an existing (e.g. seeded) user. */
    static long as(long id) {
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        SPUtils.setDataSetType(AppRunner.app(), 1);
        return id;
    }

    /** Saves a run through the app's API as the run screens do when a workout ends. */
    static void saveRun(long userId, int sportType, double km, int seconds, float kcal) throws Exception {
        saveRun(userId, sportType, km, seconds, kcal, 0);
    }

    /** As saveRun, for a run that started daysAgo days before now. */
    static void saveRun(long userId, int sportType, double km, int seconds, float kcal, int daysAgo) throws Exception {
        final AtomicReference<Object> done = new AtomicReference<>();
        // it starts now: the server files a run under the day (week) it started in, so a run that
        // ended now would fall on yesterday just after midnight
        long start = System.currentTimeMillis() / 1000 - daysAgo * 86400L;
        ApiUtil.getInstance().addSportData(new Observer<AddSportDataResultInfo>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(AddSportDataResultInfo o) {
                done.set(o);
            }

            public void onError(Throwable e) {
                done.set(e);
            }

            public void onComplete() {
            }
        }, userId, sportType, 0, km, seconds, kcal, 1000, "", "", "", "", 0, 0, 0, 0, 0,
                start, start + seconds, 1, 0, "", "", "");
        AppRunner.await(() -> done.get() != null);
        if (done.get() instanceof Throwable) {
            throw new AssertionError("saving the run failed", (Throwable) done.get());
        }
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

    /** Taps the row that shows this text as a user would. */
    static void clickRow(RecyclerView rv, String text) throws Exception {
        row(rv, text).performClick();
        AppRunner.idle();
    }

    /** Taps the view with this id inside the row that shows this text. */
    static void clickInRow(RecyclerView rv, String text, int id) throws Exception {
        View v = row(rv, text);
        View target = v.getId() == id ? v : v.findViewById(id);
        assertNotNull(target);
        target.performClick();
        AppRunner.idle();
    }

    /** Taps the row at this position as a user would. */
    static void clickRow(RecyclerView rv, int position) throws Exception {
        AppRunner.row(rv, position).performClick();
        AppRunner.idle();
    }
}
