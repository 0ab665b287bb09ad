/*
 * Loads a splash ad as a waterfall. show fetches the ordered agency list for advertId, and
 * loadAdSequence hands the first usable entry to that agency's loader. Each loader gets
 * errorListener, whose onerror posts to handler, and handler resumes the walk from index, so a
 * failed agency falls through to the next one. The HTTP callback, the handler and the loaders
 * share state through instance fields, which is why every getInstance call returns a new object.
 * When no entries remain, listener receives S70002.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kc.openset.common.AdConfig;
import com.kc.openset.net.HttpClient;
import com.kc.openset.ad.AdAdapter;
import com.kc.openset.ad.ChuanshanjiaAdLoader;
import com.kc.openset.ad.GdtAdHelper;
import com.kc.openset.ad.HuiliangAdLoader;
import com.kc.openset.ad.InnerContentLoader;
import com.kc.openset.ad.SigmobLoader;
import com.kc.openset.ad.SplashAdManager;
import com.kc.openset.util.ActivityHelper;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;
import com.kc.openset.sdk.OpenDspSDK;
import com.kc.openset.sdk.SDKErrorListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETSplash {
    public OSETListener listener;
    /**
     * Agency list from the sequence response; it stays null until a code-1 response arrives.
     */
    public JSONArray ads;
    public Handler handler;
    /**
     * Position of the next entry to try. show resets it to 0, and it is advanced before each
     * agency is attempted, so a retry resumes after the agency that failed.
     */
    public int index = 0;
    /**
     * Extra steps allowed past the end of the list, with entries wrapping by modulo: extraCount 2
     * over 3 ads tries indexes 0,1,2,0,1. Nothing in this class changes it from 0.
     */
    public int extraCount = 0;
    public String responseJson;
    public String requestId;
    public String advertId;
    public FragmentActivity activity;
    public ViewGroup container;

    /**
     * Returns a fresh object on every call, because each splash request keeps its own ads, index
     * and listener.
     */
    public static OSETSplash getInstance() {
        return new OSETSplash();
    }

    public void show(FragmentActivity activity, ViewGroup container, String advertId, OSETListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        this.advertId = advertId;
        ActivityHelper.prepare(activity);
        index = 0;
        // Creates handler on the UI thread, so waterfall steps and listener errors run there. When
        // show is called on the UI thread, runOnUiThread runs this at once, so handler exists
        // before the response can use it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Stops the waterfall once the host activity is gone, reporting S70070
                        // instead of loading into a dead container.
                        if(activity==null || activity.isDestroyed() || activity.isFinishing()){
                            listener.onError("S70070", "activity已经被关闭");
                            return;
                        }
                        // Reads the fields ads and index, so each message continues from where the
                        // previous attempt stopped.
                        loadAdSequence(ads, index);
                    }
                };
            }
        });

        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", advertId);
        HttpClient.request(activity,"http://api.adplatform.example/ad/sdk/sequence", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("S" + 70001, "网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    responseJson = response.body().string();
                    LogUtil.info("httpresponse", responseJson);
                    JSONObject jsonObject = new JSONObject(responseJson);
                    final int code = jsonObject.optInt("code");
                    final String errorMessage = jsonObject.optString("message");
                    // Success needs code 1 and a non-empty data array. Otherwise onError gets "S"
                    // plus the server code, so code 1 with empty data gives "S1".
                    if (code == 1) {
                        ads = jsonObject.optJSONArray("data");
                        requestId = jsonObject.optString("requestId");
                        // The request_all event is tracked for every code-1 response, before
                        // checking whether ads is empty.
                        HttpClient.trackEvent("http://track.adplatform.example/track/event/request_all",activity,requestId,advertId,0,"");
                        if (ads != null && ads.length() != 0) {
                            // Starts the waterfall on the UI-thread handler rather than inside
                            // this network callback.
                            handler.sendEmptyMessage(1);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + code, errorMessage);
                                }
                            });
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("S" + code, errorMessage);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A JSON error reports S71000 on the UI thread; an IOException from reading
                    // the body propagates through the throws clause.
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
     * Entry adIndex % size is read, and index is advanced before the agency is called, so a retry
     * via errorListener starts at the following entry. An entry is used only if it has a non-empty
     * key and a stored "<agency>_appkey". Agencies without a case here, such as youxizhuan or
     * xinyi, are skipped. Example: with [A without appid, B usable], A is skipped and B is tried
     * with index set to 2. If B then fails, the retry's loop ends at once and S70002 is reported.
     */
    public final void loadAdSequence(JSONArray ads, int adIndex) {
        int size = ads.length();
        while (adIndex < size + extraCount) {
            JSONObject adItemJson = ads.optJSONObject(adIndex % size);
            adIndex = adIndex + 1;
            index = adIndex;
            String advertisingAgency = adItemJson.optString("advertisingAgency");
            String key = adItemJson.optString("key");
            String token = adItemJson.optString("token");
            String appkey = advertisingAgency+"_appkey";
            String appid =  DeviceHelper.getString(activity,appkey);
            switch (advertisingAgency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key) && !appid.equals("")) {
                        // Only this agency receives the stored appid; the others get the entry's
                        // key, plus its token for huiliang.
                        loadGuangdiantong(activity, appid, key);
                        return;
                    }
                    continue;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key) && !appid.equals("")) {
                        loadChuanshanjia(activity, container, key);
                        return;
                    }
                    continue;
                case "sigmob":
                    if (!TextUtils.isEmpty(key) && !appid.equals("")) {
                        loadSigmob(key);
                        return;
                    }
                    continue;
                case "opendsp":
                    if (!TextUtils.isEmpty(key) && !appid.equals("")) {
                        loadOpenDsp(key);
                        return;
                    }
                    continue;
                case "huiliang":
                    if (!TextUtils.isEmpty(key) && !appid.equals("")) {
                        loadHuiliang(key,token);
                        return;
                    }
                    continue;
                case "tuia":
                    if (!TextUtils.isEmpty(key) && !appid.equals("")) {
                        loadTuia(key);
                        return;
                    }
                    continue;
                case "kuaishou":
                    if (!TextUtils.isEmpty(key) && !appid.equals("")) {
                        loadKuaishou(key);
                        return;
                    }
                    continue;
                case "lanren":
                    if (!TextUtils.isEmpty(key) && !appid.equals("")) {
                        loadLanren(key);
                        return;
                    }
                    continue;
            }
        }
        // Reached when every remaining entry was skipped or had already been tried; it runs on the
        // thread that called loadAdSequence, here the handler's UI thread.
        listener.onError("S70002 ", "未能匹配到合适的广告");
    }

    /**
     * Shared by every loader; each onerror moves the waterfall on to the next entry through
     * handler.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    public final void loadGuangdiantong(final Activity activity, String appkey, final String key) {
        GdtAdHelper.getInstance().loadSplashAD(activity, advertId, requestId, container, appkey, key, listener,errorListener);
    }

    public final void loadChuanshanjia(final Activity activity, final ViewGroup container, final String key) {
        // A width of 0 means the container has not been laid out yet. post defers the load to the
        // UI queue, so it runs after the pending layout and the loader sees a measured container.
        if (container.getWidth() == 0) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    ChuanshanjiaAdLoader.getInstance().loadSplash(activity, advertId, requestId, key, container, listener,errorListener);
                }
            });
        } else {
            ChuanshanjiaAdLoader.getInstance().loadSplash(activity, advertId, requestId, key, container, listener,errorListener);
        }
    }

    public final void loadSigmob(String key) {
        SigmobLoader.getInstance().loadSplash(activity, advertId, requestId, container, key, listener,errorListener);
    }

    public final void loadOpenDsp(String key) {
        OpenDspSDK.getInstance().showSplash2(activity,advertId,requestId,container,key,listener,errorListener);
    }

    public final void loadHuiliang(String key,String unitId){
        // The entry's token is passed as the unitId argument.
        HuiliangAdLoader.getInstance().loadSplashAd(activity, advertId, requestId,container,key,unitId, listener,errorListener);
    }

    public final void loadTuia(String key){
        SplashAdManager.getInstance().loadSplashAd(activity, advertId, requestId,key,container, listener,errorListener);
    }

    public final void loadLanren(String key){
        // The key is not used here; this agency was configured in OSETSDK through init2 with key,
        // dev and uid.
        AdAdapter.getInstance().launchSplashAd2(activity,container,advertId, requestId, listener,errorListener);
    }

    public final void loadKuaishou(String key){
        InnerContentLoader.getInstance().loadSplashAd(activity, advertId, requestId, container, key, listener,errorListener);
    }

}
