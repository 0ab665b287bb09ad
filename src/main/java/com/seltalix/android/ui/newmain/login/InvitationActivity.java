package com.seltalix.android.ui.newmain.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 输入邀请人
 */

public class InvitationActivity extends BaseActivity implements View.OnClickListener {

    private EditText login_username;

    private TextView login_commit;

    private TextView title;

    private String type;

    private String text = "【邀请码】是i生活为用户提供的专属编码，新用户需要有老用户的邀请码推荐方可在i生活得到用户身份并享受超多实惠，快去找您身边的i生活用户一起来享受身边的实惠吧。";

    /**
     * The type extra picks the mode. Only "1" opens the screen in dismiss-only mode; null, empty
     * or any other value gives the login-flow mode with a skip option.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent();
        intent.setClass(context, InvitationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitanon_activity);

        type = getIntent().getStringExtra("type");

        System.out.println("获取的登录手机号是:"+SPDBService.getMoblie(InvitationActivity.this));
        // Every visit resets the invitation type for the current mobile number to "0". Only
        // skipping or a successful binding sets it back to "1".
        SPDBService.putInvitationType(SPDBService.getMoblie(InvitationActivity.this),"0");

        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("填写邀请人");
        login_username = (EditText) findViewById(R.id.login_username);
        login_commit = (TextView) findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        title = (TextView) findViewById(R.id.titles);
        title.setOnClickListener(this);
        // In "1" mode the skip entry is hidden, because back and a successful binding just finish
        // this screen.
        if (!TextUtils.isEmpty(type) && "1".equals(type)) {
            findViewById(R.id.other).setVisibility(View.GONE);
        }else{
            findViewById(R.id.other).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.other)).setText("跳过");
        findViewById(R.id.other).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                    finish();
                } else {
                    DialogUtil.showPromptDialog(InvitationActivity.this, null, "返回将退出登录，确定返回吗?", "取消", null, "确定",
                            new DialogUtil.OnMenuClick() {
                                @Override
                                public void onLeftMenuClick() {
                                }

                                @Override
                                public void onCenterMenuClick() {
                                }

                                @Override
                                public void onRightMenuClick() {
                                    // Other activities are closed before the login screen is
                                    // started, so the login screen ends up as the only one left.
                                    // The session is then cleared.
                                    ExitUtils.getInstance().closeOtherActivity();
                                    Intent intent = new Intent(InvitationActivity.this, LoginCodeActivity.class);
                                    startActivity(intent);
                                    exitLogin(true);
                                }
                            }, "");
                }
                break;
            case R.id.login_commit:
                // Input shorter than 6 characters is rejected. The text is not trimmed, so spaces
                // count toward the length.
                if (login_username.getText().toString().length() < 6) {
                    ToastUtils.TextToast(InvitationActivity.this, "请填写邀请人手机号或邀请码", 2000);
                } else {
                    bindperson(login_username.getText().toString());


                }
                break;
            case R.id.other:
                // This marks the step as done, as a successful binding does, then finishes the two
                // earlier login screens by name. Back from MainActivity then cannot return to
                // them.
                SPDBService.putInvitationType(SPDBService.getMoblie(InvitationActivity.this),"1");
                ExitUtils.getInstance().finishActvity("LoginNewSetPassWordActivity");
                ExitUtils.getInstance().finishActvity("LoginCodeActivity");
                // isFromLogin is saved before MainActivity starts, so the flag is already set when
                // that screen opens.
                SPUtils.saveToApp("isFromLogin", true);
                Intent intent1 = new Intent(InvitationActivity.this, MainActivity.class);
                startActivity(intent1);
                finish();

                break;
            case R.id.titles:
                // This is an information dialog with only "知道了", so all of its callbacks are
                // empty.
                DialogUtil.showPromptDialog(InvitationActivity.this, null, text, "知道了", null, null,
                        new DialogUtil.OnMenuClick() {
                            @Override
                            public void onLeftMenuClick() {
                            }

                            @Override
                            public void onCenterMenuClick() {
                            }

                            @Override
                            public void onRightMenuClick() {
                            }
                        }, "");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored network id together with the raw input. The server decides whether the
     * input is a phone number or an invitation code.
     */
    private void bindperson(String yaoqingren) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("userNetworkId", SPDBService.getNotId(this));
        map.put("phoneOrImportCode",yaoqingren);
        OkGoUtil.okGoGet(Urls.BINDPERSON, this, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                        InvitationActivity.this.finish();
                    } else {
                        ToastUtils.TextToast(InvitationActivity.this, "邀请人设置成功", 2000);
                        SPDBService.putInvitationType(SPDBService.getMoblie(InvitationActivity.this),"1");
                        ExitUtils.getInstance().finishActvity("LoginNewSetPassWordActivity");
                        ExitUtils.getInstance().finishActvity("LoginCodeActivity");
                        SPUtils.saveToApp("isFromLogin", true);
                        Intent intent = new Intent(InvitationActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Shows the server's own message when it reports failure.
                    ToastUtils.TextToast(InvitationActivity.this, response.body().getMsg(), 2000);
                }
            }
            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
                response.getException().getMessage().equals("-100");
                // Every network error ends in a logout, whatever the exception is.
                exitLogin(true);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key; leaving goes through the back button dialog
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
