/*
 * Fingerprint-unlock settings screen that keeps a per-user flag in app storage under the logged-in
 * mobile number plus "zhiwen", where "1" means enabled. onResume sets the switch from that flag.
 * Turning the switch on runs fingerprint verification through FingerprintVerifyManager and stores
 * "1" on success. Turning it off asks for confirmation before storing "0". The field zhis links
 * the verification callbacks to the off branch so that a switch-off forced by a failure skips that
 * confirmation, and two request helpers set isbind, which the on branch checks before verifying.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.fingerprint.FingerprintCallback;
import com.seltalix.android.common.fingerprint.FingerprintVerifyManager;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.ShSwitchView;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class SaveZhiActivity extends MyActivity implements View.OnClickListener {
    private ShSwitchView switchViewShield;
    private TextView xieyi;
    private Handler handlers = new Handler();
    private String zhi;
    private boolean isbind = false;
    private int zhis = 0;//0为不取消 1为需要取消指纹
    /**
     * Incremented by each failed verification callback while this activity instance lives.
     */
    private int fail = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhi_activity);
        TextView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText("指纹管理");
        switchViewShield = (ShSwitchView) findViewById(R.id.friend_switch_shieldview);
        xieyi = findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);
        switchViewShield.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // The flag is read again on every toggle because the close dialog may have
                // rewritten it since the last read.
                zhi = (String) SPUtils.getFromApp(SPDBService.getMoblie(SaveZhiActivity.this) + "zhiwen", "");
                if (on) {
                    // When the stored flag is already "1", an on event needs no new verification,
                    // so nothing happens.
                    if ("1".equals(zhi)) {
                    } else {
                        // isbind becomes true only when the request in getBindInfo succeeds; until
                        // then verification is always offered.
                        if (isbind) {
                            ToastUtils.TextToast(SaveZhiActivity.this, "指纹解锁绑定设备超过限制", 2000);
                        } else {
                            FingerprintVerifyManager.Builder builder = new FingerprintVerifyManager.Builder(SaveZhiActivity.this);
                            FingerprintCallback callback = new FingerprintCallback() {
                                @Override
                                public void onHwUnavailable() {
                                    System.out.println("进入用户手机模块不可用回调");
                                    // zhis is set before the dialog opens because its button turns
                                    // the switch off, and the off branch then skips the close
                                    // confirmation.
                                    zhis = 1;
                                    showViews("此设备没有指纹识别模块");
                                }

                                @Override
                                public void onNoneEnrolled() {
                                    System.out.println("进入用户是没有加指纹回调");
                                    zhis = 1;
                                    showViews("请先在此设备上开启指纹ID");
                                }

                                @Override
                                public void onSucceeded() {
                                    System.out.println("进入认证成功回调");
                                    zhis = 0;
                                    // On success zhis returns to 0 so a later manual switch-off
                                    // asks for confirmation again, and the "1" written next is
                                    // what onResume restores.
                                    LoginUtil.openBU(SaveZhiActivity.this, "OPEN_FINGER");
                                    SPUtils.saveToApp(SPDBService.getMoblie(SaveZhiActivity.this) + "zhiwen", "1");

                                    ToastUtils.TextToast(SaveZhiActivity.this, "验证成功", 2000);
//                        认证成功
                                }

                                @Override
                                public void onFailed() {
//                        认证失败
                                    zhis = 1;
                                    // A single failed match leaves the switch on and the flag
                                    // untouched; only a cancel or a hardware or enrolment problem
                                    // turns it off.
                                    fail++;
                                }

                                @Override
                                public void onCancel() {
//                        在认证过程中取消了认证
                                    zhis = 1;
                                    // zhis is set to 1 first so this forced switch-off reaches the
                                    // off branch without the close dialog.
                                    switchViewShield.setOn(false);
                                }

                                @Override
                                public void onUsepwd() {
//                        在认证过程中用户选择了输入密码
                                }
                            };
                            // The callback is attached to the builder before build() so every
                            // verification outcome reaches the handlers above.
                            builder.callback(callback);
                            builder.build();
                        }
                    }
                } else {
                    // zhis equal to 1 means the off state came from a failed or unavailable
                    // verification, so nothing is stored and no dialog opens.
                    if (1 == zhis) {

                    } else {
                        // Nothing is written here; "0" is stored only when the dialog's confirm
                        // button is pressed.
                        showView("是否关闭指纹解锁");
                    }
                    System.out.println("关闭指纹把本地指纹0");
                }
            }
        });
    }

    /**
     * Single-button notice for when verification cannot run; confirming turns the switch back off.
     */
    private void showViews(String msg) {
        DialogUtil.showPromptDialogs(SaveZhiActivity.this, null, msg, null,
                null, "确定", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {
                        switchViewShield.setOn(false);
                    }
                }, "");
    }

    /**
     * Close confirmation: cancel puts the switch back on, so the stored flag stays "1"; confirm
     * stores "0" and keeps the switch off.
     */
    private void showView(String msg) {
        DialogUtil.showPromptDialogs(SaveZhiActivity.this, null, msg, "取消",
                null, "确定", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {
                        switchViewShield.setOn(true);
                    }


                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {
                        SPUtils.saveToApp(SPDBService.getMoblie(SaveZhiActivity.this) + "zhiwen", "0");
                        switchViewShield.setOn(false);
                    }
                }, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the switch to the stored flag on every return to the screen, so an empty or
        // missing value shows as off.
        zhi = (String) SPUtils.getFromApp(SPDBService.getMoblie(SaveZhiActivity.this) + "zhiwen", "");
        if ("1".equals(zhi)) {
            switchViewShield.setOn(true);
        } else {
            switchViewShield.setOn(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * Sends the network id as "notworkId" and the telephony device id as "jpushId" to Urls.IUNFO;
     * a successful reply sets isbind to true, otherwise the server message is shown.
     */
    private void getBindInfo() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("notworkId", SPDBService.getNotId(SaveZhiActivity.this));
        maps.put("jpushId", deviceId);
        OkGoUtil.okGoGet(Urls.IUNFO, SaveZhiActivity.this, maps, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(SaveZhiActivity.this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    isbind = true;
                } else {
                    ToastUtils.TextToast(SaveZhiActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Same request and endpoint as getBindInfo, but a successful reply clears isbind.
     */
    private void unBindInfo() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("notworkId", SPDBService.getNotId(SaveZhiActivity.this));
        maps.put("jpushId", deviceId);
        OkGoUtil.okGoGet(Urls.IUNFO, SaveZhiActivity.this, maps, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(SaveZhiActivity.this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    isbind = false;
                } else {
                    ToastUtils.TextToast(SaveZhiActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

}
