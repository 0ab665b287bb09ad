/*
 * Tests the order detail screen against the test backend. One order is placed through
 * SignedIn.order and cancelled from the screen. The other is created by posting straight to the
 * backend's service endpoint with a cash coupon and a red packet, so it is only part-paid. The
 * open helper builds the screen for an order number and waits until the trade number view shows
 * it, which marks the detail as loaded. Both tests reopen a screen afterwards to see the backend's
 * new state rather than trusting the first screen.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Await;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailedActivityTest {

    /**
     * Runs before each test, so both start with a prepared backend and a signed-in user; the
     * second test then clears that account itself.
     */
    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /**
     * The orderSn parameter can be captured by the lambda because it is never reassigned.
     */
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
        // The pay status is read straight after open, so it reflects the order as the detail
        // request returned it.
        assertEquals("待支付", ((TextView) activity.findViewById(R.id.pay_status)).getText().toString());

        activity.findViewById(R.id.cancel_order).performClick();
        // The boolean from SignedIn.click is asserted before the wait, so a failed tap on the
        // confirm choice stops the test here rather than in the wait.
        assertTrue(SignedIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Await.waitFor(activity::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());

        OrderDetailedActivity cancelled = open(orderSn);
        assertEquals("交易取消", ((TextView) cancelled.findViewById(R.id.pay_status)).getText().toString());
        // isShown is false when the view or any ancestor is not visible, so the cancel control
        // must be hidden for a cancelled order.
        assertFalse(cancelled.findViewById(R.id.cancel_order).isShown());
    }

    /**
     * An order that the cash coupon and a red packet only part-paid stays unpaid; cancelling it gives both back:
     * the pay screen again offers the coupon's 20.00 and both packets.
     */
    @Test
    public void cancelGivesBackWhatTheOrderTook() throws Exception {
        // The account signed in by setUp is cleared before a new user is made for this order.
        SPDBService.clearCurrentAccount(RuntimeEnvironment.getApplication()); // signed out
        Map<String, String> account = SignedIn.newUser("13800000054");
        // This safe code must match the safeCode form field sent below.
        account.put("safePwd", "654321"); // the safe code the user set
        // The form asks for a 60.00 order paid in part by the 20.00 cash coupon and the 5.00 red
        // packet r1, with isUseVirtual set to 1. That leaves 60.00 − 25.00 = 35.00 owed, so the
        // order stays unpaid.
        FormBody body = new FormBody.Builder().add("service", "/ilife/mobile/createOrder").add("merchantId", "1001")
                .add("orderAmount", "60.00").add("userId", account.get("networkId")).add("apiVersion", "2").add("safeCode", "654321")
                .add("isUseVirtual", "1").add("cashCoupon", "20.00").add("redPacketId", "r1").add("redPacketAmount", "5.00").build();
        String orderSn;
        // try-with-resources closes the OkHttp response. The order number is read from
        // datas.data.orderSn in the JSON reply, and a reply without that path throws.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(body).build()).execute()) {
            orderSn = new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("datas").getAsJsonObject("data").get("orderSn").getAsString();
        }
        final OrderDetailedActivity activity = open(orderSn);
        activity.findViewById(R.id.cancel_order).performClick();
        assertTrue(SignedIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Await.waitFor(activity::isFinishing);

        // A fresh pay screen for the same merchant and amount is how the test sees what the cancel
        // gave back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayWayActivity.class)
                .putExtra("merchantId", "1001").putExtra("zhifuMoney", "60.00").putExtra("shopName", "湖畔火锅");
        final OrderPayWayActivity payWay = Robolectric.buildActivity(OrderPayWayActivity.class, intent).setup().get();
        final TextView offered = (TextView) payWay.findViewById(R.id.open_hongbao_list);
        // After the cancel the screen must again offer two packets. The cash coupon label shows
        // 20.0 with one decimal, unlike the two-decimal amount that was sent.
        Await.waitFor(() -> "2个可用".equals(offered.getText().toString()));
        assertEquals("¥20.0", ((TextView) payWay.findViewById(R.id.txt_xianjin)).getText().toString());
    }
}
