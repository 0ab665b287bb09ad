/*
 * Opens the in-chat web page with a URL in the intent data. It then uses Robolectric's WebView
 * shadow to read the last URL loaded into the view inside the pull-to-refresh wrapper.
 */
package com.seltalix.android.ui.im;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.refreshframe.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImWebViewActivityTest {

    /** A link opened from chat loads in the page. */
    @Test
    public void loadsTheLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImWebViewActivity.class);
        intent.setData(Uri.parse("https://example.com/activity?id=3"));
        ImWebViewActivity a = Robolectric.buildActivity(ImWebViewActivity.class, intent).setup().get();

        // The layout id points at the refresh wrapper, and the WebView itself comes from
        // getRefreshableView.
        WebView web = (WebView) ((PullToRefreshWebView) a.findViewById(R.id.webview)).getRefreshableView();
        // An exact match, so the URL reaches the view with its query part unchanged.
        assertEquals("https://example.com/activity?id=3", shadowOf(web).getLastLoadedUrl());
    }
}
