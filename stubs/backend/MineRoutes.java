// Stand-in routes of part mine: feedback, complaints, friends and profiles, remarks, the six-degree
// community, the city-open check of the map picker, the live room lists and material images.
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
        // Profiles: what ModifyUserInfo sends (the user's own, kept under the user; the nickname is their
        // account's) is what queryUserInfo gives back; a friend's profile carries the follow mark that
        // addUserFriend/removeUserFriend keep. The catalogue's users have their nicknames in IM, as accounts do.
        for (JsonElement e : data.getAsJsonArray("profiles")) {
            Map<String, String> p = s.store("profiles").add(new com.google.gson.Gson().fromJson(e, Map.class));
            com.tencent.TIMFriendshipManager.getInstance().setNickName(p.get("userId"), p.get("nickname"));
        }
        s.service("/ilife/user/ModifyUserInfo", req -> {
            Map<String, String> profile = profile(s, BuRoutes.userId(req));
            profile.putAll(req.fields);
            profile.remove("service");
            profile.remove("token");
            Map<String, String> user = BuRoutes.account(req);
            if (req.get("nickname") != null && user != null) {
                user.put("nickName", req.get("nickname"));
                com.tencent.TIMFriendshipManager.getInstance().setNickName(user.get("networkId"), req.get("nickname"));
            }
            return BackendServer.newInfo(single(profile));
        });
        s.service("/ilife/user/queryUserInfo", req -> {
            String friendId = req.get("friendId");
            Map<String, Object> profile = new LinkedHashMap<>(profile(s, friendId == null ? BuRoutes.userId(req) : friendId));
            profile.put("attentionMark", friendId != null && follows(s, BuRoutes.userId(req), friendId));
            return BackendServer.newInfo(single(profile));
        });
        // Follows and remarks are the caller's own: each row keeps its "pair" (caller and friend), which a new one replaces.
        java.util.function.Function<BackendServer.Req, String> pair = req -> BuRoutes.userId(req) + " " + req.get("friendId");
        s.service("addUserFriend", req -> {
            s.store("follows").remove("pair", pair.apply(req));
            Map<String, String> follow = s.store("follows").add(req.fields);
            follow.put("follower", BuRoutes.userId(req));
            follow.put("pair", pair.apply(req));
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("removeUserFriend", req -> {
            s.store("follows").remove("pair", pair.apply(req));
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("modifyRemarkName", req -> {
            s.store("remarks").remove("pair", pair.apply(req));
            s.store("remarks").add(req.fields).put("pair", pair.apply(req));
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("findFriendSimpleInfo", req -> {
            Map<String, String> info = new HashMap<>();
            List<Map<String, String>> remark = s.store("remarks").find(req, "friendId");
            remark.removeIf(r -> !pair.apply(req).equals(r.get("pair")));
            String nickname = profile(s, req.get("friendId")).get("nickname");
            info.put("userId", req.get("friendId"));
            info.put("nickname", remark.isEmpty() || remark.get(0).get("nameRemark") == null ? nickname : remark.get(0).get("nameRemark"));
            Map<String, Object> datas = new HashMap<>();
            datas.put("userInfoFriendTreeInfo", info);
            return BackendServer.newInfo(datas);
        });
        // Connections: the follows tab (getFansList) lists the users the caller follows, the fans tab (getFollowList)
        // those who follow the caller; friendType is the row's relation bar (1 已关注, 2 加关注, 3 好友: both ways).
        BackendServer.Handler contacts = req -> {
            boolean fans = "getFollowList".equals(req.service);
            String me = BuRoutes.userId(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            String keyWord = req.get("keyWord", "");
            for (Map<String, String> follow : s.store("follows").all()) {
                String other = follow.get(fans ? "follower" : "friendId");
                if (!me.equals(follow.get(fans ? "friendId" : "follower"))) continue;
                Map<String, Object> row = new LinkedHashMap<>(profile(s, other));
                String nickname = row.get("nickname") == null ? other : String.valueOf(row.get("nickname"));
                if (!keyWord.isEmpty() && !nickname.contains(keyWord)) continue;
                row.put("userName", nickname);
                row.put("friendType", follows(s, other, me) && follows(s, me, other) ? 3 : fans ? 2 : 1);
                rows.add(row);
            }
            return BackendServer.newInfo(list(BackendServer.page(rows, req), rows.size()));
        };
        s.service("getFansList", contacts);
        // Friends to share to: the users the caller follows, by nickname keyword, paged.
        s.service("getFriendList", req -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> follow : s.store("follows").all()) {
                if (!BuRoutes.userId(req).equals(follow.get("follower"))) continue;
                Map<String, String> row = new HashMap<>();
                row.put("userId", follow.get("friendId"));
                String nickname = profile(s, follow.get("friendId")).get("nickname");
                row.put("userName", nickname == null ? follow.get("friendId") : nickname);
                if (row.get("userName").contains(req.get("keyWord", ""))) rows.add(row);
            }
            return BackendServer.newInfo(list(BackendServer.page(rows, req), rows.size()));
        });
        // Six-degree community: addRecommend keeps each user's recommender (by phone: an account's or a catalogue
        // user's, else refused), under the caller's user id; the inviter, the levels below and the chain above come from those.
        s.service("addRecommend", req -> {
            Map<String, String> u = HomeRoutes.user(s.store("users"), "phone", req.get("phone"));
            Map<String, String> c = HomeRoutes.user(s.store("profiles"), "phone", req.get("phone"));
            if (u == null && c == null) return HomeRoutes.newFail("推荐人不存在");
            Map<String, String> r = new HashMap<>();
            r.put("userId", BuRoutes.userId(req));
            r.put("recommender", u != null ? u.get("networkId") : c.get("userId"));
            r.put("addDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            s.store("recommends").remove("userId", r.get("userId"));
            s.store("recommends").add(r);
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("queryUserInterpersonal", req -> {
            Map<String, Object> datas = new HashMap<>();
            String inviter = recommender(s, BuRoutes.userId(req));
            if (inviter != null) datas.put("userInviter", member(s, inviter));
            return BackendServer.newInfo(datas);
        });
        // parentLevel -n: the users n steps below the caller; 1: the chain of recommenders above, up to six.
        // Every account has signed in, so 活跃 (flag) lists the same rows. friendType: 1 followed, 2 a fan, 3 both,
        // 4 neither (the 关注 button, which MySixContactsAdapter turns to 已关注 once followed).
        s.service("searchSixDegree", req -> {
            String me = BuRoutes.userId(req);
            int level = req.getInt("parentLevel", -1);
            List<String> ids = new ArrayList<>();
            if (level > 0) {
                for (String up = recommender(s, me); up != null && ids.size() < 6; up = recommender(s, up)) ids.add(up);
            } else {
                for (Map<String, String> r : below(s, me, -level)) ids.add(r.get("userId"));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> row = member(s, id);
                int type = (follows(s, me, id) ? 1 : 0) + (follows(s, id, me) ? 2 : 0);
                row.put("friendType", type == 0 ? 4 : type);
                rows.add(row);
            }
            Map<String, Object> datas = new HashMap<>();
            datas.put("searchSixDegreeInfoList", BackendServer.page(rows, req));
            return BackendServer.newInfo(datas);
        });
        // The count of each level below, and the people added below on each of the last seven days (latest first).
        s.service("sixDegreeCount", req -> {
            List<Map<String, Object>> levels = new ArrayList<>();
            List<Map<String, String>> all = new ArrayList<>();
            for (int level = 1; level <= 6; level++) {
                List<Map<String, String>> rows = below(s, BuRoutes.userId(req), level);
                all.addAll(rows);
                Map<String, Object> count = new HashMap<>();
                count.put("parentLevel", level);
                count.put("number", rows.size());
                levels.add(count);
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - d * 86400000L));
                int added = 0;
                for (Map<String, String> r : all) if (day.equals(r.get("addDate"))) added++;
                Map<String, Object> count = new HashMap<>();
                count.put("addDate", day);
                count.put("peopleNum", added);
                days.add(count);
            }
            Map<String, Object> datas = new HashMap<>();
            datas.put("list", levels);
            datas.put("addPeopleNumberInfoList", days);
            return BackendServer.newInfo(datas);
        });
        s.service("getFollowList", contacts);
        // New fans: the caller's fans not yet "seen", which findMsgFriend (sent on opening 粉丝) marks.
        s.service("findMsgFriend", req -> {
            for (Map<String, String> f : s.store("follows").all()) {
                if (BuRoutes.userId(req).equals(f.get("friendId"))) f.put("seen", "1");
            }
            return BackendServer.newInfo(list(new ArrayList<>(), 0));
        });
        s.service("queryNewFansCount", req -> {
            Map<String, Integer> count = new HashMap<>();
            count.put("newFansCount", 0);
            for (Map<String, String> f : s.store("follows").all()) {
                if (BuRoutes.userId(req).equals(f.get("friendId")) && f.get("seen") == null) count.merge("newFansCount", 1, Integer::sum);
            }
            return BackendServer.newInfo(single(count));
        });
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
        // A material image host for batch downloads (the app only counts and stores what comes back).
        s.path("/material/pic.jpg", req -> "jpg");
        s.path(Urls.SERVER + "api/watcher/liveList", req -> {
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
        // The legacy live list and room entry (HOST routes) over the same rooms.
        s.path("/m/live/getLiveRoomsByLivename", req -> {
            List<Map<String, String>> rooms = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("liveRooms")) {
                JsonObject r = e.getAsJsonObject();
                Map<String, String> room = new HashMap<>();
                room.put("roomid", r.get("id").getAsString());
                room.put("status", r.get("liveState").getAsString());
                room.put("livename", r.get("livename").getAsString());
                room.put("viewcount", r.get("view_times").getAsString());
                room.put("planstarttime", r.get("beginTimPre").getAsString());
                room.put("allvisible", "0".equals(r.get("watchType").getAsString()) ? "1" : "0"); // watchType 0: all users
                boolean reserved = false;
                for (Map<String, String> a : s.store("liveReminders").all()) {
                    reserved |= room.get("roomid").equals(a.get("roomid")) && req.get("userId", "").equals(a.get("reserveid"));
                }
                room.put("reserveState", reserved ? "1" : "0");
                rooms.add(room);
            }
            Map<String, Object> page = new HashMap<>();
            page.put("jwwLiveRooms", BackendServer.page(rooms, req));
            page.put("count", rooms.size());
            return BackendServer.result(single(page));
        });
        s.path("/m/live/enterLive", req -> {
            for (JsonElement e : data.getAsJsonArray("liveRooms")) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("id").getAsString().equals(req.get("roomid"))) continue;
                Map<String, String> room = new HashMap<>();
                room.put("roomid", req.get("roomid"));
                room.put("livename", r.get("livename").getAsString());
                room.put("playurl1", r.get("play_url").getAsString());
                room.put("imroom", r.get("im_group_id").getAsString());
                room.put("viewcount", r.get("view_times").getAsString());
                return BackendServer.result(single(room));
            }
            Map<String, String> failed = new HashMap<>();
            failed.put("result", "0");
            failed.put("failureReason", "直播间不存在");
            return failed;
        });
        // 提醒我: the user's reminder of a room, kept and shown by the list (reserveState)
        s.path("/m/live/appointmentLive", req -> {
            s.store("liveReminders").add(req.fields);
            return BackendServer.result(null);
        });
        s.path(Urls.SERVER + "api/watcher/playList", req -> {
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

    /** The user's profile: what they saved, with their account's nickname and phone (a catalogue user's from data/mine.json). */
    private static Map<String, String> profile(BackendServer s, String userId) {
        Map<String, String> row = null;
        for (Map<String, String> r : s.store("profiles").all()) {
            if (r.get("userId").equals(userId)) row = r;
        }
        if (row == null) {
            row = new HashMap<>();
            row.put("userId", userId == null ? "" : userId);
            row = s.store("profiles").add(row);
        }
        Map<String, String> u = HomeRoutes.user(s.store("users"), "networkId", userId);
        if (u != null) {
            row.put("nickname", u.get("nickName"));
            row.put("phone", u.get("phone"));
        }
        return row;
    }

    /** Whether the user follows the friend (addUserFriend keeps each follow with its follower). */
    static boolean follows(BackendServer s, String follower, String friendId) {
        for (Map<String, String> f : s.store("follows").all()) {
            if (follower.equals(f.get("follower")) && friendId.equals(f.get("friendId"))) return true;
        }
        return false;
    }

    private static BackendServer.Req withPage(BackendServer.Req req) {
        req.fields.put("pageSize", req.get("page_size", "10"));
        return req;
    }

    /** The user's recommender (addRecommend keeps one per user), or null. */
    private static String recommender(BackendServer s, String userId) {
        for (Map<String, String> r : s.store("recommends").all()) {
            if (r.get("userId").equals(userId)) return r.get("recommender");
        }
        return null;
    }

    /** The recommends rows of the users n steps below the user. */
    private static List<Map<String, String>> below(BackendServer s, String userId, int n) {
        List<String> ids = new ArrayList<>(java.util.Collections.singletonList(userId));
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            rows = new ArrayList<>();
            for (Map<String, String> r : s.store("recommends").all()) {
                if (ids.contains(r.get("recommender"))) rows.add(r);
            }
            ids.clear();
            for (Map<String, String> r : rows) ids.add(r.get("userId"));
        }
        return rows;
    }

    /** A user as the community shows them: their profile, the birthday in milliseconds as the app reads it. */
    private static Map<String, Object> member(BackendServer s, String userId) throws Exception {
        Map<String, Object> m = new LinkedHashMap<>(profile(s, userId));
        if (m.get("birthday") != null) m.put("birthday", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd").parse((String) m.get("birthday")).getTime()));
        return m;
    }
}
