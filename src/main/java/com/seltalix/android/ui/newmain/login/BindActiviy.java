/*
 * Lets a user link a third-party account, identified by the openid, unionid, nickname and avatar
 * URL passed in the launch intent, to a phone-number account by requesting an SMS code and then
 * submitting the phone and code. sendCode asks the server to text the code and starts a 60-second
 * countdown that keeps the send button disabled. bindLogin posts the bind request; on success
 * getUserfo loads the profile and stores the user id, tokens and profile through SPDBService, then
 * chains getAccId, which reads back the ids just stored. Depending on the server's answers the
 * screen closes, hands off to the password-setup screen, opens the invitation page, or logs out.
 */
package com.seltalix.android.ui.newmain.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.QIYUUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.sms.SMSCodeUtils;
import com.seltalix.android.entity.OwnAreaListBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.getAccIdInfo;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.lzy.okgo.model.Response;
import com.noober.background.drawable.DrawableCreator;

import java.util.HashMap;
import java.util.List;

/**
 * 微信绑定页面
 */
public class BindActiviy extends BaseActivity implements View.OnClickListener {
    /**
     * Third-party identity read from the launch intent in onCreate; openid comes from the "value"
     * extra, and all four are sent unchanged to the bind endpoint.
     */
    private String unionid, openid, nickname, headUrl;
    CountDownTimer sendCodeTimer;
    TextView tv_sendCode;
    private View img_edit_clear;
    private EditText login_username, yan_code;
    private TextView login_commit;
    /**
     * Count of countdown ticks so far; onTick shows 60 minus this value and onFinish resets it to
     * 0 so the next countdown starts again from 60.
     */
    private int number = 0;
    /**
     * Send-button background while the countdown runs: white fill with a grey stroke matching the
     * grey text set after a successful send.
     */
    private Drawable drawablesend = new DrawableCreator.Builder()
            .setCornersRadius(8.0F)
            .setSolidColor(Color.parseColor("#ffffff"))
            .setStrokeWidth(2.0F)
            .setStrokeColor(Color.parseColor("#999999"))
            .build();
    /**
     * Send-button background once the countdown ends: the same shape with an orange stroke,
     * matching the orange text restored in onFinish.
     */
    private Drawable drawablesend2 = new DrawableCreator.Builder()
            .setCornersRadius(8.0F)
            .setSolidColor(Color.parseColor("#ffffff"))
            .setStrokeWidth(2.0F)
            .setStrokeColor(Color.parseColor("#FF7600"))
            .build();
    private boolean isShowPwd = false;

    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.setClass(context, BindActiviy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_activity);
        openid = getIntent().getStringExtra("value");
        unionid = getIntent().getStringExtra("unionid");
        nickname = getIntent().getStringExtra("nickname");
        headUrl = getIntent().getStringExtra("headUrl");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("绑定I生活账号");
        login_username = findViewById(R.id.login_username);
        login_commit = findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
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
        //倒计时
        sendCodeTimer = new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The first tick fires right after start with number 0 and shows "60'后", the next
                // shows "59'后", and so on.
                tv_sendCode.setText((60 - number) + "\'后");
                number++;
                tv_sendCode.setBackground(drawablesend);
            }

            public void onFinish() {
                tv_sendCode.setTextColor(Color.parseColor("#FF7600"));
                tv_sendCode.setClickable(true);
                tv_sendCode.setText("重新发送");
                tv_sendCode.setBackground(drawablesend2);
                number = 0;
            }
        };
        img_edit_clear = findViewById(R.id.img_edit_clear);
        img_edit_clear.setOnClickListener(this);
        // The watcher below only reacts to edits, so any text already present at creation needs
        // this separate check to show the clear button.
        if (login_username.getText().length() > 0) {
            img_edit_clear.setVisibility(View.VISIBLE);
        }
        login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (login_username.getText().toString().length() > 0) {
                    img_edit_clear.setVisibility(View.VISIBLE);
                } else {
                    img_edit_clear.setVisibility(View.GONE);
                }

                // The submit background turns to the active style only when the code has at least
                // 6 characters and the phone at least 11. The same check is repeated in the code
                // field's watcher, so an edit to either field updates it.
                if (yan_code.getText().toString().length() >= 6 && login_username.getText().toString().length() >= 11) {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }

        });
        yan_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (yan_code.getText().toString().length() >= 6 && login_username.getText().toString().length() >= 11) {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {

        // The login_commit background is only a visual hint and never disables the button, so the
        // same length rules are enforced again here before any request is sent.
        switch (view.getId()) {
            case R.id.img_edit_clear:
                login_username.setText("");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.login_commit:
                if (TextUtils.isEmpty(login_username.getText().toString())) {
                    ToastUtils.TextToast(BindActiviy.this, "请输入手机号", 2000);
                    return;
                }
                // Only a minimum length is required here, so input longer than 11 characters
                // passes this check, unlike sendCode, which demands exactly 11.
                if (login_username.getText().toString().length() < 11) {
                    ToastUtils.TextToast(BindActiviy.this, "请输入正确手机号", 2000);
                    return;
                }
                if (yan_code.getText().toString().length() < 6) {
                    ToastUtils.TextToast(BindActiviy.this, "请输入正确验证码", 2000);
                    return;
                }
                bindLogin(unionid, openid, login_username.getText().toString(), yan_code.getText().toString());
                break;
        }
    }

    /**
     * 登录发送验证码
     */
    private void sendCode() {
        // Requires exactly 11 characters; e.g. "1380013800" (10) or a 12-character entry is
        // rejected before any request is made.
        if (login_username.getText().toString().length() != 11) {
            ToastUtils.TextToast(BindActiviy.this, "请输入手机号", 2);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", login_username.getText().toString());
        // Fixed country code and request type sent with every code request from this screen.
        params.put("phoneCode", "86");
        params.put("type", "6");
        // Hands the parameter map to SMSCodeUtils before the GET is issued.
        SMSCodeUtils.setMap(params);
        OkGoUtil.okGoGet(Urls.CODE, this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                // On success the timer is started and the button is disabled here rather than in
                // onTick, so a failed request leaves the button usable for another try.
                if (response.body().isSuccessed()) {
                    if (sendCodeTimer != null) {
                        sendCodeTimer.start();
                    }
                    tv_sendCode.setClickable(false);
                    tv_sendCode.setTextColor(Color.parseColor("#999999"));
                    System.out.println("okgo验证码成功");
                    ToastUtils.TextToast(BindActiviy.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
                } else {
                    // A request that reaches the server but is refused shows the response's code
                    // string rather than a message.
                    ToastUtils.TextToast(BindActiviy.this, response.body().getCode(), ToastUtils.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                ToastUtils.TextToast(BindActiviy.this, "获取验证码失败,请检查网络连接", 2000);
            }
        });
    }

    /**
     * 微信绑定登录
     *
     * @param unionid
     * @param openid
     * @param phone
     * @param msgCode
     */
    private void bindLogin(final String unionid, final String openid, String phone, String msgCode) {
        // The request carries the third-party ids and type "1", the phone and SMS code, the
        // nickname and avatar from the intent, plus device id, brand and model, and os "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("thirdUnionid", unionid);
        params.put("thirdOpenid", openid);
        params.put("phone", phone);
        params.put("thirdType", "1");
        params.put("code", msgCode);
        params.put("nickname", nickname);
        params.put("headUrl", headUrl);
        params.put("deviceId", LoginUtil.getIMEI(this));
        params.put("model", Build.BRAND + " " + StrConstants.deviceModel);
        params.put("os", "1");
        OkGoUtil.okGoPost(Urls.WEIBIND, this, params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(BindActiviy.this, true) {
            @Override
            public void onSuccess(final Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // Passes the phone, lock flag, network id and both tokens from the bind result
                    // into the profile step, which stores them locally.
                    getUserfo(response.body().getData().userPhone, response.body().getData().isOnePass, response.body().getData().networkId, response.body().getData().token, response.body().getData().refreshToken);
                } else if ("1010".equals(response.body().getCode()) || "1043".equals(response.body().getCode())) {
                    finish();
                    LoginNewSetPassWordActivity.start(BindActiviy.this, "", openid, unionid, "2");
                } else {
                    // Any other refusal shows the server message in a prompt with a single "好的"
                    // button; all three menu callbacks are empty, so the choice triggers nothing
                    // further here.
                    DialogUtil.showPromptDialog(BindActiviy.this, null, response.body().getMsg(), null, null, "好的", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onCenterMenuClick() {
                        }

                        @Override
                        public void onLeftMenuClick() {
                        }

                        @Override
                        public void onRightMenuClick() {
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


    /**
     * 获取个人信息
     *
     * @param phone
     * @param finalLockStatus
     * @param networkId
     * @param token
     * @param refreshToken
     */
    private void getUserfo(String phone, final String finalLockStatus, final String networkId, final String token, String refreshToken) {
        // The phone is saved as the user name before the profile request, so it stays stored even
        // if the profile call fails or reports a cancelled account.
        SPUtils.saveToApp("userName", phone);

        HashMap<String, String> params = new HashMap<>();
        params.put("userNetworkId", networkId);

        OkGoUtil.okGoGet(Urls.IUNFO, this, params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(BindActiviy.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // A successful reply with no data, or with status "1", is treated as a
                    // cancelled account: local login state is cleared, the login screen opens, and
                    // a toast explains why.
                    if (response.body().getData() == null) {
                        exitLogin(true);
                        ToastUtils.TextToast(BindActiviy.this, "此账号已经被注销", 2000);
                        return;
                    }
                    SPUtils.saveToApp("fistLoc", "0");
                    if (("1").equals(response.body().getData().status)) {
                        //已失效
                        exitLogin(true);
                        ToastUtils.TextToast(BindActiviy.this, "此账号已经被注销", 2000);
                    } else {
                        // The network id is stored as both user id and "not id" before getAccId
                        // runs, because getAccId builds its request from these stored values and
                        // not from its arguments.
                        SPDBService.putUserId(BindActiviy.this, networkId);
                        //保存token到本地
                        SPDBService.putLogINToken(BindActiviy.this, token);
                        // The login token is also written as the prescription token; getToken can
                        // later replace it together with the refresh token.
                        SPDBService.putPrescriptionToken(token);
                        SPDBService.putRefreshToken(refreshToken);
                        //保存networkId
                        SPDBService.putNotId(BindActiviy.this, networkId);
                        //获取账户信息
                        getAccId();
                        //保存信息进缓存
                        SPDBService.PutNetInfo(BindActiviy.this, response.body().getData());
                        QIYUUtils.isPassNew(BindActiviy.this, response.body().getData());
                        SPDBService.putUserId(BindActiviy.this, networkId);
                        //解析 获取会员信息
                        LoginUtil.getVipType(BindActiviy.this, networkId);
                        LoginUtil.queryWechatGroupPush(BindActiviy.this, networkId);
                        // A havePUser value of "0" opens the invitation page and leaves this
                        // screen open. Any other value, including null, completes login below.
                        if ("0".equals(response.body().getData().havePUser)) {
                            //无上级用户 跳转邀请页
                            ToolUtlis.startActivity(BindActiviy.this, InvitationActivity.class);
                        } else {
                            // The phone is saved as the user name again here, and an invitation
                            // type of "1" is stored against it.
                            SPDBService.putInvitationType(phone, "1");
                            SPUtils.saveToApp("userName", phone);
                            System.out.println("保存回去的用户信息111:" + SPDBService.getFindnetInfo().realname + SPDBService.getFindnetInfo().logo);

                            //关闭登陆
                            ExitUtils.getInstance().finishActvity("LoginCodeActivity");
                            // Once the login screen is closed, this screen either just finishes
                            // when a MainActivity already exists, or starts MainActivity first so
                            // the user is not left without a main screen.
                            if (ExitUtils.getInstance().
                                    isHaveMainActivity()) {
                                //主页面存在
                                finish();
                            } else {
                                //主页面不存在,跳转主页面
                                Intent intent = new Intent(BindActiviy.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } else {
                    ToastUtils.TextToast(BindActiviy.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取AccountID
     */
    private void getAccId() {
        HashMap<String, String> params = new HashMap<>();
        // Both parameters are read back from SPDBService, so this call depends on getUserfo having
        // stored them; there both hold the same network id.
        params.put("networkId", SPDBService.getNotId(BindActiviy.this));
        params.put("merchantId", SPDBService.getUserId(BindActiviy.this));

        OkGoUtil.okGoGet(Urls.infogetAccId, BindActiviy.this, params, true, false, new DialogCallback<BaseResponse<List<getAccIdInfo>>>(BindActiviy.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<getAccIdInfo>>> response) {

                if (response.body().isSuccessed()) {

                    List<getAccIdInfo> mSelfTicketList = response.body().getData();
                    if (mSelfTicketList != null && !mSelfTicketList.isEmpty()) {

                        // The whole list is scanned with no break, so if several entries have
                        // account type "1", the last one's id is what stays stored. Entries of
                        // other types are ignored.
                        for (int i = 0; i < mSelfTicketList.size(); i++) {
                            if (mSelfTicketList.get(i).getAccType().equals("1")) {
                                SPDBService.putAccID(BindActiviy.this, mSelfTicketList.get(i).getAccId());
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<getAccIdInfo>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取token
     */
    private void getToken() {
        HashMap<String, String> params = new HashMap<>();
        params.put("gscope", "19");
        params.put("secret", SPDBService.getLoginToken());
        params.put("whois", "ilife_android");
        params.put("method", "2");
        params.put("networkId", SPDBService.getNotId(BindActiviy.this));
        // Uses the application context and a callback built with false, so the call is not tied to
        // this activity's lifetime.
        OkGoUtil.okGoPost(Urls.PTOKEN, MyApplication.mContext, params, true, true, new DialogCallback<BaseResponse<List<OwnAreaListBean>>>(MyApplication.mContext, false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<OwnAreaListBean>>> response) {

                if (response.body().isSuccessed()) {
                    // Only the first list element is read, and both tokens are saved only when
                    // neither is empty, so a partial reply never leaves the stored token and
                    // refresh token mismatched.
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        if (!TextUtils.isEmpty(response.body().getData().get(0).token) && !TextUtils.isEmpty(response.body().getData().get(0).refreshToken)) {
                            SPDBService.putPrescriptionToken(response.body().getData().get(0).token);
                            SPDBService.putRefreshToken(response.body().getData().get(0).refreshToken);
                        }
                    }

                }
            }

            @Override
            public void onError(Response<BaseResponse<List<OwnAreaListBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 清除本地登录信息，清空cookies，使用户需要再次登录才能操作程序功能
     *
     * @param isReserveLogin 是否跳转到登录页
     */
    @Override
    public void exitLogin(boolean isReserveLogin) {
        // Clears the stored account first, then removes WebView cookies, so neither saved
        // credentials nor web sessions remain.
        SPDBService.clearCurrentAccount(this);
        // CookieSyncManager.getInstance below requires createInstance to have been called first in
        // the process, otherwise it throws.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (isReserveLogin) {
            // Opens the login screen with an animated transition and passes BaseActivity's simple
            // class name as an extra argument.
            ToolUtlis.startActivityAnim(this, LoginCodeActivity.class, BaseActivity.class.getSimpleName());
        }
    }
}
