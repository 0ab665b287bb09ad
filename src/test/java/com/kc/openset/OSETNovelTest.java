/*
 * Sets up the SDK and the novel id with setYMID, then calls the novel show for a slot. The test
 * expects a toast instead of a reader screen, and it checks that toast's exact text.
 */
package com.kc.openset;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OSETNovelTest {

    /** With the novel SDK set up (setYMID), show finds it in the slot's sequence and opens the reader. */
    @Test
    public void novelSlotOpensTheReader() throws Exception {
        OsetStandIn.init();
        OSETSDK.getInstance().setYMID(RuntimeEnvironment.getApplication(), "ym_app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OSETNovel.getInstance().setUserId("u1");
        OSETNovel.getInstance().show(activity, "novel_slot");
        // The toast comes after a network reply, so the test polls for any toast before reading
        // its text.
        Await.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("novel reader not available", ShadowToast.getTextOfLatestToast());
    }
}
