/*
 * Loads and shows feed, banner, splash, reward video and popup express ads through a TTAdNative,
 * and places their views into whatever containers the Builder supplied. Each public show method
 * forwards to a private loader. The loader builds an AdSlot and requests ads asynchronously; in
 * the load callback it keeps the first ad in a field, binds listeners and renders it. Rendered
 * feed and banner views go to the adapter if one is set, otherwise to rel_adview, otherwise to the
 * gallery or banner_parent, while the popup ad shows itself once rendered.
 * ADClassListener.AdCallBack(false) is sent from the splash end and error paths, the reward video
 * load and error paths, and the gallery render path, so setClickListener should be called before a
 * show method. destoryDrawAd releases the held ads and empties banner_parent.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.seltalix.android.appservice.TTAdManagerHolder;
import com.seltalix.android.common.widget.MyPagerGalleryViewHasAd;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.ui.newmain.widget.DisLikeDialog;
import com.socks.library.KLog;

import java.util.List;

/**
 * Instances come only from Builder.build(), since the constructor is private; containers and BU
 * values are fixed then, and only the listener and the loaded ads change afterwards.
 */
public class ChuanSJStrategy implements ThirdADStrategy {

    /**
     * Must be an Activity: the reward video is shown on it, it is finished after a reward or a
     * video error, and the SDK dislike callback casts the context to Activity.
     */
    private Activity mContext;
    private TTAdNative mTTAdNative;
    /**
     * Last feed view handed to the gallery path in onRenderSuccess; destoryDrawAd only drops this
     * reference.
     */
    private View bannerAdView;
    private TTNativeExpressAd mDrawNativeExpressAd;//信息流
    /**
     * Rendered views reach banner_parent only if this gallery is also non-null, because
     * onRenderSuccess checks the gallery first.
     */
    private MyPagerGalleryViewHasAd widget_index_banner_gallery;
    private RelativeLayout banner_parent;
    private TTNativeExpressAd mBannerTTAd;//Banner
    private TTNativeExpressAd mDialogNativeExpressAd;//弹窗
    /**
     * Set by either drawParent or welcomeView, whichever is called last; the splash ad, the feed
     * render path and the dislike handlers all use it.
     */
    private RelativeLayout rel_adview;//开屏广告父节点
    /**
     * jumpValue chooses what onRewardVerify does after a verified reward; BUValue is passed along
     * only in the two named branches.
     */
    private String BUValue;
    private String jumpValue;
    private TTRewardVideoAd mttRewardVideoAd;//视频广告
    /**
     * Shared across reward video loads: set true on the first onDownloadActive and reset by
     * onIdle, so it marks whether an active download was seen since the last idle.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * When set, takes every rendered feed or banner view and every dislike removal, ahead of
     * rel_adview and the gallery.
     */
    private AdInterfaceAdapter mAdapter;
    private RelativeLayout rel_welcome_bottom;//欢迎页底部
    private TextView txt_welcome_warn;//欢迎页提示
    /**
     * Not set by the Builder; stays null until setClickListener, and each callback site checks for
     * null.
     */
    private ADClassListener mADClassListener;//广告类回调
    /**
     * Copies the Builder fields; fields the Builder never set stay null, and the null checks in
     * the loaders then decide which container is used.
     */
    private ChuanSJStrategy(Builder builder) {
        mContext = builder.mContext;
        mTTAdNative = builder.mTTAdNative;
        widget_index_banner_gallery = builder.widget_index_banner_gallery;
        banner_parent = builder.banner_parent;
        BUValue = builder.BUValue;
        jumpValue = builder.jumpValue;
        rel_adview = builder.rel_adview;
        mAdapter = builder.mAdapter;
        rel_welcome_bottom = builder.rel_welcome_bottom;
        txt_welcome_warn = builder.txt_welcome_warn;
    }

    @Override
    public void showDrawAd(String adId) {
        // Returns at once; the ad appears only later, through the render callback.
        loadDrawAd(adId);
    }

