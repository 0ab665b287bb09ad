/*
 * Handles the code-based login step for a phone number passed in through start. The number is
 * shown read-only. On creation the screen starts the TimeButton countdown through codeCountdown
 * and requests an SMS code with type "0". Tapping live_code requests another code only while
 * codeCountdown.isClick is false. A rejected request re-enables the button and clears that flag.
 * The code typed into verify_code_view is saved to smsCode when input completes, and login_commit
 * runs codeLogin, which checks the phone and the code length.
 */
package com.seltalix.android.ui.newmain.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ObjectCallBack;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.sms.SMSCodeUtils;
import com.seltalix.android.common.widget.TimeButton;
import com.seltalix.android.common.widget.sms.SMSCodeView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;

public class LoginNewCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView login_commit;

    private EditText login_username;

    private String phone;

    private TimeButton timeButton;

    private SMSCodeView verify_code_view;

    private String smsCode;

    /**
     * Links the countdown to timeButton through setCallBack and click(). Its isClick flag decides
     * whether live_code may send a new request, and getCode clears it when the server rejects a
     * request.
     */
    ObjectCallBack codeCountdown = new ObjectCallBack();

    /**
     * The caller's phone travels as the "phone" extra, which onCreate reads back.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.setClass(context, LoginNewCodeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new_code_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("登录");
        phone = getIntent().getStringExtra("phone");
        timeButton = findViewById(R.id.live_code);
        timeButton.setTextBefore("重新获取验证码");
        timeButton.setOnClickListener(this);
        // The countdown starts right away, together with the getCode call at the end of onCreate,
        // so the first code request is made without a tap.
        codeCountdown.setCallBack(timeButton);
        codeCountdown.click();
        login_commit = findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        verify_code_view = findViewById(R.id.verify_code_view);
        login_username = findViewById(R.id.login_username);

        login_username.setText(phone);
        // The field only displays the passed number; disabling it stops the code from being sent
        // to an edited number.
        login_username.setEnabled(false);
        verify_code_view.setInputCompleteListener(new SMSCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                KLog.d("-----Complete-" + verify_code_view.getEditContent());
                // Kept only once SMSCodeView reports complete input; codeLogin reads the view
                // directly instead.
                smsCode = verify_code_view.getEditContent();
            }

            @Override
            public void invalidContent() {
                KLog.d("-----as-" + verify_code_view.getEditContent());
            }
        });
        getCode(phone);

    }

    /**
     * Same endpoint and parameters as the other login screen, except type "0". On an unsuccessful
     * body the button is re-enabled and relabelled, its timer is cleared and isClick is reset, so
     * the next live_code tap sends a new request.
     */
    private void getCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("phoneCode", "86");
        params.put("type", "0");
        SMSCodeUtils.setMap(params);
        OkGoUtil.okGoGet(Urls.CODE, this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo验证码成功");
                    ToastUtils.TextToast(LoginNewCodeActivity.this, "动态码已发送!", ToastUtils.LENGTH_SHORT);
                } else {
                    ToastUtils.TextToast(LoginNewCodeActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                    timeButton.setEnabled(true);
                    timeButton.setText("获取验证码");
                    codeCountdown.isClick = false;
                    timeButton.clearTimer();
                }

            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.live_code:
                // The request is sent only while isClick is false, but setCallBack and click() run
                // on every tap either way.
                if (!codeCountdown.isClick) {
                    getCode(phone);
                    KLog.d("-------点击获取");
                }
                codeCountdown.setCallBack(timeButton);
                codeCountdown.click();
                break;
            case R.id.login_commit:
                codeLogin();
                break;
        }
    }

    /**
     * Rejects an empty non-null phone and any code shorter than 4 characters, each with a toast.
     * Input that passes both checks returns without another call.
     */
    private void codeLogin() {
        if (phone != null && TextUtils.isEmpty(phone)) {
            ToastUtils.TextToast(LoginNewCodeActivity.this, "登录失败，退出重试！", 0);
            return;
        }
        if (verify_code_view.getEditContent().length() < 4) {
            ToastUtils.TextToast(LoginNewCodeActivity.this, "请输入验证码", 0);
            return;
        }

    }


}
