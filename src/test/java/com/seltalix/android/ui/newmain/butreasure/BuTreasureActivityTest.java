/*
 * Covers the treasure-hunt screen. Its rounds load into a list, and the overflow menu's records
 * item starts the record screen. Each list row starts a page carrying that round's goods-detail
 * URL, and repeated taps on the fourth tab stop at the third pager page. The menu item is reached
 * through the popup window Robolectric last saw shown, since that menu is not in the activity's
 * view tree.
 */
package com.seltalix.android.ui.newmain.butreasure;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seltalix.android.R;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuTreasureActivityTest {

    /** The treasure hunt lists its rounds; the menu leads to my records. */
    @Test
    public void listsRoundsAndOpensRecords() throws Exception {
        Await.backend();
        SignedIn.user();
        final BuTreasureActivity activity = Robolectric.buildActivity(BuTreasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuTreasureActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "双人火锅套餐"));

        activity.findViewById(R.id.other).performClick();
        // The latest popup is the one the click above opened, so no other popup may be shown
        // between these two lines.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.jilu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BUTreasureRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A round's row opens its own goods: the list's first row is the pull-to-refresh header, rows 1 and 2 the rounds. */
    @Test
    public void rowOpensItsGoods() throws Exception {
        Await.backend();
        final BuTreasureActivity activity = Robolectric.buildActivity(BuTreasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuTreasureActivity.class)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.index_bottom_list);
        // With one header at position 0, positions 1 and 2 below are exactly these two rounds.
        Await.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        // getNextStartedActivity removes the intent it returns, so the read after the second click
        // sees only that click's intent.
        list.performItemClick(null, 1, 0);
        assertEquals(Urls.ILIFE + "/#/goods_detail/501", shadowOf(activity).getNextStartedActivity().getStringExtra("value"));
        // Row 1 must give 501 and row 2 must give 502. If the screen mapped positions to rounds
        // without skipping the header, these two would not line up.
        list.performItemClick(null, 2, 0);
        assertEquals(Urls.ILIFE + "/#/goods_detail/502", shadowOf(activity).getNextStartedActivity().getStringExtra("value"));
    }

    /** Tapping the fourth tab twice, past the three lists, leaves the third list shown. */
    @Test
    public void fourthTabTwice() throws Exception {
        Await.backend();
        final BuTreasureActivity activity = Robolectric.buildActivity(BuTreasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuTreasureActivity.class)).setup().get();
        // The second tap must not move the pager past the last page.
        activity.findViewById(R.id.four_lay).performClick();
        activity.findViewById(R.id.four_lay).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
    }
}
