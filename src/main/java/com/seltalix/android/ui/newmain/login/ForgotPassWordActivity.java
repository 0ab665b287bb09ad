/*
 * Resets the password for a fixed phone number with an SMS code. onCreate shows the phone
 * read-only and wires up sendCode, which requests a code from Urls.CODE and, on success, starts
 * sendCodeTimer to block the resend button for sixty seconds. Two watchers recolour login_commit
 * as the code and password reach their minimum lengths. The commit tap validates the fields before
 * setPassWord posts the encoded password, the code and the phone to Urls.FORGETWORD. On success,
 * other activities are closed and LoginCodeActivity opens.
 */
package com.seltalix.android.ui.newmain.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.StringUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.sms.SMSCodeUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.login.util.Md5Utils;
import com.lzy.okgo.model.Response;
import com.noober.background.drawable.DrawableCreator;

import java.util.HashMap;

public class ForgotPassWordActivity extends BaseActivity implements View.OnClickListener {
    private EditText login_password;
    private TextView login_username;
    private TextView login_commit;
    private TextView wangji;
    TextView tv_sendCode;
    private EditText yan_code;
    /**
     * Tick counter for the countdown label; it rises once per onTick and is reset to 0 only in
     * onFinish, so the next run counts from 60 again.
     */
    private int number = 0;// 计数器
    private String phone;
    private ImageView img_pwd;
    private boolean isShowPwd = false;

    /**
     * Outlined background shown while the countdown runs (the #999999 stroke); drawablesend2 has
     * the #FF7600 stroke and is set once the timer ends.
     */
    private Drawable drawablesend = new DrawableCreator.Builder()
            .setCornersRadius(8)
            .setSolidColor(Color.parseColor("#ffffff"))//#ffffff
            .setStrokeWidth(2)
            .setStrokeColor(Color.parseColor("#999999"))//#999999
            .build();
    private Drawable drawablesend2 = new DrawableCreator.Builder()
            .setCornersRadius(8)
            .setSolidColor(Color.parseColor("#ffffff"))//#ffffff
            .setStrokeWidth(2)
            .setStrokeColor(Color.parseColor("#FF7600"))
            .build();

