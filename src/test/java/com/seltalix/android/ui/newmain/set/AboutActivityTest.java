/*
 * Follows the settings screen's about entry into AboutActivity, then checks both of its links. The
 * user agreement opens in ShopWebViewActivity, and the qualification row opens
 * BusinessQualificationActivity. Each screen is built from the intent the previous one started, so
 * the extras pass along as they would in the app.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.mine.BusinessQualificationActivity;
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
public class AboutActivityTest {
    @Test
    public void settingsAboutOpensAgreementAndQualification() {
        Await.backend();
        // A signed-in user is created before the settings screen is built.
        SignedIn.user();
        SetNewActivity settings = Robolectric.buildActivity(SetNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetNewActivity.class)).setup().get();
        settings.findViewById(R.id.guanyu).performClick();
        Intent start = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), start.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, start).setup().get();
        about.findViewById(R.id.user_xieyi).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the suffix is compared, so the check does not depend on the base URL.
        assertTrue(web.getStringExtra("value").endsWith("user_protocols.html"));
        about.findViewById(R.id.rel_zizhi).performClick();
        // The agreement intent was already consumed above, so this call returns the intent from
        // the qualification click.
        assertEquals(BusinessQualificationActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
