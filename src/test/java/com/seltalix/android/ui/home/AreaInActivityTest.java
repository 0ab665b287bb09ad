/*
 * Tests the city picker. AreaInActivity loads the open cities and lists them in recycler_all.
 * Tapping a city fills belong_area and lists that city's districts in recycler_curent. Tapping a
 * district ends the screen with the city and district names as its result. Rows are read through
 * bindName, which binds a holder by hand for a given position.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltalix.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaInActivityTest {

    @Before
    public void setUp() {
        // Every test here needs the backend, since the city list is fetched from it.
        Await.backend();
    }

    /**
     * Creates and binds a holder for one position without laying the list out. The returned
     * city_name view carries the click handling that was attached when the row was bound.
     */
    private static TextView bindName(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (TextView) holder.itemView.findViewById(R.id.city_name);
    }

    @Test
    public void listsOpenCitiesByLetterAndHandsTheChosenDistrictBack() throws Exception {
        AreaInActivity screen = Robolectric.buildActivity(AreaInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaInActivity.class)).setup().get();
        final RecyclerView all = (RecyclerView) screen.findViewById(R.id.recycler_all);
        // The cities arrive asynchronously, so the test waits until exactly three are listed.
        Await.waitFor(() -> all.getAdapter().getItemCount() == 3);
        // sorted by first letter: 北京 (B), 广州 (G), 深圳 (S)
        assertEquals("北京", bindName(all, 0).getText().toString());
        TextView shenzhen = bindName(all, 2);
        assertEquals("深圳", shenzhen.getText().toString());

        shenzhen.performClick();
        // Tapping a city row puts that city's name into belong_area and fills the district list.
        assertEquals("深圳", ((TextView) screen.findViewById(R.id.belong_area)).getText().toString());
        RecyclerView current = (RecyclerView) screen.findViewById(R.id.recycler_curent);
        assertEquals(3, current.getAdapter().getItemCount()); // 全城 + two districts
        TextView nanshan = bindName(current, 1);
        assertEquals("南山区", nanshan.getText().toString());

        nanshan.performClick(); // the city's id is asked by its name first
        // The district click first looks up the city id and then finishes, so the test waits for
        // finishing before it reads the result.
        Await.waitFor(screen::isFinishing);
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals("深圳", back.getStringExtra("cityName"));
        assertEquals("南山区", back.getStringExtra("areaName"));
    }
}
