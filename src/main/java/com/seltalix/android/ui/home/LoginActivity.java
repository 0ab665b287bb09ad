/*
 * Password login screen: it restores the last phone number, enables the submit button only for an
 * 11-character number with a password of at least six characters, and posts a signed login
 * request. On success it stores the returned user data, opens MainActivity unless onlyBack is set,
 * and then asks for a second token with the stored login token. The screen finishes in that second
 * request's callbacks, or in onResume once a login token exists. On API 23 and above it asks for
 * storage permission before collecting device info, and it also hands off to code, QQ and WeChat
 * login screens.
 */
package com.seltalix.android.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.QIYUUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.VersionManager;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.set.CancellationBackActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * View handles filled in by listener; onResume and the click and text handlers use them.
     */
    private ImageView login_about;
    private EditText login_password,login_username,login_password_look;
    private TextView login_commit;
    private LinearLayout img_edit_mima1,img_edit_mima2;
    private Button qq_login,weixin_login,other_login;
    private View img_edit_clear;

    /**
     * Last phone number, saved under the "loginmumber" key after a successful login or a
     * token-driven exit, and put back into the username field on the next launch.
     */
    private String loginMumber;
    /**
     * When true, a successful login or an existing token only closes this screen, returning to the
     * caller, instead of starting MainActivity; set from the intent in init.
     */
    private boolean onlyBack = false;

    /**
     * Entry point for callers; the boolean travels as the "onlyBack" extra that init reads.
     */
    public static void toMyActivity(Context context, boolean onlyBack) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("onlyBack", onlyBack);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so any non-empty stored login token ends it here,
        // including a token stored while another screen launched from here was in front.
        super.onResume();
        String token = SPDBService.getLoginToken();
        if(!TextUtils.isEmpty(token)){
            if(!onlyBack) {
                // Saves whatever is in the username field at that moment, which may be an empty
                // string.
                SPUtils.saveToApp("loginmumber", login_username.getText().toString());
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_login);
        // A tap on the page background reaches onClick, which hides the soft keyboard.
        findViewById(R.id.page_main).setOnClickListener(this);

        // 如果 Android系统版本号大于等于23 进行判断权限
        if(Integer.valueOf(Build.VERSION.SDK) >= 23) {
            // -1 is PERMISSION_DENIED; request code 15 is matched again in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
            } else {
                // Device info is collected at once only when the permission is already held or the
                // device is below 23; otherwise it waits for the permission result.
                VersionManager.getDeviceInfo(this);
            }
        } else {
            VersionManager.getDeviceInfo(this);
        }

        // A missing extra defaults to false, so a plain launch goes on to MainActivity after
        // login.
        onlyBack = getIntent().getBooleanExtra("onlyBack", false);
    }

    @Override
    public void listener() {
        login_password=(EditText)findViewById(R.id.login_password);
        login_username=(EditText)findViewById(R.id.login_username);
        // The space filter is set on the password field only; the username field accepts spaces.
        setEditTextInhibitInputSpace(login_password);
        // The empty-string default means nothing is restored on first use.
        loginMumber = (String) SPUtils.getFromApp("loginmumber","");
        if(!TextUtils.isEmpty(loginMumber)){
            login_username.setText(loginMumber);
            login_username.setSelection(loginMumber.length());
        }

        login_commit=(TextView) findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        img_edit_clear = findViewById(R.id.img_edit_clear);
        img_edit_clear.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);

        // Shows the clear button only when the field already has text, for example after the saved
        // number was restored.
        if(login_username.getText().length()>0){
            img_edit_clear.setVisibility(View.VISIBLE);
        }
        // Puts the cursor after the last character whether or not text was restored.
        login_username.setSelection(login_username.length());

        // Username watcher: it toggles the clear button and then reruns the same submit-enable
        // rule as the password watcher, so the two rules must change together.
        login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if(login_username.getText().toString().length()>0){
                    img_edit_clear.setVisibility(View.VISIBLE);
                }else {
                    img_edit_clear.setVisibility(View.GONE);
                }
                // Enabled only when the number has exactly 11 characters and the password at least
                // 6; for example 11 digits with "abc123" enables it, while 10 digits or a
                // 5-character password disable it and grey the text.
                if(login_username.getText().toString().length()==11 && login_password.getText().toString().length()>=6){
                    login_commit.setEnabled(true);
                    login_commit.setTextColor(Color.rgb(255, 255, 255));
                    login_commit.setBackgroundResource(R.drawable.btn_bc_on_on);

                }else {
                    login_commit.setEnabled(false);
                    login_commit.setTextColor(Color.rgb(165, 159, 155));
                    login_commit.setBackgroundResource(R.drawable.btn_loginbg_on);

                }
            }
        });

        // Password watcher: it only reruns the submit rule, because the clear button belongs to
        // the username field.
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if(login_username.getText().toString().length()==11 && login_password.getText().toString().length()>=6){
                    login_commit.setEnabled(true);
                    login_commit.setTextColor(Color.rgb(255, 255, 255));
                    login_commit.setBackgroundResource(R.drawable.btn_bc_on_on);
                }else {
                    login_commit.setEnabled(false);
                    login_commit.setTextColor(Color.rgb(165, 159, 155));
                    login_commit.setBackgroundResource(R.drawable.btn_loginbg_on);
                }
            }
        });

        login_password_look=(EditText)findViewById(R.id.login_password_look);
        // The two eye toggles swap visibility, so only one shows at a time and each click switches
        // the password display.
        img_edit_mima1=(LinearLayout)findViewById(R.id.img_edit_mima1);
        img_edit_mima2=(LinearLayout)findViewById(R.id.img_edit_mima2);
        img_edit_mima1.setOnClickListener(this);
        img_edit_mima2.setOnClickListener(this);

        other_login = (Button)findViewById(R.id.other_login);
        qq_login=(Button)findViewById(R.id.qq_login);
        weixin_login=(Button)findViewById(R.id.weixin_login);
        other_login.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        weixin_login.setOnClickListener(this);

        login_about=(ImageView)findViewById(R.id.login_about);
        login_about.setOnClickListener(this);
    }

    /**
     * 密码登录
     */
    private void pwdLogin(){
        // Checks the input again on submit: fewer than 11 characters in the number or fewer than 4
        // in the password shows a toast and sends nothing.
        if (login_username.getText().toString().length()< 11) {
            ToastUtils.TextToast(this, "请输入11位手机号码", Toast.LENGTH_SHORT);

        } else if (login_password.getText().toString().length()< 4) {
            ToastUtils.TextToast(this,"请输入密码", Toast.LENGTH_SHORT);
        }else {
            FinalHttp fh=new FinalHttp();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userPhone", login_username.getText().toString());
            // The phone number is saved under "phone_input" before the request, so it stays stored
            // even when login fails.
            SPUtils.saveToApp("phone_input",login_username.getText().toString());
            map.put("password", login_password.getText().toString());
            // The "service" entry names the server operation; getSignParams signs the whole map
            // before the post to NEW_HOST.
            map.put("service","loginByPassword");
            fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
                @Override
                public void onStart() {
                    // Any exception from showing the progress dialog is swallowed so the request
                    // still goes on.
                    try {
                        startProgressDialog();
                    }catch (Exception e){

                    }
                }

                @Override
                public void onSuccess(ResultNewInfo<Datas> t) {
                    super.onSuccess(t);
                    stopProgressDialog();
                    if (t.getCode() == 200) {
                        // A 200 response without data or user info is still treated as a failed
                        // login and nothing is stored.
                        if (t.getDatas() == null || t.getDatas().getUserInfoInfo() == null) {
                            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The returned user data, phone, token and user id are stored before
                        // getBUToken runs, since that call reads the login token back through
                        // SPDBService.
                        SPDBService.putNewUserInfo(LoginActivity.this, t.getDatas());
                        SPUtils.saveToApp("userName", t.getDatas().getUserInfoInfo().getUserPhone());
                        SPUtils.saveToApp("token", t.getDatas().getToken());
                        SPDBService.putUserId(LoginActivity.this, t.getDatas().getUserInfoInfo().getUserId());
                        System.out.println("登录获取的用户端id是:"+t.getDatas().getUserInfoInfo().getUserId());
                        LogUtils.i("性别==", t.getDatas().getUserInfoInfo().getSex() + "");
                        SPUtils.saveToApp("loginmumber", login_username.getText().toString());
                        // Only starts MainActivity; this screen stays open until a getBUToken
                        // callback or onResume finishes it.
                        if(!onlyBack) {
                            Intent i = new Intent(LoginActivity.this, MainActivity.class);
                            LoginActivity.this.startActivity(i);
                        }
                        //七鱼客服信息刷新
                        QIYUUtils.isPass(LoginActivity.this,t.getDatas().getUserInfoInfo());
                        // Second request, made only after the login data has been stored.
                        getBUToken();
                    } else if (t.getMessage().contains("delete")){
                        // The message is split on single spaces and the third token goes into the
                        // dialog; "a delete b" gives "b", and a message with fewer than three
                        // tokens throws, which is caught, so no dialog appears.
                        String data[] = t.getMessage().split(" ");
                        try {
                            cancellationedDialog(data[2]);
                        } catch (Exception e){

                        }
                    } else {
                        // Any other code shows the server message as given.
                        ToastUtils.TextToast(LoginActivity.this,t.getMessage(), 2000);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // A network or parsing failure dismisses the progress dialog and keeps the
                    // screen open for another try.
                    stopProgressDialog();
                    ToastUtils.TextToast(LoginActivity.this,"登录失败", 2000);
                }
            });
        }
    }




    /**
     * 获取BUToken token
     */
    private void getBUToken() {
        String token = SPDBService.getLoginToken(getActivity());
        // With no stored token it returns before any request, so this method does not finish the
        // screen then.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "queryBuToken");
        map.put("token", token);
        FinalHttp fh=new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> t) {
                super.onSuccess(t);
                // Dismisses the progress dialog again in case one is still showing.
                stopProgressDialog();
                if (t.getCode() == 200) {
                    // The wallet token is saved under "butoken" only on code 200.
                    SPUtils.saveToApp("butoken", t.getDatas().getData().walletToken);
                }
                // The screen finishes whatever the code is, and also on failure below, so a failed
                // token fetch still ends the login.
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // One handler serves every clickable view set up in init and listener.
        switch(v.getId()){
            case R.id.page_main:
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // A flag of 0 hides the soft keyboard with no special conditions.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.login_about:
                i=new Intent();
                i.setClass(this, AboutActivity.class);
                startActivity(i);
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_edit_mima1://可见
                img_edit_mima1.setVisibility(View.GONE);
                img_edit_mima2.setVisibility(View.VISIBLE);
                // Shows the password as plain text; the next line puts the cursor back at the end
                // after the display change.
                login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                login_password.setSelection(login_password.getText().toString().length());
                System.out.println("点1");
                break;
            case R.id.img_edit_mima2://不可见
                // Masks the password again and moves the cursor to the end, mirroring the case
                // above.
                login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                login_password.setSelection(login_password.getText().toString().length());
                img_edit_mima1.setVisibility(View.VISIBLE);
                img_edit_mima2.setVisibility(View.GONE);
                System.out.println("点2");
                break;
            case R.id.other_login: //其它方式登录
                i=new Intent();
                i.setClass(this, LoginCodeActivity.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The code-login screen replaces this one with a fade rather than stacking on top
                // of it.
                finish();
                break;
            case R.id.qq_login://qq第三方登录
                i=new Intent();
                i.setClass(this, QQLoginActivity.class);
                startActivity(i);
                break;
            case R.id.weixin_login://微信第三方登录
                i=new Intent();
                i.setClass(this, WEXinActivity.class);
                // The "login" bindType tells WEXinActivity this launch is for logging in.
                i.putExtra("bindType", "login");
                startActivity(i);
                break;
            case R.id.login_commit:
                //登录
                pwdLogin();
                break;
            case R.id.img_edit_clear://清空账号
                // Clearing the text fires the username watcher, which hides this button and
                // disables submit.
                login_username.setText("");
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request from init, code 15, is handled; other codes go only to super.
        if (requestCode == 15) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                VersionManager.getDeviceInfo(LoginActivity.this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 禁止输入空格
     * @param editText
     */
    public void setEditTextInhibitInputSpace(EditText editText){
        // Blocks input only when the inserted text is exactly one space; returning "" drops it and
        // null keeps it. Pasted text such as "a b" is not equal to " " and gets through.
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(" ")){ //输入的字符为空格，，，不能输入空格
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, such as a length limit from the
        // layout.
        editText.setFilters(new InputFilter[] {filter});
    }

    /**
     * 提示注销
     * @param message
     */
    private void cancellationedDialog(String message) {
        // The server-supplied token is put into the cancellation_account string resource and shown
        // as HTML; the right button "去撤销" opens CancellationBackActivity with the typed phone
        // number, and the left and center handlers do nothing.
        DialogUtil.showPromptDialogSpanned(null, this, null, Html.fromHtml(String.format(getResources().getString(R.string.cancellation_account), message))
                , "取消", null, "去撤销", new DialogUtil.OnMenuClick() {

                    @Override
                    public void onRightMenuClick() {
                        CancellationBackActivity.start(LoginActivity.this,login_username.getText().toString());
                    }

                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                }, "");
    }
}
