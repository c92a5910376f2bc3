package com.prinero.runway.machines;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.runway.AppRunner;
import com.prinero.runway.util.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the machine tests do again and again: log in, find views, let time pass. */
final class Steps {

    private Steps() {
    }

    /** A user with a finished profile, logged in as the app keeps it. */
    static long login(String phone) {
        long id = AppRunner.backend().createUser(phone, "secret1", true);
        SPUtils.setUserId(AppRunner.app(), id);
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        SPUtils.setDataSetType(AppRunner.app(), 1);
        return id;
    }


    /**
     * Lets time pass on the main looper (the devices' clocks, the app's timers) in small steps,
     * with some real time for network replies and background threads, until the condition holds
     * (at least maxVirtualMs of that time and AppRunner.WAIT of real time).
     */
    static boolean until(Callable<Boolean> condition, long maxVirtualMs) throws Exception {
        long passed = 0;
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (passed <= maxVirtualMs || System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(10);
            AppRunner.idleFor(100);
            passed += 100;
        }
        return Boolean.TRUE.equals(condition.call());
    }

    /** Lets a long stretch of device and app time pass, half a second at a time. */
    static void run(long ms) throws Exception {
        for (long passed = 0; passed < ms; passed += 500) {
            Thread.sleep(2);
            AppRunner.idleFor(500);
        }
    }

    /** Lets ms of device and app time pass. */
    static void pass(long ms) throws Exception {
        for (long passed = 0; passed <= ms; passed += 100) {
            Thread.sleep(10);
            AppRunner.idleFor(100);
        }
    }

    /** Waits in real time for network replies while idling the main looper. */
    static boolean settle(Callable<Boolean> condition, long maxRealMs) throws Exception {
        long end = System.currentTimeMillis() + maxRealMs;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(50);
            AppRunner.idleFor(50);
        }
        return Boolean.TRUE.equals(condition.call());
    }

    /** Every fragment of the activity, nested ones included. */
    static List<Fragment> fragments(Activity activity) {
        List<Fragment> out = new ArrayList<>();
        collect(((FragmentActivity) activity).getSupportFragmentManager(), out);
        return out;
    }

    private static void collect(FragmentManager fm, List<Fragment> out) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            out.add(f);
            collect(f.getChildFragmentManager(), out);
        }
    }

    /** The fragment of this class whose "type" argument is type (null: any). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Activity activity, Class<T> cls, String type) {
        for (Fragment f : fragments(activity)) {
            if (cls.isInstance(f) && (type == null
                    || (f.getArguments() != null && type.equals(f.getArguments().getString("type"))))) {
                return (T) f;
            }
        }
        return null;
    }

    /** The row views the list shows, as its screen lays it out (waited for while it has rows to show). */
    static List<View> rows(RecyclerView list) throws Exception {
        AppRunner.until(() -> list.getAdapter() == null || list.getAdapter().getItemCount() == 0
                || list.getChildCount() > 0, AppRunner.WAIT);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The first RecyclerView under the view. */
    static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = recycler(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** A call of the app's Retrofit stack, as the logged-in user, waited for; the reply or null. */
    static <T> T call(java.util.function.Consumer<Observer<T>> request) throws Exception {
        final AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new Observer<T>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(T t) {
                out.set(t);
            }

            public void onError(Throwable e) {
                out.set(e);
            }

            public void onComplete() {
                if (out.get() == null) {
                    out.set(Boolean.TRUE);
                }
            }
        });
        settle(() -> out.get() != null, AppRunner.WAIT);
        Object r = out.get();
        return r instanceof Throwable || r == Boolean.TRUE ? null : (T) r;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert dialog on screen. */
    static void pressDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        // The dialog hands the click to its listener through the main looper.
        AppRunner.idle();
    }

    /** A request of the app's HttpLoader stack, as the logged-in user, waited for; the reply or null. */
    static <T> T loader(com.lib.http.bean.BaseReq req, final Class<T> type) throws Exception {
        final AtomicReference<Object> out = new AtomicReference<>();
        com.lib.http.load.HttpLoader.getInstance().post(req, new TypedCallback<T>(type) {
            public void onSubscribe(Disposable d) {
            }

            public void onSuccess(T data, int code, String msg) {
                out.set(data == null ? Boolean.TRUE : data);
            }

            public void onError(int code, Throwable ex) {
                out.set(ex);
            }
        });
        settle(() -> out.get() != null, AppRunner.WAIT);
        Object r = out.get();
        return type.isInstance(r) ? type.cast(r) : null;
    }

    /** A callback whose reply type is given, not read from its own type argument. */
    abstract static class TypedCallback<T> extends com.lib.http.callback.HttpCallback<T> {
        private final Class<T> mType;

        TypedCallback(Class<T> type) {
            mType = type;
        }

        @Override
        public java.lang.reflect.Type getType() {
            return mType;
        }
    }

    /**
     * On a phone the wall clock and the uptime clock run together; under Robolectric only the
     * uptime clock follows the main looper, while RxJava times its periodic ticks by the wall
     * clock. This gives the main-thread scheduler the looper's clock, so intervals on it tick at
     * their period however fast the test lets time pass.
     */
    static void useLooperClockForMainThreadScheduler() {
        final io.reactivex.Scheduler handler = io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper());
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(s -> new LooperClockScheduler(handler));
    }

    static void resetMainThreadScheduler() {
        io.reactivex.android.plugins.RxAndroidPlugins.reset();
    }

    private static final class LooperClockScheduler extends io.reactivex.Scheduler {
        private final io.reactivex.Scheduler mHandler;

        LooperClockScheduler(io.reactivex.Scheduler handler) {
            mHandler = handler;
        }

        @Override
        public long now(java.util.concurrent.TimeUnit unit) {
            return unit.convert(android.os.SystemClock.uptimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            final Worker worker = mHandler.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, java.util.concurrent.TimeUnit unit) {
                    return worker.schedule(run, delay, unit);
                }

                @Override
                public long now(java.util.concurrent.TimeUnit unit) {
                    return LooperClockScheduler.this.now(unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
