/*
 * Drives the forgotten-password flow from the password screen to a reset, against the test
 * backend. setUp seeds one account under PHONE with a hashed old password and keeps the map the
 * store hands back. verified() walks from the wangji link through the SMS step until the second
 * step shows, and newPasswords() submits a pair of new passwords. The tests then read the kept map
 * to see what the server wrote. verified() needs setUp's account, because both screens look the
 * user up by PHONE.
 */
package com.seltalix.android.ui.newmain.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.newmain.login.util.Md5Utils;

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
public class ForgetPasswordActivityTest {
    private static final String PHONE = "13600002468";
    /**
     * The map returned by the store's add. The tests read its "password" entry after the flow, so
     * it must be the same map the server updates.
     */
    private Map<String, String> user;

    @Before
    public void setUp() {
        Await.backend();
        user = new HashMap<>();
        user.put("phone", PHONE);
        // The password is stored as Md5Utils.encryptPassword output, so every later check hashes
        // the expected value with the same function before comparing.
        user.put("password", Md5Utils.encryptPassword("oldpass123"));
        user.put("networkId", "n" + PHONE);
        // Removing any earlier record with this phone first leaves exactly one account that the
        // screens can match.
        BackendServer.start().store("users").remove("phone", PHONE);
        // Reassigning to the stored map, rather than keeping the local one, is what lets the
        // assertions see the server's changes.
        user = BackendServer.start().store("users").add(user);
    }

    /** Opened from the password screen's 忘记密码; shows the upstream SMS to send, then checks it. */
    private ForgetPasswordActivity verified() throws Exception {
        LoginNewPassWordActivity pwd = Robolectric.buildActivity(LoginNewPassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNewPassWordActivity.class).putExtra("phone", PHONE)).setup().get();
        pwd.findViewById(R.id.wangji).performClick();
        // Takes the intent the wangji click started, so the reset screen gets whatever extras the
        // password screen passed, such as the phone.
        Intent start = shadowOf(pwd).getNextStartedActivity();
        final ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, start).setup().get();
        final TextView count = (TextView) screen.findViewById(R.id.duanxin_count);
        // Waits for the count text to fill before committing, so the commit click acts on a screen
        // that has finished loading.
        Await.waitFor(() -> count.getText().length() > 0);
        screen.findViewById(R.id.txt_commit).performClick();
        // The second step turning visible is the only sign the SMS check passed. The helper
        // returns only after that, so the tests never type passwords into a hidden step.
        Await.waitFor(() -> screen.findViewById(R.id.lin_step_2).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void newPasswords(ForgetPasswordActivity screen, String one, String two) {
        ((EditText) screen.findViewById(R.id.new_pwd_1)).setText(one);
        ((EditText) screen.findViewById(R.id.new_pwd_2)).setText(two);
        // Both fields are filled before the single commit click, so the screen compares the pair
        // as entered.
        screen.findViewById(R.id.txt_commit_modify).performClick();
    }

    @Test
    public void resetsThePasswordAndGoesBackToLogin() throws Exception {
        final ForgetPasswordActivity screen = verified();
        newPasswords(screen, "newpass123", "newpass123");
        // The reset is asynchronous, so the test polls for the success toast before checking the
        // next screen and the stored hash.
        Await.waitFor(() -> "重置登录密码成功,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Md5Utils.encryptPassword("newpass123"), user.get("password"));
    }

    @Test
    public void mismatchedOrShortPasswordsAreRefused() throws Exception {
        ForgetPasswordActivity screen = verified();
        newPasswords(screen, "short", "short");
        // "short" has 5 characters, below the 8-16 range the toast names. The toast is asserted
        // without waiting, so this refusal happens on the screen itself, with no request.
        assertEquals("请输入8-16位的新密码", ShadowToast.getTextOfLatestToast());
        newPasswords(screen, "newpass123", "newpass124");
        // These two passwords differ only in their last character, which is enough to be refused
        // as a mismatch.
        assertEquals("新密码两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // The old hash is still stored, which shows that neither refused submission reached the
        // server.
        assertEquals(Md5Utils.encryptPassword("oldpass123"), user.get("password"));
    }
}
