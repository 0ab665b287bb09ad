/*
 * Runs a phone-number login by SMS code. The number comes from the launching intent. init asks for
 * storage and phone-state permissions, wires the code input box and requests a code at once, and
 * listener binds the buttons and starts the resend countdown. Pressing login_commit runs
 * loginCode, then getUserfo, which either asks for a referrer (addpPrson, then bindperson) or
 * saves the session in SPDBService directly. Every successful path then calls getAccId and
 * getToken and opens MainActivity. getToken uploads device details through setInfo once new tokens
 * are saved.
 */
package com.seltalix.android.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.utils.ObjectCallBack;
import com.seltalix.android.common.utils.QIYUUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.VersionManager;
import com.seltalix.android.common.utils.sms.SMSCodeUtils;
import com.seltalix.android.common.widget.DialogUtils;
import com.seltalix.android.common.widget.TimeButton;
import com.seltalix.android.common.widget.sms.SMSCodeView;
import com.seltalix.android.entity.OwnAreaListBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bu.BUFristFrament;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.getAccIdInfo;
import com.seltalix.android.ui.newmain.util.AppKeyEncoder;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.net.SocketException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen logic and every click handler live in this one class, so one onClick switch covers all
 * buttons. phone, smsCode, timeButton and clickCallBack are shared between the request callbacks
 * and the click handlers.
 */
public class SMSInputLoginActivity extends BaseActivity implements View.OnClickListener{

    private ImageView login_about;
    private TextView login_commit,login_seltalix;
    /**
     * Resend countdown button. It is assigned in listener, but getCode's failure branch and
     * onDestroy use it, so listener must have run before either happens.
     */
    private TimeButton timeButton;
    private SMSCodeView verify_code_view;
    /**
     * phone is read from the "phone" extra in init. smsCode is set only when the code view reports
     * complete input.
     */
    private String phone,smsCode;
    /**
     * Read from the "onlyBack" extra. It stays false when the screen is opened through start,
     * which puts only the phone.
     */
    private boolean onlyBack = false;
    private Button other_login,qq_login,weixin_login;//其他登录,qq,微信

