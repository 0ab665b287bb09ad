package com.seltalix.android.ui.live.ui;

import android.content.Intent;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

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
public class LiveListActivityTest {

    /** The legacy room list loads (a room on air with its viewers, a coming one with its time); entering a room on air opens the player on the room's stream. */
    @Test
    public void enterARoomOnAir() throws Exception {
        Await.backend();
        SignedIn.user();
        final LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)).setup().get();
        final ListView rooms = (ListView) list.findViewById(R.id.liev_list_view);
        Await.waitFor(() -> rooms.getAdapter().getCount() > rooms.getHeaderViewsCount() + rooms.getFooterViewsCount());
        assertTrue(SignedIn.shows(rooms, "观看人次：12") && SignedIn.shows(rooms, "开始时间：2026-12-20 20:00:00"));

        rooms.performItemClick(null, rooms.getHeaderViewsCount(), 0);
        final Intent[] player = new Intent[1];
        Await.waitFor(() -> (player[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(TCLivePlayerActivity.class.getName(), player[0].getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/101", player[0].getStringExtra("play_url"));
        assertEquals("周末市集直播", player[0].getStringExtra("room_title"));
    }
}
