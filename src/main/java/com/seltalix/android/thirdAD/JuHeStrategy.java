/*
 * Shows ads through the OSET SDK singletons (information feed, banner, splash, interstitial and
 * reward video), placing views into whichever host the chosen constructor supplied. Each show
 * method picks its path from which fields are non-null: rel_content before mAdapter for feed ads,
 * and banner_parent before the gallery widget for banners. Results go to the ADClassListener from
 * setClickListener, which is read only when an SDK callback fires, so it has to be set by then.
 * The reward-video path finishes the hosting Activity on load error, on close, and after a reward
 * whose jumpValue is neither special value.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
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
import com.kc.openset.OSETBanner;
import com.kc.openset.OSETInformation;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETInsert;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETSplash;
import com.kc.openset.OSETVideoListener;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuHeStrategy implements ThirdADStrategy {
    private RelativeLayout rel_content,banner_parent;
    private RelativeLayout rel_welcome_bottom;
    private String jumpValue,BUValue;
    /**
     * Receives AdCallBack results; it stays null until setClickListener, and every use is
     * null-checked, so without a listener a result is simply dropped.
     */
    ADClassListener mADClassListener;
    private Activity mContext;
    private MyPagerGalleryViewHasAd widget_index_banner_gallery;
    private AdInterfaceAdapter mAdapter;
    TextView txt_tip;
    /**
     * Recreated on each showBannerAd call and handed to the banner SDK as the container to render
     * into.
     */
    RelativeLayout bannerView;

    /**
     * Splash setup: rel_content is the splash container, and because showWelcomAd shows txt_tip
     * whenever rel_welcome_bottom is non-null, both have to be given together.
     */
    public JuHeStrategy(Activity mContext, RelativeLayout rel_content, RelativeLayout rel_welcome_bottom, TextView txt_tip) {
        this.mContext = mContext;
        this.rel_content = rel_content;
        this.rel_welcome_bottom = rel_welcome_bottom;
        this.txt_tip = txt_tip;
    }
    /**
     * Reward-video setup: jumpValue selects what onReward does and BUValue is passed to the
     * special-case handlers; every view field is left null.
     */
    public JuHeStrategy(Activity mContext, String jumpValue, String BUValue) {
        this.jumpValue = jumpValue;
        this.BUValue = BUValue;
        this.mContext =mContext;
    }

    /**
     * Feed-ad setup where the ad goes into rel_content, which takes priority over the adapter in
     * showDrawAd.
     */
    public JuHeStrategy(Activity mContext, RelativeLayout rel_content) {
        this.mContext = mContext;
        this.rel_content = rel_content;
    }

    /**
     * Feed-ad setup where the loaded view goes to the adapter; rel_content stays null, so the
     * adapter branches run.
     */
    public JuHeStrategy(Activity mContext, AdInterfaceAdapter mAdapter) {
        this.mAdapter = mAdapter;
        this.mContext = mContext;
    }

    /**
     * Banner setup: a non-null banner_parent takes the banner directly; with banner_parent null,
     * showBannerAd needs the gallery widget instead.
     */
    public JuHeStrategy(Activity mContext, MyPagerGalleryViewHasAd widget_index_banner_gallery, RelativeLayout banner_parent) {
        this.mContext = mContext;
        this.widget_index_banner_gallery = widget_index_banner_gallery;
        this.banner_parent = banner_parent;
    }

    /**
     * Leaves every host field null, which fits showDialogAd since it needs only the Activity.
     */
    public JuHeStrategy(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void showDrawAd(String mAdId) {
        // The width is the screen width less a 32dp margin, and the height keeps a 1.78 ratio: a
        // 1080px screen where 32dp is 96px gives 984 wide and (int)(984 / 1.78) = 552 high.
        int mWidth = DisplayUtils.getScreenWidthPixels(mContext) - DisplayUtils.dp2px(mContext, 32);
        OSETInformation.getInstance().show(mContext, mWidth, (int) (mWidth / 1.78), mAdId, 1, new OSETInformationListener() {

            @Override
            public void onError(String s, String s1) {
                KLog.d("-----聚合信息流onError " + s + "  " + s1);
                // Errors clear and hide the container so no empty space remains; adapter mode does
                // nothing on error.
                if(rel_content != null){
                    rel_content.removeAllViews();
                    rel_content.setVisibility(View.GONE);
                }

            }

            @Override
            public void onShow(View view) {
            }

            @Override
            public void onClick(View view) {
            }

            @Override
            public void onClose(View view) {
                // On close only the ad view leaves the container; in adapter mode the adapter is
                // told to drop it.
                if(rel_content != null){
                    rel_content.removeView(view);
                    rel_content.setVisibility(View.GONE);
                }else if(mAdapter != null){
                    mAdapter.removeAdView();
                }

            }

            @Override
            public void onRenderFail(View view) {
                if (rel_content != null) {
                    rel_content.removeView(view);
                    rel_content.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoPlayError(View view, String s, String s1) {
                if (rel_content != null) {
                    rel_content.removeView(view);
                    rel_content.setVisibility(View.GONE);
                }

            }

            @Override
            public void onRenderSuess(View view) {

            }

            @Override
            public void loadSuccess(List<View> list) {
                KLog.d("-----聚合信息流loadSuccess ");
                if (list.isEmpty()) {
                    return;
                }
                if(rel_content != null){
                    rel_content.setVisibility(View.VISIBLE);
                    rel_content.removeAllViews();
                    if (list.size() != 0) {
                        // A view must not already have a parent when added, so its old parent is
                        // emptied first; this removes every child of that parent, not just the ad.
                        if (list.get(0).getParent() != null) {
                            ((ViewGroup) list.get(0).getParent()).removeAllViews();
                        }
                    }
                    // An empty list returns early above, so get(0) is safe here and in the adapter branch below.
                    rel_content.addView(list.get(0));
                }else if(mAdapter != null){
                    // Adapter mode stores the first view, then asks for a refresh so it appears.
                    mAdapter.setAdView(list.get(0));
                    mAdapter.refreshAdview();
                }

            }
        });
    }

    @Override
    public void showBannerAd(String mAdId) {
        KLog.d("----聚合 banner广告-");
        // The container is attached before the SDK renders into it; in banner_parent mode each
        // call adds one more container under banner_parent.
        bannerView = new RelativeLayout(mContext);
        if (banner_parent != null) {
            banner_parent.addView(bannerView);
        } else {
            widget_index_banner_gallery.setAdView(bannerView);
        }
        OSETBanner.getInstance().setWHScale(0.15625);
        OSETBanner.getInstance().show(mContext, mAdId, bannerView, new OSETListener() {
            @Override
            public void onShow() {
                KLog.d("----聚合 banner广告-");
                // Only gallery mode reacts to a shown banner: it starts the gallery timer and
                // reports true, the one place this class passes true to AdCallBack.
                if (banner_parent == null) {
                    widget_index_banner_gallery.startTimer();
                    if (mADClassListener != null) {
                        KLog.d("----聚合 banner广告-true");
                        mADClassListener.AdCallBack(true);
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {
                KLog.d("----聚合 banner广告-" + s + "  " + s1);
                // On error or close the banner leaves whichever host holds it; in banner_parent
                // mode every child of banner_parent is removed.
                if (banner_parent != null) {
                    banner_parent.removeAllViews();
                } else {
                    widget_index_banner_gallery.removeAdview();
                }


            }

            @Override
            public void onClick() {
                // Click tracking through LoginUtil.getBU runs only for the gallery banner.
                if (banner_parent == null) {
                    LoginUtil.getBU(mContext, "2", "ad_1");
                }

            }

            @Override
            public void onClose() {
                if (banner_parent != null) {
                    banner_parent.removeAllViews();
                } else {
                    KLog.d("----聚合 banner广告-onClose");
                    widget_index_banner_gallery.removeAdview();
                }

            }
        });

    }


    @Override
    public void showWelcomAd() {
        if (rel_welcome_bottom != null) {
            rel_welcome_bottom.setVisibility(View.VISIBLE);
            txt_tip.setVisibility(View.VISIBLE);
        }
        // The Activity is cast to FragmentActivity, so calling this from a plain Activity throws
        // ClassCastException; the splash renders into rel_content.
        OSETSplash.getInstance().show((FragmentActivity) mContext, rel_content, "YOUR_SPLASH_AD_ID", new OSETListener() {
            @Override
            public void onShow() {
                KLog.d("-----聚合onShow");
            }

            @Override
            public void onError(String s, String s1) {
                KLog.d("-----聚合onError" + s + "  " + s1);
                // Error and close both report false, so the caller gets the same result whether
                // the splash failed or ended normally.
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }

            }

            @Override
            public void onClose() {

                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }


            }

            @Override
            public void onClick() {
            }
        });
    }


    @Override
    public void showVideoAd(String mAdId) {
        // The video is shown from onLoad, that is only after it has loaded, not straight after
        // load is called.
        OSETRewardVideo.getInstance().setVerify(true);
        OSETRewardVideo.getInstance().load(mContext, mAdId, new OSETVideoListener() {
            @Override
            public void onShow() {
                // Showing the video reports false; reward handling happens later in onReward.
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }
            }

            @Override
            public void onLoad() {
                OSETRewardVideo.getInstance().showRewardAd(mContext);
            }

            @Override
            public void onError(String s, String s1) {
                // 设置统计参数
                Map<String, String> mapMTJ = new HashMap<String, String>();
                mapMTJ.put("错误", s + "s1:" + s1);
                // 参数统计
                BaiduMtj.onEventMap(MyApplication.mContext,"ad_jili_juhe","激励视频_聚合",mapMTJ);
                KLog.d("-------聚合视频" + s + " " + s1);


                ToastUtils.show(mContext, "视频加载失败，请稍后重试");
                if (mADClassListener != null) {
                    mADClassListener.AdCallBack(false);
                }

                mContext.finish();
            }

            @Override
            public void onVideoStart() {
                KLog.d("------激励视频");
            }

            @Override
            public void onReward(String s) {
                KLog.d("------激励视频"+s);
                // Putting the constant first keeps a null jumpValue from throwing, and null falls
                // to the else branch; the two special values hand off to AdUtils with BUValue
                // without finishing here, while any other value completes task 6 with jumpValue
                // and finishes.
                if ("loopTask_finish".equals(jumpValue)){
                    AdUtils.doLoopTaskFinish(mContext,BUValue);
                }else if ("bao_xiang".equals(jumpValue)){
                    AdUtils.doCompleteBaoXiang(mContext,BUValue);
                }else {
                    BUTaskUtils.completeTask(mContext, 6, "", jumpValue);
                    mContext.finish();
                }
            }

            @Override
            public void onVideoEnd(String s) {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose(String s) {
                // Closing the video finishes the Activity even if onReward already did.
                mContext.finish();
            }

        });


    }

    @Override
    public void showDialogAd(String mAdId) {
        KLog.d("------onShow-");
        // These callbacks only log, so this ad type never reports to mADClassListener.
        OSETInsert.getInstance().show(mContext, mAdId, new OSETListener() {
            @Override
            public void onShow() {
                KLog.d("------聚合onShow-");
            }

            @Override
            public void onError(String error, String message) {
                KLog.d("------聚合onError-" + error + "   " + message);
            }

            @Override
            public void onClick() {
                KLog.d("------聚合onClick-");
            }

            @Override
            public void onClose() {
                KLog.d("------聚合onClose-");
            }
        });


    }

    @Override
    public void destoryDrawAd() {
        // Only the banner_parent host is cleared; in the other modes this does nothing.
        if (banner_parent != null) {
            banner_parent.removeAllViews();
        }
    }

    @Override
    public void setClickListener(ADClassListener mADClassListener) {
        this.mADClassListener = mADClassListener;
    }


}
