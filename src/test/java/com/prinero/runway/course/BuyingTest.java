/*
 * Robolectric tests that drive the VIP money-payment screen and the coupon redemption screen end
 * to end against the backend reached through AppRunner.backend(). Each test logs in with its own
 * number and starts screens through the runner. It taps views by id, then polls with Screens.until
 * or AppRunner.await for a backend request, a toast or the screen finishing. PayTask.setPaid
 * chooses whether the payment answers paid. The After hook puts that back to unpaid, finishes the
 * started activities and resets the backend, so no test depends on another's purchases.
 */
package com.prinero.runway.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.detail.CoursePaymentWithCouponActivity;
import com.prinero.runway.mvp.ui.college.course.detail.CoursePaymentWithMoneyActivity;
import com.prinero.runway.util.SPUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buying VIP through Alipay (a stand-in that answers unpaid) and redeeming a course with a coupon. */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

    /**
     * JUnit 4 builds a new instance of the class for each test method, so each test gets its own
     * runner.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // Reaches AppRunner.backend() once before any test in the class runs; the result is not
        // kept here, and later calls use the same accessor.
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Runs after every test, failed or not, so the paid answer set by
        // paidAnswerClosesTheScreenWithOk cannot reach the next test.
        PayTask.setPaid(false);
        runner.finishAll();
        // The backend lasts across the whole class while each test logs in as a different user, so
        // it is reset after each test.
        AppRunner.backend().reset();
    }

    /** As My's VIP row opens it. */
    private Activity openVip() throws Exception {
        Activity a = runner.start(new Intent(AppRunner.app(), CoursePaymentWithMoneyActivity.class));
        // Gives the screen 1000 ms to load before anything is read or tapped; the first test then
        // expects the default total of ¥198.
        Screens.settle(1000);
        return a;
    }

    /** Taps pay in the payment dialog and waits for the order (v2/buyVip). */
    private static void payInTheDialog() throws Exception {
        // Takes whichever dialog Robolectric saw last, so callers must first tap payment_money_ll
        // to open the payment dialog.
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.payment_submit_btn).performClick();
        // The buyVip request is the visible sign that submit went through; polling up to
        // AppRunner.WAIT lets the background request finish.
        assertTrue(Screens.until(() -> AppRunner.backend().requests().contains("POST /api/app/v2/buyVip"), AppRunner.WAIT));
    }

    @Test
    public void buyingPermanentVipAsksAlipayAndStaysUnpaid() throws Exception {
        Screens.login("13909094001");
        Activity a = openVip();
        // The default option totals ¥198; tapping the permanent option switches the total to ¥598,
        // and the dialog must then show that same price.
        assertTrue(Screens.shows(runner, "Total: ¥198"));

        a.findViewById(R.id.payment_permanent_ll).performClick();
        assertTrue(runner.visibleTexts().contains("Total: ¥598"));
        a.findViewById(R.id.payment_money_ll).performClick();
        // Polls because the dialog's price text may be set after the dialog itself appears.
        AppRunner.awaitEquals("¥598", () -> ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.payment_price_tv)).getText().toString());
        payInTheDialog();

        // With the paid answer left false, the result status 6001 comes back in a toast, and the
        // screen must not finish.
        assertTrue(Screens.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment not completed: resultStatus={6001}"), AppRunner.WAIT));
        assertFalse(a.isFinishing());
    }

    @Test
    public void paidAnswerClosesTheScreenWithOk() throws Exception {
        Screens.login("13909094002");
        // Set before the screen opens so the payment answers paid; the After hook restores false.
        PayTask.setPaid(true);
        final Activity a = openVip();
        a.findViewById(R.id.payment_money_ll).performClick();
        // Short pause for the payment dialog to appear before payInTheDialog takes the latest one.
        Screens.settle(300);
        payInTheDialog();
        assertTrue(Screens.until(a::isFinishing, AppRunner.WAIT));
        // A paid order finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
    }

    @Test
    public void permanentVipCannotBuyAgain() throws Exception {
        Screens.login("13909094003");
        // With the stored VIP value 2, tapping pay only toasts; comparing the latest dialog before
        // and after the tap shows that no new dialog opened.
        SPUtils.setIsVip(AppRunner.app(), 2);
        Activity a = openVip();
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.payment_money_ll).performClick();
        AppRunner.awaitEquals("You are already a lifetime VIP", () -> ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void redeemingAPaidCourseWithACouponUnlocksIt() throws Exception {
        Screens.login("13909094004");
        // key_int carries the course id; course 2 is a paid course.
        Activity detail = runner.start(new Intent(AppRunner.app(), CourseDetailActivity.class).putExtra("key_int", 2));
        assertTrue(Screens.shows(runner, "间歇冲刺训练"));
        detail.findViewById(R.id.payment_coupon_ll).performClick();
        // Robolectric records the intent the detail screen started without running it; the test
        // starts it itself through the runner.
        Intent next = Screens.started(detail);
        assertEquals(CoursePaymentWithCouponActivity.class.getName(), next.getComponent().getClassName());

        final Activity redeem = runner.start(next);
        assertTrue(runner.visibleTexts().contains("间歇冲刺训练"));
        // The user starts with one course coupon; the next test spends it through the API first
        // and so sees 0 left.
        assertTrue(runner.visibleTexts().contains("Redeem with a course coupon (1 left)"));
        redeem.findViewById(R.id.join_study_btn).performClick();
        // A successful redemption sends orderByCoupon and finishes the screen with RESULT_OK.
        assertTrue(Screens.until(redeem::isFinishing, AppRunner.WAIT));
        assertTrue(AppRunner.backend().requests().contains("POST /api/app/v2/orderByCoupon"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(redeem).getResultCode());

        // The course may now be watched: the equity check passes.
        assertNull(Screens.post("/api/app/equityRecord", Screens.params("equity_id", 4, "lesson_id", 2)));
    }

    @Test
    public void redeemingACourseBoughtBeforeKeepsTheScreen() throws Exception {
        Screens.login("13909094005");
        // Redeems course 2 through the API before the screen opens, so the coupon is spent and the
        // course is already held; a null answer from Screens.post means the call passed, as with
        // the equity check above.
        assertNull(Screens.post("/api/app/v2/orderByCoupon", Screens.params("cid", "2")));
        Activity detail = runner.start(new Intent(AppRunner.app(), CourseDetailActivity.class).putExtra("key_int", 2));
        assertTrue(Screens.shows(runner, "间歇冲刺训练"));
        detail.findViewById(R.id.payment_coupon_ll).performClick();
        Activity redeem = runner.start(Screens.started(detail));
        assertTrue(runner.visibleTexts().contains("Redeem with a course coupon (0 left)"));
        // Empties the request log so that the wait below sees only the second orderByCoupon, not
        // the one sent above.
        AppRunner.backend().clearRequests();
        redeem.findViewById(R.id.join_study_btn).performClick();
        assertTrue(Screens.until(() -> AppRunner.backend().requests().contains("POST /api/app/v2/orderByCoupon"), AppRunner.WAIT));
        // Allows 500 ms for a late finish to happen before asserting the screen stayed open;
        // without the pause the check could pass before the reply is handled.
        Screens.settle(500);
        assertFalse(redeem.isFinishing());
    }
}
