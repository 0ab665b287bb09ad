/*
 * Lighter per-ad record than AdEventRecord, tracking load, show, error, an ad count and a type for
 * one ad id. setAdShow and setError call the hooks onStateChanged and onErrorChanged, which
 * AdRecordManager overrides to decide when the session's log is finished. The other setters
 * trigger nothing.
 */
package com.lantanex.log;

import com.lantanex.adManager.LoadAdError;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecord {

    public String adId;
    public int platform;
    public boolean isAdShow;
    public LoadAdError error;
    public String level;
    public boolean isAdLoad;
    public int adCount;
    public int adType;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * For records made by AdRecordManager, any call here, true or false, reaches the manager's
     * onFinished.
     */
    public void setAdShow(boolean adShow) {
        isAdShow = adShow;
        onStateChanged();
    }

    public void setError(LoadAdError error) {
        this.error = error;
        onErrorChanged();
    }

    public String getAdId() {
        return adId;
    }

    public void setAdLoad(boolean adLoad) {
        isAdLoad = adLoad;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public LoadAdError getError() {
        return error;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * adError appears only when error is non-null; every other key is always written.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("level", level);
            json.put("platform", platform);
            json.put("isAdShow", isAdShow);
            if (error != null) {
                json.put("adError", error.transToJson());
            }
            json.put("isAdLoad", isAdLoad);
            json.put("adCount", adCount);
            json.put("adType", adType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void onStateChanged() {

    }

    public void onErrorChanged() {

    }
}
