/*
 * Walks red packet selection between the pay screen and the packet list. The pay screen is opened
 * for a 60.00 payment and waits until it preselects a packet worth 5. The list is started from it
 * for a result, a different packet is checked there, and the list's result intent is fed back into
 * the pay screen by hand. Robolectric does not pass results between separately built activities,
 * so receiveResult with the original request intent delivers it.
 */
package com.seltalix.android.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderHongBaoActivityTest {

    /** The red packet picked from the pay screen's list replaces the preselected one there. */
    @Test
    public void pickedPacketGoesBackToPayWay() throws Exception {
        Await.backend();
        SignedIn.user();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayWayActivity.class)
                .putExtra("merchantId", "1001").putExtra("zhifuMoney", "60.00").putExtra("shopName", "湖畔火锅");
        final OrderPayWayActivity payWay = Robolectric.buildActivity(OrderPayWayActivity.class, intent).setup().get();
        final TextView value = (TextView) payWay.findViewById(R.id.txt_red_value);
        Await.waitFor(() -> "5".equals(value.getText().toString()));
        payWay.findViewById(R.id.open_hongbao_list).performClick();
        // getNextStartedActivityForResult also carries the request code, but only the intent is
        // kept; it is reused below when the result is delivered.
        Intent toList = shadowOf(payWay).getNextStartedActivityForResult().intent;

        final OrderHongBaoActivity list = Robolectric.buildActivity(OrderHongBaoActivity.class, toList).setup().get();
        Await.waitFor(() -> "可用红包（2张）".equals(((TextView) list.findViewById(R.id.txt_num)).getText().toString()));
        SignedIn.shows(list.getWindow().getDecorView(), "");
        ((ListView) list.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.ck_hongbao).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        shadowOf(payWay).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Delivering the result changes the value from 5 to 3 and changes the title, so both are
        // read again from the same views held since before the list opened.
        assertEquals("3", value.getText().toString());
        assertEquals("新人红包", ((TextView) payWay.findViewById(R.id.txt_hongbao_title)).getText().toString());
    }
}
