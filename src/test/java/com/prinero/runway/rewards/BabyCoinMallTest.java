/*
 * Tests the baby-coin mall and the coin-record list by starting each screen directly with an
 * Intent after logging in through the Rewards helper. Each test checks what the screen lists once
 * the backend's data has loaded; finish closes the screens and resets the backend.
 */
package com.prinero.runway.rewards;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.BabyCoinsRecordListAcitivity;
import com.prinero.runway.mvp.ui.my.shop.ProductDetailActivity;
import com.prinero.runway.mvp.ui.my.shop.ShoppingMallActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The baby-coin mall and the coin records (nothing in the app starts these screens). */
@RunWith(RobolectricTestRunner.class)
public class BabyCoinMallTest {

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

    @Test
    public void theMallListsGoodsThatOpenTheirDetail() throws Exception {
        Rewards.logIn("13911113201");
        Activity mall = runner.start(new Intent(AppRunner.app(), ShoppingMallActivity.class));
        // Gives the goods list time to load before its rows are searched.
        AppRunner.settle(1500);
        Rewards.clickRow((RecyclerView) mall.findViewById(R.id.recyclerView), "运动水壶");
        // Tapping a product opens its detail, which is followed here.
        Activity detail = runner.follow(AppRunner.WAIT);
        assertEquals(ProductDetailActivity.class, detail.getClass());
        AppRunner.awaitEquals("运动水壶", () -> Rewards.text(detail, R.id.tv_product_name));
        // opened from this mall, the detail has no balance to show
        assertEquals(View.GONE, detail.findViewById(R.id.tv_my_coins).getVisibility());
    }

    @Test
    public void coinRecordsShowTheBalanceAndWhatEarnedIt() throws Exception {
        long id = Rewards.logIn("13911113202");
        // A run saved before the screen opens; the records must show it and the balance of 10
        // checked below.
        Rewards.saveRun(id, 1, 2.0, 900, 120f);
        Activity records = runner.start(new Intent(AppRunner.app(), BabyCoinsRecordListAcitivity.class));
        // Both the balance row and the earned-coin entry are looked up in this list.
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertNotNull(Rewards.row(list, "我的积分：10"));
        assertNotNull(runner.visibleTexts().toString(), Rewards.row(list, "完成一次运动"));
    }
}
