/*
 * Every call goes through request, which builds a JSON POST for one shared OkHttpClient and may
 * rewrite the host; post blocks for the body while postAsync hands it to a callback.
 */
package com.lantanex.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON posts to the aggregator's servers (launch config, token, log upload) over okhttp; token is
 * sent as the Authorization header. Failures give an empty result.
 */
public class HttpUtil2 {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all calls, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /** When set (e.g. "http://127.0.0.1:8080"), every request goes to this host instead. */
    public static String host;

    public interface ResultCallback {
        void onResult(String result);
    }

    public static String getBaseUrl() {
        return "https://sdk.lanren.example/";
    }

    static Request request(String url, String body, String token) {
        // HttpUrl.parse returns null for text it cannot parse, so an unparseable host leaves the
        // url unchanged.
        HttpUrl u = HttpUrl.parse(url), h = host == null ? null : HttpUrl.parse(host);
        if (h != null) u = u.newBuilder().scheme(h.scheme()).host(h.host()).port(h.port()).build();
        Request.Builder builder = new Request.Builder().url(u).post(RequestBody.create(JSON, body));
        // A null or empty token sends no Authorization header.
        if (!StringUtils2.isEmpty(token)) builder.header("Authorization", token);
        return builder.build();
    }

    /** Blocking post; call it off the main thread. */
    public static String post(String url, String body, String token) {
        // try-with-resources closes the response after its body is read; the body is returned
        // whatever the HTTP status, error codes included.
        try (Response response = client.newCall(request(url, body, token)).execute()) {
            return response.body().string();
        } catch (IOException e) {
            AdLog.logError("post " + url + " " + e, -1);
            return "";
        }
    }

    /**
     * okhttp runs both callbacks on its own worker thread, not the main thread, so callback must
     * not touch views directly.
     */
    public static void postAsync(String url, String body, String token, final ResultCallback callback) {
        client.newCall(request(url, body, token)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLog.logError("post " + call.request().url() + " " + e, -1);
                callback.onResult("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is passed on whatever the HTTP status.
                callback.onResult(response.body().string());
            }
        });
    }
}
