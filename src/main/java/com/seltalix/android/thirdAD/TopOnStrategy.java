/*
 * Shows TopOn (AnyThink SDK) ads of five kinds through one ThirdADStrategy object: native "draw"
 * ads, banners, a splash screen, rewarded video and interstitials. Each constructor fills only the
 * containers that one kind of ad needs, and every show call reads just those fields. Ad objects
 * are kept in fields so that destoryDrawAd can tear down whatever this instance created, and
 * drawAd, showBannerAd and some failure and close callbacks call it first. Results go to the
 * optional ADClassListener as true (a banner attached or shown) or false (failed, dismissed or
 * closed), and rewarded-video callbacks finish the host Activity.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.MyPagerGalleryViewHasAd;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.qq.e.ads.nativ.ADSize;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class TopOnStrategy implements ThirdADStrategy {
    /**
     * Host Activity. It serves as the SDK context and as the view context, and rewarded-video
     * callbacks call finish() on it.
     */
    private Activity mContext;
    /**
     * List host for native ads. When set, it takes priority over rel_adview, both when a native ad
     * is attached and in destoryDrawAd.
     */
    private AdInterfaceAdapter mAdapter;
    /**
     * Banner target used only when banner_parent is null; bannerAd and onBannerClose then
     * dereference it with no null check.
     */
    private MyPagerGalleryViewHasAd widget_index_banner_gallery;
    private RelativeLayout rel_adview;
    private RelativeLayout rel_welcome_bottom;
    private RelativeLayout banner_parent;
    /**
     * Tip text shown with rel_welcome_bottom by welcomeAd. Only the four-argument constructor sets
     * it.
     */
    TextView txt_tip;
    /**
     * Chooses the reward action in onReward; "loopTask_finish" and "bao_xiang" get their own
     * handlers, and any other value, null included, takes the default branch.
     */
    private String jumpValue;
    private String BUValue;
    /**
     * Native ad size in pixels. It is used for the ATNativeAdView layout and passed to the SDK as
     * local extras. It stays 0 unless the constructor computes it.
     */
    int width, hight;
    /**
     * Native ad from the most recent successful load; destoryDrawAd destroys it.
     */
    private NativeAd nativeAd;

    /**
     * List variant: native ads go into the adapter, with the same pixel size as the rel_adview
     * constructor.
     */
    public TopOnStrategy(Activity mContext, AdInterfaceAdapter mAdapter) {
        this.mAdapter = mAdapter;
        this.mContext = mContext;
        width = DisplayUtils.getScreenWidthPixels(mContext) - DisplayUtils.dp2px(mContext, 32);
        hight = (int) (width / 1.78);
    }

    /**
     * Banner variant: sets only the destinations that bannerAd and destoryDrawAd use; width and
     * hight stay 0.
     */
    public TopOnStrategy(Activity mContext, MyPagerGalleryViewHasAd widget_index_banner_gallery, RelativeLayout banner_parent) {
        this.widget_index_banner_gallery = widget_index_banner_gallery;
        this.mContext = mContext;
        this.banner_parent = banner_parent;
    }

    /**
     * Context only: no container is set, so an ad that needs a container has nowhere to attach.
     */
    public TopOnStrategy(Activity mContext) {
        this.mContext = mContext;
    }

    public TopOnStrategy(Activity mContext, RelativeLayout rel_adview) {
        this.rel_adview = rel_adview;
        this.mContext = mContext;
        // Ad width is the screen width in pixels minus a 32dp margin, and the height follows a
        // 1.78 aspect ratio, truncated. For example, a 1080px screen at density 3 gives 1080 - 96
        // = 984px wide and 984 / 1.78 = 552.8, so 552px high. Constructors that take neither
        // rel_adview nor the adapter leave width and hight at 0.
        width = DisplayUtils.getScreenWidthPixels(mContext) - DisplayUtils.dp2px(mContext, 32);
        hight = (int) (width / 1.78);
    }

    /**
     * Splash variant: welcomeAd shows rel_welcome_bottom and txt_tip, and the loaded splash is
     * shown into rel_adview.
     */
    public TopOnStrategy(Activity mContext, RelativeLayout rel_adview, RelativeLayout rel_welcome_bottom, TextView txt_tip) {
        this.rel_adview = rel_adview;
        this.rel_welcome_bottom = rel_welcome_bottom;
        this.mContext = mContext;
        this.txt_tip = txt_tip;
        width = DisplayUtils.getScreenWidthPixels(mContext) - DisplayUtils.dp2px(mContext, 32);
        hight = (int) (width / 1.78);
    }

    /**
     * Rewarded-video variant: jumpValue and BUValue are only read in onReward; width and hight
     * stay 0.
     */
    public TopOnStrategy(Activity mContext, String jumpValue, String BUValue) {
        this.jumpValue = jumpValue;
        this.BUValue = BUValue;
        this.mContext = mContext;
    }


    @Override
    public void showDrawAd(String posID) {
        drawAd(posID);
    }

    @Override
    public void showBannerAd(String posID) {
        // Clears any earlier native, splash or banner view before a new banner is created and
        // added.
        destoryDrawAd();
        bannerAd(posID);
    }

    @Override
    public void showWelcomAd() {
        welcomeAd();
    }

    @Override
    public void showVideoAd(String posID) {
        videoAd(posID);
    }

    @Override
    public void showDialogAd(String posID) {
        dialogAd(posID);
    }

    /**
     * Tears down every ad this instance holds, not only the native one, so calling it from
     * bannerAd's failure path also ends a running splash. The adapter branch excludes the
     * rel_adview branch, and banner_parent excludes the gallery, which matches the order the show
     * methods use.
     */
    @Override
    public void destoryDrawAd() {
        if (mAdapter != null) {
            mAdapter.removeAdView();
        } else if (rel_adview != null) {
            if (rel_adview.getChildCount() > 0) {
                rel_adview.removeAllViews();
            }
            rel_adview.setVisibility(View.GONE);
        }
        if (splashAd != null) {
            splashAd.onDestory();
        }
        // Only drops the reference; no SDK call is made on the rewarded ad.
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destory();
        }
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        if (banner_parent != null) {
            banner_parent.removeAllViews();
        } else if (widget_index_banner_gallery != null) {
            widget_index_banner_gallery.removeAdview();
        }

    }


    /**
     * Built once, on the first drawAd call, with that call's id; later calls reuse it, so a
     * different id passed later is not used.
     */
    private ATNative mATNative;
    private ATNativeAdView atNativeAdView;
    /**
     * Set true after a request is sent and false in both load callbacks.
     */
    private boolean isLoadingAd;

    /**
     * Clears any current ad, then asks for a native ad sized width × hight. Attaching the view and
     * rendering happen later in onNativeAdLoaded, on a view sized by the same fields.
     */
    private void drawAd(String id) {
        destoryDrawAd();
        KLog.d("------鸭儿哦" + Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        if (mATNative == null) {
            mATNative = new ATNative(mContext, id, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // Builds a fresh ATNativeAdView at the pixel size, attaches it to the adapter
                    // or to rel_adview, and only then renders the ad into it.
                    isLoadingAd = false;
                    KLog.d("topon native ad onNativeAdLoaded------------- ");
                    nativeAd = mATNative.getNativeAd();
                    atNativeAdView = new ATNativeAdView(mContext);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, hight);
                    atNativeAdView.setLayoutParams(params);
                    if (mAdapter != null) {
                        KLog.d("----topon列表");
                        // Removes the old view before setting the new one, then refreshes so the
                        // list shows it.
                        mAdapter.removeAdView();
                        mAdapter.setAdView(atNativeAdView);
                        mAdapter.refreshAdview();
                    } else if (null != rel_adview) {
                        // rel_adview may have been hidden by destoryDrawAd or a dislike close, so
                        // it is made visible again first.
                        if (rel_adview.getVisibility() != View.VISIBLE) {
                            rel_adview.setVisibility(View.VISIBLE);
                        }
                        if (rel_adview.getChildCount() > 0) {
                            rel_adview.removeAllViews();
                        }
                        rel_adview.addView(atNativeAdView);
                    }
                    renderDrawAd(nativeAd, atNativeAdView, new TopOnNativeRender(mContext));
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    isLoadingAd = false;
                    KLog.d("-------topOn" + adError.getFullErrorInfo());
                    KLog.d("topon native ad onNativeAdLoadFail------------- " + adError.printStackTrace());
                }
            });
        }
        // Size extras are set again before every request. The SDK receives the same pixel values
        // that are used for the view layout.
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", width);
        localMap.put("key_height", hight);
        mATNative.setLocalExtra(localMap);
        mATNative.makeAdRequest();
        isLoadingAd = true;
        KLog.d("topon native ad start to load ad------------- ");
    }

    /**
     * Hooks the event listener (logging only) and the close listener, then renders into the
     * attached view and calls prepare, in that order. If rendering throws, the exception is logged
     * and the empty ATNativeAdView stays attached.
     */
    private void renderDrawAd(NativeAd mNativeAd, ATNativeAdView atNativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> topOnNativeRender) {
        mNativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                KLog.d("topon广告展示回调native ad onAdImpressed--------\n" + atAdInfo.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                KLog.d("topon广告展示回调native ad onAdClicked--------\n" + atAdInfo.toString());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                KLog.d("topon广告展示回调native ad onAdVideoStart--------");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                KLog.d("topon广告展示回调native ad onAdVideoEnd--------");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                KLog.d("topon广告展示回调native ad onAdVideoProgress--------:" + i);
            }
        });
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                // Removes or hides the view here, then destoryDrawAd also destroys nativeAd and
                // clears banner containers; in adapter mode removeAdView runs twice.
                if (mAdapter != null) {
                    mAdapter.removeAdView();
                }
                if (rel_adview != null && rel_adview.getVisibility() == View.VISIBLE) {
                    rel_adview.setVisibility(View.GONE);
                }
                destoryDrawAd();
            }
        });
        try {
            KLog.d("topon native ad start to render ad------------- ");
            // renderAdView fills the view from the renderer, and prepare then sets up that filled
            // view, so prepare comes second.
            mNativeAd.renderAdView(atNativeAdView, topOnNativeRender);
            mNativeAd.prepare(atNativeAdView);
        } catch (Exception e) {
            KLog.d("----topon -native  error-");
            e.printStackTrace();

        }
    }

    private ATSplashAd splashAd;

    /**
     * Shows the bottom strip and tip, then creates and loads a splash ad that shows itself into
     * rel_adview on load. Both no-ad and dismiss report false, so the listener cannot tell them
     * apart.
     */
    private void welcomeAd() {
        // Only rel_welcome_bottom is checked; txt_tip is assumed set along with it, as the
        // four-argument constructor does.
        if (rel_welcome_bottom != null) {
            rel_welcome_bottom.setVisibility(View.VISIBLE);
            txt_tip.setVisibility(View.VISIBLE);
        }
        splashAd = new ATSplashAd(mContext, "YOUR_SPLASH_PLACEMENT_ID", null, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
//                界面有效内容展示区域
                splashAd.show(mContext, rel_adview);
            }

            @Override
            public void onNoAdError(AdError adError) {
                KLog.d("------topon=" + adError.getCode() + "   " + adError.getDesc());
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                KLog.d("-------topon=");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                KLog.d("-------topon -dismiss");
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }
        });
        splashAd.loadAd();

        // Called after loadAd with the same placement id as the splash.
        ATSplashAd.checkSplashDefaultConfigList(mContext, "YOUR_SPLASH_PLACEMENT_ID", null);
    }

    ATRewardVideoAd mRewardVideoAd;

    /**
     * Makes a new rewarded ad on each call and resets the preloading flag. It shows the ad at once
     * if it is ready; otherwise it loads, and onRewardedVideoAdLoaded shows it. Every failure and
     * close path finishes mContext.
     */
    private void videoAd(String posID) {
        isPreloadingVideo = false;
        mRewardVideoAd = new ATRewardVideoAd(mContext, posID);

        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // A reload started in onRewardedVideoAdClosed lands here with the flag true, so
                // the ad is cached rather than shown again.
                if (isPreloadingVideo) {
                    return;
                }
                // Reported as loaded but not ready: the Activity is finished with no message.
                if (mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show(mContext);
                } else {
                    mContext.finish();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // Sends the error code and description to BaiduMtj, reports false, shows the toast
                // only for a user-requested load, and always finishes the Activity.
                Map<String, String> map = new HashMap<>();
                map.put("错误", errorCode.getCode() + "des:" + errorCode.getDesc());
                BaiduMtj.onEventMap(MyApplication.mContext, "ad_jili_topon", "激励视频_topon", map);
                KLog.d("----topon" +
                        "onRewardedVideoAdFailed error:" + errorCode.printStackTrace());
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                if (!isPreloadingVideo) {
                    ToastUtils.show(mContext, "视频加载失败，请稍后重试");
                }
                mContext.finish();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // Playback started, so any earlier preload state no longer applies.
                isPreloadingVideo = false;
                KLog.d("----topon" +
                        "onRewardedVideoAdPlayStart:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                KLog.d("----topon" +
                        "onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                // Playback failure is handled like a load failure, except that the full error info
                // is logged under a "展示" prefix.
                Map<String, String> map = new HashMap<>();
                map.put("错误", "展示" + errorCode.getFullErrorInfo());
                BaiduMtj.onEventMap(MyApplication.mContext, "ad_jili_topon", "激励视频_topon", map);
                KLog.d("----topon" +
                        "onRewardedVideoAdPlayFailed error:" + errorCode.getFullErrorInfo());
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                if (!isPreloadingVideo) {
                    ToastUtils.show(mContext, "视频加载失败，请稍后重试");
                }
                mContext.finish();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Reports false, starts a background reload marked as preloading, then finishes
                // the Activity.
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                if (mRewardVideoAd != null) {
                    isPreloadingVideo = true;
                    mRewardVideoAd.load();
                }
                mContext.finish();
                KLog.d("----topon" +
                        "onRewardedVideoAdClosed:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                KLog.d("----topon" +
                        "onRewardedVideoAdPlayClicked:\n" + entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                KLog.e("-------topon-onReward");
                // The literal is on the left, so a null jumpValue falls to the default branch.
                // Only that branch finishes the Activity here; the other two rely on the close
                // callback to finish it.
                if ("loopTask_finish".equals(jumpValue)) {
                    AdUtils.doLoopTaskFinish(mContext, BUValue);
                } else if ("bao_xiang".equals(jumpValue)) {
                    AdUtils.doCompleteBaoXiang(mContext, BUValue);
                } else {
                    BUTaskUtils.completeTask(mContext, 6, "", jumpValue);
                    mContext.finish();
                }
                KLog.d("----topon" +
                        "onReward:\n" + entity.toString());
            }
        });
        // Shows immediately if ready; otherwise the load result is handled in
        // onRewardedVideoAdLoaded, where isPreloadingVideo is false.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(mContext);
        } else {
            mRewardVideoAd.load();
        }
    }

    /**
     * True only between a post-close reload and the next playback start or video request.
     */
    private boolean isPreloadingVideo = false;

    ATInterstitial mInterstitialAd;

    /**
     * 插屏
     *
     * @param posID
     */
    private void dialogAd(String posID) {
        // Makes a new interstitial each call and shows it as soon as it loads. The listener is
        // attached after load() is called, and no callback here notifies mADClassListener.
        mInterstitialAd = new ATInterstitial(mContext, posID);
        mInterstitialAd.load();
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                KLog.d("topon_onInterstitialAdLoaded");
                mInterstitialAd.show(mContext);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError errorCode) {
                KLog.d("topon_onInterstitialAdLoadFail:\n" + errorCode.printStackTrace());
                KLog.d("topon_onInterstitialAdLoadFail:\n" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                KLog.d("topon_onInterstitialAdClicked:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                KLog.d("topon_onInterstitialAdShow:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                KLog.d("topon_onInterstitialAdClose:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                KLog.d("topon_onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                KLog.d("topon_onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError errorCode) {
                KLog.d("topon_onInterstitialAdVideoError:\n" + errorCode.printStackTrace());
            }
        });
    }

    ATBannerView mBannerView;

    /**
     * topon banner
     *
     * @param id
     */
    private void bannerAd(String id) {
        // Creates the banner and starts loading, attaches it to banner_parent or the gallery, and
        // reports true before the load result arrives. Loaded and shown report true again, while
        // failure and close report false.
        mBannerView = new ATBannerView(mContext);
        mBannerView.setPlacementId(id);
        mBannerView.loadAd();
        if (banner_parent != null) {
            banner_parent.addView(mBannerView);
        } else {
            // Gallery path: the banner is set as the gallery's ad view and its timer is started.
            widget_index_banner_gallery.setAdView(mBannerView);
            widget_index_banner_gallery.startTimer();
        }
        if (mADClassListener != null) {
            mADClassListener.AdCallBack(true);
        }
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                KLog.d("BannerAdActivity", "onBannerLoaded" + mBannerView.getParent());
                // Reports true only if the view is still attached; destoryDrawAd may have removed
                // it before the load finished.
                if (mBannerView.getParent() != null) {
                    if (mADClassListener != null) {
                        mADClassListener.AdCallBack(true);
                    }
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                KLog.d("BannerAdActivity", "onBannerFailed：" + adError.printStackTrace());
                // Failure tears down everything this instance holds, then reports false.
                destoryDrawAd();
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                KLog.d("BannerAdActivity", "onBannerClicked:" + entity.toString());
                // The LoginUtil.getBU call happens only on the gallery path, not when
                // banner_parent is set.
                if (banner_parent == null) {
                    LoginUtil.getBU(mContext, "2", "ad_1");
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                KLog.d("BannerAdActivity", "onBannerShow:" + entity.toString());
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(true);
                }
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Same branch as attachment: banner_parent first, otherwise the gallery.
                if (banner_parent != null) {
                    banner_parent.removeAllViews();
                } else {
                    widget_index_banner_gallery.removeAdview();
                }
                KLog.d("BannerAdActivity", "onBannerClose:" + entity.toString());
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                KLog.d("BannerAdActivity", "onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError errorCode) {
                KLog.d("BannerAdActivity", "onBannerAutoRefreshFail");
            }
        });
    }


    /**
     * Optional result sink, checked for null at each callback, so it can be set at any point
     * before a callback fires.
     */
    ADClassListener mADClassListener;

    @Override
    public void setClickListener(ADClassListener mADClassListener) {
        this.mADClassListener = mADClassListener;
    }

    /**
     * 屏宽减去边距，按 1.78 的宽高比计算广告大小
     */
    private ADSize getMyADSize() {//单位dp
        // Same 1.78 ratio as the pixel size, but the 32 is subtracted after converting to dp; for
        // example, a 360dp-wide screen gives 328 × 184.
        int ad_width = DisplayUtils.px2dp(mContext, DisplayUtils.getScreenWidthPixels(mContext)) - 32;
        int ad_height = (int) (ad_width / 1.78);
        return new ADSize(ad_width, ad_height);
    }
}
