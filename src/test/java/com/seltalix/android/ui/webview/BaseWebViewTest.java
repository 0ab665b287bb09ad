/*
 * Checks that the plain web view screen loads the URL given in its value extra, read back as the
 * last URL loaded into its WebView, with no backend involved.
 */
package com.seltalix.android.ui.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewTest {

    /** The plain web view opens the page handed in as "value". */
    @Test
    public void opensThePageHandedIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebView.class).putExtra("value", "http://127.0.0.1/page");
        BaseWebView page = Robolectric.buildActivity(BaseWebView.class, intent).setup().get();
        // The WebView shadow records loadUrl calls instead of fetching pages, so the loopback
        // address is never contacted.
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) page.findViewById(R.id.base_web_view)).getLastLoadedUrl());
    }
}
