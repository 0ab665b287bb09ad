/*
 * Fetches one recommendation record for a slot id, loads its first image into a new ImageView, and
 * places that view by slot id: into a given RelativeLayout, into an adapter, or into a centered
 * dialog. Each constructor supplies at most one host, so only the placement whose host was given
 * shows anything; the others skip through their null checks. The fields adImg, adBean and dialog
 * are filled by the network callback and read later by the tap handler and destoryDrawAd. Tapping
 * the image opens a web page chosen by the record's jump type, sometimes after a second lookup,
 * and closes the dialog if one exists.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

public class CommendAdStrategy implements ThirdADStrategy {
    ADClassListener mADClassListener;
    /**
     * First image entry of the most recent successful response; the tap handler reads it when
     * clicked, so a later response changes where an older view navigates.
     */
    RecommendBean.ImgTestsBean adBean;
    /**
     * Only set by the dialog placement; stays null for container and adapter placements, which is
     * why every dismiss is null-checked.
     */
    CustomDialog dialog;
    ImageView adImg;
    private Activity mContext;
    private RelativeLayout rel_adview;
    private AdInterfaceAdapter mAdapter;

    /**
     * Adapter host only, so only the slot that hands the view to an adapter can display.
     */
    public CommendAdStrategy(Activity mContext, AdInterfaceAdapter mAdapter) {
        this.mAdapter = mAdapter;
        this.mContext = mContext;
    }

    /**
     * No host at all, so only the dialog slots can display.
     */
    public CommendAdStrategy(Activity mContext) {

        this.mContext = mContext;
    }

    /**
     * Container host only, for the slots that embed the view in a layout.
     */
    public CommendAdStrategy(Activity mContext, RelativeLayout rel_adview) {
        this.rel_adview = rel_adview;
        this.mContext = mContext;
    }


    /***
     * 渲染自己的广告
     * @param recommendId 推荐位id
     */
    @Override
    public void showDrawAd(String recommendId) {
        // The slot id, not which show method is called, decides the placement.
        getRecommendAdData(recommendId);
    }

    /***
     * 渲染自己的广告
     * @param recommendId 推荐位id
     */
    @Override
    public void showDialogAd(String recommendId) {
        getRecommendAdData(recommendId);
    }

    @Override
    public void showBannerAd(String recommendId) {
    }


    /***
     * 启动页广告
     */
    @Override
    public void showWelcomAd() {

    }


    @Override
    public void destoryDrawAd() {
        try {
            if (adImg != null) {
                // Only drops this field; a view already added to a container or adapter stays
                // there.
                adImg = null;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            // Cancels OkGo requests tagged with the Activity.
            OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVideoAd(String adId) {

    }

    @Override
    public void setClickListener(ADClassListener mADClassListener) {
        this.mADClassListener = mADClassListener;
    }




    /**
     * Sends a GET to Urls.RECOMMEND with the slot id, then on success builds the view and
     * dispatches on the same id.
     */
    private void getRecommendAdData(String recommendId) {
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("recommendId", recommendId);
        OkGoUtil.okGoGet(Urls.RECOMMEND, mContext, map1, true, false, new DialogCallback<BaseResponse<RecommendBean>>(mContext, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                // Unsuccessful responses are ignored here, so nothing is shown.
                if (response.body().isSuccessed()) {
                    try {
                        // A fresh view per response; repeated calls replace adImg while any
                        // earlier view remains wherever it was attached.
                        adImg = new ImageView(mContext);
                        List<RecommendBean.ImgTestsBean> imgTests = response.body().getData().getImgTests();
                        // Only the first entry is used; an empty list throws here and the catch
                        // below leaves nothing shown.
                        adBean = imgTests.get(0);
                        // Glide loads asynchronously, so the view is attached before its bitmap
                        // arrives.
                        Glide
                                .with(mContext)
                                .load(imgTests.get(0).getContextImageUrl())
                                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 0))
                                .into(adImg);

                        KLog.d("-------日" + recommendId);

                        // "293" and "330" embed in the container, "291" goes to the adapter,
                        // "290", "292" and "294" to "297" open the dialog; any other id loads the
                        // image but never attaches it.
                        switch (recommendId) {
                            case "293":
                                mainfragmentDrawAd();
                                break;
                            case "291":
                                xingDrawAd();
                                break;
                            case "290":
                            case "292":
                            case "294":
                            case "295":
                            case "296":
                            case "297":
                                orderDialogAd();
                                break;
                            case "330":
                                YunsfProgressBanner();
                                break;

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    //页面内嵌广告
    private void mainfragmentDrawAd() {
        // Needs the container constructor; otherwise this silently does nothing.
        if (adImg != null && adBean != null && rel_adview != null) {
            rel_adview.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Fills the whole container; adImg is new for each response, so it has no earlier
            // parent.
            rel_adview.addView(adImg, params);
            initAdImageClick();
        }
    }

    //页面内嵌广告
    private void YunsfProgressBanner() {
        if (adImg != null && adBean != null && rel_adview != null) {

            rel_adview.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rel_adview.addView(adImg, params);
            initAdImageClick();
        }
    }


    //信息流广告
    private void xingDrawAd() {
        // Needs the adapter constructor; otherwise the else branch only logs.
        if (adImg != null && adBean != null && mAdapter != null) {
            KLog.d("------信息流");
            if (mAdapter != null) {
                KLog.d("------信息流");
                // The adapter receives the view first and then redraws, so the redraw can show it.
                mAdapter.setAdView(adImg);
                mAdapter.refreshAdview();
            }
            initAdImageClick();
        } else {
            // Logs which of the two required objects is missing.
            KLog.d("------信息流error" + (adBean != null) + "  " + (mAdapter != null));
        }
    }

    //弹窗广告
    private void orderDialogAd() {
        if (adImg != null && adBean != null) {
            dialog = new CustomDialog(mContext, R.style.customDialog, R.layout.dialog_commend_ad);
            dialog.show();
            // Reuses the window's current attributes and changes only gravity to center.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setAttributes(layoutParams);
            RelativeLayout rel_ad_content = (RelativeLayout) dialog.getCustomView().findViewById(R.id.rel_ad_content);
            RelativeLayout.LayoutParams layoutPar = (RelativeLayout.LayoutParams) rel_ad_content.getLayoutParams();
            // Square box of screen width minus 100dp on both sides; e.g. a 1080px screen at
            // density 3 gives 1080 - 300 = 780, so 780 x 780.
            layoutPar.width = DisplayUtils.getScreenWidthPixels(mContext) - DisplayUtils.dp2px(mContext, 100);
            layoutPar.height = layoutPar.width;
            rel_ad_content.setLayoutParams(layoutPar);
            dialog.getCustomView().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only dismisses; no navigation happens.
                    dialog.dismiss();
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rel_ad_content.addView(adImg, params);
            initAdImageClick();
        }
    }


    /****
     * 图片点击事件
     */
    private void initAdImageClick() {
        // Called right after attaching, so adImg is the view just placed.
        if (adImg != null) {
            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转类型id 1：按类型查详情， 2.链接 ，4 ILIFE2商品详情，5 ILIFE京东商品详情
                    if ("1".equals(adBean.getJumpTypeId())) {
                        getDetail(adBean.getLinkUrl());
                    } else if ("2".equals(adBean.getJumpTypeId())) {
                        ToolUtlis.startActivity(mContext, ShopWebViewActivity.class, adBean.getLinkUrl(), "");
                    } else if ("4".equals(adBean.getJumpTypeId())) {
                        ToolUtlis.startActivity(mContext, ShopWebViewActivity.class, Urls.ILIFE2 + "/#/good_details?phaseSkuId=" + adBean.getLinkUrl(), "");
                    } else if ("5".equals(adBean.getJumpTypeId())) {
                        ToolUtlis.startActivity(mContext, ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + adBean.getLinkUrl(), "");
                    }

                    // Runs for every jump type, including unmatched ones, so a tap always closes
                    // the dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * 跳转到相应的页面
     */
    private void getDetail(String id) {

        // Asks Urls.DE_TYPE for the item's type, then reuses the same id in the page URL.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        OkGoUtil.okGoGet(Urls.DE_TYPE, mContext, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo获取的类型是:" + response.body().getData().patternType);
                    // patternType "1" opens the goods page; any other value, including null, opens
                    // the ticket page.
                    if ("1".equals(response.body().getData().patternType)) {
                        System.out.println("okgo进入实物");
                        ToolUtlis.startActivity(mContext, ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    } else {
                        System.out.println("okgo进入票券");
                        ToolUtlis.startActivity(mContext, ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // Error handling is left entirely to DialogCallback.
                super.onError(response);
            }
        });
    }
}
