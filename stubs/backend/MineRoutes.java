// Stand-in routes of part mine: feedback, complaints, friends and profiles, remarks, the city-open
// check of the map picker and the live room list.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltalix.android.ui.https.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineRoutes {
    public static void register(final BackendServer s) {
        final JsonObject data = BackendServer.data("mine");
        s.path(Urls.USER_FEED_BACK, req -> {
            s.store("feedback").add(req.fields);
            return BackendServer.ok(null);
        });
        s.service("/ilife/mobile/saveInformAgainst", req -> {
            s.store("complaints").add(req.fields);
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("/ilife/mobile/queryCityIsOpen", req -> {
            Map<String, String> city = new HashMap<>();
            city.put("cityStatus", "NOT_OPEN");
            for (JsonElement e : data.getAsJsonArray("openCities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("municipalName").getAsString().equals(req.get("municipalName"))) {
                    city.put("cityStatus", "OPEN");
                    city.put("cityId", c.get("cityId").getAsString());
                    city.put("provincialId", c.get("provincialId").getAsString());
                }
            }
            return BackendServer.newInfo(single(city));
        });
        // Profiles: what ModifyUserInfo sends (the user's own) is what queryUserInfo gives back; a
        // friend's profile carries the follow mark that addUserFriend/removeUserFriend keep.
        s.service("/ilife/user/ModifyUserInfo", req -> {
            Map<String, String> profile = profile(s, "self");
            profile.putAll(req.fields);
            profile.remove("service");
            return BackendServer.newInfo(single(profile));
        });
        s.service("/ilife/user/queryUserInfo", req -> {
            String friendId = req.get("friendId");
            Map<String, Object> profile = new LinkedHashMap<>(profile(s, friendId == null ? "self" : friendId));
            profile.put("attentionMark", friendId != null && !s.store("follows").find(req, "friendId").isEmpty());
            return BackendServer.newInfo(single(profile));
        });
        s.service("addUserFriend", req -> {
            s.store("follows").remove("friendId", req.get("friendId"));
            s.store("follows").add(req.fields);
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("removeUserFriend", req -> {
            s.store("follows").remove("friendId", req.get("friendId"));
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("modifyRemarkName", req -> {
            s.store("remarks").remove("friendId", req.get("friendId"));
            s.store("remarks").add(req.fields);
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("findFriendSimpleInfo", req -> {
            Map<String, String> info = new HashMap<>();
            List<Map<String, String>> remark = s.store("remarks").find(req, "friendId");
            String nickname = profile(s, req.get("friendId")).get("nickname");
            info.put("userId", req.get("friendId"));
            info.put("nickname", remark.isEmpty() || remark.get(0).get("nameRemark") == null ? nickname : remark.get(0).get("nameRemark"));
            Map<String, Object> datas = new HashMap<>();
            datas.put("userInfoFriendTreeInfo", info);
            return BackendServer.newInfo(datas);
        });
        // Connections: the follow list is what addUserFriend kept; nobody else uses the stand-in, so no fans.
        s.service("getFollowList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String keyWord = req.get("keyWord", "");
            for (Map<String, String> follow : s.store("follows").all()) {
                Map<String, Object> row = new LinkedHashMap<>(profile(s, follow.get("friendId")));
                String nickname = String.valueOf(row.get("nickname"));
                if (!keyWord.isEmpty() && !nickname.contains(keyWord)) continue;
                row.put("friendType", 1);
                rows.add(row);
            }
            return BackendServer.newInfo(list(BackendServer.page(rows, req), rows.size()));
        });
        s.service("getFansList", req -> BackendServer.newInfo(list(new ArrayList<>(), 0)));
        s.service("findMsgFriend", req -> BackendServer.newInfo(list(new ArrayList<>(), 0)));
        s.service("queryNewFansCount", req -> BackendServer.newInfo(single(list(new ArrayList<>(), 0))));
        // Shares: each report is kept (the share task, the BU share reward, the share of a goods page).
        s.service("shareTopicTast", req -> {
            s.store("shares").add(req.fields);
            return BackendServer.newInfo(list(new ArrayList<>(), 0));
        });
        s.service("/ilife/shareTowardBU", req -> {
            s.store("shares").add(req.fields);
            Map<String, Object> datas = new HashMap<>();
            datas.put("data", req.fields);
            return BackendServer.newInfo(datas);
        });
        s.path(Urls.SHARE_ON, req -> {
            s.store("shares").add(req.fields);
            return BackendServer.ok(null);
        });
        // Catalogue: banners of the site asked for, and the first-level types.
        s.service("/ilife/mobile/appBanner", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("banners")) {
                if (e.getAsJsonObject().get("bannerSite").getAsString().equals(req.get("bannerSite"))) rows.add(e);
            }
            return BackendServer.newInfo(list(rows, rows.size()));
        });
        BackendServer.Handler types = req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("types")) rows.add(e);
            return BackendServer.newInfo(list(rows, rows.size()));
        };
        s.service("/ilife/user/queryBureauTypeLevelOne", types);
        s.service("o2oQueryOneLevelOpenTypeList", types);
        s.path(Urls.SERVER + "/api/watcher/liveList", req -> {
            List<JsonElement> rooms = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("liveRooms")) rooms.add(e);
            Map<String, Object> page = new HashMap<>();
            page.put("data", BackendServer.page(rooms, withPage(req)));
            page.put("count", rooms.size());
            Map<String, Object> m = new HashMap<>();
            m.put("result", "1");
            m.put("data", page);
            return m;
        });
        s.path(Urls.SERVER + "/api/watcher/playList", req -> {
            for (JsonElement e : data.getAsJsonArray("liveRooms")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(req.get("room_id"))) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("code", "200");
                    m.put("message", "成功");
                    m.put("data", e);
                    return m;
                }
            }
            Map<String, Object> m = new HashMap<>();
            m.put("code", "404");
            m.put("message", "直播间不存在");
            return m;
        });
    }

    private static Map<String, Object> single(Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> list(List<?> rows, int count) {
        Map<String, Object> m = new HashMap<>();
        m.put("list", rows);
        m.put("count", count);
        return m;
    }

    private static Map<String, String> profile(BackendServer s, String userId) {
        for (Map<String, String> row : s.store("profiles").all()) {
            if (row.get("userId").equals(userId)) return row;
        }
        Map<String, String> row = new HashMap<>();
        row.put("userId", userId == null ? "" : userId);
        return s.store("profiles").add(row);
    }

    private static BackendServer.Req withPage(BackendServer.Req req) {
        req.fields.put("pageSize", req.get("page_size", "10"));
        return req;
    }
}
