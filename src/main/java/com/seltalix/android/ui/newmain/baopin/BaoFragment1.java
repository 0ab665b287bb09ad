/*
 * Shows one server recommendation list (recommendId 119) as a paged two-column staggered grid with
 * pull-to-refresh and load-more. onCreateView wires the XRecyclerView and its listeners, then asks
 * for the first page. The loading listener moves pageNo and calls onLoad, whose callback fills
 * listData and sets isMoreData. When a request ends, loaded closes the refresh and load-more
 * indicators and leaves load-more enabled only while isMoreData is true. listData is handed to
 * BaoAdapter, changed in place and followed by notifyDataSetChanged.
 */
package com.seltalix.android.ui.newmain.baopin;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.baopin.adapter.BaoAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaoFragment1 extends BaseFragment {
    private XRecyclerView listView;
    private BaoAdapter mMainIndexAdapter;
    /**
     * Rows shown by the adapter; cleared on a successful page-1 response and appended to on later
     * pages.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    /**
     * Page number starting at 1, sent as pageNum; refresh and load-more change it before each
     * request.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * False only after a non-empty page shorter than pageSize; loaded reads it to decide whether
     * load-more stays enabled.
     */
    private boolean isMoreData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bao_item, container, false);
        listView = (XRecyclerView) view.findViewById(R.id.index_bottom_list);
        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);
        // Two vertical columns; GAP_HANDLING_NONE keeps items where they were laid out instead of
        // moving them to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("获取的滑动值是:" + newState);
                // Only item 0 is re-bound, to refresh its image once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当页面停止滑动的时候执行更新图片
                    if (mMainIndexAdapter != null)
                        mMainIndexAdapter.notifyItemRangeChanged(0, 1);
                }

            }
        });
        listView.setLayoutManager(layoutManager);

        /**
         * 添加item间距
         */
        listView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        //可以下拉刷新
        listView.setPullRefreshEnabled(true);
        //可以上拉拉更多
        listView.setLoadingMoreEnabled(true);
        //置顶没有闪烁
        listView.setItemAnimator(null);
        mMainIndexAdapter = new BaoAdapter(getActivity(), listData);
        listView.setAdapter(mMainIndexAdapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, which makes onSuccess clear
                // listData before adding rows.
                pageNo=1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request and is rolled back if the request
                // fails.
                pageNo++;
                onLoad();
            }
        });

        // The first page is requested as soon as the view is built.
        onLoad();
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void init() {

    }
    public void onLoad() {
        // Query: the city from the stored city_id preference with 62 as the default, the fixed
        // recommendId 119, and the current page and size as strings.
        HashMap<String,String> url_params = new HashMap<>();
        url_params.put("cityId", (String) SPUtils.getFromApp("city_id","62"));
        url_params.put("recommendId", "119");
        url_params.put("pageNum", "" +pageNo);
        url_params.put("pageSize", "" + pageSize);
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), url_params, true,false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(),false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Replacing rather than appending on page 1 keeps a refresh from duplicating
                    // rows.
                    if (pageNo==1){
                        listData.clear();
                    }
                    if (response.body().getData().getComms()!=null&&response.body().getData().getComms().size()>0&&!response.body().getData().getComms().isEmpty()){
                        listData.addAll(response.body().getData().getComms());
                        System.out.println("进入这+++++++++++++++");
                    }
                    // Example: 7 items with pageSize 10 set isMoreData to false; 10 items, an
                    // empty list or a null list set it to true.
                    if (response.body().getData().getComms()!=null&&response.body().getData().getComms().size()<pageSize&&!response.body().getData().getComms().isEmpty()){
                        isMoreData=false;
                    }else {
                        isMoreData=true;
                    }
                    mMainIndexAdapter.notifyDataSetChanged();
                } else if (pageNo > 1) {
                    pageNo--;
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                loaded();;
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // Same rollback as for an unsuccessful answer: pageNo 3 becomes 2, and the next
                // onLoadMore asks for 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    private StatusLinearLayout fensi_st_lay;

    /**
     * loadMoreComplete receives true exactly when isMoreData is false, and load-more is turned off
     * in the same case; after an error isMoreData keeps its last value.
     */
    private void loaded() {
        listView.refreshComplete();
        listView.loadMoreComplete(isMoreData ? false : true);
        listView.setLoadingMoreEnabled(isMoreData ? true : false);
    }
}
