/*
 * Robolectric tests of the home tab's weather panel. Location permission is granted on the
 * application's Robolectric shadow, while the city can be overridden with the system property
 * "runway.city", which finish always clears. A weather answer shows as the temperature plus the
 * city name, and a refused permission leaves a prompt that leads to the weather screen, where
 * granting permission loads the weather on home. The answer helper plays the user's reply by
 * calling the RxPermissions fragment's result callback directly.
 */
package com.prinero.runway.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.home.weather.WeatherActivity;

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
import static org.junit.Assert.assertTrue;

/** The home tab's local weather, from the location stand-in's city and the weather host. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Owns the activities each test launches, so finish can close all of them.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Only noCityMeansNoWeatherRequest sets this property; if it were left as an empty string,
        // later tests would find no city.
        System.clearProperty("runway.city");
        runner.finishAll();
        AppRunner.backend().reset();
    }

    private static void allowLocation() {
        // Grants both fine and coarse location on the application shadow, so permission checks
        // pass without a system prompt; this must happen before the screen that checks them opens.
        Shadows.shadowOf(AppRunner.app()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void weatherOfTheCityShowsOnHome() throws Exception {
        allowLocation();
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);

        // no position fix here: the city comes from the setting (杭州市), whose weather is 多云 22°
        AppRunner.await(() -> AppRunner.backend().requests().contains("GET /weather/weatherInfo"));
        // The temperature appears only after the weather request has been answered, so it is
        // polled.
        AppRunner.awaitEquals("22℃", () -> HomeScreens.text(main, R.id.weather_Temperature));
        assertEquals("杭州市", HomeScreens.text(main, R.id.weather_air));
        assertEquals(View.VISIBLE, main.findViewById(R.id.weather_info).getVisibility());
        // Once weather is shown, the refresh control is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.weather_refresh).getVisibility());
    }

    @Test
    public void grantingLocationOnTheWeatherScreenLoadsTheWeather() throws Exception {
        HomeScreens.logIn();
        Activity main = HomeScreens.openMain(runner);
        // the system asks on the home tab; the user refuses
        answer(main, PackageManager.PERMISSION_DENIED);
        // With permission refused, the city slot shows the prompt that asks for local weather.
        assertEquals(main.getString(R.string.get_local_weather_infomation), HomeScreens.text(main, R.id.weather_air));

        main.findViewById(R.id.weather_info).performClick();
        // follow waits up to AppRunner.WAIT for the next activity started, here the one opened by
        // tapping the weather panel.
        Activity weather = runner.follow(AppRunner.WAIT);
        assertEquals(WeatherActivity.class, weather.getClass());
        weather.findViewById(R.id.tv_auth).performClick();
        // The shadow grant comes before the answer, so the system's permission state matches the
        // granted result that the fragment receives.
        allowLocation();
        answer(weather, PackageManager.PERMISSION_GRANTED);

        // blankj ToastUtils shows its text in a view of its own
        assertNotNull(HomeScreens.withText(ShadowToast.getLatestToast().getView(),
                main.getString(R.string.successful_authorization)));
        // After a successful grant the weather screen finishes itself, and home then loads the
        // weather.
        assertTrue(weather.isFinishing());
        AppRunner.awaitEquals("22℃", () -> HomeScreens.text(main, R.id.weather_Temperature));
        assertEquals("杭州市", HomeScreens.text(main, R.id.weather_air));
    }

    /** The user's answer to the location request that RxPermissions' fragment on this screen made. */
    private static void answer(Activity screen, int result) {
        // RxPermissions adds its fragment under this tag; a null result means the screen never
        // asked for permission.
        android.app.Fragment asking = screen.getFragmentManager().findFragmentByTag("RxPermissionsFragment");
        assertNotNull(asking);
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // Every entry carries the same result, so the fragment sees a single outcome for the
        // location request.
        asking.onRequestPermissionsResult(42, new String[]{fine, fine}, new int[]{result, result});
        // Lets the subscribers that receive the permission outcome run on the main looper before
        // the caller checks the screen.
        AppRunner.idle();
    }

    @Test
    public void noCityMeansNoWeatherRequest() throws Exception {
        // An empty city means the location lookup yields no city name.
        System.setProperty("runway.city", "");
        allowLocation();
        HomeScreens.logIn();
        HomeScreens.openMain(runner);

        AppRunner.awaitEquals("获取城市失败", () -> ShadowToast.getTextOfLatestToast());
        // The request log is checked after the failure toast has appeared, so the weather call had
        // its chance to happen.
        assertFalse(AppRunner.backend().requests().contains("GET /weather/weatherInfo"));
    }

}
