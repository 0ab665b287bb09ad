/*
 * Loads the live room list for a signed-in user, waits until it has real rows besides headers and
 * footers, and checks two texts in them. It then taps the first room and follows the queued intent
 * into the player screen, whose title view is read last.
 */
package com.seltalix.android.ui.live;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.live.ui.TCLivePlayerPhpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveListPhpActivityTest {

    /** The live list loads the rooms (a coming one with its time); tapping a room that is on air opens the player on its stream. */
    @Test
    public void watchARoomThatIsOnAir() throws Exception {
        Await.backend();
        SignedIn.user();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListPhpActivity.class);
        final LiveListPhpActivity list = Robolectric.buildActivity(LiveListPhpActivity.class, intent).setup().get();
        final ListView rooms = (ListView) list.findViewById(R.id.liev_list_view);
        // The adapter count includes header and footer views, so there are rooms only when it
        // exceeds their sum; with one header and one footer that needs a count of 3.
        Await.waitFor(() -> rooms.getAdapter().getCount() > rooms.getHeaderViewsCount() + rooms.getFooterViewsCount());
        assertTrue(SignedIn.shows(rooms, "新品预告") && SignedIn.shows(rooms, "直播时间：2026-12-20 20:00:00"));

        // A position equal to the header count is the first room row.
        rooms.performItemClick(null, rooms.getHeaderViewsCount(), 0);
        final Intent[] player = new Intent[1];
        // The array lets the lambda keep the intent it found, because getNextStartedActivity hands
        // each started intent out only once.
        Await.waitFor(() -> (player[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(TCLivePlayerPhpActivity.class.getName(), player[0].getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/101", player[0].getStringExtra("play_url"));

        TCLivePlayerPhpActivity watch = Robolectric.buildActivity(TCLivePlayerPhpActivity.class, player[0]).setup().get();
        assertEquals("周末市集直播", ((TextView) watch.findViewById(R.id.room_title)).getText().toString());
    }
}
