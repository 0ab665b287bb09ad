/*
 * Drives the ad manager's listener-based loads (banner, interstitial, express) and several
 * platform adapters directly, then checks the exact sequence of callbacks each produces. Events
 * from the ad listeners and from the shared AdLoadCallback all land in one list. Each test
 * compares that list's string form, so extra or out-of-order events fail it. The adapter tests
 * give a task the callback and idle the main looper before reading the list. The placement configs
 * differ only in id and in their second and last numbers.
 */
package com.lantanex.adManager;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lantanex.LanRenStandIn;
import com.lantanex.adSource.IBannerProvider;
import com.lantanex.adSource.IExpressProvider;
import com.lantanex.adSource.IInterstitialrProvider;
import com.lantanex.adlistener.ILanRenBannerAdListener;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.adlistener.ILanRenInterstitialAdListener;
import com.lantanex.bytedance.FullScreenVideoAd;
import com.lantanex.kuaishou.KuaishouSplashAd;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;
import com.lantanex.platform.KuaishouAdapter;
import com.lantanex.provider.BannerAdProvider;
import com.lantanex.provider.ExpressInterstitialAdapter;
import com.lantanex.provider.UnifiedInterstitialAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanRenLoadKindsTest {
    private AdManager manager;
    private Activity activity;
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records "loaded" or "failed <code>" and ignores the platform argument, so only the failure
     * code is compared.
     */
    private final AdLoadCallback taskCallback = new AdLoadCallback() {
        public void onLoaded(AdTask task) {
            events.add("loaded");
        }

        public void onLoadFailed(AdTask task, int code, String message, int platform) {
            events.add("failed " + code);
        }
    };

    /** Starts the task's load with the loader's callback and lets the network answer. */
    private String answerOf(AdTask task) {
        // Attaching is what hands the task this callback, so no other listener hears the answer.
        task.attach(activity, taskCallback);
        // Robolectric's main looper does not run posted work until idled. Without this, an answer
        // posted to the main thread would not be in events yet.
        shadowOf(Looper.getMainLooper()).idle();
        // One failure reads back as, for example, "[failed 5004]".
        return events.toString();
    }

    @Before
    public void setUp() {
        // A fresh manager and activity are built for every test.
        manager = LanRenStandIn.manager();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A banner of the slot is delivered and shown in the container. */
    @Test
    public void bannerIsLoadedAndShown() throws Exception {
        final FrameLayout container = new FrameLayout(activity);
        manager.loadBanner(activity, "lr_banner", new ILanRenBannerAdListener() {
            public void onAdError(LoadAdError e) {
                events.add("error " + e.getCode());
            }

            public void onAdLoad(IBannerProvider ad) {
                events.add("load");
                // Showing inside onAdLoad adds the banner view to the container, which is why the
                // container ends up with one child.
                ad.show(activity, container);
            }

            public void onAdLoadList(List<IBannerProvider> ads) {
            }

            public void onAdExpose() {
            }

            public void onAdClick() {
            }

            public void onAdClose() {
            }
        });
        // Waits only for the first event. The exact-list assertion right after would also catch an
        // error recorded alongside the load.
        Await.waitFor(() -> !events.isEmpty());
        assertEquals("[load]", events.toString());
        assertEquals(1, container.getChildCount());
    }

    /** An interstitial is delivered, shown over the activity and closed. */
    @Test
    public void interstitialIsLoadedShownAndClosed() throws Exception {
        manager.loadInterstitial(activity, "lr_interstitial", new LrAdParam.Builder().setWidth(250).setHeight(250).build(),
                new ILanRenInterstitialAdListener() {
                    public void onAdError(LoadAdError e) {
                        events.add("error " + e.getCode());
                    }

                    public void onAdLoad(IInterstitialrProvider ad) {
                        events.add("load");
                        // The container is null here, since the ad is shown over the activity.
                        ad.show(activity, null);
                    }

                    public void onAdLoadList(List<IInterstitialrProvider> ads) {
                    }

                    public void onAdExpose() {
                        events.add("expose");
                    }

                    public void onAdClick() {
                    }

                    public void onAdClose() {
                        events.add("close");
                    }

                    public void onAdVideoComplete() {
                    }
                });
        Await.waitFor(() -> !events.isEmpty());
        // Advances the main looper's clock by six seconds and runs everything due in that window.
        // The expose and close events expected after the load arrive during it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[load, expose, close]", events.toString());
    }

    /** The express slot's only network (Pangle) has no ad: the listener hears the error. */
    @Test
    public void expressWithNoAdEndsInTheError() throws Exception {
        manager.loadExpress(activity, "lr_express", new LrAdParam.Builder().setCount(1).setWidth(300).build(),
                new ILanRenExpressAdListener() {
                    public void onAdError(LoadAdError e) {
                        events.add("error " + e.getCode());
                    }

                    public void onAdLoad(IExpressProvider ad) {
                        events.add("load");
                    }

                    public void onAdLoadList(List<IExpressProvider> ads) {
                        events.add("list");
                    }

                    public void onAdExpose() {
                    }

                    public void onAdClick() {
                    }

                    public void onAdClose() {
                    }

                    public void onAdClose(IExpressProvider ad) {
                    }

                    public void onAdRenderSuccess(IExpressProvider ad) {
                    }
                });
        Await.waitFor(() -> !events.isEmpty());
        // A single error with code -300 and no "load" or "list" event.
        assertEquals("[error -300]", events.toString());
    }

    /** A GDT banner with no ad tells the loader of the failure. */
    @Test
    public void bannerWithNoAdTellsTheLoader() {
        // The load runs through answerOf, so the failure arrives through taskCallback, not a
        // listener.
        assertEquals("[failed 5004]", answerOf(new BannerAdProvider(
                new AdPositionCache.PlacementConfig(0, 1, "noad_banner", new int[]{100}, 2), new BaseLogManager())));
    }

    /** A GDT interstitial with no ad tells the loader of the failure. */
    @Test
    public void interstitialWithNoAdTellsTheLoader() {
        assertEquals("[failed 5004]", answerOf(new UnifiedInterstitialAdapter(
                new AdPositionCache.PlacementConfig(0, 1, "noad_interstitial", new int[]{100}, 4), null, new BaseLogManager())));
    }

    /** A GDT express interstitial with no ad tells the loader of the failure. */
    @Test
    public void expressInterstitialWithNoAdTellsTheLoader() {
        assertEquals("[failed 5004]", answerOf(new ExpressInterstitialAdapter(
                new AdPositionCache.PlacementConfig(0, 1, "noad_express", new int[]{100}, 13), null, new BaseLogManager())));
    }

    /** A Kuaishou native load of scene 14 is tried and its answer (no ad) reaches the loader. */
    @Test
    public void kuaishouNativeOfScene14Answers() {
        // The adapter is called directly without an AdTask, so the looper is idled by hand before
        // reading events.
        new KuaishouAdapter().loadNativeAd(activity, new AdPositionCache.PlacementConfig(0, 3, "90002", new int[]{100}, 14),
                null, taskCallback, new BaseLogManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 40003]", events.toString());
    }

    /** A Kuaishou splash load that delivers no ad is a failure, not a load. */
    @Test
    public void kuaishouSplashWithNullAdFails() {
        KuaishouSplashAd splash = new KuaishouSplashAd(new AdPositionCache.PlacementConfig(0, 3, "90001", new int[]{100}, 1),
                new BaseLogManager());
        // No attach happens here, so the callback is set on the field directly.
        splash.taskListener = taskCallback;
        // Feeding a null ad to the load callback records the failure at once; the assertion
        // follows with no looper idle.
        splash.onSplashScreenAdLoad(null);
        assertEquals("[failed -1]", events.toString());
    }

    /** A Pangle full-screen placement is recorded under Pangle's platform with its eCPM as the level. */
    @Test
    public void fullScreenVideoRecordsPlatformAndLevel() {
        FullScreenVideoAd video = new FullScreenVideoAd(new AdPositionCache.PlacementConfig(0, 2, "pangle_full", new int[]{100}, 7),
                new BaseLogManager());
        // The reporter's platform is the config's second argument, here 2.
        assertEquals(2, video.reporter.platform);
        // The level is the first entry of the int array as a string: {100} gives "100".
        assertEquals("100", video.reporter.level);
    }

    /** A Pangle full-screen video that loads is recorded as loaded, not yet as shown. */
    @Test
    public void fullScreenVideoLoadIsRecordedAsLoaded() {
        FullScreenVideoAd video = new FullScreenVideoAd(new AdPositionCache.PlacementConfig(0, 2, "pangle_full", new int[]{100}, 7),
                new BaseLogManager());
        // Every method of this ad does nothing, so nothing is ever shown. Only the load is
        // recorded.
        video.onFullScreenVideoAdLoad(new TTFullScreenVideoAd() {
            public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            }

            public void setDownloadListener(TTAppDownloadListener listener) {
            }

            public void showFullScreenVideoAd(Activity activity) {
            }

            public int getInteractionType() {
                return 0;
            }
        });
        // Loading sets isAdLoad, while isAdShow waits for a show that never happens here.
        assertTrue(video.reporter.isAdLoad);
        assertFalse(video.reporter.isAdShow);
    }
}
