package com.prinero.runway;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.lib.utils.view.ClickUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import runway.stubserver.BackendServer;

/**
 * Runs the app under Robolectric as Android would: the backend replacement on a loopback port
 * (once per JVM, before MyApplication reads the hosts), then the manifest's launcher activity and
 * each activity that the app starts after it, with the main looper running.
 */
public final class AppRunner {

    /** The bound of every wait for something the app does: generous, for a busy machine. */
    public static final long WAIT = 60000;

    private static BackendServer server;

    /** The runner of the running test: the static waits let it keep the activities as Android does. */
    private static AppRunner active;

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<Activity> resumed = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();
    private final MessageQueue.IdleHandler reaper = () -> {
        reap();
        return true;
    };
    private Activity current;
    private boolean servicesRegistered;
    private boolean busy;

    /**
     * A new process starts with fresh statics; tests share one, so the click throttles that the
     * app keeps in statics (ButterKnife's and ClickUtil's) are reset for each run.
     */
    public AppRunner() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field map = ClickUtil.class.getDeclaredField("mViewRepeatClickMap");
            map.setAccessible(true);
            ((Map<?, ?>) map.get(null)).clear();
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        active = this;
    }

    /** Starts the backend replacement once and points the host setting at it on each call. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("runway.port", 0));
        }
        // each Robolectric sandbox (another graphics mode, say) has its own replacement
        String root = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("runway.api_host", server.baseUrl());
        System.setProperty("runway.weather_host", root + "weather/");
        System.setProperty("runway.baike_host", root + "baike/");
        System.setProperty("runway.socket_host", server.socketUrl());
        System.setProperty("runway.wx_host", root);
        return server;
    }

    public static Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Android creates a bound service and hands its binder to the caller; Robolectric does not,
     * so each service that the manifest declares is created here and its binder registered.
     */
    @SuppressWarnings("unchecked")
    private static void registerServices() throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) return;
        for (ServiceInfo si : info.services) {
            Class<?> cls = Class.forName(si.name);
            if (!Service.class.isAssignableFrom(cls)) continue;
            Intent intent = new Intent(app(), cls);
            Service service = Robolectric.buildService((Class<? extends Service>) cls, intent).create().get();
            IBinder binder = service.onBind(intent);
            if (binder != null) {
                Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                        intent, new ComponentName(app(), cls), binder);
            }
        }
    }

    /** Launches the activity that the manifest marks MAIN/LAUNCHER. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        return start(new Intent(main).setClassName(app(), name));
    }

    /**
     * Creates, starts and resumes the activity that the intent names over the current one, which is
     * paused before and stopped after, as Android does; then draws the new screen.
     */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        if (!servicesRegistered) {
            registerServices();
            servicesRegistered = true;
            Looper.getMainLooper().getQueue().addIdleHandler(reaper);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = top();
        Activity created;
        busy = true;
        try {
            if (below != null && resumed.remove(below.get())) below.pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            resumed.add(c.get());
            current = created = c.get();
            if (below != null && stopped.add(below.get())) below.stop();
        } finally {
            busy = false;
        }
        idle();
        draw();
        // the started one, even when it has finished at once (as a screen that only hands on does)
        return created;
    }

    /** The activity on top (the one that the user sees). */
    public Activity current() {
        reap();
        return current;
    }

    private ActivityController<? extends Activity> top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) return controllers.get(i);
        }
        return null;
    }

    /**
     * Android destroys an activity that called finish(); when it was on top, the one under it
     * comes back (restarted and resumed) first.
     */
    private void reap() {
        if (busy) return;
        busy = true;
        try {
            // what is already due runs first: Android destroys once its queue is idle
            ShadowLooper.idleMainLooper();
            for (int i = controllers.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = controllers.get(i);
                Activity a = c.get();
                if (!a.isFinishing() || a.isDestroyed()) continue;
                if (resumed.remove(a)) c.pause();
                if (c == top()) {
                    for (int j = i - 1; j >= 0; j--) {
                        ActivityController<? extends Activity> under = controllers.get(j);
                        if (under.get().isDestroyed() || under.get().isFinishing()) continue;
                        if (stopped.remove(under.get())) under.restart();
                        if (resumed.add(under.get())) under.resume();
                        break;
                    }
                }
                if (stopped.add(a)) c.stop();
                c.destroy();
            }
            ActivityController<? extends Activity> top = top();
            if (top != null) current = top.get();
        } finally {
            busy = false;
        }
    }

    /** Runs what is due on the main looper; an activity that has finished is then destroyed. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
        if (active != null) active.reap();
    }

    /** Lets the main looper's clock run on by ms (timers, frames), then as idle(). */
    public static void idleFor(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (active != null) active.reap();
    }

    /**
     * Waits, letting real time pass for network replies and background threads and the main
     * looper's clock with it, until the condition holds or maxMillis of real time have passed;
     * the current screen is then drawn. Whether the condition held.
     */
    public static boolean until(Callable<Boolean> condition, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        boolean held;
        while (!(held = holds(condition)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idleFor(50);
        }
        if (active != null && active.current != null) active.draw();
        return held;
    }

    /** Whether the condition holds now; one that cannot be told yet (what it reads is not there) does not. */
    private static boolean holds(Callable<Boolean> condition) throws Exception {
        try {
            return Boolean.TRUE.equals(condition.call());
        } catch (RuntimeException | AssertionError notYet) {
            return false;
        }
    }

    /**
     * Lets real time pass for network replies and the main looper's clock advance, until the app
     * starts another activity (which is then launched and returned) or the time is up.
     */
    public Activity follow(long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
            if (next == null && current != null) {
                next = Shadows.shadowOf(current).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            Thread.sleep(50);
            idleFor(250);
        }
        return null;
    }

    /**
     * Whether an HTTP call of the app is on its way: one that OkHttp runs on its own thread, or one
     * that a background (Rx) thread runs and waits for.
     */
    public static boolean callsInFlight() {
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey().getName().startsWith("OkHttp http")
                || Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("okhttp3.RealCall")));
    }

    /** Waits up to maxMillis of real time (network) while idling the main looper. */
    public static void settle(long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Waits (up to WAIT) until the condition holds, and fails if it does not. */
    public static void await(Callable<Boolean> condition) throws Exception {
        if (!until(condition, WAIT)) throw new AssertionError("not so within " + WAIT / 1000 + " s");
    }

    /** Waits (up to WAIT) until what actual gives equals expected, and asserts it then. */
    public static void awaitEquals(Object expected, Callable<?> actual) throws Exception {
        until(() -> Objects.equals(expected, actual.call()), WAIT);
        Assert.assertEquals(expected, actual.call());
    }

    /**
     * Whether the list shows what found looks for; if not, the list is scrolled on by half its
     * height (or width), as a user looking for it would (when it can scroll further).
     */
    public static boolean scrollUntil(RecyclerView list, Callable<Boolean> found) throws Exception {
        if (holds(found)) return true;
        if (list.canScrollVertically(1)) list.scrollBy(0, Math.max(list.getHeight() / 2, 1));
        else if (list.canScrollHorizontally(1)) list.scrollBy(Math.max(list.getWidth() / 2, 1), 0);
        return false;
    }

    /** Whether the view has a size and all of it shows in its window (none of it clipped off). */
    public static boolean whollyShown(View v) {
        Rect shown = new Rect();
        return v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight();
    }

    /** The row at position of the list as its screen lays it out (waiting for it up to WAIT). */
    public static View row(RecyclerView list, int position) throws Exception {
        until(() -> scrollUntil(list, () -> list.findViewHolderForAdapterPosition(position) != null), WAIT);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) {
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            throw new AssertionError("the list shows no row " + position + " of its " + n + " ("
                    + list.getWidth() + "x" + list.getHeight() + " px)");
        }
        return h.itemView;
    }

    /** The texts that the current screen shows (drawn first, as the display would). */
    public List<String> visibleTexts() {
        draw();
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (h != null && h.length() > 0) out.add("[" + h + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /**
     * Draws the current screen's window (its decor view, as laid out) onto a bitmap, as the
     * display does, so a view that fails to draw fails the caller.
     */
    public Bitmap draw() {
        View decor = current().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        return b;
    }

    /** Writes what the current screen shows as a PNG. */
    public File screenshot(File dir, String name) throws Exception {
        Bitmap b = draw();
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    public void finishAll() {
        Looper.getMainLooper().getQueue().removeIdleHandler(reaper);
        busy = true;
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().isDestroyed()) continue;
            try {
                if (resumed.remove(c.get())) c.pause();
                if (stopped.add(c.get())) c.stop();
                c.destroy();
            } catch (RuntimeException ignored) {
                // what the app does on its way out is no part of the test
            }
        }
        controllers.clear();
        current = null;
        // calls still on their way would land in what the next test sets up: let them land first
        try {
            until(() -> !callsInFlight(), WAIT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (active == this) active = null;
    }
}
