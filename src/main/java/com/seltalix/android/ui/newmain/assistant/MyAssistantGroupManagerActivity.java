/*
 * Shows one group's assistant settings: the nickname, the welcome text and an auto-send switch,
 * all read from a CommsBean passed as a serializable extra. Tapping the nickname or welcome row
 * opens MyAssistantGroupEditActivity for a result. onActivityResult then writes the returned text
 * into the bean and refreshes the rows through setData. The switch image follows switch_status,
 * which starts from the bean's autoSend value and is flipped only after the server accepts a
 * change in saveData.
 */
package com.seltalix.android.ui.newmain.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.BUFragmentQianDaoBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;

/**
 * 我的助理的群管理
 */
public class MyAssistantGroupManagerActivity extends BaseActivity implements View.OnClickListener {

    private TextView txt_title;
    private RecommendBean.CommsBean dataBean;
    /**
     * True means auto-send is on; any autoSend value other than "0" reads as on.
     */
    private boolean switch_status;
    private TextView txt_set_nickname;
    private TextView txt_set_welcome;
    private ImageView img_switch;
    /**
     * The bean travels as the "data" extra and is read back with getSerializableExtra in onCreate,
     * so it must stay Serializable.
     */
    public static void start(Context context, RecommendBean.CommsBean dataBean) {
        Intent starter = new Intent(context, MyAssistantGroupManagerActivity.class);
        starter.putExtra("data", dataBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_group_manager);
        dataBean = (RecommendBean.CommsBean) getIntent().getSerializableExtra("data");
        txt_title = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_switch = findViewById(R.id.img_switch);
        txt_set_nickname = findViewById(R.id.txt_set_nickname);
        txt_set_welcome = findViewById(R.id.txt_set_welcome);

        // autoSend only sets the initial state; later toggles live in switch_status and are not
        // written back to the bean.
        switch_status = !dataBean.getAutoSend().equals("0");
        if (switch_status) {
            img_switch.setBackground(getResources().getDrawable(R.drawable.switch_on_icon));
        } else {
            img_switch.setBackground(getResources().getDrawable(R.drawable.switch_off_icon));
        }
        txt_set_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the edit screen as type 1 with the current nickname as the prefill; the
                // group name becomes that screen's title.
                MyAssistantGroupEditActivity.start(MyAssistantGroupManagerActivity.this, dataBean.wechatGroupName, 1, dataBean.id,dataBean.assistantWechatNickName);
            }
        });
        txt_set_welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the edit screen as type 2 with the current welcome text as the prefill.
                MyAssistantGroupEditActivity.start(MyAssistantGroupManagerActivity.this, dataBean.wechatGroupName, 2, dataBean.id,dataBean.welcomeWords);
            }
        });
        img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning off needs confirmation, and only the left button sends "0"; the other
                // two buttons do nothing. Turning on sends "1" at once.
                if (switch_status){
                    DialogUtil.showPromptDialog(MyAssistantGroupManagerActivity.this, null, "关闭后，助理不再自动推送商品，确认关闭吗？",
                            "确定", null, "取消",
                            new DialogUtil.OnMenuClick() {
                                @Override
                                public void onLeftMenuClick() {
                                    saveData("0");
                                }

                                @Override
                                public void onCenterMenuClick() {

                                }

                                @Override
                                public void onRightMenuClick() {

                                }
                            }, "");
                }else saveData("1");
            }
        });
        setData();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Callers pass "0" only while the switch is on and "1" only while it is off, so inverting
     * switch_status on success gives the new state.
     */
    private void saveData(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", dataBean.id);
        map.put("operatorId", SPDBService.getNotId(MyApplication.mContext));
        map.put("autoSend", status);
        OkGoUtil.okGoPut(Urls.modifyAutoSend, getActivity(), map, true, false, new DialogCallback<BaseResponse<BUFragmentQianDaoBean>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                if (response.body().isSuccessed()) {
                    // The state changes only on a successful reply; on failure the server's
                    // message is shown and the image keeps its old state.
                    switch_status = !switch_status;
                    ToastUtils.show(MyAssistantGroupManagerActivity.this, "修改成功");
                    if (switch_status) {
                        img_switch.setBackground(getResources().getDrawable(R.drawable.switch_on_icon));
                    } else {
                        img_switch.setBackground(getResources().getDrawable(R.drawable.switch_off_icon));
                    }
                } else {
                    ToastUtils.show(MyAssistantGroupManagerActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * An empty or null value leaves that row's current text in place.
     */
    private void setData() {
        if (!TextUtils.isEmpty(dataBean.assistantWechatNickName)) {
            txt_set_nickname.setText(dataBean.assistantWechatNickName);
            txt_title.setText(dataBean.wechatGroupName);
        }
        if (!TextUtils.isEmpty(dataBean.welcomeWords)) {
            txt_set_welcome.setText(dataBean.welcomeWords);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by MyAssistantGroupEditActivity.start. A returned type of
        // "1" updates the nickname, and any other type updates the welcome text.
        if (requestCode == 100) {
            KLog.d("----------成功");
            if (resultCode == RESULT_OK) {
                String backData = data.getStringExtra("backdata");
                String type = data.getStringExtra("type");
                KLog.d("----------成功" + backData + "   " + type);
                if (type.equals("1"))
                    dataBean.assistantWechatNickName = backData;
                else
                    dataBean.welcomeWords = backData;
                // Refreshes the rows from the updated bean so the new value shows without
                // reloading.
                setData();
            }
        }
    }
}
