/*
 * Before each test, starts the backend, signs a user in and opens the feedback screen; each test
 * then compares the backend's feedback store before and after a submit. A non-blank text is stored
 * as the next entry and closes the screen. A text of only spaces adds nothing and leaves the
 * screen open.
 */
package com.seltalix.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ProblemFeedBackActivityTest {
    private ProblemFeedBackActivity screen;

    @Before
    public void setUp() {
        Await.backend();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        // as SetNewActivity's "feedback" row starts it
        screen = Robolectric.buildActivity(ProblemFeedBackActivity.class, new Intent(app, ProblemFeedBackActivity.class)).setup().get();
    }

    @Test
    public void feedbackIsSentAndScreenCloses() throws Exception {
        // The store size before submitting is the index of the entry this submit adds; with 2
        // entries stored, the new one is at index 2.
        int before = BackendServer.start().store("feedback").all().size();
        ((EditText) screen.findViewById(R.id.edt_content)).setText("页面打不开");
        Thread.sleep(1100); // the submit button ignores taps within a second of the last one
        screen.findViewById(R.id.txt_commit).performClick();
        Await.waitFor(screen::isFinishing);
        // Read only after the screen finishes, so the stored entry is there to fetch.
        Map<String, String> sent = BackendServer.start().store("feedback").all().get(before);
        assertEquals("页面打不开", sent.get("feekbackContent"));
        assertEquals("130", sent.get("feekbackSource"));
    }

    /** Feedback made only of blanks is not sent. */
    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        int before = BackendServer.start().store("feedback").all().size();
        ((EditText) screen.findViewById(R.id.edt_content)).setText("   ");
        Thread.sleep(1100);
        screen.findViewById(R.id.txt_commit).performClick();
        // When nothing is sent there is no state to wait for, so a short sleep gives any stray
        // request time to arrive before the store is counted.
        Thread.sleep(300);
        Await.waitFor(() -> true);
        assertEquals(before, BackendServer.start().store("feedback").all().size());
        // The screen staying open is the other sign that the blank text was refused.
        assertFalse(screen.isFinishing());
    }
}
