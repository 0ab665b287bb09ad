/*
 * Logs in to the Tencent IM SDK when either of two buttons is pressed. The button sets type before
 * login runs, and the success callback reads it to open either a one-to-one chat with a fixed peer
 * or the group conversation screen, then closes this activity. Login failures are logged and shown
 * as a toast, and the user stays on this screen.
 */
package com.seltalix.android.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.entity.UserInfo;
import com.seltalix.android.ui.BaseActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMLogListener;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

public class IMDemo extends BaseActivity implements View.OnClickListener {
    private UserInfo userInfo;
    private String userSig;
    private Context context;
    private static final String IM_SIGN = "YOUR_USER_SIG";

    public IMDemo() {
        userInfo = SPDBService.getUserInfo(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            context  = this;
        setContentView(R.layout.im_demo_layout);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.login2).setOnClickListener(this);
    }

    /**
     * Set to 1 by the first button and 2 by the second, and 0 before any click. The success
     * callback treats any value other than 1 as the group route.
     */
    int type = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                type = 1;
                break;
            case R.id.login2:
                type = 2;
                break;
        }
        // Login runs on every click. A view whose id matches neither case keeps the previous type.
        login();

    }

    @Override
    public void init() {

    }

    @Override
    public void listener() {

    }

    private void login() {
        final TIMManager timManager = TIMManager.getInstance();
        // Installed before login so the SDK's log calls made during login reach logcat, each
        // joined with underscores at error level.
        timManager.setLogListener(new TIMLogListener() {
            @Override
            public void log(int i, String s, String s1) {
                Log.e("TAG", i + "_" + s + "_" + s1);
            }
        });
        TIMUser timUser = new TIMUser();
        timUser.setAccountType("YOUR_ACCOUNT_TYPE");
        timUser.setAppIdAt3rd("YOUR_SDK_APP_ID");
        timUser.setIdentifier("YOUR_IDENTIFIER");

        // Login is asynchronous, so the callbacks read type when they fire, not when the button
        // was clicked.
        timManager.login(0, timUser, IM_SIGN, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("TAG", i + "_" + s + "_登录失败");
                Toast.makeText(IMDemo.this, "登录失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(IMDemo.this, "登录成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                if (type == 1) {
                    // The peer identifier and the C2C conversation type are passed as extras so
                    // the chat screen knows which one-to-one conversation to open.
                    intent.putExtra("identify", "demo_user");
                    intent.putExtra("type", TIMConversationType.C2C);
                    intent.setClass(IMDemo.this, ChatActivity.class);
                } else {
                    intent.setClass(IMDemo.this, GroupConversationActivity.class);

                }
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the chat does
                // not return to login.
                IMDemo.this.finish();
            }
        });

    }
}
