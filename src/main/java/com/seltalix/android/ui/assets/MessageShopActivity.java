/*
 * Hosts one message list fragment under a shared header with a back button, a mark-read button and
 * three category buttons. Subclasses pick the fragment and the highlighted button by overriding
 * createFragment and markedButton, which onCreate calls after the header is wired. Tapping a
 * category replaces this screen with that category's screen. Mark-read posts to NEW_HOST and, on
 * success, asks the fragment to reload.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.seltalix.android.ui.assets.fragment.MessageShopFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家公告: the message screen for pushed messages of type 1, listed by MessageShopFragment,
 * with this category's button marked.
 */
public class MessageShopActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The fragment in message_container. redAll casts it to XListView.IXListViewListener, so every
     * fragment a subclass supplies must implement that interface.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);

        ((TextView) findViewById(R.id.title)).setText("我的消息");
        findViewById(R.id.back).setOnClickListener(this);
        TextView other = (TextView) findViewById(R.id.other);
        other.setText("标记已阅读");
        other.setOnClickListener(this);
        int[] buttons = {R.id.dialog_shangjia, R.id.dialog_hudong, R.id.dialog_xitong};
        for (int id : buttons) {
            Button button = (Button) findViewById(id);
            button.setOnClickListener(this);
            // Matched by id, so only the button a subclass returns is recoloured; the others keep
            // the layout's colour.
            if (id == markedButton()) {
                button.setTextColor(getResources().getColor(R.color.messgae_unred));
            }
        }

        // Looks for a fragment first, so a recreated screen keeps the one the fragment manager
        // restored instead of stacking a second copy.
        fragment = getSupportFragmentManager().findFragmentById(R.id.message_container);
        if (fragment == null) {
            fragment = createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.message_container, fragment).commit();
        }
    }

    protected Fragment createFragment() {
        return new MessageShopFragment();
    }

    protected int markedButton() {
        return R.id.dialog_shangjia;
    }

    @Override
    public void onClick(View v) {
        // A category tap, even on the current category, opens a fresh screen for it. finish()
        // after startActivity closes this one, so category switches do not pile up on the back
        // stack.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.other:
                redAll();
                return;
            case R.id.dialog_shangjia://商家公告
                target = MessageShopActivity.class;
                break;
            case R.id.dialog_hudong://互动消息
                target = MessageIMActivity.class;
                break;
            case R.id.dialog_xitong://系统消息
                target = MessageSetActivity.class;
                break;
            default:
                return;
        }
        startActivity(new Intent(this, target));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * 标记全部已读
     */
    private void redAll() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("service", "/ilife/user/modifyAllReadStatus");
        // The login token comes from SPDBService, and the whole map is signed by
        // AjaxParams.getSignParams before posting.
        paramsMap.put("token", SPDBService.getLoginToken(this));
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramsMap, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> newResultInfo) {
                super.onSuccess(newResultInfo);
                // Code 200 reloads the list through the fragment's onRefresh; any other code shows
                // the server's message in a toast with duration 1000.
                if (newResultInfo.getCode() == 200) {
                    ((XListView.IXListViewListener) fragment).onRefresh();
                } else {
                    ToastUtils.TextToast(MessageShopActivity.this, newResultInfo.getMessage(), 1000);
                }
            }
        });
    }
}
