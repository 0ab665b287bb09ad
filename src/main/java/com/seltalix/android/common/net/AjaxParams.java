/*
 * Collects request parameters as string pairs plus upload streams, and builds signed parameter
 * sets for the HTTP layer. In plain use, the constructors and put fill two maps, then
 * getParamString or getParamsList turn the string pairs into a UTF-8 form-encoded query. Stream
 * entries stay in a separate map and show up only as FILE in toString. The static getSignParams
 * variants take a caller's map and may first add shared device and order fields through
 * pubRequestValue. They then serialize the map to JSON, hash a sorted string with HttpRequset
 * helpers, DES-encrypt the URL-encoded JSON, and return a new AjaxParams that carries the chosen
 * signature fields.
 */
package com.seltalix.android.common.net;

import android.text.TextUtils;
import android.util.Log;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.DESEncrypt;
import com.seltalix.android.common.utils.LogUtils;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * 方便的参数类封装。
 */
public class AjaxParams {
    //公钥
    private static String PUBLIC_KEY = "publickey";
    /**
     * Sent under PUBLIC_KEY by pubRequestValue, and only when productFlag is false.
     */
    private static String PUBLIC_VALUE = "YOUR_PUBLIC_KEY";
    //合作方ID
    private static String PARTNER_KEY = "partnerId";
    /**
     * Sent under PARTNER_KEY under the same productFlag condition as PUBLIC_VALUE.
     */
    private static String PARTNER_VALUE = "YOUR_PARTNER_ID";
    /**
     * This field is static, so all instances and threads share it; pubRequestValue overwrites it
     * on every call before copying it into the map as orderNo.
     */
    private static String timestamp;
    private static String SIGNATURE_MD5 = "sign";
    private static String SIGNATURE_DES = "names";
    /**
     * Holds the string parameters that getParamsList and getParamString send; ConcurrentHashMap
     * rejects null keys and values, which is why put filters them.
     */
    protected   ConcurrentHashMap<String, String> urlParams;
    /**
     * Stream parameters are kept apart from urlParams, so they never enter the encoded query or
     * the PHP signature.
     */
    protected ConcurrentHashMap<String, FileWrapper> fileParams;

    //编码
    private static String ENCODING = "UTF-8";

    public AjaxParams() {
        // Every constructor calls init before put, because both maps start out null.
        init();
    }

