/*
 * Clears the stored user info, user name and token as soon as the screen is created, shows a
 * message chosen by the value extra, and offers one button to log in again.
 */
package com.seltalix.android.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.BaseActivity;

/**
 * 下线通知：IM 被挤下线（value 为 "IM"）或登录失效时清除登录信息，引导重新登录
 */
public class LoginOutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out);
        SPDBService.putNewUserInfo(this, null);
        SPUtils.saveToApp("userName", "");
        SPUtils.saveToApp("token", "");
        ((TextView) findViewById(R.id.txt_login_out)).setText("IM".equals(getIntent().getStringExtra("value")) ? "该账号已在其他设备登录" : "登录已失效，请重新登录");
        findViewById(R.id.btn_login_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivity(LoginOutActivity.this, LoginCodeActivity.class);
                // Finishes after opening LoginCodeActivity, so pressing back does not return here.
                finish();
            }
        });
    }
}
