/*
 * Checks the IM demo screen's first login button: the click, then an idle of the main looper, then
 * reads of the IM login user, the started chat intent and whether the demo is finishing.
 */
package com.seltalix.android.ui.im;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.seltalix.android.R;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IMDemoTest {

    /** The test login signs into IM and opens a one-to-one chat with the demo user. */
    @Test
    public void loginOpensDemoChat() {
        Application app = RuntimeEnvironment.getApplication();
        IMDemo a = Robolectric.buildActivity(IMDemo.class, new Intent(app, IMDemo.class)).setup().get();
        a.findViewById(R.id.login).performClick();
        // Idling lets work that the click posted to the main thread run before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("YOUR_IDENTIFIER", TIMManager.getInstance().getLoginUser());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("demo_user", started.getStringExtra("identify"));
        // The conversation type travels as a serializable extra, so it is read back with
        // getSerializableExtra and compared as the enum value.
        assertEquals(TIMConversationType.C2C, started.getSerializableExtra("type"));
        // The demo closes itself once it has handed over to the chat.
        assertTrue(a.isFinishing());
    }
}
