/*
 * Shows this user's conversion history as a paged XListView with pull-to-refresh and pull-up
 * load-more. pageNo and ismore are shared by every request: onRefresh resets to page 1, and
 * onLoadMore advances by one. getData posts the page number and page size to NEW_HOST, and its
 * callbacks either replace or append rows, set the status layout, show or hide the load-more
 * footer, and call loaded to stop the list's indicators.
 */
package com.seltalix.android.ui.assets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.Details;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.assets.adapter.WoToBuListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WoToBuListActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView xListView;
    /**
     * The adapter keeps this same instance, so pages are cleared and added in place and never
     * replaced with a new list.
     */
    private List<StoreInfo> list;
    private WoToBuListAdapter adapter;
    private StatusLinearLayout fensi_st_lay;
    private int pageNo = 1;//当前页
    private int pageSize = 10;//每页多少条记录
    /**
     * True only while the request came from onLoadMore. It decides whether a failure rolls pageNo
     * back and whether an empty page means no data at all.
     */
    private boolean ismore;//判断listview是刷新还是加载更多
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_bu_list);
        xListView = (XListView) findViewById(R.id.red_list);
        fensi_st_lay = (StatusLinearLayout) findViewById(R.id.fensi_st_lay);
        // The layout shows LOADING until the first response sets another status.
        fensi_st_lay.setStatus(NetStatus.LOADING);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("窝币换BU");
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        list = new ArrayList<>();
        adapter = new WoToBuListAdapter(this, list);
        xListView.setAdapter(adapter);
        // The first load asks for page 1 with ismore false, the same as a refresh.
        getData();
    }

    private void getData() {
        System.out.println("用户id是:" + SPDBService.getNewUserInfo(this).getUserInfoInfo().getUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/queryConvertBuPageListService");
        params.put("userId", SPDBService.getNewUserInfo(this).getUserInfoInfo().getUserId());
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Details>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Details> resultInfo) {
                super.onSuccess(resultInfo);
                xListView.setVisibility(View.VISIBLE);
                if (resultInfo.getCode() == 200) {
                    // Page 1, from the first load or a refresh, replaces the rows. Later pages are
                    // appended.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    System.out.println("获取的list长度是:" + (resultInfo.getDatas().list == null ? 0 : resultInfo.getDatas().list.size()));
                    if (resultInfo.getDatas().list != null && resultInfo.getDatas().list.size() > 0 && !resultInfo.getDatas().list.isEmpty()) {
                        list.addAll(resultInfo.getDatas().list);
                        adapter.notifyDataSetChanged();
                        fensi_st_lay.setStatus(NetStatus.NORMAL);
                    }
                    // A page shorter than pageSize marks the end. With pageSize 10, a page of 7
                    // rows hides load-more. A full page of 10 keeps it, and the next load may come
                    // back empty.
                    if (resultInfo.getDatas().list == null || resultInfo.getDatas().list.size() < pageSize) {
                        xListView.setNoLoadMore();
                    } else {
                        xListView.setLoadMoreVisible();
                    }
                    if (resultInfo.getDatas().list == null || resultInfo.getDatas().list.size() == 0 || resultInfo.getDatas().list.isEmpty()) {
                        // An empty first page shows NODATA. An empty load-more page keeps NORMAL
                        // so the rows already shown stay visible.
                        if (!ismore) {
                            fensi_st_lay.setStatus(NetStatus.NODATA);
                        } else {
                            fensi_st_lay.setStatus(NetStatus.NORMAL);
                        }
                    }
                    // Stops both the refresh and load-more indicators whichever one started the
                    // request. The error branch and onFailure stop them as well.
                    loaded();
                } else {
                    // A non-200 code is treated like a failure for paging. A load-more page number
                    // is rolled back, load-more is disabled, and the layout shows SYSTEM_MAINTAIN.
                    if (ismore) {
                        pageNo -= 1;
                    }
                    xListView.setNotLoadMoreState();
                    fensi_st_lay.setStatus(NetStatus.SYSTEM_MAINTAIN);
                    loaded();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                if (ismore) {
                    pageNo -= 1;
                }
                // Network failure shows NO_NET for both refresh and load-more.
                fensi_st_lay.setStatus(NetStatus.NO_NET);
                loaded();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void loaded() {
        // Both indicators are stopped because loaded does not know which gesture started the
        // request.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        stopProgressDialog();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backLast();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     **/
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onSuccess clear the list before adding the fresh rows.
        this.pageNo = 1;
        ismore = false;
        getData();
    }

    /**
     * 上拉加载更多
     **/
    @Override
    public void onLoadMore() {
        // pageNo is advanced before the request and rolled back if it fails, so a later
        // load-more asks for the failed page again.
        this.pageNo += 1;
        ismore = true;
        getData();

    }
}
