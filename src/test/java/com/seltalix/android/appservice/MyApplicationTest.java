/*
 * Checks under Robolectric that the manifest's application starts as MyApplication and keeps
 * itself in a static field, but holds back its SDK setup until the privacy agreement on the
 * launcher. After the agreement, the image loader, the OkGo cookie jar and a time-tick receiver
 * must all exist. A later welcome screen must then record a splash impression on the backend.
 */
package com.seltalix.android.appservice;

import android.app.Application;
import android.content.Intent;

import com.kc.openset.util.DeviceHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.home.GalleryGuideActivity;
import com.seltalix.android.ui.home.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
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
        final Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.mMyApplication);
        // No time-tick receiver yet, which shows it is registered only after agreement; this check
        // has to run before SignedIn.agree().
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));

        // SignedIn.agree() carries out the agreement and returns the intent started next, so the
        // same call both triggers the SDK setup and proves the guide screen follows.
        assertEquals(GalleryGuideActivity.class.getName(), SignedIn.agree().getComponent().getClassName());

        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(OkGo.getInstance().getOkHttpClient().cookieJar() instanceof CookieJarImpl);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
        // the ad SDK was set up through its network (it keeps the networks' keys): the next start's splash is shown
        // through it, not its error fallback
        Await.waitFor(() -> !DeviceHelper.getString(app, "guangdiantong_appkey").isEmpty());
        // Counting the stored events first lets the final check skip what earlier tests left and
        // look only at events this start added.
        int events = BackendServer.start().store("adEvents").all().size();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        SignedIn.next(null);
        assertTrue(BackendServer.start().store("adEvents").all().stream().skip(events)
                .anyMatch(e -> e.get("path").endsWith("/track/event/imp") && "YOUR_SPLASH_AD_ID".equals(e.get("advertId"))));
    }
}
