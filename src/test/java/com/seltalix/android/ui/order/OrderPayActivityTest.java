/*
 * Drives the scan-to-pay flow from the amount screen. payTwentyFive opens the screen for merchant
 * 1001, waits for the shop name, types 25.00 and taps next, after which the screen fetches
 * deductions and starts the pay screen. One test chooses WeChat pay there and follows the result
 * screen into the order details. The other clears the amount field while that fetch is still
 * pending and checks that the amount already sent survives. waitStarted is how each step picks up
 * the activity the previous one started.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.order.entity.AccountBean;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    /**
     * An amount typed for a scanned merchant goes to the pay screen; paying by WeChat places the order,
     * which stays unpaid, so the result screen reports it and leads to the order's details.
     */
    @Test
    public void weChatPayLeavesOrderUnpaid() throws Exception {
        final OrderPayInputActivity input = payTwentyFive();
        Intent toPay = waitStarted(input);
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());

        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();
        pay.findViewById(R.id.weixin_layout).performClick();
        pay.findViewById(R.id.next_step).performClick();
        Intent result = waitStarted(pay);
        assertEquals(OrderPayStatusActivity.class.getName(), result.getComponent().getClassName());
        // The result screen must receive status 3 for this case; 0 is only the default getIntExtra
        // returns when the extra is missing.
        assertEquals(3, result.getIntExtra("status", 0));

        OrderPayStatusActivity status = Robolectric.buildActivity(OrderPayStatusActivity.class, result).setup().get();
        // The view with id failure_tong_ensure is the one on the result screen that leads to the
        // order details.
        status.findViewById(R.id.failure_tong_ensure).performClick();
        Intent details = shadowOf(status).getNextStartedActivity();
        assertEquals(OrderDetailedActivity.class.getName(), details.getComponent().getClassName());
        // The details screen must receive the same order number the pay screen passed to the
        // result screen, so the order shown is the one just placed.
        assertEquals(result.getStringExtra("orderNum"), details.getStringExtra("orderNum"));
    }

    /** Clearing the amount while its deductions are fetched still hands the pay screen the amount that was sent. */
    @Test
    public void clearingTheAmountMeanwhileKeepsTheSentAmount() throws Exception {
        final OrderPayInputActivity input = payTwentyFive();
        // The clear tap comes right after next_step and before waitStarted, while the deductions
        // request is pending, so the pay screen must receive the amount that was sent rather than
        // the now-empty field.
        input.findViewById(R.id.clear).performClick();
        // The pay screen gets a serialized AccountBean under the key acount, and its needpay must
        // still be 25.00.
        assertEquals("25.00", ((AccountBean) waitStarted(input).getSerializableExtra("acount")).getNeedpay());
    }

    /** Opens the amount screen of a scanned merchant and asks to pay 25.00 there. */
    private static OrderPayInputActivity payTwentyFive() throws Exception {
        Await.backend();
        SignedIn.user();
        final OrderPayInputActivity input = Robolectric.buildActivity(OrderPayInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPayInputActivity.class).putExtra("merchantId", "1001")).setup().get();
        Await.waitFor(() -> SignedIn.shows(input.getWindow().getDecorView(), "湖畔火锅"));
        ((EditText) input.findViewById(R.id.input_num)).setText("25.00");
        input.findViewById(R.id.next_step).performClick();
        return input;
    }

    /**
     * Keeps the polled intent in a one-cell array because the lambda can capture only effectively
     * final locals. It returns the first activity started since the last read, which
     * getNextStartedActivity removes from the shadow's queue.
     */
    private static Intent waitStarted(android.app.Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        Await.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
