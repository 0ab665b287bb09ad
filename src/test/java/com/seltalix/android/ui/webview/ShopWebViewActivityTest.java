/*
 * Tests the shop web container's two entry points, the shared ToolUtlis.startActivity helper and
 * ShopWebViewActivity.toMyActivity, together with its JavaScript bridge. Each test starts from a
 * bare activity, takes the intent that activity launched, builds the page from it, and checks the
 * loaded URL or the title. The bridge test calls openNewWeb and lifePage by reflection and resets
 * the static istoMain flag at the end.
 */
package com.seltalix.android.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopWebViewActivityTest {

    /**
     * Asserts that the started intent targets the web container before building the page from it,
     * so a launch aimed at another screen fails here.
     */
    private static ShopWebViewActivity open(Activity from, Intent started) {
        assertEquals(ShopWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ShopWebViewActivity.class, started).setup().get();
    }

    /**
     * Fetches the object registered under jmallJSObject on the page's WebView, the object the
     * page's scripts call.
     */
    private static Object bridge(ShopWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView_web)).getJavascriptInterface("jmallJSObject");
    }

    /** The app's usual starter hands the address and title; the page loads that address. */
    @Test
    public void opensTheGivenAddress() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ToolUtlis.startActivity(from, ShopWebViewActivity.class, "http://127.0.0.1/#/goods_detail/7", "");
        ShopWebViewActivity page = open(from, shadowOf(from).getNextStartedActivity());
        assertEquals("http://127.0.0.1/#/goods_detail/7", shadowOf((WebView) page.findViewById(R.id.webView_web)).getLastLoadedUrl());
    }

    /** The page's JS bridge opens a new page and returns to the main screen. */
    @Test
    public void bridgeOpensPagesAndGoesHome() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The title passed here must show in the page header.
        ShopWebViewActivity.toMyActivity(from, "http://127.0.0.1/help/0", "2", "什么是BU");
        ShopWebViewActivity page = open(from, shadowOf(from).getNextStartedActivity());
        assertEquals("什么是BU", ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());

        Object bridge = bridge(page);
        Method openNewWeb = bridge.getClass().getMethod("openNewWeb", String.class);
        openNewWeb.setAccessible(true);
        openNewWeb.invoke(bridge, "http://127.0.0.1/next");
        // openNewWeb, called from the page itself, starts a fresh container with the address in
        // its value extra.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("http://127.0.0.1/next", next.getStringExtra("value"));

        Method lifePage = bridge.getClass().getMethod("lifePage", String.class);
        lifePage.setAccessible(true);
        // lifePage is expected to set the static istoMain and finish the page; an empty argument
        // is enough for this.
        lifePage.invoke(bridge, "");
        assertTrue(ShopWebViewActivity.istoMain);
        assertTrue(page.isFinishing());
        // istoMain is static and outlives the activity, so it is reset for later tests running in
        // the same process.
        ShopWebViewActivity.istoMain = false;
    }
}
