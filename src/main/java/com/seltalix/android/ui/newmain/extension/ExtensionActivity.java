/*
 * Shows the user's group entries fetched from the server and lets the user open an entry's
 * details, open an introduction or protocol web page, or start creating a group. onCreate wires
 * the views, and onResume calls getData, so the list is fetched again each time the screen returns
 * to the foreground. getData refills listData in place and switches between the list and the empty
 * layout. The item click handler reads the same listData by position. Both create buttons go
 * through createGroup, which asks the server for permission before opening the creation page.
 */
package com.seltalix.android.ui.newmain.extension;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.seltalix.android.ui.newmain.extension.adapter.ExtensionAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtensionActivity extends BaseActivity implements View.OnClickListener {

    private TextView back;
    private TextView ask_wei;
    private RelativeLayout wu_lay;
    private ListView list_view;
    private TextView login_commit;
    private ExtensionAdapter extensionAdapter;
    /**
     * Created once and handed to the adapter. getData refills it in place rather than reassigning
     * it, and item clicks index into it by position.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    private TextView wu_chuangjian;
    private TextView huiyuanxieyi;
    private LinearLayout dibu_huiyuan_tishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extension_activity);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        ask_wei = findViewById(R.id.ask_wei);
        ask_wei.setOnClickListener(this);
        login_commit = findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        list_view = findViewById(R.id.list_view);
        wu_lay = findViewById(R.id.wu_lay);
        wu_chuangjian = findViewById(R.id.wu_chuangjian);
        wu_chuangjian.setOnClickListener(this);
        huiyuanxieyi = findViewById(R.id.huiyuanxieyi);
        huiyuanxieyi.setOnClickListener(this);
        dibu_huiyuan_tishi = findViewById(R.id.dibu_huiyuan_tishi);
        extensionAdapter = new ExtensionAdapter(ExtensionActivity.this, listData);
        list_view.setAdapter(extensionAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Routing depends on the status string: "2" checks isApply, "3" passes extra bid
                // and repeat-rate values, and any other status opens the basic details call.
                RecommendBean.CommsBean commsBean = listData.get(i);
                if ("2".equals(commsBean.status)) {
                    // An isApply of 0 on a status "2" entry sends the user to the group creation
                    // web page instead of the details screen.
                    if (commsBean.isApply == 0) {
                        ToolUtlis.startActivity(ExtensionActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/create_group_one", "");
                    } else {

                        // TextUtils.isEmpty treats null and "" alike, so a missing group name is
                        // passed on as "" rather than null.
                        if (TextUtils.isEmpty(commsBean.wechatGroupName)) {
                            ExtensionDetailsActivity.startActivity(ExtensionActivity.this, commsBean.id, "" + commsBean.status, "", commsBean.wechatGroupNum, commsBean.wxAlias, commsBean.operatorReason);
                        } else {
                            ExtensionDetailsActivity.startActivity(ExtensionActivity.this, commsBean.id, "" + commsBean.status, commsBean.wechatGroupName, commsBean.wechatGroupNum, commsBean.wxAlias, commsBean.operatorReason);
                        }
                    }
                } else if ("3".equals(commsBean.status)) {
                    // If any exception is thrown while making this longer call, the catch repeats
                    // it with the four extra values as empty strings.
                    try {
                        ExtensionDetailsActivity.startActivity(ExtensionActivity.this, commsBean.id, "" + commsBean.status, "", commsBean.wechatGroupNum, commsBean.wxAlias, commsBean.operatorReason
                                , commsBean.wechatGroupBid, commsBean.wechatGroupRepeatRatio, commsBean.groupMemberNum, commsBean.repeatRateShow);
                    } catch (Exception ex) {
                        ExtensionDetailsActivity.startActivity(ExtensionActivity.this, commsBean.id, "" + commsBean.status, "", commsBean.wechatGroupNum, commsBean.wxAlias, commsBean.operatorReason, "", "", "", "");
                    }

                } else {
                    // Uses the same group-name handling as the applied status "2" branch.
                    if (TextUtils.isEmpty(commsBean.wechatGroupName)) {
                        ExtensionDetailsActivity.startActivity(ExtensionActivity.this, commsBean.id, "" + commsBean.status, "", commsBean.wechatGroupNum, commsBean.wxAlias, commsBean.operatorReason);
                    } else {
                        ExtensionDetailsActivity.startActivity(ExtensionActivity.this, commsBean.id, "" + commsBean.status, commsBean.wechatGroupName, commsBean.wechatGroupNum, commsBean.wxAlias, commsBean.operatorReason);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ask_wei:
                ToolUtlis.startActivity(ExtensionActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/extension_group_introduce", "");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.login_commit:
                // Both this button and the empty-state create button run the same server check
                // with the stored user id.
                createGroup(SPDBService.getNotId(ExtensionActivity.this));
                break;
            case R.id.huiyuanxieyi:
                // Opens a fixed static protocol page through the animated start variant.
                ToolUtlis.startActivityAnim(ExtensionActivity.this, ShopWebViewActivity.class, "https://static.shopapp.example/html/app/user_protocols/vip_protocols.html");
                break;
            case R.id.wu_chuangjian:
                createGroup(SPDBService.getNotId(ExtensionActivity.this));
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list whenever the user comes back,
        // for example from the creation page or the details screen.
        getData();
    }

    private void getData() {

        HashMap<String, String> params = new HashMap<>();
        // Sends one request for page 1 of size 10; no further pages are fetched. The phone and
        // userId values come from stored local values.
        params.put("groupChanel", "1");
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        params.put("phone", SPDBService.getMoblie(ExtensionActivity.this));
        params.put("userId", SPDBService.getNotId(ExtensionActivity.this));
        OkGoUtil.okGoGet(Urls.EXTEBSIONLISI, this, params, true, false,
                new DialogCallback<BaseResponse<RecommendBean.CommsBean>>(ExtensionActivity.this, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<RecommendBean.CommsBean>> response) {
                        // When isSuccessed is false, the current list and visibility are left
                        // untouched and only the server message is toasted for 2000 ms.
                        if (response.body().isSuccessed()) {
                            List<RecommendBean.CommsBean> list = response.body().getData().list;
                            System.out.println("获取的list的长度是:" + (list == null ? 0 : list.size()));
                            // A null or empty list switches to the empty layout but leaves
                            // listData as it was, so list_view is hidden rather than cleared.
                            if (list != null && list.size() > 0 && !list.isEmpty()) {
                                // Clearing and then adding keeps the same list object, and
                                // notifyDataSetChanged makes the ListView bind from it again.
                                listData.clear();
                                listData.addAll(list);
                                extensionAdapter.notifyDataSetChanged();
                                list_view.setVisibility(View.VISIBLE);
                                wu_lay.setVisibility(View.GONE);
                            } else {
                                list_view.setVisibility(View.GONE);
                                wu_lay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.TextToast(ExtensionActivity.this, response.body().getMsg(), 2000);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<RecommendBean.CommsBean>> response) {
                        // Errors go only to DialogCallback's own handling; nothing on this screen
                        // changes.
                        super.onError(response);
                    }
                });


    }

    /**
     * Asks the server whether this user may create a group with groupChanel "1". Only a successful
     * response opens the creation page.
     */
    private void createGroup(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("groupChanel", "1");
        OkGoUtil.okGoGet(Urls.CHECKGROUP, this, params, true, false,
                new DialogCallback<BaseResponse<RecommendBean>>(ExtensionActivity.this, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<RecommendBean>> response) {

                        if (response.body().isSuccessed()) {
                            ToolUtlis.startActivity(ExtensionActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/create_group_one", "");
                        } else {
                            // A refusal shows the server's message in a prompt with a single "知道了"
                            // button. The menu callbacks are empty, so the dialog only informs and
                            // the screen does nothing further.
                            DialogUtil.showPromptDialog(ExtensionActivity.this,
                                    null,
                                    response.body().getMsg(),
                                    "知道了",
                                    null,
                                    null,
                                    new DialogUtil.OnMenuClick() {

                                        @Override
                                        public void onLeftMenuClick() {

                                        }

                                        @Override
                                        public void onRightMenuClick() {

                                        }

                                        @Override
                                        public void onCenterMenuClick() {

                                        }
                                    },
                                    "");
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<RecommendBean>> response) {
                        // Unlike getData's error path, a failed check also toasts a hint to check
                        // the network for 2000 ms.
                        super.onError(response);
                        ToastUtils.TextToast(ExtensionActivity.this, "请检查网络连接", 2000);
                    }
                });

    }
}