    @Override
    public void showBannerAd(String adId) {
        bannerAd(adId);
    }

    @Override
    public void showWelcomAd() {
        welcomAd();
    }

    @Override
    public void showVideoAd(String adId) {
        videoAd(adId, 1);
    }

    @Override
    public void showDialogAd(String adId) {
        dialogAd(adId);
    }

    /**
     * Tears down every kind of ad, not only feed ads: destroys the feed, banner and dialog ads,
     * drops the reward video and banner view references, and empties banner_parent. Both dislike
     * handlers call it after removing the ad view.
     */
    @Override
    public void destoryDrawAd() {
        if (mDrawNativeExpressAd != null) {
            mDrawNativeExpressAd.destroy();
            mDrawNativeExpressAd = null;
        }

        if (bannerAdView != null) {
            bannerAdView = null;
        }
        if (mBannerTTAd != null) {
            mBannerTTAd.destroy();
            mBannerTTAd = null;
        }
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
        if (mDialogNativeExpressAd != null) {
            mDialogNativeExpressAd.destroy();
        }
        if (banner_parent != null) {
            banner_parent.removeAllViews();
        }
    }

    /**
     * Replaces any earlier listener; ads still loading report to the new one, because the
     * callbacks read the field when they fire.
     */
    @Override
    public void setClickListener(ADClassListener mADClassListener) {
        this.mADClassListener = mADClassListener;
    }

