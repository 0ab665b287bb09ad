/*
 * Wraps OkHttpUtils behind one shared instance, so callers can send GET, POST and file-upload form
 * requests with an AjaxParams map and get results through one of two callback styles. Each request
 * method copies params.urlParams into an OkHttpUtils builder, sets the URL and runs the request
 * with an adapter. CallBack turns the string response into the AjaxCallBack's type argument with
 * Gson, while OldCallBack hands raw bytes to an AsyncHttpResponseHandler. Both adapters call
 * onStart before sending and at most one of success or failure afterwards; a null response body
 * triggers neither.
 */
package com.seltalix.android.common.net;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.seltalix.android.common.utils.LogUtils;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class FinalHttp {

	/**
	 * Created eagerly when the class loads, and getInstance always returns this one object. The
	 * only per-instance state is Tag, which OldCallBack's log lines use.
	 */
	private static FinalHttp finalHttp = new FinalHttp();
	private String Tag = "FinalHttp_Test";
	public static FinalHttp getInstance() {
		return finalHttp;
	}

	/***********************************  外部方法 **************************************************/

	public <T> void post(final String url, AjaxParams params, final AjaxCallBack<T> back) {
		httpPostRequest(url, params, back);
	}

	public <T> void get(final String url, AjaxParams params, final AjaxCallBack<T> back) {
		httpGetRequest(url, params, back);
	}

	public <T> void get(final String url, final AjaxCallBack<T> back) {
		httpGetRequest(url, null, back);
	}
	/**
	 * PHP接口签名方式的GET请求
	 * @param url
	 * @param params
	 * @param back
	 */
	public void getPHP(final String url, AjaxParams params, final AjaxCallBack<? extends Object> back) {
		// The signature travels in the URL itself, so params is passed as null and httpGetRequest
		// adds no form parameters.
		String newUrl = getNewPHPUrlWithQueryString(url, params);
		httpGetRequest(newUrl, null, back);
	}

	/**
	 * 获取带有签名的url
	 * @param urlString
	 * @param params
	 * @return
	 */
	public static String getNewPHPUrlWithQueryString(String urlString, AjaxParams params) {
		if (params != null) {
			urlString += "?" + (params.getParamString());
		}
		// With params present the result is url?<params.getParamString()>&sign=<signature>. The
		// sign pair is always appended after the query string.
		urlString += "&sign=" + (AjaxParams.getPHPSignParams(params));
		return urlString;
	}

	/**************************************** 基础模板方法 *************************************************/
	public <T> void httpPostRequest(final String url, AjaxParams params, final AjaxCallBack<T> back) {
		// Both the log line and the loop read params.urlParams, so params must be non-null here.
		// Each entry becomes one form field of the POST body.
		KLog.d("---------请求地址  "+url +"  "+params.urlParams.get("service"));
		PostFormBuilder postForm = OkHttpUtils.post();
		for (Map.Entry<String, String> entry: params.urlParams.entrySet()) {
			postForm.addParams(entry.getKey(), entry.getValue());
			KLog.d("---------请求参数  "+entry.getKey() +"  "+entry.getValue());
		}
		postForm.url(url).build().execute(new CallBack<T>(back));
	}

	public <T> void httpGetWithHeaderRequest(final String url, String token, AjaxParams params, final AjaxCallBack<T> back) {
		LogUtils.i("请求地址", url);
		GetBuilder postForm = OkHttpUtils.get();
		for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
			postForm.addParams(entry.getKey(), entry.getValue());
		}
		// The token is sent verbatim as the Authorization header value; no scheme prefix is added
		// here.
		postForm.addHeader("Authorization", token);
		postForm.url(url).build().execute(new CallBack<T>(back));
	}

	public <T> void httpPostRequest(final String url, AjaxParams params, final AsyncHttpResponseHandler back) {
		LogUtils.i("请求地址", url);
		KLog.d("---------请求地址"+params.urlParams.get("service"));
		PostFormBuilder postForm = OkHttpUtils.post();
		for (Map.Entry<String, String> entry: params.urlParams.entrySet()) {
			postForm.addParams(entry.getKey(), entry.getValue());
		}
		// Same form POST as above, but OldCallBack reports the response as raw bytes instead of a
		// parsed object.
		postForm.url(url).build().execute(new OldCallBack(back));
	}

	public <T> void httpGetRequest(final String url, AjaxParams params, final AsyncHttpResponseHandler back){
		LogUtils.i("请求地址", url);
		KLog.d("---------请求地址"+params.urlParams.get("service"));
		GetBuilder builder = OkHttpUtils.get();
		for (Map.Entry<String, String> entry: params.urlParams.entrySet()) {
			builder.addParams(entry.getKey(), entry.getValue());
		}
		builder.url(url).build().execute(new OldCallBack(back));
	}
	/**
	 * Unlike the handler-based GET, params may be null here. The URL is then requested as given,
	 * which is how getPHP sends its pre-signed URL.
	 */
	public <T> void httpGetRequest(final String url, AjaxParams params, final AjaxCallBack<T> back) {
		LogUtils.i("Get请求地址", url);
		GetBuilder builder = OkHttpUtils.get();
		// Every request from this overload carries this Content-Type header, even though a GET
		// sends no body.
		builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=gb2312");
		if (params == null) {
			builder.url(url).build().execute(new CallBack<T>(back));
		} else {
			for(Map.Entry<String, String>entry : params.urlParams.entrySet()){
				builder.addParams(entry.getKey(), entry.getValue());
				LogUtils.i("Get请求params", entry.getKey()+"  "+entry.getValue());
			}
			builder.url(url).build().execute(new CallBack<T>(back));
		}
	}


	public void httpPostRequestFile(final String url, AjaxParams params, File f, final AsyncHttpResponseHandler back) {
		LogUtils.i("请求地址", url);
		PostFormBuilder postForm = OkHttpUtils.post();
		if (params != null) {
			// The whole urlParams map is handed over at once. A null f sends a form with
			// parameters only.
			postForm.params(params.urlParams);
		}
		if (f != null) {
			// The file goes under the form field "pic", with the file's own name as the upload
			// filename.
			postForm.addFile("pic", f.getName(), f);
		}
		postForm.url(url).build().execute(new OldCallBack(back));
	}

	/**
	 * Adapts OkHttpUtils' string callback to AjaxCallBack<T>: onBefore maps to onStart, errors map
	 * to onFailure with a message, and the body goes to onSuccess after conversion to T.
	 */
	class CallBack<T> extends StringCallback {
		AjaxCallBack<T> callBack;

		public CallBack(AjaxCallBack<T> callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onBefore(Request request,int id) {
			super.onBefore(request,id);
			callBack.onStart();
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			if (e != null) {
				// The Throwable passed to onFailure is the exception's cause when it has one,
				// otherwise a new empty Throwable. The message chosen below is the text callers
				// receive.
				Throwable throwable = e.getCause() != null ? e.getCause(): new Throwable();
				if (e.getMessage() != null) {
					// An unresolved host gets a fixed network-problem message instead of the
					// exception text. This check is only reached when the exception has a message.
					if (e instanceof UnknownHostException) {
						callBack.onFailure(throwable, id, "网络异常，请检查网络");
					} else {
						callBack.onFailure(throwable, id, e.getMessage());
					}
				} else if (e.getCause() != null) {
					callBack.onFailure(e.getCause(), id, "");
				} else {
					callBack.onFailure(new Throwable(), id, "");
				}
			} else {
				callBack.onFailure(new Throwable(), id, "");
			}
		}

		@Override
		public void onResponse(String arg0, int id) {
			if (arg0 != null) {
				KLog.json(arg0);
				System.out.println("返回数据:" + arg0);
				// T is recovered at runtime from the callback object's generic superclass, so
				// callBack must be an instance of a subclass that fixes the type argument. For
				// example, with new AjaxCallBack<UserInfo>(){} the first argument is UserInfo, and
				// Gson parses the body into that type.
				Type superType = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
				Type myType = $Gson$Types.canonicalize(superType);
				// When T is String, the body is passed through unparsed.
				if (myType == String.class) {
					callBack.onSuccess((T) arg0);
				} else {
					try {
						Gson gson = new Gson();
						T t = gson.fromJson(arg0, myType);
						callBack.onSuccess(t);
					} catch (Exception e) {
						LogUtils.i("json转换异常", e.toString());
						// A body that Gson cannot map to T is reported as a failure with the id
						// 456 in place of the request id, plus a data-format message.
						callBack.onFailure(e, 456, "数据格式错误");
					}
				}
			}
		}

	}

	/**
	 * Adapts OkHttpUtils' string callback to AsyncHttpResponseHandler. The request id is passed
	 * where a status code goes, headers are always null and bodies travel as bytes.
	 */
	class OldCallBack extends StringCallback {
		AsyncHttpResponseHandler callBack;

		public OldCallBack(AsyncHttpResponseHandler callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onBefore(Request request,int id) {
			super.onBefore(request,id);
			LogUtils.i(Tag, "onBefore");
			callBack.onStart();
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			// The failure body is the bytes of "Error" unless the exception has both a cause and a
			// message, in which case it is the message bytes.
			byte[] responseBody = "Error".getBytes();
			if (e != null && e.getCause() != null) {
				if (e.getMessage() != null) {
					responseBody = e.getMessage().getBytes();
				}
				callBack.onFailure(id, null, responseBody, e.getCause());
			} else {
				callBack.onFailure(id, null, responseBody, new Throwable());
			}
		}

		@Override
		public void inProgress(float progress, long total, int id) {
			// The float progress value is cast to long before being passed on, which drops any
			// fractional part.
			callBack.onProgress((long) progress, total);
		}

		@Override
		public void onResponse(String arg0, int id) {
			LogUtils.i(Tag, "onRespone" + arg0 + ","+id);
			System.out.println("返回数据old:" + arg0);
			byte[] responseBody;
			// A null body produces no callback at all, so the handler then sees only onStart.
			if (arg0 != null) {
				responseBody = arg0.getBytes();
				callBack.onSuccess(id, null, responseBody);
			}
		}
	}
}
