/*
 * Runs the older live room list for a signed-in user. One test enters the first room and checks
 * the extras the player intent carries. The other clicks every visible reminder bell, waits for
 * the confirmation toast, then opens a fresh list and checks that the reminder shows as set. The
 * shared open helper builds the list and waits until it holds rows besides headers and footers.
 */
package com.seltalix.android.ui.live.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {

    /** The legacy room list loads (open to all users) (a room on air with its viewers, a coming one with its time); entering a room on air opens the player on the room's stream. */
    @Test
    public void enterARoomOnAir() throws Exception {
        Await.backend();
        SignedIn.user();
        final LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)).setup().get();
        final ListView rooms = (ListView) list.findViewById(R.id.liev_list_view);
        Await.waitFor(() -> rooms.getAdapter().getCount() > rooms.getHeaderViewsCount() + rooms.getFooterViewsCount());
        // The three strings are searched across the list's views as a whole, not tied to one row.
        assertTrue(SignedIn.shows(rooms, "观看人次：12") && SignedIn.shows(rooms, "开始时间：2026-12-20 20:00:00") && SignedIn.shows(rooms, "所有用户"));

        rooms.performItemClick(null, rooms.getHeaderViewsCount(), 0);
        final Intent[] player = new Intent[1];
        Await.waitFor(() -> (player[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(TCLivePlayerActivity.class.getName(), player[0].getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/101", player[0].getStringExtra("play_url"));
        assertEquals("周末市集直播", player[0].getStringExtra("room_title"));
        // The viewer count travels as an int extra; 0 is only the default read back when the extra
        // is missing.
        assertEquals(12, player[0].getIntExtra("lookNum", 0));
    }

    /** 提醒我 on a coming room sets the reminder, which the list shows again when reopened. */
    @Test
    public void reminderIsKept() throws Exception {
        Await.backend();
        SignedIn.user();
        ListView rooms = open();
        // Only the rows laid out right now are scanned, and only bells that are shown get a click.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View bell = rooms.getChildAt(i).findViewById(R.id.item_live_warn);
            if (bell != null && bell.isShown()) bell.performClick();
        }
        Await.waitFor(() -> "已设置提醒".equals(ShadowToast.getTextOfLatestToast()));
        // A list built from scratch must show the set state, so the reminder is kept beyond the
        // first activity.
        assertTrue(SignedIn.shows(open(), "已设置"));
    }

    /**
     * Used twice by reminderIsKept: once to find the bells, once to check them after reopening.
     */
    private static ListView open() throws Exception {
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)).setup().get();
        final ListView rooms = (ListView) list.findViewById(R.id.liev_list_view);
        Await.waitFor(() -> rooms.getAdapter().getCount() > rooms.getHeaderViewsCount() + rooms.getFooterViewsCount());
        assertTrue(SignedIn.shows(rooms, "新品预告"));
        return rooms;
    }
}
