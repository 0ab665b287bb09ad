// Stand-in routes of part core: the legacy HOST calls of appservice.Professional, and the update's file.
package backend;

import com.google.gson.JsonObject;
import com.seltalix.android.common.net.HttpConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreRoutes {
    public static void register(final BackendServer s) {
        final JsonObject data = BackendServer.data("core");
        // the version config; its apkUrl is a small file the stand-in serves at its own address
        s.path(HttpConstant.HTTP_CONFIG, req -> {
            JsonObject config = data.getAsJsonObject("config").deepCopy();
            config.addProperty("apkUrl", BackendServer.base() + config.get("apkUrl").getAsString());
            return config;
        });
        s.path(data.getAsJsonObject("config").get("apkUrl").getAsString(), req -> "stand-in apk");
        s.path("/m/register", req -> {
            s.store("users").add(req.fields);
            return BackendServer.result(null);
        });
        s.path("/m/login", req -> {
            Map<String, String> user = first(s.store("users").find(req, "mobile"));
            if (user == null || !user.get("pwd").equals(req.get("loginpwd"))) {
                Map<String, String> m = new HashMap<>();
                m.put("result", "0");
                m.put("failureReason", "用户名或密码错误");
                return m;
            }
            Map<String, Object> m = new HashMap<>();
            m.put("userId", user.get("id"));
            m.put("mobile", user.get("mobile"));
            return BackendServer.result(m);
        });
        s.path("/m/getUserAccount", req -> {
            JsonObject account = data.getAsJsonObject("account").deepCopy();
            account.addProperty("userId", req.get("userId", ""));
            Map<String, Object> m = new HashMap<>();
            m.put("account", account);
            return BackendServer.result(m);
        });
        // the user's own account details of the account kind asked (userType), income (type 2) or spend (1)
        BackendServer.Handler detail = req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Object e : BuRoutes.own(req, "details")) {
                JsonObject row = ((JsonObject) e).deepCopy();
                String type = req.get("type", "");
                if (!type.isEmpty() && !"0".equals(type) && !type.equals(row.get("type").getAsString())) continue;
                if (!row.get("userType").getAsString().equals(req.get("userType"))) continue;
                row.addProperty("userid", req.get("userId", ""));
                rows.add(row);
            }
            Map<String, Object> m = new HashMap<>();
            m.put("detailAccount", BackendServer.page(rows, req));
            return BackendServer.result(m);
        };
        s.path("/m/getDetailAccountAll", detail);
        s.path("/m/getUserWwbRecord", detail);
        s.path("/m/newGift", req -> {
            s.store("tasks").add(req.fields);
            return BackendServer.result(null);
        });
        s.path("/m/bx/yg/addInsuranceRequestRecord", req -> {
            s.store("insuranceOrders").add(req.fields);
            return BackendServer.result(null);
        });
    }

    private static Map<String, String> first(List<Map<String, String>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
