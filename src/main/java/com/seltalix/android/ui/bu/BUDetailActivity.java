/*
 * Shows one task, chosen by the "value" intent extra, and lets the user claim it or share an
 * invite link. init reads the stored mobile and the behavior id, builds the layout and requests
 * the task list for the adapter. onResume then requests the single task, which workTaskInfo
 * renders and posts on the event bus. The state view's label and click action follow the task
 * state, and a claim posts pullMyBU and then redraws the task with state 4. The status layout
 * starts at loading, then shows normal or no-net, and its reload button resends both requests.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BaseUiListeners;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ShareUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bu.entity.BUUtils;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BUDetailActivity extends BaseActivity implements View.OnClickListener  {
    /**
     * Behavior id sent as "behaviorId" to taskInfo; read from the "value" extra by init on the
     * first run, or by onNewIntent.
     */
    private String partnerBehavior;
    /**
     * Null until the first init, so it also marks the first run: a later init keeps the id that
     * onNewIntent has just stored.
     */
    private String userMobile;
    private StatusLinearLayout status_line;
    private Button icon_share_weixin;
    private Button icon_share_qq;
    private Button icon_share_weibo;
    private Button icon_url;
    /**
     * Last task shown by workTaskInfo; pullMyBU reads its partnerBehavior and updates its
     * currentState, and the claim listener exists only after a taskInfo reply has set it.
     */
    private BUTaskEntity entity;
    private TextView task_state;
    private TextView task_des;
    private TextView task_condition;
    private TextView task_title;
    private BUTaskAdapter adapter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        partnerBehavior = intent.getStringExtra("value");
        init();
        listener();
    }
    @Override
    public void init() {
        super.init();
        // getIntent() still returns the first intent here, so skipping this block on later calls
        // keeps onNewIntent's id from being overwritten.
        if (userMobile == null){
            userMobile = SPDBService.getMoblie(this);
            partnerBehavior = getIntent().getStringExtra("value");
        }
        setContentView(R.layout.activity_task_detail);
        XListView listView = ((XListView) findViewById(R.id.task_list_view));
        // Starts with no rows; getGlobal fills it. Callback code 1 from the adapter closes this
        // screen.
        adapter = new BUTaskAdapter(this, null);
        adapter.setCallback(new AbstractCallback() {
            @Override
            public void callback(int code) {
                super.callback(code);
                if (code == 1){
                    finish();
                }
            }

        });
        listView.setAdapter(adapter);
        // Paging is off because getGlobal only asks for the first page of five.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        task_title = findViewById(R.id.task_title);
        task_condition = findViewById(R.id.task_condition);
        task_des = findViewById(R.id.task_des);
        task_state = findViewById(R.id.task_state);

        status_line = findViewById(R.id.status_line);
        status_line.setStatus(NetStatus.LOADING);
        status_line.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                status_line.setStatus(NetStatus.LOADING);
                // Reload resends both requests, since either one may have set NO_NET.
                getGlobal();
                getTaskInfo();
            }

            @Override
            public void onLogin() {

            }
        });
        // Only the list is requested here; the task is requested from onResume.
        getGlobal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so a state changed on another screen shows on return.
        getTaskInfo();
    }

    @Override
    public void listener() {
        super.listener();
        findViewById(R.id.back).setOnClickListener(this);
        icon_share_weixin = (Button) findViewById(R.id.icon_share_weixin);
        icon_share_weixin.setOnClickListener(this);
        icon_share_qq = (Button) findViewById(R.id.icon_share_qq);
        icon_share_qq.setOnClickListener(this);
        icon_share_weibo = (Button) findViewById(R.id.icon_share_weibo);
        icon_share_weibo.setOnClickListener(this);
        icon_url = (Button) findViewById(R.id.icon_url);
        icon_url.setOnClickListener(this);
    }

    private void getTaskInfo(){
        // The params are signed by BUAjaxParams.getSignParams before posting; a transport failure
        // shows NO_NET.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("behaviorId",partnerBehavior);
        params.put("userMobile",userMobile);
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.BU_HOST+"/ilife/v1/taskInfo",
                BUAjaxParams.getSignParams(params),
                new AjaxCallBack<BUResult<BUTaskEntity>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(BUResult<BUTaskEntity> result) {
                        super.onSuccess(result);
                        // Only code 200 with data is shown; any other reply sets the status to
                        // NO_NET so it can be reloaded.
                        if (result.getCode() != 200 || result.getData() == null) {
                            status_line.setStatus(NetStatus.NO_NET);
                            return;
                        }
                        // The fields are filled before the status turns NORMAL, so the content is
                        // complete when it becomes visible.
                        workTaskInfo(result.getData());
                        status_line.setStatus(NetStatus.NORMAL);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t,errorNo,strMsg);
                        status_line.setStatus(NetStatus.NO_NET);
                    }
                });
    }

    /**
     * Stores data as entity, fills the title, condition and description, then picks the label,
     * colours and click action of the state view from getState().
     */
    private void workTaskInfo(BUTaskEntity data){
        this.entity = data;
        task_des.setText(data.behaviorDetail);
        task_title.setText(data.buShort);
        task_condition.setText(data.buConditon);
        // The old listener is cleared first, so a redraw, such as the one after a claim, leaves no
        // earlier claim action on the view.
        task_state.setOnClickListener(null);
        // State 2 shows "进行中" when notifyType is empty and "去完成" with a click listener otherwise;
        // 3 shows "领取" and claims on click; 4 shows "已领取" in gray with no background; any other
        // state shows "去完成" with no listener.
        switch (data.getState()){
            case 2:
                if (TextUtils.isEmpty(data.notifyType)) {
                    task_state.setText("进行中");
                    task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                    task_state.setTextColor(getResources().getColor(R.color.white));
                }else {
                    task_state.setText("去完成");
                    task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                    task_state.setTextColor(getResources().getColor(R.color.white));
                    task_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                break;
            case 3:
                task_state.setText("领取");
                task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                task_state.setTextColor(getResources().getColor(R.color.white));
                task_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pullMyBU();
                        // The analytics event is sent right after the request starts, whatever the
                        // reply turns out to be.
                        BaiduAndPiwik.onEvent(BUDetailActivity.this, "领取Bu");
                    }
                });
                break;
            case 4:
                task_state.setText("已领取");
                task_state.setBackground(null);
                task_state.setTextColor(getResources().getColor(R.color.o2o_text_gray));
                break;
            default:
                task_state.setText("去完成");
                task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                task_state.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // Posted with code 1 and tag "taskChange" on every render, including the one after a
        // claim, so subscribers see the latest entity.
        BusSignTaskEvent b = new BusSignTaskEvent(1,"taskChange",entity);
        BusProvider.getBusInstance().post(b);
    }

    /**
     * Sends the entity's own partnerBehavior as behaviorId, not the field. On code 200 it sets
     * currentState to 4 and redraws through workTaskInfo without refetching; any other code shows
     * the server message in a toast.
     */
    private void pullMyBU(){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("userMobile",userMobile);
        params.put("behaviorId",entity.partnerBehavior);
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.BU_HOST+"/ilife/v1/pullMyBu",
                BUAjaxParams.getSignParams(params),
                new AjaxCallBack<BUResult<Object>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(BUResult<Object> result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200){
                            entity.currentState = 4;
                            workTaskInfo(entity);
                            ToastUtils.TextToast(BUDetailActivity.this,"领取成功",Toast.LENGTH_SHORT);
                        }else {
                            ToastUtils.TextToast(BUDetailActivity.this,result.getMessage(),Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t,errorNo,strMsg);
                    }
                });
    }

    /**
     * Requests page 1 with pageSize 5. Null data keeps the current rows, but the status still
     * turns NORMAL; the reply code is not checked here. A transport failure shows NO_NET.
     */
    public void getGlobal(){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("userMobile",userMobile);
        params.put("page",1);
        params.put("pageSize", 5);
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.BU_HOST+"/ilife/v1/taskList",
                BUAjaxParams.getSignParams(params),
                new AjaxCallBack<BUResult<List<BUTaskEntity>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(BUResult<List<BUTaskEntity>> result) {
                        super.onSuccess(result);
                        if (result.getData()!= null) {
                            adapter.setList(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                        status_line.setStatus(NetStatus.NORMAL);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t,errorNo,strMsg);
                        status_line.setStatus(NetStatus.NO_NET);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        String url = BUUtils.getShareTaskUrl(BUDetailActivity.this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.icon_share_qq:
                new ShareUtil(BUDetailActivity.this, url, "我在i生活上边玩边赚，安利给你~", "行为即挖矿，在线即挣钱。我在i生活上边玩边赚，快来试试。", "", "2", 1).shareQQ();
                break;
            case R.id.icon_share_weixin:
                new ShareUtil(BUDetailActivity.this, url, "我在i生活上边玩边赚，安利给你~", "行为即挖矿，在线即挣钱。我在i生活上边玩边赚，快来试试。", "", "2", 1).shareWei();
                break;
            case R.id.icon_share_weibo:
                new ShareUtil(BUDetailActivity.this, url, "我在i生活上边玩边赚，安利给你~", "行为即挖矿，在线即挣钱。我在i生活上边玩边赚，快来试试。", "", "2", 1).shareWeiBo();
                break;
            case R.id.icon_url:
                // Uses the android.text ClipboardManager, whose setText puts the link on the
                // clipboard as plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                ToastUtils.TextToast(BUDetailActivity.this, "复制成功", 2000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Tencent SDK first; the check below also calls handleResultData
        // for the listed codes.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListeners());
        // QQ SDK request and share result codes
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new BaseUiListeners());
            }
        }
    }
}
