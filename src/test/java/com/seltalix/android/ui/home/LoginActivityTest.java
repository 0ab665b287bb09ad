/*
 * Tests password login on LoginActivity. setUp replaces any user with the test phone in the
 * backend's "users" store with a fresh one whose password is stored as an Md5Utils hash. It then
 * opens the login screen and types the phone and the matching plain password. The started helper
 * skips over recorded intents until one targets the wanted class. One test expects MainActivity
 * and the wallet token saved under butoken. The other marks the account as being cancelled and
 * expects a dialog whose 去撤销 button opens CancellationBackActivity.
 */
package com.seltalix.android.ui.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.login.util.Md5Utils;
import com.seltalix.android.ui.set.CancellationBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy password login (NEW_HOST loginByPassword, then the wallet token). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13700002222";
    private Map<String, String> user;
    private LoginActivity login;

    @Before
    public void setUp() {
        Await.backend();
        Map<String, String> u = new HashMap<>();
        u.put("phone", PHONE);
        u.put("networkId", "nLegacy");
        // The stored value is the hash of the same "abc12345" typed into the password field below,
        // so the login matches.
        u.put("password", Md5Utils.encryptPassword("abc12345"));
        // The old record for this phone is removed before adding, so each test starts with exactly
        // one user for this phone.
        BackendServer.start().store("users").remove("phone", PHONE);
        // Tests change fields on the returned map before clicking login, so the map is kept in a
        // field.
        user = BackendServer.start().store("users").add(u);
        // as the hot groups, the orders and the home grid open it
        login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText("abc12345");
    }

    /** The next screen this login starts for the given class (other intents it starts are passed over). */
    private Intent started(final Class<?> screen) throws Exception {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition takes the next intent on each poll. Intents without
        // a component, or for another class, are dropped, so the wait ends only on the wanted
        // screen.
        Await.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void passwordSignsInAndKeepsTheWalletToken() throws Exception {
        ValueAnimator.setDurationScale(0f); // the home grid tiles shake
        // the app started before (its first start clears the account), then opened this login
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        login.findViewById(R.id.login_commit).performClick();
        // Building MainActivity from the intent the login started lets that screen run. The login
        // is then expected to finish.
        Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        Await.waitFor(login::isFinishing);
        // The wallet token is saved as "w" followed by the user's token from the backend.
        assertEquals("w" + user.get("token"), SPUtils.getFromApp("butoken", ""));
    }

    @Test
    public void anAccountBeingCancelledIsOfferedItsUndo() throws Exception {
        // Marks the stored user as being cancelled before the login request reads it.
        user.put("status", "1");
        user.put("cancelTime", "2026-12-20");
        login.findViewById(R.id.login_commit).performClick();
        // The dialog is shown after the backend reply, so the test waits until the latest dialog
        // contains 去撤销.
        Await.waitFor(() -> ShadowDialog.getLatestDialog() != null && SignedIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去撤销"));
        assertTrue(SignedIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去撤销"));
        // The undo screen is started with the phone that was typed in.
        assertEquals(PHONE, started(CancellationBackActivity.class).getStringExtra("phone"));
    }
}
