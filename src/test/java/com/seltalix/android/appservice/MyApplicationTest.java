package com.seltalix.android.appservice;

import android.app.Application;
import android.content.Intent;

import com.kc.openset.net.HttpClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.home.GalleryGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** The manifest's application boots; its SDKs start once the user agrees to the launcher's privacy terms. */
    @Test
    public void bootsAndStartsSdksAfterAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.mMyApplication);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));

        HttpClient.host = BackendServer.base();
        int events = BackendServer.start().store("adEvents").all().size();
        assertEquals(GalleryGuideActivity.class.getName(), SignedIn.agree().getComponent().getClassName());

        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(OkGo.getInstance().getOkHttpClient().cookieJar() instanceof CookieJarImpl);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
        // the splash went through the ad SDK: its ad was shown, not the error fallback
        assertTrue(BackendServer.start().store("adEvents").all().stream().skip(events)
                .anyMatch(e -> e.get("path").endsWith("/track/event/imp") && "YOUR_SPLASH_AD_ID".equals(e.get("advertId"))));
    }
}
