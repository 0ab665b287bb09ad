/*
 * Collects one ad session's log and uploads it once. Callers set posId, which starts a fresh
 * AdLog, along with app key, device info, start time and configs, and obtain per-format child
 * managers through lazy getters that ad loaders record into. Each child's onFinished hook,
 * overridden here, serializes the whole tree with toJson, posts it asynchronously and calls reset.
 * reset clears every session field, so later hooks are ignored until setPosId starts the next
 * session.
 */
package com.lantanex.logmanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.log.AdLog;
import com.lantanex.model.DeviceInfo;
import com.lantanex.util.HttpUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLogManager {
    /**
     * Not cleared by reset, so it carries over into the next session.
     */
    public String appKey;
    /**
     * Filled by initDeviceInfo and dropped by reset; toJson omits it while null.
     */
    public DeviceInfo deviceInfo;
    public String posId;

    /**
     * Read by the anonymous child managers' onFinished, where a non-empty posId is the condition
     * for uploading.
     */
    public static String posIdOf(BaseLogManager baseLogManager) {
        return baseLogManager.posId;
    }

    /**
     * Replaced by setPosId and nulled by reset; every setter that writes into it does nothing
     * while it is null.
     */
    public AdLog adLog;
    /**
     * Child managers are created only by the getters below and nulled by reset; toJson writes a
     * key only for those currently non-null.
     */
    public SplashLogManager splashAds;
    public NativeLogManager nativeAds;
    public RewardLogManager rewardAds;
    public InterstitialLogManager interstitialAds;
    public FullScreenLogManager fullScreenAds;
    public DrawLogManager drawAds;
    public AdRecordManager bannerAds;

    /**
     * adLog is always null at this point, so each new instance starts with an empty AdLog.
     */
    public BaseLogManager() {
        if (adLog == null) {
            adLog = new AdLog();
        }
    }

    /**
     * Errors are appended in call order, and duplicates are kept.
     */
    public void addError(LoadAdError error) {
        if (adLog == null) {
            return;
        }
        if (adLog.errors == null) {
            adLog.errors = new ArrayList<>();
        }
        adLog.errors.add(error);
    }

    public String getPosId() {
        return posId;
    }

    /**
     * Starts a session: the fresh AdLog discards any errors, configs, start time and template flag
     * set before, so call this before those setters.
     */
    public void setPosId(String posId) {
        adLog = new AdLog();
        this.posId = posId;
    }

    public void setAdConfigTimeout(boolean isTimeout) {
        if (adLog == null) {
            return;
        }
        adLog.adConfigTimeout = isTimeout;
    }

    public void setAdConfigs(List<PlacementConfig> configs) {
        if (adLog == null) {
            return;
        }
        adLog.adConfigs = configs;
    }

    public void setStartTime(String startTime) {
        if (adLog == null) {
            return;
        }
        adLog.startTime = startTime;
    }

    public void setTemplate(boolean template) {
        if (adLog == null) {
            return;
        }
        adLog.isTemplate = template;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Fetches device info only when none is held, which means once per session because reset
     * clears it.
     */
    public void initDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = com.lantanex.util.DeviceInfoUtil.getDeviceInfo(context);
        }
    }

    /**
     * posId becomes empty rather than null, and the isEmpty check in each onFinished treats that
     * as no session. A second finish signal after an upload therefore sends nothing.
     */
    public void reset() {
        posId = "";
        adLog = null;
        deviceInfo = null;
        splashAds = null;
        rewardAds = null;
        nativeAds = null;
        fullScreenAds = null;
        drawAds = null;
        interstitialAds = null;
        bannerAds = null;
    }

    /**
     * Unlike the other getters, this one uses a plain AdRecordManager, whose onFinished fires when
     * any record's show state is set or when every record has failed.
     */
    public AdRecordManager getBannerAds() {
        if (bannerAds == null) {
            bannerAds = new AdRecordManager() {
                @Override
                public void onFinished() {
                    if (!TextUtils.isEmpty(posIdOf(BaseLogManager.this))) {
                        Log.d("开屏日志", "log == " + BaseLogManager.this.toJson());
                        // upload builds the JSON string before it returns, so the reset that
                        // follows does not change what is posted; in the opposite order toJson
                        // would meet a null adLog and nothing would be posted.
                        BaseLogManager.this.upload();
                        BaseLogManager.this.reset();
                    }
                }
            };
        }
        return bannerAds;
    }


    /**
     * Same finish, upload and reset pattern as the banner getter; the other format getters below
     * repeat it for their own manager types.
     */
    public SplashLogManager getSplashAds() {
        if (splashAds == null) {
            splashAds = new SplashLogManager() {
                @Override
                public void onFinished() {
                    if (!TextUtils.isEmpty(posIdOf(BaseLogManager.this))) {
                        Log.d("开屏日志", "log == " + BaseLogManager.this.toJson());
                        BaseLogManager.this.upload();
                        BaseLogManager.this.reset();
                    }
                }
            };
        }
        return splashAds;
    }

    public RewardLogManager getRewardAds() {
        if (rewardAds == null) {
            rewardAds = new RewardLogManager() {
                @Override
                public void onFinished() {
                    if (!TextUtils.isEmpty(posIdOf(BaseLogManager.this))) {
                        Log.d("开屏日志", "log == " + BaseLogManager.this.toJson());
                        BaseLogManager.this.upload();
                        BaseLogManager.this.reset();
                    }
                }
            };
        }
        return rewardAds;
    }

    public NativeLogManager getNativeAds() {
        if (nativeAds == null) {
            nativeAds = new NativeLogManager() {
                @Override
                public void onFinished() {
                    if (!TextUtils.isEmpty(posIdOf(BaseLogManager.this))) {
                        Log.d("开屏日志", "log == " + BaseLogManager.this.toJson());
                        BaseLogManager.this.upload();
                        BaseLogManager.this.reset();
                    }
                }
            };
        }
        return nativeAds;
    }

    public FullScreenLogManager getFullScreenAds() {
        if (fullScreenAds == null) {
            fullScreenAds = new FullScreenLogManager() {
                @Override
                public void onFinished() {
                    if (!TextUtils.isEmpty(posIdOf(BaseLogManager.this))) {
                        Log.d("开屏日志", "log == " + BaseLogManager.this.toJson());
                        BaseLogManager.this.upload();
                        BaseLogManager.this.reset();
                    }
                }
            };
        }
        return fullScreenAds;
    }

    public DrawLogManager getDrawAds() {
        if (drawAds == null) {
            drawAds = new DrawLogManager() {
                @Override
                public void onFinished() {
                    if (!TextUtils.isEmpty(posIdOf(BaseLogManager.this))) {
                        Log.d("开屏日志", "log == " + BaseLogManager.this.toJson());
                        BaseLogManager.this.upload();
                        BaseLogManager.this.reset();
                    }
                }
            };
        }
        return drawAds;
    }

    public InterstitialLogManager getInterstitialAds() {
        if (interstitialAds == null) {
            interstitialAds = new InterstitialLogManager() {
                @Override
                public void onFinished() {
                    if (!TextUtils.isEmpty(posIdOf(BaseLogManager.this))) {
                        Log.d("开屏日志", "log == " + BaseLogManager.this.toJson());
                        BaseLogManager.this.upload();
                        BaseLogManager.this.reset();
                    }
                }
            };
        }
        return interstitialAds;
    }

    /**
     * Children are added only when non-null; a JSONException is printed and the partial JSON is
     * returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adLog", adLog.toJson());
            if (deviceInfo != null) {
                json.put("deviceInfo", deviceInfo.toJson());
            }
            json.put("posId", posId);
            json.put("appKey", appKey);
            if (splashAds != null) {
                json.put("splashAds", splashAds.toJson());
            }
            if (rewardAds != null) {
                json.put("rewardAds", rewardAds.toJson());
            }
            if (nativeAds != null) {
                if (adLog != null) {
                    // Example: with isTemplate true the native results go under nativeExpressAds,
                    // and with false under nativeAds.
                    json.put(adLog.isTemplate ? "nativeExpressAds" : "nativeAds", nativeAds.toJson());
                } else {
                    json.put("nativeAds", nativeAds.toJson());
                }
            }
            if (fullScreenAds != null) {
                json.put("fullScreenAds", fullScreenAds.toJson());
            }
            if (drawAds != null) {
                json.put("drawAds", drawAds.toJson());
            }
            if (bannerAds != null) {
                json.put("bannerAds", bannerAds.toJson());
            }
            if (interstitialAds != null) {
                json.put("interstitialAds", interstitialAds.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Posts asynchronously and only logs the server reply; any exception raised while building or
     * posting is printed, not rethrown.
     */
    public void upload() {
        try {
            HttpUtil2.postAsync("https://log.example/ads_data", toJson(), "", new HttpUtil2.ResultCallback() {
                @Override
                public void onResult(String result) {
                    Log.d("日志上传", "上传结果 = " + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Of the per-format managers, only the splash child is listed.
     */
    @Override
    public String toString() {
        return "BaseLogManager{" +
                "adLog=" + adLog +
                ", deviceInfo=" + deviceInfo +
                ", posId='" + posId + '\'' +
                ", splashLogManager=" + splashAds +
                '}';
    }
}
