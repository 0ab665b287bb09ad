/*
 * Robolectric tests for the logged-out screen. The open helper saves a token and a user name in
 * app preferences, then launches the screen with a "value" extra. Each test reads the message the
 * screen shows, and one also checks where the retry button leads.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginOutActivityTest {

    /**
     * Saves a signed-in session before launch so each test can see the screen clear it. The value
     * is passed through unchanged, so a null here reaches the screen as a null extra.
     */
    private LoginOutActivity open(String value) {
        SPUtils.saveToApp("token", "t1");
        SPUtils.saveToApp("userName", "13800001234");
        // as ToolUtlis.startActivityAnim(activity, LoginOutActivity.class, value) sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOutActivity.class).putExtra("value", value);
        return Robolectric.buildActivity(LoginOutActivity.class, intent).setup().get();
    }

    @Test
    public void imKickOutClearsTheLoginAndLeadsToLogin() {
        LoginOutActivity screen = open("IM");
        // The token saved in open must already be gone after setup alone, before any click.
        assertTrue(SPDBService.getLoginToken().isEmpty());
        assertEquals("该账号已在其他设备登录", ((TextView) screen.findViewById(R.id.txt_login_out)).getText().toString());
        screen.findViewById(R.id.btn_login_again).performClick();
        // Retrying starts the code-login screen, and the logged-out screen finishes itself.
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void expiredTokenSaysSo() {
        // A null value selects the expired-login text instead of the other-device text that "IM"
        // gives.
        assertEquals("登录已失效，请重新登录", ((TextView) open(null).findViewById(R.id.txt_login_out)).getText().toString());
    }
}
