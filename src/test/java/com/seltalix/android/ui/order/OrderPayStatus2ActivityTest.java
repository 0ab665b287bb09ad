/*
 * Opens the pay status screen for an unpaid order placed through SignedIn.order and advances the
 * main looper by five seconds of simulated time. It then waits for the status layout to reach
 * NORMAL before checking that the need-pay text does not contain the order's 25.00. Finally the
 * check-orders view must start the order details screen with the same order number.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayStatus2ActivityTest {

    /** An unpaid order shows no paid amounts; "check orders" opens the order's details. */
    @Test
    public void unpaidOrderLeadsToDetails() throws Exception {
        Await.backend();
        SignedIn.user();
        String sn = SignedIn.order("1001", "25.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayStatus2Activity.class)
                .putExtra("orderNum", sn).putExtra("shopName", "湖畔火锅");
        final OrderPayStatus2Activity activity = Robolectric.buildActivity(OrderPayStatus2Activity.class, intent).setup().get();
        // idleFor moves Robolectric's main-looper clock forward five seconds and runs whatever
        // falls due, so delayed work posted by the screen runs without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        final StatusLinearLayout status = (StatusLinearLayout) activity.findViewById(R.id.status_parent);
        Await.waitFor(() -> status.getStatus() == NetStatus.NORMAL);
        // The assertion proves only that 25.00 is absent; the text may still hold other amounts.
        assertFalse(((TextView) activity.findViewById(R.id.txt_need_pay)).getText().toString().contains("25.00"));

        activity.findViewById(R.id.txt_check_orders).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sn, next.getStringExtra("orderNum"));
    }
}
