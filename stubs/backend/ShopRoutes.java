// Stand-in routes of part shop: merchants and collect, orders, red packets, bank cards. Keeps what
// createOrder, userCancelOrder, doCollect and bindBankCard send and shows it on the matching reads
// (an order is paid only where red packet, cash coupon and balance cover it; the red-packet total sums
// the user's packets not yet used); catalogues (merchants, banks, red packets) come from data/shop.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltalix.android.ui.https.Urls;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopRoutes {

    static JsonObject data;
    static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    static final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();

    public static void register(BackendServer s) {
        data = BackendServer.data("shop");
        s.service("/ilife/mobile/findMerchantDetail", ShopRoutes::merchantDetail);
        s.service("/ilife/user/doCollect", ShopRoutes::collect);
        s.service("/ilife/mobile/userSearchMerchant", req -> list(BackendServer.page(searched(req), req)));
        s.service("/ilife/mobile/operateTypeToMerchantNumber", ShopRoutes::types);
        s.service("/ilife/mobile/findTradeCircleToCount", ShopRoutes::tradeCircles);
        s.service("/ilife/mobile/queryOrderDeductInfo", req -> {
            JsonObject assets = BuRoutes.assets(req);
            Map<String, String> user = BuRoutes.account(req);
            return data(obj("deductAcctBalance", assets.get("balance"), "deductCashCoupon", assets.get("cash"),
                    "acctBalance", assets.get("balance"), "cashCoupon", assets.get("cash"), "isSafeCode", user != null && user.get("safePwd") != null ? "YES" : "NO", "redPackets", usable(req)));
        });
        s.service("/ilife/mobile/createOrder", ShopRoutes::createOrder);
        s.service("/ilife/mobile/againPayOrder", req -> data(obj("orderSn", req.get("orderSn"), "status", "WAIT_PAY", "isNextPay", "true",
                "advancePayFlag", "true", "payinfo", BackendServer.base() + "/cashier?orderSn=" + req.get("orderSn"))));
        s.service("/ilife/mobile/queryUserUseAbleRedPacket", req -> list(usable(req)));
        s.service("/ilife/mobile/queryUserOrderDetail", req -> data(orders.get(req.get("orderSn"))));
        s.service("/ilife/mobile/queryUserOrderBonus", req -> data(orders.get(req.get("orderSn"))));
        s.service("/ilife/mobile/queryOrderPayStatus", req -> data(orders.get(req.get("orderSn"))));
        s.service("/ilife/mobile/userCancelOrder", req -> {
            Map<String, Object> o = orders.get(req.get("orderSn"));
            if (o != null && "0".equals(o.get("payStatus")) && !"2".equals(o.get("orderStatus"))) giveBack(req, o);
            if (o != null) o.put("orderStatus", "2");
            return data(o);
        });
        s.service("/ilife/mobile/queryOrderPageListByUser", req -> list(BackendServer.page(owned(req, orders.values()), req)));
        s.path(Urls.ODDERLIST, ShopRoutes::orderList);
        s.service("/ilife/mobile/appBankBindInfo", req -> list(owned(req, cards.values())));
        s.service("/ilife/mobile/queryBankcardInfo", ShopRoutes::cardInfo);
        s.service("/ilife/mobile/bindBankCard", ShopRoutes::bindCard);
        s.service("/ilife/mobile/removeBankBind", req -> {
            cards.remove(req.get("id"));
            return data(null);
        });
        s.service("/ilife/mobile/querySubBankList", req -> list(filter(rows("subBanks"), req, "bankCode", "cityId")));
        s.service("/ilife/mobile/queryBankAreaList", req -> list(rows("bankAreas")));
        s.service("/ilife/mobile/queryUserMyRedBagList", req -> list(BackendServer.page(packets(req), req)));
        s.service("/ilife/mobile/queryUserHistoryRedBagList", req -> {
            List<Object> history = new ArrayList<>(BuRoutes.own(req, "usedPackets"));
            history.addAll(rows("redPacketHistory"));
            return list(BackendServer.page(history, req));
        });
        s.service("/ilife/mobile/queryUserAmountUnlack", req -> { // the user's red packets still usable, summed
            BigDecimal sum = BigDecimal.ZERO;
            for (Object p : packets(req)) sum = sum.add(new BigDecimal(value(p, "money")));
            return data(obj("userAmount", sum.setScale(2).toPlainString()));
        });
        s.path(Urls.BUSHOP, req -> BackendServer.ok(obj("list", BackendServer.page(filter(rows("merchants"), req, "categoryId"), req))));
        s.path(Urls.YUNSHANFU_PROGRESS, req -> BackendServer.ok(data.get("yunshanfu")));
    }

    // the merchants a search lists: by type, district, trade circle and name, those with bureaus (有局), by their
    // spend per head (人均) where a sort is sent
    static List<Object> searched(BackendServer.Req req) {
        List<Object> found = new ArrayList<>();
        for (Object m : filter(rows("merchants"), req, "operateTypeOne", "operateTypeTwo", "region", "tradeCircle")) {
            if (value(m, "merchantName").contains(req.get("merchantName", ""))
                    && (!"YES".equals(req.get("bureau")) || !bureausOf(value(m, "merchantId")).isEmpty())) found.add(m);
        }
        if (req.get("sort") != null) found.sort(java.util.Comparator.comparing((Object m) -> new BigDecimal(value(m, "pct"))));
        if ("DESC".equals(req.get("sort"))) java.util.Collections.reverse(found);
        return found;
    }

    // every type of the catalogue, each with its second-level types, counting the merchants the search lists (0 where none)
    static Object types(BackendServer.Req req) {
        Map<String, Map<String, Object>> ones = new LinkedHashMap<>(), twos = new LinkedHashMap<>();
        for (Object m : rows("merchants")) {
            Map<String, Object> one = ones.computeIfAbsent(value(m, "operateTypeOne"), k -> obj("id", Long.valueOf(k),
                    "operateName", value(m, "operateType"), "merchantCount", 0, "list", new ArrayList<Object>()));
            twos.computeIfAbsent(value(m, "operateTypeTwo"), k -> {
                Map<String, Object> two = obj("id", Long.valueOf(k), "operateName", value(m, "operateTypeTwoName"), "merchantCount", 0);
                ((List<Object>) one.get("list")).add(two);
                return two;
            });
        }
        for (Object m : searched(req)) {
            ones.get(value(m, "operateTypeOne")).merge("merchantCount", 1, (a, b) -> (Integer) a + (Integer) b);
            twos.get(value(m, "operateTypeTwo")).merge("merchantCount", 1, (a, b) -> (Integer) a + (Integer) b);
        }
        return list(new ArrayList<Object>(ones.values()));
    }

    // the bureaus started at this merchant
    static List<Object> bureausOf(String merchantId) {
        List<Object> out = new ArrayList<>();
        for (Object b : BuRoutes.bureaus) {
            if (merchantId.equals(value(b, "merchantId"))) out.add(b);
        }
        return out;
    }

    // every district of the catalogue's merchants, each with its trade circles (the first, 全部, stands for the whole
    // district), counting the merchants the search lists (0 where none); the same districts whichever one is picked
    static Object tradeCircles(BackendServer.Req req) {
        req.fields.remove("region");
        Map<String, Map<String, Object>> districts = new LinkedHashMap<>(), circles = new LinkedHashMap<>();
        for (Object m : rows("merchants")) {
            Map<String, Object> d = districts.computeIfAbsent(value(m, "region"), k -> obj("region", k, "regionName", value(m, "regionName"),
                    "merchantCount", 0, "list", new ArrayList<Object>()));
            for (String c : new String[]{"全部", value(m, "tradeCircle")}) {
                circles.computeIfAbsent(value(m, "region") + "/" + c, k -> {
                    Map<String, Object> circle = obj("tradeCircle", c, "merchantCount", 0);
                    ((List<Object>) d.get("list")).add(circle);
                    return circle;
                });
            }
        }
        for (Object m : searched(req)) {
            for (Map<String, Object> counted : new Map[]{districts.get(value(m, "region")), circles.get(value(m, "region") + "/全部"),
                    circles.get(value(m, "region") + "/" + value(m, "tradeCircle"))}) {
                counted.merge("merchantCount", 1, (a, b) -> (Integer) a + (Integer) b);
            }
        }
        return list(new ArrayList<Object>(districts.values()));
    }

    static Object merchantDetail(BackendServer.Req req) {
        JsonObject m = merchant(req.get("merchantId"));
        if (m == null) return BackendServer.newInfo(null);
        m = m.deepCopy();
        int collected = BuRoutes.own(req, "collectedMerchants").contains(req.get("merchantId")) ? 1 : 0;
        m.addProperty("isCollected", collected);
        m.addProperty("collectCount", m.get("collectCount").getAsLong() + BuRoutes.holding("collectedMerchants", req.get("merchantId")));
        browsed(req, "browsedMerchants", req.get("merchantId"));
        List<Object> hot = new ArrayList<>(); // its bureaus, the hot groups its page lists
        for (Object b : bureausOf(req.get("merchantId"))) hot.add(BuRoutes.seenBy(b, BuRoutes.userId(req)));
        m.add("bureauList", new com.google.gson.Gson().toJsonTree(hot));
        return data(m);
    }

    // a second doCollect on the same id takes the collect back; the message tells which it was
    static Object collect(BackendServer.Req req) {
        List<Object> list = BuRoutes.own(req, "2".equals(req.get("collectType")) ? "collectedBureaus" : "collectedMerchants");
        String id = req.get("collectId");
        boolean on = !list.remove(id);
        if (on) list.add(0, id);
        Map<String, Object> reply = BackendServer.newInfo(obj("data", obj("collectId", id, "isCollected", on ? 1 : 0)));
        reply.put("message", on ? "收藏成功" : "取消收藏成功");
        return reply;
    }

    /** The caller opened this one: it goes first in the caller's own list of this name (the ids browsed, latest first). */
    static synchronized void browsed(BackendServer.Req req, String name, String id) {
        List<Object> browsed = BuRoutes.own(req, name);
        browsed.remove(id);
        browsed.add(0, id);
    }

    static Object createOrder(BackendServer.Req req) {
        // red packet, cash coupon and balance are used behind the safe code the user set (sent as typed)
        Map<String, String> user = BuRoutes.account(req);
        if ("1".equals(req.get("isUseVirtual")) && (user == null || !req.get("safeCode", "").equals(user.get("safePwd")))) {
            return data(obj("status", "SAFE_CODE_ERROR"));
        }
        String sn = "SN" + (100001 + orders.size());
        JsonObject m = merchant(req.get("merchantId"));
        Map<String, Object> o = obj("orderSn", sn, "userId", BuRoutes.userId(req), "merchantId", req.get("merchantId"),
                "merchantName", m == null ? "" : m.get("merchantName").getAsString(),
                "operateTypeOne", m == null ? "" : m.get("operateTypeOneName").getAsString(),
                "operateTypeTwo", m == null ? "" : m.get("operateTypeTwoName").getAsString(),
                "orderAmount", req.get("orderAmount"), "totalAmount", req.get("orderAmount"),
                "payMethod", req.get("payMethod", ""), "createTime", now(), "orderStatus", "1", "payStatus", "0", "status", "WAIT_PAY", "bonusModel", 0,
                "bonusAmount", "0.00", "receiveBu", "0");
        // the red packet, the cash coupon and the balance, as far as each is sent, pay in turn what is left
        BigDecimal left = new BigDecimal(req.get("orderAmount"));
        for (String k : new String[]{"redPacketAmount", "cashCoupon", "accountBalance"}) {
            BigDecimal part = left.min(new BigDecimal(req.get(k, "0")));
            o.put(k, part.toPlainString());
            left = left.subtract(part);
        }
        // the parts are taken: the balance and the cash coupon drop, the red packet sent is used up
        move(req, o, -1, "支付");
        o.put("redPacketId", req.get("redPacketId", ""));
        for (Object p : packets(req)) {
            if (!value(p, "id").equals(o.get("redPacketId"))) continue;
            JsonObject used = ((JsonObject) p).deepCopy(); // filed as used (status 1) on this order, now
            used.addProperty("status", "1");
            used.addProperty("useOrderSn", sn);
            used.addProperty("userBagMerchantName", (String) o.get("merchantName"));
            used.addProperty("userRedBagTime", now());
            BuRoutes.own(req, "usedPackets").add(0, used);
        }
        o.put("actualPayAmount", left.toPlainString());
        // a paid order's red packet is not shared yet (isShareRedPacket "0"); its share link names the order
        if (left.signum() == 0) o.putAll(obj("payStatus", "2", "status", "SUCCESS", "payTime", now(),
                "isShareRedPacket", "0", "redPacketShareUrl", BackendServer.base() + "/redPacketShare?orderSn=" + sn));
        orders.put(sn, o);
        // the pay stand-ins pay nothing, so an order with something left waits for a further payment
        return data(obj("orderSn", sn, "status", "SUCCESS", "isNextPay", left.signum() > 0, "advancePayFlag", false));
    }

    // a cancelled unpaid order gives back what it took: its balance and cash coupon parts, its red packet
    static void giveBack(BackendServer.Req req, Map<String, Object> o) {
        move(req, o, 1, "退款");
        BuRoutes.own(req, "usedPackets").removeIf(p -> value(p, "id").equals(o.get("redPacketId")));
    }

    // an order's balance and cash coupon parts leave the account (sign -1) or come back (1), the balance's with a cash detail row
    static void move(BackendServer.Req req, Map<String, Object> o, int sign, String label) {
        BigDecimal balance = new BigDecimal((String) o.get("accountBalance")).multiply(BigDecimal.valueOf(sign));
        BuRoutes.add(req, "balance", balance);
        BuRoutes.add(req, "cash", new BigDecimal((String) o.get("cashCoupon")).multiply(BigDecimal.valueOf(sign)));
        if (balance.signum() != 0) BuRoutes.detail(req, "2", balance, label);
    }

    // the user's red packets: the catalogue's, less those used
    static List<Object> packets(BackendServer.Req req) {
        List<String> used = new ArrayList<>();
        for (Object u : BuRoutes.own(req, "usedPackets")) used.add(value(u, "id"));
        List<Object> out = new ArrayList<>();
        for (Object p : rows("redPackets")) if (!used.contains(value(p, "id"))) out.add(p);
        return out;
    }

    // those the order amount reaches (minMonetary; blank: any amount)
    static List<Object> usable(BackendServer.Req req) {
        List<Object> out = new ArrayList<>();
        for (Object p : packets(req)) {
            if (new BigDecimal(req.get("orderAmount", "0")).compareTo(new BigDecimal(value(p, "minMonetary").isEmpty() ? "0" : value(p, "minMonetary"))) >= 0) out.add(p);
        }
        return out;
    }

    // the rows (orders, cards) of the user the request names, and those made naming no user
    static List<Object> owned(BackendServer.Req req, java.util.Collection<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows) if ("".equals(r.get("userId")) || BuRoutes.userId(req).equals(r.get("userId"))) out.add(r);
        return out;
    }

    // rows carry orderStatus 1 unpaid, 2 paid, 11 cancelled; the buyer sent (buyerId) and the status sent
    // (0 unpaid, 1 paid) filter; the amount, kept in yuan as createOrder sends it, is listed in fen (MerchantAdapter1 reads fen)
    static Object orderList(BackendServer.Req req) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (!o.get("userId").equals(req.get("buyerId", ""))) continue;
            boolean cancelled = "2".equals(o.get("orderStatus"));
            boolean paid = "2".equals(o.get("payStatus"));
            String tab = cancelled ? "" : paid ? "1" : "0";
            if (req.get("status") != null && !req.get("status").equals(tab)) continue;
            rows.add(obj("orderSn", o.get("orderSn"), "sellerName", o.get("merchantName"), "commName", o.get("merchantName"),
                    "orderAmount", new java.math.BigDecimal(String.valueOf(o.get("orderAmount"))).movePointRight(2).longValue(),
                    "createTime", o.get("createTime"), "orderPatternType", 1,
                    "orderStatus", cancelled ? 11 : paid ? 2 : 1, "statusName", cancelled ? "已取消" : paid ? "待发货" : "待支付"));
        }
        return BackendServer.ok(obj("list", BackendServer.page(rows, req)));
    }

    static Object cardInfo(BackendServer.Req req) {
        for (Object b : rows("banks")) {
            JsonObject bank = (JsonObject) b;
            if (req.get("cardNo", "").startsWith(bank.get("cardBin").getAsString())) {
                JsonArray one = new JsonArray();
                one.add(bank);
                return data(obj("bankCode", bank.get("bankCode"), "bankName", bank.get("bankName"), "bankList", one));
            }
        }
        return data(obj("bankList", new JsonArray()));
    }

    static Object bindCard(BackendServer.Req req) {
        String bankName = "";
        for (Object b : filter(rows("banks"), req, "bankCode")) bankName = ((JsonObject) b).get("bankName").getAsString();
        String id = "card" + (cards.size() + 1);
        // the user named by entityId (the old id the app keeps after a password sign-in)
        cards.put(id, obj("id", id, "userId", req.get("entityId", BuRoutes.userId(req)), "bankCode", req.get("bankCode"), "bankName", bankName, "cardNo", req.get("cardNo"),
                "subBranch", req.get("subBranch"), "subBranchAdress", req.get("subBranchAdress")));
        return data(null);
    }

    static JsonObject merchant(String id) {
        for (Object m : rows("merchants")) {
            if (((JsonObject) m).get("merchantId").getAsString().equals(id)) return (JsonObject) m;
        }
        return null;
    }

    /** The rows of a catalogue list of data/shop.json. */
    static List<Object> rows(String key) {
        return rows(data, key);
    }

    static List<Object> rows(JsonObject from, String key) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : from.getAsJsonArray(key)) out.add(e);
        return out;
    }

    /** Rows (JsonObject or Map) whose given keys equal the request's values; keys the request lacks pass. */
    static List<Object> filter(List<Object> rows, BackendServer.Req req, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Object row : rows) {
            boolean ok = true;
            for (String k : keys) {
                String v = req.get(k);
                if (v != null && !v.isEmpty() && !v.equals(value(row, k))) ok = false;
            }
            if (ok) out.add(row);
        }
        return out;
    }

    static String value(Object row, String key) {
        if (row instanceof JsonObject) {
            JsonElement e = ((JsonObject) row).get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        Object v = ((Map<?, ?>) row).get(key);
        return v == null ? null : String.valueOf(v);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** ResultNewInfo whose datas carries one object (getData()). */
    static Object data(Object d) {
        return BackendServer.newInfo(obj("data", d));
    }

    /** ResultNewInfo whose datas carries rows (getList() / .list). */
    static Object list(List<?> rows) {
        return BackendServer.newInfo(obj("list", rows));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
