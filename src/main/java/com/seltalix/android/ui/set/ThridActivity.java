/*
 * Screen that shows and changes two third-party bindings for the stored networkId: weixin
 * (thirdType 1) and zhifubao (thirdType 3). Every onResume queries Urls.BININFO for both types and
 * writes 未绑定 or the bound text into each row label. onClick branches on that label text, so the
 * label doubles as the state the click handlers read. An unbound weixin opens WEXinActivity with
 * bindType=bind. An unbound zhifubao runs loginAli and posts the returned open id through
 * bindzhifubao. A bound row asks for confirmation and posts to Urls.UNBIND, and each successful
 * bind or unbind re-runs the matching query to refresh its label.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AuthResult;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.home.WEXinActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.login.util.ALiLoginUtils;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;

public class ThridActivity extends MyActivity implements View.OnClickListener {

    private RelativeLayout weixin;
    /**
     * Status label of the weixin row; its exact text 未绑定 is what onClick tests to choose bind over
     * unbind.
     */
    private TextView weixin_bindweixin_bind;
    private RelativeLayout zhifubao;
    /**
     * Status label of the zhifubao row, read by onClick the same way as the weixin label.
     */
    private TextView zhifubao_bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_activity);
        //返回
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        //标题
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("三方绑定");
        TextView other = (TextView) findViewById(R.id.other);
        other.setOnClickListener(this);

        weixin = findViewById(R.id.weixin);
        weixin.setOnClickListener(this);
        weixin_bindweixin_bind = findViewById(R.id.weixin_bind);

        zhifubao = findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
        zhifubao_bind = findViewById(R.id.zhifubao_bind);
    }


    /**
     * Both status queries run on every resume, including the return from WEXinActivity, so labels
     * pick up changes made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWeiBind();
        getZhifubaoBind();
    }

    @Override
    public void onClick(View v) {
        // Any label text other than exactly 未绑定, including text shown before a query answers,
        // takes the unbind branch.
        switch (v.getId()) {
            case R.id.back:
                backLast();
                break;
            case R.id.weixin:
                if ("未绑定".equals(weixin_bindweixin_bind.getText().toString())) {
                    BaiduAndPiwik.startPage(this, "click_bind_wechat");
                    Intent intent = new Intent();
                    intent.setClass(this, WEXinActivity.class);
                    intent.putExtra("bindType", "bind");
                    startActivity(intent);
                } else {
                    // Only the left-menu callback unbinds; the centre and right callbacks do
                    // nothing.
                    DialogUtil.showPromptDialog(ThridActivity.this, null, "确认解除该微信号与I生活的绑定功能", "确定", null, "取消", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {
                            unWx();
                        }

                        @Override
                        public void onCenterMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }
                    }, "");

                }
                break;
            case R.id.zhifubao:
                if ("未绑定".equals(zhifubao_bind.getText().toString())) {
                    loginAli(ThridActivity.this);
                } else {
                    DialogUtil.showPromptDialog(ThridActivity.this, null, "确认解除该支付宝账号与I生活的绑定功能", "确定", null, "取消", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {
                            unzhifubao();
                        }

                        @Override
                        public void onCenterMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }
                    }, "");

                }
                break;
        }
    }

    /**
     * Runs the zhifubao authorization through ALiLoginUtils; failure toasts the result code,
     * success continues on the UI thread.
     */
    private void loginAli(MyActivity activity) {
        ALiLoginUtils.loginAli(activity, new ALiLoginUtils.Back() {
            @Override
            public void success(final AuthResult authResult) {
                KLog.d("-------band");
                // runOnUiThread puts bindzhifubao and its dialog callback on the main thread
                // whatever thread delivered success.
                ThridActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //向服务器发送openId用于操作第三方绑定
                        bindzhifubao(authResult.getAlipayOpenId(),"","");
                    }
                });
            }

            @Override
            public void failed(AuthResult authResult) {
                System.out.println("支付宝授权失败");
                ToastUtils.TextToast(ThridActivity.this, authResult.getResultCode(), 2000);
            }
        });
    }

    /**
     * Queries binding state for thirdType 1; state "0" means unbound, and any other value, null
     * included, is shown as bound.
     */
    private void getWeiBind() {


        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(ThridActivity.this));
        params.put("thirdType", "1");
        OkGoUtil.okGoGet(Urls.BININFO, ThridActivity.this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    UserInfo data = response.body().getData();
                    if ("0".equals(response.body().getData().state)) {
                        weixin_bindweixin_bind.setText("未绑定");
                        weixin_bindweixin_bind.setTextColor(Color.parseColor("#FF7600"));
                    } else {
                        weixin_bindweixin_bind.setText("已绑定，点击解除绑定");
                        weixin_bindweixin_bind.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Posts an unbind for thirdType 1; on success it toasts and re-queries so the label turns back
     * to 未绑定, otherwise it shows the server message.
     */
    private void unWx() {


        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(ThridActivity.this));
        params.put("thirdType", "1");

        OkGoUtil.okGoPost(Urls.UNBIND, ThridActivity.this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(ThridActivity.this, "解绑成功!", ToastUtils.LENGTH_SHORT);
                    getWeiBind();
                } else {
                    ToastUtils.TextToast(ThridActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Same as getWeiBind but for thirdType 3, updating zhifubao_bind.
     */
    private void getZhifubaoBind() {


        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(ThridActivity.this));
        params.put("thirdType", "3");
        OkGoUtil.okGoGet(Urls.BININFO, ThridActivity.this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    UserInfo data = response.body().getData();
                    if ("0".equals(response.body().getData().state)) {
                        zhifubao_bind.setText("未绑定");
                        zhifubao_bind.setTextColor(Color.parseColor("#FF7600"));
                    } else {
                        zhifubao_bind.setText("已绑定，点击解除绑定");
                        zhifubao_bind.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Unbind for thirdType 3, mirroring unWx and refreshing through getZhifubaoBind.
     */
    private void unzhifubao() {


        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(ThridActivity.this));
        params.put("thirdType", "3");

        OkGoUtil.okGoPost(Urls.UNBIND, ThridActivity.this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(ThridActivity.this, "解绑成功!", ToastUtils.LENGTH_SHORT);
                    getZhifubaoBind();
                } else {
                    ToastUtils.TextToast(ThridActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Posts a thirdType 3 bind using the open id as both union id and open id; its only caller,
     * loginAli, passes empty strings for nickname and headUrl.
     */
    private void bindzhifubao(String openId,final String nickname, String headUrl) {
        HashMap<String, String> params = new HashMap<>();

        params.put("thirdUnionid", openId);
        params.put("thirdOpenid", openId);
        params.put("thirdType", "3");
        // The stored mobile number identifies the user here, while the queries and unbinds use
        // networkId.
        params.put("phone", SPDBService.getMoblie(ThridActivity.this));
        params.put("nickname", nickname);
        params.put("headUrl", headUrl);//头像

        OkGoUtil.okGoPost(Urls.BINDHAVE, ThridActivity.this, params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    KLog.d("--------");
                    // Success only refreshes the label; no toast is shown.
                    getZhifubaoBind();

                } else {

                    ToastUtils.TextToast(ThridActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {

                super.onError(response);

                // Both branches finish the screen; the message -100 only changes the log line,
                // which marks a failure caused by an expired token.
                if ("-100".equals(response.getException().getMessage())) {
                    System.out.println("okgo鉴权token时效引起的失败");
                    finish();
                } else {
                    System.out.println("其他情况引起的失败");
                    finish();
                }
            }
        });
    }
}
