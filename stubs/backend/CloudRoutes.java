// Stand-in routes of part cloud: the OSS upload token (OssUtils) and the online-time auth of
// OnlineTimeUtils (token refresh on NEW_HOST, rand and device three-element records on AUTH_HTTP_URL).
package backend;

import com.seltalix.android.common.net.HttpConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudRoutes {
    public static void register(final BackendServer s) {
        // Temporary upload credentials; objects are addressed on the stand-in's own host.
        s.path(HttpConstant.ALI_OSS_TOKEN, req -> {
            Map<String, String> m = new HashMap<>();
            m.put("status", "200");
            // These three values are the same fixed strings on every call, whereas a real
            // temporary-credential service issues fresh keys and a token that expire.
            m.put("AccessKeyId", "stand-in");
            m.put("AccessKeySecret", "stand-in");
            m.put("SecurityToken", "stand-in");
            m.put("ossUrl", BackendServer.base().replaceFirst("^http://", ""));
            m.put("bucketName", "uploads");
            return m;
        });
        s.service("generateCncToken", req -> {
            s.store("cncTokens").add(req.fields);
            Map<String, Object> data = new HashMap<>();
            data.put("tokenN", req.get("token", ""));
            data.put("status", true);
            Map<String, Object> datas = new HashMap<>();
            datas.put("data", data);
            Map<String, Object> m = new HashMap<>();
            m.put("code", "200");
            m.put("message", "成功");
            m.put("datas", datas);
            return m;
        });
        s.path("/aaa/authentication/rand/confirmation", req -> {
            s.store("authRands").add(req.fields);
            return code("00000");
        });
        s.path("/aaa/authentication/user", req -> {
            s.store("authDevices").remove("userId", req.get("userId"));
            s.store("authDevices").add(req.fields);
            return code("00000");
        });
        s.path("/aaa/authentication/user/threeElements", req -> {
            List<Map<String, String>> rows = s.store("authDevices").find(req, "userId");
            if ("PUT".equals(req.method)) {
                if (rows.isEmpty()) return code("00404");
                s.store("authDevices").remove("userId", req.get("userId"));
                s.store("authDevices").add(req.fields);
                return code("00000");
            }
            return code(req.get("userId") == null || rows.isEmpty() ? "00404" : "00000");
        });
        s.path("/aaa/authentication/user/validation", req -> {
            List<Map<String, String>> rows = s.store("authDevices").find(req, "userId", "imsi", "imei", "msisdn");
            return code(req.get("userId") == null || rows.isEmpty() ? "00404" : "00000");
        });
    }

    private static Map<String, String> code(String code) {
        Map<String, String> m = new HashMap<>();
        m.put("code", code);
        return m;
    }
}
