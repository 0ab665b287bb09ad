/*
 * Checks that binding a third-party sign-in to a phone number signs the phone's account in and
 * stores the third-party link. Both tests go through bind, which types the phone, requests a code,
 * enters a code cut from the phone digits, submits, and returns the first intent started. bindsOf
 * then reads the stored link records back from the test server.
 */
package com.seltalix.android.ui.newmain.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a WeChat or Alipay sign-in to a phone number signs that phone's account in. */
@RunWith(RobolectricTestRunner.class)
public class BindActiviyTest {
    @Before
    public void setUp() {
        Await.backend();
    }

    private static Intent bind(Activity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.login_username)).setText(phone);
        screen.findViewById(R.id.tv_sendCode).performClick();
        // Typing the code waits for the toast confirming the send, so the submit follows a
        // completed code request.
        Await.waitFor(() -> "动态码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.yan_code)).setText(phone.substring(5));
        screen.findViewById(R.id.login_commit).performClick();
        final Intent[] next = new Intent[1];
        // The lambda keeps the intent in the array because getNextStartedActivity removes it, and
        // a second call would return null.
        Await.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String bindsOf(String phone) {
        // Looks up the thirdBinds records whose networkId is n plus the phone, the id the
        // signed-in account gets below. It returns them as text for the contains checks.
        return BackendServer.start().store("thirdBinds").find(new BackendServer.Req() {{ fields.put("networkId", "n" + phone); }}, "networkId").toString();
    }

    @Test
    public void weChatBindLogsInAndAsksForTheInviter() throws Exception {
        // as WEXinActivity opens it for an unbound WeChat account
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActiviy.class)
                .putExtra("value", "wxOpen1").putExtra("unionid", "wxUnion1").putExtra("nickname", "微信用户");
        BindActiviy screen = Robolectric.buildActivity(BindActiviy.class, intent).setup().get();
        Intent next = bind(screen, "13600004680");
        assertEquals(InvitationActivity.class.getName(), next.getComponent().getClassName());
        // The stored sign-in id is n plus the bound phone, which shows that the phone's account,
        // not a new one, was signed in.
        assertEquals("n13600004680", SPDBService.getNotId(screen));
        String binds = bindsOf("13600004680");
        // The WeChat link must carry the openid from the value extra and thirdType 1.
        assertTrue(binds.contains("thirdOpenid=wxOpen1") && binds.contains("thirdType=1"));
    }

    @Test
    public void alipayBindLogsInAndAsksForTheInviter() throws Exception {
        // as LoginUtil opens it after the Alipay authorisation
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindZhifuBaoActivity.class).putExtra("value", "aliOpen1");
        BindZhifuBaoActivity screen = Robolectric.buildActivity(BindZhifuBaoActivity.class, intent).setup().get();
        Intent next = bind(screen, "13600001357");
        assertEquals(InvitationActivity.class.getName(), next.getComponent().getClassName());
        // The Alipay link is told apart from the WeChat one only by thirdType, 3 here against 1.
        assertTrue(bindsOf("13600001357").contains("thirdType=3"));
    }
}
