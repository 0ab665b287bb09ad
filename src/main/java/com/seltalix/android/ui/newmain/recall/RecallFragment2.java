/*
 * Shows the paged list of friends already recalled, asking the same recall endpoint for status 2
 * with the same signing scheme. Pull-to-refresh, load-more and the adapter's upData callback each
 * set the shared pageNo counter and call onLoad. The response callback clears and refills the data
 * list it shares with Recall2Adapter. When a later page fails, it rolls pageNo back so that page
 * is fetched again.
 */
package com.seltalix.android.ui.newmain.recall;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.RecallBean;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.recall.adapter.Recall2Adapter;
import com.seltalix.android.ui.newmain.util.AppKeyEncoder;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecallFragment2 extends BaseFragment {

    Recall2Adapter adapter;
    private StatusLinearLayout fensi_st_lay;
    /**
     * List owned here and handed to Recall2Adapter; it is replaced on page 1 and appended to on
     * later pages.
     */
    List<RecallBean.ListBean> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_recall, null);

        // A single vertical span gives a one-column list.
        StaggeredGridLayoutManager hotLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        //防止第一行到顶部有空白区域
        hotLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView = view.findViewById(R.id.index_bottom_list);
        fensi_st_lay = view.findViewById(R.id.fensi_st_lay);
        listView.setLayoutManager(hotLayoutManager);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        data = new ArrayList<>();
        adapter = new Recall2Adapter(data,getContext());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so the response replaces the whole list.
                pageNo =1 ;
                onLoad();
            }

            @Override
            public void onLoadMore() {
            // Moves to the next page; a failed response steps it back.
            pageNo++;
                onLoad();
            }
        });
        // The adapter calls this to reload. It goes back to page 1, so the whole list is
        // replaced.
        adapter.setUpDataRecall(new Recall2Adapter.upDataRecall() {
            @Override
            public void upData() {
                pageNo = 1;
                onLoad();
            }
        });
        // First load, for page 1.
        onLoad();
        return view;
    }

    @Override
    public void init() {

    }

    private XRecyclerView listView;
    /**
     * 1-based page number shared by all three loaders and the request callbacks.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Ends both loading indicators before sending, then fetches page pageNo with status 2.
     */
    public void onLoad() {
        listView.refreshComplete();
        listView.loadMoreComplete();
        Log.e("aaa",SPDBService.getNotId(getContext())+"   recall");

        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(getContext()));
        // Captured so a callback only rolls back its own advance. Example: load-more moves pageNo
        // from 1 to 2, page 2 fails, and pageNo goes back to 1. It never drops below 1, because
        // requestedPage must be above 1.
        final int requestedPage = pageNo;
        params.put("pageNum", ""+pageNo);
        params.put("pageSize", ""+pageSize);
        //1代表未召回 2代表已召回
        params.put("status", "2");

        // Only networkId and a millisecond timestamp are signed; AppKeyEncoder turns their Gson
        // JSON into the signs value.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("networkId", SPDBService.getNotId(getContext()));
        signParams.put("timestmap", ""+System.currentTimeMillis());
        String signJson= new Gson().toJson(signParams);
        String  signs=AppKeyEncoder.encode(signJson);
        params.put("signs", signs);

        OkGoUtil.okGoGet(Urls.RECALL, getContext(),  params, true,false,new DialogCallback<BaseResponse<RecallBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecallBean>> response) {
                if (response.body().isSuccessed()) {
                    // Notifying right after the clear makes the old rows disappear even if the new
                    // page turns out to be empty.
                    if (pageNo==1){
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Only a non-null, non-empty page is appended; the notify below runs either
                    // way.
                    if (response.body().getData().getList()!=null&&response.body().getData().getList().size()>0&&!response.body().getData().getList().isEmpty()) {
                        data.addAll(response.body().getData().getList());
                        System.out.println("进入这+++++++++++++++");

                    }
                    adapter.notifyDataSetChanged();

                } else if (pageNo == requestedPage && requestedPage > 1) {
                    pageNo--;
                }
            }
            @Override
            public void onError(Response<BaseResponse<RecallBean>> response) {
                // Base DialogCallback handling runs first, then the rollback.
                super.onError(response);
                if (pageNo == requestedPage && requestedPage > 1) {
                    pageNo--;
                }
            }
        });
    }
}
