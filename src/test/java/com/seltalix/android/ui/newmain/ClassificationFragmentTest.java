/*
 * Checks that the categories tab lists first-level categories down its left side. The fragment is
 * added to a bare host's content view and marked user-visible, as the tab pager would do for the
 * tab on screen. The test then waits until the left RecyclerView has laid out its rows.
 */
package com.seltalix.android.ui.newmain;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class ClassificationFragmentTest {

    /** Shown in the tab pager, the categories tab shows the server's first-level categories as rows on the left. */
    @Test
    public void categoriesListed() throws Exception {
        Await.backend();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassificationFragment categories = new ClassificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories).commitNow();
        // The visible hint is set after the fragment is attached, matching the order in which a
        // pager shows a tab.
        categories.setUserVisibleHint(true);
        final RecyclerView left = (RecyclerView) categories.getView().findViewById(R.id.classify_left);
        // The wait ends only when exactly two rows are laid out.
        Await.waitFor(() -> left.getChildCount() == 2);
    }
}
