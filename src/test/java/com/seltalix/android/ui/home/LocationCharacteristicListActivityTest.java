/*
 * Tests the regional specialties screen. After signing in, the screen loads one tab per region
 * shop from the backend. The test waits for two tabs, checks that the first is 云南馆 and then polls
 * until one of its goods, 普洱茶饼, is shown.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationCharacteristicListActivityTest {
    @Test
    public void showsAShopTabPerRegionWithItsGoods() throws Exception {
        Await.backend();
        SignedIn.user();
        // as the home icon grid's "地方特色" item opens it
        LocationCharacteristicListActivity screen = Robolectric.buildActivity(LocationCharacteristicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationCharacteristicListActivity.class)).setup().get();
        final TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        // Tabs are added when the backend replies, so the count is polled rather than asserted
        // right after setup.
        Await.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("云南馆", tabs.getTabAt(0).getText().toString());
        final View root = screen.getWindow().getDecorView();
        // The goods are fetched after the tabs, so a second wait is needed before the item name
        // appears.
        Await.waitFor(() -> SignedIn.shows(root, "普洱茶饼"));
    }
}
