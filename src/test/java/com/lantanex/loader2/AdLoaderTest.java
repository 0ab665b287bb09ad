/*
 * Drives reward-ad loading end to end through the manager built before each test, recording every
 * listener callback as a short word in one list so a test can assert the exact order of events. A
 * test calls loadReward, gives Await.waitFor the condition that something was recorded, then
 * advances the main looper's clock so timed callbacks run before the whole sequence is compared.
 * JUnit makes a new instance for every test, so the list and the loaded slot start empty each
 * time.
 */
package com.lantanex.loader2;

import android.app.Activity;
import android.os.Looper;

import com.lantanex.LanRenStandIn;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adSource.IRewardVideoProvider;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.platform.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private AdManager manager;
    private final List<String> events = new ArrayList<>();
    /**
     * A one-slot holder the listener writes the delivered ad into, so the test can show that ad
     * afterwards; it stays null until onAdLoad runs.
     */
    private IRewardVideoProvider[] loaded = new IRewardVideoProvider[1];

    private final ILanRenRewardAdListener listener = new ILanRenRewardAdListener() {
        public void onAdError(LoadAdError e) {
            events.add("error " + e.getCode());
        }

        public void onAdLoad(IRewardVideoProvider ad) {
            loaded[0] = ad;
            events.add("load");
        }

        public void onAdLoadList(List<IRewardVideoProvider> ads) {
            events.add("list");
        }

        public void onAdExpose() {
            events.add("expose");
        }

        public void onAdClick() {
            events.add("click");
        }

        public void onAdClose() {
            events.add("close");
        }

        public void onReward() {
            events.add("reward");
        }

        public void onVideoComplete() {
            events.add("complete");
        }
    };

    @Before
    public void setUp() {
        manager = LanRenStandIn.manager();
    }

    /** Both networks bid; Pangle has no ad, so GDT's answer is delivered and plays through to its reward. */
    @Test
    public void theAnswerLeftWinsAndPlaysThrough() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.loadReward(activity, "lr_reward", listener);
        Await.waitFor(() -> !events.isEmpty());
        assertEquals("[load]", events.toString());
        // Checks the winner by its platform number, since the "load" event alone reads the same
        // whichever bidder answered.
        assertEquals(1, loaded[0].getPlatform());
        loaded[0].show(activity, null);
        // Six seconds of main-looper time run every callback posted during playback, so the full
        // show sequence is recorded before it is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[load, expose, complete, reward, close]", events.toString());
    }

    /** When every bidder fails the listener gets the load error once. */
    @Test
    public void allFailingEndsInTheListenersError() throws Exception {
        manager.loadReward(RuntimeEnvironment.getApplication(), "lr_noad", listener);
        Await.waitFor(() -> !events.isEmpty());
        // Four more seconds after the first event let any later callback land, so the single-entry
        // assertion also catches a second error or a late load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[error -300]", events.toString());
    }
}
