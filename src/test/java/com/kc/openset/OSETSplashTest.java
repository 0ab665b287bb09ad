/*
 * Runs the splash waterfall for two slots against BackendServer. One slot fills the container and
 * then closes after six simulated seconds. The other has no ad on any network, and the caller
 * hears only one error. Callbacks are recorded as strings so that each run is checked as one exact
 * sequence.
 */
package com.kc.openset;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OSETSplashTest {

    private static OSETListener record(final List<String> events) {
        return new OSETListener() {
            public void onShow() {
                events.add("show");
            }

            public void onError(String code, String message) {
                // The code is trimmed before it is recorded, so padding around the SDK's code does
                // not break the exact comparison.
                events.add("error " + code.trim());
            }

            public void onClick() {
                events.add("click");
            }

            public void onClose() {
                events.add("close");
            }
        };
    }

    /** The waterfall passes the slot down the sequence until GDT fills the container; it closes after its time. */
    @Test
    public void splashIsShownInTheContainerAndClosed() throws Exception {
        OsetStandIn.init();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(1001);
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        OSETSplash.getInstance().show(activity, container, "splash_slot", record(events));
        Await.waitFor(() -> events.contains("show"));
        // Exactly one child means the ad view was added once, not once for each network tried.
        assertEquals(1, container.getChildCount());
        // Advancing the clock six seconds lets the splash's timed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[show, close]", events.toString());
    }

    /** When every network of the sequence has no ad, the caller's onError ends it. */
    @Test
    public void allNetworksFailingEndsInOnError() throws Exception {
        OsetStandIn.init();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(1002);
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        OSETSplash.getInstance().show(activity, container, "noad_splash", record(events));
        // The error is the first and, as the assertion below expects, the only event.
        Await.waitFor(() -> !events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The single error shows that the failures of the networks inside the sequence never
        // reached the app; only the final code did.
        assertEquals("[error S70002]", events.toString());
        // A failed run may leave at most one child in the container.
        assertTrue(container.getChildCount() <= 1);
    }
}
