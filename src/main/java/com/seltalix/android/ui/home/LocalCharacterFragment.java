/*
 * Shows the items of one special shop in a two-column pull-to-refresh grid, and fetches them page
 * by page from Urls.specialShopList. onCreateView reads the tag text and shop id from the
 * arguments set by newInstance, wires the grid to an adapter over listData, and loads page 1. The
 * refresh and load-more listeners change pageNo before calling onLoad. onLoad's callbacks fill
 * listData, toggle the empty view and set isMoreData, which loaded() turns into the grid's
 * load-more state.
 */
package com.seltalix.android.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.GridItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterDataBean;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 门店
 */

public class LocalCharacterFragment extends BaseFragment {
    private XRecyclerView listView;
    /**
     * The adapter holds this same list instance, and onLoad changes it in place before notifying,
     * so assigning a new list here would leave the adapter showing the old one.
     */
    private List<LocalCharacterDataBean.CharacterDataBean> listData = new ArrayList<>();

    private LocalCharacterFragmentAdapter mMainIndexAdapter;
    /**
     * One-based page index: refresh resets it to 1, load-more raises it before the request, and a
     * failed request lowers it again.
     */
    private int pageNo = 1;
    /**
     * Also the threshold for the last page: a response with fewer items than this ends paging.
     */
    private int pageSize = 20;
    private String tagStr;
    private LinearLayout empty_view;
    private StatusLinearLayout fensi_st_lay;
    private String specialShopId;

    public static LocalCharacterFragment newInstance(String info, String specialShopId) {
        Bundle args = new Bundle();
        args.putString("key", info);
        args.putString("specialShopId", specialShopId);
        LocalCharacterFragment fragment = new LocalCharacterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; "key" becomes the tag text shown on every
        // cell.
        tagStr = getArguments().getString("key");
        specialShopId = getArguments().getString("specialShopId");
        View view = inflater.inflate(R.layout.bao_item, container, false);
        listView = (XRecyclerView) view.findViewById(R.id.index_bottom_list);
        empty_view = (LinearLayout) view.findViewById(R.id.empty_view);

        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);
        fensi_st_lay.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        listView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        listView.setLayoutManager(gridLayoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize));
        listView.addItemDecoration(gridItemDecoration);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setItemAnimator(null);
        mMainIndexAdapter = new LocalCharacterFragmentAdapter(getActivity(), listData, tagStr);
        listView.setAdapter(mMainIndexAdapter);

        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onSuccess clear listData before adding, so a refresh
                // replaces rather than appends.
                pageNo = 1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request so onLoad sends the next page;
                // onError undoes this so the same page is asked for again.
                pageNo++;
                onLoad();
            }
        });
        // Initial load of page 1 each time the view is created.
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
     * 分页请求
     */
    public void onLoad() {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNo + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("specialShopId", specialShopId);
        OkGoUtil.okGoPostJson(Urls.specialShopList, getContext(), paramsMap, true, false, new DialogCallback<BaseResponse<LocalCharacterDataBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<LocalCharacterDataBean>> response) {
                loaded();
                if (response.body().isSuccessed()) {
                    // The empty view appears only when the first page has no items; an empty later
                    // page keeps the existing list visible.
                    if (pageNo == 1 && (response.body().getData() == null || response.body().getData().getList() == null || response.body().getData().getList().size() == 0)) {
                        empty_view.setVisibility(View.VISIBLE);
                        fensi_st_lay.setVisibility(View.GONE);
                    } else {
                        empty_view.setVisibility(View.GONE);
                        fensi_st_lay.setVisibility(View.VISIBLE);
                    }
                    // With no data the adapter is not notified, but loaded() has already reset the
                    // indicators.
                    if (response.body().getData() == null) {
                        return;
                    }
                    // Only page 1 clears, so load-more pages are appended after the items already
                    // shown.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty())
                        listData.addAll(response.body().getData().getList());
                    //判断有没有更多数据消失的判断

                    if (response.body().getData().getList() == null || response.body().getData().getList().size() < pageSize) {
                        // Reached when the list is missing or short, e.g. 7 items with pageSize
                        // 20, which marks this as the last page.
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
                // onFinish follows success or error, so the indicators are reset whichever
                // callback ran.
                loaded();
            }

            @Override
            public void onError(Response<BaseResponse<LocalCharacterDataBean>> response) {
                super.onError(response);
                // A failed first page stays at 1; a failed page 3 returns to 2 so the next
                // load-more asks for 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }
        });
    }

    /**
     * Starts false and changes only after a successful response; an error leaves the previous
     * value.
     */
    private boolean isMoreData;


    private void loaded() {
        listView.refreshComplete();
        // After a short page load-more is switched off, and only a later full page, for example
        // from a refresh, turns it back on.
        listView.loadMoreComplete(!isMoreData);
        listView.setLoadingMoreEnabled(isMoreData);
    }

}
