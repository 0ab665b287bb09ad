// Stand-in routes of part home: sign-in (SMS code, password, third party), user info, devices,
// password reset, real name, account cancellation, settings and the open-city list.
package backend;

import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.login.util.Md5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRoutes {
    public static void register(final BackendServer s) {
        final BackendServer.Store users = s.store("users");
        final BackendServer.Store sms = s.store("sms");
        final BackendServer.Store devices = s.store("devices");
        final BackendServer.Store binds = s.store("thirdBinds");

        // phone known with a password -> password login ("1"), else the SMS code dialog ("1010")
        s.path(Urls.LOGINPWD, req -> {
            Map<String, String> user = user(users, "phone", req.get("phone"));
            return BackendServer.ok(map("statusCode", user != null && user.get("password") != null ? "1" : "1010"));
        });
        // the stand-in's SMS code is the last six digits of the phone
        BackendServer.Handler sendCode = req -> {
            String phone = req.get("phone", "");
            sms.remove("phone", phone);
            sms.add(map("phone", phone, "code", phone.substring(Math.max(0, phone.length() - 6))));
            return BackendServer.ok(map());
        };
        s.path("/csr-aaa/aaa/authentication/send/sms/sign", sendCode);
        s.path("/csr-aaa/aaa/authentication/sms/send", sendCode);
        s.path(Urls.YANCODE, req -> codeOk(sms, req, "code")
                ? BackendServer.ok(map("sign", "sign-" + req.get("phone"))) : BackendServer.fail("1", "验证码错误"));
        // set the password after a code check (sign from YANCODE / MESSAFECHECK)
        s.path(Urls.SERPWDLOGIN, req -> {
            if (!("sign-" + req.get("phone")).equals(req.get("sign"))) return BackendServer.fail("1", "验证已失效");
            Map<String, String> user = member(users, req.get("phone"));
            user.put("password", req.get("newPassword"));
            return login(devices, user, req);
        });
        s.path(Urls.LOGINPASSWORD, req -> {
            Map<String, String> user = user(users, "phone", req.get("phone"));
            if (user == null || !req.get("pwd", "").equals(user.get("password"))) return BackendServer.fail("1", "账号或密码错误");
            return login(devices, user, req);
        });
        // SMSInputLoginActivity sends the phone as loginId
        s.path(Urls.LOGINCODE, req -> {
            req.fields.put("phone", req.get("loginId"));
            if (!codeOk(sms, req, "code")) return BackendServer.fail("1", "验证码错误");
            Map<String, String> user = member(users, req.get("phone"));
            return login(devices, user, req);
        });
        s.path(Urls.IUNFO, req -> {
            Map<String, String> user = user(users, "networkId", req.get("userNetworkId"));
            if (user == null) return BackendServer.ok(null);
            Map<String, String> info = new HashMap<>(user);
            info.remove("password");
            info.put("userPhone", user.get("phone"));
            info.put("realname", user.get("realName"));
            info.put("name", user.get("nickName"));
            return BackendServer.ok(info);
        });
        s.path(Urls.infogetAccId, req -> {
            List<Map<String, String>> acc = new ArrayList<>();
            acc.add(map("accId", "acc" + req.get("networkId", ""), "accType", "1"));
            return BackendServer.ok(acc);
        });
        s.path(Urls.VIPTYPE, req -> BackendServer.ok(map("roleId", "1")));
        s.path(Urls.UPINFO, req -> BackendServer.ok(null));
        s.path(Urls.OPENBU, req -> BackendServer.ok(null));
        s.path(Urls.PTOKEN, req -> BackendServer.ok(new ArrayList<>()));
        s.path(Urls.GET_AD_CONFIG_LIST, req -> BackendServer.ok(BackendServer.data("ad").get("adConfigs")));
        // the inviter is a user, by phone or invite code
        s.path(Urls.BINDPERSON, req -> {
            Map<String, String> user = user(users, "networkId", req.get("userNetworkId"));
            if (user == null) return BackendServer.fail("1", "用户不存在");
            String inviter = req.get("phoneOrImportCode");
            if (user(users, "phone", inviter) == null && user(users, "importCode", inviter) == null) return BackendServer.fail("1", "邀请人不存在");
            user.put("importPhone", req.get("phoneOrImportCode"));
            user.put("havePUser", "1");
            return BackendServer.ok(null);
        });
        s.path(Urls.upInfo, req -> {
            Map<String, String> user = user(users, "networkId", req.get("userNetworkId"));
            if (user != null) {
                user.put("nickName", req.get("nick"));
                com.tencent.TIMFriendshipManager.getInstance().setNickName(user.get("networkId"), req.get("nick"));
                user.put("headPortrait", req.get("headUrl"));
            }
            return BackendServer.ok(user);
        });
        s.path(Urls.LOGINOUTNEW, req -> BackendServer.ok(map()));
        // start-up popups: the active-member popup seen, a share code's user (by phone) and its treasure round
        s.path(Urls.CANCEL_HUOLI_DIALOG, req -> {
            Map<String, String> user = user(users, "networkId", req.get("userId"));
            if (user != null) user.put("alertFlag", "false");
            return BackendServer.ok(null);
        });
        s.path(Urls.INFO_PHONE, req -> {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> u : users.find(req, "phone")) found.add(map("nickname", u.get("nickName"), "headPortrait", u.get("headPortrait")));
            return BackendServer.ok(found);
        });
        s.path(Urls.PHASE_SKU_DETAIL, req -> {
            for (com.google.gson.JsonElement e : BackendServer.data("home").getAsJsonArray("phaseSkus")) {
                if (e.getAsJsonObject().get("phaseSkuId").getAsString().equals(req.get("phaseSkuId"))) return BackendServer.ok(e);
            }
            return BackendServer.fail("1", "商品不存在");
        });

        // forgotten password: an upstream SMS (verifyCode to recieveNum), its check, then the new password
        s.path(Urls.MESSAGEINFO, req -> BackendServer.ok(map("verifyCode", "CZ" + last4(req.get("phone")), "recieveNum", "10690000")));
        BackendServer.Handler check = req -> BackendServer.ok(map("sign", "sign-" + req.get("phone")));
        s.path("/csr-aaa/aaa/sms/valid/ilife", check);
        s.path("/csr-aaa/aaa/sms/valid", check);
        BackendServer.Handler reset = req -> {
            Map<String, String> user = user(users, "phone", req.get("phone"));
            if (user == null || !("sign-" + req.get("phone")).equals(req.get("sign"))) return BackendServer.fail("1", "验证已失效");
            user.put("password", req.get("newPassword"));
            return BackendServer.ok(null);
        };
        s.path("/csr-aaa/aaa/sms/forget/pwd/ilife", reset);
        s.path("/csr-aaa/aaa/sms/forget/pwd", reset);
        s.path(Urls.FORGETWORD, req -> {
            if (!codeOk(sms, req, "code")) return BackendServer.fail("1", "验证码错误");
            Map<String, String> user = user(users, "phone", req.get("phone"));
            if (user != null) user.put("password", req.get("newPassword", req.get("pwd")));
            return BackendServer.ok(null);
        });

        // real name (the legacy check answers in ResultInfo: verified by ID card, or none yet)
        s.path(HttpConstant.HTTP_GETREALNAMETYPE, req -> {
            Map<String, String> user = user(users, "token", req.get("token"));
            Map<String, Object> body = new HashMap<>();
            body.put("realnameResult", map("state", user != null && user.get("realName") != null ? "card_validate" : "none"));
            Map<String, Object> result = new HashMap<>();
            result.put("result", 1);
            result.put("body", body);
            return result;
        });
        s.path(Urls.Certification_status, req -> {
            Map<String, String> user = user(users, "networkId", req.get("userId"));
            return BackendServer.ok(map("status", user != null && user.get("realName") != null ? "1" : "0"));
        });
        s.path(Urls.REAL_NAME, req -> {
            if (!codeOk(sms, req, "code")) {
                return BackendServer.fail("2", "验证码错误");
            }
            Map<String, String> user = user(users, "networkId", req.get("userId"));
            if (user != null) {
                user.put("realName", req.get("realName"));
                user.put("idCardNo", req.get("idCard"));
            }
            return BackendServer.ok(map());
        });

        // real name by ID and bank card (RealNameActivity): kept on the phone's user
        s.path(Urls.SHIMING, req -> {
            Map<String, String> user = user(users, "phone", req.get("phone"));
            if (user == null) return BackendServer.fail("1", "用户不存在");
            user.put("realName", req.get("name"));
            user.put("idCardNo", req.get("card"));
            return BackendServer.ok(map());
        });

        // one-pass activations left for the user (as stored on it; 1 when none is)
        s.path(Urls.onePassNum, req -> {
            Map<String, String> user = user(users, "networkId", req.get("networkId"));
            return BackendServer.ok(map("count", user == null || user.get("onePassCount") == null ? "1" : user.get("onePassCount")));
        });

        // devices recorded by the logins; the caller's own device is marked isCd
        s.path(Urls.SHEBENLIST, req -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> d : devices.all()) {
                if (!d.get("networkId").equals(req.headers.get("networkid"))) continue;
                Map<String, String> row = new HashMap<>(d);
                row.put("isCd", d.get("deviceId").equals(req.get("deviceId")) ? "1" : "0");
                out.add(row);
            }
            return BackendServer.ok(out);
        });
        s.path(Urls.SHEBEDEL, req -> {
            devices.remove("deviceId", req.get("deviceId"));
            return BackendServer.ok(map());
        });

        // account cancellation and its undo
        s.path(Urls.ZHUXIAO, req -> {
            Map<String, String> user = user(users, "networkId", req.get("userNetworkId"));
            if (user == null) return BackendServer.fail("1", "用户不存在");
            req.fields.put("phone", user.get("phone"));
            if (!codeOk(sms, req, "vaidateCode")) return BackendServer.fail("1", "验证码错误");
            user.put("status", "1");
            user.put("cancelTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            return BackendServer.ok(map());
        });

        // third-party bindings (thirdType 1 WeChat, 3 Alipay)
        s.path(Urls.BININFO, req -> BackendServer.ok(map("state", binds.find(req, "networkId", "thirdType").isEmpty() ? "0" : "1")));
        // bind a third-party account to a phone (checked by its SMS code): signs that phone's user in
        s.path(Urls.WEIBIND, req -> {
            if (!codeOk(sms, req, "code")) return BackendServer.fail("1", "验证码错误");
            Map<String, String> user = member(users, req.get("phone"));
            Map<String, String> bind = new HashMap<>(req.fields);
            bind.put("networkId", user.get("networkId"));
            binds.add(bind);
            return login(devices, user, req);
        });
        s.path(Urls.UNBIND, req -> {
            for (Map<String, String> b : binds.find(req, "networkId", "thirdType")) binds.remove("id", b.get("id"));
            return BackendServer.ok(map());
        });

        // local specialty shops: the tabs, then one shop's goods a page at a time (a catalogue)
        s.path(Urls.specialShopTab, req -> {
            List<com.google.gson.JsonObject> tabs = new ArrayList<>();
            for (com.google.gson.JsonElement e : BackendServer.data("home").getAsJsonArray("specialShops")) {
                com.google.gson.JsonObject tab = e.getAsJsonObject().deepCopy();
                tab.remove("list");
                tabs.add(tab);
            }
            return BackendServer.ok(tabs);
        });
        s.path(Urls.specialShopList, req -> {
            for (com.google.gson.JsonElement e : BackendServer.data("home").getAsJsonArray("specialShops")) {
                com.google.gson.JsonObject shop = e.getAsJsonObject().deepCopy();
                if (!shop.get("specialShopId").getAsString().equals(req.get("specialShopId"))) continue;
                List<com.google.gson.JsonElement> goods = new ArrayList<>();
                for (com.google.gson.JsonElement g : shop.getAsJsonArray("list")) goods.add(g);
                shop.add("list", new com.google.gson.Gson().toJsonTree(BackendServer.page(goods, req)));
                return BackendServer.ok(shop);
            }
            return BackendServer.ok(null);
        });

        // the open-city list: a catalogue
        s.service("/ilife/mobile/queryOpenCityList", req -> BackendServer.newInfo(BackendServer.data("home").get("openCities")));
        // a city's id by its name (a located name carries 市), from that list
        s.path("/csr-op/op/phase2/city", req -> {
            List<Map<String, String>> found = new ArrayList<>();
            for (com.google.gson.JsonElement p : BackendServer.data("home").getAsJsonObject("openCities").getAsJsonArray("list")) {
                for (com.google.gson.JsonElement c : p.getAsJsonObject().getAsJsonArray("areaList")) {
                    String name = c.getAsJsonObject().get("areaName").getAsString();
                    if (req.get("cityName", "").startsWith(name)) found.add(map("cityId", c.getAsJsonObject().get("areaId").getAsString(), "cityName", name));
                }
            }
            return BackendServer.ok(found);
        });
        s.service("saveFeedback", req -> {
            s.store("feedback").add(req.fields);
            return BackendServer.newInfo(null);
        });
        // legacy SMS: jsonStr {smsTempEnum, phoneNum}; same code rule as above
        s.service("SendSms", req -> {
            req.fields.put("phone", new com.google.gson.JsonParser().parse(req.get("jsonStr", "{}")).getAsJsonObject().get("phoneNum").getAsString());
            sendCode.handle(req);
            return BackendServer.newInfo(null);
        });
        // legacy passwords: the SMS check, then the login password / safe code of the token's user
        s.service("/ilife/mobile/verifySms", req -> {
            com.google.gson.JsonObject json = new com.google.gson.JsonParser().parse(req.get("jsonStr", "{}")).getAsJsonObject();
            req.fields.put("phone", json.get("phoneNum").getAsString());
            req.fields.put("message", json.get("message").getAsString());
            return codeOk(sms, req, "message") ? BackendServer.newInfo(null) : newFail("验证码错误");
        });
        BackendServer.Handler setPwd = req -> {
            Map<String, String> user = user(users, "token", req.get("token"));
            if (user == null) return newFail("请重新登录");
            req.fields.put("phone", user.get("phone"));
            if (!codeOk(sms, req, "smsCode")) return newFail("验证码错误");
            boolean safe = "getBackUserPwd".equals(req.service) || !"1".equals(req.get("pwdType"));
            user.put(safe ? "safePwd" : "password", safe ? req.get("password") : Md5Utils.encryptPassword(req.get("password")));
            return BackendServer.newInfo(null);
        };
        s.service("setUserPwd", setPwd);
        s.service("getBackUserPwd", setPwd);
        s.service("authenticationState", req -> {
            Map<String, String> user = user(users, "token", req.get("token"));
            Map<String, Object> data = new HashMap<>();
            data.put("authenticationState", user != null && user.get("realName") != null ? 1 : 0);
            data.put("realname", user == null ? null : user.get("realName"));
            Map<String, Object> datas = new HashMap<>();
            datas.put("data", data);
            return BackendServer.newInfo(datas);
        });
        // legacy third-party bindings of the token's account (thirdType WX, QQ or ZFB)
        final BackendServer.Store legacyBinds = s.store("legacyBinds");
        s.service("queryAccounSecureSetting", req -> {
            Map<String, String> out = new HashMap<>();
            for (Map<String, String> b : legacyBinds.find(req, "token")) out.put(b.get("thirdType").toLowerCase(), b.get("id"));
            return BackendServer.newInfo(out);
        });
        // legacy sign-in: by password (sent plain, compared as the MD5 kept), by a bound third-party account, binding one
        s.service("loginByPassword", req -> {
            Map<String, String> user = user(users, "phone", req.get("userPhone"));
            if (user == null || !Md5Utils.encryptPassword(req.get("password", "")).equals(user.get("password"))) return newFail("账号或密码错误");
            return legacyLogin(user);
        });
        s.service("thirdLogin", req -> {
            for (Map<String, String> b : legacyBinds.find(req, "openid", "thirdType")) return legacyLogin(user(users, "networkId", b.get("networkId")));
            return BackendServer.newInfo(new HashMap<>());
        });
        s.service("/ilife/mobile/o2oThirdBinding", req -> {
            req.fields.put("phone", req.get("userPhone"));
            if (!codeOk(sms, req, "SecurityCode")) return newFail("验证码错误");
            Map<String, String> user = member(users, req.get("phone"));
            Map<String, Object> reply = legacyLogin(user);
            legacyBinds.add(map("token", user.get("token"), "networkId", user.get("networkId"), "thirdType", req.get("thirdType"), "openid", req.get("openid")));
            return reply;
        });
        s.service("queryBuToken", req -> user(users, "token", req.get("token")) == null ? newFail("请重新登录")
                : ShopRoutes.data(map("walletToken", "w" + req.get("token"))));
        s.service("thirdRemove", req -> {
            legacyBinds.remove("id", req.get("id"));
            return BackendServer.newInfo(null);
        });
        s.service("/ilife/mobile/userCancelDeleteAccount", req -> {
            if (!codeOk(sms, req, "smsCode")) return newFail("验证码错误");
            Map<String, String> user = user(users, "phone", req.get("phone"));
            if (user != null) user.put("status", "0");
            return BackendServer.newInfo(null);
        });
    }

    private static Map<String, Object> login(BackendServer.Store devices, Map<String, String> user, BackendServer.Req req) {
        user.put("token", "t" + System.nanoTime());
        devices.remove("deviceId", req.get("deviceId"));
        devices.add(map("networkId", user.get("networkId"), "deviceId", req.get("deviceId", ""), "model", req.get("model", ""),
                "os", req.get("os", ""), "loginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        return BackendServer.ok(map("networkId", user.get("networkId"), "token", user.get("token"), "refreshToken", "r" + user.get("token"),
                "userPhone", user.get("phone"), "iuserId", user.get("networkId")));
    }

    /** The phone's user, signed up on its first sign-in (with its own invite code, and its phone masked as the app masks phones for a nickname, in IM too). */
    private static Map<String, String> member(BackendServer.Store users, String phone) {
        Map<String, String> user = user(users, "phone", phone);
        if (user != null) return user;
        String nickName = phone.substring(0, 3) + "****" + phone.substring(7);
        com.tencent.TIMFriendshipManager.getInstance().setNickName("n" + phone, nickName);
        return users.add(map("phone", phone, "networkId", "n" + phone, "havePUser", "0", "status", "0",
                "nickName", nickName, "importCode", Long.toString(Math.abs((long) phone.hashCode()), 36).toUpperCase()));
    }

    /** A legacy (NEW_HOST) sign-in: the user's token (kept, or a new one) and info; an account being cancelled says when. */
    private static Map<String, Object> legacyLogin(Map<String, String> user) {
        if ("1".equals(user.get("status"))) return newFail("delete " + user.get("phone") + " " + user.get("cancelTime"));
        user.putIfAbsent("token", "t" + System.nanoTime());
        Map<String, Object> datas = new HashMap<>();
        datas.put("token", user.get("token"));
        datas.put("userInfoInfo", map("userId", user.get("networkId"), "userPhone", user.get("phone"), "realname", user.get("realName"),
                "nickname", user.get("nickName")));
        return BackendServer.newInfo(datas);
    }

    static Map<String, Object> newFail(String message) {
        Map<String, Object> fail = BackendServer.newInfo(null);
        fail.put("code", 1);
        fail.put("message", message);
        return fail;
    }

    private static boolean codeOk(BackendServer.Store sms, BackendServer.Req req, String key) {
        for (Map<String, String> row : sms.find(req, "phone")) {
            if (req.get("phone") != null && row.get("code").equals(req.get(key))) return true;
        }
        return false;
    }

    static Map<String, String> user(BackendServer.Store users, String key, String value) {
        for (Map<String, String> u : users.all()) {
            if (value != null && value.equals(u.get(key))) return u;
        }
        return null;
    }

    private static String last4(String phone) {
        return phone == null ? "" : phone.substring(Math.max(0, phone.length() - 4));
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
