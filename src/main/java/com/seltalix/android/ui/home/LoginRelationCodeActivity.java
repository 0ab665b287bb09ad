/*
 * Binds a phone number to a QQ or WeChat account by SMS code. onCreate reads the third-party
 * identity and the phone from the launching Intent and, if the phone passes Validate.isMobile,
 * requests a code at once through getCode. The code field's watcher enables the finish button from
 * four characters on; pressing it calls LoginThird, which posts the binding and, when the reply
 * carries a token, stores the session in SPUtils and SPDBService and closes the screen.
 * codeClickGuard.isClick and the TimeButton countdown are shared by onCreate, onClick and
 * getCode's callbacks, which reset both when sending fails.
 */
package com.seltalix.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ObjectCallBack;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.Validate;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.common.widget.TimeButton;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRelationCodeActivity extends Activity implements View.OnClickListener {
    private ImageView empowerQq_ve, empowerWeiXin, colse_yan;
    private TextView xieyi, login_to_code, textBtn_login_lgoin, text_join_one_title;
    private EditText edit_login_code;
    private Intent intent;
    /**
     * Identity fields copied once in onCreate from the launching Intent and passed unchanged to
     * LoginThird; openid is read from the "value" extra.
     */
    private String openid;
    private String unionid;
    private String mobile;
    private String nickname;
    private String sex;
    private String headImg;
    private String loginType;
    /**
     * Created lazily by startProgressDialog and set back to null by stopProgressDialog, so every
     * request after a stop builds a fresh dialog.
     */
    private CustomProgressDialog progressDialog = null;
    private TimeButton widget_login_msgVertify;
    /**
     * 验证码输入框输入监听
     */
    private TextWatcher moblieWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (edit_login_code.getText().toString().length() >= 4) {
                textBtn_login_lgoin.setBackgroundResource(R.drawable.btn_on);
                textBtn_login_lgoin.setEnabled(true);
            } else {
                textBtn_login_lgoin.setBackgroundResource(R.drawable.btn_bg_gary2);
                textBtn_login_lgoin.setEnabled(false);
            }
        }
    };

    /**
     * Handed to the TimeButton through setType in onCreate; a report of 0 restores the btn_dxyz_on
     * background, any other value shows dxyz_bg.
     */
    AbstractCallback back = new AbstractCallback() {
        @Override
        public void callback(int i) {
            if (i == 0) {
                widget_login_msgVertify.setBackgroundResource(R.drawable.btn_dxyz_on);
            } else widget_login_msgVertify.setBackgroundResource(R.drawable.dxyz_bg);
        }
    };
    /**
     * Shared guard: a code request is sent only while isClick is false, and getCode's failure
     * paths set it back to false so another request is allowed.
     */
    ObjectCallBack codeClickGuard = new ObjectCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_login_activiy);
        // The translucent status and navigation flags exist only from API 19, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        intent = getIntent();
        openid = intent.getStringExtra("value");
        unionid = intent.getStringExtra("unionid");
        mobile = intent.getStringExtra("mobile");
        nickname = intent.getStringExtra("nickname");
        sex = intent.getStringExtra("sex");
        headImg = intent.getStringExtra("headImg");
        loginType = intent.getStringExtra("loginType");
        System.out.println("传入的验证页面openid是" + openid + "传入的手机号是:" + mobile + "出入的logintype" + loginType + "unionid是:" + unionid);
        empowerQq_ve = (ImageView) findViewById(R.id.empowerQq_ve);
        empowerWeiXin = (ImageView) findViewById(R.id.empowerWeiXin);
        colse_yan = (ImageView) findViewById(R.id.colse_yan);
        xieyi = (TextView) findViewById(R.id.xieyi);
        login_to_code = (TextView) findViewById(R.id.login_to_code);
        edit_login_code = (EditText) findViewById(R.id.edit_login_code);
        textBtn_login_lgoin = (TextView) findViewById(R.id.textBtn_login_lgoin);
        // The layout is shared with the code-login screen, so the button and title text are
        // replaced here and the views this screen does not use are hidden further down.
        textBtn_login_lgoin.setText("完成");
        text_join_one_title = (TextView) findViewById(R.id.text_join_one_title);
        text_join_one_title.setText("关联手机号");
        widget_login_msgVertify = (TimeButton) findViewById(R.id.widget_login_msgVertify);
        empowerQq_ve.setOnClickListener(this);
        empowerWeiXin.setOnClickListener(this);
        colse_yan.setOnClickListener(this);
        textBtn_login_lgoin.setOnClickListener(this);
        login_to_code.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        widget_login_msgVertify.setOnClickListener(this);
        widget_login_msgVertify.setTextBefore("获取验证码");
        // A code is requested as soon as the screen opens, since the phone number comes from the
        // Intent rather than from user input; an invalid number only shows a toast and sends
        // nothing.
        if (!Validate.isMobile(this, mobile)) {
            ToastUtils.TextToast(this, "请输入11位手机号码", ToastUtils.LENGTH_SHORT);
        } else {
            if (!codeClickGuard.isClick) {
                getCode();
            }
            codeClickGuard.setCallBack(widget_login_msgVertify);
            codeClickGuard.click();
        }
        widget_login_msgVertify.setType(back);
        // Hides the code-login link and both third-party login icons, leaving only the code field,
        // the resend button and the finish button.
        login_to_code.setVisibility(View.GONE);
        empowerQq_ve.setVisibility(View.GONE);
        empowerWeiXin.setVisibility(View.GONE);
        edit_login_code.addTextChangedListener(moblieWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colse_yan:
                finish();
                break;

            case R.id.textBtn_login_lgoin:
                // Repeats the watcher's length check because the button's state before any text
                // change comes from the layout, not from the watcher.
                if (edit_login_code.getText().toString().length() < 4) {
                    return;
                }
                // Every sex value, null included, leads to exactly one request. Both
                // branches send sex "0" whatever the input is.
                if ("男".equals(sex)) {
                    if ("qq".equals(loginType)) {
                        LoginThird(openid, mobile, edit_login_code.getText().toString(), nickname, "0", headImg, "qq", unionid);
                    } else LoginThird(openid, mobile, edit_login_code.getText().toString(), nickname, "0", headImg, "wx", unionid);
                }
                if (!"男".equals(sex)) {
                    if ("qq".equals(loginType)) {
                        LoginThird(openid, mobile, edit_login_code.getText().toString(), nickname, "0", headImg, "qq", unionid);
                    } else
                        LoginThird(openid, mobile, edit_login_code.getText().toString(), nickname, "0", headImg, "wx", unionid);
                }
                break;
            // A manual resend follows the same path as onCreate: phone validation, the isClick
            // guard, then the countdown.
            case R.id.widget_login_msgVertify:
                if (!Validate.isMobile(this, mobile)) {
                    ToastUtils.TextToast(this, "请输入11位手机号码", ToastUtils.LENGTH_SHORT);
                } else {
                    if (!codeClickGuard.isClick) {
                        getCode();
                    }
                    codeClickGuard.setCallBack(widget_login_msgVertify);
                    codeClickGuard.click();
                }
        }
    }

    /**************************** 进度框 **************************************************/
    public void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("加载中...");
        }
        try {
            // An already showing dialog is cancelled and shown again, so repeated calls leave a
            // single dialog up; any exception from show is ignored.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 停止进度条
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Dropping the reference means the next startProgressDialog creates a new dialog
            // instead of reusing a dismissed one.
            progressDialog = null;
        }
    }

    /**
     * 第三方登录保存用户信息
     */
    private void LoginThird(String openid, String mobile, String code, String nickname, String sex, String headImg, String loginType, String unionid) {
        System.out.println("设置页面第三方绑定的手机号是:" + mobile);
        // The map is signed by AjaxParams.getSignParams before posting to HttpConstant.NEW_HOST;
        // the service entry selects the binding endpoint.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "/ilife/mobile/o2oThirdBinding");
        map.put("openid", openid);
        // Any loginType other than "qq", null included, is sent as thirdType WX with the unionid
        // parameter.
        if ("qq".equals(loginType)) {
            map.put("thirdType", "QQ");
            map.put("unionid", openid);
        } else {
            map.put("thirdType", "WX");
            map.put("unionid", unionid);
        }
        map.put("SecurityCode", code);
        map.put("userPhone", mobile);
        map.put("remark", "ss");
        map.put("nickname", nickname);
        map.put("sex", sex);
        map.put("headImg", headImg);
        map.put("bindingType", "0");
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog shown here is dismissed in both onSuccess and onFailure.
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> t) {
                super.onSuccess(t);
                stopProgressDialog();
                // Four outcomes: code 200 with no datas toasts success but keeps the screen open;
                // 200 with a token stores the session and finishes; 200 without a token, and every
                // other code, toast the server message.
                if (t.getCode() == 200) {
                    if (t.getDatas() == null) {
                        ToastUtils.TextToast(LoginRelationCodeActivity.this, "登录成功", 2000);
                        return;
                    }
                    if (!TextUtils.isEmpty(t.getDatas().getToken())) {
                        // MainActivity is started only when isFirstLogin is 1; otherwise the
                        // screen just finishes after saving.
                        if (t.getDatas().getUserInfoInfo().getIsFirstLogin() == 1) {
                            ToolUtlis.startActivityAnim(LoginRelationCodeActivity.this, MainActivity.class, BaseActivity.class.getSimpleName());
                        }
                        // Saves the login flag "19", the userId, the phone as userName and the
                        // token; realname is written only when non-empty, so an existing stored
                        // value is not overwritten here by an empty one.
                        SPUtils.saveToApp("login", "19");
                        SPUtils.saveToApp("userId", t.getDatas().getUserInfoInfo().getUserId());
                        SPUtils.saveToApp("userName", t.getDatas().getUserInfoInfo().getUserPhone());
                        SPUtils.saveToApp("token", t.getDatas().getToken());
                        if (!TextUtils.isEmpty(t.getDatas().getUserInfoInfo().getRealname())) {
                            SPUtils.saveToApp("realname", t.getDatas().getUserInfoInfo().getRealname());
                        }
                        SPDBService.putNewUserInfo(LoginRelationCodeActivity.this, t.getDatas());
                        ToastUtils.TextToast(LoginRelationCodeActivity.this, "登录成功", 2000);
                        finish();
                    } else {
                        ToastUtils.TextToast(LoginRelationCodeActivity.this, t.getMessage(), 2000);
                    }
                } else {
                    ToastUtils.TextToast(LoginRelationCodeActivity.this, t.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
                // The toast appends the exception's text to the timeout message.
                ToastUtils.TextToast(LoginRelationCodeActivity.this, "网络超时,请检查网络连接" + t.toString(), 2000);
            }
        });
    }

    /**
     * 验证码
     */
    private void getCode() {
        // The SMS request nests a JSON string under jsonStr inside the signed map, carrying the
        // template name and the phone number.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "SendSms");
        JSONObject json = new JSONObject();
        try {
            json.put("smsTempEnum", "SMS_GETRANDCODE_LOGIN");
            json.put("phoneNum", mobile);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        map.put("jsonStr", json.toString());
        System.out.println("json是:" + json.toString());
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> t) {
                super.onSuccess(t);
                if (t.getCode() == 200) {

                    // On success only a toast is shown; the countdown started by codeClickGuard
                    // keeps running.
                    ToastUtils.TextToast(LoginRelationCodeActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
                } else {
                    // Any non-200 reply undoes the countdown: the button is re-enabled with its
                    // original text, its timer cleared, its active background restored and isClick
                    // reset, so the user can request again at once.
                    t.getDatas();
                    ToastUtils.TextToast(LoginRelationCodeActivity.this, t.getMessage(), ToastUtils.LENGTH_SHORT);
                    widget_login_msgVertify.setEnabled(true);
                    widget_login_msgVertify.setText("获取验证码");
                    codeClickGuard.isClick = false;
                    widget_login_msgVertify.clearTimer();
                    widget_login_msgVertify.setBackgroundResource(R.drawable.btn_dxyz_on);

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure resets the button and guard the same way as a rejected reply
                // before showing the error toast.
                widget_login_msgVertify.setEnabled(true);
                widget_login_msgVertify.setText("获取验证码");
                codeClickGuard.isClick = false;
                widget_login_msgVertify.clearTimer();
                widget_login_msgVertify.setBackgroundResource(R.drawable.btn_dxyz_on);
                ToastUtils.TextToast(LoginRelationCodeActivity.this, "获取验证码失败,请检查网络连接" + t.toString(), 2000);
            }
        });
    }
}