    public AjaxParams(Map<String, String> source) {
        init();

        // put silently drops entries whose key or value is null, so the result can hold fewer
        // pairs than source.
        for (Map.Entry<String, String> entry : source.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public AjaxParams(String key, String value) {
        init();
        put(key, value);
    }

    public AjaxParams(Object... keysAndValues) {
        init();
        int len = keysAndValues.length;
        // Arguments are read as key, value, key, value, so an odd count would leave a key without
        // a value.
        if (len % 2 != 0)
            throw new IllegalArgumentException("Supplied arguments must be even");

        for (int i = 0; i < len; i += 2) {
            // String.valueOf turns null into the text "null", so nothing is dropped here; for
            // example, ("page", 1, "size", 20) gives page="1" and size="20".
            String key = String.valueOf(keysAndValues[i]);
            String val = String.valueOf(keysAndValues[i + 1]);
            put(key, val);
        }
    }

    /**
     * 添加参数
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        // A null key or value makes the call do nothing rather than fail, and an existing key is
        // replaced.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * 添加文件参数
     *
     * @param key
     * @param file
     */

    public void put(String key, File file) {

        // The stream is opened here, when the file is added. A missing file only prints the
        // exception and leaves the key unset, while a null file throws NullPointerException to the
        // caller.
        try {
            put(key, new FileInputStream(file), file.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void put(String key, InputStream stream) {

        // The name stays null, so FileWrapper.getFileName reports "nofilename" for this entry.
        put(key, stream, null);
    }

    public void put(String key, InputStream stream, String name) {
        put(key, stream, name, null);
    }

    public void put(String key, InputStream stream, String name, String contentType) {
        if (key != null && stream != null) {
            fileParams.put(key, new FileWrapper(stream, name, contentType));
        }
    }

    /**
     * 移除指定参数
     *
     * @param key
     */
    public void remove(String key) {
        // One key can sit in both maps at once, so both are cleared.
        urlParams.remove(key);
        fileParams.remove(key);
    }

    @Override
    public String toString() {
        // Values are joined raw, not URL-encoded, in hash-map iteration order; for example, a=1
        // plus a file under pic gives something like a=1&pic=FILE.
        StringBuilder result = new StringBuilder();
        for (ConcurrentHashMap.Entry<String, String> entry : urlParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");

            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }

        for (ConcurrentHashMap.Entry<String, FileWrapper> entry : fileParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");

            result.append(entry.getKey());
            result.append("=");
            result.append("FILE");
        }

        return result.toString();
    }

    private void init() {
        urlParams = new ConcurrentHashMap<String, String>();
        fileParams = new ConcurrentHashMap<String, FileWrapper>();
    }

    //遍历相加
    public void addAllMap(Map<String, Object> map) {
        // Unlike put, this skips null filtering: a null value becomes "null", and a null key makes
        // ConcurrentHashMap throw NullPointerException.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            urlParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    private static void pubRequestValue(Map<String, Object> map, boolean productFlag) {
        // With productFlag set, the caller's map is left unchanged and none of the shared fields
        // are sent.
        if (productFlag) {
            return;
        }
        // These fields go straight into the caller's map, so they also end up in the JSON, the
        // sorted string and the returned params.
        map.put("buildVersion", StrConstants.appVersion);
        map.put("device", StrConstants.deviceModel);
        map.put("system", "android");
        map.put("systemVersion", StrConstants.versionRelease);
        map.put("deviceId", StrConstants.deviceId);
        map.put("appName", "ohmyjvv_logintoken2");
        // Without stored user info, orderNo is the current millis followed by a number from 100000
        // to 199999; for example, millis 123 and nextInt 2345 give "123102345". With user info,
        // the stored phone takes the place of the random part.
        if (SPDBService.getNewUserInfo() == null) {
            Random random = new Random();
            int minNumber = 100000;
            timestamp = System.currentTimeMillis() + "" + (random.nextInt(100000) + minNumber);
        } else {
            timestamp = System.currentTimeMillis() + SPDBService.getNewUserInfo().getUserInfoInfo().getUserPhone();
        }
        map.put("orderNo", timestamp);

        map.put(PARTNER_KEY, PARTNER_VALUE);
        map.put(PUBLIC_KEY, PUBLIC_VALUE);


    }

    //加密
    public static AjaxParams getSignParams(Map<String, Object> map, boolean productFlag) {
        JSONObject jsonObject = null;
        String obj = null;
        // This must run before the JSON is built so that the added fields are signed and encrypted
        // too.
        pubRequestValue(map, productFlag);
        jsonObject = new JSONObject(map);    //将HashMap转化为json
        if (TextUtils.isEmpty(jsonObject.toString())) {
            LogUtils.i("_http", SIGNATURE_DES + ":无参数;【" + jsonObject + "】");
            return null;
        }
        String imageList = "";
        try {
            // getSortStr reads the map directly, not a JSON round-trip; if it throws, imageList
            // stays "" and the empty string is hashed.
            imageList = HttpRequset.getSortStr(map);
            LogUtils.i("imageList.sort==", imageList);
        } catch (Exception e) {
            LogUtils.i("imageList.sort=", e.toString());

            e.printStackTrace();
        }

        AjaxParams productParam = new AjaxParams();
        String md5Str = HttpRequset.getMD5Str(imageList);  //MD5参数的属性值，并按属性排序
        String encodeStr = null;
        // If encoding fails, encodeStr stays null and is still passed to DESEncrypt; a failure
        // there leaves obj null, and put then drops the names entry.
        try {
            encodeStr = URLEncoder.encode(jsonObject.toString(), ENCODING);  //将参数url编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            obj = DESEncrypt.encryptDESwithBase64(encodeStr, Constant.DES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every map entry is also sent in plain form; what gets added next depends on productFlag.
        productParam.addAllMap(map);
        // With productFlag, the request also carries the stored old token, the encrypted payload
        // and a stringToMD5 hash. Without it, only a getMD5Str hash is added and no encrypted
        // payload is sent.
        if (productFlag) {
            productParam.put("token", SPDBService.getOldToken());
            String md5String = HttpRequset.stringToMD5(imageList);  //MD5参数的属性值，并按属性排序
            productParam.put(SIGNATURE_DES, obj);
            productParam.put(SIGNATURE_MD5, md5String);
        } else {
            productParam.put(SIGNATURE_MD5, md5Str);
        }

        KLog.w("===>>>", SIGNATURE_DES + ":" + obj + ";" + SIGNATURE_MD5 + ":" + md5Str + ";【" + jsonObject + "】【" + imageList + "】");
        return productParam;
    }

    public static String md5(String url) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            // getBytes uses the platform default charset, while HmacSHA1 fixes UTF-8.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(
                    url.getBytes());
            String result = "";
            for (byte b : bytes) {
                /* 10进制转16进制 */
                String temp = Integer.toHexString(b & 0xff);
                // Single-digit values are padded so that each byte becomes two lowercase hex
                // characters; for example, byte 0x0a gives "a", padded to "0a", for a 32-character
                // result.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static AjaxParams getSignParams(Map<String, Object> map, String token) {
        JSONObject jsonObject = null;
        String obj = null;
        String imageList = "";
        // No shared fields are added here and the map itself is not copied into the result, so the
        // request carries only the encrypted payload, sign and the optional token fields.
        jsonObject = new JSONObject(map);    //将HashMap转化为json
        if (TextUtils.isEmpty(jsonObject.toString())) {
            LogUtils.i("_http", "names:无参数;【" + jsonObject + "】");
            return null;
        }

        try {
            // The map goes to JSON and back through getMapForJson before sorting, so the sorted
            // string reflects the serialized values.
            imageList = HttpRequset.getSortStr(HttpRequset.getMapForJson(jsonObject.toString()));
        } catch (Exception e) {

            e.printStackTrace();
        }

        AjaxParams productParam = new AjaxParams();
        String md5String = HttpRequset.stringToMD5(imageList);  //MD5参数的属性值，并按属性排序
        String encodeStr = null;
        try {
            encodeStr = URLEncoder.encode(jsonObject.toString(), ENCODING);  //将参数url编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            obj = DESEncrypt.encryptDESwithBase64(encodeStr, Constant.DES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        productParam.put("names", obj);
        productParam.put("sign", md5String);
        // The argument is sent as action, and the token parameter is read from stored login data;
        // both are skipped when the argument is null or empty.
        if (!TextUtils.isEmpty(token)) {
            productParam.put("token", SPDBService.getLoginToken(MyApplication.mContext));
            productParam.put("action", token);
        }
        KLog.w("===>>>", "names:" + obj + ";sign:" + md5String + ";【" + jsonObject + "】【" + imageList + "】【" + token + "】");
        return productParam;
    }

    public static AjaxParams getSignParams(Map<String, Object> map, String token, boolean productFlag) {
        JSONObject jsonObject = null;
        String obj = null;
        String imageList = "";
        // Same flow as the two-argument token variant, except that pubRequestValue may first add
        // the shared fields to the caller's map.
        pubRequestValue(map, productFlag);
        jsonObject = new JSONObject(map);    //将HashMap转化为json
        if (TextUtils.isEmpty(jsonObject.toString())) {
            LogUtils.i("_http", SIGNATURE_DES + ":无参数;【" + jsonObject + "】");
            return null;
        }

        try {
            imageList = HttpRequset.getSortStr(HttpRequset.getMapForJson(jsonObject.toString()));
        } catch (Exception e) {

            e.printStackTrace();
        }

        AjaxParams productParam = new AjaxParams();
        String md5String = HttpRequset.stringToMD5(imageList);  //MD5参数的属性值，并按属性排序
        String encodeStr = null;
        try {
            encodeStr = URLEncoder.encode(jsonObject.toString(), ENCODING);  //将参数url编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            obj = DESEncrypt.encryptDESwithBase64(encodeStr, Constant.DES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        productParam.put(SIGNATURE_DES, obj);
        productParam.put(SIGNATURE_MD5, md5String);
        if (!TextUtils.isEmpty(token)) {
            productParam.put("token", SPDBService.getLoginToken(MyApplication.mContext));
            productParam.put("action", token);
        }
        KLog.w("===>>>", SIGNATURE_DES + ":" + obj + ";" + SIGNATURE_MD5 + ":" + md5String + ";【" + jsonObject + "】【" + imageList + "】【" + token + "】");
        return productParam;
    }

    public static AjaxParams getSignParams(Map<String, Object> map, File file, boolean productFlag) {
        JSONObject jsonObject = null;
        String obj = null;
        String imageList = "";
        pubRequestValue(map, productFlag);
        jsonObject = new JSONObject(map);    //将HashMap转化为json
        if (TextUtils.isEmpty(jsonObject.toString())) {
            LogUtils.i("_http", SIGNATURE_DES + ":无参数;【" + jsonObject + "】");
            return null;
        }

        try {
            imageList = HttpRequset.getSortStr(HttpRequset.getMapForJson(jsonObject.toString()));
        } catch (Exception e) {

            e.printStackTrace();
        }

        AjaxParams productParam = new AjaxParams();
        String md5String = HttpRequset.stringToMD5(imageList);  //MD5参数的属性值，并按属性排序
        String encodeStr = null;
        try {
            encodeStr = URLEncoder.encode(jsonObject.toString(), ENCODING);  //将参数url编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            obj = DESEncrypt.encryptDESwithBase64(encodeStr, Constant.DES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        productParam.put(SIGNATURE_DES, obj);
        productParam.put(SIGNATURE_MD5, md5String);
        // The stored login token is always attached here, with no empty check.
        productParam.put("token", SPDBService.getLoginToken(MyApplication.mContext));
        // This goes through put(String, File), so a missing file leaves pic out of the request.
        productParam.put("pic", file);
        LogUtils.i("_http", "names:" + obj + ";sign:" + md5String + ";【" + jsonObject + "】【" + imageList + "】【" + file + "】");
        return productParam;
    }

    public static String getPHPSignParams(AjaxParams phpParams) {

        String obj = "";
        // Only urlParams count, so file entries never affect this signature; with no string params
        // the method returns null.
        List list = phpParams.getParamsList();   //获取参数
        if (list.size() == 0) {
            return null;
        }

        try {
            List mTreeSetList = phpParams.getParamsList();   //获取参数
            List<String> mArrayList = new ArrayList<String>();

            for (int i = 0; i < mTreeSetList.size(); i++) {
                // Each pair becomes its name directly followed by its value, with no separator;
                // for example, b=2 and a=1 give "b2" and "a1", which sort and join to "a1b2".
                String nameValue = ((BasicNameValuePair) mTreeSetList.get(i)).getName() + ((BasicNameValuePair) mTreeSetList.get(i)).getValue();
                mArrayList.add(nameValue);
            }
            Collections.sort(mArrayList);
            StringBuffer stringBuffer = new StringBuffer();
            for (String string : mArrayList) {
                stringBuffer.append(string);
            }

            String string = "YOUR_SIGN_SALT";

            // 日志中只输出未加盐的部分
            String unsalted = stringBuffer.toString();
            // The salt is appended after sorting, so it always ends the hashed string.
            stringBuffer.append(string);
            obj = stringBuffer.toString();
            LogUtils.i("imageList.sort==1 ", unsalted);
        } catch (Exception e) {
            LogUtils.i("imageList.sort=error", e.toString());

            e.printStackTrace();
        }

        String md5Str = HttpRequset.getMD5Str(obj);
        Log.d("+++++++md5", md5Str);
        return md5Str;
    }

    public static AjaxParams getPHPSignParams(Map<String, Object> map) {
        JSONObject jsonObject = null;
        String obj = null;
        String imageList = "";
        jsonObject = new JSONObject(map);    //将HashMap转化为json
        if (TextUtils.isEmpty(jsonObject.toString())) {
            LogUtils.i("_http", SIGNATURE_DES + ":无参数;【" + jsonObject + "】");
            return null;
        }

        try {
            // Unlike the signed variants, sorting here uses getNewPHPSortStr on the raw map; a
            // failure leaves imageList as "".
            imageList = HttpRequset.getNewPHPSortStr(map);
            LogUtils.i("imageList.sort==", imageList);
        } catch (Exception e) {
            LogUtils.i("imageList.sort=", e.toString());

            e.printStackTrace();
        }

        AjaxParams productParam = new AjaxParams();
        String md5Str = HttpRequset.getMD5Str(imageList);  //MD5参数的属性值，并按属性排序
        Log.d("+++++++md5", md5Str);
        String encodeStr = null;
        try {
            encodeStr = URLEncoder.encode(jsonObject.toString(), ENCODING);  //将参数url编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            obj = DESEncrypt.encryptDESwithBase64(encodeStr, Constant.DES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result carries the map entries as strings plus sign; no names entry is put.
        productParam.addAllMap(map);
        productParam.put(SIGNATURE_MD5, md5Str);

        LogUtils.i("===>>>", SIGNATURE_DES + ":" + obj + ";" + SIGNATURE_MD5 + ":" + md5Str + ";【" + jsonObject + "】【" + imageList + "】");
        return productParam;
    }

    // 获取所有提交的参数
    protected List<BasicNameValuePair> getParamsList() {
        // A new list is built on each call, in hash-map iteration order, so callers that need a
        // stable order must sort it, as getPHPSignParams does.
        List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
        for (ConcurrentHashMap.Entry<String, String> entry : urlParams.entrySet()) {
            lparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return lparams;
    }

    // 拼装URL参数串
    public String getParamString() {
        // Keys and values are form-encoded as UTF-8, for example q="a b" becomes q=a+b, and file
        // entries are left out.
        return URLEncodedUtils.format(getParamsList(), ENCODING);
    }

    /**
     * Holds one upload stream with an optional name and content type; getFileName falls back to a
     * fixed name when none was given.
     */
    private static class FileWrapper {
        public InputStream inputStream;
        public String fileName;
        public String contentType;

        public FileWrapper(InputStream inputStream, String fileName, String contentType) {
            this.inputStream = inputStream;
            this.fileName = fileName;
            this.contentType = contentType;
        }

        public String getFileName() {
            if (fileName != null) {
                return fileName;
            } else {
                return "nofilename";
            }
        }
    }

    /**
     * The key for HmacSHA1, read as UTF-8 bytes.
     */
    private static final String token_key = "YOUR_HMAC_KEY";

    public static String HmacSHA1(String value) {
        String HMAC_SHA1_ALGORITHM = "HmacSHA1";
        try {
            SecretKeySpec signingKey = null; // 生成秘密密钥
            // Any failure, a null value included, is caught below and yields "" instead of a
            // signature.
            signingKey = new SecretKeySpec(token_key.getBytes("utf-8"),
                    HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);// 从一个 Mac 对象.
            // 用密钥初始化 Mac 对象。
            mac.init(signingKey);
            // HMAC-SHA1 output is 20 bytes, so the result is 40 uppercase hex characters.
            return bytesToHexString(mac.doFinal(value.getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public final static String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length);
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes into 00 to FF; for example, byte -1 gives
            // "ff", appended as "FF", and 0x0A becomes "0A" after padding. The buffer capacity is
            // only a starting size.
            temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() < 2)
                sb.append(0);
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }
}
