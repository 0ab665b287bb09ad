/*
 * Robolectric tests read the red packet list and detail screens for the default signed-in user,
 * whose packets come from the test backend. The first test checks that RedListActivity.start
 * targets the list screen, then builds the list from that same intent and waits for both packets.
 * The second builds the list directly and opens a packet's detail from its first row.
 */
package com.seltalix.android.ui.red;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedListActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** My red packets list each packet with its kind and threshold. */
    @Test
    public void redPacketsListed() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        RedListActivity.start(app);
        // start is handed a bare Activity, so the intent it starts can be read back from that
        // activity's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RedListActivity.class.getName(), started.getComponent().getClassName());

        final RedListActivity list = Robolectric.buildActivity(RedListActivity.class, started).setup().get();
        // Both texts must show at the same time, so the wait ends only when both packets have
        // rendered.
        Await.waitFor(() -> SignedIn.shows(list.getWindow().getDecorView(), "满50元可用")
                && SignedIn.shows(list.getWindow().getDecorView(), "新人红包"));
    }

    /** An unused packet's detail shows its amount as its state, and no order it was used on. */
    @Test
    public void unusedPacketDetail() throws Exception {
        final RedListActivity list = Robolectric.buildActivity(RedListActivity.class).setup().get();
        Await.waitFor(() -> SignedIn.shows(list.getWindow().getDecorView(), "满减红包"));
        // findViewById returns the first matching red_item_lay, so the detail opened is that of
        // the first row, which appears once 满减红包 has been waited for.
        list.findViewById(R.id.red_item_lay).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        View shown = Robolectric.buildActivity(RedDetailsActivity.class, detail).setup().get().getWindow().getDecorView();
        // An unused packet's detail shows its amount, "5.00元", where a used one shows its state.
        assertTrue(SignedIn.shows(shown, "5.00元"));
        // Without 下单使用 there is no link from this detail to an order.
        assertFalse(SignedIn.shows(shown, "下单使用"));
    }
}
