/*
 * Shows another task list with the same layout and flow as its siblings. onCreateView wires an
 * XListView to a TaskAdapter over list, enables pull-to-load, sets the loading status and labels
 * the header with its own title. onResume clears list and loads from page 1, onRefresh reloads
 * page 1 and onLoadMore steps one page on, each through getTaskSignJi, with ismore telling a
 * refresh from a load more. loaded ends both list animations and records the refresh time.
 */
package com.seltalix.android.ui.bu.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bu.task.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级任务
 */

public class HighTaskFragment extends BaseFragment implements XListView.IXListViewListener {
    private View mParent = null;
    private XListView mListView;
    private boolean ismore;
    /**
     * The starting value 100 is overwritten with 1 in onResume. onResume runs after onCreateView
     * has attached the list listener, so paging begins at 1.
     */
    private int pageNo = 100;
    private int pageSize = 10;
    private TaskAdapter buTaskGridAdapter;
    private List<BaseContactsModle> listData = new ArrayList<>();
    private List<BUTaskEntity> list = new ArrayList<>();
    private StatusLinearLayout fensi_st_lay;
    private TextView task_type;
    private String userMobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mParent;
        mParent = inflater.inflate(R.layout.basics_task_list_fragment, container, false);
        mListView = (XListView) mParent.findViewById(R.id.ba_pay_listview);
        ismore = false;
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        buTaskGridAdapter = new TaskAdapter(getActivity(), list);
        mListView.setAdapter(buTaskGridAdapter);
        fensi_st_lay = mParent.findViewById(R.id.banlance_pay_lay);
        // The layout shows the loading status as soon as the view is created.
        fensi_st_lay.setStatus(NetStatus.LOADING);
        task_type = mParent.findViewById(R.id.task_type);
        task_type.setText("高级任务");
        return mParent;

    }

    @Override
    public void onResume() {
        super.onResume();
        stopProgressDialog();
        userMobile = SPDBService.getMoblie(getContext());
        list.clear();
        // Resume starts from page 1, the same page that onRefresh uses.
        pageNo = 1;
        getTaskSignJi();
    }

    /**
     * Stops both the refresh and the load-more indicators, since either gesture may be the one in
     * progress.
     */
    private void loaded() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    @Override
    public void onRefresh() {
        ismore = false;
        pageNo = 1;
        getTaskSignJi();
    }

    @Override
    public void onLoadMore() {
        // Load more raises the page number by one from whatever the current page is.
        ismore = true;
        pageNo++;
        getTaskSignJi();
    }

    private void getTaskSignJi() {
    }
}
