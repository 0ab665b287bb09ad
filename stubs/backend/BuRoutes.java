// Stand-in routes of part bu: bureaus, assets (balance, withdraw, wobi to BU), messages, collections
// and browse history. Keeps created bureaus, withdrawals and exchanges and shows them on the matching
// lists; each user's assets and sign-in start from data/bu.json and change with what the user does;
// catalogues (bureau types, trade circles, messages) come from data/bu.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltalix.android.ui.https.Urls;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static backend.ShopRoutes.data;
import static backend.ShopRoutes.filter;
import static backend.ShopRoutes.list;
import static backend.ShopRoutes.obj;
import static backend.ShopRoutes.rows;

public class BuRoutes {

    static JsonObject bu;
    static final List<Object> bureaus = new ArrayList<>();
    static final Map<String, List<String>> members = new HashMap<>(); // each bureau's members, the creator first
    static final Map<Map<String, String>, Map<String, List<Object>>> lists = new IdentityHashMap<>(); // each user's own lists
    static List<Object> messages;
    static final Map<Map<String, String>, JsonObject> kept = new IdentityHashMap<>();

    public static void register(BackendServer s) {
        bu = BackendServer.data("bu");
        messages = rows(bu, "messages");
        registerSignAndTasks(s);
        s.service("/ilife/user/createNewBureau", req -> createBureau(req, userId(req)));
        s.service("/ilife/user/queryBureauList", req -> {
            List<Object> found = new ArrayList<>();
            // 我的局 asks with no place and no bureau: the bureaus this user started or joined
            boolean mine = req.get("municipal") == null && req.get("bureauId") == null;
            for (Object b : filter(bureaus, req, "merchantId", "bureauId", "status", "typeLevel1", "typeLevel2", "region", "tradeCircle")) {
                if (String.valueOf(ShopRoutes.value(b, "bureauName")).contains(req.get("bureauName", ""))
                        && (!mine || members.get(ShopRoutes.value(b, "bureauId")).contains(userId(req)))) found.add(seenBy(b, userId(req)));
            }
            // a bureau asked by its id is one whose details the user opened
            if (req.get("bureauId") != null && !found.isEmpty()) ShopRoutes.browsed(req, "browsedBureaus", req.get("bureauId"));
            return list(BackendServer.page(found, req));
        });
        s.service("/ilife/user/queryAllBureauType", req -> list(rows(bu, "bureauTypes")));
        s.service("o2oQueryTradeCircleInfos", req -> list(filter(rows(bu, "tradeCircles"), req, "regionCode")));
        s.service("/ilife/mobile/userAssets", req -> data(assets(req)));
        s.service("/ilife/mobile/queryUserBalance", req -> data(assets(req)));
        s.service("/ilife/mobile/queryUserBalanceFlowPageList", req -> list(BackendServer.page(filter(own(req, "flows"), req, "direction"), req)));
        s.service("/ilife/mobile/userWithdrawApply", req -> {
            // no more than the balance, no less than the minimum the withdrawal screen shows
            BigDecimal amount = new BigDecimal(req.get("amount")), min = assets(req).get("withdrawMinMoney").getAsBigDecimal();
            String refused = amount.compareTo(assets(req).get("balance").getAsBigDecimal()) > 0 ? "提现金额超出账户余额"
                    : amount.compareTo(min) < 0 ? "提现金额不能低于" + min.toPlainString() + "元" : null;
            if (refused != null) return HomeRoutes.newFail(refused);
            add(req, "balance", amount.negate());
            own(req, "flows").add(0, obj("direction", "out", "flowType", "提现", "amount", req.get("amount"), "createTime", ShopRoutes.now()));
            detail(req, "2", amount.negate(), "提现");
            return data(null);
        });
        s.service("/ilife/mobile/queryToDayConvertBuService", req -> data(obj("status", "1",
                "toDayWobi", assets(req).get("wobi"), "wobiValue", assets(req).get("wobi"))));
        s.service("/ilife/mobile/userWoBiExchangeBuService", req -> {
            add(req, "wobi", new BigDecimal(req.get("WoBiValue")).negate());
            add(req, "buValue", new BigDecimal(req.get("WoBiValue")));
            own(req, "exchanges").add(0, obj("woAmount", req.get("WoBiValue"), "buAmount", req.get("WoBiValue"), "convertDate", ShopRoutes.now()));
            detail(req, "3", new BigDecimal(req.get("WoBiValue")).negate(), "兑换");
            return data(obj("status", "SUCCESS"));
        });
        s.service("/ilife/mobile/queryConvertBuPageListService", req -> list(BackendServer.page(own(req, "exchanges"), req)));
        s.service("/ilife/user/queryUserMessage", req -> BackendServer.newInfo(obj("info",
                BackendServer.page(filter(messages, req, "toPushType", "toPushSubType"), req))));
        s.service("/ilife/user/modifyAllReadStatus", req -> {
            for (Object m : messages) ((JsonObject) m).addProperty("readStatus", "1");
            return data(null);
        });
        s.service("/ilife/user/modifyUserReadStatus", req -> {
            for (Object m : filter(messages, req, "msgId")) ((JsonObject) m).addProperty("readStatus", "1");
            return data(null);
        });
        s.service("/ilife/user/queryUserCollectCount", req -> data(obj("merchantCount", own(req, "collectedMerchants").size(),
                "bureauCount", own(req, "collectedBureaus").size())));
        s.service("/ilife/user/queryMerchantCollectList", req -> list(BackendServer.page(merchants(own(req, "collectedMerchants")), req)));
        s.service("/ilife/user/queryBureauCollectList", req -> list(BackendServer.page(bureaus(own(req, "collectedBureaus"), userId(req)), req)));
        s.service("/ilife/user/clearUserCollect", req -> {
            own(req, "2".equals(req.get("collectType")) ? "collectedBureaus" : "collectedMerchants").clear();
            return data(null);
        });
        s.service("/ilife/mobile/queryUserBrowseHistoryCount", req -> data(obj("browseMerchant", own(req, "browsedMerchants").size(),
                "browseBureau", own(req, "browsedBureaus").size())));
        s.service("/ilife/mobile/queryUserBrowseMerchantPageList", req -> list(BackendServer.page(merchants(own(req, "browsedMerchants")), req)));
        s.service("/ilife/mobile/queryUserBrowseBureauPageList", req -> list(BackendServer.page(bureaus(own(req, "browsedBureaus"), userId(req)), req)));
        s.service("removeBrowseHistory", req -> { // type 1 merchants, 2 hot groups: the one sent, else all
            if ("1".equals(req.get("type")) || "2".equals(req.get("type"))) {
                List<Object> browsed = own(req, "2".equals(req.get("type")) ? "browsedBureaus" : "browsedMerchants");
                if (req.get("entityId") != null) browsed.remove(req.get("entityId"));
                else browsed.clear();
            }
            return data(null);
        });
    }

