/*
 * Shows one bureau, looked up by the bureauId extra, and lets the user report it, join it or open
 * its group chat. init reads the id and finds the views; it must run before listener, which
 * attaches a click handler to the join view. onResume calls load each time the screen comes back
 * to the front. load requests the bureau list filtered by that id and passes the first entry to
 * show, which stores it in info and sets the texts and the join button. onClick reads that stored
 * info, so tapping join does nothing until a load has succeeded.
 */
package com.seltalix.android.ui.groupgame;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginActivity;
import com.seltalix.android.ui.im.ChatGroupActivity;
import com.tencent.TIMConversationType;

import java.util.HashMap;
import java.util.Map;

/**
 * One hot group (bureau): its picture, name, time, members and state, with joining (until joined),
 * its group chat (once joined) and reporting it.
 */
public class GroupGameDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String bureauId;
    /**
     * Null until the first successful load; the report and join handlers both allow for that.
     */
    private GroupBaseInfo info;
    private TextView name, time, numbers, type, join;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as a service or
     * application context, which Android requires for startActivity outside an Activity.
     */
    public static void navToChat(Context context, String bureauId) {
        Intent intent = new Intent(context, GroupGameDetailsActivity.class);
        intent.putExtra("bureauId", bureauId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_group_game_details);
        bureauId = getIntent().getStringExtra("bureauId");
        name = (TextView) findViewById(R.id.group_details_name);
        time = (TextView) findViewById(R.id.group_details_time);
        numbers = (TextView) findViewById(R.id.group_details_numbers);
        type = (TextView) findViewById(R.id.group_details_type);
        join = (TextView) findViewById(R.id.group_details_join);
    }

    @Override
    public void listener() {
        findViewById(R.id.group_details_back).setOnClickListener(this);
        findViewById(R.id.group_details_report).setOnClickListener(this);
        join.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/queryBureauList");
        params.put("bureauId", bureauId);
        params.put("pageNo", 1);
        // Only the first entry of the result is used; a code other than 200, a missing or empty
        // list all lead to the not-found toast.
        params.put("pageSize", 1);
        params.put("token", SPDBService.getLoginToken(this));
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<DatasTwo<GroupBaseInfo>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<DatasTwo<GroupBaseInfo>> result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200 && result.getDatas() != null && result.getDatas().getList() != null
                                && !result.getDatas().getList().isEmpty()) {
                            show(result.getDatas().getList().get(0));
                        } else {
                            ToastUtils.TextToast(GroupGameDetailsActivity.this, "热局不存在", 0);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.TextToast(GroupGameDetailsActivity.this, "网络异常", 0);
                    }
                });
    }

    private void show(GroupBaseInfo info) {
        this.info = info;
        ImageLoader.getInstance().displayImage(info.imgUrl, (ImageView) findViewById(R.id.group_details_img),
                ConfigUtils.options_o2o_list);
        name.setText(info.bureauName);
        time.setText(info.getStrStartTime());
        numbers.setText(info.getStrCurrentCount());
        type.setText(info.getShowType());
        join.setText(info.joinMark ? "进入群聊" : "加入");
        // The button shows when the user has already joined, as the chat entry, or when status is
        // 1, as the join entry; any other status without membership hides it.
        join.setVisibility(info.joinMark || info.status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_details_back:
                finish();
                break;
            case R.id.group_details_report:
                // Reporting works before the load finishes and passes an empty name in that case.
                ReportGroupGameActivity.start(this, bureauId, info == null ? "" : info.bureauName);
                break;
            case R.id.group_details_join:
                if (info == null) {
                    return;
                }
                // Branch order: a member goes straight to the group chat, a user without a login
                // token is sent to LoginActivity, and only a logged-in non-member reaches
                // ApplyGroupGameActivity with the bureau and group ids.
                if (info.joinMark) {
                    ChatGroupActivity.navToChat(this, info.groupId, info.bureauName, info.imgUrl,
                            TIMConversationType.Group);
                } else if (TextUtils.isEmpty(SPDBService.getLoginToken(this))) {
                    ToolUtlis.startActivity(this, LoginActivity.class);
                } else {
                    Intent intent = new Intent(this, ApplyGroupGameActivity.class);
                    intent.putExtra("bureauId", info.bureauId);
                    intent.putExtra("groupId", info.groupId);
                    startActivity(intent);
                }
                break;
        }
    }
}
