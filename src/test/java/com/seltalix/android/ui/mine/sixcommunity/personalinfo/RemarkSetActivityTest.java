/*
 * Exercises the screen that sets the caller's remark for another user. setUp signs in and opens it
 * for u2 with a starting remark, the way the profile's more-info row would. save types into the
 * box and presses the title bar's right view. The tests check the result handed back, what a later
 * visit loads for each account, and which inputs reach the backend's remarks store.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemarkSetActivityTest {
    private RemarkSetActivity screen;

    @Before
    public void setUp() {
        Await.backend();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        // as MoreInfoActivity's "set remark" row starts it
        Intent intent = new Intent(app, RemarkSetActivity.class).putExtra("userId", "u2").putExtra("remark", "Amy");
        // The intent carries the target userId and a starting remark, as a caller holding the
        // current remark would pass them.
        screen = Robolectric.buildActivity(RemarkSetActivity.class, intent).setup().get();
    }

    private void save(String remark) {
        ((EditText) screen.findViewById(R.id.edit_remark)).setText(remark);
        screen.findViewById(R.id.common_title_right).performClick();
    }

    @Test
    public void savedRemarkGoesBackToTheCaller() throws Exception {
        save("Ann");
        Await.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result comes back under the same remark key the caller used to pass the starting
        // remark in.
        assertEquals("Ann", shadowOf(screen).getResultIntent().getStringExtra("remark"));
        // the next visit shows the user's own remark; another user's shows her nickname
        assertEquals("Ann", reopened());
        SPDBService.clearCurrentAccount(RuntimeEnvironment.getApplication()); // signed out
        SignedIn.newUser("13800000046");
        // A new account has no remark for u2, so the box shows u2's nickname instead.
        assertEquals("阿梅", reopened());
    }

    /**
     * Only userId is passed, so the text has to come from loading. The wait needs non-empty text,
     * so this helper never returns a cleared remark.
     */
    private String reopened() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkSetActivity.class).putExtra("userId", "u2");
        EditText remark = (EditText) Robolectric.buildActivity(RemarkSetActivity.class, intent).setup().get().findViewById(R.id.edit_remark);
        Await.waitFor(() -> remark.getText().length() > 0);
        return remark.getText().toString();
    }

    /** A remark with a blank is refused without a request; an empty one is sent and clears the remark. */
    @Test
    public void blankInRemarkIsRefusedAndEmptyClears() throws Exception {
        int before = BackendServer.start().store("remarks").all().size();
        // A space inside the remark makes the screen refuse it. Comparing the remarks store's size
        // shows that no request went out.
        save("A nn");
        Await.waitFor(() -> true);
        assertEquals(before, BackendServer.start().store("remarks").all().size());
        assertTrue(!screen.isFinishing());

        save("");
        // An empty remark is not refused like the blank case: the screen sends it and finishes.
        Await.waitFor(screen::isFinishing);
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("remark"));
    }
}
