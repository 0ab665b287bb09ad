/*
 * Covers signing in with a password: from the code login screen, a known number leads to the
 * password screen, and the result of the password check decides what happens next. setUp seeds a
 * single account under PHONE with a hashed password and a networkId. passwordScreen() performs the
 * first hop and returns the built password screen. next() polls for the next started activity. A
 * right password must reach MainActivity and save the networkId. A short password is refused on
 * the screen itself, and a wrong one is refused by the server.
 */
package com.seltalix.android.ui.newmain.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginNewPassWordActivityTest {
    private static final String PHONE = "13900005678";

    @Before
    public void setUp() {
        Await.backend();
        Map<String, String> user = new HashMap<>();
        user.put("phone", PHONE);
        user.put("password", Md5Utils.encryptPassword("secret123"));
        user.put("networkId", "n" + PHONE);
        user.put("havePUser", "1");
        user.put("status", "0");
        // Any earlier record with this phone is removed first, so the login lookup matches only
        // the account seeded here.
        BackendServer.start().store("users").remove("phone", PHONE);
        BackendServer.start().store("users").add(user);
    }

    /**
     * Polls until the activity has started another one. getNextStartedActivity consumes the intent
     * it returns, so a later call sees only launches made after this one.
     */
    private static Intent next(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        Await.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A known number on the login screen leads to the password screen. */
    private LoginNewPassWordActivity passwordScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class).putExtra("main", "1");
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(PHONE);
        ((CheckBox) login.findViewById(R.id.group_memeber_checkbox)).setChecked(true);
        login.findViewById(R.id.login_commit).performClick();
        // The known number must route to the password screen; the assertion that follows fails if
        // the login screen sends the user anywhere else.
        Intent pwd = next(login);
        assertEquals(LoginNewPassWordActivity.class.getName(), pwd.getComponent().getClassName());
        // Building from the captured intent passes on whatever extras the login screen set,
        // including the phone.
        return Robolectric.buildActivity(LoginNewPassWordActivity.class, pwd).setup().get();
    }

    @Test
    public void rightPasswordLandsOnMain() throws Exception {
        LoginNewPassWordActivity screen = passwordScreen();
        ((EditText) screen.findViewById(R.id.login_password)).setText("secret123");
        screen.findViewById(R.id.login_commit).performClick();
        // next() waits for the launch, because the password check answers asynchronously.
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        // The saved id equals the seeded networkId, "n" followed by the phone, which shows that
        // the successful sign-in stored the account's id.
        assertEquals("n" + PHONE, SPDBService.getNotId(screen));
    }

    @Test
    public void wrongOrShortPasswordIsRefused() throws Exception {
        final LoginNewPassWordActivity screen = passwordScreen();
        ((EditText) screen.findViewById(R.id.login_password)).setText("short");
        screen.findViewById(R.id.login_commit).performClick();
        // "short" has 5 characters, outside the 8-16 range. The toast is read without waiting, so
        // this check happens before any request.
        assertEquals("请输入8-16位的密码", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.login_password)).setText("wrong12345");
        screen.findViewById(R.id.login_commit).performClick();
        // "wrong12345" passes the length rule but does not match the seeded hash, so the refusal
        // comes from the server; hence the wait.
        Await.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity starts after a refused password.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
