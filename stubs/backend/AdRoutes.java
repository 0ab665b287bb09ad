// Stand-in routes of part lantanex/openset: the ad SDKs' servers (init, sequence, tracking, reward
// verify, content feed; the aggregator's token, launch config and log upload) and the app's BU claims
// after an ad or a task.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltalix.android.ui.https.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdRoutes {
    /** The app key MyApplication initialises the OSET SDK with. */
    public static final String OSET_APP_KEY = "YOUR_OSET_APP_KEY";

    public static void register(final BackendServer s) {
        final JsonObject data = BackendServer.data("ad");
        // OSET: init lists the networks (with their app keys) the app has set up.
        s.path("/app/init/" + OSET_APP_KEY, req -> osetAnswer(data.getAsJsonArray("osetNetworks"), null));
        // OSET: the waterfall of a slot runs through every network in order; GDT serves last with
        // the slot's own id, so a slot id starting "noad" has no ad anywhere.
        s.path("/ad/sdk/sequence", req -> {
            JsonObject slots = data.getAsJsonObject("osetSlots");
            JsonArray seq = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("osetNetworks")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                String agency = n.get("advertisingAgency").getAsString();
                n.addProperty("key", slots.has(agency) ? slots.get(agency).getAsString() : req.get("advertId", ""));
                seq.add(n);
            }
            return osetAnswer(seq, "req-" + req.get("advertId", ""));
        });
        BackendServer.Handler track = req -> {
            Map<String, String> event = new HashMap<>(req.fields);
            event.put("path", req.path);
            s.store("adEvents").add(event);
            return osetAnswer(null, null);
        };
        for (String p : new String[]{"/track/init", "/track/user", "/track/event/request", "/track/event/request_success",
                "/track/event/request_all", "/track/event/imp", "/track/event/click", "/track/event/close", "/error/log",
                "/track/content/ks/open", "/track/content/tt/open"}) {
            s.path(p, track);
        }
        // OSET reward verification: keeps the reward key the SDK also hands the app.
        s.path("/reward/input/", req -> {
            s.store("adRewards").add(req.fields);
            return osetAnswer(null, null);
        });
        // OSET news feed: one page of articles per batch cursor.
        BackendServer.Handler news = req -> {
            int batch = req.getInt("batch", 0);
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("news")) list.add(e);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("batch", batch + 1);
            page.put("list", list);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 1);
            m.put("data", page);
            return m;
        };
        s.path("/content/toutiao", news);
        s.path("/content/video", news);
        // LanRen aggregator: token for the app key, then the launch config (positions, platforms).
        s.path("/auth", req -> lanren(data("token", "t-" + req.get("app_key", ""))));
        s.path("/api/v1/sdk_launch", req -> {
            JsonObject launch = data.getAsJsonObject("lanrenLaunch").deepCopy();
            launch.addProperty("platform_infos", launch.get("platform_infos").toString());
            return lanren(data("launch", launch.toString()));
        });
        s.path("/ads_data", req -> {
            s.store("adLogs").add(req.fields);
            return lanren(null);
        });
        // BU claims (loop task, task package, treasure box): kept as sent and echoed back; the box's BU joins the user's.
        s.path(Urls.LOOPTASK_FINISH, req -> BackendServer.ok(s.store("loopTasks").add(req.fields)));
        s.path(Urls.BU_TASK_CPMPLETE, req -> BackendServer.ok(s.store("buTasks").add(req.fields)));
        s.path(Urls.RECEIVE_TREASURE_BOX_BU, req -> {
            Map<String, String> box = s.store("treasureBoxes").add(req.fields);
            box.put("bonusAmount", data.get("treasureBoxBu").getAsString());
            BuRoutes.add(req, "buValue", data.get("treasureBoxBu").getAsBigDecimal());
            return BackendServer.ok(box);
        });
    }

    private static Map<String, Object> osetAnswer(Object data, String requestId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("message", "成功");
        if (requestId != null) m.put("requestId", requestId);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> data(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> lanren(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "ok");
        if (data != null) m.put("data", data);
        return m;
    }
}
