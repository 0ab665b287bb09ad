/*
 * Builds signed, encrypted request parameters from a JSON string and sends them through FinalHttp
 * with an AsyncHttpResponseHandler. signAndEncry is the core step. It parses the JSON into a map,
 * concatenates the values in key order and hashes that with a key via stringToMD5. It then puts
 * the DES-encrypted, URL-encoded JSON as "names" next to the "sign" hash. The token variants add a
 * "token" field after signing, and the remaining helpers offer other sorted-string and MD5 formats
 * plus a file body that reports upload progress.
 */
package com.seltalix.android.common.net;

import android.text.TextUtils;
import android.util.Log;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.DESEncrypt;
import com.seltalix.android.common.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpRequset {
	public static void post(String url, String nameValues, AsyncHttpResponseHandler responseHandler) throws Exception {
		AjaxParams ajaxParams = signAndEncry(nameValues);
		FinalHttp.getInstance().httpPostRequest(url, ajaxParams, responseHandler);
	}

	public static void get(String url, String nameValues, AsyncHttpResponseHandler responseHandler) throws Exception {
		AjaxParams ajaxParams = signAndEncry(nameValues);
		FinalHttp.getInstance().httpGetRequest(url, ajaxParams, responseHandler);
	}

	public static void postToken(String url, String names, AsyncHttpResponseHandler responseHandler) throws Exception {
		AjaxParams ajaxParams = signAndEncry(names);
        // Added after signAndEncry, so the login token is sent as is and is not part of the signed
        // string.
        ajaxParams.put("token", SPDBService.getLoginToken(MyApplication.mContext));
        LogUtils.i("_http", "URL:"+url+"参数:"+ajaxParams.toString()+";names内置参数:"+names);
		FinalHttp.getInstance().httpPostRequest(url, ajaxParams, responseHandler);
	}

    public static void postTokenAndFile(String url, File f, String names, AsyncHttpResponseHandler responseHandler) throws Exception {
        AjaxParams ajaxParams = signAndEncry(names);
        // Uses the stored old token, not the login token that postToken uses.
        ajaxParams.put("token", SPDBService.getOldToken());
        FinalHttp.getInstance().httpPostRequestFile(url, ajaxParams, f, responseHandler);
    }

	public static AjaxParams signAndEncry(String names) throws Exception {
		// Null and empty names both end in the else branch below, so the result is an empty
		// AjaxParams with neither names nor sign.
		if (TextUtils.isEmpty(names)){
			names="";
		}
		AjaxParams ajaxParams = new AjaxParams();
		if (!TextUtils.isEmpty(names)) {
			String sortStr = "";
			try{
				// If getMapForJson returns null for unparseable JSON, getSortStr throws, the
				// exception is printed and sortStr stays empty. The sign is then the MD5 of
				// Constant.MD5_KEY alone. Input that does not start with "{" gives an empty map
				// and the same empty string.
				sortStr = getSortStr(getMapForJson(names));
			}catch (Exception e){
				e.printStackTrace();
			}
			String sign = stringToMD5(sortStr);
			// The original JSON text, not the map, is URL-encoded as UTF-8 and then DES-encrypted
			// with Base64 output. The sign covers only the values.
			ajaxParams.put("names", DESEncrypt.encryptDESwithBase64(URLEncoder.encode(names, "UTF-8"), Constant.DES_KEY));
			ajaxParams.put("sign", sign);
		}else{
			LogUtils.i("_http",";names:"+"无参数"+";【"+names+"】");
		}
		return ajaxParams;
	}

	public static Map<String, Object> getMapForJson(String jsonStr) {
		JSONObject jsonObject;
		Map<String, Object> valueMap = new HashMap<String, Object>();
		try {
			// Only text starting with "{" is parsed; anything else returns an empty map, while
			// malformed JSON returns null. Nested objects and arrays are kept as their JSONObject
			// or JSONArray values.
			if (jsonStr.startsWith("{")) {
				jsonObject = new JSONObject(jsonStr);
				Iterator keyIter = jsonObject.keys();
				String key;
				Object value;
				while (keyIter.hasNext()) {
					key = (String) keyIter.next();
					value = jsonObject.get(key);
					valueMap.put(key, value);
				}
			}
			return valueMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getNewPHPSortStr(Map<String, Object> sourceMap) throws Exception {
		Set set = sourceMap.keySet();
		List<String> list = new ArrayList<String>();
		for (Object key : set) {
			// Key and value are joined before sorting, so the order is that of the combined
			// strings. For example, {b=2, a=x} gives the entries "b2" and "ax", which sort to
			// "axb2".
			list.add(key + sourceMap.get(key).toString());
		}
		java.util.Collections.sort(list);
		StringBuffer sb = new StringBuffer();
		for (String str : list) {
			sb.append(str);
		}

		// logged before the signing key is appended
		Log.d("++++++haha", sb.toString());
		Log.d("++++++排序后的", sb.toString());

		// The fixed key string goes after the sorted pairs and takes no part in the sort.
		sb.append("YOUR_PHP_SIGN_KEY");

		return sb.toString();
	}

	public static String getSortStr(Map<String, Object> sourceMap) throws Exception {
		Set keySet = sourceMap.keySet();
		List<String> list = new ArrayList<String>(keySet);
		java.util.Collections.sort(list);
		List<Object> valList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		for (String keySetL : list) {
			// Only values are emitted, ordered by their sorted keys: {b=2, a=x} yields "x2". This
			// string is what signAndEncry hashes.
			sb.append(sourceMap.get(keySetL).toString());
		}
		return sb.toString();
	}

	public static String getSortStr2(Map<String, Object> sourceMap) throws Exception {
		Set keySet = sourceMap.keySet();
		List<String> list = new ArrayList<String>(keySet);
		java.util.Collections.sort(list);
		List<Object> valList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		for (String key : list) {
			Object valObj = sourceMap.get(key);
			if (sb.length() > 0) {
				sb.append("&");
			}
			// Emits key=value pairs in sorted key order, joined by "&": {b=2, a=x} yields
			// "a=x&b=2".
			sb.append(key + "=" + valObj.toString());
		}
		return sb.toString();
	}


	public static String stringToMD5(String plainText) {
		byte[] secretBytes = null;
		try {
			// Constant.MD5_KEY is appended before hashing, so the same input hashes differently
			// here than in getMD5Str or getMD5.
			plainText += Constant.MD5_KEY;
			secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
		for (byte secretByte : secretBytes) {
			// Masking turns the signed byte into 0..255, and values below 0x10 get a leading zero
			// so each byte is two hex digits. For example, 0x0a becomes "0a" and -1 becomes "ff",
			// giving 32 characters for the 16-byte digest.
			int tmp = secretByte & 0xff;
			if (tmp < 0x10) {
				md5code.append("0");
			}
			md5code.append(Integer.toHexString(tmp));
		}

		return md5code.toString();
	}

	/**
	 * Plain MD5 of the UTF-8 bytes with no key appended, formatted as zero-padded lowercase hex.
	 */
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}
	public static String getMD5(String inbyte) throws Exception {
		String result = "";
		MessageDigest md;
		md = MessageDigest.getInstance("MD5");
		// Takes the bytes in the platform default charset, unlike the UTF-8 used by the other two
		// MD5 helpers. The output is the same padded lowercase hex.
		md.update(inbyte.getBytes());
		byte b[] = md.digest();
		for (int i = 0; i < b.length; i++) {
			int tmp = b[i] & 0xff;
			if (tmp <= 0xF) {
				result += "0";
			}
			result += Integer.toHexString(tmp);
		}
		return result;
	}
	/**
	 * A non-static inner class, so creating one needs an HttpRequset instance. It sends the file
	 * as the request body with the given media type.
	 */
	class MyRequestBody extends RequestBody {

		AsyncHttpResponseHandler httpResponseHandler;
		MediaType type;
		File file;

		public MyRequestBody(MediaType type, File file, AsyncHttpResponseHandler httpResponseHandler) {
			this.file = file;
			this.type = type;
			this.httpResponseHandler = httpResponseHandler;
		}

		@Override
		public MediaType contentType() {
			return type;
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			try {
				Source fileSource = Okio.source(file);
				Buffer buffer = new Buffer();
				Long total = contentLength();
				Long read;
				// Copies the file in reads of up to 2048 bytes. After each chunk is written, the
				// handler gets contentLength() and the running total reduced by the bytes read so
				// far.
				while ((read = fileSource.read(buffer, 2048)) != -1) {
					sink.write(buffer, read);
					httpResponseHandler.onProgress(contentLength(), total -= read);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure is rethrown as an IOException, wrapping non-I/O exceptions, because
				// writeTo may only declare IOException.
				throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
			}
		}
	}
}
