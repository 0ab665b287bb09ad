/*
 * Exercises XListView's listener callbacks and footer paging, and SwipeXListView's snap-open
 * swipe, under Robolectric. setUp builds a fresh list for each test with a two-row adapter and a
 * listener that counts onRefresh and onLoadMore calls, and the tests assert those counts. footer()
 * runs a measure and layout pass at 480x800 so child views exist, then returns the last child,
 * which the tests click as the footer.
 */
package com.seltalix.android.common.widget.xlistview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private XListView list;
    /**
     * One-element arrays let the anonymous listener increment the counts. JUnit creates a new test
     * instance for each method, so both counts start at zero in every test.
     */
    private final int[] refreshes = new int[1];
    private final int[] loads = new int[1];

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        activity.setContentView(list);
    }

    /**
     * Measuring and laying out on every call keeps the returned child in step with the list's
     * current footer state before each click.
     */
    private View footer() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** A refresh started from code reaches the listener. */
    @Test
    public void startRefreshCallsOnRefresh() {
        list.startRefresh();
        assertEquals(1, refreshes[0]);
        assertEquals(0, loads[0]);
    }

    /** The footer loads one page at a time, and not at all once there is no more or load-more is off. */
    @Test
    public void footerLoadsMoreOncePerPage() {
        list.setPullLoadEnable(true);
        footer().performClick();
        // A second click while the first page is still loading must not call onLoadMore again, so
        // the count stays at 1.
        footer().performClick();
        assertEquals(1, loads[0]);
        // stopLoadMore ends the pending page, so the next click counts as the second load.
        list.stopLoadMore();
        footer().performClick();
        assertEquals(2, loads[0]);
        list.stopLoadMore();
        // With no-more set, and then load-more turned off, neither of the next two clicks may
        // load, so the count stays at 2.
        list.setFooterNoMore(true);
        footer().performClick();
        list.setNotLoadMoreState();
        footer().performClick();
        assertEquals(2, loads[0]);
        assertEquals(0, refreshes[0]);
    }

    /** A row swiped open past half its right view snaps open on release, even when the finger drifts down at the end. */
    @Test
    public void swipedRowSnapsOpenOnRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeXListView swipe = new SwipeXListView(activity);
        swipe.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        swipe.setRightViewWidth(100);
        activity.setContentView(swipe);
        swipe.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 480, 800);
        // The gesture is aimed at child 1, and every event is placed at that row's vertical centre
        // y.
        View row = swipe.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x 400, then moves to 340 and 330: 70 px left, which is past half of the 100 px
        // right view (50). Up lands 40 px lower, and the row must still end fully open with
        // scrollX 100.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 340, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 330, y + 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 330, y + 40, 0));
        assertEquals(100, row.getScrollX());
    }
}