    /**
     * Same intent shape as the other reset screen: the phone travels under the "phone" extra that
     * onCreate reads.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.setClass(context, ForgotPassWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_word_activity);
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("重置密码");
        login_username = findViewById(R.id.login_username);
        // Disabled so the number can't be edited; sendCode and the commit check still read its
        // text, while setPassWord sends the phone field instead.
        login_username.setText(phone);
        login_username.setEnabled(false);
        login_password = findViewById(R.id.login_password);
        login_commit = findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        wangji = findViewById(R.id.wangji);
        wangji.setOnClickListener(this);
        img_pwd = findViewById(R.id.img_pwd);
        img_pwd.setOnClickListener(this);
        yan_code = findViewById(R.id.yan_code);
        tv_sendCode = findViewById(R.id.tv_sendCode);
        tv_sendCode.setTextColor(Color.parseColor("#FF7600"));
        tv_sendCode.setText("获取验证码");
        tv_sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        // Created once here, before any tap can reach sendCode, so the null check there passes
        // whenever onCreate has run. It lasts 60000 ms with 1000 ms ticks.
        sendCodeTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The label comes from number, not from millisUntilFinished: the first tick shows
                // 60, the next 59, and so on, with number raised after each display.
                tv_sendCode.setText((60 - number) + "'后");
                number++;
                tv_sendCode.setBackground(drawablesend);
            }

            @Override
            public void onFinish() {
                // 如果计时器正常结束，则执行此代码
                tv_sendCode.setTextColor(Color.parseColor("#FF7600"));
                // Re-enables the button that sendCode's success made unclickable.
                tv_sendCode.setClickable(true);
                tv_sendCode.setText("重新发送");
                tv_sendCode.setBackground(drawablesend2);
                number = 0;
            }
        };

        yan_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers apply the same rule, since editing either field can change the
                // outcome: a code of at least 6 characters and a password of at least 8,
                // untrimmed. Only the background changes; login_commit stays clickable, and
                // onClick repeats the checks.
                if (yan_code.getText().toString().length() >= 6 && login_password.getText().toString().length() >= 8) {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }
        });

        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (yan_code.getText().toString().length() >= 6 && login_password.getText().toString().length() >= 8) {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_pwd:
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    login_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_pwd.setBackground(getResources().getDrawable(R.drawable.eye_open));
                } else {
                    img_pwd.setBackground(getResources().getDrawable(R.drawable.eye_close));
                    login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Switching the input type can move the cursor, so it is put at the end again.
                login_password.setSelection(login_password.getText().toString().length());
                break;
            case R.id.login_commit:
                // Checks stop at the first failure: phone length, code length, trimmed password
                // length, then emoji on the untrimmed password. Example: the code "12345" is
                // rejected before the password is looked at.
                if (login_username.getText().toString().length() < 11) {
                    ToastUtils.TextToast(this, "请输入正确手机号", 2000);
                } else if (yan_code.getText().toString().length() < 6) {
                    ToastUtils.TextToast(this, "请输入正确验证码", 2000);
                } else if (login_password.getText().toString().trim().length() < 8) {
                    ToastUtils.TextToast(this, "请输入正确密码", 2000);
                } else {
                    if (StringUtils.isEmoji(login_password.getText().toString())) {
                        ToastUtils.TextToast(this, "请勿输入Emoji表情等特殊字符作为密码", 2000);
                    } else {
                        setPassWord(login_password.getText().toString(), yan_code.getText().toString());
                    }
                }
                break;
        }
    }

    /**
     * Sends the password only after Md5Utils.encryptPassword, together with the typed code and the
     * phone from the intent; unlike the other reset screen, no appid, timestamp or sign is added.
     */
    private void setPassWord(String losepassword, String yzm) {
        HashMap<String, String> map = new HashMap<>();
        String newpass = Md5Utils.encryptPassword(losepassword);
        map.put("newPassword", newpass);
        map.put("code", yzm);
        map.put("phone", phone);
        OkGoUtil.okGoPost(Urls.FORGETWORD, getActivity(), map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(ForgotPassWordActivity.this.getActivity(), "重置登录密码成功,请重新登录", 2000);
                    // Success closes other activities through ExitUtils, calls exitLogin(true) and
                    // opens LoginCodeActivity, in that order.
                    ExitUtils.getInstance().closeOtherActivity();
                    exitLogin(true);
                    ToolUtlis.startActivity(ForgotPassWordActivity.this, LoginCodeActivity.class);
                } else {
                    ToastUtils.TextToast(ForgotPassWordActivity.this.getActivity(), response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    private void sendCode() {
        // Requires exactly 11 characters, which is stricter than the commit check, since that only
        // rejects fewer than 11.
        if (login_username.getText().toString().length() != 11) {
            ToastUtils.TextToast(this, "请输入手机号", 2);
            return;
        }
        // The phoneCode and type values are fixed, and the map is also handed to
        // SMSCodeUtils.setMap before the request.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", login_username.getText().toString());
        map.put("phoneCode", "86");
        map.put("type", "20");
        SMSCodeUtils.setMap(map);

        OkGoUtil.okGoGet(Urls.CODE, this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    // The button is disabled and greyed only after the server confirms, so a
                    // failed request leaves it clickable for another try.
                    if (sendCodeTimer != null) {
                        sendCodeTimer.start();
                    }
                    tv_sendCode.setClickable(false);
                    tv_sendCode.setTextColor(Color.parseColor("#999999"));
                    System.out.println("okgo验证码成功");
                    ToastUtils.TextToast(ForgotPassWordActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
                } else {
                    ToastUtils.TextToast(ForgotPassWordActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                // After the base error handling, a network-failure toast is shown, and the timer
                // is not started.
                ToastUtils.TextToast(ForgotPassWordActivity.this, "获取验证码失败,请检查网络连接", 2000);
            }
        });
    }

    /**
     * Declared after the methods but assigned in onCreate; it is null before that runs.
     */
    CountDownTimer sendCodeTimer;

}
