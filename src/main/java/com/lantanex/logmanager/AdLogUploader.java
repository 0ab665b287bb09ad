package com.lantanex.logmanager;

import android.util.Log;

import com.lantanex.util.HttpUtil2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and posts single click reports, separate from the per-request log.
 */
public class AdLogUploader {

    /**
     * 构建广告日志JSON（点击日志）
     * @param adId 广告ID
     * @param platform 平台标识
     * @param adType 广告类型
     * @param posId 广告位ID
     * @param appKey 应用key
     * @return JSON字符串
     */
    public static String buildReportJson(String adId, int platform, String adType, String posId,String appKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("platform", platform);
            json.put("adType", adType);
            json.put("posId", posId);
            json.put("appKey", appKey);
            // Time is in milliseconds since the epoch, taken when the JSON is built.
            json.put("time", System.currentTimeMillis());
            // This builder always marks the report as a click.
            json.put("isClick", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 上报广告日志（点击）
     * @param adId 广告ID
     * @param platform 平台标识
     * @param adType 广告类型
     * @param posId 广告位ID
     * @param appKey 应用key
     */
    public static void upload(String adId, int platform, String adType, String posId,String appKey) {
        try {
            // Posts to the same address as the request log; failures are only printed.
            HttpUtil2.postAsync("https://log.example/ads_data", buildReportJson(adId, platform, adType, posId, appKey), "", new HttpUtil2.ResultCallback() {
                @Override
                public void onResult(String result) {
                    Log.d("日志上传", "上传结果 = " + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
