/*
 * Logs into IM through the demo screen's first login button, then uses the send screen to message
 * the identifier that login used, so sender and receiver are the same account. After the send
 * click the main looper is idled. The test then checks the success toast, the text inside the
 * message layout and that the send button is still visible.
 */
package com.seltalix.android.ui.im;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    /** Signed into IM by the demo login, a text sent to the signed-in id shows under the fields, which stay. */
    @Test
    public void sentTextShowsOnTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        IMDemo demo = Robolectric.buildActivity(IMDemo.class, new Intent(app, IMDemo.class)).setup().get();
        demo.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SendMessageActivity a = Robolectric.buildActivity(SendMessageActivity.class, new Intent(app, SendMessageActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.editid)).setText("YOUR_IDENTIFIER");
        ((EditText) a.findViewById(R.id.editContent)).setText("你好");
        // The id typed is the one the demo login signs in as, so the text goes to the signed-in
        // account itself.
        a.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SignedIn.shows(a.findViewById(R.id.mes_layout), "你好"));
        // The send button still being shown means the screen stays open after a send rather than
        // closing.
        assertTrue(a.findViewById(R.id.send).isShown());
    }
}
