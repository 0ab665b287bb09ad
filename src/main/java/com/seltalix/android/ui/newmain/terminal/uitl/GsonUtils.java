/*
 * Converts objects to and from JSON through one shared Gson instance. It also pulls single
 * recognised fields out of OCR results for identity cards, business licences and bank cards. Each
 * get method parses the response with org.json and returns the text it finds, or the literal
 * string "error" when any key is missing or the JSON is malformed. Every extraction also writes
 * its result into the shared static wordsAdress.
 */
package com.seltalix.android.ui.newmain.terminal.uitl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
	/**
	 * 持有一个jsonParser
	 */
	private static Gson gson = new GsonBuilder().create();

	/**
	 * 对象转JSON字符串
	 */
	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * JSON字符串转普通对象
	 */
	public static <T> T fromJson(String json, Class<T> classOfT)
			throws JsonParseException {
		// A malformed input string surfaces as a JsonParseException subclass, which callers may
		// catch.
		return gson.fromJson(json, classOfT);
	}

	/**
	 * JSON字符串转带参对象
	 */
	public static <T> T fromJson(String json, Type JSONType)
			throws JsonParseException {
		// Use this overload for generic targets, such as a Type obtained from a Gson TypeToken for
		// a List, which a Class cannot describe.
		return gson.fromJson(json, JSONType);
	}

	/**
	 * Each successful extraction stores its text here and then returns it, so the field holds
	 * whatever the most recent call found.
	 */
	public static String wordsAdress = null;

	//身份证正面用户姓名
	public static String getIDName(String jsonString) {
		// Walks words_result, then 姓名, then words. getString on an object value returns its JSON
		// text, which is parsed again for the next level. For example,
		// {"words_result":{"姓名":{"words":"A"}}} returns "A". A missing key at any level throws
		// JSONException and yields "error", which cannot be told apart from a field whose text is
		// "error".
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"words_result"取得识别结果
			String result = jsonobject.getString("words_result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"姓名"取得对应项
			result = jsonobject.getString("姓名");
			//然后将取得的项转换为jsonobject
			jsonobject = new JSONObject(result);
			//最后根据键值"words"取得识别的文字
			wordsAdress = jsonobject.getString("words");
			System.out.println("层层解析获取姓名是:"+wordsAdress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}
	//身份证 号码

	public static String getIDNo(String jsonString) {
		// Same three-level walk as getIDName, but the middle key is 公民身份号码.
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"words_result"取得识别结果
			String result = jsonobject.getString("words_result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"公民身份号码"取得对应项
			result = jsonobject.getString("公民身份号码");
			//然后将取得的项转换为jsonobject
			jsonobject = new JSONObject(result);
			//最后根据键值"words"取得识别的文字
			wordsAdress = jsonobject.getString("words");
			System.out.println("层层解析获取身份证号是:"+wordsAdress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}
	//身份证 期限

	public static String getIDDate(String jsonString) {
		// Same walk with the middle key 失效日期. The date text is returned exactly as recognised,
		// with no parsing.
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"words_result"取得识别结果
			String result = jsonobject.getString("words_result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"失效日期"取得对应项
			result = jsonobject.getString("失效日期");
			//然后将取得的项转换为jsonobject
			jsonobject = new JSONObject(result);
			//最后根据键值"words"取得识别的文字
			wordsAdress = jsonobject.getString("words");
			System.out.println("层层解析获取身份证有效期是:"+wordsAdress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}
	//身份证 签发时间

	public static String getIDDateStart(String jsonString) {
		// Same walk with the middle key 签发日期, returning the raw text.
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"words_result"取得识别结果
			String result = jsonobject.getString("words_result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"签发日期"取得对应项
			result = jsonobject.getString("签发日期");
			//然后将取得的项转换为jsonobject
			jsonobject = new JSONObject(result);
			//最后根据键值"words"取得识别的文字
			wordsAdress = jsonobject.getString("words");
			System.out.println("层层解析获取身份证有效期是:"+wordsAdress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}
	//营业执照名字

	public static String getLiceName(String jsonString) {
		// Same three-level walk, with the middle key 单位名称.
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"words_result"取得识别结果
			String result = jsonobject.getString("words_result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"单位名称"取得对应项
			result = jsonobject.getString("单位名称");
			//然后将取得的项转换为jsonobject
			jsonobject = new JSONObject(result);
			//最后根据键值"words"取得识别的文字
			wordsAdress = jsonobject.getString("words");
			System.out.println("层层解析获取姓名是:"+wordsAdress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}

	//营业执照 号码

	public static String getLiceNo(String jsonString) {
		// Same walk with the middle key 社会信用代码.
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"words_result"取得识别结果
			String result = jsonobject.getString("words_result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"社会信用代码"取得对应项
			result = jsonobject.getString("社会信用代码");
			//然后将取得的项转换为jsonobject
			jsonobject = new JSONObject(result);
			//最后根据键值"words"取得识别的文字
			wordsAdress = jsonobject.getString("words");
			System.out.println("层层解析获取姓名是:"+wordsAdress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}
	//营业执照 经营范围

	public static String getLiceAdress(String jsonString) {
		// Same walk with the middle key 经营范围.
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"words_result"取得识别结果
			String result = jsonobject.getString("words_result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"经营范围"取得对应项
			result = jsonobject.getString("经营范围");
			//然后将取得的项转换为jsonobject
			jsonobject = new JSONObject(result);
			//最后根据键值"words"取得识别的文字
			wordsAdress = jsonobject.getString("words");
			System.out.println("层层解析获取姓名是:"+wordsAdress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}

	//营业执照 有效期

	public static String getLiceDate(String jsonString) {
		// Same walk with the middle key 有效期, returning the text unparsed.
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"words_result"取得识别结果
			String result = jsonobject.getString("words_result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"有效期"取得对应项
			result = jsonobject.getString("有效期");
			//然后将取得的项转换为jsonobject
			jsonobject = new JSONObject(result);
			//最后根据键值"words"取得识别的文字
			wordsAdress = jsonobject.getString("words");
			System.out.println("层层解析获取姓名是:"+wordsAdress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}




	//银行卡 号码

	public static String getBank(String jsonString) {
		// This response has only two levels: result, then bank_card_number, whose string is taken
		// directly without a words level. For example, {"result":{"bank_card_number":"123"}}
		// returns "123".
		try {
			//将json转换为jsonobject
			JSONObject jsonobject = new JSONObject(jsonString);
			//根据键值"result"取得识别结果
			String result = jsonobject.getString("result");
			//将result转换为jsonobject
			jsonobject = new JSONObject(result);
			//再根据键值"bank_card_number"取得卡号
			result = jsonobject.getString("bank_card_number");
			wordsAdress =  result;

			System.out.println("层层解析获取姓名是:"+wordsAdress);

		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return wordsAdress;
	}
}
