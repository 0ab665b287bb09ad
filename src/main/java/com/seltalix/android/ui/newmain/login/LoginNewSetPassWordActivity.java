/*
 * Collects a new password of at least eight characters after an SMS, WeChat or QQ verification
 * step, submits it with the values the caller passed in, and then completes the login. The start
 * methods put phone, sign, type and optionally thirdUnionid into the intent, and onCreate reads
 * them back into fields. The commit button validates the input, and then type chooses between
 * login and loginThree. On success, both paths store the returned token and call getUserfo.
 * getUserfo rejects disabled accounts, persists the profile and tokens, triggers getAccId, setInfo
 * and the LoginUtil follow-ups, and routes to the invitation screen or the main screen. Each
 * request starts only from the previous request's success callback.
 */
package com.seltalix.android.ui.newmain.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.QIYUUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.StringUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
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

/**
 * A single onClick handles back, the visibility toggle and the commit button, because the activity
 * registers itself as the listener for all three views.
 */
public class LoginNewSetPassWordActivity extends BaseActivity implements View.OnClickListener  {
    /**
     * Despite its name, this field holds the password being set. Validation reads it, and every
     * request builder hashes its raw text through Md5Utils.encryptPassword.
     */
    private EditText login_username;
    private ImageView img_pwd;

