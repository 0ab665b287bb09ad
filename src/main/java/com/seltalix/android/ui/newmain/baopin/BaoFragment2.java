/*
 * Builds the same paged two-column recommendation grid as BaoFragment1, for recommendId 120, in a
 * layout that also has an area row and a search row. onCreateView wires the list, the loading
 * listener and both rows, then asks for page 1. onLoad fills listData and sets isMoreData, and
 * loaded closes the indicators when the request ends. The area row opens AreaInActivity for a
 * result with request code 1. The search row passes the value 2 through the callback that the
 * parent sets when it creates this fragment.
 */
package com.seltalix.android.ui.newmain.baopin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.AreaInActivity;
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

public class BaoFragment2 extends BaseFragment {
    private XRecyclerView listView;
    private BaoAdapter mMainIndexAdapter;
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    /**
     * Page number starting at 1; onRefresh sets it to 1 and onLoadMore raises it before each
     * request.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * False only after a non-empty page with fewer than pageSize rows; loaded reads it to decide
     * whether load-more stays enabled.
     */
    private boolean isMoreData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bao_fragment2, container, false);
        listView = (XRecyclerView) view.findViewById(R.id.index_bottom_list);
        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Items are not shifted between the two columns to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("获取的滑动值是:" + newState);
                // On reaching idle, notifyItemRangeChanged(0, 1) re-binds just the first position.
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
                // A refresh restarts at page 1, so onSuccess clears listData first.
                pageNo=1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request goes out; onError steps it back if the request fails.
                pageNo++;
                onLoad();
            }
        });
        index_top_left_line = (LinearLayout) view.findViewById(R.id.index_top_left_line);
        // Opens the area picker for a result; request code 1 comes back with its answer.
        index_top_left_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(), AreaInActivity.class);
                startActivityForResult(it, 1);
            }
        });
        index_search = (RelativeLayout) view.findViewById(R.id.index_search);
        index_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("搜索点击事件");
                // The callback is optional; without one a tap only logs.
                if (callback!=null){
                    System.out.println("进入这");
                    callback.callback(2);
                }
            }
        });
        // The first page is requested every time the view is created.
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

    /**
     * Empty; all setup lives in onCreateView.
     */
    @Override
    public void init() {

    }
    public void onLoad() {
        HashMap<String,String> url_params = new HashMap<>();
        // Query: the city from the stored city_id preference with 62 as the default, recommendId
        // 120, and the page number and size.
        url_params.put("cityId", (String) SPUtils.getFromApp("city_id","62"));
        url_params.put("recommendId", "120");
        url_params.put("pageNum", "" +pageNo);
        url_params.put("pageSize", "" + pageSize);
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), url_params, true,false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(),false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Page 1 replaces the rows, and the adapter is told at once so that an empty
                    // answer still clears the grid.
                    if (pageNo==1){
                        listData.clear();
                        mMainIndexAdapter.notifyDataSetChanged();
                    }
                    if (response.body().getData().getComms()!=null&&response.body().getData().getComms().size()>0&&!response.body().getData().getComms().isEmpty()){
                        listData.addAll(response.body().getData().getComms());
                        // Here the adapter is refreshed when rows arrive; a page-1 clear is
                        // refreshed above.
                        mMainIndexAdapter.notifyDataSetChanged();
                        System.out.println("进入这+++++++++++++++");
                    }
                    // Example: 4 rows with pageSize 10 set isMoreData to false; 10 rows, no rows
                    // or a null list set it to true.
                    if (response.body().getData().getComms()!=null&&response.body().getData().getComms().size()<pageSize&&!response.body().getData().getComms().isEmpty()){
                        isMoreData=false;
                    }else {
                        isMoreData=true;
                    }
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
                // A failed later page is stepped back, for example pageNo 3 to 2, so the next
                // onLoadMore asks for page 3 again; page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }

            }
        });
    }

    private StatusLinearLayout fensi_st_lay;
    private LinearLayout index_top_left_line;
    private RelativeLayout index_search;
    /**
     * Set by BaoFragment.init; the search row checks it for null before use.
     */
    private AbstractCallback callback;

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    /**
     * Ends both indicators; loadMoreComplete receives true and load-more is disabled only when
     * isMoreData is false.
     */
    private void loaded() {
        listView.refreshComplete();
        listView.loadMoreComplete(isMoreData ? false : true);
        listView.setLoadingMoreEnabled(isMoreData ? true : false);
    }
}
