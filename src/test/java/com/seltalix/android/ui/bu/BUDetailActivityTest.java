/*
 * Checks that claiming a finished BU task's reward on its detail screen still holds when the
 * screen is opened again for the same task.
 */
package com.seltalix.android.ui.bu;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BUDetailActivityTest {

    /**
     * Opens the detail screen for task t3 and waits for its title to read +20BU. The state button
     * it returns then holds the loaded state and not the layout's default.
     */
    private static TextView open() throws Exception {
        BUDetailActivity activity = Robolectric.buildActivity(BUDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BUDetailActivity.class).putExtra("value", "t3")).setup().get();
        final TextView state = (TextView) activity.findViewById(R.id.task_state);
        Await.waitFor(() -> "+20BU".equals(((TextView) activity.findViewById(R.id.task_title)).getText().toString()));
        return state;
    }

    /** A finished task's reward is claimed, and it stays claimed when the task is opened again. */
    @Test
    public void claimIsKept() throws Exception {
        Await.backend();
        SignedIn.user();
        final TextView state = open();
        assertEquals("领取", state.getText().toString());
        state.performClick();
        Await.waitFor(() -> "已领取".equals(state.getText().toString()));
        // A second, fresh screen reads back the claimed state instead of relying on the view that
        // was clicked.
        assertEquals("已领取", open().getText().toString());
    }
}
