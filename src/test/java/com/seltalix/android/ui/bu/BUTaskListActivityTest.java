/*
 * Checks the BU task list's daily sign-in for a fresh user. The sign state is tapped, and then a
 * new list screen must still show the day as signed, with today's and tomorrow's rewards in its
 * header.
 */
package com.seltalix.android.ui.bu;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BUTaskListActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.newUser("13800000039");
    }

    /**
     * Builds the list and waits until a +5BU task shows and the sign state view exists, so callers
     * read the header only after it has loaded.
     */
    private static BUTaskListActivity open() throws Exception {
        final BUTaskListActivity activity = Robolectric.buildActivity(BUTaskListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BUTaskListActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "+5BU")
                && activity.findViewById(R.id.sign_state) != null);
        return activity;
    }

    /**
     * Signing in from the task list marks the day signed, and it stays signed when the list is opened again, its
     * header still telling today's reward (the first day's 1 BU) and tomorrow's (2), as BU Planet does.
     */
    @Test
    public void signInIsKept() throws Exception {
        BUTaskListActivity activity = open();
        final TextView state = (TextView) activity.findViewById(R.id.sign_state);
        // A fresh user has not signed in today, so the state starts as unsigned.
        assertEquals("签到", state.getText().toString());
        state.performClick();
        Await.waitFor(() -> "已签到".equals(state.getText().toString()));
        BUTaskListActivity again = open();
        assertEquals("已签到", ((TextView) again.findViewById(R.id.sign_state)).getText().toString());
        // The first day's reward is 1 BU and the next day's is 2, both read from the header of the
        // reopened list.
        assertEquals("+1BU", ((TextView) again.findViewById(R.id.task_sign_num)).getText().toString());
        assertEquals("2", ((TextView) again.findViewById(R.id.task_next_num)).getText().toString());
    }
}
