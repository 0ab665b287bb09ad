/*
 * Checks that the box page loads the URL from its URL extra, and that its invite method points the
 * same WebView at another address.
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
public class BoxActivityTest {

    /** The treasure-box page loads its address; the page's invite call loads the invite page in place. */
    @Test
    public void loadsBoxThenInvitePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoxActivity.class).putExtra("URL", "http://127.0.0.1/#/index");
        BoxActivity box = Robolectric.buildActivity(BoxActivity.class, intent).setup().get();
        WebView web = (WebView) box.findViewById(R.id.webView_web);
        assertEquals("http://127.0.0.1/#/index", shadowOf(web).getLastLoadedUrl());

        // Called directly on the activity rather than through the page's script; the check reads
        // the same WebView, so the invite page must replace the box page in that view.
        box.inviteFriendMethod("http://127.0.0.1/#/invite");
        assertEquals("http://127.0.0.1/#/invite", shadowOf(web).getLastLoadedUrl());
    }
}
