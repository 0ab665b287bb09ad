/*
 * Shows the signed-in user's consultations as a paged list with pull-to-refresh and load-more.
 * init builds the list, wires an adapter over the shared listAll and requests page 1. onRefresh
 * and onLoadMore only change pageNo and call the same fetch. Its callback clears listAll on page
 * 1, appends each page and sets the status layout and the load-more footer. Failures go through
 * loadFailed, which steps pageNo back. Both success and failure end in loaded, which stops the
 * list's indicators.
 */
package com.seltalix.android.ui.newmain.ask;

import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.ask.adapter.AskListAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的咨询
 */
public class AskActivity extends BaseActivity implements  View.OnClickListener, XListView.IXListViewListener {
    /**
     * Page to request next, starting at 1; onRefresh resets it and onLoadMore raises it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private XListView xListView;
    /**
     * Every row loaded so far; the adapter reads this same list object, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<BaseContactsModle> listAll = new ArrayList<>();
    private AskListAdapter adapter;
    private StatusLinearLayout status_layout;
    @Override
    public void init() {
        setContentView(R.layout.ask_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("我的咨询");
        xListView = (XListView) findViewById(R.id.sx_newfriend_msg_list);
        adapter = new AskListAdapter(this,listAll);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        status_layout = (StatusLinearLayout) findViewById(R.id.status_layout);
        // The loading status stays until the first response replaces it.
        status_layout.setStatus(NetStatus.LOADING);
        getMeiRiDataNew();

    }

    /**
     * 分页获取咨询列表
     */
    private void getMeiRiDataNew() {

        HashMap<String,String> params = new HashMap<>();
        // Paging values are sent as strings; after two load-mores pageNum is 3 with pageSize 10.
        params.put("userId", SPDBService.getNotId(this));
        params.put("pageNum", pageNo + "");
        params.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.LOOKLIST, getActivity(), params, true, true, new DialogCallback<BaseResponse<BaseContactsModle>>(getActivity(),false) {

            @Override
            public void onSuccess(Response<BaseResponse<BaseContactsModle>> response) {
                if(response.body().isSuccessed()){
                    // Clearing on page 1 makes a refresh replace the rows rather than append to
                    // them.
                    if (pageNo == 1) {//刷新的时先清空之前的数据
                        listAll.clear();
                    }
                    if (response.body().getData().list!=null&&response.body().getData().list.size() > 0) {
                        if (!response.body().getData().list.isEmpty()) {
                            listAll.addAll(response.body().getData().list);
                            adapter.notifyDataSetChanged();
                            xListView.setNormalLoad();
                            System.out.println("进入这+++++++++++++++");
                            status_layout.setStatus(NetStatus.NORMAL);
                        }
                    }
                    // A short page marks the end: with pageSize 10, a page of 7 turns load-more
                    // off, while a full page of 10 leaves it on.
                    if (response.body().getData().list!=null&&response.body().getData().list.size() < pageSize) {
                        if (!response.body().getData().list.isEmpty()) {
                            status_layout.setStatus(NetStatus.NORMAL);
                            xListView.setNotLoadMoreState();
                        }
                    }
                    // This also covers the empty page that follows a last page which happened to
                    // be full; it ends load-more but leaves pageNo as it is.
                    if (response.body().getData().list==null||response.body().getData().list.isEmpty()) {
                        if (pageNo == 1) {
                            status_layout.setStatus(NetStatus.NODATA);
                            xListView.setNotLoadMoreState();
                        }else{
                            xListView.setNotLoadMoreState();
                        }
                    }
                    // Stops the refresh and load-more indicators. Failures stop them in loadFailed.
                    loaded();
                }else{
                    // A reply the server marks as unsuccessful counts as no data, while a
                    // transport error in onError counts as no network.
                    loadFailed(NetStatus.NODATA);
                }
            }

            @Override
            public void onError(Response<BaseResponse<BaseContactsModle>> response) {
                super.onError(response);
                loadFailed(NetStatus.NO_NET);
            }
        });
    }
    /**
     * Example: if loading page 3 fails, pageNo drops back to 2, so the next load-more asks for
     * page 3 again; page 1 stays 1. The error status shows only when nothing is listed, so rows
     * already loaded stay visible.
     */
    private void loadFailed(NetStatus status) {
        if (pageNo > 1) {
            pageNo -= 1;
        }
        if (listAll.isEmpty()) {
            status_layout.setStatus(status);
        }
        loaded();
    }
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // Stamps the pull header with the current time, formatted short.
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback clear listAll before adding the fresh first page.
        pageNo=1;
        getMeiRiDataNew();
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request and steps back if the request fails.
        pageNo+=1;
        getMeiRiDataNew();
    }

}
