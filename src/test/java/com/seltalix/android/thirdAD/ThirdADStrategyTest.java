/*
 * Builds GuangDTStrategy and TopOnStrategy through their different constructors and checks where
 * each ad ends up. The cases are a banner parent, a gallery, a feed list's adapter, and a
 * rewarded-video screen. A strategy reports its outcome through setClickListener, and the boolean
 * values it passes are collected in a list.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.seltalix.android.common.widget.MyPagerGalleryViewHasAd;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.xing.XingCollegeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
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
        // Both a gallery and a banner parent are given; the banner is expected in the parent.
        ThirdADStrategy strategy = new GuangDTStrategy(activity, new MyPagerGalleryViewHasAd(activity), bannerParent);
        strategy.showBannerAd("GUANGDIANTONG_BANNER_ID");
        Await.waitFor(() -> bannerParent.getChildCount() == 1);
        assertTrue(bannerParent.getChildAt(0) instanceof UnifiedBannerView);
    }

    /** A TopOn banner that fails in the gallery placement leaves the gallery. */
    @Test
    public void failedTopOnBannerLeavesTheGallery() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyPagerGalleryViewHasAd gallery = new MyPagerGalleryViewHasAd(activity);
        activity.setContentView(gallery);
        List<Boolean> callbacks = new ArrayList<>();
        // No banner parent is given, so the gallery is the only placement.
        ThirdADStrategy strategy = new TopOnStrategy(activity, gallery, null);
        strategy.setClickListener(callbacks::add);
        strategy.showBannerAd("JUHE_BANNER_ID");
        // The failure arrives as false through the click listener.
        Await.waitFor(() -> callbacks.contains(false));
        // After the failure the gallery adapter holds no pages.
        assertEquals(0, gallery.getAdapter().getCount());
    }

    /** 星学院's feed ad (GDT), placed in its list as XingCollegeFragment places it, leaves the list by its 关闭 control. */
    @Test
    public void feedAdClosesFromItsCloseControl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RecommendBean.ImgTestsBean> rows = new ArrayList<>(Arrays.asList(
                new Gson().fromJson("[{\"contextText\":\"星学院第一课\"},{\"contextText\":\"星学院第二课\"}]", RecommendBean.ImgTestsBean[].class)));
        XingCollegeAdapter adapter = new XingCollegeAdapter(activity, rows);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The feed ad is inserted through the adapter, so two rows plus the ad make three items.
        new GuangDTStrategy(activity, adapter).showDrawAd("YOUR_GDT_DRAW_SLOT_ID");
        // Also waits for the close control to be visible, since the click below finds it by its
        // text.
        Await.waitFor(() -> adapter.getItemCount() == 3 && SignedIn.shows(list, "关闭"));
        assertTrue(SignedIn.click(list, "关闭"));
        // Closing removes only the ad, leaving the two original rows.
        assertEquals(2, adapter.getItemCount());
    }

    /** A rewarded video with no ad tells the listener, says so and closes its screen. */
    @Test
    public void rewardVideoWithNoAdClosesTheScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> callbacks = new ArrayList<>();
        ThirdADStrategy strategy = new GuangDTStrategy(activity, "loopTask_finish", "5");
        strategy.setClickListener(callbacks::add);
        strategy.showVideoAd("noad_video");
        // The screen finishing marks the end; by then exactly one false has been reported and the
        // toast shown.
        Await.waitFor(activity::isFinishing);
        assertEquals("[false]", callbacks.toString());
        assertEquals("视频加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
