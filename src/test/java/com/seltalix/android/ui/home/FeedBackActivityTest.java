/*
 * Tests the feedback screen. An empty submit must be refused with a toast. A filled-in submit must
 * finish the screen, and the text must then be found in the backend's "feedback" store.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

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

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Test
    public void sendsTheFeedbackAndCloses() throws Exception {
        Await.backend();
        SignedIn.user();
        final FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        // With the field still empty, the submit is refused at once, so the toast can be read
        // without waiting.
        screen.findViewById(R.id.feedback_sumbit).performClick();
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.feedback_edit)).setText("扫码页打不开");
        screen.findViewById(R.id.feedback_sumbit).performClick();
        Await.waitFor(screen::isFinishing);
        // Checks the stored feedback records directly, so the test proves the text reached the
        // backend and not only that the screen closed.
        assertTrue(BackendServer.start().store("feedback").all().toString().contains("扫码页打不开"));
    }
}
