/*
 * Second step of the login-password flow: takes a new password twice and sends it together with
 * the SMS code verified on the previous screen. The header's "other" view, relabelled 保存, and the
 * bottom button run the same path: Validate.changePassword4 on both fields, then setLoginPwd.
 * setLoginPwd posts setUserPwd to HttpConstant.NEW_HOST as flat signed parameters, with the stored
 * login token, both passwords, pwdType "1" and smsCode. A server code of 200 shows a success toast
 * and closes the screen; any other code shows the server's message. setSafePwd posts to a merchant
 * service in the same request-and-callback way, sending the token and one password.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.Validate;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 * 
 */
public class ModifyLoginPwdTwoActivity extends MyActivity implements View.OnClickListener {
	private TextView textBtn_login_lgoin_join;
	private EditText edit_login_pwd,edit_login_pwd_c;
	private Intent intent;
	private String type;
	/**
	 * Read from the smsCode extra that ModifyLoginPwdActivity puts on the intent after the server
	 * accepts the code.
	 */
	private String smsCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and listeners are set up in onCreate itself, before any click can arrive.
		setContentView(R.layout.modify_login_password_two_activity);
		intent = getIntent();
		type = intent.getStringExtra("type");
		smsCode = intent.getStringExtra("smsCode");
		edit_login_pwd = (EditText) findViewById(R.id.edit_login_pwd);
		edit_login_pwd_c = (EditText) findViewById(R.id.edit_login_pwd_c);
		textBtn_login_lgoin_join = (TextView) findViewById(R.id.textBtn_login_lgoin_join);
		textBtn_login_lgoin_join.setOnClickListener(this);
		((TextView) findViewById(R.id.back)).setOnClickListener(this);
		((TextView) findViewById(R.id.other)).setText("保存");
		((TextView) findViewById(R.id.other)).setOnClickListener(this);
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
		case R.id.other:
			// The request is sent only when changePassword4 returns true for the pair of entered
			// passwords.
			if(Validate.changePassword4(ModifyLoginPwdTwoActivity.this, edit_login_pwd.getText().toString(),edit_login_pwd_c.getText().toString())){
				setLoginPwd(edit_login_pwd.getText().toString(),edit_login_pwd_c.getText().toString(),smsCode);
			}
			break;
		case R.id.textBtn_login_lgoin_join:
			if(Validate.changePassword4(ModifyLoginPwdTwoActivity.this, edit_login_pwd.getText().toString(),edit_login_pwd_c.getText().toString())){
				setLoginPwd(edit_login_pwd.getText().toString(),edit_login_pwd_c.getText().toString(),smsCode);
			}
			
			break;
			default:
				break;
		}
	};

	/**
	 * 设置登录密码 password:登录密码 confirmPassword:确认登录密码 smsCode:手机验证码
	 */
	private void setLoginPwd(final String loginPassword,final String confirmPassword,final String smsCode) {
		// Unlike the verification step, the fields go straight into the signed map rather than
		// into a jsonStr JSON string.
		System.out.println("设置登录密码接口");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("service", "setUserPwd");
		params.put("token", SPDBService.getLoginToken(ModifyLoginPwdTwoActivity.this));
		params.put("password", loginPassword);
		params.put("confirmPassword", confirmPassword);
		// pwdType "1" is sent on every call from this screen, whatever type extra arrived.
		params.put("pwdType", "1");
		params.put("smsCode", smsCode);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
				new AjaxCallBack<ResultNewInfo<Datas>>() {
					@Override
					public void onStart() {
						super.onStart();
						startProgressDialog();
					}

					@Override
					public void onSuccess(ResultNewInfo<Datas> result) {
						super.onSuccess(result);
						stopProgressDialog();
						// Code 200 closes the screen after the toast; any other code keeps it open
						// so the user can retry.
						if (result.getCode() == 200) {
							System.out.println("设置登录密码成功");
							ToastUtils.TextToast(ModifyLoginPwdTwoActivity.this, "设置登录密码成功", 2000);
							finish();
						} else {
							ToastUtils.TextToast(ModifyLoginPwdTwoActivity.this, result.getMessage(), 2000);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// The dialog is closed before the failure toast, so a network error never
						// leaves the progress dialog open.
						stopProgressDialog();
						super.onFailure(t, errorNo, strMsg);
						ToastUtils.TextToast(ModifyLoginPwdTwoActivity.this, "设置登录密码是失败,请检查网络连接", 2000);
					}
				});
	}
	
	/**
	 * 设置安全码 token:token loginPassword:安全码
	 */
	private void setSafePwd(final String loginPassword,final String confirmPassword) {
		// Posts /ilife/merchant/setUpNewPassWord with the login token and the given password,
		// using the same progress-dialog and toast handling as setLoginPwd.
		Map<String, Object> paramsRegister = new HashMap<String,Object>();
		paramsRegister.put("service", "/ilife/merchant/setUpNewPassWord");
		paramsRegister.put("token", SPDBService.getLoginToken(ModifyLoginPwdTwoActivity.this));
		// Of the two password arguments, only loginPassword goes into the request map.
		paramsRegister.put("loginPassword", loginPassword);

		FinalHttp fh = new FinalHttp();
		fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramsRegister, false),
				new AjaxCallBack<ResultNewInfo<Datas>>() {
					@Override
					public void onStart() {
						super.onStart();
						startProgressDialog();
					}

					@Override
					public void onSuccess(ResultNewInfo<Datas> result) {
						super.onSuccess(result);
						stopProgressDialog();
						if (result.getCode() == 200) {
							System.out.println("设置安全码成功");
							ToastUtils.TextToast(ModifyLoginPwdTwoActivity.this, "设置安全码成功", 2000);
							finish();
						} else {
							ToastUtils.TextToast(ModifyLoginPwdTwoActivity.this, result.getMessage(), 2000);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						stopProgressDialog();
						super.onFailure(t, errorNo, strMsg);
						ToastUtils.TextToast(ModifyLoginPwdTwoActivity.this, "设置登录密码是失败,请检查网络连接", 2000);
					}

				});
	}

}
