package com.seltalix.android.ui.order;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayWayActivityTest {

    /** The deductions load for the amount; six digits of safe code create the order and open its result. */
    @Test
    public void safeCodePlacesOrder() throws Exception {
        Await.backend();
        SignedIn.user();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayWayActivity.class)
                .putExtra("merchantId", "1001").putExtra("zhifuMoney", "25.00").putExtra("shopName", "湖畔火锅");
        final OrderPayWayActivity activity = Robolectric.buildActivity(OrderPayWayActivity.class, intent).setup().get();
        final TextView balance = (TextView) activity.findViewById(R.id.txt_balance);
        Await.waitFor(() -> balance.getText().toString().startsWith("¥"));
        assertEquals("¥128.5", balance.getText().toString());

        activity.findViewById(R.id.txt_submit).performClick();
        for (int i = 0; i < 6; i++) {
            activity.onlyNumKeyBord.onNumClick(i + 1);
        }
        Await.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayStatus2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("orderNum").startsWith("SN"));
        assertEquals("湖畔火锅", next.getStringExtra("shopName"));
    }
}
