/*
 * Lets a user undo a pending account cancellation by verifying an SMS code sent to a phone number
 * passed in when the screen is started. start() puts the number in the intent and onCreate reads
 * it back into strPhone, which feeds both requests. Each click goes to onClick. getCode posts a
 * signed SendSms request and, on code 200, starts the button countdown through oback. cancelZhuOut
 * posts the entered code and the phone, and on success replaces the whole task with the login
 * screen. oback.isClick is the shared flag that blocks repeat code requests and is reset whenever
 * a send fails.
 */
package com.seltalix.android.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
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
import com.seltalix.android.ui.home.LoginCodeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 撤销注销
 */
public class CancellationBackActivity extends MyActivity implements View.OnClickListener {

    private EditText edit_login_code_jion;//手机验证码
    private TextView txtPhone;//手机号
    private TextView ready_next;//撤销注销按钮
    private String strPhone;//手机号
    /**
     * Countdown button that also triggers the code request; its clicks reach onClick under
     * R.id.widget_login_jion.
     */
    private TimeButton msgBtn;

    /**
     * The extra key "phone" must match the key read in onCreate, or strPhone stays null and the
     * phone check in onClick rejects every code request.
     */
    public static void start(Context mContext, String phone) {
        Intent intent = new Intent(mContext, CancellationBackActivity.class);
        intent.putExtra("phone", phone);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_back);
        strPhone = getIntent().getStringExtra("phone");
        txtPhone = (TextView) findViewById(R.id.phone);
        // The number is shown only when it has exactly 11 characters; otherwise the label keeps
        // its layout text, but strPhone is still used as is for both requests.
        if (!TextUtils.isEmpty(strPhone) && strPhone.length() == 11) {
            txtPhone.setText("手机号：" + strPhone);
        }
        msgBtn = (TimeButton) findViewById(R.id.widget_login_jion);
        msgBtn.setTextBefore("发送验证码");
        msgBtn.setTextAfter("'");
        // back is a field initializer, so it already exists when onCreate runs and is registered
        // here as the button's countdown callback.
        msgBtn.setType(back);
        msgBtn.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("撤销注销");
        TextView btnleft = (TextView) findViewById(R.id.back);
        btnleft.setOnClickListener(this);

        ready_next = findViewById(R.id.ready_next);
        ready_next.setOnClickListener(this);
        edit_login_code_jion = (EditText) findViewById(R.id.edit_login_code_jion);
    }

    /**
     * Gets the countdown state id from the button and sets the same background for zero and
     * non-zero ids.
     */
    AbstractCallback back = new AbstractCallback() {
        @Override
        public void callback(int id) {
            if (id == 0) {
                msgBtn.setBackgroundResource(R.drawable.bg_code);
            } else {
                msgBtn.setBackgroundResource(R.drawable.bg_code);
            }
        }
    };

    /**
     * Click gate: isClick is read before sending a code so no second request goes out once the
     * countdown has started; failure paths set it back to false.
     */
    ObjectCallBack oback = new ObjectCallBack();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ready_next:
                cancelZhuOut();
                break;
            case R.id.widget_login_jion:
                // Validates the number that came in the intent, since this screen has no phone
                // input, so a bad extra blocks code requests entirely.
                if (!Validate.isMobile(this, strPhone)) {
                    ToastUtils.TextToast(this, "请输入11位手机号码", ToastUtils.LENGTH_SHORT);
                } else {
                    if (!oback.isClick) {
                        getCode(strPhone);
                    }
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String mobile) {
        // The request is a map holding a service name and a jsonStr field that carries the JSON
        // payload as a string; getSignParams signs the map before the post.
        Map<String, Object> params = new HashMap<>();
        params.put("service", "SendSms");
        JSONObject jsons = new JSONObject();
        // put declares the checked JSONException; with these string values the catch only logs.
        try {
            jsons.put("smsTempEnum", "SMS_ILIFE_CANCEL_DELETE_ACCOUNT");
            jsons.put("phoneNum", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("jsonStr", jsons.toString());
        System.out.println("json是:" + jsons.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> rs) {
                super.onSuccess(rs);
                // Only code 200 counts as sent, so the countdown starts only after the server
                // accepts; any other code leaves the button usable.
                if (rs.getCode() == 200) {
                    ToastUtils.TextToast(CancellationBackActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
                    oback.setCallBack(msgBtn);
                    oback.click();
                } else {
                    ToastUtils.TextToast(CancellationBackActivity.this, rs.getMessage(), ToastUtils.LENGTH_SHORT);
                    // Re-enables the button, shows a resend label, clears the gate and stops any
                    // timer, so the user can ask again at once.
                    msgBtn.setEnabled(true);
                    msgBtn.setText("重新发送");
                    oback.isClick = false;
                    msgBtn.clearTimer();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure resets the button the same way a server rejection does, with a
                // generic connectivity message instead of the server's.
                msgBtn.setEnabled(true);
                msgBtn.setText("重新发送");
                oback.isClick = false;
                msgBtn.clearTimer();
                ToastUtils.TextToast(CancellationBackActivity.this, "获取验证码失败,请检查网络连接", 2000);
            }
        });
    }

    /**
     * 撤销注销
     */
    private void cancelZhuOut() {
        // Only an empty field is rejected here; the value sent below is trimmed.
        if (TextUtils.isEmpty(edit_login_code_jion.getText().toString())) {
            ToastUtils.TextToast(this, "验证码不能为空", 0);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The service path travels as a parameter, and every request goes to the same NEW_HOST
        // endpoint.
        params.put("service", "/ilife/mobile/userCancelDeleteAccount");
        params.put("smsCode", edit_login_code_jion.getText().toString().trim());
        params.put("phone", strPhone);

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in both onSuccess and onFailure, so
                // neither outcome leaves it showing.
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> rs) {
                super.onSuccess(rs);
                stopProgressDialog();
                if (rs.getCode() == 200) {
                    ToastUtils.TextToast(CancellationBackActivity.this, "操作成功。", 5000);
                    Intent intent = new Intent(CancellationBackActivity.this, LoginCodeActivity.class);
                    // NEW_TASK with CLEAR_TASK drops every activity in the task, this one
                    // included, so back navigation cannot return here after the undo.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // The server message is compared exactly with the wrong-code text; any other
                    // message is shown after a generic failure prefix.
                    if ("验证码错误".equals(rs.getMessage())) {
                        ToastUtils.TextToast(CancellationBackActivity.this, "验证码错误", 0);
                    } else {
                        ToastUtils.TextToast(CancellationBackActivity.this, "操作失败" + rs.getMessage(), 0);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
                ToastUtils.TextToast(CancellationBackActivity.this, "操作失败" + strMsg, 0);
            }
        });
    }
}
