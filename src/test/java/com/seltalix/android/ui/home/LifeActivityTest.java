/*
 * Tests LifeActivity, the web hub. After signing in, the screen's WebView must have loaded
 * HttpConstant.LIFE_NEW_URL with the login token as its token query parameter. The test then calls
 * the JavaScript bridge registered as jmallJSObject directly, as page script would. A plain href
 * opens ShopWebViewActivity. Once isOnePass is saved as "0", a link tagged tjname BU opens
 * OnePassVerifyActivity instead.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.webkit.WebView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.refreshframe.PullToRefreshWebView;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.set.OnePassVerifyActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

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
public class LifeActivityTest {
    @Test
    public void loadsTheHubAndItsLinksOpenPagesOrBuActivation() {
        Await.backend();
        SignedIn.user();
        // as BUSkipPageUtil / BUHomeFragment open it
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, new Intent(RuntimeEnvironment.getApplication(), LifeActivity.class)).setup().get();
        WebView web = ((PullToRefreshWebView) life.findViewById(R.id.live_web_view)).getRefreshableView();
        // Checks the URL only by prefix, since anything after the token is not part of this check.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(HttpConstant.LIFE_NEW_URL + "?token=" + SPDBService.getLoginToken()));
        LifeActivity.InJavaScriptLocalObj bridge = (LifeActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("jmallJSObject");
        // The bridge takes a JSON string and reads at least the href field from it.
        bridge.OpenNewWebView("{\"href\":\"http://127.0.0.1/page\"}");
        Intent page = shadowOf(life).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), page.getComponent().getClassName());

        // This saved value must be in place before the next bridge call, because it changes which
        // screen the BU link opens.
        SPUtils.saveToApp("isOnePass", "0");
        bridge.OpenNewWebView("{\"href\":\"http://127.0.0.1/bu\",\"tjname\":\"BU\"}");
        assertEquals(OnePassVerifyActivity.class.getName(), shadowOf(life).getNextStartedActivity().getComponent().getClassName());
    }
}
