/*
 * Lists the buyer's orders filtered by status "0" in a pull-to-refresh XListView, fetched page by
 * page from Urls.ODDERLIST. onResume and onRefresh request page 1, and onLoadMore requests the
 * next page. A successful reply replaces or extends listData, updates the status layout and
 * decides whether load-more stays on. A failed reply steps pageNo back and shows NO_NET. listData
 * is shared with MerchantAdapter1, so each change is followed by notifyDataSetChanged.
 */
package com.seltalix.android.ui.newmain.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.order.ordernew.adapter.MerchantAdapter1;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待支付
 */

public class ShopFragment2 extends BaseFragment implements XListView.IXListViewListener {
    private XListView xListView;
    private StatusLinearLayout fensi_st_lay;
    private MerchantAdapter1 adapter;
    private List<BaseContactsModle> listData = new ArrayList<>();
    /**
     * Holds the 1-based page sent as pageNum. When it is 1, a successful reply replaces listData
     * instead of appending to it.
     */
    private int pageNo = 1;
    /**
     * Sets how many rows are requested per page. A reply with fewer rows marks the end of the
     * list.
     */
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coummuntity_list_fragments, container, false);
        xListView = (XListView) view.findViewById(R.id.creditextension_listview);
        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        // Adds one empty item so the list has a row before the first reply. The first successful
        // page-1 reply clears it.
        BaseContactsModle baseCommunityDetailModle = new BaseContactsModle();
        listData.add(baseCommunityDetailModle);
        adapter = new MerchantAdapter1(getActivity(), listData);
        xListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always restarts from page 1, so rows from earlier pages are dropped when the
        // reply arrives.
        pageNo = 1;
        getMeiRiDataNew();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取数据
     */
    private void getMeiRiDataNew() {
        HashMap<String, String> params = new HashMap<>();
        params.put("buyerId", SPDBService.getNotId(getActivity()));
        params.put("status", "0");//订单状态: 0 待支付
        params.put("pageNum", pageNo + "");
        params.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.ODDERLIST, getActivity(), params, true, true, new DialogCallback<BaseResponse<BaseContactsModle>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<BaseContactsModle>> response) {
                if (response.body().isSuccessed()) {
                    // Clears only on a successful first-page reply. A failed or unsuccessful
                    // refresh keeps the current rows, including the initial empty item.
                    if (pageNo == 1) {
                        listData.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (response.body().getData().list != null) {
                        if (response.body().getData().list.size() > 0) {//list里面你放的几条数据这里就是几条数据
                            listData.addAll(response.body().getData().list);
                            adapter.notifyDataSetChanged();
                            fensi_st_lay.setStatus(com.seltalix.android.common.widget.NetStatus.NORMAL);
                            xListView.setNormalLoad();
                            System.out.println("进入这+++++++++++++++");
                        }
                    }
                    // Example: 4 rows with pageSize 10 means no further page, so load-more is
                    // disabled. An empty reply is handled by the block below.
                    if (response.body().getData().list != null && response.body().getData().list.size() < pageSize) {
                        if (!response.body().getData().list.isEmpty()) {
                            xListView.setNotLoadMoreState();
                        }
                    }
                    //如果没有任何数据的时候
                    if (response.body().getData().list == null || response.body().getData().list.isEmpty()) {
                        // Example: an empty page 1 shows NODATA. An empty page 3 keeps the rows
                        // from pages 1 and 2 visible and disables load-more.
                        if (pageNo == 1) {//当刷新的时候 listData里面没有任何数据，所以我们要有个判断在第一个数据没有数据的时候我们加载nodata的对象
                            xListView.setNotLoadMoreState();
                            fensi_st_lay.setStatus(com.seltalix.android.common.widget.NetStatus.NODATA);
                        } else {//当上拉加载的时候没有任何数据我们就不想让加载更多了
                            fensi_st_lay.setStatus(com.seltalix.android.common.widget.NetStatus.NORMAL);
                            xListView.setNotLoadMoreState();
                        }
                    }
                    // Skipped when isSuccessed() is false, so an unsuccessful reply leaves the
                    // refresh and load-more indicators to the direct calls in onRefresh and
                    // onLoadMore.
                    loaded();
                }
            }

            @Override
            public void onError(Response<BaseResponse<BaseContactsModle>> response) {
                super.onError(response);
                // Undoes the increment from onLoadMore, so retrying requests the same page. Page 1
                // is never decremented.
                if (pageNo > 1) pageNo--;
                fensi_st_lay.setStatus(com.seltalix.android.common.widget.NetStatus.NO_NET);
            }
        });
    }

    /**
     * 加载完毕
     */
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getMeiRiDataNew();
        // Called immediately after the request is sent, so the pull indicator stops before the
        // reply. loaded() runs again on success.
        loaded();
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting; a failed request steps it back.
        pageNo++;
        getMeiRiDataNew();
        loaded();
    }
}
