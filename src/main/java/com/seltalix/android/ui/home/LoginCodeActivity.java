/*
 * Phone-number login screen: the user types a number, ticks the agreement box and submits, and
 * getInfo asks the server whether that number has a password. The answer either opens the password
 * login page or shows an SMS-code dialog. showSendCodeDailog builds that dialog once and reuses
 * it. From the dialog, sendCode requests a code and starts a 60-second resend countdown, and
 * yanCode checks the entered code; on success the set-password page opens with the returned sign.
 * The two third-party buttons also require the agreement box before starting their own login
 * flows, and every request reads the phone field's current text when it is made.
 */
package com.seltalix.android.ui.home;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.seltalix.android.ui.certification.CertificationByPhoneActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.login.LoginNewPassWordActivity;
import com.seltalix.android.ui.newmain.login.LoginNewSetPassWordActivity;
import com.seltalix.android.ui.newmain.login.util.ALiLoginUtils;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;
import com.noober.background.drawable.DrawableCreator;
import com.socks.library.KLog;

import java.util.HashMap;

/**
 * One onClick handles back, clear, submit and both third-party buttons; the dialog's views and the
 * agreement labels use anonymous listeners instead.
 */
public class LoginCodeActivity extends BaseActivity implements View.OnClickListener {
    private View img_edit_clear;
    private EditText login_username;
    private TextView tv_sms_by_phone;
    private Button weixin_login;
    private Button zhifubao;
    /**
     * Agreement checkbox; submit, the Weixin button and the zhifubao button each refuse to proceed
     * while it is unchecked.
     */
    private CheckBox group_memeber_checkbox;
    private TextView login_commit, yinsixieyi, yonghuxieyi;

    /**
     * Bound only when the code dialog is first built, so these dialog views stay null until
     * showSendCodeDailog has run once.
     */
    TextView tv_sendCode;
    private TextView tvError;
    TextView tv_ok;
    private ImageView colse;

    /**
     * Created together with the dialog; sendCode starts it only after the server accepts a send
     * request, and checks it for null first.
     */
    CountDownTimer sendCodeTimer;

    /**
     * Number of countdown ticks so far, from which the remaining seconds on the send button are
     * derived; reset to 0 when the countdown finishes.
     */
    private int number = 0;

