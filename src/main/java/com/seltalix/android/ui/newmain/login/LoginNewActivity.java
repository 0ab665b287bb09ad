/*
 * Lets a user start logging in with a phone number, or through the weixin_login and zhifubao
 * buttons, once the agreement checkbox is ticked. In the phone path, login_commit checks the input
 * and calls getInfo, which posts the number to Urls.LOGINPWD. The returned statusCode then either
 * opens LoginNewPassWordActivity or shows the verification-code dialog. The dialog is built once
 * by showSendCodeDailog and reused. Its "send" button calls sendCode, which requests an SMS code
 * and starts sendCodeTimer on success. Its confirm button calls yanCode, which checks the code and
 * opens LoginNewSetPassWordActivity with the sign the server returns. showSendCodeDailog must run
 * before sendCode, because it creates tv_sendCode and sendCodeTimer, which sendCode's callback
 * uses.
 */
package com.seltalix.android.ui.newmain.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AuthResult;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.ValueUtils;
import com.seltalix.android.common.utils.sms.SMSCodeUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.WEXinActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.login.util.ALiLoginUtils;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;
import com.noober.background.drawable.DrawableCreator;

import java.util.HashMap;

/**
 * The single onClick below handles clicks for back, weixin_login, zhifubao, img_edit_clear and
 * login_commit, switching on the view id.
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    private Button weixin_login;

    private Button zhifubao;

    /**
     * The agreement checkbox. All three login paths (weixin_login, zhifubao, login_commit) refuse
     * to continue while it is unchecked; its own change listener does nothing.
     */
    private CheckBox group_memeber_checkbox;

    private TextView yonghuxieyi;

    private TextView yinsixieyi;

    private EditText login_username;

    private TextView login_commit;

    /**
     * Clear button for the phone field. It is visible only while the field holds at least one
     * character.
     */
    private View img_edit_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("登录i生活");
        login_username = findViewById(R.id.login_username);
        login_commit = findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        weixin_login = findViewById(R.id.weixin_login);
        weixin_login.setOnClickListener(this);

        group_memeber_checkbox = findViewById(R.id.group_memeber_checkbox);
        group_memeber_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        yonghuxieyi = findViewById(R.id.yonghuxieyi);
        yonghuxieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yonghuxieyi.getPaint().setAntiAlias(true);
        yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivity(LoginNewActivity.this, ShopWebViewActivity.class,
                        "https://static.app.example/html/app/user_protocols/user_protocols.html", "");
            }
        });
        yinsixieyi = findViewById(R.id.yinsixieyi);
        yinsixieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yinsixieyi.getPaint().setAntiAlias(true);
        yinsixieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivity(LoginNewActivity.this, ShopWebViewActivity.class,
                        "https://static.app.example/ilive/ilife_protocols/Ilive-agreement-yinsi.html", "");
            }
        });
        img_edit_clear = findViewById(R.id.img_edit_clear);
        img_edit_clear.setOnClickListener(this);
        // Covers text already in the field when the layout is inflated. The TextWatcher is
        // attached further down, so this first visibility update is not made by it.
        if (login_username.getText().length() > 0) {
            img_edit_clear.setVisibility(View.VISIBLE);
        }
        // A stored "lock" value of "1" is used up here: it is reset to "0" and the saved mobile is
        // not filled in. Any other value lets the field be prefilled from SPDBService.getMoblie
        // when that is non-empty.
        if ("1".equals((String) SPUtils.getFromApp("lock", ""))) {
            SPUtils.saveToApp("lock", "0");
        } else {
            if (!TextUtils.isEmpty(SPDBService.getMoblie(LoginNewActivity.this))) {
                login_username.setText(SPDBService.getMoblie(LoginNewActivity.this));
            }
        }
        login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (login_username.getText().toString().length() > 0) {
                    img_edit_clear.setVisibility(View.VISIBLE);
                } else {
                    img_edit_clear.setVisibility(View.GONE);
                }
                if (login_username.getText().toString().length() == 11) {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }
        });
        zhifubao = findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.weixin_login:
                // The checkbox is tested before the installed-app check, so an unticked box shows
                // the agreement toast even if the app is missing.
                if (!group_memeber_checkbox.isChecked()) {
                    ToastUtils.TextToast(LoginNewActivity.this, "请阅读并勾选协议内容", 2000);
                    return;
                } else {
                    if (!ValueUtils.isWeixinAvilible(this)) {
                        ToastUtils.TextToast(LoginNewActivity.this, "该设备上未安装微信", 2000);
                        return;
                    }
                    intent.setClass(this, WEXinActivity.class);
                    // The "bindType" extra set to "login" tells WEXinActivity which flow it was
                    // opened for.
                    intent.putExtra("bindType", "login");
                    startActivity(intent);
                }
                break;
            case R.id.zhifubao:
                if (!group_memeber_checkbox.isChecked()) {
                    ToastUtils.TextToast(LoginNewActivity.this, "请阅读并勾选协议内容", 2000);
                    return;
                } else {
                    if (!ValueUtils.isAliPayInstalled(this)) {
                        ToastUtils.TextToast(LoginNewActivity.this, "该设备上未安装支付宝", 2000);
                        return;
                    }
                }
                // Runs only when both checks above pass, because each failure returns early. On
                // success the AuthResult is handed to LoginUtil.getAilUserInfo; on failure the
                // result text is shown in a toast.
                ALiLoginUtils.loginAli(LoginNewActivity.this, new ALiLoginUtils.Back() {
                    @Override
                    public void success(AuthResult result) {
                        LoginUtil.getAilUserInfo(LoginNewActivity.this, result);
                    }

                    @Override
                    public void failed(AuthResult result) {
                        ToastUtils.TextToast(LoginNewActivity.this, result.getResult(), 2000);
                    }
                });
                break;
            case R.id.img_edit_clear:
                // Clearing the text fires the TextWatcher, which hides this button and resets the
                // submit background.
                login_username.setText("");
                break;
            case R.id.login_commit:
                // Only a length below 11 is rejected, so longer input passes to getInfo. Unlike
                // the other branches, the number is checked before the agreement box.
                if (login_username.getText().toString().length() < 11) {
                    ToastUtils.TextToast(LoginNewActivity.this, "请输入正确手机号", 2000);
                    return;
                } else {
                    if (!group_memeber_checkbox.isChecked()) {
                        ToastUtils.TextToast(LoginNewActivity.this, "请先同意用户与隐私协议", 2000);
                        return;
                    }
                    getInfo();
                }

                break;
        }
    }


    /**
     * The dialog and its views are created on the first showSendCodeDailog call and kept for later
     * calls. sendCode and the timer read tv_sendCode and sendCodeTimer from these fields.
     */
    CustomDialog dialog;
    TextView tv_ok;
    TextView tv_sendCode;
    private TextView tvError;
    CountDownTimer sendCodeTimer;


    /**
     * Ticks counted in the current countdown. onTick shows 60 minus this value, and onFinish
     * resets it to 0.
     */
    private int number = 0;


    /**
     * The first call builds, shows and sizes the dialog and wires its listeners and timer. Later
     * calls only re-read the phone and show the dialog again. In both cases the shown number is
     * masked: "13812345678" becomes "138****5678" (first 3 chars, four asterisks, then chars from
     * index 7 on). The mask needs at least 7 characters, and login_commit only lets 11 or more
     * through.
     */
    private void showSendCodeDailog() {
        String phone = null;
        TextView phoneTv;
        if (dialog == null) {
            dialog = new CustomDialog(this, R.style.custom_dialog, R.layout.dialog_send_code);
            // The dialog is shown before its window is centred, set to 320dp wide and given
            // wrap-content height.
            dialog.show();
            dialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = DisplayUtil.dip2px(this, 320f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialog.getWindow().setAttributes(params);
            tv_sendCode = dialog.getCustomView().findViewById(R.id.tv_sendCode);
            tvError = dialog.getCustomView().findViewById(R.id.tv_error);
            tv_ok = dialog.getCustomView().findViewById(R.id.tv_ok);
            EditText et_code = dialog.getCustomView().findViewById(R.id.et_code);
            phoneTv = dialog.getCustomView().findViewById(R.id.tv_phone);
            phone = login_username.getText().toString();
            phoneTv.setText(phone.substring(0, 3) + "****" + phone.substring(7));

            Drawable drawableEnabled = new DrawableCreator.Builder()
                    .setCornersRadius(8f)
                    .setSolidColor(Color.parseColor("#FF7600"))
                    .build();

            Drawable drawableDisabled = new DrawableCreator.Builder()
                    .setCornersRadius(8f)
                    .setSolidColor(Color.parseColor("#CCCCCC"))
                    .build();
            // The confirm button is enabled, with orange background, focusable and clickable, only
            // while the trimmed code is non-empty. Otherwise it turns grey and does not react.
            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().trim().length() > 0) {
                        tv_ok.setBackground(drawableEnabled);
                        tv_ok.setFocusable(true);
                        tv_ok.setClickable(true);
                    } else {
                        tv_ok.setBackground(drawableDisabled);
                        tv_ok.setFocusable(false);
                        tv_ok.setClickable(false);
                    }
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check uses the untrimmed text, so whitespace-only input passes here.
                    // The watcher above, which trims, disables the button for such input.
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.TextToast(LoginNewActivity.this, "请输入验证码", 2000);
                        return;
                    }
                    // The request is only started here and its result arrives later, so the dialog
                    // is dismissed at once. Its fields stay set, and the else branch below reuses
                    // it.
                    yanCode(et_code.getText().toString());
                    dialog.dismiss();
                }
            });

            tv_sendCode.setText("获取验证码");

            tv_sendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCode();
                }
            });
            Drawable drawableCountdown = new DrawableCreator.Builder()
                    .setCornersRadius(8f)
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setStrokeWidth(2f)
                    .setStrokeColor(Color.parseColor("#999999"))
                    .build();
            Drawable drawableResend = new DrawableCreator.Builder()
                    .setCornersRadius(8f)
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setStrokeWidth(2f)
                    .setStrokeColor(Color.parseColor("#FF7600"))
                    .build();

            // 60000 ms in total, ticking every 1000 ms. The first tick shows "60'后", then 59, and
            // so on, with a grey border. onFinish makes the button clickable again, sets an orange
            // resend label and border, and resets number. sendCode disables the button when it
            // starts the timer.
            sendCodeTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_sendCode.setText((60 - number) + "'后");
                    number++;
                    tv_sendCode.setBackground(drawableCountdown);
                }

                @Override
                public void onFinish() {
                    tv_sendCode.setTextColor(Color.parseColor("#FF7600"));
                    tv_sendCode.setClickable(true);
                    tv_sendCode.setText("重新发送");
                    tv_sendCode.setBackground(drawableResend);
                    number = 0;
                }
            };
        } else {
            // The phone is read again so that a number edited since the first dialog shows in the
            // mask.
            phone = login_username.getText().toString();
            phoneTv = dialog.getCustomView().findViewById(R.id.tv_phone);
            dialog.show();
        }
        if (phoneTv != null)
            phoneTv.setText(phone.substring(0, 3) + "****" + phone.substring(7));
    }

    /**
     * Requires exactly 11 characters; any other length only shows a toast. It sends phone,
     * phoneCode "86" and type "10" to Urls.CODE by GET, after passing the same map to
     * SMSCodeUtils.setMap. A successful body starts the countdown and greys out tv_sendCode. An
     * unsuccessful body toasts getCode() from the response.
     */
    private void sendCode() {

        if (login_username.getText().toString().length() != 11) {
            ToastUtils.TextToast(LoginNewActivity.this, "请输入正确手机号", 2);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", login_username.getText().toString());
            params.put("phoneCode", "86");
            params.put("type", "10");
            SMSCodeUtils.setMap(params);
            OkGoUtil.okGoGet(Urls.CODE, this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
                @Override
                public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                    if (response.body().isSuccessed()) {
                        if (sendCodeTimer != null)
                            sendCodeTimer.start();
                        tv_sendCode.setClickable(false);
                        tv_sendCode.setTextColor(Color.parseColor("#999999"));
                        System.out.println("okgo验证码成功");
                        ToastUtils.TextToast(LoginNewActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
                    } else {
                        ToastUtils.TextToast(LoginNewActivity.this, response.body().getCode(), ToastUtils.LENGTH_SHORT);

                    }

                }

                @Override
                public void onError(Response<BaseResponse<UserInfo>> response) {
                    // After the DialogCallback's own error handling, the user is told to check the
                    // network.
                    super.onError(response);
                    ToastUtils.TextToast(LoginNewActivity.this, "获取验证码失败,请检查网络连接", 2000);
                }
            });
        }


    }

    /**
     * Posts the entered code with the current phone and type "10", the same type sendCode used, to
     * Urls.YANCODE. The phone is read from login_username when the request is built. On success
     * the next screen gets the phone, the sign from the response data and "1". On failure the
     * server message is shown.
     */
    private void yanCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("phone", login_username.getText().toString());
        params.put("type", "10");
        OkGoUtil.okGoPost(Urls.YANCODE, this, params, true, false, new DialogCallback<BaseResponse<com.seltalix.android.entity.UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<com.seltalix.android.entity.UserInfo>> response) {
                // The phone passed to LoginNewSetPassWordActivity is read again from
                // login_username inside this callback, not taken from the request parameters.
                if (response.body().isSuccessed()) {
                    System.out.println("okgo获取验成功");
                    LoginNewSetPassWordActivity.start(LoginNewActivity.this, login_username.getText().toString(), response.body().getData().sign, "1");
                } else {
                    ToastUtils.TextToast(LoginNewActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(Response<BaseResponse<com.seltalix.android.entity.UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Posts only the phone to Urls.LOGINPWD. statusCode "1" goes to LoginNewPassWordActivity.
     * "1010" or "1043" opens the verification dialog. Any other statusCode in a successful body
     * does nothing.
     */
    private void getInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", login_username.getText().toString());
        OkGoUtil.okGoPost(Urls.LOGINPWD, this.getActivity(), params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this.getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    if ("1".equals(response.body().getData().statusCode)) {//有密码
                        LoginNewPassWordActivity.start(LoginNewActivity.this, login_username.getText().toString());
                    } else if ("1010".equals(response.body().getData().statusCode) || "1043".equals(response.body().getData().statusCode)) { //没密码
                        showSendCodeDailog();
                    }
                } else {
                    // An unsuccessful body shows the server message in a prompt dialog with a
                    // single "好的" button. All three menu callbacks are empty, so the dialog only
                    // closes.
                    DialogUtil.showPromptDialog(LoginNewActivity.this, null, response.body().getMsg(), null, null, "好的", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }

                        @Override
                        public void onCenterMenuClick() {

                        }
                    }, "");
                }

            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }
}
