/*
 * Shows account settings and routes taps to password, binding, cancellation and real-name
 * verification screens. Every onResume posts a signed authenticationState request with the login
 * token and shows a progress dialog until it answers. On code 200 it records state 1 or 2 in
 * isShiMing and in the status label. The verification row's click reads isShiMing, so that row
 * only refuses to reopen verification after a refresh has reported state 1 or 2.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.certification.CertificationActivity;

import java.util.HashMap;
import java.util.Map;

public class AccountActivity extends MyActivity implements OnClickListener {
	private RelativeLayout layoutUpdateLoginPwd,update_lay,opinion_lay;
	private TextView txt_shiming_status;

	/**
	 * Verification state as last reported. It stays 0 until the server returns 1 (verified) or 2
	 * (manual review); state 0, other codes and failures leave it unchanged.
	 */
	private int isShiMing = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);

		layoutUpdateLoginPwd = (RelativeLayout) findViewById(R.id.update_login_pwd);
		update_lay = (RelativeLayout) findViewById(R.id.rel_permission);
		opinion_lay = (RelativeLayout) findViewById(R.id.opinion_lay);
		txt_shiming_status = (TextView) findViewById(R.id.txt_shiming_status);

		layoutUpdateLoginPwd.setOnClickListener(this);
		opinion_lay.setOnClickListener(this);
		update_lay.setOnClickListener(this);
		((TextView) findViewById(R.id.back)).setOnClickListener(this);

		findViewById(R.id.rel_zhuxiao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ToolUtlis.startActivity(AccountActivity.this, CancellationAboutActivity.class);
			}
		});
		findViewById(R.id.shiming).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Verified or under review only shows a toast; any other state opens
				// CertificationActivity.
				if (1 == isShiMing) {
					ToastUtils.TextToast(AccountActivity.this, "已经完成实名认证！", Toast.LENGTH_LONG);
				} else if (2 == isShiMing) {
					ToastUtils.TextToast(AccountActivity.this, "人工实名审核已提交！", Toast.LENGTH_LONG);
				} else {
					ToolUtlis.startActivity(AccountActivity.this, CertificationActivity.class);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate updates the label after returning from the
		// verification screen.
		isShiming();
	}

	/** 是否实名*/
	/*
	 1：已认证，2：手动认证中，0：未认证
	 */
	private void isShiming() {
		Map<String, Object> params = new HashMap<>();
		params.put("service", "authenticationState");
		params.put("token", SPDBService.getLoginToken(AccountActivity.this));
		FinalHttp fh = new FinalHttp();

		fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params,false),
				new AjaxCallBack<ResultNewInfo<Datas>>() {

					@Override
					public void onStart() {
						super.onStart();
						startProgressDialog();
					}

					@Override
					public void onSuccess(ResultNewInfo<Datas> data) {
						super.onSuccess(data);
						stopProgressDialog();
						// Only code 200 with state 1 or 2 changes anything; other states keep the
						// current label and flag.
						if (data.getCode() == 200) {
							if (1 == data.getDatas().getData().getAuthenticationState()) {
								isShiMing = 1;
								txt_shiming_status.setText("已实名");
							} else if (2 == data.getDatas().getData().getAuthenticationState()) {
								isShiMing = 2;
								txt_shiming_status.setText("认证中");
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// The dialog is dismissed on failure too, so it does not stay up after a
						// failed request.
						stopProgressDialog();
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		Intent intent = new Intent();
		switch (i) {
			case R.id.opinion_lay:
				ToolUtlis.startActivity(this, BindingActivity.class);
				break;
			// This row and rel_permission both open ModifyLoginPwdActivity and are told apart only
			// by the type extra, "1" here and "2" there.
			case R.id.update_login_pwd:
				intent.putExtra("type", "1");
				intent.setClass(this, ModifyLoginPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.rel_permission:
				intent.putExtra("type", "2");
				intent.setClass(this, ModifyLoginPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.back:
				backLast();
				break;
			default:
				break;
		}
	}
}
