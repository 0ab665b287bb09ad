/*
 * Checks the account's login password with the server before letting the user through. start()
 * passes a type extra, which onCreate stores. The OK button rejects blank input and then calls
 * checkPassword. checkPassword posts the password (as returned by Md5Utils.encryptPassword)
 * together with the stored mobile number and device details. On a successful answer, type "2"
 * opens SettingGestureActivity with "4", and any other type, including a missing one, opens
 * MainActivity; in both cases this screen then finishes. An unsuccessful answer only shows the
 * server's message and leaves the screen open for another try.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.gesture.SettingGestureActivity;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.ui.newmain.login.util.Md5Utils;

import java.util.HashMap;

/**
 * 登录密码验证：type 1 验证后解锁进入首页，type 2 验证后重新设置手势密码
 */
public class SavePassWordActivity extends MyActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the intent and read only after the server answers, to pick the
     * next screen.
     */
    private String type;
    private EditText edt_password;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SavePassWordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_password_activity);
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title)).setText("密码验证");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        edt_password = (EditText) findViewById(R.id.edt_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_ok:
                // Whitespace-only input counts as empty and stops here with a toast.
                if (TextUtils.isEmpty(edt_password.getText().toString().trim())) {
                    ToastUtils.TextToast(this, "请输入密码", 2000);
                    return;
                }
                checkPassword();
                break;
        }
    }

    private void checkPassword() {
        HashMap<String, String> map = new HashMap<>();
        // The untrimmed text is sent, so spaces around a password that passed the blank check stay
        // part of it.
        map.put("pwd", Md5Utils.encryptPassword(edt_password.getText().toString()));
        map.put("phone", SPDBService.getMoblie(this));
        map.put("deviceId", LoginUtil.getIMEI(this));
        map.put("model", android.os.Build.BRAND + " " + StrConstants.deviceModel);
        map.put("os", "1");
        // A body whose isSuccessed() is false still arrives in onSuccess as a delivered response,
        // so the business result is checked there.
        OkGoUtil.okGoPost(Urls.LOGINPASSWORD, this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (!response.body().isSuccessed()) {
                    ToastUtils.TextToast(SavePassWordActivity.this, response.body().getMsg(), 2000);
                    return;
                }
                // Putting the literal first keeps a null type from throwing and sends that case to
                // the main screen.
                if ("2".equals(type)) {
                    SettingGestureActivity.start(SavePassWordActivity.this, "4");
                } else {
                    ToolUtlis.startActivity(SavePassWordActivity.this, MainActivity.class);
                }
                finish();
            }
        });
    }
}