    private void dialogAd(String adId) {
        // Only the dialog path asks for SDK permissions; the slot requests one ad accepted at 300
        // by 300.
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                KLog.d("----load error : " + i + ", " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the request silently, with no listener callback.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Kept so destoryDrawAd can destroy it; the (ad, Activity) overload shows the ad
                // as soon as its render succeeds.
                mDialogNativeExpressAd = ads.get(0);
                bindDialogAdListener(ads.get(0), mContext);
                // Rendering is started after the listener is bound, since onRenderSuccess is where
                // the ad gets displayed.
                ads.get(0).render();

            }
        });
    }

    private void loadDrawAd(String adId) {
        // Width is the screen width in dp minus 20, and height is width / 1.78 truncated; a 360 dp
        // screen gives 340 by 191.
        int width = DisplayUtils.px2dp(mContext, DisplayUtils.getScreenWidthPixels(mContext)) - 20;
        KLog.d("-------屏幕的大小" + (DisplayUtils.px2dp(mContext, DisplayUtils.getScreenWidthPixels(mContext)) - 16));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, (int) (width / 1.78)) //期望模版广告view的size,单位dp
                .setAdCount(1)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                KLog.d("广告失败" + s);
                // On failure the feed container is hidden so no empty space remains; the adapter
                // is not told.
                if (rel_adview != null) {
                    rel_adview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() != 0) {
                    // Only the first ad is used; the (Activity, ad) overload binds the listener,
                    // renders, and attaches the dislike callback itself.
                    mDrawNativeExpressAd = ads.get(0);
                    bindDialogAdListener(mContext, mDrawNativeExpressAd);
                }
            }
        });
    }


    /**
     * 欢迎广告
     */
    private void welcomAd() {
        // The splash slot uses a fixed code ID rather than a parameter and asks for a 1080 by 1920
        // image.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887356253")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The trailing 3000 is the load time limit in milliseconds; going past it lands in
        // onTimeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // Every failure path reports AdCallBack(false), so the caller learns that the
                // splash ended without being shown.
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
                KLog.d("开屏广告错误" + i + " " + s);
            }

            @Override
            public void onTimeout() {
                KLog.d("-----开屏广告加载超时");
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                KLog.d("-------", "开屏广告请求成功");
                // A null ad returns without any callback to the listener.
                if (ttSplashAd == null) {
                    return;
                }
                View view = ttSplashAd.getSplashView();
                // Attaches only when the view exists, a container was given and the Activity is
                // not finishing. The bottom bar and warning text are used without null checks, so
                // welcomeView must have supplied them whenever rel_adview is set.
                if (view != null && rel_adview != null && !mContext.isFinishing()) {
                    rel_adview.removeAllViews();
                    rel_adview.addView(view);
                    rel_welcome_bottom.setVisibility(View.VISIBLE);
                    txt_welcome_warn.setVisibility(View.VISIBLE);
                } else {
                    // If the view cannot be shown, the listener is told at once, yet the
                    // interaction listener below is still set on the ad.
                    if (mADClassListener != null) {
                        mADClassListener.AdCallBack(false);
                    }
                }
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        KLog.d("-----开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        KLog.d("-----开屏广告展示");

                    }

                    @Override
                    public void onAdSkip() {
                        KLog.d("-----开屏广告跳过");
                        // A skip reports the same AdCallBack(false) signal as an error or a
                        // finished countdown.
                        if (mADClassListener != null) {
                            mADClassListener.AdCallBack(false);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        KLog.d("-----开屏广告倒计时结束");
                        if (mADClassListener != null) {
                            mADClassListener.AdCallBack(false);
                        }
                    }
                });
                // Download tracking is added only for ads whose interaction starts an app
                // download.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so the first active-download event is logged once for
                        // this splash ad.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                KLog.d("-----下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                            KLog.d("-----下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                            KLog.d("-----下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                            KLog.d("-----下载完成...");
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                            KLog.d("-----安装完成...");
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * The orientation comes from the vertical argument, and showVideoAd always passes 1; the
     * reward name and amount are fixed, and the user ID and media extra are empty.
     */
    private void videoAd(String adId, int vertical) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setRewardName("BU星球视频激励") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("")
                .setMediaExtra("")
                .setOrientation(vertical) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                KLog.d("Callback --> onError: " + code + ", " + message);
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onRewardVideoCached() {
                KLog.d("Callback --> onRewardVideoCached");

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                KLog.d("Callback --> onRewardVideoAdLoad");
                if (mADClassListener != null) {
                    // AdCallBack(false) fires on load, before the video plays, not when it closes.
                    mADClassListener.AdCallBack(false);
                }
                mttRewardVideoAd = ad;
                // The ad is shown immediately on load, and the interaction and download listeners
                // are attached right after.
                mttRewardVideoAd.showRewardVideoAd(mContext);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        KLog.d("Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        KLog.d("Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        KLog.d("Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        KLog.d("Callback --> rewardVideoAd error");
                        // A playback error finishes the host Activity.
                        mContext.finish();
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        KLog.d("Callback --> rewardVideoAd close");
                        // An unverified reward does nothing; the jumpValue branches run only when
                        // the SDK verifies the reward.
                        if (!b) {
                            return;
                        }
                        // Two named jumpValue strings route to AdUtils with BUValue. Any other
                        // value, null included, calls BUTaskUtils.completeTask with the fixed id 6
                        // and jumpValue, then finishes the Activity.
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
                    public void onSkippedVideo() {
                        KLog.d("Callback --> rewardVideoAd has onSkippedVideo");

                    }


                });
                // Download events here only log and toggle the shared mHasShowDownloadActive flag.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });

            }

        });
    }


    /**
     * 设置不喜欢监听
     *
     * @param context
     * @param ad
     * @param dialgType 是否是弹窗类型
     */
    private void bindDislike(Context context, TTNativeExpressAd ad, boolean dialgType) {
        // With dialgType true, a DisLikeDialog is bound only when the ad offers filter words;
        // otherwise nothing is bound. With false, the SDK's own dislike callback is bound, which
        // needs the context to be an Activity because of the cast.
        if (dialgType) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DisLikeDialog dislikeDialog = new DisLikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DisLikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // Removal prefers the adapter; without one, rel_adview is cleared and hidden.
                    // Either way destoryDrawAd then releases all held ads, not only this one.
                    if (mAdapter != null) {
                        mAdapter.removeAdView();
                    } else {
                        if (rel_adview != null) {
                            rel_adview.removeAllViews();
                            rel_adview.setVisibility(View.GONE);
                        }
                    }
                    destoryDrawAd();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DisLikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        } else {
            // Same removal order as the dialog branch, triggered when the user picks a reason in
            // the SDK's dislike UI.
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int index, String value) {
                    if (mAdapter != null) {
                        mAdapter.removeAdView();
                    } else {
                        if (rel_adview != null) {
                            rel_adview.removeAllViews();
                            rel_adview.setVisibility(View.GONE);
                        }
                    }
                    destoryDrawAd();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
        }

    }

    /**
     * Used for both feed and banner ads. It binds the express listener, starts rendering and
     * attaches the SDK dislike callback. The view is placed in onRenderSuccess, whose checks give
     * the order: adapter, then rel_adview, then gallery with banner_parent, then gallery alone.
     */
    private void bindDialogAdListener(final Activity mContext, final TTNativeExpressAd ads) {

        ads.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // A click is reported through LoginUtil.getBU only when there is no banner_parent.
                if (banner_parent == null) {
                    LoginUtil.getBU(mContext, "2", "ad_1");
                }
            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                if (mAdapter != null) {
                    // The adapter gets the ad's own express view and is then refreshed to show it.
                    mAdapter.setAdView(ads.getExpressAdView());
                    mAdapter.refreshAdview();
                } else {
                    if (rel_adview != null) {
                        rel_adview.setVisibility(View.VISIBLE);
                        // The parent check avoids adding a view that already has a parent, which
                        // Android rejects with an exception.
                        if (view.getParent() == null) {
                            rel_adview.addView(view);
                        }
                    } else {
                        // Reached only when neither the adapter nor rel_adview is set; with no
                        // gallery, the rendered view is not placed anywhere.
                        if (widget_index_banner_gallery != null) {
                            if (bannerAdView != null) {
                                bannerAdView = null;
                            }
                            bannerAdView = view;
                            if (banner_parent != null) {
                                if (view.getParent() == null) {
                                    KLog.d("-----进度广告");
                                    banner_parent.addView(view);
                                }
                            } else {
                                // Gallery path: the view becomes a gallery page and startTimer is
                                // called. The listener gets AdCallBack(false) even if the view was
                                // already attached.
                                if (view.getParent() == null) {
                                    widget_index_banner_gallery.setAdView(view);
                                    widget_index_banner_gallery.startTimer();
                                }
                                if (mADClassListener != null) {
                                    mADClassListener.AdCallBack(false);
                                }
                            }
                        }
                    }
                }

            }
        });
        // Render starts only after the listener is in place, so its success callback is not
        // missed.
        ads.render();
        // Dislike is bound in its SDK-callback form, after render has been requested.
        bindDislike(mContext, ads, false);

    }

    private void bannerAd(String adId) {
        // Sizes follow a 600-wide ratio. With banner_parent, width is the screen dp minus 40 and
        // height 180/600 of it; otherwise the width is full and the height 260/600. On a 360 dp
        // screen that gives 320 by 96, or 360 by 156.
        float choiseWidth = 0;
        float choiseHeight = 0;
        if (banner_parent != null) {
            KLog.d("------云闪付");
            choiseWidth = DisplayUtils.px2dp(mContext, DisplayUtils.getScreenWidthPixels(mContext)) - 40;
            choiseHeight = 180 * choiseWidth / 600;
        } else {
            choiseWidth = DisplayUtils.px2dp(mContext, DisplayUtils.getScreenWidthPixels(mContext));
            choiseHeight = 260 * choiseWidth / 600;
        }

        // Two ads are requested, but only the first is kept and rendered.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize((choiseWidth), (choiseHeight))
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                KLog.d("---------广告onError" + i + "  " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                KLog.d("---------广告 onNativeExpressAdLoad");
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Stored so destoryDrawAd can destroy it; binding goes through the shared feed
                // overload, so placement follows its adapter, rel_adview and gallery order.
                mBannerTTAd = ads.get(0);
                bindDialogAdListener(mContext, mBannerTTAd);
                mBannerTTAd.render();

            }
        });
    }

    /**
     * Used for the dialog ad. Unlike the other overload it neither renders nor binds dislike, and
     * onRenderSuccess shows the ad as a popup over the Activity instead of placing a view.
     */
    private void bindDialogAdListener(final TTNativeExpressAd ad, final Activity mContext) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                KLog.d("-----广告被点击");
            }

            @Override
            public void onAdShow(View view, int i) {
                KLog.d("-----广告展示");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                ad.showInteractionExpressAd(mContext);
            }

            @Override
            public void onAdDismiss() {
                KLog.d("-----广告关闭");
            }
        });

        // Non-download ads need no download listener, so the method stops here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // 设置下载监听,监听下载进度等state
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });

    }

    /**
     * Collects the required Activity and TTAdNative plus optional containers and values; unset
     * ones stay null and steer the strategy's fallbacks. Each setter returns this for chaining.
     */
    public static class Builder {
        private Activity mContext;
        private TTAdNative mTTAdNative;
        private MyPagerGalleryViewHasAd widget_index_banner_gallery;
        private RelativeLayout banner_parent;
        private String BUValue;
        private String jumpValue;
        private RelativeLayout rel_adview;
        private AdInterfaceAdapter mAdapter;
        private RelativeLayout rel_welcome_bottom;
        private TextView txt_welcome_warn;

        public Builder(Activity mContext, TTAdNative mTTAdNative) {
            this.mContext = mContext;
            this.mTTAdNative = mTTAdNative;
        }

        /**
         * 上下滑动的
         *
         * @param widget_index_banner_gallery
         * @param banner_parent
         * @return
         */
        public Builder bannerParent(MyPagerGalleryViewHasAd widget_index_banner_gallery, RelativeLayout banner_parent) {
            // Both arguments are stored as given. A null banner_parent sends banner views into the
            // gallery and switches bannerAd to the full-width 260/600 size.
            this.widget_index_banner_gallery = widget_index_banner_gallery;
            this.banner_parent = banner_parent;
            return this;
        }

        /**
         * 关于BU的
         *
         * @param BUValue
         * @param jumpValue
         * @return
         */
        public Builder aboutBU(String BUValue, String jumpValue) {
            // Read only by the reward video after verification; jumpValue picks the branch.
            this.BUValue = BUValue;
            this.jumpValue = jumpValue;
            return this;
        }

        /**
         * 信息流父节点
         *
         * @param mAdapter
         * @return
         */

        public Builder drawListParent(AdInterfaceAdapter mAdapter) {
            // An adapter set here takes priority over every other container for rendered feed and
            // banner views.
            this.mAdapter = mAdapter;
            return this;
        }

        /**
         * 信息流父节点
         *
         * @param adview
         * @return
         */
        public Builder drawParent(RelativeLayout adview) {
            // Shares rel_adview with welcomeView; whichever is called later wins.
            this.rel_adview = adview;
            return this;
        }

        /**
         * 欢迎页
         *
         * @param adview
         * @return
         */
        public Builder welcomeView(RelativeLayout adview, RelativeLayout rel_welcome_bottom, TextView txt_welcome_warn) {
            // Sets the container together with the bottom bar and warning text that welcomAd makes
            // visible; all three are needed for a successful splash.
            this.rel_adview = adview;
            this.rel_welcome_bottom = rel_welcome_bottom;
            this.txt_welcome_warn = txt_welcome_warn;
            return this;
        }

        /**
         * Each call makes a new strategy from the current settings.
         */
        public ChuanSJStrategy build() {
            return new ChuanSJStrategy(this);
        }

    }
}
