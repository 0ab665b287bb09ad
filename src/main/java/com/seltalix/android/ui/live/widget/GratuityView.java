/*
 * Compound view for a tipping button in a live room. A click plays a pulse animation, disables the
 * button and posts the room id to the reward endpoint; the first tip per user is preceded by a
 * confirmation dialog whose acceptance is remembered in app preferences. Each response is handled
 * no sooner than waitTime after its request, then either flies the gold icon upward and notifies
 * the callback, or restores the button and shows an error dialog. initGratuity must run before the
 * first click so the room id, user id and confirmation flag are loaded.
 */
package com.seltalix.android.ui.live.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.net.HttpRequset;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.ResultInfoData;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class GratuityView extends LinearLayout {

	private View btn_gratuity;
	private View img_gold;

	private boolean isshowed;
	private String userid;
	private String liveRoomId;
	private AbstractCallback callback;

	 /**
	  * Timestamp of the latest request, read by both response handlers to work out how long to
	  * delay the result.
	  */
	 private long doGratuityTime=-1;
	 /**
	  * Minimum milliseconds between sending a tip and handling its response.
	  */
	 private final long waitTime=500;
	 private final long showGoldTime=450;

	public GratuityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout root's own params are ignored and WRAP_CONTENT
		// params are set explicitly below.
		View plview = inflater.inflate(R.layout.gratuity_view_lyaout, null);
		addView(plview);
		plview.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		btn_gratuity = plview.findViewById(R.id.btn_gratuity);
		img_gold = plview.findViewById(R.id.btn_liev_gold);
		
		btn_gratuity.setOnClickListener(clickListener);
	}

	public void initGratuity(String liveRoomId, AbstractCallback cb) {
		this.liveRoomId = liveRoomId;
		this.callback=cb;
		userid=SPDBService.getUserId(getContext());
		// The confirmation flag is stored per user under the user id plus _live_ds, defaulting to
		// false.
		isshowed=(Boolean) SPUtils.getFromApp(userid+"_live_ds", false);
	}

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Until the user confirms once, tipping goes through the dialog; cancelling it does
			// nothing and leaves the button clickable.
			if (!isshowed) {
				DialogUtil.OnMenuClick onMenuClick = new DialogUtil.OnMenuClick() {
					@Override
					public void onRightMenuClick() {
						isshowed=true;
						SPUtils.saveToApp(userid+"_live_ds", true);
						playHeartbeatAnimation(btn_gratuity);
						doGratuity();
					}
					
					@Override
					public void onLeftMenuClick() {
					}
					
					@Override
					public void onCenterMenuClick() {
					}
				};
				DialogUtil.showPromptDialog(getContext(), "", "每次打赏要消耗100窝币哟！", "取消", "", "确定", onMenuClick, "");
			}else{
				playHeartbeatAnimation(btn_gratuity);
				doGratuity();
			}
		}
	};
	
	/**
	 * 打赏
	 */
	private void doGratuity(){
		try {
			// Recorded before sending so the handlers can measure elapsed time.
			doGratuityTime=System.currentTimeMillis();
			JSONObject json = new JSONObject();
			json.put("liveRoomId", liveRoomId);
			HttpRequset.postToken(HttpConstant.HTTP_URL_LIVEREWARD, json.toString(), new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, final byte[] responseBody) {
					// The delay is whatever remains of waitTime: a reply after 120 ms waits 380 ms
					// more, while one after 700 ms is handled at once.
					long sub=System.currentTimeMillis()-doGratuityTime;
					if(sub>=waitTime){
						sub=0;
					}else{
						sub=waitTime-sub;
					}
					//延时结果处理
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							doGratuityResult(responseBody);
						}
					}, sub);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, final byte[] responseBody, Throwable error) {
					long sub=System.currentTimeMillis()-doGratuityTime;
					if(sub>=waitTime){
						sub=0;
					}else{
						sub=waitTime-sub;
					}
					//延时异常处理
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// This failure path must undo the disabled state set by
							// playHeartbeatAnimation, otherwise the button stays unclickable.
							btn_gratuity.clearAnimation();
							btn_gratuity.setClickable(true);
							DialogUtil.showPromptDialog(getContext(), "", "网络异常，打赏失败", "", "", "确定", null, "");
						}
					}, sub);
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doGratuityResult(byte[] result){
		try {

			String res = new String(result);
			// The TypeToken keeps the generic Integer argument, which a plain class literal would
			// lose to erasure.
			Type type = new TypeToken<ResultInfoData<Integer>>() {
			}.getType();
			ResultInfoData<Integer> resultInfoData = new Gson().fromJson(res, type);
			LogUtils.i("打赏接口", res);
			// Only a result of "1" counts as success; the button is re-enabled later by the end
			// listener in showLiveGold.
			if ("1".equals(resultInfoData.getResult())) {
				showLiveGold(img_gold, btn_gratuity);
				if(callback!=null){
					callback.callback();
				}
			} else {
				btn_gratuity.clearAnimation();
				btn_gratuity.setClickable(true);
				// A blank or missing reason falls back to a generic failure text, and an
				// insufficient-balance reason is replaced by a prompt to recharge.
				if (resultInfoData.getFailureReason() == null || resultInfoData.getFailureReason().trim().length() == 0) {
					resultInfoData.setFailureReason("打赏失败");
				}
				if (resultInfoData.getFailureReason().startsWith("用户窝币不足")) {
					resultInfoData.setFailureReason("您的窝币不足，您可以选择充值");
				}
				DialogUtil.showPromptDialog(getContext(), "", resultInfoData.getFailureReason(), "", "", "确定", null, "");
			}
		} catch (Exception e) {
			// Any exception while parsing or handling the body lands here and restores the button
			// the same way as a server failure.
			btn_gratuity.clearAnimation();
			btn_gratuity.setClickable(true);
			DialogUtil.showPromptDialog(getContext(), "", "打赏失败", "", "", "确定", null, "");
		}
	}


	private void playHeartbeatAnimation(final View view) {
		// The button stays unclickable until the success animation ends or a failure path
		// re-enables it, so repeated taps cannot send a second tip while one is pending.
		view.setClickable(false);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gratuity_anim_out);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				Log.e("testGratuity", "onAnimationStart");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				Log.e("testGratuity", "onAnimationRepeat");
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.e("testGratuity", "onAnimationEnd");
			}
		});
		view.startAnimation(animation);
		animation.start();
	}

	private void showLiveGold(final View view, final View view2) {
		view.setVisibility(VISIBLE);
		view.clearAnimation();
		AnimationSet animationSet = new AnimationSet(true);
		// Absolute pixel offsets: the icon starts at (1, 1) and ends four view heights above, so a
		// 40 px icon ends at y -160.
		TranslateAnimation tAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 1.0f, TranslateAnimation.ABSOLUTE, 1.0f, TranslateAnimation.ABSOLUTE, 1.0f, TranslateAnimation.ABSOLUTE, -view.getHeight() * 4);

		animationSet.addAnimation(tAnimation);
		// Set on the whole set, this 450 ms duration also governs the alpha animation added
		// afterwards.
		animationSet.setDuration(showGoldTime);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.7f);

		animationSet.addAnimation(alphaAnimation);
		// fillAfter holds the raised, faded frame until onAnimationEnd hides and clears the icon.
		animationSet.setFillAfter(true);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Stops the button's pulse as soon as the gold starts rising.
				btn_gratuity.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(GONE);
				view.clearAnimation();
				// Tipping is re-enabled only after the gold animation finishes.
				view2.setClickable(true);
			}
		});
		view.startAnimation(animationSet);
	}
}
