/*
 * Tests LiveFragment under Robolectric by adding it to a bare FragmentActivity, so no real device
 * or browser is involved. Each test gets the fragment's WebView from its view and reads the
 * JavaScript interface registered as jmallJSObject through the WebView's shadow. It then calls the
 * bridge's methods by reflection, as page script would. Results are checked through the shadows:
 * the last loaded URL, the next started activity and the latest toast.
 */
package com.seltalix.android.ui.webview;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    /** The orders tab loads the address MainActivity hands it on resume; its JS bridge opens pages in the web container. */
    @Test
    public void ordersTabLoadsItsPageAndBridgeOpensWebPages() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveFragment orders = new LiveFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(orders, "orders").commitNow();
        orders.setUrlAndTitle("http://127.0.0.1/#/order?userId=u1", "我的订单", true);
        // setUrlAndTitle runs after the fragment is already resumed, so a fresh pause and resume
        // cycle is what makes it load the address.
        host.pause().resume();
        WebView web = (WebView) orders.getView().findViewById(R.id.live_web_view);
        assertEquals("http://127.0.0.1/#/order?userId=u1", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("jmallJSObject");
        Method getUserInfo = bridge.getClass().getMethod("getUserInfo");
        // setAccessible lets the call through even where the bridge's class is not public.
        getUserInfo.setAccessible(true);
        // No sign-in happens in this test, and the bridge reports empty user info.
        assertEquals("", getUserInfo.invoke(bridge));

        Method openNewWeb = bridge.getClass().getMethod("openNewWeb", String.class);
        openNewWeb.setAccessible(true);
        openNewWeb.invoke(bridge, "http://127.0.0.1/#/order_detail/9");
        // The shadow records intents instead of launching them; this takes the latest one off that
        // record.
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/#/order_detail/9", next.getStringExtra("value"));
    }

    /** A goods page that shares with no mini program link is told to try again, the share not opening. */
    @Test
    public void shareWithoutProgramLinkAsksToRetry() throws Exception {
        SignedIn.user();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveFragment goods = new LiveFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(goods, "goods").commitNow();
        // No address is set here; the bridge is read as soon as the view exists.
        Object bridge = shadowOf((WebView) goods.getView().findViewById(R.id.live_web_view)).getJavascriptInterface("jmallJSObject");
        Method shopDetails = bridge.getClass().getMethod("shopDetails", String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class);
        shopDetails.setAccessible(true);
        shopDetails.invoke(bridge, BackendServer.base() + "/img/banner1.png", "好物", "99", "79", "", "", null, "", "");
        // Only the most recent toast counts, so the wait ends once that one carries the retry
        // text.
        Await.waitFor(() -> "网络出现波动 请再试一次呢".equals(ShadowToast.getTextOfLatestToast()));
    }
}
