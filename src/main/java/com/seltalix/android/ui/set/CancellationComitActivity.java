/*
 * Confirms account deletion with an SMS code sent to the stored account phone. onCreate sends the
 * first code at once and starts the resend countdown on the button. The user then types the code
 * and submits. On success zhuOutNew clears local account data and WebView cookies, blanks the
 * "loginmumber" value and opens the success screen; a server rejection shows a prompt dialog
 * instead. Requests go through OkGoUtil with DialogCallback, and the ObjectCallBack o gates repeat
 * sends through its isClick flag.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ObjectCallBack;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.sms.SMSCodeUtils;
import com.seltalix.android.common.widget.TimeButton;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class CancellationComitActivity extends MyActivity implements View.OnClickListener{
	private TextView phone;//手机号
	private EditText edit_login_code_jion;//手机验证码
	private TextView ready_next;//注销按钮
	private TimeButton msgBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancellation_comit);
		System.out.println("商家的手机号是:"+SPDBService.getPhone());
		String phones = SPDBService.getPhone();
		phone = (TextView)findViewById(R.id.phone);
		if(!TextUtils.isEmpty(phones)&&phones.length()==11){
			// The length check keeps substring(7,11) in range and shows only the last four digits,
			// for example "12345678901" becomes "*******8901".
			phone.setText("已发送验证码至注册手机号"+"\"*******"+phones.substring(7,11)+"\"");
		}
		msgBtn = (TimeButton) findViewById(R.id.widget_login_jion);
		msgBtn.setTextBefore("重新发送");
		msgBtn.setTextAfter("'");
		msgBtn.setType(back);
		msgBtn.setOnClickListener(this);
		// The first code is requested when the screen opens, and the countdown is started right
		// after without waiting for the reply; a server rejection in getCode undoes it.
		if(!o.isClick){
			getCode(SPDBService.getPhone());
		}
		o.setCallBack(msgBtn);
		o.click();
		
		TextView title = (TextView)findViewById(R.id.title);
	    title.setText("注销账户");
	    TextView btnleft = (TextView)findViewById(R.id.back);
	    btnleft.setOnClickListener(this);
	    
	    ready_next = findViewById(R.id.ready_next);
	    ready_next.setOnClickListener(this);
	    
	    edit_login_code_jion= (EditText)findViewById(R.id.edit_login_code_jion);
	}
	
	
	//倒计时回调
	  AbstractCallback back =new AbstractCallback() {
    	  @Override
    	  public void callback(int id) {
	            if (id == 0) {
	            	msgBtn.setBackgroundResource(R.drawable.bg_code);
	            } else {
	            	msgBtn.setBackgroundResource(R.drawable.bg_code);
	            }
       }};
       //点击控制
	  ObjectCallBack o = new  ObjectCallBack();
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.widget_login_jion:
			if(!o.isClick){
				getCode(SPDBService.getPhone());
			}
			// Countdown starts on every click even when the request was skipped because the gate
			// was already set.
			o.setCallBack(msgBtn);
			o.click();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.ready_next:
			zhuOutNew();
			break;
		}
	}
	
	/**
	 * 获取验证码
     */
    private void getCode(String mobile){
    		// Sends the phone with country code "86" and type "2"; the same map is passed to
    		// SMSCodeUtils.setMap before the GET.
    		HashMap<String,String> params = new HashMap<String,String>();
    		params.put("phone", mobile);
    		params.put("phoneCode", "86");
    		params.put("type", "2");
    		SMSCodeUtils.setMap(params);
    		OkGoUtil.okGoGet(Urls.CODE, this,params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
    			@Override
    			public void onSuccess(Response<BaseResponse<UserInfo>> response) {
    				if(response.body().isSuccessed()){
    					System.out.println("okgo验证码成功");
    					ToastUtils.TextToast(CancellationComitActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
    				}else{
    					ToastUtils.TextToast(CancellationComitActivity.this, response.body().getMsg(),ToastUtils.LENGTH_SHORT);
    					// Only a server rejection resets the button and gate; onError shows a
    					// toast and leaves the running countdown alone.
    					msgBtn.setEnabled(true);
    					msgBtn.setText("获取验证码");
    					o.isClick = false;
   					 	msgBtn.clearTimer();
    				}
    			}
    			
    			@Override
    			public void onError(Response<BaseResponse<UserInfo>> response) {
    				super.onError(response);
    				ToastUtils.TextToast(CancellationComitActivity.this, "获取验证码失败,请检查网络连接", 2000);
    			}
    		});

    	
    }
    
    /**
     * 注销
	 */
	private void zhuOutNew(){
		if(TextUtils.isEmpty(edit_login_code_jion.getText().toString())){
			ToastUtils.TextToast(this, "验证码不能为空", 0);
			return;
		}
		HashMap<String,String> params = new HashMap<String,String>();
		// Identifies the account by the stored network id rather than the phone; the code is sent
		// without trimming.
		params.put("userNetworkId", SPDBService.getNotId(this));
		params.put("vaidateCode", edit_login_code_jion.getText().toString());
		OkGoUtil.okGoGet(Urls.ZHUXIAO, this,params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
			@Override
			public void onSuccess(Response<BaseResponse<UserInfo>> response) {
				if(response.body().isSuccessed()){
					// Local data is cleared and the login value blanked before the success screen
					// opens, so that screen starts with no account left.
					exitAndClear();
					SPUtils.saveToApp("loginmumber","");
					Intent intent = new Intent(CancellationComitActivity.this,CancellationSuessActivity.class);
            		startActivity(intent);
				}else{
					//注销失败
					fail(response.body().getMsg()); 
				}
			}
			
			@Override
			public void onError(Response<BaseResponse<UserInfo>> response) {
				super.onError(response);
				ToastUtils.TextToast(CancellationComitActivity.this, "注销失败请检查网络连接", 0);
			}
		});

	}
	//退出清空数据
	private void exitAndClear(){
    	// createInstance must run before CookieSyncManager.getInstance, which throws if no
    	// instance exists; removeAllCookie then sync wipes WebView cookies.
    	SPDBService.clearCurrentAccount(this);
    	SDCardUtils.deleteFile(path);
    	CookieSyncManager.createInstance(this);  
		CookieManager cookieManager = CookieManager.getInstance();  
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
    }
	/**
	 * One-button prompt showing the server message plus a support line; all three menu callbacks
	 * are empty.
	 */
	private void fail(String content) {
		DialogUtil.showPromptDialog(this, "注销失败", content+"\n如有疑问，请拨打客服电话：400-000-0000", "确定", null, null, new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {
            }
            @Override
            public void onCenterMenuClick() {
            }
            @Override
            public void onRightMenuClick() {
            }
        }, "");
    }
}
