/*
 * Shows the flash-sale goods: a horizontal strip in the list header and a paged list, each fed by
 * one recommendation id taken from the server's time info. getTimeInfo fetches that info.
 * setTimeInfo then resets paging, loads the first page of both lists and passes the info to the
 * hosting FengActivity for its countdown. Resume, pull-to-refresh and the activity's finished
 * countdown all start again from getTimeInfo, while load-more asks only for the next page of the
 * second list. taskList, listData and pageNo are shared by the request callbacks and the adapters.
 */
package com.seltalix.android.ui.newmain.feng;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MyLinearLayoutManager;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FengTimeInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.feng.adapter.FengAdapter;
import com.seltalix.android.ui.newmain.feng.adapter.FengRceyAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FengFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    private View mParent;
    private FengAdapter adapter;
    private XListView xListView;
    /**
     * Rows of the vertical list, from the second recommendation id; the adapter holds this same
     * list, so it is changed in place and never replaced.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    /**
     * Page number for the next request, starting at 1; if it is 1 when a response arrives, that
     * response replaces its list instead of appending.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private FengRceyAdapter taskAdapter;
    private RecyclerView recyclerView_task;
    View header;
    /**
     * Items for the horizontal header strip, from the first recommendation id.
     */
    private List<RecommendBean.CommsBean> taskList = new ArrayList<>();
    /**
     * Second recommendation id, kept for load-more; empty until time info has arrived.
     */
    private String placeTwoCommId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view init built in mParent when there is one; otherwise inflates a fresh
        // copy of the same layout.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.feng_fragment, null);
    }

    @Override
    public void init() {
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.feng_fragment, null);
        }
        mParent.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean b) {
            }
        });

        xListView = (XListView) mParent.findViewById(R.id.index_bottom_list);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        adapter = new FengAdapter(getActivity(), listData);
        xListView.setAdapter(adapter);
        // getHeadView builds the horizontal strip that sits above the data rows.
        xListView.addHeaderView(getHeadView());

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onitem", position + " clicked");
                // Position 2 is the first data row, so a tap on either header row is ignored.
                // Content patterns other than 2 and 3 open the web view with an empty URL.
                if (position - 2 < 0) {
                    return;
                }
                RecommendBean.CommsBean commsBean = listData.get(position - 2);
                String url = "";
                // Pattern 2 opens a goods detail page and pattern 3 a ticket detail page, both
                // keyed by commId.
                if (commsBean.getContentPattern() == 2) {
                    url = Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId();
                } else if (commsBean.getContentPattern() == 3) {
                    url = Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId();
                }
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, url, "");
            }
        });
        getTimeInfo();

    }

    public void getTimeInfo() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent with this request.
        OkGoUtil.okGoGet(Urls.TIME_LIMIT, getContext(), params, true, false, new DialogCallback<BaseResponse<FengTimeInfo>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<FengTimeInfo>> response) {
                // Only a successful body reaches setTimeInfo; otherwise the lists and the
                // countdown stay as they are.
                if (response.body().isSuccessed()) {
                    FengTimeInfo info = response.body().getData();
                    setTimeInfo(info);
                }

            }

        });
    }
    /**
     * Both lists use the shared pageNo. New time info resets it to 1 first, so each list is cleared
     * before the new data is added, and turns load-more back on for the pages after it.
     */
    private void setTimeInfo(FengTimeInfo info){
        pageNo = 1;
        xListView.setPullLoadEnable(true);
        placeTwoCommId = info.getPlaceTwoCommId() + "";
        // The first id fills the header strip and the second fills the list, and both requests go
        // out with pageNo 1.
        getFengData(info.getPlaceOneCommId()+"",true);
        getFengData(placeTwoCommId,false);
        // loaded runs as soon as the requests are sent, so the refresh and load-more indicators
        // stop before the responses arrive.
        loaded();
        ((FengActivity)getActivity()).setTimeInfo(info);
    }
    private View getHeadView() {

        header = LayoutInflater.from(getActivity()).inflate(R.layout.feng_head_layout, null);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_task = header.findViewById(R.id.recyclerView_task);
        recyclerView_task.setLayoutManager(linearLayoutManager);
        taskAdapter = new FengRceyAdapter(getActivity(), taskList);
        recyclerView_task.setAdapter(taskAdapter);
        return header;
    }

    @Override
    public void onDestroy() {
        BusProvider.getBusInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the time info again, which reloads both lists and restarts the
        // countdown.
        refresh();
    }

    @Override
    public void onClick(View view) {
        // Without a stored login token any click opens the login screen; with one, no view id is
        // handled.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
        } else {
            switch (view.getId()) {
            }
        }
    }

    public void refresh() {
        super.refresh();
        getTimeInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getTitle() {
        return "任务";
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        xListView.setPullLoadEnable(true);
        // Refresh goes through getTimeInfo, so the lists reload only after the time info response
        // arrives.
        getTimeInfo();
        loaded();
    }

    @Override
    public void onLoadMore() {
        // Only the list page advances; the header strip is not fetched here.
        pageNo++;
        getFengData(placeTwoCommId,false);
        loaded();
    }

    private void getFengData(String recommendId,boolean isFrist) {
        HashMap<String, String> params = new HashMap<>();
        // The city id comes from app preferences, with a default when none is stored.
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", recommendId);
        params.put("pageNum", pageNo + "");
        params.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.CommsBean> comms = response.body().getData().getComms();
                    if (comms != null) {
                        // isFrist picks the target: true fills the header strip, false fills the
                        // paged list.
                        if(isFrist){
                            if (pageNo == 1) {
                                taskList.clear();
                            }
                            taskList.addAll(comms);
                        }else {
                            if (pageNo == 1) {
                                listData.clear();
                            }
                            listData.addAll(comms);
                            // A short page ends paging: with pageSize 10, a page of 7 sets
                            // no-more, while a full last page of 10 leaves it on until a following
                            // page of 0 items sets it.
                            if (comms.size() != pageSize) {
                                xListView.setFooterNoMore(true);
                            }
                        }


                        // Both adapters are notified, whichever list changed.
                        adapter.notifyDataSetChanged();
                        taskAdapter.notifyDataSetChanged();

                    }
                }


            }
        });
    }

    private void loaded() {
        // Stops both indicators and stamps the current time as the last refresh time.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }
}