    // BU sign-in (kept per user: the day's sign and its count) and the BU_HOST task routes
    static void registerSignAndTasks(BackendServer s) {
        s.path(Urls.getBuUserSignin, req -> BackendServer.ok(week(sign(req))));
        s.path(Urls.doBuUserSignin, req -> {
            JsonObject sign = signIn(req);
            sign.addProperty("signDays", String.valueOf(sign.get("totalSignDays").getAsInt()));
            return BackendServer.ok(sign);
        });
        s.path(Urls.GROWTH_VALUE, req -> BackendServer.ok(""));
        s.service("/ilife/mobile/queryBuHomeLoading", req -> data(sign(req)));
        s.service("/ilife/mobile/queryBuTaskList", req -> {
            req.fields.put("categoryCode", req.get("typeCode"));
            return data(BackendServer.page(filter(rows(bu, "tasks"), req, "categoryCode"), req));
        });
        s.service("/ilife/bu/queryUserAssertAndRank", req -> bu(obj("data", obj("asset", obj("realBuValue", assets(req).get("buValue"))))));
        s.service("/ilife/mobile/queryUserTreasureBoxInfo", req -> data(obj("status", 1)));
        s.service("/ilife/mobile/appHomeConfig", req -> data(obj("signFlag", String.valueOf(sign(req).get("todayIsSign").getAsInt() == 1),
                "bannerTwoShow", "false", "oneRowShow", "false", "twoRowShow", "false", "threeRowShow", "false", "bannerShow", "false")));
        s.service("/ilife/bu/queryYesterDayGetAssert", req -> data(obj("asset", assets(req).get("buValue"), "ydsBu", "0")));
        s.path("/service/ilife/v1/taskList", req -> bu(BackendServer.page(filter(rows(bu, "tasks"), req, "categoryCode"), req)));
        s.path("/service/ilife/v1/taskInfo", req -> {
            List<Object> task = task(req);
            return bu(task.isEmpty() ? null : task.get(0));
        });
        s.path("/service/ilife/v1/customerSignData", req -> {
            JsonObject sign = sign(req);
            int days = sign.get("totalSignDays").getAsInt(), before = days - sign.get("todayIsSign").getAsInt(); // the days before today
            List<Object> config = rows(sign, "signConfigList");
            return bu(obj("sign", obj("signList", days, "gainState", sign.get("todayIsSign").getAsInt() == 1 ? 4 : 0,
                    "todayBu", ShopRoutes.value(config.get(before % 7), "issueValue"), "tomorrowBu", ShopRoutes.value(config.get((before + 1) % 7), "issueValue")),
                    "realBuValue", assets(req).get("buValue"), "data", BackendServer.page(filter(rows(bu, "tasks"), req, "categoryCode"), req)));
        });
        s.path("/service/ilife/v1/doSign", req -> {
            signIn(req);
            return bu(obj());
        });
        s.path("/service/ilife/v1/pullMyBu", req -> {
            for (Object t : task(req)) {
                ((JsonObject) t).addProperty("currentState", 4);
                add(req, "buValue", ((JsonObject) t).get("behaviorDrawBu").getAsBigDecimal());
                detail(req, "3", ((JsonObject) t).get("behaviorDrawBu").getAsBigDecimal(), ShopRoutes.value(t, "name"));
            }
            return bu(obj("behaviorId", req.get("behaviorId")));
        });
    }

