/*
 * Drives the message screens for a signed-in user against the test backend. The full message
 * screen's shop entry must start the shop notice screen, a pull-to-refresh on its list must clear
 * it and then reload it, and the system message screen must list its notice. Each test builds its
 * activity through Robolectric and waits on the window's text, because the messages arrive
 * asynchronously.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageShopActivityTest {

    /**
     * Runs before every test, so the backend is up and a user is signed in before any activity is
     * built; every list read here belongs to that user.
     */
    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** The message screen opens the shop notices, which list only shop messages. */
    @Test
    public void shopNoticesListOnlyShopMessages() throws Exception {
        MessageActivity all = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        all.findViewById(R.id.dialog_shangjia).performClick();
        // The click only records the started intent. The shop screen is then built from that same
        // intent, so it gets whatever extras the message screen put in.
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(MessageShopActivity.class.getName(), next.getComponent().getClassName());

        final MessageShopActivity shop = Robolectric.buildActivity(MessageShopActivity.class, next).setup().get();
        Await.waitFor(() -> SignedIn.shows(shop.getWindow().getDecorView(), "店铺优惠：全场八折"));
        // The system notice is the negative case: the last test shows it on the system message
        // screen, so its absence here shows the shop list is filtered.
        assertFalse(SignedIn.shows(shop.getWindow().getDecorView(), "系统升级通知"));
    }

    /** A pull-to-refresh of the full message list empties it at once and loads it again. */
    @Test
    public void pullToRefreshReloadsMessages() throws Exception {
        final MessageActivity all = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(all.getWindow().getDecorView(), "店铺优惠：全场八折"));
        ((XListView) all.findViewById(R.id.message_shop_listview)).startRefresh();
        // the next layout, before the new page comes, draws the emptied list
        assertFalse(SignedIn.shows(all.getWindow().getDecorView(), "店铺优惠：全场八折"));
        Await.waitFor(() -> SignedIn.shows(all.getWindow().getDecorView(), "店铺优惠：全场八折"));
    }

    /** The system messages screen lists the system messages. */
    @Test
    public void systemMessagesListed() throws Exception {
        final MessageSetActivity set = Robolectric.buildActivity(MessageSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageSetActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(set.getWindow().getDecorView(), "系统升级通知"));
    }
}
