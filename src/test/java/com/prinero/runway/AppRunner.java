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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.lib.utils.view.ClickUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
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

    private static BackendServer server;

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Activity current;
    private boolean servicesRegistered;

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
        return (Application) org.robolectric.RuntimeEnvironment.getApplication();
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
            if (!Service.class.isAssignableFrom(cls) || si.name.startsWith("com.liulishuo.filedownloader")) continue;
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

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        if (!servicesRegistered) {
            registerServices();
            servicesRegistered = true;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        current = c.get();
        idle();
        return current;
    }

    public Activity current() {
        return current;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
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
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return null;
    }

    /** Waits up to maxMillis of real time (network) while idling the main looper. */
    public static void settle(long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The texts that the current screen shows. */
    public List<String> visibleTexts() {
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

    /** Writes what the current screen shows as a PNG. */
    public File screenshot(File dir, String name) throws Exception {
        View decor = current.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    public void finishAll() {
        for (ActivityController<? extends Activity> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        controllers.clear();
    }
}
