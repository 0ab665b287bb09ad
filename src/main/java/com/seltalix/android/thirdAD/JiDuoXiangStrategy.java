/*
 * Adapts the LanRenManager ad SDK to the ThirdADStrategy interface, loading draw (express),
 * banner, reward-video and interstitial ads and placing them into the views supplied through the
 * nested Builder. Each show method starts an asynchronous load with an anonymous listener. That
 * listener stores the returned provider in a field, shows or binds it into the configured
 * container, and clears or destroys it on close or error. destoryDrawAd later destroys the splash,
 * banner, reward and draw providers still held. Success and failure reach the caller through the
 * ADClassListener, which must be set before the callbacks fire.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.MyPagerGalleryViewHasAd;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.lantanex.adManager.LanRenManager;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.IBannerProvider;
import com.lantanex.adSource.IExpressProvider;
import com.lantanex.adSource.IInterstitialrProvider;
import com.lantanex.adSource.IRewardVideoProvider;
import com.lantanex.adSource.ISplashProvider;
import com.lantanex.adlistener.ILanRenBannerAdListener;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.adlistener.ILanRenInterstitialAdListener;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.socks.library.KLog;

import java.util.List;

/**
 * Instances can only be made through Builder, because the constructor is private.
 */
public class JiDuoXiangStrategy implements ThirdADStrategy {

    /**
     * Kept as an Activity rather than a plain Context because the reward paths call finish() on
     * it.
     */
    private Activity mContext;
    /**
     * Used for banners only when banner_parent is null; in that case it must be non-null, or
     * showBannerAd fails.
     */
    private MyPagerGalleryViewHasAd widget_index_banner_gallery;
    private RelativeLayout banner_parent;
    /**
     * BUValue and jumpValue are read only in the reward callback, to choose and parameterise the
     * completion action.
     */
    private String BUValue;
    private String jumpValue;
    /**
     * Draw-ad container. showDrawAd prefers it over mAdapter, while destoryDrawAd and
     * releaseDrawAd check mAdapter first.
     */
    private RelativeLayout rel_adview;
    private AdInterfaceAdapter mAdapter;
    /**
     * Provider fields are held so that a later teardown can destroy them; all start null.
     */
    IRewardVideoProvider mRewardVideoProvider;
    IExpressProvider drawProvider;
    IBannerProvider bannerProvider;
    ISplashProvider splashProvider;
    ADClassListener mADClassListener;
    /**
     * tempDrawView is recreated on every draw render in adapter mode. bannerView is recreated on
     * every showBannerAd call.
     */
    RelativeLayout tempDrawView, bannerView;
    TextView txt_tip;
    private RelativeLayout rel_welcome_bottom;
    private TextView txt_welcome_warn;
    private LrAdParam.Builder paramBuilder;
    IInterstitialrProvider interstitialrProvider;


    /**
     * Copies the configuration only; the providers and the listener are filled in later by
     * callbacks and setClickListener.
     */
    private JiDuoXiangStrategy(JiDuoXiangStrategy.Builder builder) {
        this.mContext = builder.mContext;
        this.widget_index_banner_gallery = builder.widget_index_banner_gallery;
        this.banner_parent = builder.banner_parent;
        this.BUValue = builder.BUValue;
        this.jumpValue = builder.jumpValue;
        this.mAdapter = builder.mAdapter;
        this.rel_welcome_bottom = builder.rel_welcome_bottom;
        this.txt_welcome_warn = builder.txt_welcome_warn;
        this.rel_adview = builder.rel_adview;
    }

    @Override
    public void showWelcomAd() {
    }

