/*
 * Checks the sport statistics screen against figures the server computes from runs saved for a new
 * user. Each test saves runs through Rewards.saveRun, opens the screen and reads one of its pages,
 * taken from the fragment manager by index. It then waits for totals or row counts to appear. The
 * machine-picker test runs with native graphics so it can also write a screenshot.
 */
package com.prinero.runway.rewards;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.AppRunner;
import com.prinero.runway.NativeGraphics;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.my.totalsport.TotalActionActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sport statistics per period and machine type, computed by the server from the saved runs. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /**
     * The fragment at this index in the activity's fragment manager; its view is null until the
     * fragment has created it.
     */
    private static android.view.View page(Activity a, int index) {
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    @Test
    public void todaysRunsAddUpAndARecordOpensItsDetail() throws Exception {
        long id = Rewards.logIn("13911113001");
        Rewards.saveRun(id, 1, 3.5, 1200, 210f);
        Rewards.saveRun(id, 2, 6.0, 1800, 300f);

        Activity stats = runner.start(new Intent(AppRunner.app(), TotalActionActivity.class));

        android.view.View day = page(stats, 0);
        // Two runs today, 3.5 km and 6.0 km, add up to 9.50, shown with two decimals.
        AppRunner.awaitEquals("9.50", () -> ((TextView) day.findViewById(R.id.total_kilometer)).getText().toString());
        RecyclerView list = day.findViewById(R.id.rclv);
        // The adapter's data is counted rather than laid-out rows, so both runs count even if only
        // one is on screen.
        AppRunner.awaitEquals(2, () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        Rewards.clickRow(list, 0);
        // The detail screen is checked through the next started intent instead of being followed.
        Intent next = Shadows.shadowOf(stats).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SportDoneDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTotalListLoadsItsLaterPagesWhenScrolledToTheEnd() throws Exception {
        long id = Rewards.logIn("13911113003");
        for (int day = 0; day < 21; day++) {
            // daysAgo runs from 0 to 20, so there is one run on each of 21 days.
            Rewards.saveRun(id, 1, 3.0, 1200, 200f, day);
        }
        Activity stats = runner.start(new Intent(AppRunner.app(), TotalActionActivity.class));
        ((TabLayout) stats.findViewById(R.id.total_action_tab)).getTabAt(4).select();
        // Index 4 is the page of the fifth tab, which was selected just before.
        RecyclerView list = page(stats, 4).findViewById(R.id.rclv);
        // 21 days give 21 headers and 21 runs, 42 rows in all; at ten days a page that needs three
        // pages (10, 10, 1), so scrolling must load two more.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // a header row and a run row for each day; the server sends ten days a page
        assertTrue(AppRunner.until(() -> AppRunner.scrollUntil(list, () -> rows.getData().size() == 42),
                AppRunner.WAIT));
    }

    /** Waits (up to AppRunner.WAIT) for the view to show this text. */
    private static boolean shows(android.view.View page, int id, String text) throws InterruptedException {
        TextView v = page.findViewById(id);
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        // Polls every 100 ms until the text matches or WAIT has passed; contentEquals compares
        // against the CharSequence directly.
        while (!text.contentEquals(v.getText()) && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
        }
        // The result is the final comparison, so a match that arrives right at the deadline still
        // counts.
        return text.contentEquals(v.getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Category(NativeGraphics.class)
    public void theMachinePickerNamesEachMachineAndTheEllipticalRowShowsItsRuns() throws Exception {
        long id = Rewards.logIn("13911113002");
        Rewards.saveRun(id, 1, 3.5, 1200, 210f);
        // Types 1 and 10 together give 3.5 + 2.0 = 5.50 on the all-sports page; the comment below
        // ties 10 to the elliptical.
        Rewards.saveRun(id, 10, 2.0, 900, 150f);

        Activity stats = runner.start(new Intent(AppRunner.app(), TotalActionActivity.class));
        assertTrue(shows(page(stats, 0), R.id.total_kilometer, "5.50"));
        // Tapping the title opens the machine picker, read below as the latest AlertDialog.
        stats.findViewById(R.id.toolbar_title).performClick();
        AppRunner.idle();

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = picker.getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(String.valueOf(rows.getAdapter().getItem(i)));
        }
        // The names are compared in order, so position 4 is the elliptical row tapped next.
        assertEquals(Arrays.asList("All sports", "Treadmill", "Exercise bike", "Rowing machine", "Elliptical"), names);

        // the fifth row is sent as machine type 10
        rows.performItemClick(null, 4, 4);
        // The title shows the chosen machine's name followed by an arrow.
        assertEquals("Elliptical ▾", Rewards.text(stats, R.id.toolbar_title));
        // Filtered to type 10, the run total drops to the elliptical's 2.00 km.
        assertTrue(shows(page(stats, 0), R.id.total_run_kilometer, "2.00"));
        runner.screenshot(new File("target/screens"), "statistics_elliptical");
    }
}
