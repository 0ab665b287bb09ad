/*
 * Loads and shows rewarded video ads by trying ad networks in order. requestSequence fetches an
 * ordered list of network entries for an ad unit, and a Handler message then starts
 * dispatchAdsFrom. That method launches the first entry whose network has both a key and a stored
 * app key. If that network fails, errorListener sends another message and the walk resumes from
 * the saved index. This repeats until one network loads or the list runs out. load and show differ
 * only in the loadMode passed to the loaders. showRewardAd later plays through whichever network
 * name is stored under "<advertId>_load".
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.kc.openset.ad.AdAdapter;
import com.kc.openset.ad.ChuanshanjiaAdLoader;
import com.kc.openset.ad.GdtAdHelper;
import com.kc.openset.ad.HuiliangAdLoader;
import com.kc.openset.ad.InnerContentLoader;
import com.kc.openset.ad.SigmobLoader;
import com.kc.openset.ad.ControllerAdManager;
import com.kc.openset.common.AdConfig;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.OpenDspSDK;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告入口
 */
public class OSETRewardVideo {
    public static OSETRewardVideo osetRewardVideo;
    public String advertId;
    public boolean verify;
    public String requestId;
    public Activity activity;
    /**
     * The sequence from the last successful response; dispatchAdsFrom walks it, and every retry
     * from the handler walks it again.
     */
    public JSONArray ads;
    public OSETVideoListener listener;
    /**
     * Position just after the entry last tried; the handler passes it back to dispatchAdsFrom, so
     * a retry starts at the next entry.
     */
    public int index = 0;
    /**
     * Added to the loop bound in dispatchAdsFrom; a value above 0 lets the walk go past the end
     * and wrap round to the first entries through i % length.
     */
    public int extraCount = 0;
    /**
     * Set to 0 by show and 1 by load, and passed unchanged to every network loader.
     */
    public int loadMode;
    public List<Integer> playedIndexes = new ArrayList<>();
    /**
     * Raw body of the most recent sequence response.
     */
    public String responseBody;

    public static OSETRewardVideo getInstance() {
        if (osetRewardVideo == null) osetRewardVideo = new OSETRewardVideo();
        return osetRewardVideo;
    }

    /**
     * 直接拉取广告
     *
     * @param advertId 广告单元ID
     */
    public void load(Activity activity, String advertId, OSETVideoListener listener) {
        loadMode = 1;
        requestSequence(activity, advertId, listener);
    }

    /**
     * 设置服务器验证
     */
    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    /**
     * 加载广告规则请求
     */
    public void show(Activity activity, String advertId, OSETVideoListener listener) {
        loadMode = 0;
        requestSequence(activity, advertId, listener);
    }

    /**
     * 展示广告
     */
    public void showRewardAd(Activity activity) {
        // An empty value means there is nothing to show: requestSequence clears the marker, and so
        // does this method after each show, so one load allows one show.
        if (!"".equals(DeviceHelper.getString(activity, advertId + "_load"))) {
            // Each case hands the show to the loader that matches the stored network name; an
            // unknown name falls through and the marker is still cleared.
            switch (DeviceHelper.getString(activity, advertId + "_load")) {
                case "chuanshanjia":
                    ChuanshanjiaAdLoader.getInstance().showRewardVideo(activity);
                    break;
                case "sigmob":
                    SigmobLoader.getInstance().showRewardVideo(activity);
                    break;
                case "lanren":
                    AdAdapter.getInstance().showRewardVideo(activity);
                    break;
                case "guangdiantong":
                    GdtAdHelper.getInstance().showRewardVideoAD();
                    break;
                case "huiliang":
                    HuiliangAdLoader.getInstance().showRewardVideoAd();
                    break;
                case "opendsp":
                    OpenDspSDK.getInstance().showRewardVideo(activity);
                    break;
                case "kuaishou":
                    InnerContentLoader.getInstance().showRewardVideoAd(activity);
                    break;
                default:
                    break;
            }
            // Cleared after any non-empty value, even one that matched no case, so a second call
            // logs the error instead of showing again.
            DeviceHelper.putString(activity, advertId + "_load", "");
        } else {
            LogUtil.error("showRewardError", "请先保证load成功");
        }

    }

