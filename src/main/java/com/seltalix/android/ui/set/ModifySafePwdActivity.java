/*
 * Resets the user's safe password with an SMS code handed over by the launching screen. On
 * creation the activity reads that code and asks the server for the user's authentication state.
 * The reply does two things: it shows or hides the name and ID-card rows, and it sets which
 * validation path a save tap takes. Both the toolbar save text and the reset button check the
 * inputs and then call findSafePwd, which posts getBackUserPwd. On success, the activity may open
 * the order payment screen when it was launched with fromPay, and then it closes itself.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.seltalix.android.ui.order.OrderPayInput2Activity;

import java.util.HashMap;
import java.util.Map;

/**
 *   身份证+用户名找回安全码 +短信码
 */
public class ModifySafePwdActivity extends MyActivity implements View.OnClickListener {
    private EditText edit_login_pwd;
    private EditText edit_login_pwd_c;
    private TextView textBtn_login_lgoin_join;//重置按钮
    /**
     * Launch intent kept from onCreate; findSafePwd's success callback reads getIntent() again
     * rather than this field.
     */
    private Intent intent;
    /**
     * Null when the launcher put no smsCode extra, and then sent as null in the request map.
     */
    private String smsCode;  //获取短信码接口返回的短信码

    private RelativeLayout user_name_lay, user_card_lay;//用户是否注册，是否填写过身份证
    private EditText user_name, user_card;//姓名与身份证
    /**
     * Stays at Java's default 0 until getAuthenticationState's reply arrives, so an early tap
     * follows the branch that asks for no name or ID card.
     */
    private int authenticationState;//1. 未认证 0. 认证（已认证用户则不需输入用户名和身份证）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_safe_password_activity);

        intent = getIntent();
        smsCode = intent.getStringExtra("smsCode");


        edit_login_pwd = (EditText) findViewById(R.id.edit_login_pwd);
        edit_login_pwd_c = (EditText) findViewById(R.id.edit_login_pwd_c);
        textBtn_login_lgoin_join = (TextView) findViewById(R.id.textBtn_login_lgoin_join);
        textBtn_login_lgoin_join.setOnClickListener(this);

        TextView bacTv = (TextView) findViewById(R.id.back);
        bacTv.setOnClickListener(this);

        user_name = findViewById(R.id.user_name);
        user_card = findViewById(R.id.user_card);
        user_name_lay = findViewById(R.id.user_name_lay);
        user_card_lay = findViewById(R.id.user_card_lay);

        ((TextView) findViewById(R.id.other)).setText("保存");
        ((TextView) findViewById(R.id.other)).setOnClickListener(this);
      // Must run after the row layouts are looked up, because the success callback changes their
      // visibility.
      getAuthenticationState();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clears the first new-password field; the confirm field keeps its text.
            case R.id.img_edit_clear:
                edit_login_pwd.setText("");//清空输入原来密码输入框里的值
                break;
            case R.id.other:
                System.out.println("点击了重置安全码完成");
                // State 1 needs the name and ID card, so their lengths are checked after
                // Validate.changePassword6 accepts the two passwords. Any other state uses
                // Validate.changePassword4 and skips that check.
                if (authenticationState==1){
                    boolean isRight = Validate.changePassword6(this, edit_login_pwd.getText().toString(), edit_login_pwd_c.getText().toString());
                    if (isRight) {
                        // Only a length check: a 2-character name with an 18-character ID passes,
                        // while a 14-character ID shows the toast and sends nothing.
                        if (user_name.getText().toString().length()>=2&&user_card.getText().toString().length()>=15){
                            findSafePwd(smsCode, user_name.getText().toString(), user_card.getText().toString(), edit_login_pwd.getText().toString(), edit_login_pwd_c.getText().toString(),authenticationState);
                        }else {
                            ToastUtils.TextToast(this, "请输入正确的姓名或身份证号码", 2000);
                        }
                    }
                }else {
                    boolean isRight = Validate.changePassword4(this, edit_login_pwd.getText().toString(), edit_login_pwd_c.getText().toString());
                    if (isRight) {
                        findSafePwd(smsCode, user_name.getText().toString(), user_card.getText().toString(), edit_login_pwd.getText().toString(), edit_login_pwd_c.getText().toString(),authenticationState);
                    }
                }
                break;
            // Same flow as the toolbar save case above, so a change to one branch must be copied
            // to the other.
            case R.id.textBtn_login_lgoin_join:
                System.out.println("点击了重置安全码完成");
                if (authenticationState==1){
                    boolean isRight = Validate.changePassword6(this, edit_login_pwd.getText().toString(), edit_login_pwd_c.getText().toString());
                    if (isRight) {
                        if (user_name.getText().toString().length()>=2&&user_card.getText().toString().length()>=15){
                            findSafePwd(smsCode, user_name.getText().toString(), user_card.getText().toString(), edit_login_pwd.getText().toString(), edit_login_pwd_c.getText().toString(),authenticationState);
                        }else {
                            ToastUtils.TextToast(this, "请输入正确的姓名或身份证号码", 2000);
                        }
                    }
                }else {
                    boolean isRight = Validate.changePassword4(this, edit_login_pwd.getText().toString(), edit_login_pwd_c.getText().toString());
                    if (isRight) {
                        findSafePwd(smsCode, user_name.getText().toString(), user_card.getText().toString(), edit_login_pwd.getText().toString(), edit_login_pwd_c.getText().toString(),authenticationState);
                    }
                }
                break;
            case R.id.back:
                finish();
                // Called right after finish() so the closing screen slides out to the right.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }


