/*
 * Runs the same two checks against the record screen and the older treasure screen, which share
 * these layout ids. A row click must start a page whose value extra is that round's goods-detail
 * URL. Two taps on the fourth tab must leave the pager on its third page. No user is signed in for
 * either check.
 */
package com.seltalix.android.ui.newmain.butreasure;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.https.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BUTreasureRecordActivityTest {

    /** On both screens row 2 (under the pull-to-refresh header and the first round) opens the second round's goods. */
    @Test
    public void rowOpensItsGoods() throws Exception {
        Await.backend();
        // Each pass builds a fresh activity, so state from the first screen does not carry into
        // the second.
        for (Class<? extends Activity> screen : new Class[]{BUTreasureRecordActivity.class, OldBuTreasureActivity.class}) {
            final Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
            final ListView list = (ListView) activity.findViewById(R.id.index_bottom_list);
            // Header and footer views are subtracted from the adapter count, so the wait ends only
            // when exactly two rounds are loaded.
            Await.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
            // Position 2 counts the pull-to-refresh header at 0, so it is the second round, goods
            // 502.
            list.performItemClick(null, 2, 0);
            assertEquals(Urls.ILIFE + "/#/goods_detail/502", shadowOf(activity).getNextStartedActivity().getStringExtra("value"));
        }
    }

    /** On both screens tapping the fourth tab twice, past the three lists, leaves the third list shown. */
    @Test
    public void fourthTabTwice() throws Exception {
        Await.backend();
        for (Class<? extends Activity> screen : new Class[]{BUTreasureRecordActivity.class, OldBuTreasureActivity.class}) {
            final Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
            activity.findViewById(R.id.four_lay).performClick();
            activity.findViewById(R.id.four_lay).performClick();
            // Pager pages are zero-based, so index 2 is the third list.
            assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
        }
    }
}
