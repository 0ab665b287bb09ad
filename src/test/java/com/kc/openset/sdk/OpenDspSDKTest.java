/*
 * Calls OpenDspSDK's full-screen video for a slot that has no ad. A proxy listener records any app
 * callback, and a callback records the move to the next network. The test expects only "next". It
 * then looks in adEvents for the slot's error log entry and checks its type and that its code
 * equals OpenDsp.NO_AD.
 */
package com.kc.openset.sdk;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.od.OpenDsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OpenDspSDKTest {

    /** A full-screen video with no ad is logged as a slot-3 error and handed to the waterfall, not to the app. */
    @Test
    public void fullScreenVideoWithoutAdPassesToTheNextNetwork() throws Exception {
        Await.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // The dynamic proxy turns every OSETVideoListener method into a recorded "app" event, so
        // any callback to the app would show up in the list.
        OSETVideoListener app = (OSETVideoListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OSETVideoListener.class}, (p, m, a) -> events.add("app " + m.getName()));
        // The final argument runs when the SDK hands the slot on; it records "next".
        OpenDspSDK.getInstance().showFullScreenVideo2(activity, "req-fs", "od_slot", "fs_slot", 0, app, () -> events.add("next"));
        Await.waitFor(() -> !events.isEmpty());
        // Only "next" proves the no-ad result went to the waterfall and no app callback fired.
        assertEquals("[next]", events.toString());
        Await.waitFor(() -> {
            for (Map<String, String> e : BackendServer.start().store("adEvents").all()) {
                // Only the first error log for the slot is judged, and its type and code must both
                // match.
                if ("/error/log".equals(e.get("path")) && "fs_slot".equals(e.get("advertId"))) {
                    return "3".equals(e.get("type")) && String.valueOf(OpenDsp.NO_AD).equals(e.get("code"));
                }
            }
            return false;
        });
    }
}
