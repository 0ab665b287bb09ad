/*
 * Loads a novel ad for one ad unit. show fetches the unit's ordered source list from the server.
 * When that list is not empty, a Handler on the UI thread runs checkAndLoad, which opens the novel
 * reader for the first usable source. The singleton's fields carry the activity, unit id, data
 * array, request id and handler between the network callback and the handler. setUserId must be
 * called first, because loadNovel passes userId on. A network failure shows a short toast; a
 * non-success code or bad JSON ends without feedback.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.kc.openset.ad.NovelManager;
import com.kc.openset.common.AdConfig;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告入口（展示小说）
 *
 */
public class OSETNovel {
    public static OSETNovel osetNovel = null;
    public String advertId;
    public String requestId;
    public JSONArray dataArray;
    public Handler handler;
    public String userId;
    public Activity activity;
    
    /**
     * 获取实例对象
     */
    public static OSETNovel getInstance() {
        // Created on first use and then reused, so userId and the fields from the last show call
        // carry over.
        if (osetNovel == null) osetNovel = new OSETNovel();
        return osetNovel;
    }

    /**
     * 设置userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 加载广告数据
     *
     * @param activity   当前实例
     * @param advertId   广告位id
     */
public void show(final Activity activity, String advertId) {
    this.activity = activity;
    this.advertId=advertId;
        // The Handler is built inside runOnUiThread so that it binds to the main looper, which
        // makes checkAndLoad run on the UI thread even though the response arrives on the HTTP
        // callback thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler=new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg); 
                        // Reads the dataArray field when the message is delivered; the response
                        // callback sets that field before it sends the message.
                        checkAndLoad(dataArray);
                    }
                };
            }
        });

        Map<String, Object> param = new HashMap<>();
        param.put("appKey", AdConfig.appKey);
        param.put("advertId", advertId);
        HttpClient.request(activity, "https://sequence-api.adsdk.example/ad/sdk/sequence", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure callback runs off the UI thread, so the toast is posted back to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseBody = response.body().string();
                    LogUtil.debug("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int code = jsonObject.optInt("code");
                    jsonObject.optString("message");

                    // Only code 1 counts as success; any other code ends the call with no toast
                    // and no callback.
                    if (code == 1) {
                        // A body without a data key makes this throw, and the catch below only
                        // prints the trace.
                        dataArray = jsonObject.getJSONArray("data");
                        requestId = jsonObject.optString("requestId");
                        // Reports the request to tracking with the request id and unit id, passing
                        // 2 where OSETRewardVideo passes 4.
                        HttpClient.trackEvent("https://track.adsdk.example/track/event/request_all", activity,
                                requestId, OSETNovel.this.advertId, 2, "");
                        if (dataArray != null && dataArray.length() != 0) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Walks the entries in server order and calls loadNovel for the first juliym entry that has a
     * non-empty key and a stored app key, then stops. Entries from other agencies are skipped. For
     * entries [sigmob, juliym with a key], the first is ignored and the second starts the reader.
     * If no entry matches, nothing happens.
     */
    public final void checkAndLoad(JSONArray dataArray) {
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = dataArray.optJSONObject(i);
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            jsonObject.optString("token");
            // App keys are read per agency from device storage under "<agency>_appkey", so an
            // agency qualifies only after its key has been saved there.
            String appkey = DeviceHelper.getString(activity, advertisingAgency + "_appkey");
            switch (advertisingAgency) {
                case "juliym":
                    if (!TextUtils.isEmpty(key) && !appkey.equals("")) {
                        loadNovel();
                        return;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Passes the stored userId, which stays null if setUserId was never called.
     */
    public final void loadNovel() {
        NovelManager.getInstance().showNovel(this.userId);
    }
}
