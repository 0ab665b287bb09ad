/*
 * Holds the ad placements and timeout for each position, parsed from the launch config JSON stored
 * in PrefStore. loadPositions rebuilds both maps from scratch and runs after each config save.
 * AdLoader reads the maps through getPlacements, getTimeout and hasPositions. Each placement takes
 * its priority from its index in the position's list, and its ecpm values are sorted high to low,
 * so index 0 is the highest and the last is the lowest.
 */
package com.lantanex.loader2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lantanex.util.AdLog;
import com.lantanex.util.PrefStore;
import com.lantanex.util.StringUtils2;

public class AdPositionCache {

    public static AdPositionCache instance;

    /**
     * Created lazily on first call and shared by every AdLoader and by LaunchManager.
     */
    public static AdPositionCache getInstance() {
        if (instance == null) {
            instance = new AdPositionCache();
        }
        return instance;
    }

    /**
     * Keyed by position_id; a later position with the same id replaces the earlier one.
     */
    public final Map<String, PlacementConfig[]> placementsByPosition = new HashMap<>();
    public final Map<String, Integer> timeoutByPosition = new HashMap<>();

    //ECPM排序
    public final int[] parseEcpm(JSONObject position) throws JSONException {
        // Returns null when the key is absent and an empty array for an empty list. Sorting
        // ascending and then swapping the ends gives descending order: [30, 100, 50] becomes [30,
        // 50, 100], then [100, 50, 30].
        int[] ecpm = null;
        if (position.has("ecpm")) {
            JSONArray ecpmArray = position.getJSONArray("ecpm");
            ecpm = new int[ecpmArray.length()];
            for (int i = 0; i < ecpmArray.length(); i++) {
                ecpm[i] = ecpmArray.getInt(i);
            }
        }
        //排个序
        if (ecpm != null) {
            Arrays.sort(ecpm);
            for (int i = 0; i < ecpm.length / 2; i++) {
                int temp = ecpm[i];
                ecpm[i] = ecpm[ecpm.length - 1 - i];
                ecpm[ecpm.length - 1 - i] = temp;
            }
        }
        return ecpm;
    }

    public PlacementConfig[] getPlacements(String positionId) {
        return placementsByPosition.get(positionId);
    }

    /**
     * Precondition: positionId was loaded by loadPositions; the stored Integer is unboxed to long.
     */
    public long getTimeout(String positionId) {
        return timeoutByPosition.get(positionId);
    }

    /**
     * True once any position was parsed, even if its placement list is empty.
     */
    public boolean hasPositions() {
        return placementsByPosition.size() > 0;
    }

    public void loadPositions() {
        // Both maps are cleared first so positions missing from the new config do not linger.
        timeoutByPosition.clear();
        placementsByPosition.clear();
        String launchJson = PrefStore.getInstance().getString(PrefStore.LAUNCH_CONFIG, "");
        if (StringUtils2.isEmpty(launchJson)) {
            AdLog.log("没有广告位记录");
            // A zero expiry makes AdLoader.isCacheExpired true, so the next request fetches the
            // config.
            PrefStore.getInstance().putLong(PrefStore.LAUNCH_EXPIRE, 0);
            return;
        }

        try {
            JSONObject root = new JSONObject(launchJson);
            JSONArray positions = root.getJSONArray("positions");

            for (int i = 0; i < positions.length(); i++) {
                JSONObject position = positions.getJSONObject(i);
                // Every field read here is required, and a missing key throws and stops parsing.
                // Positions added earlier stay. A position whose placements fail keeps its timeout
                // entry but gets no placements.
                int sceneId = position.getInt("scene_id");
                String positionId = position.getString("position_id");
                timeoutByPosition.put(positionId, position.getInt("timeout"));

                JSONArray placementsJson = position.getJSONArray("placements");
                PlacementConfig[] placements = new PlacementConfig[placementsJson.length()];

                for (int j = 0; j < placementsJson.length(); j++) {
                    JSONObject holderJson = placementsJson.getJSONObject(j);
                    // The priority is the index j, so placements listed first win ecpm ties in
                    // AdLoader.selectBestTask.
                    placements[j] = new PlacementConfig(
                            j,
                            holderJson.getInt("platform"),
                            holderJson.getString("placement_id"),
                            parseEcpm(holderJson),
                            sceneId
                    );
                }
                placementsByPosition.put(positionId, placements);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class PlacementConfig {
        public int platform;
        public String placementId;
        public int priority;//优先级
        public int sceneId;
        public int[] ecpm;//ecpm

        public PlacementConfig(int priority, int platform, String placementId, int[] ecpm, int sceneId) {
            this.priority = priority;
            this.platform = platform;
            this.placementId = placementId;
            this.ecpm = ecpm;
            this.sceneId = sceneId;
        }

        /**
         * ecpm is written only when non-empty, and the placement id goes under the key placement.
         */
        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put("priority", priority);
                object.put("platform", platform);
                object.put("placement", placementId);
                object.put("scene_id", sceneId);
                if (ecpm != null && ecpm.length > 0) {
                    JSONArray array = new JSONArray();
                    for (int value : ecpm) {
                        array.put(value);
                    }
                    object.put("ecpm", array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        public String toString() {
            return "PosHolder{" + "priority=" + priority + ", platform=" + platform + ", placement='" + placementId + '\'' + ", ECPM=" + Arrays.toString(ecpm) + '}';
        }
    }
}
