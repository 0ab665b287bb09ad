// Stand-in routes of part newmain: home and category goods (of the category, JD group or JD area sent, in the sort
// sent), recommendations, earn-BU tasks, cities,
// activation and terminal submissions, assistant and promotion groups, favourites, history, recall,
// profit and fans, cash vouchers, image-text click logs. Keeps what receive/submit/collect/modify calls
// send and shows it on the matching reads; catalogues come from data/newmain.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.ui.https.Urls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewmainRoutes {

    static JsonObject data;
    static final Gson GSON = new Gson();
    /** taskId -> status ("1" received, "3" awarded); the task list and the receive calls name the user differently */
    static final Map<String, String> taskStatus = new LinkedHashMap<>();

    public static void register(BackendServer s) {
        data = BackendServer.data("newmain");
        s.path(Urls.getClassificationList, req -> BackendServer.ok(data.get("categories")));
        s.path(Urls.getShiwuList, req -> goodsPage(req, "1", "categoryIdTwo", "categoryIdThree"));
        s.path(Urls.getTicketList, req -> goodsPage(req, "2", "categoryIdThree"));
        s.path(Urls.GUANFANG_AREA_GOODS, req -> goodsPage(req, "1"));
        s.path(Urls.getHomefregmentJDList, req -> goodsPage(req, "3", "groupId"));
        s.path(Urls.JD_AREA_GOODS, req -> goodsPage(req, "3", "eliteId"));
        s.path(Urls.getHomefregmentTabList, req -> BackendServer.ok(data.get("jdTabs")));
        // a JD goods' share link: its material page tagged with the sharer (subunionid)
        s.path(Urls.getJDShareLink, req -> BackendServer.ok(req.get("materialUrl") + "?subunionid=" + req.get("netWorkId")));
        s.path(Urls.JINGDONG_SKU_LIST, req -> BackendServer.ok(obj("list", BackendServer.page(sorted(keyword(goods("3"), req, "skuName"), req, false), req))));
        s.path(Urls.ONSALE_SEARCH, req -> {
            List<Map<String, Object>> rows = keyword(goods("1"), req, "commName");
            return BackendServer.ok(obj("list", BackendServer.page(rows, req), "total", rows.size()));
        });
        s.path(Urls.RECOMMEND, NewmainRoutes::recommend);
        // a tapped image-text row (星学院) is logged
        s.path(Urls.IMG_LOG, req -> BackendServer.ok(s.store("imgTextClicks").add(fields(req))));
        s.path(Urls.TIME_LIMIT, req -> BackendServer.ok(obj("nowTime", new SimpleDateFormat("HH:mm:ss").format(new Date()),
                "endTime", "23:59:59", "placeOneCommId", "101", "placeTwoCommId", "102")));
        // opening goods asks for its detail: kept as the user's browsing history (LOOKLIST)
        s.path(Urls.DE_TYPE, req -> {
            Map<String, Object> g = comm(req.get("id"));
            if (g == null) return BackendServer.ok(obj("patternType", "2"));
            s.store("scans").add(named(fields(req, "userId", req.headers.get("networkid"), "commId", req.get("id")), g));
            return BackendServer.ok(obj("patternType", g.get("patternType")));
        });
        s.path(Urls.GET_FUJIN_STORELIST, req -> BackendServer.ok(obj("list", BackendServer.page(rows("stores"), req))));
        s.path(Urls.GET_masterActiveMemberConfig, req -> BackendServer.ok(data.get("vipConfig")));

        s.path(Urls.USER_TASK_LIST, NewmainRoutes::taskList);
        s.path(Urls.RECEIVE_TASK, req -> setTask(req, "1", "领取任务成功"));
        s.path(Urls.RECEIVE_AWARD, req -> setTask(req, "3", "领取奖励成功"));

        s.path(Urls.CITY_LIST, req -> BackendServer.ok(data.get("cities")));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("areas").entrySet()) {
            final String parent = e.getKey();
            s.path(Urls.getCityList + parent, req -> BackendServer.ok(areas(parent)));
        }
        s.path(Urls.BANKLISI, req -> valueModels(rows("banks")));
        s.path(Urls.getBankBranchList, req -> valueModels(containing(containing(filter(rows("branches"), req, "bankCode", "provinceName", "municipalName"),
                req.get("bankName", ""), "branchName"), req.get("branchName", ""), "branchName")));
        s.path(Urls.TIJIAO, req -> {
            bindCard(s.store("users"), req);
            return submit(s.store("activation"), req);
        });
        s.path(Urls.SUMBIT_NEW_TER, req -> submit(s.store("terminal"), req));
        s.path(Urls.FU_LIST, req -> BackendServer.ok(filter(rows("uniforms"), req, "uniformStatus")));

        s.path(Urls.getAssistantGroupList, req -> BackendServer.ok(obj("list", BackendServer.page(AssistantRoutes.goods(req), req))));
        // the caller's promotion groups, of the status sent when one is sent (我的助理 asks for those promoting)
        s.path(Urls.EXTEBSIONLISI, req -> BackendServer.ok(obj("list", groups(s, req, req.get("status", null)))));
        s.path(Urls.CHECKGROUP, req -> BackendServer.ok(obj("status", "1")));
        s.path(Urls.modifyAutoSend, req -> modifyGroup(s, req));
        s.path(Urls.modifyGroupName, req -> modifyGroup(s, req));
        s.path(Urls.modifyGroupWelcome, req -> modifyGroup(s, req));
        s.path(Urls.cancelExtension, req -> modifyGroup(s, req));
        s.path(Urls.cancelGroup, req -> {
            s.store("groupEdits").add(fields(req, "deleted", "1", "editor", BuRoutes.userId(req)));
            return BackendServer.ok(null);
        });

        s.path(Urls.FAVLIST, req -> BackendServer.ok(obj("list", BackendServer.page(s.store("fav").find(req, "userId"), req))));
        s.path(Urls.SAVE_DE, req -> {
            BackendServer.Store fav = s.store("fav");
            if (!fav.remove("commId", req.get("commId"))) fav.add(named(fields(req), comm(req.get("commId"))));
            return BackendServer.ok(null);
        });
        s.path(Urls.LOOKLIST, req -> {
            List<Map<String, String>> rows = s.store("scans").find(req, "userId");
            java.util.Collections.reverse(rows);
            return BackendServer.ok(obj("list", BackendServer.page(rows, req)));
        });

        s.path(Urls.RECALL, req -> BackendServer.ok(obj("list", BackendServer.page(filter(rows("recallFriends"), req, "status"), req))));
        s.path(Urls.RECALL_LINK, req -> BackendServer.ok(obj("text", "快回来看看吧 " + BackendServer.base() + "/recall?f=" + req.get("friendNetworkId"))));
        s.path(Urls.RECALL_AWARDS, req -> BackendServer.ok(obj("text", "领取成功")));
        s.path(Urls.income_day, req -> {
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            for (Map<String, Object> i : rows("incomes")) total = total.add(new java.math.BigDecimal(String.valueOf(i.get("money"))));
            return BackendServer.ok(obj("amountTotal", total.toString(), "list", BackendServer.page(rows("incomes"), req)));
        });
        s.path(Urls.FANSLIST, req -> BackendServer.ok(obj("list", BackendServer.page(filter(rows("fans"), req, "activeStatus"), req))));

        // the user's vouchers: type 0 to take, 1 taken (type_ready 1, with its receiveTime) by this user
        s.path(Urls.CASH_USER_AVAILABLE, req -> {
            List<Map<String, Object>> list = rows("cash");
            for (Map<String, Object> c : list) {
                c.put("type", 0);
                for (Map<String, String> got : s.store("cashReceived").find(req, "userId")) {
                    if (String.valueOf(c.get("id")).equals(got.get("id"))) {
                        c.put("type", 1);
                        c.put("type_ready", 1);
                        c.put("receiveTime", got.get("receiveTime"));
                    }
                }
            }
            return BackendServer.ok(obj("userAvailableResponseList", list));
        });
        // the start-up grant: the vouchers granted on a scene (grantScene) and not yet received are received now
        s.path(Urls.HOMR_DIALOG_CASH, req -> {
            int amount = 0;
            String scene = "";
            for (Map<String, Object> c : rows("cash")) {
                boolean got = c.get("grantScene") == null;
                for (Map<String, String> r : s.store("cashReceived").find(req, "userId")) got |= String.valueOf(c.get("id")).equals(r.get("id"));
                if (got) continue;
                s.store("cashReceived").add(fields(req, "id", String.valueOf(c.get("id")), "receiveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                amount += Integer.parseInt(String.valueOf(c.get("cashCouponAmount")));
                scene = String.valueOf(c.get("grantScene"));
            }
            return BackendServer.ok(obj("amount", String.valueOf(amount), "grantScene", scene));
        });
        // taking a voucher: one priced in BU (buValue in hundredths) needs that much BU held
        s.path(Urls.USER_DUIHUAN_CASH, req -> {
            for (Map<String, Object> c : filter(rows("cash"), req, "id")) {
                if (new java.math.BigDecimal(String.valueOf(c.get("buValue"))).movePointLeft(2)
                        .compareTo(BuRoutes.assets(req).get("buValue").getAsBigDecimal()) > 0) return BackendServer.fail("1", "BU不足");
            }
            return BackendServer.ok(s.store("cashReceived").add(fields(req, "receiveTime", ShopRoutes.now())));
        });
        s.path(Urls.SERVER + "csr-live/live-service/v1/live/getList", req -> BackendServer.ok(BackendServer.page(rows("lives"), req)));
        s.path(Urls.SERVER + "csr-live/live-service/v1/live/getPullUrl", req -> {
            for (Map<String, Object> l : rows("lives")) {
                if (String.valueOf(l.get("liveId")).equals(req.get("liveId"))) return BackendServer.ok(l);
            }
            return BackendServer.fail("1", "直播不存在");
        });
    }

    /** A slot's banners (imgTests) and goods (recommendComms: the slot's commIds), as the catalogue holds them. */
    static Object recommend(BackendServer.Req req) {
        String id = req.get("recommendId", "");
        List<Map<String, Object>> imgTests = data.getAsJsonObject("imgTests").has(id)
                ? list(data.getAsJsonObject("imgTests").get(id)) : new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> comms = new ArrayList<>();
        if (data.getAsJsonObject("recommendComms").has(id)) {
            for (JsonElement commId : data.getAsJsonObject("recommendComms").getAsJsonArray(id)) comms.add(comm(commId.getAsString()));
        }
        AssistantRoutes.mark(req, comms);
        return BackendServer.ok(obj("recommendId", id, "imgTests", BackendServer.page(imgTests, req),
                "comms", BackendServer.page(comms, req), "list", BackendServer.page(comms, req)));
    }

    static Object taskList(BackendServer.Req req) {
        JsonObject tasks = data.getAsJsonObject("tasks").deepCopy();
        for (JsonElement e : tasks.getAsJsonArray("userTaskInfoVo")) {
            String status = taskStatus.get(e.getAsJsonObject().getAsJsonObject("taskInfoVo").get("taskId").getAsString());
            if (status != null) e.getAsJsonObject().addProperty("userTaskStatus", status);
        }
        return BackendServer.ok(tasks);
    }

    static synchronized Object setTask(BackendServer.Req req, String status, String msg) {
        taskStatus.put(req.get("taskId", ""), status);
        Map<String, Object> out = BackendServer.ok(obj("taskId", req.get("taskId")));
        out.put("msg", msg);
        return out;
    }

    static Object submit(BackendServer.Store store, BackendServer.Req req) {
        Map<String, String> row = fields(req);
        if ("PUT".equals(req.method)) store.remove("providerMerchantId", req.get("providerMerchantId"));
        return BackendServer.ok(store.add(row));
    }

    /** The activation's bank card becomes the account's card, shown by the account read (IUNFO). */
    static void bindCard(BackendServer.Store users, BackendServer.Req req) {
        Map<String, String> user = null;
        for (Map<String, String> u : users.all()) {
            if (String.valueOf(req.get("userNetworkId")).equals(u.get("networkId"))) user = u;
        }
        if (user == null) user = users.add(fields(req, "networkId", req.get("userNetworkId")));
        user.put("balanceBankCard", req.get("bankCard"));
        user.put("bankName", req.get("bank"));
    }

    /** The catalogue's promotion groups with the caller's edits, not removed; only those of this status unless it is null. */
    static List<Map<String, String>> groups(BackendServer s, BackendServer.Req req, String status) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, Object> g : rows("wechatGroups")) {
            Map<String, String> row = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : g.entrySet()) row.put(e.getKey(), String.valueOf(e.getValue()));
            boolean deleted = false;
            for (Map<String, String> edit : s.store("groupEdits").all()) {
                if (!BuRoutes.userId(req).equals(edit.get("editor"))) continue;
                if (!row.get("groupID").equals(edit.get("groupID")) && !row.get("groupID").equals(edit.get("wechatGroupId"))
                        && !row.get("groupID").equals(edit.get("id"))) continue;
                if (edit.containsKey("nickName")) row.put("assistantWechatNickName", edit.get("nickName"));
                if ("1".equals(edit.get("deleted"))) deleted = true;
                for (Map.Entry<String, String> e : edit.entrySet()) {
                    if (row.containsKey(e.getKey()) && !e.getKey().equals("id")) row.put(e.getKey(), e.getValue());
                }
            }
            if (!deleted && (status == null || status.equals(row.get("status")))) out.add(row);
        }
        return out;
    }

    static Object modifyGroup(BackendServer s, BackendServer.Req req) {
        return BackendServer.ok(s.store("groupEdits").add(fields(req, "editor", BuRoutes.userId(req))));
    }

    static Object valueModels(List<?> models) {
        Map<String, Object> out = BackendServer.ok(null);
        out.put("value", obj("models", models));
        return out;
    }

    static List<Map<String, Object>> areas(String parent) {
        return list(data.getAsJsonObject("areas").get(parent));
    }

    /** Goods of one type ("1" goods, "2" tickets, "3" JD; null all), filtered by the request's filterKeys, in the sort sent. */
    static Object goodsPage(BackendServer.Req req, String type, String... filterKeys) {
        List<Map<String, Object>> rows = goods(type);
        for (String filterKey : filterKeys) if (!"0".equals(req.get(filterKey, "0"))) rows = filter(rows, req, filterKey);
        rows = sorted(rows, req, "2".equals(type));
        AssistantRoutes.mark(req, rows);
        return BackendServer.ok(obj("list", BackendServer.page(rows, req), "total", rows.size()));
    }

    /**
     * The rows in the order the list sends as sort (or sortType): 2 price low to high, 3 sales high to low (上新 on the
     * ticket lists, newestOn3), 4 promotion earnings (popCommission) high to low, 5 newest first; 1 the catalogue's order.
     */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, BackendServer.Req req, boolean newestOn3) {
        String sort = req.get("sort", req.get("sortType", "1"));
        if (newestOn3 && "3".equals(sort)) sort = "5";
        java.util.Comparator<Map<String, Object>> by;
        if ("2".equals(sort)) by = java.util.Comparator.comparing(NewmainRoutes::shownPrice);
        else if ("3".equals(sort)) by = java.util.Comparator.comparing((Map<String, Object> g) -> number(g.get("saleNum"))).reversed();
        else if ("4".equals(sort)) by = java.util.Comparator.comparing((Map<String, Object> g) -> number(g.get("popCommission"))).reversed();
        else if ("5".equals(sort)) by = java.util.Comparator.comparing((Map<String, Object> g) -> String.valueOf(g.get("createTime"))).reversed();
        else return rows;
        rows.sort(by);
        return rows;
    }

    /** The price a row shows: a seckill's price, else a JD goods' price after coupon (lastPrice), else the sell price less the cash ticket. */
    static java.math.BigDecimal shownPrice(Map<String, Object> g) {
        if (g.get("seckillPrice") != null) return number(g.get("seckillPrice"));
        if (g.get("lastPrice") != null) return number(g.get("lastPrice"));
        return number(g.get("sellPrice")).subtract(number(g.get("cashTicketPrice")));
    }

    static java.math.BigDecimal number(Object v) {
        return v == null || String.valueOf(v).isEmpty() ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(String.valueOf(v));
    }

    /** The catalogue goods of this commId, or null. */
    static Map<String, Object> comm(String commId) {
        for (Map<String, Object> g : goods(null)) {
            if (String.valueOf(g.get("commId")).equals(commId)) return g;
        }
        return null;
    }

    /** A kept row (favourite, history) with the goods' name and cover. */
    static Map<String, String> named(Map<String, String> row, Map<String, Object> g) {
        if (g != null) {
            row.put("commName", String.valueOf(g.get("commName")));
            row.put("commCoverImg", String.valueOf(g.get("commCoverImg")));
        }
        return row;
    }

    static List<Map<String, Object>> goods(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : rows("goods")) {
            if (type == null || type.equals(g.get("type"))) out.add(g);
        }
        return out;
    }

    static List<Map<String, Object>> keyword(List<Map<String, Object>> rows, BackendServer.Req req, String key) {
        return containing(rows, req.get("keyword", ""), key);
    }

    static List<Map<String, Object>> containing(List<Map<String, Object>> rows, String word, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (String.valueOf(r.get(key)).contains(word)) out.add(r);
        }
        return out;
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> rows, BackendServer.Req req, String... keys) {
        for (String key : keys) {
            String v = req.get(key, "");
            if (v.isEmpty()) continue;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                if (v.equals(String.valueOf(r.get(key)))) out.add(r);
            }
            rows = out;
        }
        return rows;
    }

    static List<Map<String, Object>> rows(String key) {
        return list(data.get(key));
    }

    static List<Map<String, Object>> list(JsonElement e) {
        return GSON.fromJson(e, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    static Map<String, String> fields(BackendServer.Req req, String... extra) {
        Map<String, String> row = new LinkedHashMap<>(req.fields);
        for (int i = 0; i + 1 < extra.length; i += 2) row.put(extra[i], extra[i + 1]);
        return row;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
