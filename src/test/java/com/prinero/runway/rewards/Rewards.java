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
        final AtomicReference<Object> done = new AtomicReference<>();
        long end = System.currentTimeMillis() / 1000;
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
                end - seconds, end, 1, 0, "", "", "");
        long until = System.currentTimeMillis() + 8000;
        while (done.get() == null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            AppRunner.idle();
        }
        assertNotNull(done.get());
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

    /** Lays out a list so that its rows are bound (Robolectric draws nothing by itself). */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    /** Taps the row that shows this text as a user would. */
    static void clickRow(RecyclerView rv, String text) {
        laidOut(rv);
        View v = withText(rv, text);
        assertNotNull("no row showing " + text, v);
        while (v.getParent() != rv) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRunner.idle();
    }

    /** Taps the view with this id inside the row that shows this text. */
    static void clickInRow(RecyclerView rv, String text, int id) {
        laidOut(rv);
        View v = withText(rv, text);
        assertNotNull("no row showing " + text, v);
        while (v.getParent() != rv) {
            v = (View) v.getParent();
        }
        View target = v.getId() == id ? v : v.findViewById(id);
        assertNotNull(target);
        target.performClick();
        AppRunner.idle();
    }

    /** Taps the row at this position as a user would. */
    static void clickRow(RecyclerView rv, int position) {
        laidOut(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        h.itemView.performClick();
        AppRunner.idle();
    }
}
