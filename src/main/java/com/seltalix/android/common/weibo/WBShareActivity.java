/*
 * Shares a text message to Weibo and reports the outcome. onCreate reads the share text and an
 * optional circle type from the launching intent and leaves at once if the text is missing.
 * Otherwise it registers with the Weibo API and sends a text-only request through
 * ShareWBImageUtil. Weibo's reply arrives through onNewIntent or onResume and reaches onResponse,
 * which shows a toast and records the share. For circle type "1" it also posts a task-completion
 * call before closing.
 */
package com.seltalix.android.common.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResponseData;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.share.BUController;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WBShareActivity extends Activity implements IWeiboHandler.Response{
	public static Professional professional;
	private String shareMsg;
	private ShareWBImageUtil shareUtils;
	IWeiboAPI mWeiboAPI = null;
	/**
	 * Stays false through the first onResume after onCreate, so that resume does not inspect the
	 * intent for a reply; every onResume then sets it true.
	 */
	public boolean isCancle = false;
	private ImageView mImage;
	private String mUserId;
	private String cricle_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUserId = SPDBService.getUserId(this);
		Intent it = getIntent();
		shareMsg = it.getStringExtra("shareMsg");
		cricle_type=it.getStringExtra("cricle_type");
		if (shareMsg==null) {
			backLast();
		}else {


			mWeiboAPI = WeiboSDK. createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

			// The launching intent goes to responseListener so that any reply it carries reaches
			// onResponse.
			mWeiboAPI.responseListener(getIntent(), this);
			mWeiboAPI.registerApp();
			shareUtils = new ShareWBImageUtil(this, mWeiboAPI, shareMsg, null);

			// Only the text flag is true and the bitmap is null, so only the text object is built.
			shareUtils.reqMsg(true, false, false, false, false, false);
		}


	}
	@Override
	protected void onResume() {
		super.onResume();

		if (shareMsg==null) {
			backLast();
		}
		else {
			if(isCancle){
			// On every resume after the first, a false result means the current intent holds no
			// reply, and the activity finishes.
			Boolean isOk = mWeiboAPI. responseListener(getIntent(), this);

			System.out.println("微博分享对错是:"+isOk);

			if(!isOk){
				finish();
			}

		}
		isCancle = true;
		}


	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A reply that arrives as a new intent is routed to onResponse through responseListener.
		mWeiboAPI. responseListener( intent, this);
	}
	@Override
	public void onResponse(BaseResponse baseResp) {
		System.out.println("进入分享微博回调");
		// Codes 0, 1 and 2 are handled as success, cancel and failure. Any other code shows
		// nothing, but backLast below still runs in every case.
		switch (baseResp.errCode) {
			case 0:
				Toast.makeText(this, "分享成功！！", Toast.LENGTH_LONG).show();
				BUController.commitShare();
				// completeTask runs only when the intent carried circle type "1". It posts
				// asynchronously, so the activity may finish before the callback fires.
				if (cricle_type!=null&&"1".equals(cricle_type)){
					completeTask();
				}
				finish();
				break;
			case 1:
				Toast.makeText(this, "取消分享！！", Toast.LENGTH_LONG).show();
				KLog.d("--------wb分享取消");
				break;
			case 2:
				Toast.makeText(this,
						baseResp.errMsg + ":失败！！", Toast.LENGTH_LONG).show();
				KLog.d("-------wb-分享失败");
				break;
		}
		backLast();
	}

	private void completeTask() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("service", "shareTopicTast");
		// Uses the stored user token. AjaxParams.getSignParams signs the parameter map before it
		// is posted to NEW_HOST.
		param.put("token", SPDBService.getNewUserInfo(this).getToken());
		FinalHttp topicList = new FinalHttp();
		topicList.post(
				HttpConstant.NEW_HOST,AjaxParams.getSignParams(param,false), new AjaxCallBack<ResultNewInfo<DatasTwo>>() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(ResultNewInfo<DatasTwo> result) {
						super.onSuccess(result);
						String code = String.valueOf(result.getCode());

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										  String strMsg) {
						super.onFailure(t, errorNo, strMsg);

					}
				});
	}


	/**
	 * Parses a JSON reply into ResponseData. result is copied when present and non-null, resultUrl
	 * only when result is "1", and failureReason otherwise. Malformed JSON only prints a stack
	 * trace and returns the freshly created, unfilled ResponseData.
	 */
	public static ResponseData parserResponse(String response) {
		JSONObject jObject;
		ResponseData rd = new ResponseData();
		try {
			jObject = new JSONObject(response);
			if (!jObject.isNull("result")) {
				String result = jObject.getString("result");
				rd.setResult(result);
				if ("1".equals(result)) {
					if (!jObject.isNull("resultUrl")) {
						try {
							rd.setVaule(jObject.getString("resultUrl"));
						}catch (Exception e){
							e.printStackTrace();
						}

					}
				} else {
					if (!jObject.isNull("failureReason")) {
						rd.setFailureReason(jObject.getString("failureReason"));
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rd;
	}


	/**
	 * Removes this activity from the ExitUtils registry, finishes it and plays the slide-to-right
	 * transition.
	 */
	public void backLast() {
		ExitUtils.getInstance().remove(this);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

}
