/*
 * Creates a short-video fragment for a channel and adds it to a FragmentActivity. The test then
 * waits until the fragment's adapter holds three entries from the content API.
 */
package com.kc.openset;

import android.support.v4.app.FragmentActivity;

import com.kc.openset.video.ShortVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OSETShortVideoTest {

    /** The short-video fragment of a channel fills its list from the content API. */
    @Test
    public void shortVideoFragmentListsTheChannel() throws Exception {
        OsetStandIn.init();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ShortVideoFragment fragment = (ShortVideoFragment) OSETShortVideo.getInstance().getShortVideoFragment("funny", 20);
        // Asserts the fragment's count field is 10 for the 20 passed in.
        assertEquals(10, fragment.count);
        // commitNow attaches the fragment synchronously, so its loading starts before the wait
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Await.waitFor(() -> fragment.adapter.getCount() == 3);
    }
}
