/*
 * Checks the invitation screen's three outcomes for an inviter entered as a phone number. A
 * malformed entry is refused at once. A well-formed number with no account is refused after the
 * server lookup. A registered user's number is saved on the signed-in user as importPhone, and the
 * main screen opens. One screen instance is reused across all three entries, and each click is
 * checked before the next entry is typed.
 */
package com.seltalix.android.ui.newmain.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {
    @Test
    public void savesTheInviterAndOpensMain() throws Exception {
        Await.backend();
        // Seeding the inviter as an ordinary user record is enough for the lookup to find the
        // number.
        BackendServer.start().store("users").add(Collections.singletonMap("phone", "13800002222")); // the inviter, a user
        // The signed-in user's map is kept so that the final assertion can read what the server
        // wrote into it.
        Map<String, String> user = SignedIn.newUser("13600009876"); // no inviter yet
        // as the post-login screens open it (ToolUtlis.startActivity, no type)
        final Activity screen = Robolectric.buildActivity(InvitationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class)).setup().get();
        EditText inviter = (EditText) screen.findViewById(R.id.login_username);
        inviter.setText("123");
        screen.findViewById(R.id.login_commit).performClick();
        // This toast is asserted immediately and no activity starts, so a three-digit entry is
        // rejected without asking the server.
        assertEquals("请填写邀请人手机号或邀请码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        inviter.setText("13800001111"); // nobody's phone
        screen.findViewById(R.id.login_commit).performClick();
        // This number is well formed but belongs to no record, so the refusal only arrives after
        // the lookup; hence the wait.
        Await.waitFor(() -> "邀请人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        inviter.setText("13800002222");
        screen.findViewById(R.id.login_commit).performClick();
        // A one-element array lets the polling lambda hold on to the started intent, because a
        // lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        Await.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13800002222", user.get("importPhone"));
    }
}
