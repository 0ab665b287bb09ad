/*
 * Drives the app's broadcast receiver through the real broadcast path: a sent intent is only
 * delivered once the main looper is idled, and each test then reads what the receiver started or
 * stored. One case feeds a JPush "notification opened" intent whose extra is a JSON object and
 * checks that its fields reach the started main-screen intent. The other stores a user, sends
 * "login_out", and checks that the user data is cleared and that the prompt leads to login.
 */
package com.seltalix.android.appservice;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A tapped push while the app is not running opens the main screen carrying the push. */
    @Test
    public void tappedPushOpensMainWithThePush() {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"type_shp_web\",\"url\":\"https://h5.example/p\",\"targetId\":\"7\"}");
        app.sendBroadcast(push);
        // Broadcasts are queued on the main looper; without idling, the receiver has not run and
        // no started activity would be recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Each JSON key lands in its own Constant extra: "type" in PUSH_TYPE, "url" in PUSH_URL,
        // "targetId" in PUSH_TARGETID.
        assertEquals("type_shp_web", started.getStringExtra(Constant.PUSH_TYPE));
        assertEquals("https://h5.example/p", started.getStringExtra(Constant.PUSH_URL));
        assertEquals("7", started.getStringExtra(Constant.PUSH_TARGETID));
    }

    /** Signed in elsewhere: the stored user is dropped and the prompt leads to the login screen. */
    @Test
    public void loginOutClearsUserAndOffersLogin() {
        // A user is stored first, so the later null check proves the broadcast removed it rather
        // than that it was never there.
        SignedIn.user();
        assertNotNull(SPDBService.getUserInfo(app));

        app.sendBroadcast(new Intent("login_out"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(SPDBService.getUserInfo(app));
        // The default "x" tells a missing key apart from a stored empty string: getting "" means
        // the receiver wrote an empty userName instead of removing the key.
        assertEquals("", SPUtils.getFromApp("userName", "x"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt is the latest dialog shown; clicking its centre button is what starts the
        // login screen checked below.
        prompt.findViewById(R.id.tv_common_prompt_center).performClick();
        assertEquals(LoginCodeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
