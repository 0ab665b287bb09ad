/*
 * Loads the star live list for a signed-in user and waits until the adapter holds at least one
 * real row besides headers and footers. It taps the first real row and checks the player intent's
 * two stream URLs and its fang_id. It then builds the player from that same intent to see the
 * viewer count the player shows.
 */
package com.seltalix.android.ui.newmain.xing;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.live.ui.TCLivePlayerPhpActivity;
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
public class StartLiveActivityTest {

    /** The star live list loads the lives; tapping one on air opens the player on its two streams. */
    @Test
    public void watchALiveOnAir() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class);
        final StartLiveActivity live = Robolectric.buildActivity(StartLiveActivity.class, intent).setup().get();
        final ListView lives = (ListView) live.findViewById(R.id.liev_list_view);
        // The adapter count includes header and footer views, so the list has loaded only once the
        // count exceeds their sum; for example, one header, one footer and one live give 3 > 2.
        Await.waitFor(() -> lives.getAdapter().getCount() > lives.getHeaderViewsCount() + lives.getFooterViewsCount());

        // Positions start with the headers, so position getHeaderViewsCount() skips them and the
        // click lands on the first live rather than on a header.
        lives.performItemClick(null, lives.getHeaderViewsCount(), 0);
        final Intent[] player = new Intent[1];
        Await.waitFor(() -> (player[0] = shadowOf(live).getNextStartedActivity()) != null);
        assertEquals(TCLivePlayerPhpActivity.class.getName(), player[0].getComponent().getClassName());
        // play_url is the RTMP stream and play_url2 the HTTP FLV stream of the same live; both end
        // in the id that also arrives as fang_id.
        assertEquals("rtmp://127.0.0.1/live/301", player[0].getStringExtra("play_url"));
        assertEquals("http://127.0.0.1/live/301.flv", player[0].getStringExtra("play_url2"));
        assertEquals("301", player[0].getStringExtra("fang_id"));
        // the list sends the viewers as heart_count, which the player shows
        TCLivePlayerPhpActivity watch = Robolectric.buildActivity(TCLivePlayerPhpActivity.class, player[0]).setup().get();
        // The player is built from the exact intent the list started, so the count shown is the
        // one the list forwarded.
        assertEquals("0", ((TextView) watch.findViewById(R.id.look_num)).getText().toString());
    }
}
