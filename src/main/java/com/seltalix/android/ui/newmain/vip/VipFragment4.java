/*
 * Shows a two-column staggered grid of recommended items, fetched page by page from the
 * recommendation endpoint with recommendId "125", with pull-to-refresh and load-more. onCreateView
 * sets up the list and an adapter over the shared listData, then starts the first load. The
 * loading listener sets pageNo and calls onLoad, which requests one page for the stored city. A
 * successful page 1 replaces the list and later pages append to it, while any failure above page 1
 * steps pageNo back.
 */
package com.seltalix.android.ui.newmain.vip;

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
import com.seltalix.android.ui.newmain.vip.adapter.VipAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipFragment4 extends BaseFragment {

    private XRecyclerView listView;
    private VipAdapter mMainIndexAdapter;
    /**
     * The adapter is built over this same list instance, so it must be cleared and filled in place
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    /**
     * One-based page index sent as pageNum; 1 means "replace the list" in onSuccess.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private StatusLinearLayout fensi_st_lay;

    /**
     * Nothing to set up here; all view and data setup happens in onCreateView.
     */
    @Override
    public void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.vip_fragment_list, container, false);
        listView = (XRecyclerView) myView.findViewById(R.id.index_bottom_list);
        fensi_st_lay = (StatusLinearLayout) myView.findViewById(R.id.fensi_st_lay);
        // Two columns laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        //不处理item间的空隙
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("获取的滑动值是:" + newState);
                // The null check covers any scroll event that arrives before the adapter is
                // assigned further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (mMainIndexAdapter != null)) {
                    //滚动停止时重绘第一项
                    mMainIndexAdapter.notifyItemRangeChanged(0, 1);

                }
            }

        });

        listView.setLayoutManager(manager);
        // Spacing between grid items is taken from the bladeview_popup_fontsize dimension
        // resource.
        listView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // With no item animator, the notifyDataSetChanged and notifyItemRangeChanged calls redraw
        // without change animations.
        listView.setItemAnimator(null);
        mMainIndexAdapter = new VipAdapter(getActivity(), listData);
        listView.setAdapter(mMainIndexAdapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear listData before adding the fresh first
                // page.
                pageNo = 1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and rolled back if the request fails,
                // so a failed load-more asks for that page again.
                pageNo = pageNo + 1;
                onLoad();
            }
        });
        // Initial load with pageNo still 1.
        onLoad();

        return myView;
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
     * Ends any running refresh or load-more indicator first, then sends a GET for the current
     * pageNo; the result is applied asynchronously in the callback.
     */
    public void onLoad() {

        listView.refreshComplete();
        listView.loadMoreComplete();
        HashMap<String, String> map = new HashMap();
        // City id comes from app preferences under "city_id", falling back to "62" when none is
        // stored.
        map.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
          map.put("recommendId", "125");
        map.put("pageNum", pageNo + "");
        map.put("pageSize", pageSize + "");

        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), map, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {

            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Example: after a refresh pageNo is 1, so the old items are dropped; the next
                    // load-more sets it to 2 and its up to 10 items are appended after them.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    listData.addAll(response.body().getData().getComms());
                    mMainIndexAdapter.notifyDataSetChanged();
                } else if (pageNo > 1) {
                    // A response that arrives but is not successful on page 3 sets pageNo back to
                    // 2; page 1 is never decremented.
                    pageNo--;
                }
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // Transport or HTTP errors roll back the page the same way as an unsuccessful
                // body.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

}
