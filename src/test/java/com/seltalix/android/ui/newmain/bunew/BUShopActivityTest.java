/*
 * Drives the BU shop screen. After it switches to the shop tab and waits for a listed shop, it
 * taps a category icon with a real down/up touch pair. It then checks the intent that starts the
 * category screen. The touch goes through the grid's dispatch path, so the grid's own tap
 * detection and item click run.
 */
package com.seltalix.android.ui.newmain.bunew;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BUShopActivityTest {

    /** The first shop tab lists the star shops nearby; a tap on a category icon opens that category's shops. */
    @Test
    public void listsShopsAndOpensCategory() throws Exception {
        Await.backend();
        SignedIn.user();
        final BUShopActivity activity = Robolectric.buildActivity(BUShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BUShopActivity.class)).setup().get();
        // The shop name is awaited only after this click, so the test relies on this tab being
        // selected first.
        activity.findViewById(R.id.main_community).performClick();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "湖畔火锅"));

        GridView icons = (GridView) activity.findViewById(R.id.index_icons_grid);
        // a finger on 美食: the cell takes no tap of its own, the grid's item click does
        View cell = icons.getChildAt(1);
        // This is the centre of the cell in the grid's coordinates: a cell at left 100 with width
        // 80 gives x 140.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        icons.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, well under the long-press timeout, so the
        // grid sees a plain tap.
        icons.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for one second runs the click callbacks the touch posted before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BUShopDeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("131", next.getStringExtra("categoryId"));
    }
}
