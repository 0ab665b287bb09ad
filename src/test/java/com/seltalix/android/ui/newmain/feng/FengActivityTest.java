/*
 * Checks the flash-sale screen. Once the goods list shows, the hour counter must match the hours
 * left in the day, and a tap on the list's header row must start nothing. Both tests wait for the
 * goods title first, so the list and its header are in place before they are used.
 */
package com.seltalix.android.ui.newmain.feng;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import java.util.Calendar;

import backend.Await;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FengActivityTest {

    /** The daily flash sale lists the goods of the running session and counts the hours to its end (23:59:59). */
    @Test
    public void saleGoodsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(FengActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FengActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "芒果千层"));
        // HOUR_OF_DAY is 0 to 23, so at 14:20 it is 14 and the screen must show 9, the whole hours
        // before 23:59:59.
        String hours = String.valueOf(23 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        Await.waitFor(() -> hours.equals(((TextView) screen.findViewById(R.id.tv_hour)).getText().toString()));
    }

    /** A tap on the header strip (the row above the goods) opens nothing. */
    @Test
    public void headerRowTapIgnored() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(FengActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FengActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "芒果千层"));
        ListView list = (ListView) screen.findViewById(R.id.index_bottom_list);
        // The header row is reached as the parent of the recyclerView_task view and passed with
        // position 1, as a tap on that row would report.
        list.performItemClick((View) screen.findViewById(R.id.recyclerView_task).getParent(), 1, 0);
        // A null intent means the click started no screen at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
