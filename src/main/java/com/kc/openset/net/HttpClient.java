/*
 * Sends every SDK request asynchronously through one shared OkHttpClient. request posts the params
 * as a JSON object with the stored device id and type added. post, trackEvent and trackError fire
 * such posts and hand the reply to LOG, which only logs failures and closes responses. Every url
 * first passes through url(), so setting host sends all traffic to another server while keeping
 * the paths.
 */
package com.kc.openset.net;

import android.content.Context;

import com.kc.openset.common.AdConfig;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;
import com.kc.openset.util.RewardHelper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client: JSON posts and gets over okhttp, tracking events and reward reports.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single client, so all calls share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /** When set (e.g. "http://127.0.0.1:8080"), every request goes to this host instead. */
    public static String host;

    /**
     * Keeps the path and query of url and swaps in the scheme, host and port of host. A path such
     * as /ad/sdk/sequence on any server goes to the same path on host. A null or unparseable host
     * leaves url unchanged.
     */
    static String url(String url) {
        HttpUrl h = host == null ? null : HttpUrl.parse(host);
        if (h == null) return url;
        return HttpUrl.parse(url).newBuilder().scheme(h.scheme()).host(h.host()).port(h.port()).build().toString();
    }

    public static void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url(url)).build()).enqueue(callback);
    }

    public static void request(Context context, String url, Map<String, ?> params, Callback callback) {
        // Copied so the caller's map is left as it was; the two device keys overwrite any caller
        // value of the same name.
        Map<String, Object> body = new HashMap<String, Object>(params);
        body.put("deviceId", DeviceHelper.getDeviceId(context));
        body.put("deviceIdType", DeviceHelper.getDeviceIdType(context));
        // The call is queued, and the callback runs on okhttp's thread, not the UI thread.
        client.newCall(new Request.Builder().url(url(url))
                .post(RequestBody.create(JSON, new JSONObject(body).toString())).build()).enqueue(callback);
    }

    public static void post(Context context, String url, Map<String, ?> params) {
        // Fire-and-forget: the response is only closed.
        request(context, url, params, LOG);
    }

    /** Reports an ad event: type is the ad form (0 splash, 1 banner, 2 insert, 4 reward ...). */
    public static void trackEvent(String url, Context context, String requestId, String advertId, int type, String agency) {
        // A null code leaves the code key out of the body.
        trackError(url, context, requestId, advertId, type, agency, null);
    }

    public static void trackError(String url, Context context, String requestId, String advertId, int type, String agency, String code) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestId", requestId);
        params.put("advertId", advertId);
        params.put("type", type);
        // An empty agency stands for events of the whole sequence, as AdSequence sends for its
        // request.
        params.put("advertisingAgency", agency);
        params.put("appKey", AdConfig.appKey);
        if (code != null) params.put("code", code);
        request(context, url, params, LOG);
    }

    /** Reports a reward for server-side verification under the key the app is handed. */
    public static void postReward(String url, String id) {
        // The body holds the MD5 hex of id, the same value RewardHelper.buildResult gives the app
        // for that id, so server and app can match them. Unlike request, no device fields are
        // added.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", RewardHelper.getRewardKey(id));
        client.newCall(new Request.Builder().url(url(url))
                .post(RequestBody.create(JSON, new JSONObject(params).toString())).build()).enqueue(LOG);
    }

    /**
     * Shared callback for posts whose reply isn't read. Failures go to the debug log.
     */
    private static final Callback LOG = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LogUtil.error("httpresponse", call.request().url() + " " + e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Closing frees the connection for reuse; an unclosed body would hold it.
            response.close();
        }
    };
}
