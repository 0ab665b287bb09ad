/*
 * Opens the news feed through one shared instance. showNews clamps the ad interval and the video
 * time limit, stores the reward callback in AdConfig, and posts a tracking request with the ad
 * spot id and device id. It then starts OsetNewsActivity with the settings as intent extras. The
 * verify flag is read at that moment and sent as isVerify, so setVerfiy must be called before
 * showNews. getNewsFragment instead returns a fragment for the caller to place, with no clamping
 * or tracking.
 */
package com.kc.openset;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.kc.openset.common.AdConfig;
import com.kc.openset.net.HttpClient;
import com.kc.openset.information.NewsFragmentFactory;
import com.kc.openset.news.OsetNewsActivity;
import com.kc.openset.util.DeviceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯入口
 */
public class OSETNews {
    public static OSETNews osetNews = null;
    public boolean verify = false;

    /**
     * 获取实例类
     */
    public static OSETNews getInstance() {
        // Created on the first call and reused after that, so the verify flag stays set across
        // later showNews calls.
        if (osetNews == null) osetNews = new OSETNews();
        return osetNews;
    }

    /**
     * 主动获取fragment用于自定义展示
     */
    public Fragment getNewsFragment(String posId, String videoPosId, int adInterval) {
        return new NewsFragmentFactory().createFragment(posId, adInterval, videoPosId);
    }

    /**
     * 设置服务器验证
     */
    public void setVerfiy(boolean verify) {
        this.verify = verify;
    }

    /**
     * 根据参数来展示资讯流
     *
     * @param activity   必填
     * @param posId      自渲染广告id 必填
     * @param videoPosId 激励视频广告id 非必填
     * @param maxTime    视频播放最大时长(15-300秒) 非必填
     * @param adInterval 广告间隔(5-10)
     * @param callback   资讯流中激励视频激励事件回调  非必填
     */
    public void showNews(Activity activity, String posId, String videoPosId, int maxTime, int adInterval,
                         OSETNewsListener callback) {
        // Clamps to the range 5 to 10, so 12 becomes 10 and 3 becomes 5.
        if (adInterval > 10) adInterval = 10;
        else if (adInterval < 5) adInterval = 5;

        // Zero is kept as given; any other value is clamped to the range 15 to 300, so 400 becomes
        // 300 and 8 becomes 15.
        if (maxTime == 0) maxTime = 0;
        else if (maxTime > 300) maxTime = 300;
        else if (maxTime < 15) maxTime = 15;
        // This is a static field, so each showNews call replaces the callback set by the one
        // before it.
        AdConfig.newsListener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("adSpotId", posId);
        map.put("deviceId", DeviceHelper.getDeviceId(activity));
        HttpClient.post(activity, "https://track.adsdk.example/track/content/tt/open", map);
        Intent intent = new Intent(activity, OsetNewsActivity.class);
        intent.putExtra("posId", posId);
        intent.putExtra("adInterval", adInterval);
        intent.putExtra("videoPosId", videoPosId);
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("isVerify", verify);
        activity.startActivity(intent);
    }
}
