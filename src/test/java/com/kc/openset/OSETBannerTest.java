/*
 * Drives the banner, interstitial and information feed singletons against BackendServer in
 * Robolectric activities. Each test records the SDK's callbacks as strings in a list and waits
 * with Await until the expected one arrives. It then checks the exact sequence, so an extra or
 * misordered callback fails the test. The last test also reads BackendServer's adEvents store to
 * see how the feed request was logged.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OSETBannerTest {

    /**
     * Turns each OSETListener callback into one string, keeping the error code, so a test compares
     * the whole sequence with one toString check.
     */
    private static OSETListener record(final List<String> events) {
        return new OSETListener() {
            public void onShow() {
                events.add("show");
            }

            public void onError(String code, String message) {
                events.add("error " + code);
            }

            public void onClick() {
                events.add("click");
            }

            public void onClose() {
                events.add("close");
            }
        };
    }

    /** The banner lands in the container as the only child and reports its show and click. */
    @Test
    public void bannerIsShownInTheContainer() throws Exception {
        OsetStandIn.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        OSETBanner.getInstance().setWHScale(0.15625);
        OSETBanner.getInstance().show(activity, "banner_slot", container, record(events));
        // Waiting for "show" rather than any event means an early error would only end in a
        // timeout.
        Await.waitFor(() -> events.contains("show"));
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        // A click on the inserted child view is enough to produce the SDK's onClick. The second
        // wait waits for it.
        banner.performClick();
        Await.waitFor(() -> events.contains("click"));
        // The exact list proves show came only once and no error or close came in between.
        assertEquals("[show, click]", events.toString());
    }

    /** The interstitial is loaded, shown over the activity and closes after its time. */
    @Test
    public void interstitialIsShownAndClosed() throws Exception {
        OsetStandIn.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        OSETInsert.getInstance().show(activity, "insert_slot", record(events));
        // Returns on the first event, which is expected to be "show".
        Await.waitFor(() -> !events.isEmpty());
        // Moves the looper's clock forward six seconds so delayed tasks, such as the timed close,
        // run at once. The exact list then rules out an error or a second close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[show, close]", events.toString());
    }

    /** The information feed hands over one rendered view per ad asked for. */
    @Test
    public void informationFeedLoadsTheViewsAskedFor() throws Exception {
        OsetStandIn.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> loaded = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        // Asks for three ads; the sizes asserted below depend on this count.
        OSETInformation.getInstance().show(activity, 300, 0, "feed_slot", 3, new OSETInformationListener() {
            public void onError(String code, String message) {
                events.add("error " + code);
            }

            public void onShow(View view) {
                events.add("show");
            }

            public void onClick(View view) {
            }

            public void onClose(View view) {
            }

            public void onRenderFail(View view) {
            }

            public void onVideoPlayError(View view, String code, String message) {
            }

            public void onRenderSuess(View view) {
                events.add("rendered");
            }

            public void loadSuccess(List<View> views) {
                loaded.addAll(views);
            }
        });
        // Stops early if the first event is an error, so a failed load shows up in the assertions
        // instead of a ten-second timeout.
        Await.waitFor(() -> !loaded.isEmpty() || !events.isEmpty() && events.get(0).startsWith("error"));
        assertEquals(3, loaded.size());
        // Each of the three views is rendered and then shown before the next one.
        assertEquals("[rendered, show, rendered, show, rendered, show]", events.toString());
        Await.waitFor(() -> { // the request is logged under the slot's own id
            for (Map<String, String> e : BackendServer.start().store("adEvents").all()) {
                // Only the first matching request event is judged. A later one with the right id
                // would not count, and false keeps the poll running until the entry appears.
                if ("/track/event/request".equals(e.get("path")) && "guangdiantong".equals(e.get("advertisingAgency")) && "5".equals(e.get("type"))) {
                    return "feed_slot".equals(e.get("advertId"));
                }
            }
            return false;
        });
    }
}
