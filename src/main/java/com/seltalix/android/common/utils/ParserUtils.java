/*
 * Turns JSON response strings from the server into app model objects. Most parsers share one
 * shape: create the target object, parse the string, and, if a non-null "result" exists, store it
 * as text. A result of "1" means success and fills the payload fields; anything else fills
 * failureReason. A JSONException is printed and swallowed, so the caller always gets an object
 * back, filled only up to the step that failed. jsonToMap and jsonToList instead convert arbitrary
 * JSON into nested TreeMap and ArrayList values.
 */
package com.seltalix.android.common.utils;

import android.text.TextUtils;

import com.seltalix.android.entity.Account;
import com.seltalix.android.entity.DetailAccount;
import com.seltalix.android.entity.DetailAccountResult;
import com.seltalix.android.entity.NewVersion;
import com.seltalix.android.entity.ResponseData;
import com.seltalix.android.entity.UserAccountResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtils {

    /**
     * Every field is optional: isNull is true for both a missing key and a JSON null, so absent
     * fields keep NewVersion's defaults. A value that fails conversion stops the parse at that
     * point. For example, androidMinVersionCode "abc" makes getInt throw, so androidMaxVersionCode
     * is never read, though the fields read before it are kept.
     */
    public static NewVersion parserNewVersion(String json) {
        NewVersion version = new NewVersion();
        try{
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("androidVersion"))
                version.setVersionCode(jsonObject.getString("androidVersion"));
            if(!jsonObject.isNull("apkUrl"))
                version.setDownloadUrl(jsonObject.getString("apkUrl"));
            if(!jsonObject.isNull("anMustUpdate"))
                version.setAnMustUpdate(jsonObject.getString("anMustUpdate"));
            if(!jsonObject.isNull("updateInfo"))
                version.setUpdateInfo(jsonObject.getString("updateInfo"));
            if(!jsonObject.isNull("currentVersion"))
                version.currentVersion = jsonObject.getString("currentVersion");
            if(!jsonObject.isNull("canUpdateVersion"))
                version.canUpdateVersion = jsonObject.getString("canUpdateVersion");
            if(!jsonObject.isNull("versionDes"))
                version.versionDes = jsonObject.getString("versionDes");
            if(!jsonObject.isNull("noticArray")){

                // The notice array is not put on the returned object; it is stored raw as a string
                // through SPUtils.saveToApp. Parsing a version response therefore also writes to
                // app storage.
                SPUtils.saveToApp("noticArray", jsonObject.getString("noticArray"));
            }

            if (!jsonObject.isNull("androidMaxVersion")){
                String maxVersion=jsonObject.getString("androidMaxVersion");
                version.androidMaxVersion = maxVersion;
            }
            if (!jsonObject.isNull("androidMinVersionCode")){
                // org.json's getInt accepts numbers and numeric strings, and truncates a
                // fractional value such as 12.9 to 12.
                int minVersion = jsonObject.getInt("androidMinVersionCode");
                version.androidMinVersionCode = minVersion;
            }

            if (!jsonObject.isNull("androidMaxVersionCode")){
               int maxVersionCode=jsonObject.getInt("androidMaxVersionCode");
                version.androidMaxVersionCode = maxVersionCode;
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        return version;
    }


    /**
     * On success the userFriendsMD5 string becomes the value. The result is read with
     * get(...).toString(), so a numeric 1 and the string "1" both count as success. If a required
     * field is missing, getString throws, and the response keeps the result already set but no
     * value. For example, {"result":"1"} gives result "1" with the value unset.
     */
    public static ResponseData parserUserFansMD5(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.get("result").toString();
                response.setResult(result);
                if("1".equals(result)){
                    response.setVaule(jsonObject.getString("userFriendsMD5"));
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same shape as parserUserFansMD5, with canUseCash as the success value.
     */
    public static ResponseData parserCanUseCash(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.get("result").toString();
                response.setResult(result);
                if("1".equals(result)){
                    response.setVaule(jsonObject.getString("canUseCash"));
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 转换WOWO分值为财富
     */
    public static ResponseData parserPvTransfer(String json) {
        // The success value is also taken from canUseCash, so this parser and parserCanUseCash
        // give identical results for the same input.
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.get("result").toString();
                response.setResult(result);
                if("1".equals(result)){
                    response.setVaule(jsonObject.getString("canUseCash"));
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }
    /**
     * On success both rewardsCon and signCount go into the map, and signCount is also the value.
     * If either field is missing, getString throws before setVaule and setMap, so the response
     * carries the result but neither a value nor a map.
     */
    public static ResponseData parserUserSign(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.getString("result");
                response.setResult(result);
                if("1".equals(result)){
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("rewardsCon", jsonObject.getString("rewardsCon"));
                    map.put("signCount", jsonObject.getString("signCount"));
                    response.setVaule(jsonObject.getString("signCount"));
                    response.setMap(map);
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }
    /**
     * The success value is the messageId field.
     */
    public static ResponseData parserSendMemberMessage(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.get("result").toString();
                response.setResult(result);
                if("1".equals(result)){
                    response.setVaule(jsonObject.getString("messageId"));
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }
    /**
     * The success value is the sendStatus field.
     */
    public static ResponseData parserMemberMessageStatus(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.get("result").toString();
                response.setResult(result);
                if("1".equals(result)){
                    response.setVaule(jsonObject.getString("sendStatus"));
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }
    /**
     * canSendMsg is optional on success: a missing or null field leaves the value unset without an
     * exception. On failure, failureReason is still required.
     */
    public static ResponseData parserCanSendMsg(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.getString("result");
                response.setResult(result);
                if("1".equals(result)){
                    if(!jsonObject.isNull("canSendMsg"))
                        response.setVaule(jsonObject.getString("canSendMsg"));
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }
    /**
     * count is read with getInt and stored as decimal text, so 5 becomes "5". The inner catch
     * keeps a non-numeric count from reaching the outer handler, and the value is simply left
     * unset.
     */
    public static ResponseData parserNewReplyCount(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.getString("result");
                response.setResult(result);
                if("1".equals(result)){
                    if(!jsonObject.isNull("count")){
                        try {
                            response.setVaule("" + jsonObject.getInt("count"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }

    /**
     * On success regType becomes the value and ticket becomes the obj. Each is read in its own
     * guarded block, so a missing field does not affect the other.
     */
    public static ResponseData parserCheckOpenTyFund(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.getString("result");
                response.setResult(result);
                if("1".equals(result)){
                    if(!jsonObject.isNull("regType")){
                        try {
                            response.setVaule(jsonObject.getString("regType"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(!jsonObject.isNull("ticket")){
                        try {
                            response.setObj(jsonObject.getString("ticket"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else{
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Works like parserCheckOpenTyFund, with tipsContent as the value and tipsTitle as the obj.
     * The failure branch reads failureReason only when it is present, so a failed result with no
     * reason returns with only the result set and no exception.
     */
    public static ResponseData parserBuyTyFund(String json) {
        ResponseData response= new ResponseData();
        try {
            JSONObject jsonObject= new JSONObject(json);
            if(!jsonObject.isNull("result")){
                String result = jsonObject.getString("result");
                response.setResult(result);
                if("1".equals(result)){
                    if(!jsonObject.isNull("tipsContent")){
                        try {
                            response.setVaule(jsonObject.getString("tipsContent"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(!jsonObject.isNull("tipsTitle")){
                        try {
                            response.setObj(jsonObject.getString("tipsTitle"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else if(!jsonObject.isNull("failureReason")){
                    response.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException e) {
            // 服务器端返回的不是json格式
            e.printStackTrace();
        }
        return response;
    }



    /**
     * 支付明细
     *
     * @param detailJson
     * @param detailTypeEnum
     * @return
     */
    public static DetailAccountResult parserDetailAccount(String detailJson,
                                                          String detailTypeEnum) {
        // A "[]" detailAccount produces an empty list, while an empty string skips the list
        // entirely and leaves detailAccounts unset.
        DetailAccountResult result = new DetailAccountResult();
        try {
            JSONObject jsonObject = new JSONObject(detailJson);
            if (!jsonObject.isNull("result")) {
                String result1 = jsonObject.get("result").toString();
                result.setResult(result1);
                if ("1".equals(result1)) {
                    // get throws when detailAccount is missing, so a success result without it
                    // ends with the result set and no list.
                    String details = jsonObject.get("detailAccount").toString();
                    if (!TextUtils.isEmpty(details)) {
                        JSONArray array = new JSONArray(details);
                        List<DetailAccount> list = new ArrayList<DetailAccount>();
                        for (int i = 0; i < array.length(); i++) {
                            DetailAccount detailAccount = new DetailAccount();
                            // Every entry gets the caller's detailTypeEnum as its style; the JSON
                            // supplies no style.
                            detailAccount.setStyle(detailTypeEnum);
                            JSONObject jo = array.getJSONObject(i);
                            // userid is required. A missing userid throws out of the loop, so the
                            // whole list is dropped, not just that entry.
                            detailAccount.setUserId(jo.getString("userid"));
                            // The remaining fields are best effort: the first failure skips the
                            // fields after it, but the entry is still added. For example, an item
                            // without "type" keeps its money but has no type, creation date or
                            // typename.
                            try {
                                detailAccount.setMoney(jo.getDouble("money"));
                                detailAccount.setType(jo.getInt("type"));
                                detailAccount.setCreateDate(jo
                                        .getLong("createddate"));

                                // typename is optional and is set only when the key exists.
                                if(jo.has("typename")){
                                    detailAccount.typename = jo.getString("typename");
                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            list.add(detailAccount);
                        }
                        result.setDetailAccounts(list);
                    }
                } else if (!jsonObject.isNull("failureReason")) {
                    result.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException jsonex) {
            jsonex.printStackTrace();
        }
        return result;
    }

    // 将json字符串转成Map
    public static Map<String, Object> jsonToMap(String data) {
        // A TreeMap, so keys come out in sorted order, not in input order.
        Map<String, Object> map = new TreeMap<String, Object>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            // A parse failure is reported inside the map itself: it carries result "0" and a
            // failureReason holding the raw text, following the same result/failureReason
            // convention as the typed parsers.
            map.put("result", "0");
            map.put("failureReason", "服务器返回json格式错误!" + data);
            e.printStackTrace();
            return map;
        }
        Iterator<String> keyIter = jsonObject.keys();
        String key;
        Object value;
        while (keyIter.hasNext()) {
            key = keyIter.next();
            try {
                value = jsonObject.get(key);
            } catch (JSONException e) {
                // An error part-way through returns the entries already copied, plus result "0"
                // and the failure text.
                map.put("result", "0");
                map.put("failureReason", "服务器返回json解析错误!" + jsonObject.toString());
                e.printStackTrace();
                return map;
            }
            // Arrays become Lists and objects become nested maps, recursively, so
            // {"b":[1,{"c":2}],"a":3} turns into {a=3, b=[1, {c=2}]}. Scalars, including
            // JSONObject.NULL for a JSON null, are stored as org.json returns them.
            if (value instanceof JSONArray) {
                try {
                    value = jsonToList((JSONArray) value);
                } catch (JSONException e) {
                    map.put("result", "0");
                    map.put("failureReason", "服务器返回json解析错误!" + value.toString());
                    e.printStackTrace();
                    return map;
                }
                map.put(key, value);
            } else {
                if (value instanceof JSONObject) {
                    // Nested objects are serialised and reparsed through jsonToMap, so any failure
                    // inside them is reported in the nested map, not the outer one.
                    value = jsonToMap(value.toString());
                }
                map.put(key, value);
            }
        }
        return map;
    }


    /**
     * Mirrors jsonToMap for arrays and keeps element order. Instead of reporting errors inside the
     * result, it throws JSONException to the caller, and jsonToMap turns that into its result "0"
     * map.
     */
    private static List<Object> jsonToList(JSONArray jsonArray)
            throws JSONException {
        List<Object> lst = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONArray) {
                value = jsonToList((JSONArray) value);
                lst.add(value);
            } else {
                if (value instanceof JSONObject) {
                    value = ParserUtils.jsonToMap(value.toString());
                }
                lst.add(value);
            }
        }
        return lst;
    }

    /**
     * On success the nested account object is reparsed from its text, and all five of its fields
     * are required. A missing field throws, leaving the result set but no account attached.
     */
    public static UserAccountResult parserUserAccount(String json) {
        UserAccountResult result = new UserAccountResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("result")) {
                String result1 = jsonObject.get("result").toString();
                result.setResult(result1);
                if ("1".equals(result1)) {
                    Account account = new Account();
                    String obj = jsonObject.get("account").toString();
                    JSONObject jObj = new JSONObject(obj);
                    // userId uses get(...).toString(), so a numeric id is accepted and stored as
                    // text; the other fields go through getString.
                    account.setUserId(jObj.get("userId").toString());
                    account.setExperienceGold(jObj.getString("experienceGold"));
                    account.setCash(jObj.getString("cash"));
                    account.setWowoGold(jObj.getString("wowoGold"));
                    account.setPvgold(jObj.getString("pvgold"));
                    result.setAccount(account);
                } else if (!jsonObject.isNull("failureReason")) {
                    result.setFailureReason(jsonObject.getString("failureReason"));
                }
            }
        } catch (JSONException jsonex) {
            jsonex.printStackTrace();
        }
        return result;
    }
}
