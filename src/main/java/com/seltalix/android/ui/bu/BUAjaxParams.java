/*
 * Builds request parameter sets and signed request bodies. An instance holds plain string
 * parameters and file streams in two concurrent maps; null keys or values are ignored, except in
 * the varargs constructor. The static getSignParams variants first add the common fields to the
 * caller's map, which changes that map. They then compute an MD5 signature over a sorted string
 * made from it. Two of them also send a DES-encrypted, URL-encoded JSON copy of the map under
 * "names". md5 is a standalone helper that returns lowercase hex.
 */
package com.seltalix.android.ui.bu;

import android.text.TextUtils;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.HttpRequset;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 网络请求的参数
 *
 */
public class BUAjaxParams {

    private static String ENCODING = "UTF-8";

       public static final String BU_PARTNERID = "YOUR_PARTNER_ID";

    private static String SIGNATURE_MD5 = "sign", SIGNATURE_DES = "names";
    private static String PUBLIC_KEY = "secret";
    private static String PUBLIC_VALUE = "YOUR_SECRET";
    private static String PARTNER_KEY = "partnerId";
    private static String PARTNER_VALUE = "YOUR_PARTNER_ID";

    private static String timestamp;

    /**
     * String parameters; toString and the signed variants read from here.
     */
    protected ConcurrentHashMap<String, String> urlParams;
    /**
     * File parts keyed by name, each wrapping an open stream with an optional file name and
     * content type.
     */
    protected ConcurrentHashMap<String, FileWrapper> fileParams;


    /**
     * Constructs a new empty {@code BUAjaxParams} instance.
     */
    public BUAjaxParams() {
        init();
    }

