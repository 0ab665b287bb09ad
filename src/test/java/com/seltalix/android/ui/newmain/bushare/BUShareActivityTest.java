/*
 * Checks the share-for-BU screen. It waits for a goods title, asserts the BU and money amounts,
 * then climbs from that title to the nearest clickable ancestor and clicks it. The private find
 * helper locates the title by a depth-first text search.
 */
package com.seltalix.android.ui.newmain.bushare;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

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
public class BUShareActivityTest {

    /** The goods to share for BU are listed with the BU and money sharing earns; tapping one opens its page. */
    @Test
    public void listsGoodsAndOpensOne() throws Exception {
        Await.backend();
        SignedIn.user();
        final BUShareActivity activity = Robolectric.buildActivity(BUShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BUShareActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "双人火锅套餐"));
        // These amounts are asserted once the title is present, with no further wait, so they must
        // already be rendered by then.
        assertTrue(SignedIn.shows(activity.getWindow().getDecorView(), "1BU") && SignedIn.shows(activity.getWindow().getDecorView(), "¥3.0"));

        View row = find(activity.getWindow().getDecorView(), "双人火锅套餐");
        // The click listener sits on an ancestor of the title text, so the loop climbs parents
        // until it reaches the first view that has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Does a preorder, depth-first search that returns the first TextView whose whole text equals
     * text, or null if none does. The instanceof check in the loop condition ends the loop at once
     * for views that are not groups.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
