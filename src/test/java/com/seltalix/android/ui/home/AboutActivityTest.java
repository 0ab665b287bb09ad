/*
 * Tests the About screen reached from LoginActivity's about row. The open helper grants
 * permissions, builds the login screen, clicks the row and builds AboutActivity from the intent
 * that was started. One test follows the agreement row into UserProtocolActivity and checks that
 * its two rows start ShopWebViewActivity with the privacy and protocol URLs from HttpConstant. The
 * other taps the update row and waits for VersionUpdateActivity, which depends on the backend's
 * version check.
 */
package com.seltalix.android.ui.home;

import android.Manifest;
import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.ui.set.UserProtocolActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private static AboutActivity open() {
        // Both permissions are granted before the login screen is built, so it starts with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_about).performClick();
        Intent about = shadowOf(login).getNextStartedActivity();
        // Asserting the target class here makes every test fail early if the about row stops
        // opening AboutActivity.
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, about).setup().get();
    }

    @Test
    public void agreementRowsOpenThePrivacyAndUserPages() {
        AboutActivity about = open();
        about.findViewById(R.id.chengshi_text).performClick();
        Intent protocol = shadowOf(about).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), protocol.getComponent().getClassName());

        UserProtocolActivity pages = Robolectric.buildActivity(UserProtocolActivity.class, protocol).setup().get();
        pages.findViewById(R.id.sheng_ming).performClick();
        Intent web = shadowOf(pages).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page to show travels as the "value" extra, and it must be exactly
        // HttpConstant.privacy.
        assertEquals(HttpConstant.privacy, web.getStringExtra("value"));
        pages.findViewById(R.id.user_xieyi).performClick();
        assertEquals(HttpConstant.protocols, shadowOf(pages).getNextStartedActivity().getStringExtra("value"));
    }

    @Test
    public void updateRowOpensTheUpdateScreenForANewerVersion() throws Exception {
        Await.backend();
        final AboutActivity about = open();
        // This row starts the version check. The update screen opens only after the backend
        // replies, which is why the next step polls.
        about.findViewById(R.id.rel_permission).performClick();
        final Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Await.waitFor(() -> (next[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(VersionUpdateActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
