/*
 * Shows a paged product list in a two-column staggered grid with pull-to-refresh and load-more.
 * onCreateView sets up the grid and an adapter over listData, maps refresh to page 1 and load-more
 * to the next page, then runs onLoad once. onLoad requests Urls.RECOMMEND with the stored city id,
 * recommendId 122 and pageNo. Its callback replaces listData for page 1, appends for later pages,
 * or steps pageNo back when a later page fails.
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

public class VipFragment1 extends BaseFragment {
   private  XRecyclerView listView;
    private StatusLinearLayout fensi_st_lay;

    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 20;
    private VipAdapter mMainIndexAdapter;


    @Override
    public void init() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_fragment_list, container, false);

        listView = (XRecyclerView)view. findViewById(R.id.index_bottom_list);
        fensi_st_lay = (StatusLinearLayout)view. findViewById(R.id.fensi_st_lay);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // fill gaps.
        StaggeredGridLayoutManager mLayoutManager1 = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager1.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    System.out.println("获取的滑动值是:"+newState);
                    // When scrolling stops, only the first item is rebound. The null check guards
                    // this listener, which is attached before the adapter field is set.
                    if (newState==RecyclerView.SCROLL_STATE_IDLE&&mMainIndexAdapter!=null){
                        mMainIndexAdapter.notifyItemRangeChanged ( 0, 1 );

                    }


                }
            });


        listView.setLayoutManager(mLayoutManager1);
        listView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.
                bladeview_popup_fontsize)));
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // Without an item animator, the notify calls on idle and after each load redraw rows with
        // no change animation.
        listView.setItemAnimator(null);

        mMainIndexAdapter = new VipAdapter(getActivity(), listData);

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
                // Increments before the request; a failed request rolls it back so that page is
                // fetched again on the next load.
                pageNo++;
                onLoad();
            }
        });

        // Sends the current pageNo, which is 1 until a refresh or load-more changes it.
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

    public void onLoad() {
        // The refresh header and load-more footer are both closed when a request starts, not when
        // its response comes back.
        listView.refreshComplete();
        listView.loadMoreComplete();
        HashMap<String, String> params = new HashMap<>();
        // Defaults to 62 when nothing is stored; a stored value that is not a String makes the
        // cast throw.
        String ids= (String) SPUtils.getFromApp("city_id", "62");

        params.put ( "cityId", ids );
        params.put ( "recommendId", "122" );
        params.put ( "pageNum", pageNo + "" );
        params.put ( "pageSize", pageSize + "" );

        // Both callbacks read pageNo as it is when the response arrives, not the value put into
        // pageNum.
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Clearing happens only after a successful first page, so a failed refresh
                    // leaves the rows already shown.
                    if (pageNo == 1) {
                        listData.clear();
                    }

                    listData.addAll(response.body().getData().getComms());
                    mMainIndexAdapter
                            .notifyDataSetChanged();

                } else if (pageNo > 1) {
                    // Reached when the response reports isSuccessed false. Page 1 is never stepped
                    // back, so pageNo stays at least 1.
                    pageNo--;
                }}
            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // Errors get the same step back as a reported failure, after the base callback
                // runs.
                if (pageNo > 1) {
                    pageNo--;
                }
            }



        });

    }
}
