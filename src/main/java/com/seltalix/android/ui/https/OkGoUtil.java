/*
 * Sends HTTP requests through OkGo with one shared set of headers, and also builds sorted
 * key=value strings and HMAC-SHA1 hex signatures. Each request method first calls getInfo, which
 * refills the static fields from stored preferences, the login helper and the application context.
 * It then copies those fields into headers, so every request carries the values stored at the
 * moment of the call. Requests are tagged with the passed Context and report to the given
 * Callback. getSortStr, HmacSHA1 and bytesToHexString stand apart from the request path: HmacSHA1
 * signs a string and uses bytesToHexString to render the digest.
 */
package com.seltalix.android.ui.https;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.socks.library.KLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * http请求工具类   参数放在header里面
 */

public class OkGoUtil {
    /**
     * These static fields are shared by every caller, are overwritten on each getInfo call, and
     * are read right after it when headers are built.
     */
    public static String individualType;//个人类型
    public static String token;//token
    public static String tokens;//token
    public static String networkId;//网点ID
    public static String scope;

    public static String name;//网点名称
    public static String merchantId;//用户ID
    public static String longitude;//经度
    public static String latitude;//纬度
    public static String deviceId;//设备ID
    public static String address;//地址

    /**
     * Each field falls back to a default when its source is empty: "0.0" for the coordinates,
     * "unknow" for address and device id, and an empty string for token, name, merchantId and
     * networkId.
     */
    public static void getInfo(){
        if (!TextUtils.isEmpty((String)SPUtils.getFromApp("lat",""))){
            latitude=(String)SPUtils.getFromApp("lat","");
        }else{
            latitude="0.0";
        }
        if (!TextUtils.isEmpty((String)SPUtils.getFromApp("lng",""))){
            longitude=(String)SPUtils.getFromApp("lng","");
        }else{
            longitude="0.0";
        }
        if (!TextUtils.isEmpty((String)SPUtils.getFromApp("address",""))){
            try {
                // The address is URL-encoded as UTF-8 so that non-ASCII text becomes percent
                // escapes that a header value can carry; a space becomes '+', so "a b" is sent as
                // "a+b".
                address= URLEncoder.encode((String)SPUtils.getFromApp("address",""),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                address="unknow";
                e.printStackTrace();
            }
        }else{
            address="unknow";
        }
        if (!TextUtils.isEmpty(LoginUtil.getIMEI(MyApplication.mContext))){
            deviceId=LoginUtil.getIMEI(MyApplication.mContext);
        }else{
            deviceId="unknow";
        }
        if (TextUtils.isEmpty(SPDBService.getLoginToken())){
            token="";
        }else{
            token= SPDBService.getLoginToken();
        }
        // When no prescription token is stored, the login token is reused, so the authToken and
        // token headers then carry the same value.
        if (TextUtils.isEmpty(SPDBService.getPrescriptionToken())){
            tokens=SPDBService.getLoginToken();
        }else{
            tokens=SPDBService.getPrescriptionToken();
        }
        // The name stays empty when no stored network info exists.
        if (SPDBService.getFindnetInfo()==null){
            name="";
        }else{
            name=SPDBService.getFindnetInfo().name;
        }
        if (TextUtils.isEmpty(SPDBService.getUserId(MyApplication.mContext))){
            merchantId="";
        }else{
            merchantId=SPDBService.getUserId(MyApplication.mContext);
        }
        if (TextUtils.isEmpty(SPDBService.getNotId(MyApplication.mContext))){
            networkId="";
        }else{
            networkId=SPDBService.getNotId(MyApplication.mContext);
        }

        // Only null triggers the "100" default; an empty stored role id passes through as an empty
        // header.
        if (SPDBService.getRoleIdype()==null){
            individualType="100";
        }else{
            individualType=SPDBService.getRoleIdype();
        }

    }

    /**
     * 封装表单post请求
     */
    public static void okGoPost(String url, Context context, HashMap<String,String> postParam, boolean isCookie,
                                boolean isSaveCookie, Callback callback) {
        // getInfo must run before the headers are built; otherwise they would carry values from an
        // earlier call, or nulls on first use.
        getInfo();

        // The map entries are sent as form fields, with the shared headers attached.
        PostRequest postRequest = OkGo.<String>post(url)

                .headers("applicationId", "130")

                .headers("registerChannel", "2")
                .headers("networkId", networkId)
                .headers("token", token)
                .headers("authToken", tokens)
                .headers("staffRoleId", "19")
                .headers("scope", "19")
                .headers("individualType", individualType)
                .headers("version", "20191019")
                .headers("appId", "YOUR_WECHAT_APP_ID")
                .headers("latitude", latitude+"")
                .headers("longitude", longitude+"")
                .headers("address",address)
                .headers("deviceId", deviceId)
                .tag(context)
                .params(postParam);

        postRequest.execute( callback);

    }

    /**
     * json请求获取
     */
    public static void okGoPostJson(String url, Context context, HashMap<String,String> postParam, boolean isCookie,
                                    boolean isSaveCookie, Callback callback) {
        getInfo();
        // The whole map becomes a single JSON object, which is logged and then sent as the request
        // body instead of as form fields.
        JSONObject jsonObject = new JSONObject(postParam);
        Log.d("okgo", "postParamJson " + jsonObject);

        PostRequest postRequest = OkGo.<String>post(url)
                .headers("applicationId", "130")
                .headers("registerChannel", "2")
                .headers("networkId", networkId)

                .headers("token", token)
                .headers("authToken", tokens)
                .headers("staffRoleId", "19")

                .headers("scope", "19")

                .headers("individualType", individualType)
                .headers("version", "20191019")
                .headers("appId", "YOUR_WECHAT_APP_ID")
                .headers("latitude", latitude+"")
                .headers("longitude", longitude+"")
                .headers("address",address)
                .headers("deviceId", deviceId)
                .tag(context)
                .upJson(jsonObject.toString());

        postRequest.execute( callback);
    }

    /**
     * get请求数据，参数拼接在url后面
     */
    public static void okGoGet(String url, Context context, HashMap<String,String> postParam, boolean isCookie,
                               boolean isSaveCookie, Callback callback) {
        getInfo();
        String urls = url;
        // An empty map leaves the url untouched. Otherwise each entry is appended as key=value& in
        // HashMap iteration order, and values are appended as they are. For example, {a=1} on "/x"
        // builds "/x?a=1&", and the trailing '&' is then cut to give "/x?a=1". A null value is
        // appended as "key=null".
        if (postParam.size() != 0) {
            urls = url + "?";
            List<String> keys = new ArrayList<String>(postParam.keySet());
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = postParam.get(key);
                String str = urls + key + "=";
                urls = str + value + "&";
            }
            // Removes the '&' left after the last pair.
            urls = urls.substring(0, urls.length() - 1);
        }
        KLog.d("-------get请求街地址=" + urls);


        // Each headers call is cast back to GetRequest so the chain keeps the concrete type; the
        // headers are the same as in the other methods.
        GetRequest getRequest = (GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.<String>get(urls).headers("applicationId", "130"))
                .headers("registerChannel", "2"))
                .headers("networkId", networkId))
                .headers("token", token))
                .headers("authToken", tokens))

                .headers("staffRoleId", "19"))

                .headers("scope", "19"))

                .headers("individualType", individualType))
                .headers("version", "20191019"))
                .headers("appId", "YOUR_WECHAT_APP_ID"))
                .headers("latitude", latitude+""))
                .headers("longitude", longitude+""))
                .headers("address",address))
                .headers("deviceId", deviceId))

                .tag(context));
        getRequest.execute( callback);
    }


    /**
     * 将参数拼装成json并打印，不发送请求
     */
    public static void okGoGetJson(String url, Context context, HashMap<String,String> postParam, boolean isCookie,
                                   boolean isSaveCookie, Callback callback) {
        // Only builds and prints the JSON of the map; no request is made and the callback is not
        // invoked.
        getInfo();
        JSONObject jsonObject = new JSONObject(postParam);
        System.out.println("okgo瓶装的json是:" + jsonObject.toString());
    }


    /**
     * delete删除数据
     */
    public static void okGoDelete(String url, Context context, HashMap<String,String> postParam, boolean isCookie,
                                  boolean isSaveCookie, Callback callback) {
        getInfo();
        // Same headers as the other methods, plus an explicit Content-Type of application/json,
        // with the map attached as params.
        DeleteRequest deleteRequest = OkGo.<String>delete(url)

                .headers("applicationId", "130")
                .headers("registerChannel", "2")
                .headers("networkId", networkId)
                .headers("token", token)
                .headers("authToken", tokens)
                .headers("staffRoleId", "19")
                .headers("scope", "19")

                .headers("Content-Type", "application/json")
                .headers("individualType", individualType)
                .headers("version", "20191019")
                .headers("appId", "YOUR_WECHAT_APP_ID")
                .headers("latitude", latitude+"")
                .headers("longitude", longitude+"")
                .headers("address",address)
                .headers("deviceId", deviceId)
                .tag(context)
                .params(postParam);
        deleteRequest.execute( callback);
    }

    /**
     * 封装表单put请求
     */
    public static void okGoPut(String url, Context context, HashMap<String,String> postParam, boolean isCookie,
                               boolean isSaveCookie, Callback callback) {
        getInfo();
        // The tag is set before the headers here; the order of these builder calls does not change
        // the request.
        PutRequest putRequest = OkGo.<String>put(url)
                .tag(context)
                .headers("applicationId", "130")
                .headers("registerChannel", "2")
                .headers("networkId", networkId)

                .headers("token", token)
                .headers("authToken", tokens)
                .headers("staffRoleId", "19")

                .headers("scope", "19")

                .headers("individualType", individualType)
                .headers("version", "20191019")
                .headers("appId", "YOUR_WECHAT_APP_ID")
                .headers("latitude", latitude+"")
                .headers("longitude", longitude+"")
                .headers("address",address)
                .headers("deviceId", deviceId)
                .params(postParam);

        putRequest.execute(callback);
    }

    /**
     * #put请求Json
     */
    public static void okGoPutJson(String url, Context context, HashMap<String,String> postParam, boolean isCookie,
                                   boolean isSaveCookie, Callback callback) {
        getInfo();
        // The same map is passed both as params and as the JSON body string.
        JSONObject jsonObject = new JSONObject(postParam);
        PutRequest putRequest = OkGo.<String>put(url)
                .tag(context)

                .headers("applicationId", "130")
                .headers("registerChannel", "2")

                .headers("networkId", networkId)

                .headers("token", token)
                .headers("authToken", tokens)
                .headers("staffRoleId", "19")
                .headers("scope", "19")

                .headers("individualType", individualType)
                .headers("version", "20191019")
                .headers("appId", "YOUR_WECHAT_APP_ID")
                .headers("latitude", latitude + "")
                .headers("longitude", longitude + "")
                .headers("address", address)
                .headers("deviceId", deviceId)
                .params(postParam)
                .upJson(jsonObject.toString());

        putRequest.execute(callback);
    }

    /**
     * 上传文件(文件名,内容)
     */
    public static void uploadFiles(String url, Context context, HashMap<String,String> postParam, List<File> files, Callback callback) {
        // Does not call getInfo and adds none of the shared headers; all files go under the single
        // field name "files" next to the map's form fields.
        PostRequest postRequest = OkGo.<String>post(url)
                .tag(context)
                .params(postParam)
                .addFileParams("files", files);

        postRequest.execute(callback);
    }

    //文件上传，暂未实现
    public static void uploadFile(String url, Context context, HashMap<String,String> postParam, List<File> files, Callback callback) {


    }

    /**
     * 按照获取参数名的ASCII码从小到大排序来实现，升序，然后把参数按照key1=value1&key2=value2...的格式排列好
     */
    public static String getSortStr(Map<String, String> map) throws Exception {

        //使用Set集合
        Set<String> set = map.keySet();
        //首先要获得key的集合，并放到List里面进行排序
        List<String> list = new ArrayList<String>(set);
        //默认升序
        Collections.sort(list);
        //排序后使用StringBuffer的append()方法加key=value的形式添加到空字符串中
        List<String> resultList = new ArrayList<String>();
        // Keys are sorted in natural String order, which compares UTF-16 code units, so uppercase
        // keys come before lowercase ones. For example, {b=2, a=1, B=3} gives "B=3&a=1&b=2", and
        // an empty map gives "". A null value makes value.toString() throw, which leaves through
        // the declared Exception.
        StringBuffer sb = new StringBuffer();
        for (String key : list) {
            Object value = map.get(key);

            //拼接时，第一个不加”&“，除第一个外都加”&“
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            sb.append(value.toString());

        }
        System.out.println("排序后的传参是:" + sb.toString());
        return sb.toString();
    }

    //HmacSHA1签名算法
    public static String HmacSHA1(String encryptText) {
        try {
            // The same fixed key is used for every signature.
            String encryptKey = "YOUR_HMAC_KEY";
            // 指定算法为HmacSHA1
            SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes("utf-8"),
                    "HmacSHA1");
            // 获取Mac对象
            Mac mac = Mac.getInstance("HmacSHA1");
            // 关联秘钥
            mac.init(key);
            // Encoding both the key and the text as UTF-8 keeps the signature independent of the
            // platform's default charset.
            byte[] text = encryptText.getBytes("utf-8");
            // 计算HMAC
            byte[] cipherBytes = mac.doFinal(text);
            // The 20-byte SHA-1 digest becomes 40 uppercase hex characters; on any exception the
            // stack trace is printed and an empty string is returned.
            String str = bytesToHexString(cipherBytes);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each byte is masked with 0xFF so negative bytes print as two hex digits rather than a
     * sign-extended int, and single digits get a leading zero. For example, byte -1 becomes "FF"
     * and byte 10 becomes "a", padded to "0A". The buffer grows past its initial capacity of one
     * character per byte.
     */
    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }
}
