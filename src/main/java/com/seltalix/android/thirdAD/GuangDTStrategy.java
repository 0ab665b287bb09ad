/*
 * Implements ThirdADStrategy on the com.qq.e ad SDK: each public show call hands off to a private
 * loader, which builds an SDK ad object, starts its load and handles the result in an anonymous
 * listener. The constructor used decides which views an instance can fill. A feed ad goes into the
 * AdInterfaceAdapter or rel_adview, a banner into banner_parent or the gallery widget, and a
 * splash into rel_adview; a reward video needs jumpValue and BUValue. Results reach the caller
 * only through the ADClassListener set by setClickListener, which is read when callbacks fire. The
 * current interstitial, feed view and banner are kept in fields so that a reload or destoryDrawAd
 * can destroy them.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.MyPagerGalleryViewHasAd;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuangDTStrategy implements ThirdADStrategy {
    /**
     * Read when a callback fires, so setClickListener may run after a show method as long as it
     * runs before the SDK answers; while null, results are not reported.
     */
    ADClassListener mADClassListener;
    private AdInterfaceAdapter mAdapter;
    private Activity mContext;
    private RelativeLayout rel_adview,rel_welcome_bottom,banner_parent;
    private NativeExpressAD nativeExpressAD;
    /**
     * The feed ad view now shown; each new load destroys it before replacing it, so this instance
     * holds one rendered feed view at a time.
     */
    private NativeExpressADView nativeExpressADView;
    private SplashAD splashAD;
    TextView txt_tip;
    /**
     * Chooses the reward action in videoAd's onReward and is also logged when an interstitial
     * closes.
     */
    private String jumpValue;
    private String BUValue;

    /**
     * Feed-ad constructor; with an adapter set, drawAd and destoryDrawAd go through the adapter
     * and ignore rel_adview.
     */
    public GuangDTStrategy(Activity mContext, AdInterfaceAdapter mAdapter) {
        this.mAdapter = mAdapter;
        this.mContext = mContext;
    }
    private RewardVideoAD rewardVideoAD;
    private UnifiedInterstitialAD iad;
    private UnifiedBannerView bannerView;
    private MyPagerGalleryViewHasAd widget_index_banner_gallery;
    /**
     * Banner constructor; when banner_parent is null, bannerAd falls back to the gallery widget.
     */
    public GuangDTStrategy(Activity mContext,MyPagerGalleryViewHasAd widget_index_banner_gallery,RelativeLayout banner_parent) {
        this.widget_index_banner_gallery=widget_index_banner_gallery;
        this.mContext = mContext;
        this.banner_parent=banner_parent;
    }
    public GuangDTStrategy(Activity mContext) {

        this.mContext = mContext;
    }
    public GuangDTStrategy(Activity mContext,RelativeLayout rel_adview) {

        this.rel_adview = rel_adview;
        this.mContext = mContext;
    }
    /**
     * Splash constructor; welcomeAd shows txt_tip whenever rel_welcome_bottom is non-null, so the
     * two must be passed together.
     */
    public GuangDTStrategy(Activity mContext,RelativeLayout rel_adview,RelativeLayout rel_welcome_bottom,TextView txt_tip) {

        this.rel_adview = rel_adview;
        this.rel_welcome_bottom = rel_welcome_bottom;
        this.mContext = mContext;
        this.txt_tip=txt_tip;
    }

    /**
     * 激励视频用
     * @param mContext
     * @param jumpValue
     * @param buValue
     */
    public GuangDTStrategy(Activity mContext, String jumpValue,String buValue) {
        this.jumpValue = jumpValue;
        this.BUValue = buValue;
        this.mContext = mContext;
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * feed流广告
     * @param codeid
     */
    @Override
    public void showDrawAd(final String codeid) {
        drawAd(codeid);
    }

    @Override
    public void showBannerAd(String codeid) {
        KLog.d("------广点通banner");
        bannerAd(codeid);
    }

    /**
     * 开屏画面
     */
    @Override
    public void showWelcomAd() {

        welcomeAd();
    }

    @Override
    public void showVideoAd(String codeid) {
        videoAd(codeid);
    }

    @Override
    public void showDialogAd(String codeid) {
        dialogAd(codeid);
    }

    @Override
    public  void destoryDrawAd(){
        // The adapter path comes first; only without an adapter is rel_adview emptied and hidden.
        // The SDK objects are then destroyed whichever container was used, so this also ends any
        // interstitial or banner held by this instance.
        if (mAdapter!=null){
            mAdapter.removeAdView();
        }else if (rel_adview!=null){
            if(rel_adview.getChildCount()>0){
                rel_adview.removeAllViews();
            }
            rel_adview.setVisibility(View.GONE);
        }
        if(iad!=null){
            iad.destroy();
        }
        if(nativeExpressADView!=null){
            nativeExpressADView.destroy();
        }
        if(bannerView!=null){
            bannerView.destroy();
        }
    }

    /*
    *  信息流广告
    * */
    private void drawAd(String codeid) {
        KLog.d("--广点通 鸭儿"+codeid);
        // The size comes from getMyADSize, so the feed view width follows the screen width at the
        // moment of loading.
        nativeExpressAD = new NativeExpressAD(mContext, getMyADSize(), codeid, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A missing feed ad is only logged; the container and the listener are left
                // untouched.
                KLog.d("-----广点通信息流"+adError.getErrorMsg()+"  "+adError.getErrorCode());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                KLog.d("-------广点通onADLoaded-");
                // The previous view is destroyed before the new one replaces it, releasing what
                // the earlier ad held.
                if(nativeExpressADView!=null){
                    nativeExpressADView.destroy();
                }
                if (mAdapter != null) {
                    mAdapter.removeAdView();
                    // Only the first entry is used, matching the single ad requested by loadAD(1);
                    // render runs before the view is handed to the adapter.
                    nativeExpressADView=list.get(0);
                    nativeExpressADView.render();
                    mAdapter.setAdView(nativeExpressADView);
                    mAdapter.refreshAdview();
                }else if (rel_adview!=null) {
                    // Made visible again because destoryDrawAd or onADClosed may have set it to
                    // GONE.
                    if(rel_adview.getVisibility()!=View.VISIBLE){
                        rel_adview.setVisibility(View.VISIBLE);
                    }
                    if(rel_adview.getChildCount()>0){
                        rel_adview.removeAllViews();
                    }
                    nativeExpressADView = list.get(0);
                    nativeExpressADView.render();
                    rel_adview.addView(nativeExpressADView);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A failed render tears down the whole slot, including any interstitial or banner
                // this instance holds.
                destoryDrawAd();
                KLog.d("-----广点通信息流onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                KLog.d("-----广点通信息流onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                KLog.d("-----广点通信息流onADClicked");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // The slot is emptied and hidden here, and destoryDrawAd then repeats the removal
                // and destroys the SDK objects.
                if (mAdapter != null) {
                    mAdapter.removeAdView();
                }
                if(rel_adview!=null && rel_adview.getVisibility()==View.VISIBLE){
                    rel_adview.setVisibility(View.GONE);
                }
                destoryDrawAd();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                KLog.d("-----广点通信息流onADExposure");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                KLog.d("-----广点通信息流onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                KLog.d("-----广点通信息流onADCloseOverlay");
            }
        });
        //请求一条广告
        nativeExpressAD.loadAD(1);
    }
    private void welcomeAd() {
        // The bottom bar and tip are shown before the splash request, so they are visible while
        // the ad loads.
        if(rel_welcome_bottom!=null){
            rel_welcome_bottom.setVisibility(View.VISIBLE);
            txt_tip.setVisibility(View.VISIBLE);
        }
        // The splash fills rel_adview, so this works only with a constructor that set it; no skip
        // view is supplied and the fetch delay is 0.
        fetchSplashAD(mContext, rel_adview, null, "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                // Failure and dismissal both report false, so the listener cannot tell a missing
                // splash from a finished one; either way it can move on.
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                KLog.d("-----gdt-广告加载失败"+adError.getErrorMsg()+" "+adError.getErrorCode());
            }

            @Override
            public void onADPresent() {
                KLog.d("-----gdt-onADPresent");
            }

            @Override
            public void onADTick(long l) {
                KLog.d("-----gdt-onADTick");
            }

            @Override
            public void onADClicked() {
                KLog.d("-----gdt-onADClicked");
            }

            @Override
            public void onADExposure() {
                KLog.d("-----gdt-onADExposure");
            }

            @Override
            public void onADDismissed() {
                KLog.d("-----gdt-onADDismissed，");
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onADLoaded(long l) {
                KLog.d("-----gdt-onADLoaded");
            }
        },0);
    }

    /**
     * 视频广告
     */
    private void videoAd(String codeid) {
        KLog.d("-------视频id"+codeid);
        // The listener reads the rewardVideoAD field and calls showAD on it once the video is
        // cached.
        rewardVideoAD = new RewardVideoAD(mContext, codeid, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                KLog.d("------广点通 onADLoad");
            }

            @Override
            public void onVideoCached() {
                KLog.d("------广点通 onVideoCached");
                // The listener hears false before showAD, so the caller can drop any loading state
                // while the video plays.
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                KLog.d("------加入吉多象王伟之前版本冲突");
                // The literal is compared first, so a null jumpValue falls through to the last
                // branch. For example, "bao_xiang" runs doCompleteBaoXiang with BUValue and leaves
                // the activity open until onADClose. Any other value completes the task and
                // finishes the activity at once.
                if ("loopTask_finish".equals(jumpValue)) {
                    AdUtils.doLoopTaskFinish(mContext, BUValue);
                } else if ("bao_xiang".equals(jumpValue)) {
                    AdUtils.doCompleteBaoXiang(mContext, BUValue);
                } else {
                    BUTaskUtils.completeTask(mContext, 6, "", jumpValue);
                    mContext.finish();
                }
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                // The hosting activity is finished on close whether or not onReward ran.
                KLog.d("-----广点通激励视频"+jumpValue+"  "+BUValue);
                 if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                mContext.finish();
            }

            @Override
            public void onError(AdError adError) {
                KLog.d("-------广点通"+adError.getErrorMsg()+" "+adError.getErrorCode());
                // The error text and code go into one map entry for the analytics event, before
                // the toast and the finish.
                Map hashmap = new HashMap<>();
                hashmap.put("错误", adError.getErrorMsg() + " code:" + adError.getErrorCode());
                BaiduMtj.onEventMap(MyApplication.mContext, "ad_jili", "激励视频_广点通", hashmap);
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                ToastUtils.show(mContext,"视频加载失败，请稍后重试");
                mContext.finish();

            }
        }, true);
        // This only starts the request; nothing is shown until onVideoCached.
        rewardVideoAD.loadAD();
    }
    /**
     * 弹窗广告
     */
    private void dialogAd(String codeid) {
        // Any earlier interstitial is closed and destroyed first, so at most one is open; the
        // field is cleared before the new instance is assigned.
        if (iad!=null){
            iad.close();
            iad.destroy();
            iad=null;
        }
        KLog.d("--广点通 鸭儿"+codeid);
        iad = new UnifiedInterstitialAD(mContext, codeid, new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                KLog.d("--广点通  弹窗onADReceive");
                // The field is read rather than a captured instance, so this shows whichever
                // interstitial is current when the ad arrives.
                if (iad != null) iad.show();
            }
            @Override
            public void onVideoCached() {
                KLog.d("--广点通  弹窗onVideoCached");
            }
            @Override
            public void onNoAD(AdError adError) {
                // A missing interstitial is only logged, so the screen stays unchanged and no
                // listener is told.
                KLog.d("--广点通  弹窗onNoAD"+adError.getErrorMsg()+"  "+adError.getErrorCode());
            }
            @Override
            public void onADOpened() {
                KLog.d("--广点通  弹窗onADOpened");
            }
            @Override
            public void onADExposure() {
                KLog.d("--广点通  弹窗onADExposure");
            }
            @Override
            public void onADClicked() {
                KLog.d("--广点通  弹窗onADClicked");
            }
            @Override
            public void onADLeftApplication() {
                KLog.d("--广点通  弹窗onADLeftApplication");
            }
            @Override
            public void onADClosed() {
                KLog.d("--广点通  弹窗onADClosed"+jumpValue);
            }
        });
        // Nothing is shown here; display waits for onADReceive.
        iad.loadAD();
    }

    /**
     * banner广告
     */
    private void bannerAd(String codeid) {
        KLog.d("-----广点通 banner 重新加载");
        // The old banner is destroyed before the field points at a new one.
        if (bannerView!=null){
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(mContext, codeid, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A missing banner is only logged; the listener is not told.
                KLog.d("------广点通banner-onNoAD"+adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                KLog.d("------广点通banner-onADReceive"+(bannerView.getParent()==null));
                if(banner_parent!=null){
                    // Android rejects adding a view that already has a parent, so the check keeps
                    // a repeated onADReceive from adding the banner twice.
                    if(bannerView.getParent()==null){
                        banner_parent.addView(bannerView);
                    }
                }else{
                    if(bannerView.getParent()==null){
                        // Gallery path: the banner goes to the widget, its timer starts and the
                        // listener is told true, the only place in this class that reports true.
                        widget_index_banner_gallery.setAdView(bannerView);
                        widget_index_banner_gallery.startTimer();
                        if (mADClassListener != null) {
                            mADClassListener.AdCallBack(true);
                        }
                    }
                }

            }

            @Override
            public void onADExposure() {
                KLog.d("------广点通banner-onADExposure");
            }

            @Override
            public void onADClosed() {
                widget_index_banner_gallery.removeAdview();
                KLog.d("------广点通banner-onADClosed");
            }

            @Override
            public void onADClicked() {
                // Clicks reach LoginUtil.getBU only for a gallery banner, not for one placed in
                // banner_parent.
                if (banner_parent==null)
                LoginUtil.getBU(mContext, "2", "ad_1");
            }

            @Override
            public void onADLeftApplication() {
                KLog.d("------广点通banner-onADLeftApplication");

            }

            @Override
            public void onADOpenOverlay() {
                KLog.d("------广点通banner-onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                KLog.d("------广点通banner-onADCloseOverlay");
            }
        });
        bannerView.loadAD();

    }

    /**
     * The screen width is converted from pixels to dp before 32 is subtracted. For example, a
     * 360dp screen gives width 328 and height (int)(328 / 1.78) = 184, the cast dropping the
     * fraction.
     */
    private ADSize getMyADSize() {
        int width = DisplayUtils.px2dp(mContext, DisplayUtils.getScreenWidthPixels(mContext));
        width = width - 32;
        int height = (int) (width / 1.78);
        return new ADSize(width, height);

    }
    @Override
    public void setClickListener(ADClassListener mADClassListener) {
        this.mADClassListener = mADClassListener;
    }
}
