/*
 * Looks up an ordered list of content entries for a spot id from a remote sequence service and
 * opens the first entry this app can serve, as a loaded view, a full-screen activity or a
 * fragment. One shared instance holds the caller's activity and listener, the fetched entry array
 * and a cursor into it, so a new request overwrites the state of the previous one. The network
 * callback hands off to a Handler, whose tryEntries walks the array and passes the chosen entry
 * key to openEntry, which branches on the entryType set by the calling show method. Failures along
 * this path reach the listener's onError as a code string and message.
 */
package com.kc.openset;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.kc.openset.ad.InnerContentLoader;
import com.kc.openset.common.AdConfig;
import com.kc.openset.core.ContentFragmentBuilder;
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

public class OSETVideoContent {
    private static OSETVideoContent instance;
    private String desc;
    private int downTime;
    private boolean verify;


    /**
     * Lazily creates the one shared instance; the Handler field is built along with it, so it is
     * bound to the looper of the thread that makes the first call.
     */
    public static OSETVideoContent getInstance() {
        if (instance == null) {
            instance = new OSETVideoContent();
        }
        return instance;
    }

    /**
     * Desc, downTime and verify are read only when an entry opens in activity mode, where they
     * become the desc, maxTime and isVerify intent extras; each setter returns this for chaining.
     */
    public OSETVideoContent setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public OSETVideoContent setDownTime(int downTime) {
        this.downTime = downTime;
        return this;
    }

    public OSETVideoContent setVerify(boolean verify) {
        this.verify = verify;
        return this;
    }


    private OSETVideoContentListener listener;
    private Activity activity;
    private int entryType; // 0 视图 1 activity 2 fragment


    /**
     * Each show variant only records the entry mode and delegates; calling showVideoContent
     * directly keeps whatever mode was set last, which is 0 before any variant runs.
     */
    public void showVideoContentForView(Activity activity, String spotId, OSETVideoContentListener listener) {
        this.entryType = 0;
        showVideoContent(activity, spotId, listener);
    }


    public void showVideoContentForFragment(Activity activity, String spotId, OSETVideoContentListener listener) {
        this.entryType = 2;
        showVideoContent(activity, spotId, listener);
    }

    public void showVideoContentForActivity(Activity activity, String spotId, OSETVideoContentListener listener) {
        this.entryType = 1;
        showVideoContent(activity, spotId, listener);
    }


    /**
     * Resets the cursor to the first entry, fires a tracking post with the spot and device ids,
     * then requests the entry sequence for this app key and spot.
     */
    public void showVideoContent(Activity activity, String spotId, OSETVideoContentListener listener) {
        this.activity = activity;
        this.listener = listener;

        this.position = 0;
        Map<String, String> logparams = new HashMap<>();
        logparams.put("adSpotId", spotId);
        logparams.put("deviceId", DeviceHelper.getDeviceId(activity));
        HttpClient.post(activity, "https://track.adsdk.example/track/content/ks/open", logparams);

        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", spotId);

        HttpClient.request(activity, "https://api.adsdk.example/ad/sdk/sequence", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The network callback runs off the UI thread, so each listener call in it is
                // posted with runOnUiThread.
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
                    String result = response.body().string();
                    LogUtil.log("httpresponse", result);
                    final JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when code is missing, so such a reply is reported as error
                    // S0; only code 1 counts as success.
                    final int code = jsonObject.optInt("code");
                    final String message = jsonObject.optString("message");


                    if (code == 1) {
                        array = jsonObject.optJSONArray("data");
                        requestId = jsonObject.optString("requestId");
                        // An empty or absent data array still fails, using the server code and
                        // message, e.g. code 1 is reported as S1.
                        if (array == null || array.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + code, message);
                                }
                            });
                            return;
                        }

                        // Moves the entry walk onto the Handler's thread instead of running it
                        // inside the network callback.
                        handler.sendEmptyMessage(1);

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
     * Entry list from the last successful reply; position is the index the next tryEntries call
     * starts from.
     */
    private JSONArray array;
    private int position;
    private String requestId;
    private int offset;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                listener.onError("S70070", "activity已经被关闭");
                return;
            }
            tryEntries(array, position);
        }
    };

    /**
     * Walks entries from position, reading each at i % length so indices past the end wrap to the
     * front, and opens the first one that qualifies. Example with three entries and position 0: an
     * entry of another agency at 0 and an accepted-agency entry with an empty key at 1 are
     * skipped, the entry at 2 opens, and position becomes 3.
     */
    private void tryEntries(JSONArray array, int position) {
        int length = array.length();
        for (int i = position; i < length + offset; i++) {
            JSONObject jsonObject = array.optJSONObject(i % length);
            // Saved before the checks, so the cursor always points past the entry just tried,
            // whether or not it opens.
            this.position = i + 1;

            String platType = jsonObject.optString("advertisingAgency");
            String positionId = jsonObject.optString("key");

            boolean openable = false;

            // The app key is looked up through DeviceHelper.getMetaValue under the agency name
            // followed by _appkey.
            String appid = DeviceHelper.getMetaValue(activity, platType + "_appkey");

            // Only the one agency value listed here can open; it needs both a non-empty entry key
            // and a non-empty app key, and any other agency is skipped.
            switch (platType) {
                case "kuaishou":
                    if (!TextUtils.isEmpty(positionId) && !appid.equals("")) {
                        openable = true;
                    }
                    break;

            }

            if (openable) {
                openEntry(positionId);
                return;
            }

        }


        // Reached when no entry in the walked range qualifies.
        listener.onError("S70002", "未能匹配到合适的入口组件");

    }

    /**
     * In modes 1 and 2 the entry key must parse as a decimal long, or Long.valueOf throws
     * NumberFormatException.
     */
    private void openEntry(String positionId) {

        if (entryType == 0) {
            InnerContentLoader.getInstance().loadContentEntry(activity, positionId, listener);
        } else if (entryType == 1) {
            // The started activity reads the listener back from this static field to call
            // onTimeOver when its countdown ends.
            AdConfig.contentListener = listener;
            Intent intent = new Intent(activity, TestContentAllianceActivity.class);
            intent.putExtra("maxTime", downTime);
            intent.putExtra("isVerify", verify);
            // These extra keys must match the ones TestContentAllianceActivity reads in initViews.
            intent.putExtra("posId", Long.valueOf(positionId));
            intent.putExtra("desc", desc);
            activity.startActivity(intent);
        } else if (entryType == 2) {
            Fragment fragment = new ContentFragmentBuilder().build(Long.valueOf(positionId));
            listener.loadSucess(fragment);
        }
    }


}
