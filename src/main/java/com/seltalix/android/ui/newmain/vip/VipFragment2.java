/*
 * Lists one page-based feed of products in a two-column staggered grid that supports
 * pull-to-refresh and load-more. onCreateView builds the grid and an adapter over listData, wires
 * refresh to reset pageNo and load-more to raise it, and starts the first onLoad. Each onLoad asks
 * Urls.RECOMMEND for pageNo with recommendId 123, pages of 10 and the saved city id. On success,
 * page 1 replaces listData and later pages append, while a failed later page lowers pageNo again.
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

public class VipFragment2 extends BaseFragment {
   private  XRecyclerView listView;
    private StatusLinearLayout fensi_st_lay;

    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 10;
    private VipAdapter mMainIndexAdapter;


    @Override
    public void init() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_fragment_list, container, false);

        listView = (XRecyclerView)view. findViewById(R.id.index_bottom_list);
        fensi_st_lay = (StatusLinearLayout)view. findViewById(R.id.fensi_st_lay);
        // Two vertical columns; GAP_HANDLING_NONE leaves items where they are instead of shifting
        // them between columns to close gaps.
        StaggeredGridLayoutManager mLayoutManager1 = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager1.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    System.out.println("获取的滑动值是:"+newState);
                    // Rebinds just the first item once scrolling settles. The listener is added
                    // before the adapter field is set, hence the null check.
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
        // No item animator, so the rebinding on idle and after loads shows no change animation.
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
                // Advanced before the request and restored if the request fails.
                pageNo++;
                onLoad();
            }
        });

        // The initial request uses pageNo as it stands, which is 1 unless refresh or load-more has
        // already moved it.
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
        // Both loading indicators end as the request goes out rather than when data arrives.
        listView.refreshComplete();
        listView.loadMoreComplete();
        HashMap<String, String> params = new HashMap<>();

        // 62 is the fallback when no city is stored; a stored value that is not a String breaks
        // the cast.
        String ids= (String) SPUtils.getFromApp("city_id", "62");

        params.put ( "cityId", ids );
        params.put ( "recommendId", "123" );
        params.put ( "pageNum", pageNo + "" );
        params.put ( "pageSize", pageSize + "" );

        // pageNo is read again inside the callbacks when the reply arrives, not taken from the
        // value sent.
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Only a successful page 1 clears listData, so a refresh that fails keeps the
                    // current rows.
                    if (pageNo == 1) {
                        listData.clear();
                    }

                    listData.addAll(response.body().getData().getComms());
                    mMainIndexAdapter
                            .notifyDataSetChanged();

                } else if (pageNo > 1) {
                    // Handles a reply whose isSuccessed is false; the guard keeps pageNo from
                    // dropping below 1.
                    pageNo--;
                }}
            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // A failed request steps back the same way, after the base callback's own error
                // handling.
                if (pageNo > 1) {
                    pageNo--;
                }
            }



        });

    }
}
