/*
 * Robolectric tests of the main screen, each opened through HomeScreens.logIn and openMain, which
 * clears the static treadmill service, launches the app and follows the splash. They check the two
 * bottom tabs and their pager, the service left in TreadmillValue, and the prompt shown when
 * notifications are disabled. They also cover the start-up version check in three backend states:
 * no newer version, an optional release that downloads and opens the installer, and a forced
 * release without install permission. Shadows and backend versions are set before openMain because
 * these checks run while the main screen starts. Later steps wait on backend requests, dialogs or
 * texts through AppRunner.await.
 */
package com.prinero.runway.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.event.MainSelectEvent;
import com.prinero.runway.mvp.ui.home.fragment.HomeFragment;
import com.prinero.runway.mvp.ui.my.MyFragment;
import com.prinero.runway.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MainActivity: its two tabs, the treadmill service it binds, the notification prompt, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * There is one runner per test instance, holding the activities that finish() closes.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // Called once before any test, so the backend exists before the first launch.
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Activities are finished before the reset, so no screen is left over into the next test.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    @Test
    public void homeAndMyTabsWithTheTreadmillServiceBound() throws Exception {
        // The saved user id, token and data-set type let the launch follow the splash to
        // MainActivity, which openMain asserts.
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        BottomNavigationView nav = main.findViewById(R.id.navigation);
        NoScrollViewPager pager = main.findViewById(R.id.main_viewpager);
        assertEquals(2, nav.getMenu().size());
        assertEquals("Home", nav.getMenu().getItem(0).getTitle().toString());
        assertEquals("Me", nav.getMenu().getItem(1).getTitle().toString());
        // The adapter's page order matches the menu: page 0 is HomeFragment, page 1 is MyFragment.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof HomeFragment);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof MyFragment);
        assertEquals(0, pager.getCurrentItem());
        // openMain set this static to null before launching, so a non-null value shows that this
        // run bound the service.
        assertNotNull(TreadmillValue.bluetoothTreadmillService);

        // No wait is needed here: the pager is expected to move as soon as the tab is selected.
        nav.setSelectedItemId(R.id.navigation_my);
        assertEquals(1, pager.getCurrentItem());

        // a page chosen from code checks its tab too
        EventBus.getDefault().post(new MainSelectEvent(0));
        // The event may be handled after post returns, so the page is polled until it reads 0
        // before the tab's checked state is read.
        AppRunner.awaitEquals(0, () -> pager.getCurrentItem());
        assertTrue(nav.getMenu().getItem(0).isChecked());
    }

    @Test
    public void withNotificationsOffThePromptOpensTheirSettings() throws Exception {
        NotificationManager nm = (NotificationManager) AppRunner.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before openMain because the prompt is decided while the
        // main screen starts.
        Shadows.shadowOf(nm).setNotificationsEnabled(false);
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        Dialog prompt = null;
        // Every shown dialog is scanned, and the last one that is still showing with the prompt
        // text is kept.
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && HomeScreens.withText(d.getWindow().getDecorView(), "检测到您没有打开通知权限，是否去打开") != null) {
                prompt = d;
            }
        }
        assertNotNull(prompt);
        HomeScreens.withText(prompt.getWindow().getDecorView(), "确定").performClick();
        // Lets the click's posted work run before the dialog state and started intents are read.
        AppRunner.idle();

        assertFalse(prompt.isShowing());
        // This started overload passes over earlier intents, such as those started during launch,
        // until one has the settings action.
        Intent next = HomeScreens.started(main, Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        assertNotNull(next);
        // The settings intent names this app's package, so the system opens the notification
        // settings for this app.
        assertEquals(main.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void startCheckOfTheLatestVersionShowsNoUpdate() throws Exception {
        HomeScreens.logIn();
        HomeScreens.openMain(runner);

        // The check for no dialog runs only after the version request has been seen.
        AppRunner.await(() -> AppRunner.backend().requests().contains("GET /api/app/versionUpdate"));
        assertNull(HomeScreens.shownDialogWith(R.id.tv_updates));
    }

    @Test
    public void newReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // The last argument is the only difference from the forced test below, where it is true
        // and the close icon is hidden.
        AppRunner.backend().publishVersion("1.1.0", 2, "修复已知问题", false);
        // Storage write and package-install permissions are granted first, so tapping update goes
        // straight to the download.
        Shadows.shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf(AppRunner.app().getPackageManager()).setCanRequestPackageInstalls(true);
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        AppRunner.await(() -> HomeScreens.shownDialogWith(R.id.tv_updates) != null);
        Dialog offer = HomeScreens.shownDialogWith(R.id.tv_updates);
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        // An optional update keeps its close icon visible.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.iv_close).getVisibility());
        offer.findViewById(R.id.tv_updates).performClick();
        AppRunner.await(() -> AppRunner.backend().requests().contains("GET /download/runway.apk"));
        // The download dialog is told apart from the offer by its progress bar id.
        Dialog download = HomeScreens.shownDialogWith(R.id.meizan_progress_bar);
        assertNotNull(download);
        // The dialog's speed line reads "Tap to install" once the download is complete, and only
        // then is the installer intent looked for.
        AppRunner.awaitEquals("Tap to install", () -> ((TextView) download.findViewById(R.id.download_speed_tv)).getText().toString());
        Intent install = HomeScreens.started(main, Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer intent carries the APK MIME type and a URI ending in .apk.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith(".apk"));
    }

    @Test
    public void forcedUpdateWithoutLeaveToInstallAsksForIt() throws Exception {
        AppRunner.backend().publishVersion("1.1.0", 2, "修复已知问题", true);
        // Without leave to install packages, tapping update must not start a download.
        Shadows.shadowOf(AppRunner.app().getPackageManager()).setCanRequestPackageInstalls(false);
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        AppRunner.await(() -> HomeScreens.shownDialogWith(R.id.tv_updates) != null);
        Dialog offer = HomeScreens.shownDialogWith(R.id.tv_updates);
        // a forced update cannot be closed
        assertEquals(View.GONE, offer.findViewById(R.id.iv_close).getVisibility());
        offer.findViewById(R.id.tv_updates).performClick();
        // The refusal shows as a toast starting "Please allow", together with an intent to the
        // unknown-sources settings.
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast().startsWith("Please allow"));
        assertNotNull(HomeScreens.started(main, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
        // The request log holds no APK download, so the download never started.
        assertFalse(AppRunner.backend().requests().contains("GET /download/runway.apk"));
    }
}
