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

/** H5: the points mall: goods, detail, order confirm, addresses, exchange, result, records. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    /** The seeded runner with 120 coins. */
    private static final long WANG = 10001;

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

    /** Shop -> first goods row -> its detail screen, loaded. */
    private Activity openFirstProduct() throws Exception {
        Activity shop = runner.start(new Intent(AppRunner.app(), IntegralShopActivity.class));
        AppRunner.settle(1500);
        assertEquals("120", Rewards.text(shop, R.id.tv_current_integral));
        Rewards.clickRow((RecyclerView) shop.findViewById(R.id.yj_data_listview), 0);
        Activity detail = runner.follow(3000);
        assertEquals(ProductDetailActivity.class, detail.getClass());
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
        AppRunner.settle(2000);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.dialog_tv_confirm).performClick();
        add.findViewById(R.id.txt_right_btn).performClick();
        AppRunner.settle(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void exchangingAGoodSpendsTheShownCoinsAndListsTheOrder() throws Exception {
        Rewards.as(WANG);
        Activity detail = openFirstProduct();
        assertEquals("运动毛巾", Rewards.text(detail, R.id.tv_product_name));
        assertEquals("蓝色 x1", Rewards.text(detail, R.id.tv_selected_specifications));

        detail.findViewById(R.id.tv_exchange).performClick();
        Activity confirm = runner.follow(3000);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        AppRunner.settle(1000);
        // no address yet: the empty box leads to the address list, and from there to a new one
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.fl_empty_address).getVisibility());
        confirm.findViewById(R.id.fl_empty_address).performClick();
        Activity addresses = runner.follow(3000);
        assertEquals(MyAddressAcitivity.class, addresses.getClass());
        addresses.findViewById(R.id.txt_right_btn).performClick();
        addAddress(runner.follow(3000));

        // the saved address became the default one on the confirm screen
        AppRunner.settle(1000);
        assertEquals("王小明", Rewards.text(confirm, R.id.tv_receiver));
        assertEquals("50", Rewards.text(confirm, R.id.tv_need_coins));
        confirm.findViewById(R.id.tv_confirm).performClick();
        Activity result = runner.follow(3000);
        assertEquals(PayProductResultActivity.class, result.getClass());
        String content = Rewards.text(result, R.id.tv_result_content);
        assertTrue(content, content.contains("50") && content.contains("70"));

        // the order is there to look at, and the shop shows what is left
        result.findViewById(R.id.tv_check).performClick();
        Activity order = runner.follow(3000);
        assertEquals(OrderDetailActivity.class, order.getClass());
        AppRunner.settle(1500);
        assertTrue(runner.visibleTexts().toString(), runner.visibleTexts().contains("王小明"));
        Activity shop = runner.start(new Intent(AppRunner.app(), IntegralShopActivity.class));
        AppRunner.settle(1500);
        assertEquals("70", Rewards.text(shop, R.id.tv_current_integral));
        assertEquals("1", Rewards.text(shop, R.id.tv_exchange_record));
    }

    @Test
    public void anExchangeBeyondTheBalanceIsRefused() throws Exception {
        Rewards.as(WANG);
        Activity shop = runner.start(new Intent(AppRunner.app(), IntegralShopActivity.class));
        AppRunner.settle(1500);
        // the bottle costs 80: two of them are more than the 120 coins
        Rewards.clickRow((RecyclerView) shop.findViewById(R.id.yj_data_listview), "运动水壶");
        Activity detail = runner.follow(3000);
        AppRunner.settle(1500);
        detail.findViewById(R.id.tv_count_plus).performClick();
        detail.findViewById(R.id.tv_exchange).performClick();
        Activity confirm = runner.follow(3000);
        AppRunner.settle(1000);
        assertEquals("160", Rewards.text(confirm, R.id.tv_need_coins));
        confirm.findViewById(R.id.fl_empty_address).performClick();
        runner.follow(3000).findViewById(R.id.txt_right_btn).performClick();
        addAddress(runner.follow(3000));
        AppRunner.settle(1000);

        confirm.findViewById(R.id.tv_confirm).performClick();
        AppRunner.settle(1500);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        Activity again = runner.start(new Intent(AppRunner.app(), IntegralShopActivity.class));
        AppRunner.settle(1500);
        assertEquals("120", Rewards.text(again, R.id.tv_current_integral));
    }

    @Test
    public void theAddressFormAsksForANameAndAnUnknownGoodShowsTheServersAnswer() throws Exception {
        Rewards.as(WANG);
        Activity add = runner.start(new Intent(AppRunner.app(), AddAddressActivity.class));
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800001111");
        add.findViewById(R.id.txt_right_btn).performClick();
        AppRunner.idle();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        Activity detail = runner.start(new Intent(AppRunner.app(), ProductDetailActivity.class)
                .putExtra("key_string", "999"));
        AppRunner.settle(1500);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_exchange).performClick();
        AppRunner.settle(500);
        assertFalse(AppRunner.backend().requests().contains("POST /api/app/createOrder"));
    }
}
