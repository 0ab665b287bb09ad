/*
 * Shows a two-column grid of group entries for one merchant, loaded page by page from the
 * queryBureauList service. Callers start it through toMyActivity, which puts the title and
 * merchantId into the intent; init reads them, wires the adapter and listeners, and sends the
 * first request. getBureauList builds the request from the shared pageNo and merchantId, and its
 * callback appends results to sellerInfoList, which the adapter also holds, then sets the status
 * view and ends the list's loading state. pageNo is the only paging state, so it must be reset or
 * advanced before each fetch.
 */
package com.seltalix.android.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.BeginBureauActivity;
import com.seltalix.android.ui.fragment.MainIndexFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreOfGroupListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page asked for by the next getBureauList call; the value 1 makes the response replace the
     * list instead of appending to it.
     */
    private int pageNo = 1;
    private XRecyclerView listView;
    private HotGroupAdapter sellertItemAdapter;
    private List<GroupBaseInfo> sellerInfoList;
    private StatusLinearLayout statusLine;
    private String merchantId;

    public static void toMyActivity(Context context, String title, String merchantId) {
        Intent intent = new Intent(context, StoreOfGroupListActivity.class);
        Bundle bundle = new Bundle();
        // Stored as a Serializable but read back in init with getStringExtra, which works because
        // the value is a String.
        bundle.putSerializable("merchantId", merchantId);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Deprecated
    public static void toMyActivity(Context context, String title, List<GroupBaseInfo> seller_list) {
        Intent intent = new Intent(context, StoreOfGroupListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) seller_list);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_store_group_list);
        listView = (XRecyclerView) findViewById(R.id.index_bottom_list);
        // Two spans with orientation 1 (vertical), giving a two-column grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        listView.setLayoutManager(layoutManager);
        statusLine = (StatusLinearLayout) findViewById(R.id.common_status_line);
        TextView text = (TextView) findViewById(R.id.title);
        sellerInfoList = new ArrayList<GroupBaseInfo>();
        String title = getIntent().getStringExtra("title");
        merchantId = getIntent().getStringExtra("merchantId");
        text.setText(title + "热局");
        sellertItemAdapter = new HotGroupAdapter(this, sellerInfoList);
        listView.setAdapter(sellertItemAdapter);
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(false);
        sellertItemAdapter.notifyDataSetChanged();
        findViewById(R.id.index_top_left_line).setOnClickListener(this);
        findViewById(R.id.icon_home_scan).setOnClickListener(this);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before fetching makes onSuccess clear the old rows, so a refresh
                // replaces them rather than duplicating them.
                pageNo = 1;
                getBureauList();
            }

            @Override
            public void onLoadMore() {
                // Advanced first because getBureauList reads pageNo when it builds the request;
                // after page 1, load-more asks for page 2 and the result is appended.
                pageNo++;
                getBureauList();
            }
        });
        getBureauList();
        // Set after the request is sent; the callback later replaces it with NORMAL, NODATA or
        // NO_NET.
        statusLine.setStatus(NetStatus.LOADING);
        statusLine.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                // Reload reuses the current pageNo, so after a failed page 1 it asks for page 1
                // again.
                getBureauList();
            }

            @Override
            public void onLogin() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_top_left_line://关闭
                finish();
                break;
            case R.id.icon_home_scan:
                ToolUtlis.startActivity(StoreOfGroupListActivity.this, BeginBureauActivity.class);
                break;
        }
    }

    public void getBureauList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/user/queryBureauList");
        params.put("pageNo", pageNo);
        // Must stay in step with the size check in onSuccess, which treats exactly 10 returned
        // items as a full page.
        params.put("pageSize", 10);
        params.put("token", SPDBService.getLoginToken(this));
        params.put("merchantId", merchantId);
        // Called after the fixed fields are in the map and before getSignParams builds the request
        // parameters from it.
        MainIndexFragment.workLocation(params);
        FinalHttp http = new FinalHttp();
        http.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<GroupBaseInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<GroupBaseInfo>> resultNewInfo) {
                super.onSuccess(resultNewInfo);
                // Page 1 empties the list first; it is recreated if null so the addAll below
                // always has a target.
                if (pageNo == 1) {
                    if (sellerInfoList != null) {
                        sellerInfoList.clear();
                    } else {
                        sellerInfoList = new ArrayList<>();
                    }
                }
                if (resultNewInfo.getDatas().getList() != null && resultNewInfo.getDatas().getList().size() > 0) {
                    sellerInfoList.addAll(resultNewInfo.getDatas().getList());
                    // The adapter is given the same list object that was just appended to, so it
                    // shows every page loaded so far.
                    sellertItemAdapter.setList(sellerInfoList);
                    sellertItemAdapter.notifyDataSetChanged();
                }
                // Status depends on the whole accumulated list, so an empty later page still shows
                // NORMAL when earlier rows exist.
                if (sellerInfoList != null && sellerInfoList.size() > 0) {
                    statusLine.setStatus(NetStatus.NORMAL);
                } else {
                    statusLine.setStatus(NetStatus.NODATA);
                }
                // A full page passes false and anything shorter or null passes true: 10 rows gives
                // false, 7 rows gives true.
                if (resultNewInfo.getDatas().getList() != null && resultNewInfo.getDatas().getList().size() == 10) {
                    listView.loadMoreComplete(false);
                } else {
                    listView.loadMoreComplete(true);
                }
                onLoad();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Every failure shows NO_NET whatever errorNo is; rows already loaded stay in the
                // list.
                statusLine.setStatus(NetStatus.NO_NET);
                onLoad();
            }
        });
    }

    /**
     * Ends the list's refresh state; both callbacks call it so the indicator stops on success and
     * on failure.
     */
    public void onLoad() {
        listView.refreshComplete();
    }
}
