// Stand-in routes of group push and the goods assistant: queryWechatGroupPush lists the promotion list's groups
// that are promoting (none once stopped or removed); merchantAdd type 1 marks goods pushed by hand now, type 2 puts
// it in the user's assistant, merchantRemove takes it out, getMoveTop (置顶) puts the user's row sent first; goods
// rows carry that user's isAddAid, pushStatus, pushType and pushTime; the assistant's waiting list is the user's
// assistant goods (it pushes nothing by itself, so its history is empty). The user is the request's userId, else
// the networkId header.
package backend;

import com.seltalix.android.ui.https.Urls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssistantRoutes {
    static BackendServer.Store assistant;
    static BackendServer.Store pushes;

    public static void register(final BackendServer s) {
        assistant = s.store("assistantGoods");
        pushes = s.store("handPushes");
        s.path(Urls.queryWechatGroupPush, req -> BackendServer.ok(NewmainRoutes.groups(s, req, "1")));
        s.path(Urls.merchantAdd, req -> {
            String user = user(req);
            if (user.isEmpty()) return BackendServer.fail("1", "请先登录");
            if (NewmainRoutes.comm(req.get("commId")) == null) return BackendServer.fail("1", "商品不存在");
            if ("1".equals(req.get("type"))) {
                Map<String, String> old = kept(pushes, user, req.get("commId"));
                if (old != null) pushes.remove("id", old.get("id"));
                pushes.add(NewmainRoutes.fields(req, "userId", user, "pushType", "1", "pushTime", ShopRoutes.now()));
            } else if ("2".equals(req.get("type"))) {
                if (kept(assistant, user, req.get("commId")) != null) return BackendServer.fail("1", "该商品已在助理中");
                assistant.add(NewmainRoutes.fields(req, "userId", user));
            } else {
                return BackendServer.fail("1", "类型错误");
            }
            return BackendServer.ok(NewmainRoutes.obj("commId", req.get("commId")));
        });
        s.path(Urls.merchantRemove, req -> {
            Map<String, String> row = kept(assistant, user(req), req.get("commId"));
            if (row == null) return BackendServer.fail("1", "该商品不在助理中");
            assistant.remove("id", row.get("id"));
            return BackendServer.ok(NewmainRoutes.obj("commId", req.get("commId")));
        });
        s.path(Urls.getMoveTop, req -> {
            List<Map<String, String>> mine = owned(assistant, user(req));
            Map<String, String> top = null;
            for (Map<String, String> row : mine) if (row.get("id").equals(req.get("assistantId"))) top = row;
            if (top == null) return BackendServer.fail("1", "该商品不在助理中");
            mine.remove(top);
            mine.add(0, top);
            for (Map<String, String> row : mine) {
                assistant.remove("id", row.get("id"));
                assistant.add(row);
            }
            return BackendServer.ok(NewmainRoutes.obj("assistantId", top.get("id")));
        });
    }

    /** The assistant list (status 1: waiting, the user's assistant goods as added, each 置顶 moving its goods first; else its history). */
    static List<Map<String, Object>> goods(BackendServer.Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!"1".equals(req.get("status", "1"))) return out;
        for (Map<String, String> a : owned(assistant, user(req))) {
            Map<String, Object> g = NewmainRoutes.comm(a.get("commId"));
            if (g == null) continue;
            Map<String, Object> row = new LinkedHashMap<>(g);
            row.put("assistantId", a.get("id"));
            out.add(row);
        }
        mark(req, out);
        return out;
    }

    /** Sets on each goods row the request user's isAddAid ("1" in the assistant) and hand push (status, type, time). */
    static void mark(BackendServer.Req req, List<Map<String, Object>> rows) {
        String user = user(req);
        for (Map<String, Object> row : rows) {
            if (row == null) continue;
            String commId = String.valueOf(row.get("commId"));
            row.put("isAddAid", kept(assistant, user, commId) != null ? "1" : "0");
            Map<String, String> push = kept(pushes, user, commId);
            row.put("pushStatus", push != null ? "1" : "0");
            row.put("pushType", push != null ? push.get("pushType") : "0");
            row.put("pushTime", push != null ? push.get("pushTime") : "");
        }
    }

    static String user(BackendServer.Req req) {
        String header = req.headers.get("networkid");
        return req.get("userId", header == null ? "" : header);
    }

    static List<Map<String, String>> owned(BackendServer.Store store, String user) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : store.all()) {
            if (!user.isEmpty() && user.equals(row.get("userId"))) out.add(row);
        }
        return out;
    }

    static Map<String, String> kept(BackendServer.Store store, String user, String commId) {
        for (Map<String, String> row : owned(store, user)) {
            if (row.get("commId").equals(commId)) return row;
        }
        return null;
    }
}
