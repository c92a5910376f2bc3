package com.prinero.runway.rewards;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.my.totalsport.TotalActionActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** H1: sport statistics per period and machine type, computed by the server from the saved runs. */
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
        AppRunner.awaitEquals("9.50", () -> ((TextView) day.findViewById(R.id.total_kilometer)).getText().toString());
        RecyclerView list = day.findViewById(R.id.rclv);
        AppRunner.awaitEquals(2, () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        Rewards.clickRow(list, 0);
        Intent next = Shadows.shadowOf(stats).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SportDoneDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