    /** The account a request names: by userId (its network id), token (sent or in the header) or userMobile. */
    static Map<String, String> account(BackendServer.Req req) {
        for (Map<String, String> u : BackendServer.start().store("users").all()) {
            String[][] named = {{"networkId", req.get("userId")}, {"token", req.get("token")}, {"token", req.headers.get("token")}, {"phone", req.get("userMobile")}};
            for (String[] n : named) {
                if (n[1] != null && n[1].equals(u.get(n[0]))) return u;
            }
        }
        return null;
    }

    /** The user's own assets and sign-in, first copied from data/bu.json; a request naming no user gets a copy of its own. */
    static synchronized JsonObject mine(BackendServer.Req req) {
        Map<String, String> user = account(req);
        JsonObject m = kept.get(user);
        if (m == null) {
            m = new JsonObject();
            m.add("assets", bu.get("assets").deepCopy());
            m.add("signIn", bu.get("signIn").deepCopy());
            if (user != null) kept.put(user, m);
        }
        return m;
    }

    static JsonObject assets(BackendServer.Req req) {
        return mine(req).getAsJsonObject("assets");
    }

    static JsonObject sign(BackendServer.Req req) {
        return mine(req).getAsJsonObject("signIn");
    }

    /** Changes one of the user's amounts by this much: the balance (balance, money), wobi, or BU (buValue, buAssets and BU Planet's totalIssueBu). */
    static synchronized void add(BackendServer.Req req, String key, BigDecimal by) {
        JsonObject m = mine(req), assets = m.getAsJsonObject("assets");
        String now = assets.get(key).getAsBigDecimal().add(by).toPlainString();
        assets.addProperty(key, now);
        if (key.equals("balance")) assets.addProperty("money", now);
        if (key.equals("buValue")) {
            assets.addProperty("buAssets", Double.valueOf(now));
            m.getAsJsonObject("signIn").addProperty("totalIssueBu", now);
        }
    }

