/*
 * Shows a paged, pull-to-refresh list of the user's messages and lets the user jump to three
 * category screens or mark every message read. The adapter is bound to the same list that getData
 * fills, so each change to the list is followed by notifyDataSetChanged. pageNo is shared state
 * across the methods. onRefresh, onRestart and a successful mark-all-read reset it to 1,
 * onLoadMore advances it, and a failed request steps it back. Requests are signed and posted with
 * the stored old token.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.DatasThree;
import com.seltalix.android.entity.MessageBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.seltalix.android.ui.assets.adapter.SystemPushInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private SystemPushInfoAdapter adapter;

    private XListView listView;

    /**
     * Backing list owned by this activity and shared with the adapter; getData appends pages to
     * it, and the reset paths clear it.
     */
    private List<MessageBean> list = new ArrayList<>();

    /**
     * Page that getData requests next; page 1 replaces the list contents instead of extending
     * them.
     */
    private int pageNo = 1;
    /**
     * Sent to the server as the page size and also used as the threshold for spotting the last
     * page.
     */
    private int pageSize = 10;

    private Button dialog_shangjia, dialog_hudong, dialog_xitong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("我的消息");
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);

        TextView other = (TextView) findViewById(R.id.other);
        other.setText("标记已阅读");
        other.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.message_shop_listview);
        // Load-more starts enabled; getData turns it off once a page comes back short or empty.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new SystemPushInfoAdapter(this, list, 2);
        listView.setAdapter(adapter);

        dialog_shangjia = (Button) findViewById(R.id.dialog_shangjia);
        dialog_hudong = (Button) findViewById(R.id.dialog_hudong);
        dialog_xitong = (Button) findViewById(R.id.dialog_xitong);
        dialog_shangjia.setOnClickListener(this);
        dialog_hudong.setOnClickListener(this);
        dialog_xitong.setOnClickListener(this);

        // The first page loads immediately; later returns to this screen reload through onRestart.
        getData();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                redAll();
                break;
            // Each category button opens its own screen with a fade and finishes this one, so
            // pressing back there does not come back here.
            case R.id.dialog_shangjia://商家公告
                intent.setClass(MessageActivity.this, MessageShopActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            case R.id.dialog_hudong://互动消息
                intent.setClass(MessageActivity.this, MessageIMActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            case R.id.dialog_xitong://系统消息
                intent.setClass(MessageActivity.this, MessageSetActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads from page 1 when the activity returns from being stopped. The list is cleared first
     * so the adapter shows no stale rows while the request runs.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageNo = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Pull-to-refresh handler, also called after a successful mark-all-read; it does the same
     * reset as onRestart.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request and is set back if the request fails, so
        // the next load-more asks for that page again.
        pageNo++;
        getData();

    }

    /**
     * 获取用户消息列表
     */
    private void getData() {
        // The request carries the current pageNo, so callers set pageNo before calling. The
        // callback reads pageNo again when the reply arrives to decide whether to clear the list.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("service", "/ilife/user/queryUserMessage");
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("token", SPDBService.getOldToken());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramsMap, false), new AjaxCallBack<ResultNewInfo<DatasThree<MessageBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<DatasThree<MessageBean>> result) {
                stopProgressDialog();
                if (result.getCode() == 200) {
                    List<MessageBean> info = result.getDatas().getInfo();
                    if (pageNo == 1) {//如果是第一次加载或下拉刷新了，list集合需要清空。
                        list.clear();
                    }
                    // A short page ends paging. E.g. with pageSize 10, a reply of 4 items appends
                    // the 4 and turns off load-more. Exactly 10 items leave it on, so the next
                    // load-more may get an empty page, which then turns it off.
                    if (info != null && info.size() > 0) {//如果获取到的数据大于0，说明有数据。
                        if (info.size() < pageSize || info.isEmpty()) {//如果拿到的数据不足10条，或等于0
                            listView.setNotLoadMoreState();//设置上拉加载更多不再显示
                        }
                        list.addAll(info);
                    } else {
                        listView.setNotLoadMoreState();//设置上拉加载更多不再显示
                    }
                    adapter.notifyDataSetChanged();//刷新适配器数据
                } else {
                    // On a non-200 code the list is left as it was and the server's message is
                    // shown.
                    Toast.makeText(MessageActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Ends both the refresh and the load-more spinners on any server code; a network
                // failure ends them too.
                loaded();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The guard keeps a failed first-page request at pageNo 1 instead of dropping it
                // to 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }
        });

    }

    /**
     * Stops both list spinners, whichever one started the request, stamps the refresh-time label
     * with the current time, and hides any progress dialog.
     */
    private void loaded() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    /**
     * 标记全部已读
     */
    private void redAll() {
        // Asks the server to mark every message read. On code 200, onRefresh reloads from page 1
        // so the list shows the new read state. Otherwise the server message is toasted with a
        // duration argument of 1000. A network failure leaves the screen unchanged.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("service", "/ilife/user/modifyAllReadStatus");
        paramsMap.put("token",SPDBService.getOldToken());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramsMap, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> newResultInfo) {
                super.onSuccess(newResultInfo);
                if (newResultInfo.getCode() == 200) {
                    onRefresh();
                } else {
                    ToastUtils.TextToast(MessageActivity.this,newResultInfo.getMessage(),1000);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
