/*
 * Shows the user's orders as a paged, pull-to-refresh list, with cost and income totals for the
 * current month. All network calls go through a presenter. orderBasePresenter is assigned only in
 * setPrenter, so every request below needs that call to have happened first. The fields pageNum,
 * list and isRefresh tie the callbacks together: requests ask for pageNum, onSuccess fills list
 * and advances pageNum, and isRefresh blocks a second refresh until the first one's success or
 * failure arrives.
 */
package com.seltalix.android.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.ColorIterDecoration;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginActivity;
import com.seltalix.android.ui.order.adapter.OrderListAdapter;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.order.mvp.OrderContacts;
import com.seltalix.android.ui.order.mvp.OrderPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements OrderContacts.OrderView,StatusLinearLayout.OnClick,XRecyclerView.LoadingListener{


    private String TAG="OrderFragment";

    private XRecyclerView recyclerView;
    private StatusLinearLayout statusLinearLayout;

    private TextView  tvDate;
    private TextView  tvCost;
    private TextView  tvIncome;

    OrderContacts.OrderBasePresenter orderBasePresenter;

    OrderListAdapter orderListAdapter;

    List<OrderBean> list=new ArrayList<OrderBean>();

    /**
     * Next page to request. Refresh, reload and cancel reset it to 1; only a non-empty onSuccess
     * advances it.
     */
    private int pageNum=1;
    private int pageSize=10;

    /**
     * Set when onRefresh sends a request and cleared by onSuccess or onFailure; onLoadMore and
     * onclick neither check nor set it.
     */
    private boolean isRefresh=false;

    /**
     * Current year-month text, shown in tvDate and sent with every totals request.
     */
    private String date;

    @Override
    public void init() {
        mFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_order_list, null, false);
        recyclerView = (XRecyclerView) mFragmentView.findViewById(R.id.order_recycler);
        statusLinearLayout = (StatusLinearLayout) mFragmentView.findViewById(R.id.status_layout);
        tvDate=(TextView)mFragmentView.findViewById(R.id.date);
        tvCost=(TextView)mFragmentView.findViewById(R.id.cost_total);
        tvIncome=(TextView)mFragmentView.findViewById(R.id.reward_all);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ColorIterDecoration());
        orderListAdapter = new OrderListAdapter(getActivity(), list);
        recyclerView.setAdapter(orderListAdapter);
        recyclerView.setLoadingListener(this);
        statusLinearLayout.setOnReloadClickListener(this);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        statusLinearLayout.setStatus(NetStatus.LOADING);
        date= TimeUtils.getYearMoth(System.currentTimeMillis());
        tvDate.setText(date);
        orderListAdapter.setOnCancelCallBack(new OrderListAdapter.CancelCallBack() {
            @Override
            public void callBack(OrderBean bean) {
                orderBasePresenter.cancelOrder(bean.getOrderSn());
            }
        });
        topInfoSet("订单", "", new BaseActivity.TopClickLisenter() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

            }
        });
        new OrderPresenterImpl(this);

    }

    @Override
    public void onstart() {
      // On the first page, any status other than NORMAL becomes LOADING, so a list already on
      // screen is not blanked by a reload.
      if(pageNum==1){
          if(statusLinearLayout.getStatus()!=NetStatus.NORMAL) {
              statusLinearLayout.setStatus(NetStatus.LOADING);
          }
      }
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> Result) {
        LogUtils.i(TAG,"onListSuccess");
        List<OrderBean> beanList = Result.getDatas().getList();
        isRefresh=false;
        if (beanList!=null&&beanList.size() > 0) {
            if(pageNum==1){
                list.clear();
            }
            statusLinearLayout.setStatus(NetStatus.NORMAL);
            list.addAll(Result.getDatas().getList());
            orderListAdapter.notifyDataSetChanged();
         pageNum++;
        } else {
            if(pageNum==1){
                statusLinearLayout.setStatus(NetStatus.NODATA);
            }
        }
        loadComplete();
    }

    @Override
    public void onFailure(String msg) {
        isRefresh=false;
        loadComplete();
        // Only a first-page failure shows the timeout screen; a failed load-more keeps the rows
        // and leaves pageNum unchanged, so the same page is asked for next time.
        if(pageNum==1) {
            statusLinearLayout.setStatus(NetStatus.TIME_OUT);
        }
    }

    @Override
    public void onCancelSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> Result) {
        LogUtils.i(TAG,"onCancelSuccess");
        // The list is not cleared here; the page-1 onSuccess replaces it. The totals for date are
        // reloaded at the same time.
        pageNum=1;
        orderBasePresenter.getOrderList(SPDBService.getOldId(),pageNum,pageSize,null,null);
        orderBasePresenter.getIncomeAndOut(SPDBService.getOldId(),date);
    }

    @Override
    public void onTotalCostSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> Result) {
        LogUtils.i(TAG,"onTotalCostSuccess");
        String userDisburse=Result.getDatas().getData().getUserDisburse();
        String userIncome=Result.getDatas().getData().getUserIncome();
        // Both values are shown as received, behind a ￥ sign, with no number formatting.
        tvCost.setText("￥"+userDisburse);
        tvIncome.setText("￥"+userIncome);
    }

    @Override
    public void setPrenter(OrderContacts.OrderBasePresenter presenter) {
      this.orderBasePresenter =presenter;
    }

    @Override
    public void onclick() {
        // Reload from the status layout fetches page 1 only, without the totals and without going
        // through the isRefresh guard.
        pageNum=1;
        orderBasePresenter.getOrderList(SPDBService.getOldId(),pageNum,pageSize,null,null);
    }

    @Override
    public void onLogin() {
        Intent intent=new Intent(getActivity(),LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and the totals, unless a refresh is still waiting for its
        // response.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if(isRefresh){
            return;
        }
        isRefresh=true;
        pageNum=1;
        // Clearing before the request empties the screen while loading; the page-1 onSuccess
        // clears again before adding, so rows are not doubled.
        list.clear();
        orderListAdapter.notifyDataSetChanged();
        orderBasePresenter.getOrderList(SPDBService.getOldId(),pageNum,pageSize,null,null);
        orderBasePresenter.getIncomeAndOut(SPDBService.getOldId(),date);
    }

    @Override
    public void onLoadMore() {
        // No increment here: pageNum already points at the page after the last non-empty
        // onSuccess.
        orderBasePresenter.getOrderList(SPDBService.getOldId(),pageNum,pageSize,null,null);
    }


    private void loadComplete(){
        // Both indicators are ended whichever one started the request, because the callbacks do
        // not record whether it was a refresh or a load-more.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }


    @Override
    public void refresh() {
        super.refresh();
        // After 200 ms the list scrolls to the top and the recycler starts its own pull-refresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
                recyclerView.startRefresh();
            }
        }, 200);
    }

}
