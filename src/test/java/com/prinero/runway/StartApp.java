package com.prinero.runway;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the backend replacement, then the app from its launcher under
 * Robolectric. Each screen it reaches is written to target/screens/ and its texts to the console.
 * Not a test (surefire runs *Test classes only); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @Test
    public void run() throws Exception {
        AppRunner runner = new AppRunner();
        File dir = new File("target/screens");
        long follow = Long.getLong("runway.follow", 8000L);
        Activity a = runner.launch();
        int n = 0;
        while (a != null && n < 10) {
            AppRunner.settle(1500);
            String name = String.format("%02d-%s", n++, a.getClass().getSimpleName());
            File png = runner.screenshot(dir, name);
            System.out.println("== " + a.getClass().getName() + " -> " + png);
            for (String t : runner.visibleTexts()) System.out.println("   " + t);
            a = runner.follow(follow);
        }
        runner.finishAll();
    }
}
