/*
 * Declares the ad operations a strategy such as JuHeStrategy provides: feed, banner, splash,
 * reward-video and popup ads, view removal, and a result listener.
 */
package com.seltalix.android.thirdAD;

public interface ThirdADStrategy {
    /**
     * 展示信息流
     * @param mAdId
     */
    public void showDrawAd(String mAdId);
    /**
     * 展示广告
     */
    public void showBannerAd(String mAdId);
    /**
     * 展示开屏广告
     */
    public void showWelcomAd();

    /**
     * 展示激励视频
     */
    public void showVideoAd(String mAdId);

    /**
     * 展示弹窗广告
     */
    public void showDialogAd(String mAdId);

    /**
     * 移除广告
     */
    public void destoryDrawAd();

    /**
     * 设置广告回调
     * @param mADClassListener
     */
    public void setClickListener(ADClassListener mADClassListener);
}
