/*
 * Activity form of the order list. It loads pages itself by posting to the order-list service in
 * getOrderList, and uses the presenter only to cancel orders and fetch the monthly totals.
 * onLoadMore raises pageNum before each request and a failed request lowers it again, while the
 * response callback decides between replacing and appending from the page number that request was
 * sent with. Totals are requested only after a cancel succeeds. A tap on the start view shows two
 * images and plays a separate animation set on each.
 */
package com.seltalix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.ColorIterDecoration;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.home.LoginActivity;
import com.seltalix.android.ui.order.adapter.OrderListAdapter;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.order.mvp.OrderContacts;
import com.seltalix.android.ui.order.mvp.OrderPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity  extends Activity implements OrderContacts.OrderView,StatusLinearLayout.OnClick,XRecyclerView.LoadingListener{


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
     * Last page requested. onLoadMore raises it before sending, a failure lowers it again but
     * never below 1, and onRefresh, onclick and onCancelSuccess reset it to 1.
     */
    private int pageNum=1;
    private int pageSize=10;

    /**
     * Checked only by onRefresh, and cleared by either outcome of getOrderList.
     */
    private boolean isRefresh=false;

    private String date;


    private TextView start;

    private ImageView hongbao;
    private AnimationSet mModalInAnim;
    private ImageView qianbao_beijng;
    private AnimationSet mModalInAnim_one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_list);
        recyclerView = (XRecyclerView) findViewById(R.id.order_recycler);
        statusLinearLayout = (StatusLinearLayout) findViewById(R.id.status_layout);
        tvDate=(TextView)findViewById(R.id.date);
        tvCost=(TextView)findViewById(R.id.cost_total);
        tvIncome=(TextView)findViewById(R.id.reward_all);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ColorIterDecoration());
        recyclerView.setHeadViewHeight(44);
        recyclerView.setItemAnimator(null);
        orderListAdapter = new OrderListAdapter(this, list);
        recyclerView.setAdapter(orderListAdapter);
        recyclerView.setLoadingListener(this);
        statusLinearLayout.setOnReloadClickListener(this);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // Year-month text for the current time, shown in tvDate and passed to the totals request
        // after a cancel.
        date= TimeUtils.getYearMoth(System.currentTimeMillis());
        tvDate.setText(date);
        orderListAdapter.setOnCancelCallBack(new OrderListAdapter.CancelCallBack() {
            @Override
            public void callBack(OrderBean bean) {
                orderBasePresenter.cancelOrder(bean.getOrderSn());
            }
        });
        new OrderPresenterImpl(this);
        // Both results are cast to AnimationSet, so each resource must load as a set or the cast
        // throws ClassCastException.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        mModalInAnim_one = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in_one);

        start = (TextView) findViewById(R.id.start);
        hongbao = (ImageView) findViewById(R.id.hongbao);
        qianbao_beijng = (ImageView) findViewById(R.id.qianbao_beijng);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The images are made visible before their animations start, and each image runs
                // its own set.
                hongbao.setVisibility(View.VISIBLE);
                qianbao_beijng.setVisibility(View.VISIBLE);
                hongbao.startAnimation(mModalInAnim);
                qianbao_beijng.startAnimation(mModalInAnim_one);
            }
        });

    }

    /**
     * Builds the request map from pageNo and pageSize. startTime and endTime are added only when
     * non-empty, and every caller here passes null, so they are left out. The user ID sent is read
     * from SPDBService. The map goes through AjaxParams.getSignParams and is posted to
     * HttpConstant.NEW_HOST. pageNo is final so the anonymous callback can read it.
     */
    public void getOrderList(String userId,final int pageNo, int pageSize, String startTime, String endTime) {
        FinalHttp http = new FinalHttp();

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize",pageSize);
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        params.put("service", "/ilife/mobile/queryOrderPageListByUser");
        http.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> Result) {
                super.onSuccess(Result);
                LogUtils.i(TAG,"onListSuccess");
                List<OrderBean> beanList = Result.getDatas().getList();
                // Cleared before the empty check, so a refresh that returned no rows still lets
                // the next refresh through.
                isRefresh=false;
                // A non-empty response for page 1 replaces the whole list; later pages are appended.
                // An empty response leaves it untouched and only ends the indicators.
                if (beanList!=null&&beanList.size() > 0) {
                    // Uses the page this request was sent with, not the pageNum field, which a
                    // later onLoadMore may already have changed.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    statusLinearLayout.setStatus(NetStatus.NORMAL);
                    list.addAll(Result.getDatas().getList());
                    orderListAdapter.notifyDataSetChanged();
                }
                loadComplete();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                isRefresh=false;
                // Example: if a load-more raised pageNum from 2 to 3 and then fails, pageNum goes
                // back to 2, so the next load-more asks for page 3 again; at page 1 it stays 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                loadComplete();
            }


        });
    }


    /**
     * Ends the pull-refresh indicator and the load-more state.
     */
    private void loadComplete(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    public void setPrenter(OrderContacts.OrderBasePresenter presenter) {
        this.orderBasePresenter =presenter;
    }

    @Override
     public void onstart() {
        if(pageNum==1){
            statusLinearLayout.getStatus();
        }
    }

    @Override
     public void onEnd() {

    }


    /**
     * List results come through getOrderList's own callback, so these two OrderView callbacks do
     * nothing here.
     */
    @Override
    public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> Result) {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
     public void onCancelSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> Result) {
        LogUtils.i(TAG,"onCancelSuccess");
        // Reloads page 1, whose non-empty success replaces the list, and fetches this month's
        // totals through the presenter.
        pageNum=1;
        getOrderList(SPDBService.getNewUserInfo().getUserInfoInfo().getUserId(),pageNum,pageSize,null,null);
        orderBasePresenter.getIncomeAndOut(SPDBService.getNewUserInfo().getUserInfoInfo().getUserId(),date);
    }

    @Override
     public void onTotalCostSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> Result) {
        LogUtils.i(TAG,"onTotalCostSuccess");
        String userDisburse=Result.getDatas().getData().getUserDisburse();
        String userIncome=Result.getDatas().getData().getUserIncome();
        // Values are shown as received, behind a ￥ sign.
        tvCost.setText("￥"+userDisburse);
        tvIncome.setText("￥"+userIncome);
    }


    @Override
    public void onclick() {
        // Fetches page 1 without going through the isRefresh guard, and without clearing the list
        // first.
        pageNum=1;
        getOrderList(SPDBService.getNewUserInfo().getUserInfoInfo().getUserId(),pageNum,pageSize,null,null);

    }

    @Override
    public void onLogin() {
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRefresh() {
        // Skips while an earlier refresh is still waiting for its response.
        if(isRefresh){
            return;
        }
        isRefresh=true;
        pageNum=1;
        // The list is cleared and the adapter notified before the request is sent.
        list.clear();
        orderListAdapter.notifyDataSetChanged();
        getOrderList(SPDBService.getNewUserInfo().getUserInfoInfo().getUserId(),pageNum,pageSize,null,null);
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 has loaded, pageNum goes from 2 to 3 and page 3 is requested. An
        // empty answer leaves pageNum at 3, so the next load-more asks for page 4.
        pageNum++;
        getOrderList(SPDBService.getNewUserInfo().getUserInfoInfo().getUserId(),pageNum,pageSize,null,null);
    }


}
