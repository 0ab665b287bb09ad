/*
 * Shows whether the current account has a weixin binding of thirdType "1" and lets the user bind
 * or unbind it. onResume queries the binding through getWeiBind each time the screen appears. The
 * text of weixin_bindweixin_bind is the only state: the click handler reads it to choose between
 * opening WEXinActivity with bindType "bind" and confirming an unbind. A successful unWx calls
 * getWeiBind again, so the label follows the server.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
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
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class ThreeBindActivity extends MyActivity implements View.OnClickListener {
    private RelativeLayout weixin;
    /**
     * Holds 未绑定 or 已绑定 once getWeiBind succeeds. Before that it keeps the layout text, which the
     * click handler treats as bound unless it equals 未绑定.
     */
    private TextView weixin_bindweixin_bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_bind_activity);
        TextView backBtn = (TextView) findViewById(R.id.back);
        backBtn.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("三方绑定");
        weixin = (RelativeLayout) findViewById(R.id.weixin);
        weixin.setOnClickListener(this);

        weixin_bindweixin_bind = (TextView) findViewById(R.id.weixin_bind);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-querying on every resume makes the label match the server again after WEXinActivity
        // closes.
        getWeiBind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                backLast();
            }
            break;
            case R.id.weixin: {
                // The label decides the action, so a stale label leads to the wrong one until the
                // next query.
                if ("未绑定".equals(weixin_bindweixin_bind.getText().toString())) {
                    BaiduAndPiwik.startPage(this, "click_bind_wechat");
                    Intent in = new Intent();
                    in.setClass(this, WEXinActivity.class);
                    in.putExtra("bindType", "bind");
                    startActivity(in);
                } else {
                    DialogUtil.showPromptDialog(this, null, "确认解除该微信号与I生活的绑定功能", "确定", null, "取消", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {
                            // Only the confirm button unbinds; the other dialog buttons do
                            // nothing.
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

            }
            break;
        }
    }

    /**
     * 解绑微信
     */
    private void unWx() {
        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(this));
        // thirdType "1" must match the value sent by getWeiBind, or the label would describe a
        // different binding.
        params.put("thirdType", "1");

        OkGoUtil.okGoPost(Urls.UNBIND, this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {

                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(ThreeBindActivity.this, "解绑成功!", ToastUtils.LENGTH_SHORT);
                    //刷新绑定状态
                    getWeiBind();

                } else {
                    ToastUtils.TextToast(ThreeBindActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                }
            }


            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });

    }


    //微信绑定查询
    private void getWeiBind() {
        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(this));
        params.put("thirdType", "1");

        OkGoUtil.okGoGet(Urls.BININFO, this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {


                // A failed response leaves the label unchanged and shows no message. Any state
                // value other than "0" is shown as bound.
                if (response.body().isSuccessed()) {
                    //state 为 "0" 时未绑定
                    if ("0".equals(response.body().getData().state)) {
                        weixin_bindweixin_bind.setText("未绑定");
                    } else {
                        weixin_bindweixin_bind.setText("已绑定");
                    }

                }

            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }
}
