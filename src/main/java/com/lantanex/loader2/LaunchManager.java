/*
 * Fetches the launch config from the server and stores it, along with an access token and
 * per-platform app ids. requestLaunch picks a path by token age. With an expired token it first
 * posts to the auth endpoint, saves the returned token, and then posts the launch request with it.
 * With a valid token it posts the launch request directly, and on codes 10000003 to 10000006 it
 * clears the token and starts over. A successful launch saves the config and its expiry, reloads
 * AdPositionCache and stores the platform infos before onSuccess; errors reach onError with the
 * server's code or a local negative one.
 */
package com.lantanex.loader2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.lantanex.adManager.LrAdConfig;
import com.lantanex.util.CommonUtil;
import com.lantanex.util.HttpUtil2;
import com.lantanex.util.PrefStore;
import com.lantanex.util.StringUtils2;

public class LaunchManager {

    /**
     * AdLoader posts both replies back to its own Handler before touching its state.
     */
    public interface LaunchCallback {
        void onSuccess(String data);
        void onError(String msg, int code);
    }

    public static void requestLaunch(final LrAdConfig config, final LaunchCallback callback) {
        if (isTokenExpired()) {
            try {
                // Errors on this path are -3 for an empty reply or an exception when starting the
                // request, and -1 for malformed JSON. Otherwise the server's code and msg are
                // passed on, with details appended when present.
                HttpUtil2.postAsync(getAuthUrl(), buildAuthBody(config), "", new HttpUtil2.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        if (StringUtils2.isEmpty(result)) {
                            callback.onError("令牌返回结果空", -3);
                            return;
                        }

                        try {
                            JSONObject root = new JSONObject(result);
                            int code = root.getInt("code");
                            if (code == 0) {
                                JSONObject data = root.getJSONObject("data");
                                String token = data.getString("token");
                                saveToken(token);
                                // The launch request runs with HttpUtil2.post inside the auth
                                // reply handler, after saveToken, so getStoredToken returns the
                                // new token with its Bearer prefix.
                                String launchResult = HttpUtil2.post(getLaunchUrl(), getLaunchBody(config), getStoredToken());
                                JSONObject launchRoot = new JSONObject(launchResult);
                                code = launchRoot.getInt("code");
                                if (code == 0) {
                                    JSONObject launchData = launchRoot.getJSONObject("data");
                                    JSONObject launch = new JSONObject(launchData.getString("launch"));
                                    // sdk_pull_interval is added to the current time to form the
                                    // cache expiry that AdLoader checks.
                                    applyLaunchConfig(launch.toString(), launch.getLong("sdk_pull_interval"));
                                    savePlatformInfos(launch.getString("platform_infos"));
                                    // This path passes the surrounding data object, as the
                                    // cached-token path does.
                                    callback.onSuccess(launchData.toString());
                                } else {
                                    callback.onError(launchRoot.getString("msg") + (launchRoot.has("details") ? launchRoot.getString("details") : ""), code);
                                }
                            } else {
                                callback.onError(root.getString("msg") + (root.has("details") ? root.getString("details") : ""), code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage(), -1);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e.getMessage(), -3);
            }
        } else {
            try {
                // Errors on this path are -33 for an empty reply or a failure to start the
                // request, and -11 for malformed JSON.
                HttpUtil2.postAsync(buildLaunchUrl(), buildAppKeyBody(config), getStoredToken(), new HttpUtil2.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        if (StringUtils2.isEmpty(result)) {
                            callback.onError("API返回结果空", -33);
                            return;
                        }

                        try {
                            JSONObject root = new JSONObject(result);
                            int code = root.getInt("code");
                            if (code == 0) {
                                JSONObject data = root.getJSONObject("data");
                                JSONObject launch = new JSONObject(data.getString("launch"));
                                applyLaunchConfig(launch.toString(), launch.getLong("sdk_pull_interval"));
                                savePlatformInfos(launch.getString("platform_infos"));
                                callback.onSuccess(data.toString());
                            } else if (code == 10000003 || code == 10000004 || code == 10000005 || code == 10000006) {
                                saveToken("");
                                requestLaunch(config, callback);
                            } else {
                                callback.onError(root.getString("msg"), code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage(), -11);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e.getMessage(), -33);
            }
        }
    }

    public static boolean hasPlatformInfos() {
        // True when the last stored platform_infos held at least one platform.
        return PrefStore.getInstance().getBoolean("pinfo", false);
    }

    public static void storeToken(String token) {
        // Stored with the Bearer prefix, which getStoredToken returns unchanged. An empty token
        // gets expiry 0 instead of two hours (7,200,000 ms) from now.
        PrefStore.getInstance().putString(PrefStore.TOKEN, "Bearer " + token);
        long expire = StringUtils2.isEmpty(token) ? 0 : System.currentTimeMillis() + 2 * 60 * 60 * 1000;
        PrefStore.getInstance().putLong(PrefStore.TOKEN_EXPIRE, expire);
    }

    public static String getAuthUrl() {
        return HttpUtil2.getBaseUrl() + "auth";
    }

    public static boolean isTokenExpired() {
        long expire = PrefStore.getInstance().getLong(PrefStore.TOKEN_EXPIRE, 0);
        // Expired once the clock passes the stored time; the default 0 makes a missing expiry
        // count as expired.
        return System.currentTimeMillis() > expire;
    }

    public static String getStoredToken() {
        return PrefStore.getInstance().getString(PrefStore.TOKEN, "");
    }

    public static String getLaunchUrl() {
        return buildLaunchUrl();
    }

    public static void saveToken(String token) {
        storeToken(token);
    }

    public static String getLaunchBody(LrAdConfig config) {
        return buildAppKeyBody(config);
    }

    public static void applyLaunchConfig(String launch, long intervalMillis) {
        persistLaunchConfig(launch, intervalMillis);
    }

    public static void savePlatformInfos(String infos) throws JSONException {
        parsePlatformInfos(infos);
    }

    public static String buildAuthBody(LrAdConfig config) {
        JSONObject object = new JSONObject();
        // The timestamp is in seconds. The signed string puts the secret on both sides of app_key
        // and timestamp, each preceded by its name: secret s, key k and timestamp 100 give
        // sapp_keyktimestamp100s, which CommonUtil.shortMd5 hashes.
        long timestamp = System.currentTimeMillis() / 1000;
        try {
            String signBody = config.getAppSecret() +
                    "app_key" + config.getAppKey() +
                    "timestamp" + timestamp +
                    config.getAppSecret();

            object.put("app_key", config.getAppKey());
            object.put("timestamp", timestamp);
            object.put("sign", CommonUtil.shortMd5(signBody));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String buildLaunchUrl() {
        return HttpUtil2.getBaseUrl() + "api/v1/sdk_launch";
    }

    public static String buildAppKeyBody(LrAdConfig config) {
        JSONObject object = new JSONObject();
        try {
            object.put("app_key", config.getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static void parsePlatformInfos(String platformInfos) throws JSONException {
        JSONObject platformInfoObj = new JSONObject(platformInfos);
        Iterator<String> iterator = platformInfoObj.keys();
        // The flag is set before the loop, from whether any key exists. Each platform key stores
        // its app_id under the key plus i and, if given, app_secret under the key plus s, so key 3
        // writes 3i and 3s. A platform without app_id throws after the earlier ones are saved.
        PrefStore.getInstance().putBoolean("pinfo", iterator.hasNext());
        while (iterator.hasNext()) {
            String platform = iterator.next();
            JSONObject platformData = platformInfoObj.getJSONObject(platform);
            PrefStore.getInstance().putString(platform + "i", platformData.getString("app_id"));
            if (platformData.has("app_secret")) {
                PrefStore.getInstance().putString(platform + "s", platformData.getString("app_secret"));
            }
        }
    }

    public static void persistLaunchConfig(String launch, long intervalMillis) {
        // Saves the raw launch JSON and its absolute expiry, then reparses it at once so
        // AdPositionCache matches what was stored.
        PrefStore.getInstance().putString(PrefStore.LAUNCH_CONFIG, launch);
        PrefStore.getInstance().putLong(PrefStore.LAUNCH_EXPIRE, System.currentTimeMillis() + intervalMillis);
        AdPositionCache.getInstance().loadPositions();
    }
}