    /**
     * 激励视频请求
     */
    public final void requestSequence(Activity activity, final String advertId, final OSETVideoListener listener) {
        // Resets the walk before the new sequence arrives: the load marker is cleared, index goes
        // back to 0 and playedIndexes is emptied.
        this.listener = listener;
        this.activity = activity;
        this.advertId = advertId;
        DeviceHelper.putString(activity, advertId + "_load", "");
        index = 0;
        playedIndexes.clear();
        Map<String, Object> param = new HashMap<>();
        param.put("appKey", AdConfig.appKey);
        param.put("advertId", advertId);
        // Both callbacks run off the UI thread; each listener error is posted back to it through
        // runOnUiThread.
        HttpClient.request(activity, "https://sequence-api.adsdk.example/ad/sdk/sequence", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("S70001", "网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    responseBody = response.body().string();
                    LogUtil.debug("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");

                    // Code 1 with a non-empty data array starts the walk. Code 1 with an empty
                    // array, or any other code, reports "S" plus the server code; for example,
                    // code 0 gives "S0" with the server message.
                    if (code == 1) {
                        ads = jsonObject.getJSONArray("data");
                        requestId = jsonObject.optString("requestId");
                        // Reports the request to tracking, with 4 as the type argument, before any
                        // network is tried.
                        HttpClient.trackEvent("https://track.adsdk.example/track/event/request_all", activity,
                                requestId, OSETRewardVideo.this.advertId, 4, "");
                        if (ads != null && ads.length() != 0) {
                            // The first dispatch goes through the handler, just like every retry,
                            // so dispatchAdsFrom always runs on the handler's thread.
                            handler.sendEmptyMessage(1);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + code, message);
                                }
                            });
                        }

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("S" + code, message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("S71000", "解析失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * 保证优先广告顺序
     * 数组哪个先去哪个
     */
    public final void dispatchAdsFrom(JSONArray ads, int start) {
        int length = ads.length();
        for (int i = start; i < length + extraCount; i++) {
            // i % length keeps the position inside the array when extraCount stretches the loop
            // past its end.
            JSONObject adObj = ads.optJSONObject(i % length);
            index = i + 1;
            String advertisingAgency = adObj.optString("advertisingAgency");
            String key = adObj.optString("key");
            String token = adObj.optString("token");
            // Only guangdiantong forwards this stored app key. huiliang gets the entry's key and
            // token, lanren gets neither, and the rest get just the key.
            String appkey = DeviceHelper.getString(activity, advertisingAgency + "_appkey");
            switch (advertisingAgency) {
                case "huiliang":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        playHuiliang(key, token);
                        return;
                    }
                    break;
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        playGuangdiantong(appkey, key);
                        return;
                    }
                    break;
                case "sigmob":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        playSigmob(key);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        playChuanshanjia(key);
                        return;
                    }
                    break;
                case "lanren":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        playLanren();
                        return;
                    }
                    break;

                case "opendsp":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        playOpenDsp(key);
                        return;
                    }
                    break;
                case "xinyi":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        playXinyi(key);
                        return;
                    }
                    break;
                case "kuaishou":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        playKuaishou(key);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        //广告兜底
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    /**
     * 汇量激励视频广告
     */
    public final void playHuiliang(String appKey, String codeId) {

        // Both branches differ only in the verify flag. Every play method forwards that flag as
        // is, together with requestId, advertId, loadMode, listener and errorListener.
        if (verify) {
            // The entry's key goes in as appKey and its token as codeId.
            HuiliangAdLoader.getInstance().loadRewardVideoAd(activity, true, requestId, appKey, codeId, advertId, loadMode, listener, errorListener);
        } else {
            HuiliangAdLoader.getInstance().loadRewardVideoAd(activity, false, requestId, appKey, codeId, advertId, loadMode, listener, errorListener);
        }
    }

    /**
     * 广点通激励视频广告
     */
    public final void playGuangdiantong(String appKey, String adSpId) {
        // Here the stored agency app key and the entry key are both forwarded.
        if (verify) {
            GdtAdHelper.getInstance().loadRewardVideoAD(activity, true, requestId, appKey, adSpId, advertId, loadMode, listener, errorListener);
        } else {
            GdtAdHelper.getInstance().loadRewardVideoAD(activity, false, requestId, appKey, adSpId, advertId, loadMode, listener, errorListener);
        }
    }

    /**
     * sigmob激励视频广告
     */
    public final void playSigmob(String codeId) {
        if (verify) {
            SigmobLoader.getInstance().loadRewardVideo(activity, true, requestId, codeId, advertId, loadMode, listener, errorListener);
        } else {
            SigmobLoader.getInstance().loadRewardVideo(activity, false, requestId, codeId, advertId, loadMode, listener, errorListener);
        }
    }

    /**
     * 懒人
     */
    public final void playLanren() {
        // Takes no values from the entry; only the shared request state is forwarded.
        if (verify) {
            AdAdapter.getInstance().loadRewardVideo(activity, true, requestId, advertId, loadMode, listener, errorListener);
        } else {
            AdAdapter.getInstance().loadRewardVideo(activity, false, requestId, advertId, loadMode, listener, errorListener);
        }
    }

    /**
     * OpenDsp
     */
    public final void playOpenDsp(String codeId) {
        if (verify) {
            // OpenDsp and xinyi are started through show-named calls, but loadMode is still
            // passed, so load versus show is decided inside those SDK classes.
            OpenDspSDK.getInstance().showReward2(activity, true, requestId, codeId, advertId, loadMode, listener, errorListener);
        } else {
            OpenDspSDK.getInstance().showReward2(activity, false, requestId, codeId, advertId, loadMode, listener, errorListener);
        }
    }

    /**
     * 穿山甲
     */
    public final void playChuanshanjia(String codeId) {
        if (verify) {
            ChuanshanjiaAdLoader.getInstance().loadRewardVideo(activity, true, requestId, codeId, advertId, loadMode, listener, errorListener);
        } else {
            ChuanshanjiaAdLoader.getInstance().loadRewardVideo(activity, false, requestId, codeId, advertId, loadMode, listener, errorListener);
        }
    }

    /**
     * xinyi
     */
    public final void playXinyi(String codeId) {
        if (verify) {
            ControllerAdManager.getInstance().showRewardVideo(activity, true, requestId, codeId, advertId, loadMode, listener, errorListener);
        } else {
            ControllerAdManager.getInstance().showRewardVideo(activity, false, requestId, codeId, advertId, loadMode, listener, errorListener);
        }
    }

    /**
     * 快手激励视频
     */
    public final void playKuaishou(String codeId) {
        if (verify) {
            InnerContentLoader.getInstance().loadRewardVideoAd2(activity, true, requestId, codeId, advertId, loadMode, listener, errorListener);
        } else {
            InnerContentLoader.getInstance().loadRewardVideoAd2(activity, false, requestId, codeId, advertId, loadMode, listener, errorListener);
        }
    }

    /**
     * 处理事件回调
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // activity不可用时直接回调错误
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                // Checked on every message, so a retry that comes after the screen has closed also
                // ends with this error and tries no further networks.
                listener.onError("S70070", "activity已经被关闭");
            } else {
                // 继续按顺序尝试下一个广告平台
                dispatchAdsFrom(ads, index);
            }
        }
    };

    /**
     * Passed to every network loader. When a loader calls onerror, message 1 is sent, and the
     * handler resumes dispatchAdsFrom at index, so each failure moves on to the next entry.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

}
