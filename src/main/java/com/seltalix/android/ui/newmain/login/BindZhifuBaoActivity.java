/*
 * Binds a third-party account to a phone number and then logs the user in. The phone number is
 * entered and checked here, and an SMS code is requested through sendCode. bindLogin then posts
 * the phone, code and openid to the bind endpoint. On success, getUserfo fetches the account's
 * network info, stores tokens and ids in SPDBService, starts getAccId, and routes to
 * InvitationActivity, MainActivity, or back to the existing main screen. If the account is
 * deregistered, exitLogin wipes stored credentials and cookies before returning to
 * LoginCodeActivity.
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
 * A 60-second countdown (sendCodeTimer plus the number counter) locks tv_sendCode between SMS
 * requests, and two text watchers keep the commit button's look in step with the input lengths.
 */
public class BindZhifuBaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Started only after the server confirms the SMS was sent; its callbacks drive the label and
     * the clickability of tv_sendCode.
     */
    CountDownTimer   sendCodeTimer;
    private String nickname, openid, headUrl;
    private EditText login_username, yan_code;
    private TextView login_commit;
    TextView tv_sendCode;
    private View img_edit_clear;
    // 短信定时器
    private int number = 0;
    /**
     * Grey-outlined rounded background applied on every countdown tick while resending is locked.
     */
    private Drawable drawablesend = new DrawableCreator.Builder()
            .setCornersRadius(8)
            .setSolidColor(Color.parseColor("#ffffff"))
            .setStrokeWidth(2)
            .setStrokeColor(Color.parseColor("#999999"))
            .build();

    /**
     * Orange-outlined rounded background restored when the countdown finishes, signalling that a
     * new code can be requested.
     */
    private Drawable drawablesend2 = new DrawableCreator.Builder()
            .setCornersRadius(8)
            .setSolidColor(Color.parseColor("#ffffff"))
            .setStrokeWidth(2)
            .setStrokeColor(Color.parseColor("#FF7600"))
            .build();
    private boolean isShowPwd = false;

    /**
     * Builds an intent carrying the phone number under the "phone" extra and starts BindActiviy
     * with it.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone",phone);
        intent.setClass(context, BindActiviy.class);
        context.startActivity(intent);
    }
    /**
     * Reads the third-party identity passed in by the caller, wires the views, prepares the resend
     * timer and installs watchers on the phone and code fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_activity);
        // The extra "value" is the third-party openid; bindLogin later sends it as both
        // thirdUnionid and thirdOpenid.
        openid = getIntent().getStringExtra("value");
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
        // 60000 ms total with 1000 ms ticks; the label is computed from the number counter rather
        // than from millisUntilFinished.
        sendCodeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label is 60 minus the ticks shown so far, so after three ticks number is 3
                // and the next tick shows "57'后".
                tv_sendCode.setText((60 - number) + "'后");
                number++;
                tv_sendCode.setBackground(drawablesend);
            }

            @Override
            public void onFinish() {
                // Restores the orange text, makes the button clickable again with the text "重新发送",
                // and resets number to 0 so the next countdown starts again from 60.
                tv_sendCode.setTextColor(Color.parseColor("#FF7600"));
                tv_sendCode.setClickable(true);
                tv_sendCode.setText("重新发送");
                tv_sendCode.setBackground(drawablesend2);
                number = 0;
            }
        };
        img_edit_clear = findViewById(R.id.img_edit_clear);
        img_edit_clear.setOnClickListener(this);
        // At creation the phone field is normally empty, so the clear icon keeps the visibility
        // set in the layout unless text is already present.
        if (login_username.getText().length() > 0) {
            img_edit_clear.setVisibility(View.VISIBLE);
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
                // Shows the clear icon only while the phone field has text, so clearing the field
                // also hides the icon.
                if (login_username.getText().toString().length() > 0) {
                    img_edit_clear.setVisibility(View.VISIBLE);
                } else {
                    img_edit_clear.setVisibility(View.GONE);
                }
                // The commit button gets the active background only when the code has at least 6
                // characters and the phone at least 11; the code watcher below applies the same
                // rule, so either field can switch it.
                if (yan_code.getText().toString().length() >= 6 && login_username.getText().toString().length() >= 11) {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }
        });
        yan_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (yan_code.getText().toString().length() >= 6 && login_username.getText().toString().length() >= 11) {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                } else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }
        });
    }


    /**
     * Handles back, clearing of the phone field, and submission; the commit case validates the
     * input before any network call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_edit_clear:
                login_username.setText("");
                break;
            case R.id.login_commit:
                // The checks run in order and stop at the first failure: an empty phone, a phone
                // shorter than 11 characters, then a code shorter than 4 characters, each with its
                // own toast.
                if (TextUtils.isEmpty(login_username.getText().toString())) {
                    ToastUtils.TextToast(this, "请输入手机号", 2000);
                    return;
                }
                if (login_username.getText().toString().length() < 11) {
                    ToastUtils.TextToast(this, "请输入正确手机号", 2000);
                    return;
                }
                if (yan_code.getText().toString().length() < 4) {
                    ToastUtils.TextToast(this, "请输入正确验证码", 2000);
                    return;
                }
                bindLogin(openid, login_username.getText().toString(), yan_code.getText().toString());
                break;
        }
    }
    /**
     * Requests an SMS code for exactly 11 phone characters; on a confirmed send it starts the
     * countdown and disables the button, otherwise it shows the server's code as a toast.
     */
    private void sendCode() {
        if (login_username.getText().toString().length() != 11) {
            ToastUtils.TextToast(this, "请输入手机号", 2);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", login_username.getText().toString());
        // Sends country code 86 and type "6" with the phone; the same map is also handed to
        // SMSCodeUtils.setMap.
        map.put("phoneCode", "86");
        map.put("type", "6");
        SMSCodeUtils.setMap(map);
        OkGoUtil.okGoGet(Urls.CODE, BindZhifuBaoActivity.this, map, true,false, new DialogCallback<BaseResponse<UserInfo>>(BindZhifuBaoActivity.this,true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                // The timer starts and the button locks only on a successful body, so a failed
                // request leaves the user free to retry at once.
                if (response.body().isSuccessed()) {
                    if (sendCodeTimer != null){
                        sendCodeTimer.start();
                    }
                    tv_sendCode.setClickable(false);
                    tv_sendCode.setTextColor(Color.parseColor("#999999"));
                    System.out.println("okgo验证码成功");
                    ToastUtils.TextToast(BindZhifuBaoActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
                } else {
                    ToastUtils.TextToast(BindZhifuBaoActivity.this, response.body().getCode(), ToastUtils.LENGTH_SHORT);
                }
            }
            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                // A network failure keeps the button clickable, because the countdown was never
                // started.
                ToastUtils.TextToast(BindZhifuBaoActivity.this,"获取验证码失败,请检查网络连接",2000);
            }
        });
    }
    /**
     * 绑定支付宝信息
     */
    private void bindLogin(String openid, String phone, String code) {
        // Posts the bind request with thirdType "3", the openid in both third-party fields, the
        // device id, a model string built from the device brand and StrConstants.deviceModel, and
        // os "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("thirdUnionid", openid);
        map.put("thirdOpenid", openid);
        map.put("phone", phone);
        map.put("thirdType", "3");
        map.put("code", code);
        map.put("deviceId", LoginUtil.getIMEI(this));
        map.put("model", Build.BRAND + " " + StrConstants.deviceModel);
        map.put("os", "1");
        OkGoUtil.okGoPost(Urls.WEIBIND, this, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this,true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // On success, the returned phone, network id, token and refresh token go to
                    // getUserfo, which completes the login; isOnePass is passed but not read
                    // there.
                    getUserfo(response.body().getData().userPhone, response.body().getData().isOnePass, response.body().getData().networkId, response.body().getData().token, response.body().getData().refreshToken);
                } else {
                    // Codes "1010" and "1043" send the user to LoginNewSetPassWordActivity with an
                    // empty phone, the openid twice and type "3" instead of showing an error.
                    if ("1010".equals(response.body().getCode()) || "1043".equals(response.body().getCode())) {
                        LoginNewSetPassWordActivity.start(BindZhifuBaoActivity.this, "", openid, openid, "3");
                    } else {
                        // Any other failure shows the server message in a single-button dialog
                        // whose callbacks do nothing, so the user stays on this screen.
                        DialogUtil.showPromptDialog(BindZhifuBaoActivity.this, null, response.body().getMsg(), null, null, "好的", new DialogUtil.OnMenuClick() {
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
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Saves the phone as "userName", then fetches account info by network id; the outcome decides
     * whether to log out or to store the session and navigate.
     */
    private void getUserfo(String userPhone, String isOnePass, String networkId, String token, String refrshToken) {
        SPUtils.saveToApp("userName", userPhone);
        HashMap<String, String> map = new HashMap<>();
        map.put("userNetworkId", networkId);
        OkGoUtil.okGoGet(Urls.IUNFO, this, map, true,false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // A successful response with no data is treated as a deregistered account:
                    // stored credentials are wiped, the login screen opens, and the method returns
                    // before any token is saved.
                    if (response.body().getData() == null) {
                        exitLogin(true);
                        ToastUtils.TextToast(BindZhifuBaoActivity.this, "此账号已经被注销", 2000);
                        return;
                    }
                    SPUtils.saveToApp("fistLoc", "0");
                    // A status of "1" is also treated as deregistered and handled the same way as
                    // a null body.
                    if ("1".equals(response.body().getData().status)) {
                        exitLogin(true);
                        ToastUtils.TextToast(BindZhifuBaoActivity.this, "此账号已经被注销", 2000);
                    } else {
                        // Tokens and ids must be stored before getAccId runs, because getAccId
                        // reads the network id and user id back from SPDBService for its request.
                        SPDBService.putUserId(BindZhifuBaoActivity.this, networkId);
                        SPDBService.putLogINToken(BindZhifuBaoActivity.this, token);
                        SPDBService.putPrescriptionToken(token);
                        SPDBService.putRefreshToken(refrshToken);
                        SPDBService.putNotId(BindZhifuBaoActivity.this, networkId);
                        getAccId();
                        SPDBService.PutNetInfo(BindZhifuBaoActivity.this, response.body().getData());
                        QIYUUtils.isPassNew(BindZhifuBaoActivity.this, response.body().getData());
                        SPDBService.putUserId(BindZhifuBaoActivity.this, networkId);
                        LoginUtil.getVipType(BindZhifuBaoActivity.this,networkId);
                        LoginUtil.queryWechatGroupPush(BindZhifuBaoActivity.this,networkId);
                        // A havePUser of "0" opens InvitationActivity; any other value marks the
                        // invitation type for this phone and finishes the login flow.
                        if ("0".equals(response.body().getData().havePUser)) {
                            ToolUtlis.startActivity(BindZhifuBaoActivity.this, InvitationActivity.class);
                        } else {
                            SPDBService.putInvitationType(userPhone, "1");
                            SPUtils.saveToApp("userName", userPhone);
                            System.out.println("保存回去的用户信息:" + SPDBService.getFindnetInfo().realname+SPDBService.getFindnetInfo().logo);
                            // Closes LoginCodeActivity, then either finishes this screen when a
                            // main activity already exists or opens MainActivity first, so only
                            // one main screen remains.
                            ExitUtils.getInstance().finishActvity("LoginCodeActivity");
                            if (ExitUtils.getInstance().isHaveMainActivity()) {
                                finish();
                            } else {
                                Intent it = new Intent(BindZhifuBaoActivity.this, MainActivity.class);
                                startActivity(it);
                                finish();
                            }
                        }
                    }
                } else {
                    ToastUtils.TextToast(BindZhifuBaoActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Loads the account ids for the stored network id and stores one whose accType is "1"; the
     * request runs alongside the rest of getUserfo and does not block navigation.
     */
    private void getAccId() {
        HashMap<String, String> map = new HashMap<>();
        map.put("networkId", SPDBService.getNotId(this));
        map.put("merchantId", SPDBService.getUserId(BindZhifuBaoActivity.this));
        OkGoUtil.okGoGet(Urls.infogetAccId, this, map, true,false, new DialogCallback<BaseResponse<List<getAccIdInfo>>>(this,true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<getAccIdInfo>>> response) {
                if (response.body().isSuccessed()) {
                    List<getAccIdInfo> data = response.body().getData();
                    // Each entry with accType "1" overwrites the stored id, so when several match,
                    // the last one in the list is kept; an empty or null list stores nothing.
                    if (data != null && !data.isEmpty()) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getAccType().equals("1")) {
                                SPDBService.putAccID(BindZhifuBaoActivity.this, data.get(i).getAccId());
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
     * Requests a prescription token pair for scope "19" using the stored login token as the secret
     * and the stored network id.
     */
    private void getToken() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gscope", "19");
        map.put("secret", SPDBService.getLoginToken());
        map.put("whois", "ilife_android");
        map.put("method", "2");
        map.put("networkId", SPDBService.getNotId(this));
        // Passes the application context for both the request and the callback, with the dialog
        // flag off, so no progress dialog is tied to this activity.
        OkGoUtil.okGoPost(Urls.PTOKEN, MyApplication.mContext, map, true,true, new DialogCallback<BaseResponse<List<OwnAreaListBean>>>(MyApplication.mContext, false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<OwnAreaListBean>>> response) {
                if (response.body().isSuccessed()) {
                    // Saves the pair only when the list is non-empty and both the token and the
                    // refresh token of the first entry are non-empty, so a partial reply never
                    // replaces a stored pair.
                    if (response.body().getData() != null && response.body().getData().size() != 0 && !TextUtils.isEmpty(response.body().getData().get(0).token) && !TextUtils.isEmpty(response.body().getData().get(0).refreshToken)) {
                        SPDBService.putPrescriptionToken(response.body().getData().get(0).token);
                        SPDBService.putRefreshToken(response.body().getData().get(0).refreshToken);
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
     * Clears the current account from SPDBService and removes all WebView cookies; when isLogin is
     * true it then opens LoginCodeActivity.
     */
    @Override
    public void exitLogin(boolean isLogin) {
        SPDBService.clearCurrentAccount(this);
        // CookieSyncManager is created before the removal and synced after it, so the cleared
        // cookie state is flushed to storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (isLogin) {
            ToolUtlis.startActivityAnim(this, LoginCodeActivity.class, BaseActivity.class.getSimpleName());

        }
    }
}