    private TextView login_commit;
    /**
     * Filled from intent extras in onCreate. type selects the flow: "1" is SMS, "2" is WeChat and
     * "3" is QQ. sign is sent as the SMS sign or as the third-party open id.
     */
    private String phone,sign,type,thirdUnionid;
    /**
     * Flipped on every tap of img_pwd and starts false, so the first tap switches to visible text.
     */
    private boolean isShowPwd = false;//设置密码是否可见
    /**
     * This overload adds no thirdUnionid extra, so the thirdUnionid field reads null after
     * onCreate.
     */
    public static void start(Context context, String phone, String sign, String type) {
        Intent intent = new Intent();
        intent.putExtra("phone",phone);
        intent.putExtra("sign",sign);
        intent.putExtra("type",type);
        intent.setClass(context,LoginNewSetPassWordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike the extras order, thirdUnionid comes before type here. A WeChat caller passes the
     * open id as sign, the union id fourth, and "2" last.
     */
    public static void start(Context context, String phone, String sign,String thirdUnionid, String type) {
        Intent intent = new Intent();
        intent.putExtra("phone",phone);
        intent.putExtra("sign",sign);
        intent.putExtra("type",type);
        intent.putExtra("thirdUnionid",thirdUnionid);
        intent.setClass(context,LoginNewSetPassWordActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new_set_pass_activity);
        // Extras are read only once. A missing extra gives null, and a null or unknown type means
        // no branch runs in onClick.
        phone = getIntent().getStringExtra("phone");
        sign = getIntent().getStringExtra("sign");
        type = getIntent().getStringExtra("type");
        thirdUnionid = getIntent().getStringExtra("thirdUnionid");
        ((TextView)findViewById(R.id.back)).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("设置密码");

        login_username = findViewById(R.id.login_username);
        login_commit = findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        img_pwd = findViewById(R.id.img_pwd);
        img_pwd.setOnClickListener(this);
        // The watcher only switches the commit button's background as a visual hint. The real
        // checks run in onClick.
        login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The length here is untrimmed. For example, "  abcdef " has length 9 and shows
                // the active background, but its trimmed length of 6 fails the check in onClick.
                if (login_username.getText().toString().length()>=8){
                    login_commit.setBackgroundResource(R.drawable.mian_shop_58);
                }else {
                    login_commit.setBackgroundResource(R.drawable.mian_shop_63);
                }
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.img_pwd:
                isShowPwd = !isShowPwd;
                if (isShowPwd){
                    // Changing the input type shows or masks the characters. Masking needs
                    // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD.
                    login_username.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_pwd.setBackground(getResources().getDrawable(R.drawable.eye_open));
                }else {
                    img_pwd.setBackground(getResources().getDrawable(R.drawable.eye_close));
                    login_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Setting a new input type moves the cursor, so it is put back at the end of the
                // text.
                login_username.setSelection(login_username.getText().toString().length());
                break;
            case R.id.login_commit:
                // The checks run in order: empty after trimming, trimmed length under eight, then
                // emoji in the untrimmed text. A request is sent only when all three pass. The
                // request hashes the untrimmed text, so surrounding spaces become part of the
                // password.
                if (TextUtils.isEmpty(login_username.getText().toString().trim())){
                    ToastUtils.TextToast(this,"请输入密码",2000);
                }else if(login_username.getText().toString().trim().length()<8){
                    ToastUtils.TextToast(this,"请输入8-16位的密码",2000);
                }else if(StringUtils.isEmoji(login_username.getText().toString())){
                    ToastUtils.TextToast(this,"请勿输入Emoji表情等特殊字符作为密码",2000);
                }else {
                    // WeChat maps to thirdType "1" and QQ to thirdType "3". Any other type value
                    // sends nothing.
                    if("1".equals(type)){  //短信登录
                        login();
                    }else if("2".equals(type)){//微信登录
                        loginThree("1");
                    }else if("3".equals(type)){//qq登录
                        loginThree("3");
                    }

                }

                break;
        }
    }
    //短信登录
    private void login(){
        // The request body holds the device id, brand plus model, os "1", the hashed password, the
        // phone, and the sign received from the caller.
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId",LoginUtil.getIMEI(this));
        map.put("model", Build.BRAND +" "+StrConstants.deviceModel);
        map.put("os","1");
        map.put("newPassword", Md5Utils.encryptPassword(login_username.getText().toString()));
        map.put("phone",phone);
        map.put("sign", sign);

        // onSuccess distinguishes a server-level failure through isSuccessed and shows the server
        // message in that case. The success branch continues the login chain.
        OkGoUtil.okGoPost(Urls.SERPWDLOGIN, this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse< UserInfo>> response) {

                if (response.body().isSuccessed()) {
                    String networkId = response.body().getData().getNetworkId();
                    // The token is stored now and again inside getUserfo. The phone saved as
                    // userName comes from the intent, because the SMS flow already knows it.
                    SPDBService.putLogINToken(LoginNewSetPassWordActivity.this,response.body().getData().getToken());
                    SPUtils.saveToApp("userName", phone);
                    // Passes the network id, token and refresh token from this response to the
                    // profile lookup. Nothing is persisted beyond the token until that lookup
                    // succeeds.
                    getUserfo(networkId,  response.body().getData().getToken(), response.body().getData().refreshToken) ;

                } else {
                    ToastUtils.TextToast(LoginNewSetPassWordActivity.this, response.body().getMsg(), 2000);
                }
            }
            @Override
            public void onError(Response<BaseResponse< UserInfo>> response) {
                super.onError(response);
            }
        });
    }
    /**
     * 微信qq登录
     */
    private void loginThree(String type){
        // The device and password fields match login. thirdOpenid comes from sign, and the
        // parameter type shadows the field of the same name.
        HashMap<String, String> map = new HashMap<>();
            map.put("deviceId",LoginUtil.getIMEI(this));
            map.put("model", Build.BRAND +" "+StrConstants.deviceModel);
            map.put("os","1");
            map.put("newPassword", Md5Utils.encryptPassword(login_username.getText().toString()));
            map.put("thirdOpenid", sign);
            map.put("thirdType",type);
        // WeChat sends the thirdUnionid from the intent. QQ reuses sign, so for QQ the open id and
        // union id are the same value.
        if ("1".equals(type)){ //微信登录是 thirdUnionid ，
            map.put("thirdUnionid", thirdUnionid);
        }else {                 //qq登录是 sign
            map.put("thirdUnionid", sign);
        }


        OkGoUtil.okGoPost(Urls.WEIPWD, this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse< UserInfo>> response) {

                if (response.body().isSuccessed()) {
                    String networkId = response.body().getData().getNetworkId();
                    String token = response.body().getData().getToken();
                    SPDBService.putLogINToken(LoginNewSetPassWordActivity.this,response.body().getData().getToken());
                    // The third-party flows have no local phone, so userName is taken from the
                    // server's userPhone. The token is also kept under the "token" key.
                    SPUtils.saveToApp("userName", response.body().getData().userPhone);
                    SPUtils.saveToApp("token", response.body().getData().getToken());
                    getUserfo(networkId,  response.body().getData().getToken(), response.body().getData().refreshToken)  ;

                } else {
                   ToastUtils.TextToast(LoginNewSetPassWordActivity.this, response.body().getMsg(), 2000);
                }
            }
            @Override
            public void onError(Response<BaseResponse< UserInfo>> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 支付宝三方登录
     */
    private void loginZhiFuBaoThree(){
        // Builds the same body as loginThree with thirdType "1" and no thirdUnionid, and posts it
        // to AIPAYPWD. Unlike the other flows, it does not call putLogINToken before getUserfo.
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId",LoginUtil.getIMEI(this));
        map.put("model", Build.BRAND +" "+StrConstants.deviceModel);
        map.put("os","1");
        map.put("newPassword", Md5Utils.encryptPassword(login_username.getText().toString()));
        map.put("thirdOpenid", sign);
        map.put("thirdType","1");

        OkGoUtil.okGoPost(Urls.AIPAYPWD, this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse< UserInfo>> response) {

                if (response.body().isSuccessed()) {
                    String networkId = response.body().getData().getNetworkId();
                    SPUtils.saveToApp("userName", response.body().getData().userPhone);
                    SPUtils.saveToApp("token", response.body().getData().getToken());
                    getUserfo(networkId,  response.body().getData().getToken(), response.body().getData().refreshToken)  ;

                } else {
                    ToastUtils.TextToast(LoginNewSetPassWordActivity.this, response.body().getMsg(), 2000);
                }
            }
            @Override
            public void onError(Response<BaseResponse< UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Looks up the profile for the network id. Null data, or status "1", is treated as a cancelled
     * account: exitLogin(true) runs and a toast is shown. Otherwise the session is stored and
     * navigation follows.
     */
    private void getUserfo(String networkId, String token, String refreshToken) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userNetworkId",networkId);
        OkGoUtil.okGoGet(Urls.IUNFO, LoginNewSetPassWordActivity.this, map, true, false, new DialogCallback<BaseResponse< FindbynetworkInfo>>(LoginNewSetPassWordActivity.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse< FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    if (response.body().getData()==null){
                        LoginNewSetPassWordActivity.this.exitLogin(true);
                        ToastUtils.TextToast(LoginNewSetPassWordActivity.this, "此账号已经被注销", 2000);
                    }else{
                        // fistLoc is reset to "0" whenever profile data is returned, before the
                        // status check.
                        SPUtils.saveToApp("fistLoc", "0");
                        if ("1".equals(response.body().getData().status)) {//等于1才禁用
                            LoginNewSetPassWordActivity.this.exitLogin(true);
                            ToastUtils.TextToast(LoginNewSetPassWordActivity.this, "此账号已经被注销", 2000);
                        } else {
                            // The token is stored as both the login token and the prescription
                            // token. setInfo reads both through SPDBService, so they must be saved
                            // before setInfo runs.
                            SPDBService.putLogINToken(LoginNewSetPassWordActivity.this, token);
                            SPDBService.putPrescriptionToken(token);
                            SPDBService.putRefreshToken(refreshToken);//保存刷新token
                            SPDBService.putUserId(LoginNewSetPassWordActivity.this, networkId);
                            SPDBService.putNotId(LoginNewSetPassWordActivity.this, networkId);
                            // getAccId reads the network id back through getNotId, so putNotId on
                            // the line above must come first.
                            getAccId();
                            SPDBService.PutNetInfo(LoginNewSetPassWordActivity.this, response.body().getData());
                            QIYUUtils.isPassNew(LoginNewSetPassWordActivity.this,response.body().getData());
                            SPDBService.putUserId(LoginNewSetPassWordActivity.this, networkId);
                            setInfo();

                            LoginUtil.getVipType(LoginNewSetPassWordActivity.this,networkId);
                            LoginUtil.queryWechatGroupPush(LoginNewSetPassWordActivity.this, networkId);
                            // SPDBService.getFindnetInfo reads back the profile stored by
                            // PutNetInfo.
                            System.out.println("保存回去的用户信息:"+SPDBService.getFindnetInfo().realname+SPDBService.getFindnetInfo().logo);


                            // A havePUser value of "0" opens InvitationActivity and leaves this
                            // screen open. Any other value records invitation type "1" against the
                            // stored mobile, closes LoginCodeActivity through ExitUtils, and
                            // leaves toward the main screen.
                            if ("0".equals(response.body().getData().havePUser)){//=1是有邀请人
                                ToolUtlis.startActivity(LoginNewSetPassWordActivity.this, InvitationActivity.class);
                            }else {
                                SPDBService.putInvitationType(SPDBService.getMoblie(LoginNewSetPassWordActivity.this),"1");
                                KLog.d("---------wori" + ExitUtils.getInstance().getList() == null || ExitUtils.getInstance().getList().size() == 0);
                                ExitUtils.getInstance().finishActvity("LoginCodeActivity");
                                // If a MainActivity is already tracked by ExitUtils, finishing
                                // reveals it. Otherwise a new MainActivity is started first, so
                                // the user never lands on an empty task.
                                if (ExitUtils.getInstance().isHaveMainActivity()){
                                    finish();
                                }else {
                                    Intent intent = new Intent(LoginNewSetPassWordActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                        }
                    }


                } else {
                    ToastUtils.TextToast(LoginNewSetPassWordActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse< FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Fetches the account list for the stored network id with merchantId "0" and saves the accId
     * of entries whose accType is "1". A null or empty list leaves the stored accId unchanged.
     */
    private void getAccId() {
        HashMap<String, String> map = new HashMap<>();
        map.put("networkId", SPDBService.getNotId(LoginNewSetPassWordActivity.this));
        map.put("merchantId", "0");

        OkGoUtil.okGoGet(Urls.infogetAccId, LoginNewSetPassWordActivity.this, map, true, false, new DialogCallback<BaseResponse<List<getAccIdInfo>>>(LoginNewSetPassWordActivity.this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<getAccIdInfo>>> response) {
                if (response.body().isSuccessed()) {
                    List<getAccIdInfo> data = response.body().getData();
                    if (data!=null && !data.isEmpty()){
                        // Every match is written, so when several entries have accType "1", the
                        // last one in the list is kept.
                        for (int i=0;i<data.size();i++){
                            if (data.get(i).getAccType().equals("1")){
                                SPDBService.putAccID(LoginNewSetPassWordActivity.this, data.get(i).getAccId());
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
     *  上传设备基本信息
     */
    private void setInfo() {

        System.out.println("上传获取的imei码是:" + AppKeyEncoder.getIMEI(LoginNewSetPassWordActivity.this));
        String mac = "";
        // A SocketException from macAddress only leaves mac empty here. The map below repeats the
        // lookup on its own.
        try {
            mac = AppKeyEncoder.macAddress();
            System.out.println("上传获取的mac码是:" + mac);
        } catch (SocketException e) {
            System.out.println("上传获取的mac码失败:" + e.toString());
            e.printStackTrace();
        }
        System.out.println("上传获取的ip码是:" + AppKeyEncoder.getIPAddress(LoginNewSetPassWordActivity.this));

        HashMap<String, String> map = new HashMap<>();
        // Branches on the stored login token. When called from getUserfo the token was just saved,
        // so the logged-in values are sent with isLogin "1". Otherwise empty strings are sent with
        // isLogin "0".
        if (!TextUtils.isEmpty(SPDBService.getLoginToken())) {
            map.put("networkId", SPDBService.getNotId(LoginNewSetPassWordActivity.this));
            map.put("phone", SPDBService.getMoblie(LoginNewSetPassWordActivity.this));
            map.put("token", SPDBService.getPrescriptionToken());
            map.put("applicationId", "130");
            map.put("isLogin", "1");
            map.put("scope", "19");
        } else {
            map.put("networkId", "");
            map.put("phone", "");
            map.put("token", "");
            map.put("applicationId", "130");
            map.put("isLogin", "0");
            map.put("scope", "19");
        }
        map.put("imei", AppKeyEncoder.getIMEI(LoginNewSetPassWordActivity.this));
        // A failed MAC lookup falls back to an empty string, so the payload always contains the
        // mac key.
        try {
            map.put("mac", AppKeyEncoder.macAddress());
        } catch (SocketException e) {
            map.put("mac", "");
            e.printStackTrace();
        }
        map.put("ip", AppKeyEncoder.getIPAddress(LoginNewSetPassWordActivity.this));
        map.put("model", StrConstants.deviceModel);
        // jpushId is filled from LoginUtil.getIMEI, the same source as deviceId in the login
        // requests.
        map.put("jpushId", LoginUtil.getIMEI(LoginNewSetPassWordActivity.this));
        map.put("networkType", "0");
        map.put("carrior", "0");
        map.put("plat", "android");
        map.put("port", AppKeyEncoder.getRa());
        // otherInfo holds a nested JSON object with the key "prot". After Gson serialisation it
        // appears as an escaped string inside the outer JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prot", AppKeyEncoder.getRa());
            map.put("otherInfo", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map1 = new HashMap<>();
        Gson gson = new Gson();
        System.out.println("okgomap转换成json串是:" + map.keySet());
        System.out.println("okgojson加密是:" + AppKeyEncoder.encode(gson.toJson(map)).length());
        // Only the encoded form reaches the endpoint. The plain map is never posted.
        map1.put("encry", AppKeyEncoder.encode(gson.toJson(map)));

        // Both callbacks call stopProgressDialog. The result of isSuccessed is discarded, so the
        // upload's outcome never changes the login flow.
        OkGoUtil.okGoPost(Urls.UPINFO, LoginNewSetPassWordActivity.this, map1, false, false, new DialogCallback<BaseResponse< FindbynetworkInfo>>(LoginNewSetPassWordActivity.this, false) {
            @Override
            public void onSuccess(Response<BaseResponse< FindbynetworkInfo>> response) {
                stopProgressDialog();
                response.body().isSuccessed();
            }

            @Override
            public void onError(Response<BaseResponse< FindbynetworkInfo>> response) {
                stopProgressDialog();
                super.onError(response);
            }
        });
    }

    
}