    /** One of the user's own lists (balance flows, exchanges, account details ...), empty at first; a request naming no user gets one of its own. */
    static synchronized List<Object> own(BackendServer.Req req, String name) {
        Map<String, String> user = account(req);
        return user == null ? new ArrayList<>() : lists.computeIfAbsent(user, k -> new HashMap<>()).computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** How many users hold this id in their own list of this name (a merchant's collects, say). */
    static synchronized long holding(String name, Object id) {
        return lists.values().stream().filter(own -> own.containsKey(name) && own.get(name).contains(id)).count();
    }

    /** A row of the user's account details (CoreRoutes): userType 2 cash, 3 wobi and BU; type 2 income, 1 spend. */
    static void detail(BackendServer.Req req, String userType, BigDecimal money, String typename) {
        JsonObject row = new JsonObject();
        row.addProperty("userType", userType);
        row.addProperty("type", money.signum() < 0 ? 1 : 2);
        row.addProperty("money", money);
        row.addProperty("createddate", System.currentTimeMillis());
        row.addProperty("typename", typename);
        own(req, "details").add(0, row);
    }

    /** The day's sign-in: the day's BU (its issueValue in the round of seven) joins the user's BU. */
    static synchronized JsonObject signIn(BackendServer.Req req) {
        JsonObject sign = sign(req);
        int days = sign.get("totalSignDays").getAsInt();
        BigDecimal reward = new BigDecimal(ShopRoutes.value(rows(sign, "signConfigList").get(days % 7), "issueValue"));
        add(req, "buValue", reward);
        detail(req, "3", reward, "签到奖励");
        sign.addProperty("todayIsSign", 1);
        sign.addProperty("totalSignDays", days + 1);
        return sign;
    }

    /**
     * The sign-in with its 7-day strip (signData) and today's date (serverDay): the days before today in
     * the current round of seven are signed, today is signed once todayIsSign.
     */
    static JsonObject week(JsonObject sign) {
        JsonObject out = sign.deepCopy();
        int signedToday = sign.get("todayIsSign").getAsInt(), today = (sign.get("totalSignDays").getAsInt() - signedToday) % 7;
        List<Object> config = rows(sign, "signConfigList");
        com.google.gson.JsonArray days = new com.google.gson.JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("index", i);
            day.addProperty("signDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + (i - today) * 86400000L)));
            day.addProperty("today", i == today);
            day.addProperty("sign", i < today || i == today && signedToday == 1);
            day.addProperty("issueValue", ShopRoutes.value(config.get(i), "issueValue"));
            days.add(day);
        }
        out.add("signData", days);
        out.addProperty("serverDay", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return out;
    }

    // the task whose partnerBehavior is the behaviorId sent
    static List<Object> task(BackendServer.Req req) {
        List<Object> out = new ArrayList<>();
        for (Object t : rows(bu, "tasks")) {
            if (ShopRoutes.value(t, "partnerBehavior").equals(req.get("behaviorId"))) out.add(t);
        }
        return out;
    }

    /** The BU_HOST envelope (BUResult): status "success" counts as code 200. */
    static Object bu(Object datas) {
        return obj("code", 200, "status", "success", "message", "成功", "datas", datas);
    }

    static Object createBureau(BackendServer.Req req, String creator) {
        // the creator is its first member, the owner of the bureau's IM group, made with its name; the
        // group's id takes the IM service's own form ("@TGS#...") the app lists
        String id = "b" + (101 + bureaus.size());
        Map<String, Object> b = obj("bureauId", id, "status", 1,
                "limitNumber", req.getInt("limitNumber", 0), "imgUrl", "", "groupId", "@TGS#" + id);
        for (String k : new String[]{"bureauName", "typeLevel1", "typeLevel2", "merchantId", "merchantName", "startTime", "bureauDes", "detailAddress", "landmark", "region", "tradeCircle"}) {
            b.put(k, req.get(k));
        }
        JsonArray imgs = new JsonParser().parse(req.get("imgList", "[]")).getAsJsonArray();
        if (imgs.size() > 0) b.put("imgUrl", imgs.get(0).getAsJsonObject().get("imgUrl").getAsString()); // its first photo
        for (Object t : rows(bu, "bureauTypes")) { // the type names and the merchant's district its row shows
            if (ShopRoutes.value(t, "id").equals(req.get("typeLevel1"))) {
                b.put("levelOneName", ShopRoutes.value(t, "typeName"));
                for (JsonElement t2 : ((JsonObject) t).getAsJsonArray("levelTwoList")) {
                    if (ShopRoutes.value(t2, "id").equals(req.get("typeLevel2"))) b.put("levelTwoName", ShopRoutes.value(t2, "typeName"));
                }
            }
        }
        JsonObject m = ShopRoutes.merchant(req.get("merchantId", ""));
        if (m != null) b.put("regionName", ShopRoutes.value(m, "regionName"));
        else for (JsonElement p : BackendServer.data("home").getAsJsonObject("openCities").getAsJsonArray("list")) { // else the district the form sent, from the open-city list
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("areaList")) {
                for (JsonElement r : c.getAsJsonObject().getAsJsonArray("areaList")) {
                    if (ShopRoutes.value(r, "areaId").equals(req.get("region"))) b.put("regionName", ShopRoutes.value(r, "areaName"));
                }
            }
        }
        bureaus.add(0, b);
        members.put(id, new ArrayList<>(java.util.Collections.singletonList(creator)));
        com.tencent.TIMGroupManager.getInstance().createGroup("@TGS#" + id, req.get("bureauName"), creator);
        return data(obj("bureauId", b.get("bureauId")));
    }

    /** The signed-in user's id (their IM user), of the account the request names. */
    static String userId(BackendServer.Req req) {
        Map<String, String> user = account(req);
        return user == null ? "" : user.get("networkId");
    }

    /** A bureau as this user sees it: its member count, and whether they are among its members. */
    static Object seenBy(Object b, String user) {
        Map<String, Object> out = new java.util.LinkedHashMap<>((Map<String, Object>) b);
        List<String> m = members.get(ShopRoutes.value(b, "bureauId"));
        out.put("currentCount", m.size());
        out.put("joinMark", m.contains(user));
        out.put("applyStatus", m.contains(user) ? "已加入" : "未加入");
        return out;
    }

    static List<Object> merchants(List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            JsonObject m = ShopRoutes.merchant((String) id);
            if (m != null) out.add(m);
        }
        return out;
    }

    /** The bureaus of these ids, in their order, as this user sees them. */
    static List<Object> bureaus(List<Object> ids, String user) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            for (Object b : bureaus) if (id.equals(ShopRoutes.value(b, "bureauId"))) out.add(seenBy(b, user));
        }
        return out;
    }
}
