/*
 * Collects a phone number and an SMS code, asks the server to send the code, then verifies it and
 * passes it on to the next screen. The "type" extra picks the flow: "1" uses the
 * SMS_GETRANDCODE_SET_LOGIN_PWD template and opens ModifyLoginPwdTwoActivity. Any other value,
 * null included, uses SMS_RESETDEALPWD_BACK and opens ModifySafePwdActivity with the caller's
 * fromPay flag. Both requests post a service name plus a JSON string to HttpConstant.NEW_HOST,
 * signed through AjaxParams.getSignParams. The field named edit_login_pwd holds the phone number;
 * it is prefilled from SPDBService, and its clear icon shows only while it has text.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ObjectCallBack;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.Validate;
import com.seltalix.android.common.widget.TimeButton;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 * 
 */
public class ModifyLoginPwdActivity extends MyActivity implements View.OnClickListener {
	private TextView textBtn_login_lgoin_join;
	private EditText edit_login_pwd;
	private Intent intent;
	/**
	 * Compared only with "1"; a missing extra gives null, which takes the non-"1" branch
	 * everywhere below.
	 */
	private String type;
	private String loginPwdType;
	/**
	 * Countdown button that requests the SMS code; getCode resets it when the server rejects the
	 * request.
	 */
	private TimeButton msgBtn;
	private String mobile;
	private EditText move_code;
    private TextView pass_title;
	/**
	 * Clear icon for the phone field, toggled by the TextWatcher added in init.
	 */
	private View img_edit_clear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		setContentView(R.layout.modify_login_password_activity);
		intent = getIntent();
		type = intent.getStringExtra("type");
		loginPwdType = intent.getStringExtra("loginPwdType");
		edit_login_pwd = (EditText) findViewById(R.id.edit_login_pwd);
		// Prefills the phone; setSelection then puts the cursor after the last character, e.g.
		// position 11 for an 11-digit number.
		edit_login_pwd.setText(SPDBService.getPhone());
        edit_login_pwd.setSelection(SPDBService.getPhone().length());
		move_code = (EditText) findViewById(R.id.move_code);
		msgBtn = (TimeButton) findViewById(R.id.widget_register_msgVertify);
		msgBtn.setTextBefore("获取验证码");
		// back is a field initialised when the object is constructed, so it already exists when
		// init hands it to the button.
		msgBtn.setType(back);
		img_edit_clear = findViewById(R.id.img_edit_clear);
		pass_title = (TextView) findViewById(R.id.pass_title);
		if("1".equals(type)){
			pass_title.setText("设置登录密码");
		}else{
			pass_title.setText("设置安全码");
		}
		textBtn_login_lgoin_join = (TextView) findViewById(R.id.textBtn_login_lgoin_join);
		edit_login_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so clearing the field by hand or with the icon hides the
				// icon again.
				if(edit_login_pwd.getText().toString().length()>0){
					img_edit_clear.setVisibility(View.VISIBLE);
				}else{
					img_edit_clear.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void listener() {
		msgBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.back)).setOnClickListener(this);
		textBtn_login_lgoin_join.setOnClickListener(this);
		img_edit_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.img_edit_clear:
			edit_login_pwd.setText("");
			break;
		case R.id.textBtn_login_lgoin_join:
			// The phone must be exactly 11 characters and the code at least 5 (length > 4), so a
			// 4-digit code is rejected with the toast.
			if(edit_login_pwd.getText().toString().length()==11 && move_code.getText().toString().length()>4){
				setYanCode(type);
			}else{
				ToastUtils.TextToast(this, "请输入正确手机号码或者验证码", 2000);
				return;
			}
			break;
		case R.id.widget_register_msgVertify:
			// Stops before any request or countdown if the number does not pass Validate.isMobile.
			if (!Validate.isMobile(this, edit_login_pwd.getText().toString())) {
				ToastUtils.TextToast(this, "请输入11位手机号码", 2000);
				return;
			}
			// While isClick is set, a further press sends no SMS request, but the helper is still
			// wired to msgBtn and clicked on every press that passes validation.
			if (!this.clickHelper.isClick) {
				if("1".equals(type)){
					getCode("1");
				}else{
					getCode("2");
				}
			}
			// The callback target is set before click() so the helper acts on this button.
			this.clickHelper.setCallBack(msgBtn);
			this.clickHelper.click();
			break;
			default:
				break;
		}
	};
	

	/**
	 * 获取验证码回调
	 */
	AbstractCallback back = new AbstractCallback() {

		// Passed to msgBtn via setType; for any type value it reports, it sets the bg_code
		// background on the button.
		@Override
		public void callback(int type) {
			if (type == 0) {
				msgBtn.setBackgroundResource(R.drawable.bg_code);
			} else {
				msgBtn.setBackgroundResource(R.drawable.bg_code);
			}
	
		}
	};

	/**
	 * 校验手机验证码，通过后进入设置密码页面
	 */
	private void setYanCode(final String type) {
		// Posts the verifySms service with the template, the entered code as "message" and the
		// phone number. A JSONException is only printed, so the request still goes out with
		// whatever fields were added before it.
		System.out.println("设置登录密码接口");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("service", "/ilife/mobile/verifySms");
		JSONObject json = new JSONObject();
		try {
			if("1".equals(type)){
				json.put("smsTempEnum", "SMS_GETRANDCODE_SET_LOGIN_PWD");
				json.put("message", move_code.getText().toString());
			}else{
				json.put("smsTempEnum", "SMS_RESETDEALPWD_BACK");
				json.put("message", move_code.getText().toString());
			}
			json.put("phoneNum", edit_login_pwd.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("jsonStr", json.toString());
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
				new AjaxCallBack<ResultNewInfo<Datas>>() {
					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog opened here is closed in both onSuccess and
						// onFailure.
						startProgressDialog();
					}

					@Override
					public void onSuccess(ResultNewInfo<Datas> result) {
						super.onSuccess(result);
						stopProgressDialog();
						// Only code 200 moves on; any other code shows the server's message and
						// keeps this screen open for another try.
						if (result.getCode() == 200) {
							if("1".equals(type)){
								Intent intent = new Intent();
								// The verified code travels to the next screen as the smsCode
								// extra; finish() removes this screen from the back stack.
								intent.putExtra("smsCode", move_code.getText().toString());
								intent.setClass(ModifyLoginPwdActivity.this, ModifyLoginPwdTwoActivity.class);
								ModifyLoginPwdActivity.this.startActivity(intent);
								finish();
							}else{
								Intent intent = new Intent();
								intent.putExtra("smsCode", move_code.getText().toString());
								// fromPay is copied from the intent that launched this screen and
								// defaults to false when absent.
								intent.putExtra("fromPay", ((ModifyLoginPwdActivity) ModifyLoginPwdActivity.this).getIntent().getBooleanExtra("fromPay",false));

								intent.setClass(ModifyLoginPwdActivity.this, ModifySafePwdActivity.class);
								ModifyLoginPwdActivity.this.startActivity(intent);
								finish();
							}
						} else {
							ToastUtils.TextToast(ModifyLoginPwdActivity.this, result.getMessage(), 2000);

						}
						
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						stopProgressDialog();
						super.onFailure(t, errorNo, strMsg);
						ToastUtils.TextToast(ModifyLoginPwdActivity.this, "设置登录密码是失败,请检查网络连接", 2000);
					}
				});
	}
	
	/**
	 * Asks the SendSms service to text a code to the phone field's number, choosing the template
	 * from type in the same way setYanCode does.
	 */
	private void getCode(final String type){
		Map<String, Object> paramsRegister = new HashMap<String, Object>();
		paramsRegister.put("service", "SendSms");
		JSONObject json = new JSONObject();
		try {
			if("1".equals(type)){
				json.put("smsTempEnum", "SMS_GETRANDCODE_SET_LOGIN_PWD");
			}else{
				json.put("smsTempEnum", "SMS_RESETDEALPWD_BACK");
			}
			json.put("phoneNum", edit_login_pwd.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		paramsRegister.put("jsonStr", json.toString());
		System.out.println("json是:" + json.toString());
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramsRegister, false),
				new AjaxCallBack<ResultNewInfo<Datas>>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResultNewInfo<Datas> result) {
						super.onSuccess(result);
						if (result.getCode() == 200) {
							ToastUtils.TextToast(ModifyLoginPwdActivity.this, "动态码已发送!",
									ToastUtils.LENGTH_SHORT);
						} else {
							ToastUtils.TextToast(ModifyLoginPwdActivity.this, result.getMessage(),
									ToastUtils.LENGTH_SHORT);
							// On a rejected send, the button text, timer and isClick flag are
							// reset so the user can request a code again at once.
							msgBtn.setEnabled(true);
							msgBtn.setText("获取验证码");
							clickHelper.isClick = false;
							msgBtn.clearTimer();

						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ToastUtils.TextToast(ModifyLoginPwdActivity.this, "获取验证码失败,请检查网络连接" + t.toString(), 2000);
					}
				});
	}
	
	/**
	 * Shared by onClick, which checks isClick and triggers the countdown, and getCode's callback,
	 * which clears isClick on rejection.
	 */
	ObjectCallBack clickHelper = new ObjectCallBack();

}
