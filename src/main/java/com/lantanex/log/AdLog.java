/*
 * Session-level log for one ad request: start time, ad type, the placement configs tried, the
 * errors collected, and whether fetching the config timed out or a template ad was used.
 * BaseLogManager fills it through its setters and nests this toJson output under the adLog key in
 * its upload.
 */
package com.lantanex.log;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLog {
    public String startTime;
    public String adType;
    public boolean adConfigTimeout;
    public List<PlacementConfig> adConfigs;
    public List<LoadAdError> errors;
    public boolean isTemplate;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adStartTime", startTime);
            json.put("adType", adType);
            // While adConfigs is null or empty this key carries startTime; the later put with the
            // config array replaces it.
            json.put("adConfig", startTime);
            json.put("sdkVersion", "1.4.0");
            json.put("adConfigTimeout", adConfigTimeout);
            json.put("isTemplate", isTemplate);
            if (errors != null && errors.size() > 0) {
                JSONArray errorsJsonArray = new JSONArray();
                // Each error is reduced to its code and message, with one object per entry in list
                // order.
                for (LoadAdError error : errors) {
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("errorCode", error.getCode());
                    errorJson.put("errorMsg", error.getMessage());
                    errorsJsonArray.put(errorJson);
                }
                json.put("adError", errorsJsonArray);
            }
            if (adConfigs != null && adConfigs.size() > 0) {
                JSONArray configs = new JSONArray();
                for (PlacementConfig config : adConfigs) {
                    configs.put(config.toJson());
                }
                json.put("adConfig", configs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "AdLog{" +
                "adStartTime='" + startTime + '\'' +
                ", adType='" + adType + '\'' +
                ", adConfig=" + adConfigs +
                ", adConfigTimeout=" + adConfigTimeout +
                ", adError=" + errors +
                '}';
    }
}
