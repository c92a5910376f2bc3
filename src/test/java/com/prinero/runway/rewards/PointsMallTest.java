/*
 * Drives the points mall end to end under Robolectric against a local backend, logged in as a
 * seeded runner who starts with 120 coins. Each test opens screens through one AppRunner, taps
 * views as a user would, and waits on shown text, toasts or the backend's request log. Two helpers
 * carry the shared paths: openFirstProduct goes from the shop to a loaded detail screen, and
 * addAddress fills and saves the address form reached from order confirmation. After each test
 * every screen is finished and the backend is reset.
 */
package com.prinero.runway.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.AddAddressActivity;
import com.prinero.runway.mvp.ui.my.shop.MyAddressAcitivity;
import com.prinero.runway.mvp.ui.my.shop.OrderConfirmActivity;
import com.prinero.runway.mvp.ui.my.shop.OrderDetailActivity;
import com.prinero.runway.mvp.ui.my.shop.PayProductResultActivity;
import com.prinero.runway.mvp.ui.my.shop.ProductDetailActivity;
import com.prinero.runway.mvp.ui.my.shopmall.IntegralShopActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The points mall: goods, detail, order confirm, addresses, exchange, result, records. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    /** The seeded runner with 120 coins. */
    private static final long WANG = 10001;

    /**
     * One runner per test instance; finish() closes the screens it started or followed through
     * finishAll.
     */
    private final AppRunner runner = new AppRunner();

    /**
     * AppRunner.backend() is called here only for its side effect, before any test runs; the
     * returned server is not kept.
     */
    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        // The reset comes after the screens are finished, so a later test again sees the 120 coins
        // the refusal test expects, even if the exchange test spent 50 first.
        AppRunner.backend().reset();
    }

    /** Shop -> first goods row -> its detail screen, loaded. */
    private Activity openFirstProduct() throws Exception {
        Activity shop = runner.start(new Intent(AppRunner.app(), IntegralShopActivity.class));
        // A balance of 120 shows the shop's data has arrived, so the goods list is filled before
        // row 0 is tapped.
        AppRunner.awaitEquals("120", () -> Rewards.text(shop, R.id.tv_current_integral));
        Rewards.clickRow((RecyclerView) shop.findViewById(R.id.yj_data_listview), 0);
        Activity detail = runner.follow(AppRunner.WAIT);
        assertEquals(ProductDetailActivity.class, detail.getClass());
        // A fixed pause gives the detail request time to finish; callers still wait for the
        // product name themselves.
        AppRunner.settle(1500);
        return detail;
    }

    /** Fills the add-address form, picks the first region and saves. */
    private void addAddress(Activity add) throws Exception {
        assertEquals(AddAddressActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_nickname)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800001111");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("跑道路 1 号");
        add.findViewById(R.id.fl_address).performClick();
        // The wait holds until the latest dialog has a confirm button, so the tap below reaches
        // the region picker and not an earlier dialog.
        AppRunner.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling keeps the picker's initial selection, which is what gives
        // the form a region.
        picker.findViewById(R.id.dialog_tv_confirm).performClick();
        add.findViewById(R.id.txt_right_btn).performClick();
        // The toast together with isFinishing shows that the backend accepted the address and the
        // form closed, returning control to the screen that opened it.
        AppRunner.awaitEquals("保存成功", () -> ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void exchangingAGoodSpendsTheShownCoinsAndListsTheOrder() throws Exception {
        Rewards.as(WANG);
        Activity detail = openFirstProduct();
        AppRunner.awaitEquals("运动毛巾", () -> Rewards.text(detail, R.id.tv_product_name));
        // The detail screen starts with a default specification and a count of one, so the
        // exchange below is for a single item.
        assertEquals("蓝色 x1", Rewards.text(detail, R.id.tv_selected_specifications));

        // The confirm screen is opened before any address exists, so it shows the empty-address
        // box the test taps next.
        detail.findViewById(R.id.tv_exchange).performClick();
        Activity confirm = runner.follow(AppRunner.WAIT);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        // no address yet: the empty box leads to the address list, and from there to a new one
        AppRunner.awaitEquals(View.VISIBLE, () -> confirm.findViewById(R.id.fl_empty_address).getVisibility());
        confirm.findViewById(R.id.fl_empty_address).performClick();
        Activity addresses = runner.follow(AppRunner.WAIT);
        assertEquals(MyAddressAcitivity.class, addresses.getClass());
        addresses.findViewById(R.id.txt_right_btn).performClick();
        addAddress(runner.follow(AppRunner.WAIT));

        // the saved address became the default one on the confirm screen
        AppRunner.awaitEquals("王小明", () -> Rewards.text(confirm, R.id.tv_receiver));
        // One item costs 50 coins; starting from 120, the result screen must mention 50 spent and
        // 70 left (120 - 50).
        assertEquals("50", Rewards.text(confirm, R.id.tv_need_coins));
        confirm.findViewById(R.id.tv_confirm).performClick();
        Activity result = runner.follow(AppRunner.WAIT);
        assertEquals(PayProductResultActivity.class, result.getClass());
        String content = Rewards.text(result, R.id.tv_result_content);
        // Substring checks are used because the result text embeds both numbers in a sentence.
        assertTrue(content, content.contains("50") && content.contains("70"));

        // the order is there to look at, and the shop shows what is left
        result.findViewById(R.id.tv_check).performClick();
        Activity order = runner.follow(AppRunner.WAIT);
        assertEquals(OrderDetailActivity.class, order.getClass());
        // The order detail lists the receiver saved during this test, so the address was sent with
        // the order.
        AppRunner.await(() -> runner.visibleTexts().contains("王小明"));
        Activity shop = runner.start(new Intent(AppRunner.app(), IntegralShopActivity.class));
        AppRunner.awaitEquals("70", () -> Rewards.text(shop, R.id.tv_current_integral));
        // The record counter reads 1 because this test's exchange is the only one since the last
        // backend reset.
        assertEquals("1", Rewards.text(shop, R.id.tv_exchange_record));
    }

    @Test
    public void anExchangeBeyondTheBalanceIsRefused() throws Exception {
        Rewards.as(WANG);
        Activity shop = runner.start(new Intent(AppRunner.app(), IntegralShopActivity.class));
        // the bottle costs 80: two of them are more than the 120 coins
        Rewards.clickRow((RecyclerView) shop.findViewById(R.id.yj_data_listview), "运动水壶");
        Activity detail = runner.follow(AppRunner.WAIT);
        AppRunner.awaitEquals("运动水壶", () -> Rewards.text(detail, R.id.tv_product_name));
        // One tap on plus raises the count from 1 to 2, so the confirm screen must show 2 x 80 =
        // 160.
        detail.findViewById(R.id.tv_count_plus).performClick();
        detail.findViewById(R.id.tv_exchange).performClick();
        Activity confirm = runner.follow(AppRunner.WAIT);
        AppRunner.awaitEquals("160", () -> Rewards.text(confirm, R.id.tv_need_coins));
        confirm.findViewById(R.id.fl_empty_address).performClick();
        runner.follow(AppRunner.WAIT).findViewById(R.id.txt_right_btn).performClick();
        addAddress(runner.follow(AppRunner.WAIT));
        AppRunner.awaitEquals("王小明", () -> Rewards.text(confirm, R.id.tv_receiver));

        confirm.findViewById(R.id.tv_confirm).performClick();
        // 160 exceeds the 120 balance, so the order is refused, the confirm screen stays open and
        // the shop balance below is still 120.
        AppRunner.awaitEquals("金币不足", () -> ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        Activity again = runner.start(new Intent(AppRunner.app(), IntegralShopActivity.class));
        AppRunner.awaitEquals("120", () -> Rewards.text(again, R.id.tv_current_integral));
    }

    @Test
    public void aRegionPickerLeftWithBackPicksNoRegion() throws Exception {
        Rewards.as(WANG);
        Activity add = runner.start(new Intent(AppRunner.app(), AddAddressActivity.class));
        ((EditText) add.findViewById(R.id.et_nickname)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800001111");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("跑道路 1 号");
        add.findViewById(R.id.fl_address).performClick();
        AppRunner.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm) != null);
        // Back dismisses the picker without running its confirm action, so no region is stored;
        // idle lets the dismissal finish before saving.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRunner.idle();
        add.findViewById(R.id.txt_right_btn).performClick();
        AppRunner.awaitEquals("请选择所在地区", () -> ShadowToast.getTextOfLatestToast());
        // Name, phone and detail are filled, so the missing region alone stops the save, and no
        // create-address request reaches the backend.
        assertFalse(AppRunner.backend().requests().contains("POST /api/app/createUserAddress"));
    }

    @Test
    public void theAddressFormAsksForANameAndAnUnknownGoodShowsTheServersAnswer() throws Exception {
        Rewards.as(WANG);
        Activity add = runner.start(new Intent(AppRunner.app(), AddAddressActivity.class));
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800001111");
        // Only the phone is filled, so the empty name stops the save and the form stays open.
        add.findViewById(R.id.txt_right_btn).performClick();
        AppRunner.awaitEquals("姓名不能为空", () -> ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // The product id 999 is passed under the key_string extra; the backend has no such good
        // and its answer is shown as a toast.
        Activity detail = runner.start(new Intent(AppRunner.app(), ProductDetailActivity.class)
                .putExtra("key_string", "999"));
        AppRunner.awaitEquals("商品不存在", () -> ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_exchange).performClick();
        // The pause gives any order request time to reach the backend before the request log is
        // checked.
        AppRunner.settle(500);
        assertFalse(AppRunner.backend().requests().contains("POST /api/app/createOrder"));
    }
}
