/*
 * Launches the app from its launcher and checks where the start chain leads. Without a token, the
 * splash fetches and shows the ad, then opens login. With a saved token and a finished profile
 * (set type 1), it opens the main screen.
 */
package com.prinero.runway;

import android.app.Activity;
import android.view.View;

import com.prinero.runway.mvp.ui.login.LoginActivity;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.SPUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start chain: the launcher shows the backend's ad, then routes by the saved token. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        // Finishing activities before resetting the backend keeps a closing screen's requests off
        // the next test's state.
        AppRunner.backend().reset();
    }

    @Test
    public void withoutTokenSplashShowsTheAdAndGoesToLogin() throws Exception {
        // Clears the request log, so the v2/adInfo check counts only this launch.
        AppRunner.backend().clearRequests();
        Activity splash = runner.launch();
        AppRunner.await(() -> AppRunner.backend().requests().toString().contains("v2/adInfo"));
        AppRunner.awaitEquals(View.VISIBLE, () -> splash.findViewById(R.id.ad_view).getVisibility());

        // Follows the splash's next started activity, waiting up to WAIT ms.
        Activity next = runner.follow(AppRunner.WAIT);
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void savedTokenWithFinishedProfileGoesToMain() throws Exception {
        long id = AppRunner.backend().createUser("13911112222", "secret1", true);
        SPUtils.setUserId(AppRunner.app(), id);
        // A token issued by the backend itself, so the app's calls are accepted.
        SPUtils.setAccessToken(AppRunner.app(), AppRunner.backend().tokenFor(id));
        SPUtils.setDataSetType(AppRunner.app(), 1);

        runner.launch();
        Activity next = runner.follow(AppRunner.WAIT);
        assertEquals(MainActivity.class, next.getClass());
    }
}
