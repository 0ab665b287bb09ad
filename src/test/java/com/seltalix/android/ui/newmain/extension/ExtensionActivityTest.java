/*
 * Checks the promotion screen's group list and the path to a group's detail. The list must show
 * the group name. A click on the first item starts the detail screen, which is built from that
 * very intent and must show the assistant's WeChat id. The detail assertion therefore depends on
 * the extras the list screen puts into the intent.
 */
package com.seltalix.android.ui.newmain.extension;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtensionActivityTest {

    /** The promotion page lists the user's WeChat groups. */
    @Test
    public void groupsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(ExtensionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtensionActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "好物分享群"));
    }

    /** A group's detail shows its assistant's WeChat id. */
    @Test
    public void groupDetailShowsAssistantWechat() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(ExtensionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtensionActivity.class)).setup().get();
        // The list is awaited before clicking, because position 0 exists only once the groups have
        // loaded.
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "好物分享群"));
        // The shadow's performItemClick goes through the list's item-click listener for position
        // 0, the first group.
        shadowOf((ListView) screen.findViewById(R.id.list_view)).performItemClick(0);
        Activity detail = Robolectric.buildActivity(ExtensionDetailsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("seltalix_xzl", ((TextView) detail.findViewById(R.id.tui_wx)).getText().toString());
    }
}
