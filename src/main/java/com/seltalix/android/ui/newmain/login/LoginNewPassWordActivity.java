/*
 * Runs the password step of a phone-number login: it shows the caller's phone number partly
 * masked, takes a password, and signs the user in through a chain of server calls. A tap on the
 * submit button checks the input and hands off to loginByPwd. A successful login passes the
 * network id and tokens to getUserfo. getUserfo fetches the profile and turns away deregistered
 * accounts, and only for active accounts stores the tokens, ids and profile through SPDBService.
 * It then starts getAccId and setInfo, which read those stored values back, and routes to
 * InvitationActivity or MainActivity. Every step relies on the phone field, which onCreate sets
 * from the launching intent.
 */
package com.seltalix.android.ui.newmain.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.QIYUUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.StringUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.OwnAreaListBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.getAccIdInfo;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.ui.newmain.login.util.Md5Utils;
import com.seltalix.android.ui.newmain.util.AppKeyEncoder;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.net.SocketException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewPassWordActivity extends BaseActivity implements View.OnClickListener {

    private TextView login_username;
    private EditText login_password;
    private TextView wangji;
    private TextView login_commit;
    /**
     * Phone number taken from the launching intent. It feeds the masked label, the login request,
     * stored preferences and the forgot-password screen.
     */
    private String phone;
    private ImageView img_pwd;
    /**
     * Whether the password is shown in clear. It starts false to match the field's hidden state
     * and is flipped on each tap of img_pwd.
     */
    private boolean isShowPwd = false;


    /**
     * Puts the number under the "phone" extra that onCreate reads back. onCreate uses it without a
     * null check, so callers must pass a non-null number.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.setClass(context, LoginNewPassWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("-----登录11");
        setContentView(R.layout.login_new_pass_activity);
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("输入密码");

        login_username = findViewById(R.id.login_username);
        // Keeps the first three characters and everything from index 7 on, so "12345678901" shows
        // as "123****8901". substring throws if the number is shorter than 7 characters.
        login_username.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        // Disabled so the shown, masked number can't be edited on this screen.
        login_username.setEnabled(false);

        login_password = findViewById(R.id.login_password);

        login_commit = findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);

        wangji = findViewById(R.id.wangji);
        wangji.setOnClickListener(this);

        img_pwd = findViewById(R.id.img_pwd);
        img_pwd.setOnClickListener(this);
        // The watcher only recolours the submit button and never blocks taps, so onClick checks
        // the length again.
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, while onClick trims it first. Eight spaces therefore turn
                // the button on but are rejected there as an empty password.
                if (login_password.getText().toString().length() >= 8) {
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
            //密码显示隐藏
            case R.id.img_pwd:
                // The flag is flipped first, and the branch then applies the input type and eye
                // icon for the new state.
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    login_password.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_pwd.setBackground(getResources().getDrawable(R.drawable.eye_open));
                } else {
                    img_pwd.setBackground(getResources().getDrawable(R.drawable.eye_close));
                    login_password.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // current text.
                login_password.setSelection(login_password.getText().toString().length());
                break;
            //登录
            case R.id.login_commit:
                // The checks run in order, and each returns at its first failure with a two-second
                // toast, so only one message appears per tap. The phone must be at least 11
                // characters.
                if (phone.length() < 11) {
                    ToastUtils.TextToast(this, "请输入正确手机号", 2000);
                    return;
                }
                if (TextUtils.isEmpty(login_password.getText().toString().trim())) {
                    ToastUtils.TextToast(this, "请输入密码", 2000);
                    return;
                }
                // Length is counted after trimming, so " abc12345 " passes with 8 characters. Only
                // the lower bound is checked here, although the message names a range.
                if (login_password.getText().toString().trim().length() < 8) {
                    ToastUtils.TextToast(this, "请输入8-16位的密码", 2000);
                    return;
                }
                // The emoji test runs on the untrimmed text, which is the same value loginByPwd
                // sends.
                if (StringUtils.isEmoji(login_password.getText().toString())) {
                    ToastUtils.TextToast(this, "请勿输入Emoji表情等特殊字符作为密码", 2000);
                    return;
                }
                loginByPwd();
                break;
            //忘记密码
            case R.id.wangji:
                ForgetPasswordActivity.start(this, phone);
                break;
        }
    }

    /**
     * Posts the credentials and device details. On success it saves the phone as "userName", and
     * saves iuserId through putOldId when it is non-empty. It then passes the network id, token
     * and refresh token to getUserfo without storing the tokens yet. On failure the server's
     * message is shown as a toast.
     */
    private void loginByPwd() {

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // The field text goes through Md5Utils.encryptPassword before sending, and it is not
        // trimmed, so leading and trailing spaces become part of what is sent.
        stringStringHashMap.put("pwd", Md5Utils.encryptPassword(login_password.getText().toString()));
        stringStringHashMap.put("phone", phone);
        stringStringHashMap.put("deviceId", LoginUtil.getIMEI(this));
        // The device brand and StrConstants.deviceModel are joined with a single space.
        stringStringHashMap.put("model", android.os.Build.BRAND + " " + StrConstants.deviceModel);
        stringStringHashMap.put("os", "1");

        OkGoUtil.okGoPost(Urls.LOGINPASSWORD, this, stringStringHashMap, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    String networkId = response.body().getData().getNetworkId();
                    String loginToken = response.body().getData().getToken();
                    SPUtils.saveToApp("userName", phone);
                    if (!TextUtils.isEmpty(response.body().getData().iuserId)) {
                        SPDBService.putOldId(response.body().getData().iuserId);
                    }
                    getUserfo(networkId, loginToken, response.body().getData().refreshToken);
                } else {
                    ToastUtils.TextToast(LoginNewPassWordActivity.this, response.body().getMsg(), 2000);
                }

            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                // Errors fall through to DialogCallback's default handling.
                super.onError(response);
            }
        });
    }

    /**
     * Second login step. It stores the phone in SPDBService, then asks for the profile that
     * belongs to networkId. The tokens received by this method are saved only if the profile shows
     * an active account.
     */
    private void getUserfo(String networkId, String loginToken, String refreshToken) {

        SPDBService.putPhone(phone);
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userNetworkId", networkId);

        OkGoUtil.okGoGet(Urls.IUNFO, this, stringStringHashMap, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // A successful response with no data is handled the same as a deregistered
                    // account: exitLogin(true) followed by a toast.
                    if (response.body().getData()==null){
                        exitLogin(true);
                        ToastUtils.TextToast(LoginNewPassWordActivity.this, "此账号已经被注销", 2000);
                        return;
                    }
                    // Runs for any returned profile, before the status check decides whether the
                    // login goes ahead.
                    SPUtils.saveToApp("fistLoc", "0");
                    //1：已经被注销 ，其他用户正常登录
                    if ("1".equals(response.body().getData().status)){
                        //退出登录
                        exitLogin(true);
                        ToastUtils.TextToast(LoginNewPassWordActivity.this, "此账号已经被注销", 2000);
                    }else {
                        // The tokens and ids are stored before getAccId and setInfo run, because
                        // both read them back from SPDBService through getNotId, getLoginToken and
                        // getPrescriptionToken. The login token also serves as the prescription
                        // token here.
                        SPDBService.putLogINToken(LoginNewPassWordActivity.this, loginToken);
                        SPDBService.putPrescriptionToken(loginToken);
                        SPDBService.putRefreshToken(refreshToken);
                        SPDBService.putUserId(LoginNewPassWordActivity.this, networkId);
                        SPDBService.putNotId(LoginNewPassWordActivity.this, networkId);
                        getAccId();
                        // The profile is stored before QIYUUtils and the print below, which reads
                        // it back through getFindnetInfo.
                        SPDBService.PutNetInfo(LoginNewPassWordActivity.this, response.body().getData());
                        QIYUUtils.isPassNew(LoginNewPassWordActivity.this, response.body().getData());
                        SPDBService.putUserId(LoginNewPassWordActivity.this, networkId);
                        setInfo();
                        LoginUtil.getVipType(LoginNewPassWordActivity.this, networkId);
                        LoginUtil.queryWechatGroupPush(LoginNewPassWordActivity.this, networkId);
                        SPUtils.saveToApp("loginmumber", phone);
                        System.out.println("保存回去的用户信息:" + SPDBService.getFindnetInfo().realname + SPDBService.getFindnetInfo().logo);
                        // When havePUser is "0", InvitationActivity opens and this screen stays
                        // open. Any other value records invitation type "1" for the stored mobile
                        // and continues to the main screen.
                        if (("0").equals(response.body().getData().havePUser)) {
                            ToolUtlis.startActivity(LoginNewPassWordActivity.this, InvitationActivity.class);
                        } else {
                            SPDBService.putInvitationType(SPDBService.getMoblie(LoginNewPassWordActivity.this), "1");
                            // Asks ExitUtils to finish the activity it tracks as LoginCodeActivity
                            // before this screen leaves.
                            ExitUtils.getInstance().finishActvity("LoginCodeActivity");
                            KLog.d("---------wori" + ExitUtils.getInstance().getList() != null && ExitUtils.getInstance().getList().size() == 0);
                            // When ExitUtils already holds a MainActivity, this screen only
                            // finishes. Otherwise a new MainActivity is started before finishing.
                            if (ExitUtils.getInstance().isHaveMainActivity()) {
                                finish();
                            } else {
                                Intent intent = new Intent(LoginNewPassWordActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } else {
                    ToastUtils.TextToast(LoginNewPassWordActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }

        });

    }

    /**
     * Requests the account list for the stored network id with merchantId "0". It stores the accId
     * of every entry whose accType is "1", so when several entries match, the last one wins. A
     * failed request, null data or an empty list leaves the stored value unchanged.
     */
    private void getAccId() {

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("networkId", SPDBService.getNotId(this));
        stringStringHashMap.put("merchantId", "0");

        OkGoUtil.okGoGet(Urls.infogetAccId, this, stringStringHashMap, true, false, new DialogCallback<BaseResponse<List<getAccIdInfo>>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<getAccIdInfo>>> response) {
                if (response.body().isSuccessed()) {
                    List<getAccIdInfo> logUser = response.body().getData();
                    if (logUser != null && !logUser.isEmpty()) {
                        for (int i = 0; i <logUser.size() ; i++) {
                            if (logUser.get(i).getAccType().equals("1")){
                                SPDBService.putAccID(LoginNewPassWordActivity.this,logUser.get(i).getAccId());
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
     * Posts the stored login token as "secret", along with the stored network id, using the
     * application context. If the first returned entry has both a token and a refresh token, they
     * replace the stored prescription and refresh tokens and setInfo runs again with them.
     */
    private void getToken() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("gscope", "19");
        stringStringHashMap.put("secret", SPDBService.getLoginToken());
        stringStringHashMap.put("whois", "ilife_android");
        stringStringHashMap.put("method", "2");
        stringStringHashMap.put("networkId", SPDBService.getNotId(this));

        OkGoUtil.okGoPost(Urls.PTOKEN, MyApplication.mContext, stringStringHashMap, true, true, new DialogCallback<BaseResponse<List<OwnAreaListBean>>>(MyApplication.mContext, false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<OwnAreaListBean>>> response) {
                // Only the first list element is read, and nothing is stored unless its token and
                // refreshToken are both non-empty.
                if (response.body().isSuccessed() && response.body().getData() != null && response.body().getData().size() != 0) {
                    if (!TextUtils.isEmpty(response.body().getData().get(0).token)
                            && !TextUtils.isEmpty(response.body().getData().get(0).refreshToken)
                            ) {
                        SPDBService.putPrescriptionToken(response.body().getData().get(0).token);
                        SPDBService.putRefreshToken(response.body().getData().get(0).refreshToken);
                        setInfo();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<OwnAreaListBean>>> response) {
                super.onError(response);
            }

        });

    }

    //上传设备与登录信息
    private void setInfo() {
        // Gathers device identifiers and, when a login token is stored, the session fields, then
        // sends all of them as one encoded value. The printed IMEI, MAC and IP values go to the
        // console only, and the request fetches them again below.
        TelephonyManager mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        System.out.println("上传获取的imei码是:" + AppKeyEncoder.getIMEI(this));

        try {
            System.out.println("上传获取的mac码是:" + AppKeyEncoder.macAddress());
        } catch (SocketException e) {
            System.out.println("上传获取的mac码失败:" + e.toString());
            e.printStackTrace();
        }
        System.out.println("上传获取的ip码是:" + AppKeyEncoder.getIPAddress(this));

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // Branches on the stored login token. With a token, networkId, the mobile number and the
        // prescription token come from SPDBService and isLogin is "1". Without one, those three
        // are sent as empty strings and isLogin is "0". applicationId and scope are the same in
        // both branches.
        if (!TextUtils.isEmpty(SPDBService.getLoginToken())) {
            stringStringHashMap.put("networkId", SPDBService.getNotId(this));
            stringStringHashMap.put("phone", SPDBService.getMoblie(this));
            stringStringHashMap.put("token", SPDBService.getPrescriptionToken());
            stringStringHashMap.put("applicationId", "130");
            stringStringHashMap.put("isLogin", "1");//表示已经登录状态
            stringStringHashMap.put("scope", "19");

        } else {
            stringStringHashMap.put("networkId", "");
            stringStringHashMap.put("phone", "");
            stringStringHashMap.put("token", "");
            stringStringHashMap.put("applicationId", "130");
            stringStringHashMap.put("isLogin", "0");//表示没有登录状态
            stringStringHashMap.put("scope", "19");
        }


        stringStringHashMap.put("imei", AppKeyEncoder.getIMEI(this));
        // If the MAC lookup fails, "mac" is sent as an empty string and the upload still goes
        // ahead.
        try {
            stringStringHashMap.put("mac", AppKeyEncoder.macAddress());
        } catch (SocketException e) {
            stringStringHashMap.put("mac", "");
            e.printStackTrace();
        }
        stringStringHashMap.put("ip", AppKeyEncoder.getIPAddress(this));
        stringStringHashMap.put("model", StrConstants.deviceModel);
        stringStringHashMap.put("jpushId", LoginUtil.getIMEI(this));
        stringStringHashMap.put("networkType", "0");
        stringStringHashMap.put("carrior", "0");
        stringStringHashMap.put("plat", "android");
        // The same AppKeyEncoder.getRa() value is sent both as "port" and, inside the otherInfo
        // JSON, under the key "prot".
        stringStringHashMap.put("port", AppKeyEncoder.getRa());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prot", AppKeyEncoder.getRa());
            // otherInfo holds a JSON string, so when Gson serializes the map it appears as an
            // escaped string inside the outer JSON. If the put fails, the field is left out.
            stringStringHashMap.put("otherInfo", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> stringHashMap = new HashMap<>();
        // The map is serialized and encoded twice, once for this logged length and once for the
        // value. The request body carries only the single "encry" field.
        System.out.println("okgojson加密是:" + AppKeyEncoder.encode(new Gson().toJson(stringStringHashMap)).length());
        stringHashMap.put("encry", AppKeyEncoder.encode(new Gson().toJson(stringStringHashMap)));
        // Both callbacks close the progress dialog, and nothing in the response changes any stored
        // state.
        OkGoUtil.okGoPost(Urls.UPINFO, this, stringHashMap, false, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                stopProgressDialog();
                response.body().isSuccessed();
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                stopProgressDialog();
                super.onError(response);
            }

        });
    }
}
