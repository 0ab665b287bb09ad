package com.seltalix.android.ui;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Await;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** An order placed with a merchant shows in my orders with its amount, still unpaid (the pay stand-ins pay nothing). */
    @Test
    public void placedOrderShowsUnpaid() throws Exception {
        SignedIn.order("1001", "25.00");

        final MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get();
        // the unpaid row offers to pay, for the amount ordered
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "湖畔火锅")
                && SignedIn.shows(activity.getWindow().getDecorView(), "去支付") && SignedIn.shows(activity.getWindow().getDecorView(), "25.00"));
    }

    /** Each user's list holds his own orders: another user signed in sees his order and not the first user's. */
    @Test
    public void listsOwnOrdersOnly() throws Exception {
        SignedIn.order("1001", "25.00");
        Map<String, String> other = SignedIn.newUser("13800000071");
        FormBody body = new FormBody.Builder().add("service", "/ilife/mobile/createOrder").add("merchantId", "1001")
                .add("orderAmount", "31.00").add("userId", other.get("networkId")).add("apiVersion", "2").build();
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(body).build()).execute().close();

        final View root = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get().getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(root, "31.00"));
        assertFalse(SignedIn.shows(root, "25.00"));
    }
}
