// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Does nothing here, whereas the real SDK initializes itself with these properties.
     */
    public void init(Map<String, String> properties, Context context) {
    }
}
