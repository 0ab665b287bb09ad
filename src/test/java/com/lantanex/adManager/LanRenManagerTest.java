/*
 * Runs initConfig with the network flags set but registers no adapter, then loads a reward ad. The
 * test checks the listener's error code and the token stored in PrefStore. It also checks that
 * AdPositionCache got placements for the slot, which shows the first load fetched the token and
 * the launch config before it failed.
 */
package com.lantanex.adManager;

import android.app.Application;

import com.lantanex.adSource.IRewardVideoProvider;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.util.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LanRenManagerTest {

    /**
     * initConfig sets the aggregator up; the first load fetches a token and the launch config, then,
     * with no network registered (their app ids never stored), ends in the listener's error -101.
     */
    @Test
    public void initThenLoadFetchesLaunchConfigAndEndsInTheListener() throws Exception {
        Await.backend();
        Application app = RuntimeEnvironment.getApplication();
        // addPlatform is never called, so the load has no network to use even with enableAdnet and
        // enablePangle set.
        LanRenManager.initConfig(new LrAdConfig.Builder(app).setAppKey("lr_key").setAppSecret("lr_secret")
                .enableAdnet().enablePangle().setDebug(true).build(), app);
        // The error is caught in a one-element array because the anonymous listener can only write
        // to effectively final locals.
        final LoadAdError[] error = new LoadAdError[1];
        LanRenManager.getInstance().loadReward(app, "lr_reward", new ILanRenRewardAdListener() {
            public void onAdError(LoadAdError e) {
                error[0] = e;
            }

            public void onAdLoad(IRewardVideoProvider ad) {
            }

            public void onAdLoadList(List<IRewardVideoProvider> ads) {
            }

            public void onAdExpose() {
            }

            public void onAdClick() {
            }

            public void onAdClose() {
            }

            public void onReward() {
            }

            public void onVideoComplete() {
            }
        });
        // Polls until onAdError has fired, which happens after the token and config requests.
        Await.waitFor(() -> error[0] != null);
        assertEquals(-101, error[0].getCode());
        // The token is kept with the "Bearer " prefix and is built from the configured app key.
        assertEquals("Bearer t-lr_key", PrefStore.getInstance().getString(PrefStore.TOKEN, ""));
        // Placements exist for the slot even though no network could serve it, so the config fetch
        // was completed before the error.
        assertNotNull(AdPositionCache.getInstance().getPlacements("lr_reward"));
        assertTrue(AdPositionCache.getInstance().hasPositions());
    }
}
