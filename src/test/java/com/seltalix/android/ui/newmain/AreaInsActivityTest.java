/*
 * Checks that choosing a city from the home tab stores it. HomeFragment is attached to a bare
 * host, and its city label starts AreaInsActivity. That screen is created first, then started once
 * its list data is in. The main looper is then advanced past the grouping delay. The test clicks a
 * city by its text and reads the stored id and name back through SPUtils.
 */
package com.seltalix.android.ui.newmain;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaInsActivityTest {

    /** The home tab's city label opens the city list; picking a city stores it and closes the list. */
    @Test
    public void pickedCityIsStored() throws Exception {
        ValueAnimator.setDurationScale(0f); // the home grid's tiles shake 100000 times; end it at once
        Await.backend();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow runs the transaction at once, so the fragment and its view exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        home.getView().findViewById(R.id.tv_city).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaInsActivity.class.getName(), started.getComponent().getClassName());

        // Only create runs here, so the list's adapter can be polled before the screen is started
        // and shown.
        ActivityController<AreaInsActivity> controller = Robolectric.buildActivity(AreaInsActivity.class, started).create();
        final AreaInsActivity cities = controller.get();
        final View root = cities.getWindow().getDecorView();
        final RecyclerView list = (RecyclerView) cities.findViewById(R.id.recycler_all);
        // An adapter count of 3 marks the city data as loaded.
        Await.waitFor(() -> list.getAdapter().getItemCount() == 3);
        controller.start().resume().visible(); // the answer may land before the first layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list is grouped by letter 2 s later
        assertTrue(SignedIn.shows(root, "杭州市"));
        assertTrue(SignedIn.click(root, "杭州市"));
        // Both checks run straight after the click with no wait, so storing and finishing must
        // happen within the click itself.
        assertEquals("62", SPUtils.getFromApp("city_id", ""));
        assertEquals("杭州市", SPUtils.getFromApp("city_name", ""));
        assertTrue(cities.isFinishing());
    }
}
