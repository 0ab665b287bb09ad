/*
 * Shows a single-column list of recommendation items fetched a page at a time, with
 * pull-to-refresh and load-more. onCreate sets up the list and adapter and triggers the first
 * load; onRefresh resets to page 1 and onLoadMore advances the page, and both then call onLoad.
 * onLoad sends a GET request, and its callback replaces or appends the items in listData, notifies
 * the adapter and decides whether more pages can be loaded. pageNo is the state shared by the
 * listeners and the callback.
 */
package com.seltalix.android.ui.newmain.xing;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarCollegeActivity extends BaseActivity {
    private XRecyclerView index_bottom_list;
    private XingCollegeAdapter mMainIndexAdapter;
    /**
     * Given to the adapter at creation; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<RecommendBean.ImgTestsBean> listData = new ArrayList<>();

    /**
     * 1-based page number sent as pageNum; while it is 1, a successful reply clears the list
     * first.
     */
    private int pageNo = 1;
    /**
     * Also the test for the last page: a reply with any other item count turns load-more off.
     */
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_college);
        index_bottom_list = (XRecyclerView) findViewById(R.id.index_bottom_list);
        // One span, vertical, so the staggered manager lays items out as a single column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        index_bottom_list.setLayoutManager(staggeredGridLayoutManager);
        // Spacing between items comes from a dimension resource.
        index_bottom_list.addItemDecoration(new GridSpacingItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        index_bottom_list.setPullRefreshEnabled(true);
        index_bottom_list.setLoadingMoreEnabled(true);
        mMainIndexAdapter = new XingCollegeAdapter(getActivity(), listData);
        index_bottom_list.setAdapter(mMainIndexAdapter);
        index_bottom_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next successful reply replace the list; load-more is
                // turned back on because a short page may have turned it off.
                pageNo = 1;
                index_bottom_list.setLoadingMoreEnabled(true);
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request, and is rolled back on error.
                pageNo += 1;
                onLoad();
            }
        });
        // Initial load, with pageNo at 1.
        onLoad();
    }

    public void onLoad() {
        // The pull-to-refresh indicator is ended at once, before the request is sent, not in the
        // callback.
        index_bottom_list.refreshComplete();
        HashMap<String, String> map = new HashMap<>();
        // City id comes from app preferences, with a fixed default when none is stored.
        String cityId = (String) SPUtils.getFromApp("city_id", "62");
        map.put("cityId", cityId);
        map.put("recommendId", "151");
        map.put("pageNum", pageNo + "");
        map.put("pageSize", pageSize + "");
        // Same URL and fixed recommendId for every page; only pageNum changes between requests.
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, map, true, false,
                new DialogCallback<BaseResponse<RecommendBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                        // A reply not marked successful leaves the list and pageNo unchanged and
                        // does not call loadMoreComplete.
                        if (response.body().isSuccessed()) {
                            if (pageNo == 1) {
                                // Clearing comes before the empty check, so a refresh that returns
                                // no items leaves the list empty.
                                listData.clear();
                            }
                            // An empty page redraws the list and ends the load-more indicator
                            // before returning; load-more stays enabled.
                            if (response.body().getData().getImgTests() == null
                                    || response.body().getData().getImgTests().size() <= 0 || response.body().getData().getImgTests().isEmpty()) {
                                mMainIndexAdapter.notifyDataSetChanged();
                                index_bottom_list.loadMoreComplete();
                                return;
                            }
                            List<RecommendBean.ImgTestsBean> center_promotions = response.body().getData().getImgTests();
                            listData.addAll(center_promotions);
                            mMainIndexAdapter.notifyDataSetChanged();
                            // A page shorter than pageSize is taken as the last one, so paging
                            // stops. A final page of exactly pageSize items leaves it on, and so
                            // does the next, empty page.
                            if (center_promotions.size() != pageSize) {
                                index_bottom_list.setLoadingMoreEnabled(false);
                            }
                            index_bottom_list.loadMoreComplete();

                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<RecommendBean>> response) {
                        super.onError(response);
                        // Say page 3 fails: pageNo goes back to 2, so the next load-more asks for
                        // page 3 again; page 1 is never lowered to 0.
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                        // Ends the load-more indicator; the refresh indicator was already ended in
                        // onLoad.
                        index_bottom_list.loadMoreComplete();
                    }
                });
    }
}
