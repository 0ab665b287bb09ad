package com.seltalix.android.ui.order;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailedActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    private static OrderDetailedActivity open(String orderSn) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailedActivity.class).putExtra("orderNum", orderSn);
        OrderDetailedActivity activity = Robolectric.buildActivity(OrderDetailedActivity.class, intent).setup().get();
        final TextView tradeNum = (TextView) activity.findViewById(R.id.trade_num);
        Await.waitFor(() -> orderSn.equals(tradeNum.getText().toString()));
        return activity;
    }

    /** An unpaid order shows as waiting for payment; cancelling it closes the page and it then shows cancelled. */
    @Test
    public void cancelUnpaidOrder() throws Exception {
        String orderSn = SignedIn.order("1001", "18.00");
        final OrderDetailedActivity activity = open(orderSn);
        assertEquals("待支付", ((TextView) activity.findViewById(R.id.pay_status)).getText().toString());

        activity.findViewById(R.id.cancel_order).performClick();
        assertTrue(SignedIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Await.waitFor(activity::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());

        OrderDetailedActivity cancelled = open(orderSn);
        assertEquals("交易取消", ((TextView) cancelled.findViewById(R.id.pay_status)).getText().toString());
        assertFalse(cancelled.findViewById(R.id.cancel_order).isShown());
    }
}
