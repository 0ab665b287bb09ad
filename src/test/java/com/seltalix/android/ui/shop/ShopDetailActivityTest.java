/*
 * Exercises the merchant detail page against the test backend. Before each test, setUp opens the
 * page for merchant 1002, waits for its name and checks that the status layout is still normal.
 * The tests then collect and uncollect the merchant and find it in my collections, open the share
 * popup, and open the bureau form prefilled with the merchant's place. The last test opens a
 * second merchant to see a hot group created there.
 */
package com.seltalix.android.ui.shop;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.SelectPicPopupWindow;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.assets.MyCollectionActivity;
import com.seltalix.android.ui.bureau.BeginBureauActivity;
import com.seltalix.android.ui.group.GroupSearchInputActivityTest;

import org.junit.Before;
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
public class ShopDetailActivityTest {

    /**
     * Opened and loaded by setUp before each test; a test that needs another merchant builds its
     * own page.
     */
    private ShopDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        Await.backend();
        SignedIn.user();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("merchantId", "1002");
        activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // Polls for the name because the detail loads asynchronously.
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "街角书店"));
        // the whole answer was shown: a failure in showing it turns the page to its reload panel
        assertEquals(NetStatus.NORMAL, ((StatusLinearLayout) activity.findViewById(R.id.status_parent)).getStatus());
    }

    /** Collecting the merchant counts it and lists it among my collected merchants; a second tap takes it back. */
    @Test
    public void collectShowsInMyCollections() throws Exception {
        // Final so the polling lambdas below can read it.
        final TextView count = (TextView) activity.findViewById(R.id.collect_num);
        activity.findViewById(R.id.has_collect).performClick();
        // The counter goes from 0 to 1 for this user, who has not collected the merchant before.
        Await.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A separate collections screen loads its own list from the backend, so the merchant
        // showing there proves the collect was stored and not only displayed.
        final MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(mine.getWindow().getDecorView(), "街角书店"));

        // A second tap on the same control uncollects, and the counter drops back to 0.
        activity.findViewById(R.id.has_collect).performClick();
        Await.waitFor(() -> "0".equals(count.getText().toString()));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    /** Sharing the merchant opens the share panel. */
    @Test
    public void shareOpensSharePanel() {
        activity.findViewById(R.id.share).performClick();
        // The popup is read from the application shadow because the page shows it in place and
        // starts no activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SelectPicPopupWindow);
    }

    /** 组局 opens the bureau form with the merchant's city, district and trade circle. */
    @Test
    public void bureauFormShowsMerchantsPlace() {
        activity.findViewById(R.id.common_title_right).performClick();
        // The form is built from the intent the page started, so the merchant's place must travel
        // in that intent.
        BeginBureauActivity form = Robolectric.buildActivity(BeginBureauActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The expected text joins city, district and trade circle with hyphens.
        assertEquals("深圳市-福田区-华强北", ((TextView) form.findViewById(R.id.city_into)).getText().toString());
    }

    /** The merchant page lists the hot groups started at the merchant. */
    @Test
    public void listsMerchantsHotGroups() throws Exception {
        // The bureau is created at merchant 1001 before its page opens, so the page's first load
        // can list it.
        GroupSearchInputActivityTest.createBureau("湖畔品锅局", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("merchantId", "1001");
        final ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        Await.waitFor(() -> SignedIn.shows(page.getWindow().getDecorView(), "湖畔品锅局"));
    }
}