    @Override
    public void showDrawAd(String SDKAd_id) {
        KLog.d("-------吉多象-draw" + SDKAd_id);
        // Screen width in dp minus 16 dp, truncated by the int cast below; e.g. if px2dp yields
        // 360, the ad is requested 344 wide.
        float width = DisplayUtils.px2dp(mContext, mContext.getResources().getDisplayMetrics().widthPixels) - 16;
        // A new builder each call, so settings from an earlier request never carry over.
        paramBuilder = new LrAdParam.Builder();
        paramBuilder.setCount(1).setWidth((int) width);
        LanRenManager.getInstance().loadExpress(mContext, SDKAd_id, paramBuilder.build(), new ILanRenExpressAdListener() {
            @Override
            public void onAdLoad(IExpressProvider provider) {
            }

            @Override
            public void onAdLoadList(List<IExpressProvider> list) {
                // A null or empty result returns silently, so no error path runs and the container
                // is left as it was.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first ad is rendered; the outcome arrives later in onAdRenderSuccess.
                list.get(0).requestRender();
            }

            @Override
            public void onAdRenderSuccess(IExpressProvider provider) {
                // Stored so that destoryDrawAd or releaseDrawAd can destroy it.
                drawProvider = provider;
                // When both a container and an adapter are configured, the container wins.
                if (rel_adview != null) {
                    rel_adview.setVisibility(View.VISIBLE);
                    provider.onBindView(mContext, rel_adview);
                } else if (null != mAdapter) {
                    // The provider binds into a fresh wrapper, which the adapter then takes as its
                    // ad item and redraws.
                    tempDrawView = new RelativeLayout(mContext);
                    provider.onBindView(mContext, tempDrawView);
                    mAdapter.setAdView(tempDrawView);
                    mAdapter.refreshAdview();
                }
            }

            // Removes the ad from whichever container holds it, then destroys the provider.
            // Other held providers, such as banner and reward, are left untouched.
            @Override
            public void onAdClose(IExpressProvider provider) {
                if (rel_adview != null) {
                    if (rel_adview != null) {
                        rel_adview.removeAllViews();
                        rel_adview.setVisibility(View.GONE);
                    }
                } else if (null != mAdapter) {
                    mAdapter.removeAdView();
                }
                // The held reference is cleared so the destroyed provider is not destroyed again.
                provider.destroy();
                // Cleared only if it is the same provider, so a newer draw ad stored meanwhile
                // keeps its reference.
                if (drawProvider == provider) {
                    drawProvider = null;
                }
            }

            @Override
            public void onAdError(LoadAdError loadAdError) {
                KLog.d("-----error 吉多象 " + loadAdError.getMessage() + " " + loadAdError.toString());
                // Error teardown destroys any previously rendered draw provider, nulls it, and
                // empties or hides the container.
                releaseDrawAd();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdExpose() {
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    @Override
    public void showBannerAd(String SDKAd_id) {
        KLog.d("----吉多象banner广告-");
        // In gallery mode the empty wrapper is placed in the gallery before loading, and the
        // loaded banner is shown into it later.
        bannerView = new RelativeLayout(mContext);
        if (banner_parent == null) {
            widget_index_banner_gallery.setAdView(bannerView);
        }
        LanRenManager.getInstance().loadBanner(mContext, SDKAd_id, new ILanRenBannerAdListener() {
            @Override
            public void onAdLoadList(List<IBannerProvider> list) {
                KLog.d("-----吉多象" + list.size());
            }

            @Override
            public void onAdLoad(IBannerProvider provider) {
                KLog.d("------吉多象onAdLoad  ");
                // Held so that destoryDrawAd can destroy it.
                bannerProvider = provider;
                // The target mirrors the choice made in showBannerAd: banner_parent if given,
                // otherwise the gallery wrapper.
                if (banner_parent != null) {
                    provider.show(mContext, banner_parent);
                } else {
                    provider.show(mContext, bannerView);
                }
            }

            @Override
            public void onAdError(LoadAdError loadAdError) {
                KLog.d("------吉多象" + loadAdError.code + " " + loadAdError.getMessage());
                // Removal uses the same choice, so the gallery slot inserted earlier is taken out
                // again.
                if (banner_parent != null) {
                    banner_parent.removeAllViews();
                } else {
                    widget_index_banner_gallery.removeAdview();
                }
                if (mADClassListener != null) {
                    // The listener gets false on error or close and true on exposure.
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onAdExpose() {
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(true);
                }
            }

            @Override
            public void onAdClose() {
                if (banner_parent != null) {
                    banner_parent.removeAllViews();
                } else {
                    widget_index_banner_gallery.removeAdview();
                }
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onAdClick() {

            }
        });


    }

    @Override
    public void showVideoAd(String SDKAd_id) {
        KLog.d("------吉多象" + SDKAd_id);
        LanRenManager.getInstance().loadReward(mContext, SDKAd_id, new ILanRenRewardAdListener() {
            @Override
            public void onAdLoad(IRewardVideoProvider provider) {
                // A previous reward provider is destroyed before being replaced, so only one is
                // held at a time.
                if (mRewardVideoProvider != null) {
                    mRewardVideoProvider.destroy();
                }
                mRewardVideoProvider = provider;
                // Shown with no container.
                provider.show(mContext, null);
                KLog.d("------吉多象");
            }

            @Override
            public void onAdLoadList(List<IRewardVideoProvider> list) {
                KLog.d("------吉多象");
            }

            @Override
            public void onAdError(LoadAdError loadAdError) {
                KLog.d("------吉多象" + loadAdError.toString() + "  " + loadAdError.getMessage());
                // On failure the caller is told, a toast is shown and the hosting Activity is
                // finished.
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                ToastUtils.show(mContext, "视频加载失败，请稍后重试");
                mContext.finish();
                KLog.d("------吉多象");
            }

            @Override
            public void onVideoComplete() {
                KLog.d("------吉多象");
            }

            @Override
            public void onAdExpose() {
                KLog.d("------吉多象");
            }

            @Override
            public void onAdClick() {
                KLog.d("------吉多象");
            }

            @Override
            public void onAdClose() {
                // Closing the video always finishes the Activity, whether or not a reward was
                // granted.
                mContext.finish();
                KLog.d("------吉多象");
            }

            @Override
            public void onReward() {
                KLog.d("--------吉多象onReward" + jumpValue);
                // The two named jumpValue cases hand BUValue to AdUtils and leave finishing to
                // onAdClose. Any other value, null included, completes the task through
                // BUTaskUtils and finishes here.
                if ("loopTask_finish".equals(jumpValue)) {
                    KLog.d("--------吉多象onReward");
                    AdUtils.doLoopTaskFinish(mContext, BUValue);
                } else if ("bao_xiang".equals(jumpValue)) {
                    AdUtils.doCompleteBaoXiang(mContext, BUValue);
                } else {
                    // jumpValue is passed on with the fixed argument 6 and an empty string, and
                    // the Activity finishes only after this call.
                    BUTaskUtils.completeTask(mContext, 6, "", jumpValue);
                    mContext.finish();
                }
                KLog.d("------吉多象");
            }
        });

    }

    @Override
    public void showDialogAd(String SDKAd_id) {
        KLog.d("-----吉多象-dialog");
        LrAdParam.Builder builder = new LrAdParam.Builder(); //调用builder的Build生成LrAdParam
        // The interstitial is always requested at a fixed 250 by 250 size.
        builder.setWidth(250);
        builder.setHeight(250);
        LanRenManager.getInstance().loadInterstitial(mContext, SDKAd_id, builder.build(), new ILanRenInterstitialAdListener() {

            @Override
            public void onAdLoadList(List<IInterstitialrProvider> list) {

            }

            @Override
            public void onAdLoad(IInterstitialrProvider provider) {
                KLog.d("-----吉多象-dialog  onAdLoad");
                // Held so that onAdClose can destroy it, then shown with no container.
                interstitialrProvider = provider;
                interstitialrProvider.show(mContext, null);
            }

            @Override
            public void onAdVideoComplete() {

            }

            @Override
            public void onAdError(LoadAdError loadAdError) {
                // Errors here are only logged; unlike the banner and reward paths, the listener is
                // not notified.
                KLog.d("----吉多象onAdError" + loadAdError.getCode() + loadAdError.getMessage());
            }

            @Override
            public void onAdExpose() {
                KLog.d("-----吉多象-dialog  onAdExpose");
            }

            @Override
            public void onAdClose() {
                // The provider is destroyed on close but the field keeps it, and destoryDrawAd
                // does not touch this provider.
                if (interstitialrProvider != null) {
                    interstitialrProvider.destroy();
                }
            }

            @Override
            public void onAdClick() {

            }
        });
    }


    /**
     * Destroys each held provider except the interstitial, then empties the draw container, with
     * the adapter checked before rel_adview.
     */
    @Override
    public void destoryDrawAd() {
        if (splashProvider != null) {
            splashProvider.destroy();
        }
        if (bannerProvider != null) {
            bannerProvider.destroy();
        }
        if (mRewardVideoProvider != null) {
            mRewardVideoProvider.destroy();
        }
        if (drawProvider != null) {
            drawProvider.destroy();
        }
        if (mAdapter != null) {
            mAdapter.removeAdView();
        } else if (rel_adview != null) {
            // Children are removed only when present, and the container is hidden in either case.
            if (rel_adview.getChildCount() > 0) {
                rel_adview.removeAllViews();
            }
            rel_adview.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike destoryDrawAd, this touches only the draw ad and nulls its field.
     */
    private void releaseDrawAd() {
        if (drawProvider != null) {
            drawProvider.destroy();
            drawProvider = null;
        }
        if (mAdapter != null) {
            mAdapter.removeAdView();
        } else if (rel_adview != null) {
            rel_adview.removeAllViews();
            rel_adview.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks read the field when they fire, so a listener set after a load has started still
     * receives its events.
     */
    @Override
    public void setClickListener(ADClassListener mADClassListener) {
        this.mADClassListener = mADClassListener;
    }


    /**
     * Every setter is optional and build() validates nothing, so each show method relies on the
     * views it uses having been supplied.
     */
    public static class Builder {
        private Activity mContext;
        private MyPagerGalleryViewHasAd widget_index_banner_gallery;
        private RelativeLayout banner_parent;
        private String BUValue;
        private String jumpValue;
        private RelativeLayout rel_adview;
        private AdInterfaceAdapter mAdapter;
        private RelativeLayout rel_welcome_bottom;
        private TextView txt_welcome_warn;


        public Builder(Activity context) {
            this.mContext = context;
        }

        /**
         * Passing a null banner_parent puts showBannerAd into gallery mode.
         */
        public JiDuoXiangStrategy.Builder bannerParent(MyPagerGalleryViewHasAd myPagerGalleryViewHasAd, RelativeLayout banner_parent) {
            this.widget_index_banner_gallery = myPagerGalleryViewHasAd;
            this.banner_parent = banner_parent;
            return this;
        }

        public JiDuoXiangStrategy.Builder aboutBU(String BUValue, String jumpValue) {
            this.BUValue = BUValue;
            this.jumpValue = jumpValue;
            return this;
        }

        public JiDuoXiangStrategy.Builder drawListParent(AdInterfaceAdapter mAdapter) {
            this.mAdapter = mAdapter;
            return this;
        }

        /**
         * Both drawParent and welcomeView write rel_adview, so whichever is called last wins.
         */
        public JiDuoXiangStrategy.Builder drawParent(RelativeLayout rel_adview) {
            this.rel_adview = rel_adview;
            return this;
        }

        public JiDuoXiangStrategy.Builder welcomeView(RelativeLayout rel_adview, RelativeLayout rel_welcome_bottom, TextView txt_welcome_warn) {
            this.rel_adview = rel_adview;
            this.rel_welcome_bottom = rel_welcome_bottom;
            this.txt_welcome_warn = txt_welcome_warn;
            return this;
        }


        /**
         * Each call creates a separate strategy with its own provider fields.
         */
        public JiDuoXiangStrategy build() {
            return new JiDuoXiangStrategy(this);
        }
    }
}
