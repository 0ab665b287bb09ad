/*
 * Shows the details and status of one promoted chat group, and lets the user withdraw a failed
 * application, stop an active promotion, or remove a stopped group. Callers use a static starter
 * that packs strings into Intent extras. onCreate reads them back, fills the text views and
 * decides which of five panels are visible from the status code. onClick routes taps; stopping and
 * removing go through confirmation dialogs before a PUT request is sent through OkGoUtil with the
 * group id and an operator id from SPDBService. On success the screen either finishes or switches
 * to the stopped layout in place.
 */
package com.seltalix.android.ui.newmain.extension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * Views are kept as fields rather than locals because the cancelExtension callback rewrites
 * several of them after the network reply arrives.
 */
public class ExtensionDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView back,tui_type,tui_no,tui_name,tui_wx,tui_fail_text,
            fail_text,fail_commit,set_tui,chael_tui,shanchu,fail_texts,fail_three;
    private LinearLayout sheng_lay,sheng_fail_lay,tui_lay,group_lay;
    private RelativeLayout tui_fail_lay;
    /**
     * All of these are filled from Intent extras in onCreate, and any extra the caller did not put
     * reads back as null.
     */
    private String groupId,groupType,wechatGroupName, wechatGroupNum, assistantWechatCode, operatorReason,
            groupNameCount,groupNum,groupMemberNum,repeatRateShow;
    /**
     * Short starter: only six extras are set, so groupNameCount, groupNum, groupMemberNum and
     * repeatRateShow arrive null. In status "3" the member-count line then falls back to 20, and
     * the repeat-rate line stays visible.
     */
    public static void startActivity(Context context, String groupId, String groupType, String wechatGroupName,
                                     String wechatGroupNum, String assistantWechatCode, String operatorReason) {
        Intent intent = new Intent();
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupType",groupType);
        intent.putExtra("wechatGroupName",wechatGroupName);
        intent.putExtra("wechatGroupNum",wechatGroupNum);
        intent.putExtra("assistantWechatCode",assistantWechatCode);
        intent.putExtra("operatorReason",operatorReason);
        intent.setClass(context, ExtensionDetailsActivity.class);
        context.startActivity(intent);
    }
    /**
     * Long starter: adds the four values that only the failed-application branch of onCreate
     * reads.
     */
    public static void startActivity(Context context, String groupId, String groupType, String wechatGroupName, String wechatGroupNum,
                                     String assistantWechatCode, String operatorReason,String groupNameCount,String groupNum, String groupMemberNum, String repeatRateShow) {
        Intent intent = new Intent();
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupType",groupType);
        intent.putExtra("wechatGroupName",wechatGroupName);
        intent.putExtra("wechatGroupNum",wechatGroupNum);
        intent.putExtra("assistantWechatCode",assistantWechatCode);
        intent.putExtra("operatorReason",operatorReason);
        intent.putExtra("groupNameCount",groupNameCount);
        intent.putExtra("groupNum",groupNum);
        intent.putExtra("groupMemberNum",groupMemberNum);
        intent.putExtra("repeatRateShow",repeatRateShow);
        intent.setClass(context, ExtensionDetailsActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extension_detail_activity);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        // These keys must match the ones written by both starters, or the value silently becomes
        // null.
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getStringExtra("groupType");
        wechatGroupName = getIntent().getStringExtra("wechatGroupName");
        wechatGroupNum = getIntent().getStringExtra("wechatGroupNum");
        assistantWechatCode = getIntent().getStringExtra("assistantWechatCode");
        operatorReason = getIntent().getStringExtra("operatorReason");
        groupNameCount = getIntent().getStringExtra("groupNameCount");
        groupNum = getIntent().getStringExtra("groupNum");
        groupMemberNum = getIntent().getStringExtra("groupMemberNum");
        repeatRateShow = getIntent().getStringExtra("repeatRateShow");
        tui_type = findViewById(R.id.tui_type);
        tui_no = findViewById(R.id.tui_no);
        tui_name = findViewById(R.id.tui_name);
        tui_wx = findViewById(R.id.tui_wx);
        // These three fields are filled whatever the status; TextView shows a null value as empty
        // text.
        tui_no.setText(wechatGroupNum);
        tui_name.setText(wechatGroupName);
        tui_wx.setText(assistantWechatCode);
        sheng_lay = findViewById(R.id.sheng_lay);
        sheng_fail_lay = findViewById(R.id.sheng_fail_lay);
        fail_text = findViewById(R.id.fail_text);
        fail_texts = findViewById(R.id.fail_texts);
        fail_commit = findViewById(R.id.fail_commit);
        fail_commit.setOnClickListener(this);
        tui_lay = findViewById(R.id.tui_lay);
        set_tui = findViewById(R.id.set_tui);
        set_tui.setOnClickListener(this);
        chael_tui = findViewById(R.id.chael_tui);
        chael_tui.setOnClickListener(this);
        tui_fail_lay = findViewById(R.id.tui_fail_lay);
        shanchu = findViewById(R.id.shanchu);
        shanchu.setOnClickListener(this);
        tui_fail_text = findViewById(R.id.tui_fail_text);
        group_lay = findViewById(R.id.group_lay);
        fail_three = findViewById(R.id.fail_three);
        //申请状态  1:正在推广  2:已申请 3:申请失败  4:已停止推广
        if("2".equals(groupType)){
            tui_type.setText("申请中");
            sheng_lay.setVisibility(View.VISIBLE);
            sheng_fail_lay.setVisibility(View.GONE);
            tui_lay.setVisibility(View.GONE);
            tui_fail_lay.setVisibility(View.GONE);
            group_lay.setVisibility(View.GONE);
        }else if("3".equals(groupType)){
            tui_type.setText("申请失败");
            // groupNameCount is appended inside the quoted message the user must send in the
            // group.
            fail_text.setText("2，每个群都有对应的专属助理，需将对应的专属助理拉入群，@她并同时发送文字”申请开通群"+groupNameCount+"");
            // Empty or null groupMemberNum falls back to a fixed 20; for example "30" produces a
            // required size of more than 30 members.
            if (TextUtils.isEmpty(groupMemberNum)){
                    fail_three.setText("3，请检查群人数，每个推广群均要求人数大于20人");
            }else{
                fail_three.setText("3，请检查群人数，每个推广群均要求人数大于"+groupMemberNum+"人");
            }

            // groupNum supplies the repeat-rate cap as a percentage, e.g. "10" reads as 10%.
            fail_texts.setText("4，请检查群成员，与已开通的推广群群成员重复率不可超过"+groupNum+"%");
            sheng_lay.setVisibility(View.GONE);
            sheng_fail_lay.setVisibility(View.VISIBLE);
            tui_lay.setVisibility(View.GONE);
            tui_fail_lay.setVisibility(View.GONE);
            group_lay.setVisibility(View.GONE);
            // Only the exact value "0" hides the repeat-rate line; null, empty or any other value
            // such as "1" keeps it shown.
            if(TextUtils.isEmpty(repeatRateShow)){
                fail_texts.setVisibility(View.VISIBLE);
            }else if("0".equals(repeatRateShow)){
                fail_texts.setVisibility(View.GONE);
            }else{
                fail_texts.setVisibility(View.VISIBLE);
            }
        }else if("1".equals(groupType)){
            tui_type.setText("推广中");
            sheng_lay.setVisibility(View.GONE);
            sheng_fail_lay.setVisibility(View.GONE);
            tui_lay.setVisibility(View.VISIBLE);
            tui_fail_lay.setVisibility(View.GONE);
            group_lay.setVisibility(View.VISIBLE);
        }else if("4".equals(groupType)){
            tui_type.setText("停止推广");
            // With no reason given, tui_fail_text keeps whatever text the layout defines.
            if(!TextUtils.isEmpty(operatorReason)){
                tui_fail_text.setText("停止原因:"+operatorReason);
            }
            sheng_lay.setVisibility(View.GONE);
            sheng_fail_lay.setVisibility(View.GONE);
            tui_lay.setVisibility(View.GONE);
            tui_fail_lay.setVisibility(View.VISIBLE);
            group_lay.setVisibility(View.VISIBLE);
        }else{
            tui_type.setText("");
            sheng_lay.setVisibility(View.GONE);
            sheng_fail_lay.setVisibility(View.GONE);
            tui_lay.setVisibility(View.GONE);
            tui_fail_lay.setVisibility(View.GONE);
            group_lay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the five views registered in onCreate reach this switch; any other id matches no
        // case and is ignored.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            // Withdrawing a failed application fires the request at once, with no confirmation
            // dialog.
            case  R.id.fail_commit:
                cancelApply(groupId);
                break;
            case  R.id.set_tui:
                // Opens the product settings route, appended as a hash fragment to the ILIFE base
                // URL, in the in-app web view.
                String url = Urls.ILIFE;
                ToolUtlis.startActivity(this, ShopWebViewActivity.class, url + "/#/product_settings", "");
                break;
            case  R.id.chael_tui:
                // First of two confirmations: the right button here only opens the second dialog
                // in deldiago, and the left and center callbacks do nothing.
                DialogUtil.showPromptDialog(this, null, "停止后，推广助理将不再为该微信群推荐商品，并会从该群中退出，确认关闭吗？", "取消", null, "确认", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onRightMenuClick() {
                        deldiago();

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onLeftMenuClick() {

                    }
                }, "");
                break;
            case  R.id.shanchu:
                // Removal needs a single confirmation; the right button sends cancelGroup, and the
                // other buttons run no code.
                DialogUtil.showPromptDialog(this, null, "是否确认把改群移除列表", "取消", null, "确认", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onRightMenuClick() {
                        cancelGroup(groupId);
                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onLeftMenuClick() {

                    }
                }, "");
                break;
        }
    }

    /**
     * Second confirmation for stopping; only its right button calls cancelExtension with the field
     * groupId.
     */
    private void deldiago() {
        DialogUtil.showPromptDialog(this, null, "不想躺着赚钱了吗？请再想想！", "冲动了,不停止", null, "我想好了,停止", new DialogUtil.OnMenuClick() {
            @Override
            public void onRightMenuClick() {
                cancelExtension(groupId);
            }

            @Override
            public void onCenterMenuClick() {

            }

            @Override
            public void onLeftMenuClick() {

            }
        }, "");
    }
    /**
     * Sends id and operatorId as a PUT. On success it toasts and closes the screen; otherwise it
     * toasts the server's message and stays open so the user can retry.
     */
    private void cancelApply(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("operatorId", SPDBService.getNotId(this));
        OkGoUtil.okGoPut(Urls.cancelGroup, ExtensionDetailsActivity.this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                // Success is judged by the flag in the response body, not by the HTTP status
                // alone.
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(ExtensionDetailsActivity.this, "取消申请成功", 2000);
                    ExtensionDetailsActivity.this.finish();
                } else {
                    ToastUtils.TextToast(ExtensionDetailsActivity.this, response.body().getMsg(), 2000);
                }
            }
        });
    }

    private void cancelExtension(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("operatorId", SPDBService.getNotId(this));
        // "4" is the stopped status code, matching the branch onCreate uses for a stopped group.
        params.put("status", "4");
        OkGoUtil.okGoPut(Urls.cancelExtension, ExtensionDetailsActivity.this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                // On success the screen stays open and switches to the stopped layout in place
                // instead of finishing.
                if (response.body().isSuccessed()) {
                    // group_lay is not touched here, so it keeps the visibility onCreate gave it
                    // (visible for an active group).
                    tui_type.setText("停止推广");
                    sheng_lay.setVisibility(View.GONE);
                    sheng_fail_lay.setVisibility(View.GONE);
                    tui_lay.setVisibility(View.GONE);
                    tui_fail_lay.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.TextToast(ExtensionDetailsActivity.this, response.body().getMsg(), 2000);
                }
            }
        });
    }
    /**
     * Uses the same endpoint and parameters as cancelApply; only the success toast differs, and
     * the screen closes afterwards.
     */
    private void cancelGroup(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("operatorId", SPDBService.getNotId(this));
        OkGoUtil.okGoPut(Urls.cancelGroup, ExtensionDetailsActivity.this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(ExtensionDetailsActivity.this, "删除成功", 2000);
                    ExtensionDetailsActivity.this.finish();
                } else {
                    ToastUtils.TextToast(ExtensionDetailsActivity.this, response.body().getMsg(), 2000);
                }
            }
        });
    }
}
