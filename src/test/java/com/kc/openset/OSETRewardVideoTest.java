/*
 * Loads a reward video with verify on and starts playback from inside onLoad. Each callback is
 * recorded as a string. After six simulated seconds the test checks the full callback order and
 * the reward key. It then checks that BackendServer's adRewards store got a record with that key.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Looper;

import com.kc.openset.util.RewardHelper;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OSETRewardVideoTest {

    /** load → onLoad, showRewardAd plays it: shown, rewarded, ended and closed; with verify the key the app gets is posted. */
    @Test
    public void rewardVideoIsLoadedShownRewardedAndClosedWithVerify() throws Exception {
        OsetStandIn.init();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // The key is kept in a one-element array because the anonymous listener can only write to
        // effectively final locals.
        final String[] key = new String[1];
        OSETRewardVideo.getInstance().setVerify(true);
        OSETRewardVideo.getInstance().load(activity, "reward_slot", new OSETVideoListener() {
            public void onShow() {
                events.add("show");
            }

            public void onLoad() {
                events.add("load");
                // Showing from onLoad means the ad plays only once it is loaded. Calling
                // showRewardAd earlier would find nothing to play.
                OSETRewardVideo.getInstance().showRewardAd(activity);
            }

            public void onError(String code, String message) {
                events.add("error " + code);
            }

            public void onVideoStart() {
                events.add("start");
            }

            public void onReward(String k) {
                key[0] = k;
                events.add("reward");
            }

            public void onVideoEnd(String k) {
                events.add("end");
            }

            public void onClick() {
                events.add("click");
            }

            public void onClose(String k) {
                events.add("close");
            }
        });
        Await.waitFor(() -> events.contains("show"));
        // The six simulated seconds let the timed end, reward and close callbacks run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[load, show, start, end, reward, close]", events.toString());
        // The key the app receives must equal RewardHelper's key for the request id built from the
        // slot name.
        assertEquals(RewardHelper.getRewardKey("req-reward_slot"), key[0]);
        // The verify post is asynchronous, so the test polls adRewards until a record holds the
        // same key.
        Await.waitFor(() -> {
            for (Map<String, String> r : BackendServer.start().store("adRewards").all()) {
                if (key[0].equals(r.get("key"))) return true;
            }
            return false;
        });
        assertTrue(events.indexOf("reward") < events.indexOf("close"));
    }
}
