/*
 * Shows a two-column staggered grid of SKU items fetched page by page from the JINGDONG_SKU_LIST
 * endpoint, with pull-to-refresh and load-more. The fragment owns listData and hands that same
 * list to BaoJdAdapter, so each response changes it in place before notifyDataSetChanged redraws
 * the grid. Refresh resets pageNo to 1 and load-more advances it, and both then call onLoad. Its
 * callback clears the list only for page 1, appends the new rows and recomputes isMoreData. When
 * the request finishes, loaded ends the spinners and turns load-more on or off.
 */
package com.seltalix.android.ui.newmain.baopin;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.baopin.adapter.BaoJdAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoJDFragment extends BaseFragment {

    private BaoJdAdapter mMainIndexAdapter;

    private StatusLinearLayout fensi_st_lay;

    private XRecyclerView listView;
    /**
     * Passed to the adapter by reference and never reassigned, so the adapter sees every clear and
     * addAll made here.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();

    /**
     * One-based page index, sent as pageNum.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Starts false and is set only by a successful response with non-null data.
     */
    private boolean isMoreData;

    public BaoJDFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View mView = inflater.inflate(R.layout.bao_item, container, false);

        listView = mView.findViewById(R.id.index_bottom_list);

        fensi_st_lay = mView.findViewById(R.id.fensi_st_lay);

        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // With no item animator, each full notifyDataSetChanged redraws the rows without animated
        // transitions.
        listView.setItemAnimator(null);
        mMainIndexAdapter = new BaoJdAdapter(getActivity(), listData);
        listView.setAdapter(mMainIndexAdapter);

        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed load-more steps pageNo back, so
                // the next attempt asks for the same page again.
                pageNo++;
                onLoad();
            }
        });
        // Loads the first page as soon as the view exists, with pageNo still 1.
        onLoad();
        return mView;
    }

    @Override
    public void init() {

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
     * Requests page pageNo with pageSize items and isManual fixed at "1". The callback touches
     * listView and mMainIndexAdapter, so this runs only after onCreateView has set them.
     */
    public void onLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("isManual", "1");
        OkGoUtil.okGoGet(Urls.JINGDONG_SKU_LIST, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                // A failed body or null data leaves listData and isMoreData unchanged, but
                // onFinish still ends the loading state.
                if (response.body().isSuccessed()) {
                    if (response.body().getData() == null) {
                        return;
                    }
                    // Page 1 replaces the contents and later pages append to them.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty()) {
                        listData.addAll(response.body().getData().getList());
                    }
                    // With pageSize 20, a page of 20 items keeps isMoreData true and a page of 7
                    // sets it false. A null or empty list falls to the else branch and sets it
                    // true.
                    if ((response.body().getData().getList() != null) && response.body().getData().getList().size() < pageSize && !(response.body().getData().getList().isEmpty())) {
                        isMoreData = false;
                    } else {
                        isMoreData = true;
                    }
                    mMainIndexAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loaded();
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                // The guard keeps a failed first-page request from leaving pageNo at 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                super.onError(response);
            }
        });

    }



    /**
     * Ends both the refresh and load-more indicators and passes the inverse of isMoreData to
     * loadMoreComplete. Load-more stays disabled until a later response sets isMoreData true
     * again.
     */
    private void loaded() {
        listView.refreshComplete();
        listView.loadMoreComplete(!isMoreData);
        listView.setLoadingMoreEnabled(isMoreData);
    }


}
