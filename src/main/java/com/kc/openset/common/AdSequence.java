/*
 * Runs a waterfall over ad networks for one slot. start posts the app key and slot id, stores the
 * returned list of network entries and calls onerror to try the first one. Each onerror call walks
 * forward from index and skips entries with no key, or with no app id stored under agency +
 * "_appkey", until the subclass's load accepts one. A network that later fails calls onerror
 * again, which resumes at the next entry. When the list runs out, or the request, parse or server
 * code fails, onError reports a code on the UI thread.
 */
package com.kc.openset.common;

import android.app.Activity;
import android.text.TextUtils;

import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The waterfall behind banner, insert and information ads: asks the sequence server which networks
 * serve the slot, then tries them in order; a network that fails hands the slot to the next one.
 */
public abstract class AdSequence implements SDKErrorListener {
    public Activity activity;
    public String advertId;
    public String requestId;
    public JSONArray ads;
    /**
     * Position of the next entry of ads to try. The loop advances it before calling load, so a
     * retry after a failure never tries the same entry twice.
     */
    public int index;

    /** Loads one network's ad; returns false when it can't serve (not set up, unknown agency). */
    protected abstract boolean load(String agency, String appId, String key, String token);

    /**
     * Final outcome when no network serves the slot or the sequence can't be fetched; every path
     * here runs on the UI thread.
     */
    protected abstract void onError(String code, String message);

    public final void start(final Activity activity, final String advertId, final int type) {
        this.activity = activity;
        this.advertId = advertId;
        // Reset so that a repeated start tries the new sequence from its first entry.
        index = 0;
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", advertId);
        // The callback arrives on okhttp's own thread, so every path out of it goes through fail
        // or onerror, and both of those hop to the UI thread.
        HttpClient.request(activity, "http://api.adplatform.example/ad/sdk/sequence", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("S70001", "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    LogUtil.info("httpresponse", json);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    ads = jsonObject.optJSONArray("data");
                    requestId = jsonObject.optString("requestId");
                    // A code other than 1 becomes the error code with an S prefix (code 0 gives
                    // "S0"). An empty or missing list fails the same way, with the server's
                    // message.
                    if (code != 1 || ads == null || ads.length() == 0) {
                        fail("S" + code, jsonObject.optString("message"));
                        return;
                    }
                    // Reports the request for the whole sequence once, with an empty agency,
                    // before any network is tried.
                    HttpClient.trackEvent("http://track.adplatform.example/track/event/request_all", activity, requestId, advertId, type, "");
                    onerror();
                } catch (Exception e) {
                    // Also catches a null body or malformed JSON.
                    fail("S71000", "解析失败");
                }
            }
        });
    }

    /** Tries the next network of the sequence on the UI thread. */
    @Override
    public void onerror() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity can't host an ad, so the sequence stops here rather than
                // loading the next network.
                if (activity.isFinishing()) {
                    onError("S70070", "activity已经被关闭");
                    return;
                }
                while (index < ads.length()) {
                    JSONObject ad = ads.optJSONObject(index++);
                    String agency = ad.optString("advertisingAgency");
                    // Gives "" when no app id is stored for this agency, and such an entry is
                    // skipped.
                    String appId = DeviceHelper.getString(activity, agency + "_appkey");
                    String key = ad.optString("key");
                    // An entry is skipped when its key or app id is empty or when load refuses it.
                    // With three entries where only the third passes, index ends at 3, and a later
                    // failure of that network falls through to onError S70002.
                    if (!TextUtils.isEmpty(key) && !appId.equals("") && load(agency, appId, key, ad.optString("token"))) {
                        return;
                    }
                }
                onError("S70002", "未能匹配到合适的广告");
            }
        });
    }

    /**
     * Reports a request or parse failure on the UI thread, since fail is called from okhttp's
     * callback thread.
     */
    private void fail(final String code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError(code, message);
            }
        });
    }
}
