/*
 * Shows a paged list of BaseContactsModle records, fetched with an OkGo GET from Urls.ODDERLIST
 * for the stored buyer id with status "2", ten records per page. Resuming the fragment or pulling
 * to refresh sets pageNo to 1 and reloads, while load-more advances pageNo and appends the next
 * page. getMeiRiDataNew builds the query, and its callback updates listData, which the adapter
 * displays, then sets the status layout and the footer state. pageNo is shared between the
 * listener callbacks and the response handler.
 */
package com.seltalix.android.ui.newmain.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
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

public class ShopFragment5 extends BaseFragment implements XListView.IXListViewListener {
    private XListView xListView;
    /**
     * Handed to MerchantAdapter1 as its data, so every edit is followed by notifyDataSetChanged.
     */
    private List<BaseContactsModle> listData = new ArrayList<>();
    private MerchantAdapter1 adapter;
    /**
     * One-based page to fetch next, sent as pageNum.
     */
    private int pageNo = 1;
    /**
     * Used both as the requested page size and as the threshold for spotting the final page.
     */
    private int pageSize = 10;
    private StatusLinearLayout fensi_st_lay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coummuntity_list_fragments, container, false);
        xListView = view.findViewById(R.id.creditextension_listview);

        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        // An empty record goes in before the adapter is created, so one placeholder row is shown
        // until the first successful page-1 response clears it.
        BaseContactsModle modle = new BaseContactsModle();
        listData.add(modle);
        adapter = new MerchantAdapter1(getActivity(),listData);
        xListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page one, and the loaded pages are replaced when that response
        // succeeds.
        pageNo = 1;
        getMeiRiDataNew();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private void getMeiRiDataNew() {
        HashMap<String, String> paramsm = new HashMap<>();
        paramsm.put("buyerId", SPDBService.getNotId(getActivity()));
        paramsm.put("status", "2");
        paramsm.put("pageNum", pageNo + "");
        paramsm.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.ODDERLIST, getActivity(), paramsm, true, true, new DialogCallback<BaseResponse<BaseContactsModle>>(getActivity(),false) {

            @Override
            public void onSuccess(Response<BaseResponse<BaseContactsModle>> response) {
                if (response.body().isSuccessed()) {
                    // For page 1 the old rows and the placeholder are cleared before the new rows
                    // are added.
                    if (pageNo ==1){
                        listData.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (response.body().getData().list!=null&&response.body().getData().list.size()>0){
                        listData.addAll(response.body().getData().list);
                        adapter.notifyDataSetChanged();
                        fensi_st_lay.setStatus(NetStatus.NORMAL);
                        xListView.setNormalLoad();
                        System.out.println("进入这+++++++++++++++");
                    }
                    // A non-empty page shorter than pageSize ends paging. For example, 4 items
                    // against 10 disables load-more. A full page of 10 leaves it enabled until an
                    // empty page arrives.
                    if (response.body().getData().list != null && response.body().getData().list.size() < pageSize && !response.body().getData().list.isEmpty()) {
                        xListView.setNotLoadMoreState();
                    }
                    if (response.body().getData().list == null || response.body().getData().list.isEmpty()) {
                        // With nothing on the first page the no-data state shows. An empty later
                        // page leaves the earlier rows visible and only ends paging.
                        if (pageNo == 1) {
                            xListView.setNotLoadMoreState();
                            fensi_st_lay.setStatus(NetStatus.NODATA);
                        }else {
                            fensi_st_lay.setStatus(NetStatus.NORMAL);
                            xListView.setNotLoadMoreState();
                        }
                    }
                    // This is reached only when isSuccessed is true. A response that is not
                    // successful changes neither the list nor the indicators.
                    loaded();
                }
            }

            @Override
            public void onError(Response<BaseResponse<BaseContactsModle>> response) {
                super.onError(response);
                // A failed load-more steps pageNo back, so the next attempt asks the same page.
                if (pageNo > 1) pageNo--;
                fensi_st_lay.setStatus(NetStatus.NO_NET);
            }
        });
    }
    private void loaded() {
        // Ends both the refresh and the load-more animations, and sets the last-refresh label to
        // the current time.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }
    @Override
    public void init() {

    }
    @Override
    public void onRefresh() {
        pageNo = 1;
        System.out.println("调用下拉刷新");
        getMeiRiDataNew();
        // loaded() is called straight after the request is sent, and again inside onSuccess.
        loaded();
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised before fetching, so page 1 becomes pageNum=2. onError lowers it again
        // on failure.
        pageNo = pageNo + 1;
        System.out.println("调用上拉加载");
        getMeiRiDataNew();
        loaded();
    }
}
