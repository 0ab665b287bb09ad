/*
 * Plain holder of device fields, turned into one JSON object whose keys match the field names.
 */
package com.lantanex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device an ad request ran on, as written into the uploaded log.
 */
public class DeviceInfo {
    public String brand;
    public String model;
    public String osVersion;
    public String androidId;
    public String packageName;
    public int screenWidth;
    public int screenHeight;

    public JSONObject toJson() {
        // org.json drops a key whose value is null, so an unset string field is simply missing
        // from the result; the ints always appear, as 0 when unset.
        JSONObject json = new JSONObject();
        try {
            json.put("brand", brand);
            json.put("model", model);
            json.put("osVersion", osVersion);
            json.put("androidId", androidId);
            json.put("packageName", packageName);
            json.put("screenWidth", screenWidth);
            json.put("screenHeight", screenHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
