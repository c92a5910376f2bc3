package com.prinero.runway;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the backend replacement, then the app from its launcher under
 * Robolectric. Each screen it reaches is written to target/screens/ and its texts (and the
 * addresses of its web pages) to the console.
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
            printWebPages(a.getWindow().getDecorView());
            a = runner.follow(follow);
        }
        runner.finishAll();
    }

    /** A WebView runs no script here: its address is what the screen shows of it. */
    private static void printWebPages(View v) {
        if (v instanceof WebView) {
            System.out.println("   [web page] " + Shadows.shadowOf((WebView) v).getLastLoadedUrl());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printWebPages(((ViewGroup) v).getChildAt(i));
        }
    }
}