    /**
     * isClick decides whether a tap on live_code sends a new code request. getCode's failure
     * branch resets it to false so the next tap requests again.
     */
    ObjectCallBack clickCallBack = new ObjectCallBack();

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Preferred way to open this screen. It passes only the number, and init requests a code for
     * it immediately.
     */
    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, SMSInputLoginActivity.class);
        starter.putExtra("phone", phone);
        context.startActivity(starter);
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_login_sms);

        phone = getIntent().getStringExtra("phone");
        // Clears this shared static flag each time the login screen initialises, so the next check
        // of it starts from false.
        BUFristFrament.isBandPushId=false;//重置
        findViewById(R.id.page_main).setOnClickListener(this);
        verify_code_view = findViewById(R.id.verify_code_view);

        // Build.VERSION.SDK is the API level as a string, so it is parsed before the compare. 23
        // is the same level as Build.VERSION_CODES.M used below. Below 23, permissions are granted
        // at install, which is why getDeviceInfo is called directly.
        if(Integer.valueOf(android.os.Build.VERSION.SDK)>=23){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Request code 15 is matched in onRequestPermissionsResult, which calls
                // getDeviceInfo only if the user grants. On denial nothing further happens.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
            } else {
                VersionManager.getDeviceInfo(SMSInputLoginActivity.this);
            }
        } else {
            VersionManager.getDeviceInfo(SMSInputLoginActivity.this);
        }

        onlyBack = getIntent().getBooleanExtra("onlyBack", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //判断版本
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 gets no follow-up in onRequestPermissionsResult. If it stays
                // denied, setInfo catches the SecurityException from getDeviceId and sends an
                // empty id.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
        // login_commit is enabled only while the box holds a complete code, so codeLogin normally
        // sees a filled smsCode. These callbacks use login_commit, which is assigned in listener.
        verify_code_view.setInputCompleteListener(new SMSCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                KLog.d("-----Complete-" + verify_code_view.getEditContent());
                // smsCode keeps the last complete entry. invalidContent disables the button but
                // does not clear it.
                smsCode=verify_code_view.getEditContent();
                login_commit.setBackgroundResource(R.drawable.btn_bc_on_on);
                login_commit.setTextColor(getResources().getColor(R.color.white));
                login_commit.setEnabled(true);
            }

            @Override
            public void invalidContent() {
                KLog.d("-----as-" + verify_code_view.getEditContent());
                login_commit.setBackgroundResource(R.drawable.btn_loginbg_on);
                login_commit.setTextColor(getResources().getColor(R.color.task_sign_1));
                login_commit.setEnabled(false);
            }
        });
        // A code is requested as soon as the screen opens, with no tap needed.
        getCode(phone);
    }

    /**
     * Requests an SMS code for the given number, always with country code "86" and type "0". The
     * same map is handed to SMSCodeUtils. On a server refusal it shows the server message and puts
     * the resend button back into a tappable state.
     */
    private void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("phoneCode", "86");
        map.put("type", "0");
        SMSCodeUtils.setMap(map);
        OkGoUtil.okGoGet(Urls.CODE, SMSInputLoginActivity.this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(SMSInputLoginActivity.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo验证码成功");
                    ToastUtils.TextToast(SMSInputLoginActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
                } else {
                    ToastUtils.TextToast(SMSInputLoginActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                    // Undoes the countdown started in listener. It re-enables the button, restores
                    // its label, clears isClick and stops the timer, so the user can ask again
                    // straight away.
                    timeButton.setEnabled(true);
                    timeButton.setText("获取验证码");
                    clickCallBack.isClick = false;
                    timeButton.clearTimer();
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                // Network errors are left to DialogCallback's default handling. The countdown
                // keeps running in that case.
                super.onError(response);
            }
        });
    }

    @Override
    public void listener() {
        // The Timer runs its task on a background thread 200 ms after listener. SHOW_FORCED then
        // raises the keyboard for the code box without a tap.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
        login_commit = findViewById(R.id.login_commit);
        login_commit.setEnabled(false);
        login_seltalix = findViewById(R.id.login_next);
        timeButton = findViewById(R.id.live_code);
        // timeButton gets this label before the first countdown.
        timeButton.setTextBefore("重新获取验证码");
        timeButton.setOnClickListener(this);
        // This is the same setCallBack/click pair the live_code case runs. It puts the button into
        // its countdown state to match the code already requested in init.
        clickCallBack.setCallBack(timeButton);
        clickCallBack.click();
        login_commit.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        login_seltalix.setOnClickListener(this);
        other_login = (Button) findViewById(R.id.other_login);
        qq_login = (Button) findViewById(R.id.qq_login);
        weixin_login = (Button) findViewById(R.id.weixin_login);
        other_login.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        weixin_login.setOnClickListener(this);
        login_about = findViewById(R.id.login_about);
        login_about.setOnClickListener(this);
    }

    /**
     * Checks inputs before the login request. The first guard stops only when phone is an empty
     * string. A code shorter than 4 characters shows the "enter code" toast instead of calling
     * loginCode.
     */
    private void codeLogin() {
        if (phone!=null&&TextUtils.isEmpty(phone)) {
            ToastUtils.TextToast(this,"登录失败，退出重试！",0);
            return;
        }
        if (smsCode.length()<4) {
            ToastUtils.TextToast(this,"请输入验证码",0);
            return;
        }
        loginCode();
    }



    /**
     * Posts the code with loginId = phone, phoneCode "86" and mode "1". The returned token is not
     * saved here; it is passed to getUserfo and saved only after the account check passes there.
     */
    private void loginCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", smsCode);
        map.put("loginId", phone);
        map.put("phoneCode", "86");
        map.put("mode", "1");
        OkGoUtil.okGoPost(Urls.LOGINCODE, SMSInputLoginActivity.this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(SMSInputLoginActivity.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    String networkId = response.body().getData().getNetworkId();
                    String token = response.body().getData().getToken();
                    // Records the number as userName. Every branch below stores "1" for isOnePass,
                    // whatever the server sent.
                    SPUtils.saveToApp("userName", phone);
                    if (TextUtils.isEmpty(response.body().getData().isOnePass)){
                        SPUtils.saveToApp("isOnePass", "1");
                    }else {
                        if ("1".equals(response.body().getData().isOnePass)){
                            SPUtils.saveToApp("isOnePass", "1");
                        }else {
                            SPUtils.saveToApp("isOnePass", "1");
                        }
                    }
                    getUserfo(networkId, token);
                } else {
                    ToastUtils.TextToast(SMSInputLoginActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 设置获取个人信息的接口,手机唯一标识id
     */
    private void setInfo() {
        //上传之间的获取手机极光推送的唯一标识
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Holds telephonyManager.getDeviceId(). If the phone-state permission is missing, it stays
        // "". It is later sent as jpushId.
        String WLAN_MAC_ADDRESS = "";
        try {
            WLAN_MAC_ADDRESS = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        System.out.println("上传获取的设备唯一标识id：" + WLAN_MAC_ADDRESS);

        //上传之间的imei码
        String imei = AppKeyEncoder.getIMEI(this);
        System.out.println("上传获取的imei码是:" + imei);
        //上传之间的mac码
        try {
            String mac = AppKeyEncoder.macAddress();
            System.out.println("上传获取的mac码是:" + mac);
        } catch (SocketException e) {
            System.out.println("上传获取的mac码失败:" + e.toString());
            e.printStackTrace();
        }
        //上传之间的ip码
        String ip = AppKeyEncoder.getIPAddress(this);
        System.out.println("上传获取的ip码是:" + ip);
        HashMap<String, String> map = new HashMap<>();

        // A stored login token selects the logged-in variant, with real networkId, phone,
        // prescription token and isLogin "1". Without it all three are blank and isLogin is "0".
        // From this screen setInfo runs only after getToken, and every login path saves the login
        // token before that, so the first branch is the one taken here. applicationId "130" and
        // scope "19" are sent either way.
        if (!TextUtils.isEmpty(SPDBService.getLoginToken())){
            map.put("networkId", SPDBService.getNotId(this));
            map.put("phone", SPDBService.getMoblie(this));
            map.put("token", SPDBService.getPrescriptionToken());
            map.put("applicationId", "130");
            map.put("isLogin", "1");
            map.put("scope", "19");
        }else {
            map.put("networkId", "");
            map.put("phone", "");
            map.put("token", "");
            map.put("applicationId", "130");
            map.put("isLogin", "0");
            map.put("scope", "19");
        }
        map.put("imei", AppKeyEncoder.getIMEI(this));
        try {
            // If macAddress throws SocketException, an empty mac is sent instead of dropping the
            // upload.
            map.put("mac", AppKeyEncoder.macAddress());
        } catch (SocketException e) {
            map.put("mac", "");
            e.printStackTrace();
        }
        map.put("ip", AppKeyEncoder.getIPAddress(this));
        map.put("model", StrConstants.deviceModel);
        map.put("jpushId", WLAN_MAC_ADDRESS);
        map.put("networkType", "0");
        map.put("carrior", "0");
        map.put("plat", "android");

        // The same getRa value goes out twice: as "port" in the map, and as "prot" inside the
        // otherInfo JSON string.
        map.put("port", AppKeyEncoder.getRa());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prot", AppKeyEncoder.getRa());
            map.put("otherInfo", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole map becomes one Gson JSON string, is passed through AppKeyEncoder.encode, and
        // is sent as the single "encry" parameter. The encoding is run twice, once for the logged
        // length and once for the value sent.
        HashMap<String, String> okgomap = new HashMap<>();
        System.out.println("okgomap转换成json串是:" + map.keySet());
        System.out.println("okgojson加密是:" + AppKeyEncoder.encode(new Gson().toJson(map)).length());
        okgomap.put("encry", AppKeyEncoder.encode(new Gson().toJson(map)));
        // Passes false for the dialog flags, and each callback calls stopProgressDialog itself.
        // The server's success flag is read but not acted on, so upload results do not change the
        // login flow.
        OkGoUtil.okGoPost(Urls.UPINFO, this, okgomap, false, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(SMSInputLoginActivity.this, false) {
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


    /**
     * Checks the account behind networkId before any session data is saved. There are four
     * outcomes. If data is null or status is "1", it calls exitLogin(true) and shows a
     * cancelled-account toast. If havePUser is "0", it shows the referrer dialog. Otherwise it
     * saves the session and opens MainActivity. A server refusal only shows its message.
     */
    private void getUserfo(String networkId, final String token) {
        // The phone is saved before the request, so it is kept even when the account check fails.
        SPDBService.putPhone(phone);
        HashMap<String, String> map = new HashMap<>();
        map.put("userNetworkId", networkId);
        OkGoUtil.okGoGet(Urls.IUNFO, SMSInputLoginActivity.this, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(SMSInputLoginActivity.this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    if (response.body().getData() == null) {
                        exitLogin(true);
                        ToastUtils.TextToast(SMSInputLoginActivity.this, "此账号已经被注销", 2000);
                        return;
                    }
                    if ("1".equals(response.body().getData().status)) {
                        exitLogin(true);
                        ToastUtils.TextToast(SMSInputLoginActivity.this, "此账号已经被注销", 2000);
                    } else {
                        //推荐人状态是否0，是,弹出dialog
                        if ("0".equals(response.body().getData().havePUser)) {
                            addpPrson(networkId, response.body().getData(), token);
                        } else {
                            // Order matters here. getAccId reads the network id and user id from
                            // SPDBService, and getToken reads the login token and network id. All
                            // three must be stored before those calls. putUserId runs twice with
                            // the same networkId.
                            SPDBService.putLogINToken(SMSInputLoginActivity.this, token);
                            SPDBService.putUserId(SMSInputLoginActivity.this, networkId);
                            SPDBService.putNotId(SMSInputLoginActivity.this, networkId);
                            getAccId();
                            SPDBService.PutNetInfo(SMSInputLoginActivity.this, response.body().getData());
                            QIYUUtils.isPassNew(SMSInputLoginActivity.this, response.body().getData());
                            SPDBService.putUserId(SMSInputLoginActivity.this, networkId);
                            //获取prestoken
                            getToken();
                            //保存账号
                            SPUtils.saveToApp("loginmumber", phone);
                            // getFindnetInfo reads back the object that PutNetInfo just saved.
                            System.out.println("保存回去的用户信息:" + SPDBService.getFindnetInfo().realname + SPDBService.getFindnetInfo().logo);
                            Intent intent = new Intent(SMSInputLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.TextToast(SMSInputLoginActivity.this, response.body().getMsg(), 2000);
                }
            }
            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取最新账户id
     */
    private void getAccId() {
        // Fetches the user's accounts, sending networkId and merchantId. Both were stored from the
        // same networkId just before this runs. It saves the accId of each entry whose accType is
        // "1", so if several match, the last one wins. A refusal or network error saves nothing.
        HashMap<String, String> map = new HashMap<>();
        map.put("networkId", SPDBService.getNotId(this));
        map.put("merchantId", SPDBService.getUserId(this));
        OkGoUtil.okGoGet(Urls.infogetAccId, this, map, true, false, new DialogCallback<BaseResponse<List<getAccIdInfo>>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<getAccIdInfo>>> response) {
                if (response.body().isSuccessed()) {
                    List<getAccIdInfo> list = response.body().getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getAccType().equals("1")) {
                            SPDBService.putAccID(SMSInputLoginActivity.this, list.get(i).getAccId());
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
     * 获取prestoken并保存，成功后上传设备信息
     */
    private void getToken() {
        // Posts gscope "19", the stored login token as secret, method "2" and the network id. It
        // uses MyApplication.mContext rather than the activity for the request and its callback.
        // Both tokens are saved only when the first list entry has a non-empty token and
        // refreshToken. Only then does setInfo run, so an empty or partial reply skips the device
        // upload.
        HashMap<String, String> map = new HashMap<>();
        map.put("gscope", "19");
        map.put("secret", SPDBService.getLoginToken());
        map.put("whois", "ilife_android");
        map.put("method", "2");
        map.put("networkId", SPDBService.getNotId(this));
        OkGoUtil.okGoPost(Urls.PTOKEN, MyApplication.mContext, map, true, true, new DialogCallback<BaseResponse<List<OwnAreaListBean>>>(MyApplication.mContext, false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<OwnAreaListBean>>> response) {
                if (response.body().isSuccessed()) {
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        if (!TextUtils.isEmpty(response.body().getData().get(0).token)) {
                            if (!TextUtils.isEmpty(response.body().getData().get(0).refreshToken)) {
                                SPDBService.putPrescriptionToken(response.body().getData().get(0).token);
                                SPDBService.putRefreshToken(response.body().getData().get(0).refreshToken);
                                setInfo();
                            }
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
     * 添加推荐人dialog
     *
     * @param findbynetInfo
     */
    private void addpPrson(final String notId, final FindbynetworkInfo findbynetInfo, final String token) {

        // Two choices are offered. The left button, "skip", saves the same session data as
        // getUserfo's direct path and opens MainActivity. The right button, "confirm", passes the
        // typed referrer to bindperson. An empty entry only shows a toast, and cancelling does
        // nothing, so in both cases no session is saved and the user stays on this screen.
        DialogUtils.showPromptEditDialogSb(SMSInputLoginActivity.this, "跳过", "确定", new DialogUtils.OnEditMenuClick() {
            @Override
            public void onLeftEditMenuClick() {
                // Same storage order as getUserfo: ids and token first, because getAccId and
                // getToken read them back from SPDBService.
                SPDBService.putUserId(SMSInputLoginActivity.this, notId);
                SPDBService.putLogINToken(SMSInputLoginActivity.this, token);
                SPDBService.putNotId(SMSInputLoginActivity.this, notId);
                getAccId();
                SPDBService.PutNetInfo(SMSInputLoginActivity.this, findbynetInfo);
                QIYUUtils.isPassNew(SMSInputLoginActivity.this, findbynetInfo);
                SPDBService.putUserId(SMSInputLoginActivity.this, notId);
                //获取prestoken
                getToken();
                //保存账号
                SPUtils.saveToApp("loginmumber", phone);
                System.out.println("保存回去的用户信息:" + SPDBService.getFindnetInfo().realname + SPDBService.getFindnetInfo().headPortrait + SPDBService.getFindnetInfo().nowGrowthValue + SPDBService.getFindnetInfo().maxGrowthValue);
                Intent intent = new Intent(SMSInputLoginActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightEditMenuClick(String text) {
                System.out.println("获取的值是:" + text);
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.TextToast(SMSInputLoginActivity.this, "推荐人填写为空，请在设置中重新填写", 2000);
                } else {
                    bindperson(notId, text, findbynetInfo, token);
                }
            }

            @Override
            public void onCancel() {

            }
        }, "");
    }
    /**
     * 绑定推荐人
     *
     * @param networkId
     * @param phoneOrImportCode
     */
    private void bindperson(final String networkId, final String phoneOrImportCode, final FindbynetworkInfo findbynetInfo, final String token) {
        // Binds the referrer, given as a phone number or code, to the user. Only on success does
        // it save the session, record the referrer with putTui and open MainActivity. A refusal
        // shows the server message and saves nothing. A network error logs out through
        // exitLogin(true) after the default error handling.
        HashMap<String, String> map = new HashMap<>();
        map.put("userNetworkId", networkId);
        map.put("phoneOrImportCode", phoneOrImportCode);
        OkGoUtil.okGoGet(Urls.BINDPERSON, SMSInputLoginActivity.this, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(SMSInputLoginActivity.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    SPDBService.putLogINToken(SMSInputLoginActivity.this, token);
                    SPDBService.putUserId(SMSInputLoginActivity.this, networkId);
                    SPDBService.putNotId(SMSInputLoginActivity.this, networkId);
                    getAccId();
                    SPDBService.PutNetInfo(SMSInputLoginActivity.this, findbynetInfo);
                    QIYUUtils.isPassNew(SMSInputLoginActivity.this, findbynetInfo);
                    SPDBService.putUserId(SMSInputLoginActivity.this, networkId);
                    SPDBService.putTui(phoneOrImportCode);//全局替换推荐人
                    //获取prestoken
                    getToken();
                    //保存账号
                    SPUtils.saveToApp("loginmumber", phone);
                    System.out.println("保存回去的用户信息:" + SPDBService.getFindnetInfo().realname + SPDBService.getFindnetInfo().logo);
                    Intent intent = new Intent(SMSInputLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.TextToast(SMSInputLoginActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
                exitLogin(true);
            }
        });
    }
    @Override
    public void onClick(View view) {
        // One Intent is created per click and only filled in by the branches that open another
        // screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.page_main:
                // Tapping the page background hides the keyboard that listener forced open.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.login_commit:
                codeLogin();
                break;
            case R.id.live_code:
                // A new code is requested only while isClick is false. The countdown is
                // re-registered and clicked either way.
                if (!clickCallBack.isClick) {
                    getCode(phone);
                    KLog.d("-------点击获取");
                }
                clickCallBack.setCallBack(timeButton);
                clickCallBack.click();

                break;
            case R.id.other_login:
                // Switching to the other login screen fades and finishes this one. The QQ, WeChat
                // and About screens open on top of it instead.
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            case R.id.qq_login:
                intent.setClass(this, QQLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.weixin_login:
                intent.setClass(this, WEXinActivity.class);
                // Tells the WeChat screen the flow is a login.
                intent.putExtra("bindType", "login");
                startActivity(intent);
                break;
            case R.id.login_about:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown with the activity. This depends on listener having set
        // timeButton.
        timeButton.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 15, storage, is handled. getDeviceInfo runs when the first result is a
        // grant.
        if (requestCode == 15) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                VersionManager.getDeviceInfo(SMSInputLoginActivity.this);
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