    /**
     * z找回安全码接口
     */
    private void findSafePwd(String smsCode, String realName, String idCard, String password, String confirmPassword, int authenticationState) {
        System.out.println("z找回安全码接口");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "getBackUserPwd");
        map.put("token", SPDBService.getOldToken());
        // Other states leave realName and idCard out of the map, even though the caller always
        // passes the field texts.
        if (authenticationState==1){
            map.put("realName", realName);//姓名
            map.put("idCard", idCard);//身份证号
        }
        map.put("password", password);//新密码
        map.put("confirmPassword", confirmPassword);//确认密码
        map.put("smsCode", smsCode);//短信验证码
        FinalHttp finalHttp = new FinalHttp();
        // The request is signed from this map, so every parameter must be put in before this call.
        AjaxParams params = AjaxParams.getSignParams(map, false);
        finalHttp.post(HttpConstant.NEW_HOST, params, new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> datas) {
                super.onSuccess(datas);
                stopProgressDialog();
                if (datas.getCode() == 200) {

                    // The fromPay flag defaults to false, so a normal launch just shows the toast
                    // and closes.
                    if (getIntent().getBooleanExtra("fromPay",false)){
                        //去提交订单
                        Intent intent = new Intent(ModifySafePwdActivity.this, OrderPayInput2Activity.class);
                        // The payment screen gets save=true so it can tell that it was reopened
                        // after the password was set.
                        intent.putExtra("save", true);
                        startActivity(intent);
                    }
                    ToastUtils.TextToast(ModifySafePwdActivity.this, "设置安全密码成功", 2000);
                    // Runs whether or not the payment screen was opened, so this activity always
                    // leaves the back stack after a 200 reply.
                    finish();
                } else {
                    // A non-200 reply keeps the screen open and shows the server's message.
                    ToastUtils.TextToast(ModifySafePwdActivity.this, datas.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
                // The exception text is appended to the toast, so the user sees t.toString() after
                // the fixed message.
                ToastUtils.TextToast(ModifySafePwdActivity.this, "找回安全密码失败,请检查网络连接" + t.toString(), 2000);
            }
        });
    }

    /**
     * z获取用户认证状态
     */
    private void getAuthenticationState() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "authenticationState");
        map.put("token", SPDBService.getOldToken());
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = AjaxParams.getSignParams(map, false);
        finalHttp.post(HttpConstant.NEW_HOST, params, new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> datas) {
                super.onSuccess(datas);
                stopProgressDialog();
                if (datas.getCode() == 200) {
                    // The state is read from the nested getDatas().getData() object and saved
                    // before the rows are toggled, so later taps see the same value that set the
                    // visibility.
                    authenticationState=datas.getDatas().getData().getAuthenticationState();
                    if (datas.getDatas().getData().getAuthenticationState()==1){
                        user_name_lay.setVisibility(View.VISIBLE);
                        user_card_lay.setVisibility(View.VISIBLE);
                    }else {
                        user_name_lay.setVisibility(View.GONE);
                        user_card_lay.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.TextToast(ModifySafePwdActivity.this, datas.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure only closes the progress dialog; authenticationState keeps its
                // previous value, 0 on first load.
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

}
