/*
 * Robolectric tests cover restoring an account that is being cancelled. setUp stores a user with
 * this phone at status "1" and opens CancellationBackActivity with the phone as an extra. It then
 * asks for the SMS code and waits for the sent toast, so each test only submits a code. The right
 * code sets the status back to "0" and starts LoginCodeActivity, while a wrong one leaves the
 * status at "1".
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.home.LoginCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CancellationBackActivityTest {
    private static final String PHONE = "13500002468";
    /**
     * The stored user record, read back after submitting to see the status the backend set.
     */
    private Map<String, String> user;
    private CancellationBackActivity screen;

    @Before
    public void setUp() throws Exception {
        Await.backend();
        Map<String, String> u = new HashMap<>();
        u.put("phone", PHONE);
        u.put("networkId", "nBack");
        u.put("status", "1");
        // Removing any user with this phone first keeps a single record for the screen to act on.
        BackendServer.start().store("users").remove("phone", PHONE);
        user = BackendServer.start().store("users").add(u);
        // as the legacy login opens it for an account being cancelled
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancellationBackActivity.class).putExtra("phone", PHONE);
        screen = Robolectric.buildActivity(CancellationBackActivity.class, intent).setup().get();
        screen.findViewById(R.id.widget_login_jion).performClick();
        Await.waitFor(() -> "动态码已发送!".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void submit(String code) {
        ((EditText) screen.findViewById(R.id.edit_login_code_jion)).setText(code);
        screen.findViewById(R.id.ready_next).performClick();
    }

    @Test
    public void rightCodeRestoresTheAccount() throws Exception {
        // The right code is the phone's last six digits, "002468" here.
        submit(PHONE.substring(5));
        Await.waitFor(() -> "操作成功。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", user.get("status"));
    }

    @Test
    public void wrongCodeIsToldApart() throws Exception {
        submit("000000");
        Await.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code gets its own toast and leaves the status unchanged.
        assertEquals("1", user.get("status"));
    }
}
