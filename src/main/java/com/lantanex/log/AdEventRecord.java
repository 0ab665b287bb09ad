/*
 * Mutable per-ad event record: callers set flags as a single ad is loaded, shown, clicked, closed,
 * completed, skipped or rewarded, then serialize it with toJson. Only the click, close, complete
 * and skip setters and setError call the overridable hooks onStateChanged and onErrorChanged. A
 * subclass can therefore react to those transitions, while the other setters change state
 * silently.
 */
package com.lantanex.log;

import com.lantanex.adManager.LoadAdError;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventRecord {

    public String adId;
    public int platform;
    public boolean isAdLoad;
    public boolean isAdShow;
    public boolean isAdClicked;
    public boolean isAdClosed;
    public boolean isAdComplete;
    public boolean isAdSkip;
    public boolean isRewarded;
    public boolean isCached;
    public boolean isTimeout;
    public int adType;
    /**
     * Null means no failure; toJson writes adError only while this is set.
     */
    public LoadAdError error;
    public String level;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAdLoad(boolean adLoad) {
        isAdLoad = adLoad;
    }

    public void setAdShow(boolean adShow) {
        isAdShow = adShow;
    }

    public void setAdClicked(boolean adClicked) {
        isAdClicked = adClicked;
        onStateChanged();
    }

    public void setAdClosed(boolean adClosed) {
        isAdClosed = adClosed;
        onStateChanged();
    }

    public void setAdComplete(boolean adComplete) {
        isAdComplete = adComplete;
        onStateChanged();
    }

    public void setAdSkip(boolean adSkip) {
        isAdSkip = adSkip;
        onStateChanged();
    }

    public void setRewarded(boolean rewarded) {
        isRewarded = rewarded;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    public void setTimeout(boolean timeout) {
        isTimeout = timeout;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Assigning null still triggers onErrorChanged, so a hook cannot assume an error is present.
     */
    public void setError(LoadAdError error) {
        this.error = error;
        onErrorChanged();
    }

    public String getAdId() {
        return adId;
    }

    public LoadAdError getError() {
        return error;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * A JSONException is printed and the partly filled object is returned rather than thrown, so
     * callers always get a non-null object.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("level", level);
            json.put("platform", platform);
            if (error != null) {
                json.put("adError", error.transToJson());
            }
            json.put("isAdLoad", isAdLoad);
            json.put("isAdClicked", isAdClicked);
            json.put("isAdShow", isAdShow);
            json.put("isAdClosed", isAdClosed);
            json.put("isAdComplete", isAdComplete);
            json.put("isAdSkip", isAdSkip);
            json.put("isRewarded", isRewarded);
            json.put("isCached", isCached);
            json.put("isTimeout", isTimeout);
            json.put("adType", adType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Default no-op for subclasses to override; it runs after the field is already assigned,
     * whether to true or false.
     */
    public void onStateChanged() {
    }

    /**
     * Default no-op; it runs after error has been replaced.
     */
    public void onErrorChanged() {

    }
}