    /**
     * Created lazily on first use and then kept, so later calls only refresh the masked number and
     * show it again.
     */
    CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("-----登录");
        // Records in app preferences that the login screen was opened; the flag is not read
        // anywhere in this class.
        SPUtils.saveToApp("isFromLogin",true);
        setContentView(R.layout.login_new_activity);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("登录i生活");
        login_username = (EditText) findViewById(R.id.login_username);
        login_commit = (TextView) findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        weixin_login = (Button) findViewById(R.id.weixin_login);
        weixin_login.setOnClickListener(this);
        group_memeber_checkbox = (CheckBox) findViewById(R.id.group_memeber_checkbox);
        group_memeber_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The submit button takes the mian_shop_58 look only when the box is checked and
                // the field holds exactly 11 characters, otherwise mian_shop_63; the text watcher
                // below applies the same rule, so the two must change together.
                if (isChecked) {
                    if (login_username.getText().toString().length() == 11) {
                        login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                    } else {
                        login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                    }
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }
        });
        yonghuxieyi = (TextView) findViewById(R.id.yonghuxieyi);
        // Underlines the agreement label so it reads as a link; the privacy label below gets the
        // same treatment.
        yonghuxieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yonghuxieyi.getPaint().setAntiAlias(true);
        yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user agreement page in the in-app web view.
                ToolUtlis.startActivity(LoginCodeActivity.this, ShopWebViewActivity.class, "https://static.app.example/html/app/user_protocols/user_protocols.html", "");
            }
        });
        yinsixieyi = (TextView) findViewById(R.id.yinsixieyi);
        yinsixieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yinsixieyi.getPaint().setAntiAlias(true);
        yinsixieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolUtlis.startActivity(LoginCodeActivity.this, ShopWebViewActivity.class, "https://static.app.example/ilive/ilife_protocols/Ilive-agreement-yinsi.html", "");
            }
        });
        img_edit_clear = findViewById(R.id.img_edit_clear);
        img_edit_clear.setOnClickListener(this);
        // Covers only text already present when the layout is inflated; afterwards the text
        // watcher below keeps the clear button's visibility in step with the field.
        if (login_username.getText().length() > 0) {
            img_edit_clear.setVisibility(View.VISIBLE);
        }
        // A lock flag of "1" is consumed here: it is reset to "0" and the field is left empty.
        // Otherwise the stored mobile number, if any, is prefilled. The watcher is added after
        // this, so the prefill does not run it.
        if ("1".equals(SPUtils.getFromApp("lock", ""))) {
            SPUtils.saveToApp("lock", "0");
        } else if (!TextUtils.isEmpty(SPDBService.getMoblie(this))) {
            login_username.setText(SPDBService.getMoblie(this));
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

                // The clear button shows whenever the field is non-empty and is removed from
                // layout when it is empty.
                if (login_username.getText().toString().length() > 0) {
                    img_edit_clear.setVisibility(View.VISIBLE);
                } else {
                    img_edit_clear.setVisibility(View.GONE);
                }

                if (login_username.getText().toString().length() == 11 && group_memeber_checkbox.isChecked()) {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }
        });
        zhifubao = (Button) findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared Intent, used only by the Weixin branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_edit_clear:
                login_username.setText("");
                break;
            case R.id.login_commit:
                // The order of checks sets which message the user sees: an empty field first, then
                // fewer than 11 characters, then the unchecked agreement. Only input that passes
                // all three reaches getInfo; for example, a 10-digit entry gets the wrong-number
                // toast even when the box is unchecked.
                if (TextUtils.isEmpty(login_username.getText().toString())) {
                    ToastUtils.TextToast(this, "请输入手机号", 2000);
                } else if (login_username.getText().toString().length() < 11) {
                    ToastUtils.TextToast(this, "请输入正确手机号", 2000);
                } else if (!group_memeber_checkbox.isChecked()) {
                    ToastUtils.TextToast(this, "请先同意用户与隐私协议", 2000);
                } else {
                    getInfo();
                }

                break;

            case R.id.weixin_login:
                // Returns rather than breaks; the effect is the same, because nothing follows the
                // switch.
                if (!group_memeber_checkbox.isChecked()) {
                    ToastUtils.TextToast(this, "请阅读并勾选协议内容", 2000);
                    return;
                }
                if (!ValueUtils.isWeixinAvilible(this)) {
                    ToastUtils.TextToast(this, "该设备上未安装微信", 2000);
                } else {
                    // Opens WEXinActivity with bindType set to "login" as an extra.
                    intent.setClass(this, WEXinActivity.class);
                    intent.putExtra("bindType", "login");
                    startActivity(intent);
                }

                break;

            case R.id.zhifubao:
                if (!group_memeber_checkbox.isChecked()) {
                    ToastUtils.TextToast(this, "请阅读并勾选协议内容", 2000);
                    return;
                }
                if (!ValueUtils.isAliPayInstalled(this)) {
                    ToastUtils.TextToast(this, "该设备上未安装支付宝", 2000);
                } else {
                    // On successful authorization the AuthResult goes to LoginUtil.getAilUserInfo
                    // to continue the login. On failure the result code is shown as a toast.
                    ALiLoginUtils.loginAli(this, new ALiLoginUtils.Back() {
                        @Override
                        public void success(AuthResult authResult) {
                            System.out.println("支付宝授权成功");
                            System.out.println("支付宝opneid:" + authResult.getAlipayOpenId());
                            LoginUtil.getAilUserInfo(LoginCodeActivity.this, authResult);
                        }

                        @Override
                        public void failed(AuthResult authResult) {
                            System.out.println("支付宝授权失败");
                            ToastUtils.TextToast(LoginCodeActivity.this, authResult.getResultCode(), 2000);
                        }
                    });
                }

                break;

        }
    }

    /**
     * 验证码弹窗
     */

    private void showSendCodeDailog() {

        TextView tv_phone;
        String phone;
        // The first call builds and wires the whole dialog; later calls take the else branch and
        // reuse every view and listener created here.
        if (dialog == null) {
            dialog = new CustomDialog(LoginCodeActivity.this, R.style.custom_dialog, R.layout.dialog_send_code);
            // The dialog is shown before its window is adjusted; the 320dp width, converted to
            // pixels, takes effect when setAttributes is called further down.
            dialog.show();

            dialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
            dialogParams.width = DisplayUtil.dip2px(this, 320);
            dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv_sms_by_phone = dialog.findViewById(R.id.tv_sms_by_phone);
            tv_sms_by_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Alternative to an SMS code: opens the phone-certification login for this
                    // number, but only when it has exactly 11 characters, and then closes the
                    // dialog.
                    if (login_username.getText().toString().length() != 11) {
                        ToastUtils.TextToast(LoginCodeActivity.this, "请输入正确手机号", 2);
                        return;
                    }
                    CertificationByPhoneActivity.startLogin(LoginCodeActivity.this, login_username.getText().toString());
                    dialog.dismiss();
                }
            });

            dialog.getWindow().setAttributes(dialogParams);
            tv_sendCode = dialog.getCustomView().findViewById(R.id.tv_sendCode);
            tvError = dialog.getCustomView().findViewById(R.id.tv_error);
            tv_ok = dialog.getCustomView().findViewById(R.id.tv_ok);
            colse = dialog.getCustomView().findViewById(R.id.colse);
            EditText et_code = dialog.getCustomView().findViewById(R.id.et_code);
            tv_phone = dialog.getCustomView().findViewById(R.id.tv_phone);
            phone = login_username.getText().toString();
            // Masks the middle four digits. For 13800001111, substring(0, 3) gives 138 and
            // substring(7) gives 1111, producing 138****1111. At least 7 characters are needed,
            // which the 11-character check before getInfo ensures.
            tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            Drawable drawableOrange = new DrawableCreator.Builder()
                    .setCornersRadius(8)
                    .setSolidColor(Color.parseColor("#FF7600"))
                    .build();
            Drawable drawableGray = new DrawableCreator.Builder()
                    .setCornersRadius(8)
                    .setSolidColor(Color.parseColor("#CCCCCC"))
                    .build();
            // The confirm button is orange and clickable only while the trimmed code is non-empty;
            // whitespace-only input keeps it gray and unclickable.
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
                        tv_ok.setBackground(drawableOrange);
                        tv_ok.setFocusable(true);
                        tv_ok.setClickable(true);
                    } else {
                        tv_ok.setBackground(drawableGray);
                        tv_ok.setFocusable(false);
                        tv_ok.setClickable(false);
                    }

                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second guard beside the clickable state set above; a non-empty code is
                    // passed to yanCode together with the dialog and its error line.
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.TextToast(LoginCodeActivity.this, "请输入验证码", 2000);
                    } else {
                        yanCode(et_code.getText().toString(), dialog, tvError);

                    }
                }
            });
            colse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tv_sendCode.setText("获取验证码");
            tv_sendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends type "10", the same type value that yanCode sends when verifying the
                    // code.
                    sendCode("10");
                }
            });


            Drawable normal = new DrawableCreator.Builder()
                    .setCornersRadius(8)
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setStrokeWidth(2)
                    .setStrokeColor(Color.parseColor("#999999"))
                    .build();
            Drawable retry = new DrawableCreator.Builder()
                    .setCornersRadius(8)
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setStrokeWidth(2)
                    .setStrokeColor(Color.parseColor("#FF7600"))
                    .build();
            // Counts down 60 seconds in one-second ticks and is only started by sendCode after a
            // successful request. The first tick fires at start, so with number at 0 the label
            // reads 60'后, then 59'后, and so on, each tick adding one to number.
            sendCodeTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_sendCode.setText(60 - number + "'后");
                    number += 1;

                    // The neutral gray-outlined background is set again on every tick while
                    // counting down.
                    tv_sendCode.setBackground(normal);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the phone-certification option is hidden and the
                    // send button is made clickable again as an orange retry. number is reset, so
                    // the next countdown starts again from 60.
                    tv_sms_by_phone.setVisibility(View.GONE);
                    tv_sendCode.setTextColor(Color.parseColor("#FF7600"));
                    tv_sendCode.setClickable(true);
                    tv_sendCode.setText("重新发送");
                    tv_sendCode.setBackground(retry);
                    number = 0;


                }
            };
        } else {
            // Reused dialog: the phone text is read again, so a number changed since the last time
            // is masked correctly below.
            phone = login_username.getText().toString();
            tv_phone = dialog.getCustomView().findViewById(R.id.tv_phone);
            dialog.show();
        }

        // Shared tail for both branches; in the first branch it repeats the masking already done
        // above.
        if (tv_phone != null)
            tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
    }

    /**
     * 发送验证码
     */
    private void sendCode(String type) {
        // Same 11-character guard as the dialog's phone option; nothing is sent when it fails.
        if (login_username.getText().toString().length() != 11) {
            ToastUtils.TextToast(LoginCodeActivity.this, "请输入正确手机号", 2);
            return;
        }
        HashMap<String, String> parms = new HashMap<>();
        parms.put("phone", login_username.getText().toString());
        // Calling code sent with the number, fixed at 86.
        parms.put("phoneCode", "86");//phoneCode手机区号
        parms.put("type", type);

        // The same parameter map is handed to SMSCodeUtils before the request is made.
        SMSCodeUtils.setMap(parms);
        OkGoUtil.okGoGet(Urls.CODE, this, parms, true, false,
                new DialogCallback<BaseResponse<com.seltalix.android.ui.https.UserInfo>>(LoginCodeActivity.this, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<com.seltalix.android.ui.https.UserInfo>> response) {
                        // A successful response starts the countdown and locks the send button
                        // with gray text. A rejected one only shows the server message and leaves
                        // the button usable.
                        if (response.body().isSuccessed()) {
                            if (sendCodeTimer != null) {
                                sendCodeTimer.start();
                            }
                            tv_sendCode.setClickable(false);
                            tv_sendCode.setTextColor(Color.parseColor("#999999"));
                            System.out.println("okgo验证码成功");
                            ToastUtils.TextToast(LoginCodeActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);

                        } else {
                            ToastUtils.TextToast(LoginCodeActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<com.seltalix.android.ui.https.UserInfo>> response) {
                        super.onError(response);
                        // Network or transport failure: the base callback handles it first, then a
                        // toast asks the user to check the connection.
                        ToastUtils.TextToast(LoginCodeActivity.this, "获取验证码失败,请检查网络连接", 2000);
                    }
                });

    }


    /**
     * @param code   验证码
     * @param dialog 验证码dialog
     */
    private void yanCode(String code, CustomDialog dialog, TextView tvError) {
        // Verification uses the number now in the field, with the same type value "10" used when
        // sending.
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("phone", login_username.getText().toString());
        params.put("type", "10");
        OkGoUtil.okGoPost(Urls.YANCODE, this, params, true, false,
                new DialogCallback<BaseResponse<com.seltalix.android.entity.UserInfo>>(LoginCodeActivity.this, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<com.seltalix.android.entity.UserInfo>> response) {
                        // On success the error line is hidden, the dialog is closed, and the
                        // set-password screen opens with the number, the sign from the response
                        // data, and the fixed value "1". On failure the dialog stays open with the
                        // error text visible, so the user can correct the code and retry.
                        if (response.body().isSuccessed()) {
                            System.out.println("okgo获取验成功");
                            tvError.setVisibility(View.GONE);
                            dialog.dismiss();

                            LoginNewSetPassWordActivity.start(LoginCodeActivity.this, login_username.getText().toString(), response.body().getData().sign, "1");

                        } else {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText("验证码输入有误，请重新输入");
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<com.seltalix.android.entity.UserInfo>> response) {
                        super.onError(response);
                        // Only the text of the error line is set here.
                        tvError.setText("请检查网络连接");
                    }
                });

    }

    /**
     * 判断是否注册，跳转到密码登录页面或弹出验证码弹窗
     */
    private void getInfo() {
        // Only the phone number is sent; the status code in the reply decides which login path
        // follows.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("phone", login_username.getText().toString());

        OkGoUtil.okGoPost(Urls.LOGINPWD, getActivity(), parms, true, false,
                new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                        if (response.body().isSuccessed()) {

                            // statusCode "1" leads to password login, and "1010" or "1043" open
                            // the SMS-code dialog. Any other code does nothing visible. For
                            // example, a successful reply with statusCode 1043 calls
                            // showSendCodeDailog.
                            if ("1".equals(response.body().getData().statusCode)) {

                                LoginNewPassWordActivity.start(LoginCodeActivity.this, login_username.getText().toString());
                            } else if ("1010".equals(response.body().getData().statusCode) || "1043".equals(response.body().getData().statusCode)) {
                                showSendCodeDailog();
                            }

                        } else {
                            // A rejected request shows the server message in a prompt with a
                            // single confirm button. All of its menu callbacks are empty, so
                            // closing it just returns to the form.
                            DialogUtil.showPromptDialog(LoginCodeActivity.this,
                                    null, response.body().getMsg(), null,
                                    null, "好的", new DialogUtil.OnMenuClick() {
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
                        // Request errors are left entirely to the base callback; no extra message
                        // is shown here.
                        super.onError(response);

                    }
                });
    }


}
