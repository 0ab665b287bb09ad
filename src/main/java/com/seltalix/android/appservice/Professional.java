/*
 * Builds request bodies for the app's server calls. Each method puts its arguments into a map,
 * turns the map into a JSONObject and hands the string to HttpRequset. The result reaches the
 * caller only through the given AsyncHttpResponseHandler. The single shared instance keeps the
 * application context of the first caller. No method waits for the response or returns data, so
 * callers must act inside the handler.
 */
package com.seltalix.android.appservice;

import android.content.Context;
import android.text.TextUtils;

import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.net.HttpRequset;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class Professional {
	
	private Context context;
	/**
	 * Created lazily by getInstance, then kept in this static field; nothing shown here clears it.
	 */
	private static Professional mProfessional;
	
	private Professional(Context context){
		// The application context is stored so the shared instance never holds on to an activity.
		this.context = context.getApplicationContext();
	}
	
	public static Professional getInstance(Context context){
		if (mProfessional == null) {
			synchronized (Professional.class) {
				mProfessional = new Professional(context);
			}
		}
		return mProfessional;
	}
	
	/**
	 * 登录
	 * @param mobile
	 * @param loginpwd
	 * @param pushmsgid
	 * @param imecode
	 * @param handler
	 * @throws Exception
	 */
	public void login(String mobile, String loginpwd, String pushmsgid, String imecode, AsyncHttpResponseHandler handler)throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("loginpwd", loginpwd);
		map.put("pushmsgid", pushmsgid);
		// systype is always sent as Android; the other fields are sent as given.
		map.put("systype","Android");
		map.put("IMECode", imecode);
		JSONObject json = new JSONObject(map);
		HttpRequset.post(HttpConstant.HTTP_LOGIN, json.toString(), handler);
	}
	
	/**
	 * 注册
	 * @param mobile
	 * @param pwd
	 * @param referee
	 * @param imecode
	 * @param randomcode
	 * @param telType
	 * @param vendor
	 * @param handler
	 * @throws Exception
	 */
	public void register(String mobile, String pwd, String referee, String imecode, String randomcode, String telType,
			String vendor, AsyncHttpResponseHandler handler)throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("pwd", pwd);
		map.put("referee", referee);
		map.put("IMECode", imecode);
		map.put("randomCode", randomcode);
		map.put("telType", telType);
		map.put("vendor", vendor);
		JSONObject json = new JSONObject(map);
		HttpRequset.post(HttpConstant.HTTP_REGISTER, json.toString(), handler);
	}
	
	/**
	 * 获取总收取列表
	 */
	public void getUserAccount(String userId, AsyncHttpResponseHandler handler)throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		JSONObject json = new JSONObject(map);
		HttpRequset.post(HttpConstant.HTTP_USER_ACCOUNT, json.toString(), handler);
	}
	
	/**
	 * 获取明细列表
	 * @param userId
	 * @param userType
	 * @param type
	 * @param pageNum
	 * @param pageSize
	 * @param handler
	 * @throws Exception
	 */
	public void getDetailAccount(String userId, String userType, String type, int pageNum, int pageSize, AsyncHttpResponseHandler handler)throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("userType", userType);
		map.put("type", type);
		// Page numbers travel as strings because the map holds String values, so pageNum 2 becomes
		// "2".
		map.put("pageNum", "" + pageNum);
		map.put("pageSize", "" + pageSize);
		JSONObject json = new JSONObject(map);
		HttpRequset.post(HttpConstant.HTTP_GET_DETAIL_ACCOUNT, json.toString(), handler);
	}

	/**
	 * Builds the same body as getDetailAccount but posts it to HTTP_GETUSERWWBRECORD instead.
	 */
	public void getDetailAccount2(String userId, String userType, String type, int pageNum, int pageSize, AsyncHttpResponseHandler handler)throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("userType", userType);
		map.put("type", type);
		map.put("pageNum", "" + pageNum);
		map.put("pageSize", "" + pageSize);
		JSONObject json = new JSONObject(map);
		HttpRequset.post(HttpConstant.HTTP_GETUSERWWBRECORD, json.toString(), handler);
	}
	
	
	/**
	 * 从后台获取系统配置项
	 */
	public void getConfigFromNetWork(AsyncHttpResponseHandler handler) throws Exception {
		// A GET with an empty parameter string, the only request here that sends no JSON body.
		HttpRequset.get(HttpConstant.HTTP_CONFIG,"",handler);
	}
	
	/**
	 * 完成新手特权任务
	 * @param userId				 -  会员ID
	 * @param taskNo			 -  任务编号
	 * @param taskType			 -  任务类型
	 * @param reqTaskType	 - 特权任务请求类型
	 */
	public void comitCompleteTaskNovice(String userId,
			String taskNo, int taskType, int reqTaskType,
			AsyncHttpResponseHandler handler) throws Exception {
		// The map holds Object values here, so taskType and reqTaskType go out as JSON numbers,
		// for example 3 rather than "3".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("taskNo", taskNo);
		map.put("taskType", taskType);
		map.put("reqTaskType", reqTaskType);
		JSONObject json = new JSONObject(map);
		HttpRequset.post(HttpConstant.HTTP_COMPLETE_TASK, json.toString(), handler);
	}
	
	/**
	 * 网络请求
	 * @param url                    网址
	 * @param map                    参数
	 * @param handler                回调接口
	 * @throws Exception
     */
	public void method(String url, Map<String, Object> map, AsyncHttpResponseHandler handler)throws Exception{
		// Generic form: the caller's map is sent unchanged through plain post rather than
		// postToken.
		JSONObject json = new JSONObject(map);
		HttpRequset.post(url, json.toString(), handler);
	}
	
	/**
	 * 提交保险订单
	 * @param userId 购买人
	 * @param orderNo 订单号
	 * @param companyName 保险公司  
	 * @param productName 保险产品名
	 * @param standby5 为空时不提交
	 * @param handler
	 * @throws Exception
	 */
	public void submitInsuranceOrder(String userId, String orderNo, String companyName, String productName, String standby5, AsyncHttpResponseHandler handler)throws Exception{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("orderNo", orderNo);
		map.put("companyName", companyName);
		map.put("productName", productName);
		// standby5 is left out of the body entirely when null or empty, rather than sent blank.
		if(!TextUtils.isEmpty(standby5)){
			map.put("standby5", standby5);
		}
		JSONObject json = new JSONObject(map);
		HttpRequset.post(HttpConstant.HTTP_YG_ORDER, json.toString(), handler);
	}
	
	/**
	 * 加入token的网络请求
	 * @param url                     网址
	 * @param map                     参数
	 * @param handler                 回调接口
	 * @throws Exception
     */
	public void postMethod(String url, Map<String, Object> map, AsyncHttpResponseHandler handler)throws Exception{
		// A null map still posts an empty object, {}, and the body goes through postToken rather
		// than post.
		JSONObject json = new JSONObject();
		if (null != map) {
			json = new JSONObject(map);
		}
		HttpRequset.postToken(url, json.toString(), handler);
	}
}
