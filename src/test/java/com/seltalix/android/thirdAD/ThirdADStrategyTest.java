package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.seltalix.android.common.widget.MyPagerGalleryViewHasAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThirdADStrategyTest {

    /** A GDT banner built the way YunsfProgressActivity builds it lands in the banner parent. */
    @Test
    public void bannerReachesItsParent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout bannerParent = new RelativeLayout(activity);
        ThirdADStrategy strategy = new GuangDTStrategy(activity, new MyPagerGalleryViewHasAd(activity), bannerParent);
        strategy.showBannerAd("GUANGDIANTONG_BANNER_ID");
        Await.waitFor(() -> bannerParent.getChildCount() == 1);
        assertTrue(bannerParent.getChildAt(0) instanceof UnifiedBannerView);
    }

    /** A rewarded video with no ad tells the listener, says so and closes its screen. */
    @Test
    public void rewardVideoWithNoAdClosesTheScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> callbacks = new ArrayList<>();
        ThirdADStrategy strategy = new GuangDTStrategy(activity, "loopTask_finish", "5");
        strategy.setClickListener(callbacks::add);
        strategy.showVideoAd("noad_video");
        Await.waitFor(activity::isFinishing);
        assertEquals("[false]", callbacks.toString());
        assertEquals("视频加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