    /**
     * Constructs a new BUAjaxParams instance containing the key/value string params from the specified map.
     *
     * @param source the source key/value string map to add.
     */
    public BUAjaxParams(Map<String, String> source) {
        init();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Constructs a new BUAjaxParams instance and populate it with a single initial key/value string param.
     *
     * @param key   the key name for the intial param.
     * @param value the value string for the initial param.
     */
    public BUAjaxParams(final String key, final String value) {
        init();
        put(key, value);
    }

    /**
     * Constructs a new BUAjaxParams instance and populate it with multiple initial key/value string param.
     *
     * @param keysAndValues a sequence of keys and values. Objects are automatically converted to Strings
     *                      (including the value {@code null}).
     * @throws IllegalArgumentException if the number of arguments isn't even.
     */
    public BUAjaxParams(Object... keysAndValues) {
        init();
        int len = keysAndValues.length;
        // Arguments are read as key, value pairs, so an odd count such as ("a", 1, "b") is
        // rejected. String.valueOf turns a null into the text "null", so these pairs are never
        // dropped by put's null check.
        if (len % 2 != 0)
            throw new IllegalArgumentException("Supplied arguments must be even");
        for (int i = 0; i < len; i += 2) {
            String key = String.valueOf(keysAndValues[i]);
            String val = String.valueOf(keysAndValues[i + 1]);
            put(key, val);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        try {
            // Opens a stream on the file and uses its name. If the file is missing, the stack
            // trace is printed and no file part is added.
            put(key, new FileInputStream(file), file.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, InputStream fileInputStream) {
        put(key, fileInputStream, null);
    }

    public void put(String key, InputStream fileInputStream, String fileName) {
        put(key, fileInputStream, fileName, null);
    }

    public void put(String key, InputStream fileInputStream, String fileName, String contentType) {
        if (key != null && fileInputStream != null) {
            fileParams.put(key, new FileWrapper(fileInputStream, fileName, contentType));
        }
    }

    /**
     * Removes the key from both maps, so one call clears either a string or a file parameter.
     */
    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Entries are joined as key=value with "&", without URL-encoding. Map order is not
        // guaranteed, and file parts show only the text "FILE", e.g. "a=1&pic=FILE".
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");

            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }

        for (Map.Entry<String, FileWrapper> entry : fileParams.entrySet()) {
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

    /**
     * Each value goes through String.valueOf, so a null value is stored as "null" instead of being
     * skipped as in put.
     */
    private void addAllMap(Map<String, Object> signParams) {
        for (Map.Entry<String, Object> entry : signParams.entrySet()) {
            urlParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Adds the common fields to the caller's map before signing, so they become part of both the
     * signature and the encrypted payload.
     */
    private static void pubRequestValue(Map<String, Object> map) {
        map.put("terraceId", PARTNER_VALUE);
        map.put("signType", "MD5");
        map.put("device", "ANDROID");
        map.put("version", "v1.0");
        map.put(PUBLIC_KEY, PUBLIC_VALUE);
    }

    /**
     * This variant returns an AjaxParams: the signed map itself, with the key under PUBLIC_KEY
     * removed, plus the lowercase MD5 signature.
     */
    public static AjaxParams getSignParams(Map<String, Object> map) {
        pubRequestValue(map);
        JSONObject jsonObject = new JSONObject(map);
        String nameStr;

        if (!TextUtils.isEmpty(jsonObject.toString())) {
            String pass = "";
            try {
                // If building the sort string fails, pass stays empty, and the signature is then
                // the MD5 of an empty string.
                pass = HttpRequset.getSortStr2(map);
            } catch (Exception e1) {
                LogUtils.i("imageList.sort=", e1.toString());
                e1.printStackTrace();
            }
            AjaxParams ajaxParams = new AjaxParams();
            String sign = HttpRequset.getMD5Str(pass);
            String names;
            try {
                names = URLEncoder.encode(jsonObject.toString(), ENCODING);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                names = null;
            }
            try {
                nameStr = DESEncrypt.encryptDESwithBase64(names, Constant.DES_KEY);
            } catch (Exception e) {
                e.printStackTrace();
                nameStr = null;
            }
            // the secret is only used for signing and is not sent
            map.remove(PUBLIC_KEY);
            ajaxParams.addAllMap(map);
            ajaxParams.put(SIGNATURE_MD5, sign.toLowerCase());
            LogUtils.e("sign",sign.toLowerCase());
            KLog.w("===>>>","names:" + nameStr + ";sign:" + sign);

            return ajaxParams;
        }
        LogUtils.i("_http", "names:" + "无参数");
        return null;
    }



    public static String md5(String string) {
        // Empty or null input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII text.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive, and single-digit hex is
                // zero-padded. A byte 0x0A gives "a", padded to "0a", so the result is always 32
                // characters.
                String temp = Integer.toHexString(b & 0xff);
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

    /**
     * The map is sent only as the encrypted "names" value with its signature, not as separate
     * fields. Token and action are added only when action is non-empty.
     */
    public static BUAjaxParams getSignParams(Map<String,Object> map, String action) {
        pubRequestValue(map);
        JSONObject jsonObject = new JSONObject(map);
        String nameStr;

        if (!TextUtils.isEmpty(jsonObject.toString())) {
            String pass = "";
            try {
                // The signature input comes from the JSON text read back into a map, not from the
                // map object directly.
                pass = HttpRequset.getSortStr(HttpRequset.getMapForJson(jsonObject.toString()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            BUAjaxParams ajaxParams = new BUAjaxParams();
            String sign = HttpRequset.stringToMD5(pass);
            String names;
            try {
                names = URLEncoder.encode(jsonObject.toString(), ENCODING);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                names = null;
            }
            try {
                nameStr = DESEncrypt.encryptDESwithBase64(names, Constant.DES_KEY);
            } catch (Exception e) {
                e.printStackTrace();
                nameStr = null;
            }

            // If URL-encoding or encryption failed, nameStr is null and put skips it, so the
            // request carries only the signature.
            ajaxParams.put(SIGNATURE_DES, nameStr);
            ajaxParams.put(SIGNATURE_MD5, sign);

            if (!TextUtils.isEmpty(action)) {
                ajaxParams.put("token", SPDBService.getLoginToken(MyApplication.mContext));
                ajaxParams.put("action", action);
            }
            KLog.w("===>>>","names:" + nameStr + ";sign:" + sign + ";【" + action + "】");
            return ajaxParams;
        }
        LogUtils.i("_http", "names:" + "无参数");
        return null;
    }
    /**
     * Builds the same encrypted and signed body as the action variant, but always adds the login
     * token and attaches the file as a part named "pic" through put(String, File).
     */
    public static BUAjaxParams getSignParams(Map<String, Object> map, File imageList) {
        pubRequestValue(map);
        JSONObject jsonObject = new JSONObject(map);
        String nameStr;

        if (!TextUtils.isEmpty(jsonObject.toString())) {
            String pass = "";
            try {
                pass = HttpRequset.getSortStr(HttpRequset.getMapForJson(jsonObject.toString()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            BUAjaxParams ajaxParams = new BUAjaxParams();
            String sign = HttpRequset.stringToMD5(pass);
            String names;
            try {
                names = URLEncoder.encode(jsonObject.toString(), ENCODING);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                names = null;
            }
            try {
                nameStr = DESEncrypt.encryptDESwithBase64(names, Constant.DES_KEY);
            } catch (Exception e) {
                e.printStackTrace();
                nameStr = null;
            }

            ajaxParams.put(SIGNATURE_DES, nameStr);
            ajaxParams.put(SIGNATURE_MD5, sign);
            ajaxParams.put("token", SPDBService.getLoginToken(MyApplication.mContext));
            ajaxParams.put("pic", imageList);
            LogUtils.i("_http", "names:" + nameStr + ";" + "sign:" + sign + ";" + "【" + imageList + "】");
            return ajaxParams;
        }
        LogUtils.i("_http", "names:" + "无参数");
        return null;
    }


    /**
     * Holds a stream until the request body is written; the stream is kept as given, not opened or
     * closed here.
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
                // A part added without a name, such as through put(key, stream), is sent as
                // "nofilename".
                return "nofilename";
            }
        }
    }
}
