/*
 * Shows a share page as a two-column staggered grid with pull-to-refresh and load-more, whose
 * header holds a banner carousel and a list. Two RECOMMEND requests feed it: recommendId 107 fills
 * the banner, and 108 is fetched page by page through onLoad. On page 1 the first six items go to
 * the header list and the rest to the grid, while later pages are appended to the grid only. Both
 * adapters hold this fragment's own lists, so changes show up through notifyDataSetChanged. A
 * failed banner load is retried through a Handler that is cleared when the view is destroyed.
 */
package com.seltalix.android.ui.newmain.bushare;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.bushare.adapter.BuShareAdapter;
import com.seltalix.android.ui.newmain.bushare.adapter.BuShareListAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BUShareFragment1 extends BaseFragment {

    private StatusLinearLayout fensi_st_lay; //空布局
    private XRecyclerView recyclerView; //2列表
    View header;
    private BuShareAdapter mMainIndexAdapter;//中部+底部的逻辑
    /**
     * 1-based page number sent as pageNum; set back to 1 on refresh.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private XRecyclerView listView;//底部列表
    private MyPagerGalleryView gallery; //轮播
    private RelativeLayout rel_gallery;//轮播
    private LinearLayout ovalLayout;
    private List<BannerInfo> bannerInfoList; //轮播数据
    private final Handler retryHandler = new Handler();

    private BuShareListAdapter adapter;//6个数据
    private MyListView listview;//头部的6个网格

    /**
     * Both item lists are passed by reference to their adapters, so they are cleared and filled in
     * place, never replaced.
     */
    private List<RecommendBean.CommsBean> sellerInfoList = new ArrayList<>(); //6个网格的数据
    private List<RecommendBean.CommsBean> sellerInfoListRecycler = new ArrayList<>();//剩下2列的数据

    @Override
    public void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bu_share_fragemt1, container, false);
        recyclerView = view.findViewById(R.id.index_bottom_list);
        fensi_st_lay = view.findViewById(R.id.fensi_st_lay);
        // Two columns; GAP_HANDLING_NONE keeps the manager from moving items to even out gaps
        // between columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                System.out.println("获取的滑动值是:"+newState);
            }

        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));

        recyclerView.setPullRefreshEnabled(true); //下拉刷新
        recyclerView.setLoadingMoreEnabled(true); //滑动加载跟多
        // The header has to exist before onLoad runs, because onLoad's callback notifies the
        // header adapter that getHeadView creates.
        recyclerView.addHeaderView(getHeadView());
        mMainIndexAdapter = new BuShareAdapter(getActivity(), sellerInfoListRecycler);
        recyclerView.setAdapter(mMainIndexAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, so the success callback empties both lists
                // before adding; load-more is switched back on here.
                pageNo = 1;
                onLoad();
                getBannerDataList("107");//获取轮播图图片
                recyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request; a failed request steps it back.
                pageNo = pageNo + 1;
                onLoad();
            }
        });
        // The first banner load and the first page are requested together, with no ordering
        // between their responses.
        getBannerDataList("107");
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
    public void onDestroyView() {
        // Drops any pending banner retry so it cannot fire after the view is gone.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    //刷新接口
    public void onLoad() {
        // Both loading indicators are closed as soon as a request is sent, not when its response
        // arrives.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        final HashMap<String, String> paramss = new HashMap<>();
        // City id is read from app preferences, with "62" used when none is stored.
        paramss.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        paramss.put("recommendId", "108");
        paramss.put("pageNum", pageNo + "");
        paramss.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), paramss, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Page 1 replaces everything, so both lists are emptied and both views redrawn
                    // before the new items go in.
                    if (pageNo == 1){
                        sellerInfoListRecycler.clear();
                        sellerInfoList.clear();
                        adapter.notifyDataSetChanged();
                        mMainIndexAdapter.notifyDataSetChanged();
                    }
                    if (response.body().getData().getComms() != null && response.body().getData().getComms().size() > 0) {
                        if (response.body().getData().getComms() != null && !response.body().getData().getComms().isEmpty()) {
                            List<RecommendBean.CommsBean> comms = response.body().getData().getComms();
                            // On page 1 with at least six items, the first six fill the header
                            // list and the rest the grid. For example, 10 items give 6 header
                            // entries and 4 grid entries.
                            if (comms != null && comms.size() >= 6 & pageNo == 1 ) {
                                sellerInfoList.addAll(comms.subList(0, 6));
                                sellerInfoListRecycler.addAll(comms.subList(6, comms.size()));
                            } else {
                                // With fewer than six items on page 1, all of them go to the
                                // header list and the grid stays empty, so 4 items give 4 and 0.
                                // Any later page appends all of its items to the grid.
                                if (pageNo == 1){
                                    sellerInfoListRecycler.clear();
                                    sellerInfoList.addAll(response.body().getData().getComms());
                                }else {
                                    sellerInfoListRecycler.addAll(response.body().getData().getComms());
                                }

                            }
                            adapter.notifyDataSetChanged();
                            mMainIndexAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                if (pageNo > 1) pageNo--;
            }
        });
    }

    private View getHeadView() {
        // Also creates the header adapter over sellerInfoList, which onLoad's success callback
        // notifies.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.bu_share_head_item, null);
        gallery = header.findViewById(R.id.widget_index_banner_gallery);
        rel_gallery = header.findViewById(R.id.rel_gallery);
        ovalLayout = header.findViewById(R.id.widget_index_banner_point);
        listview = header.findViewById(R.id.listview);
        adapter = new BuShareListAdapter(getActivity(), sellerInfoList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onitem", position + " clicked");
                // position indexes sellerInfoList directly, the same list that the header adapter
                // shows.
                RecommendBean.CommsBean item = sellerInfoList.get(position);
                String url = "";
                // contentPattern 2 opens a goods page and 3 a ticket page, each by commId; any
                // other value still opens ShopWebViewActivity, with an empty URL.
                if (item.getContentPattern() == 2) {  //实物
                    url = Urls.ILIFE + "/#/goods_detail/" + item.getCommId();
                } else if (item.getContentPattern() == 3) {  //优惠券
                    url = Urls.ILIFE + "/#/ticket_detail/" + item.getCommId();
                } else {
                    url = "";
                }
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, url, "");
            }
        });

        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // bannerInfoList stays null until the first banner load succeeds, so clicks before
                // then do nothing.
                if (bannerInfoList != null && bannerInfoList.size() != 0) {
                    BannerInfo cycle = bannerInfoList.get(position);
                    // pointType picks the target: "1" looks up the kind of item through getDetail
                    // first, "2" opens pointUrl as given, "4" and "5" build a page URL around
                    // pointUrl, and any other value does nothing.
                    if ("1".equals(cycle.getPointType())) {
                        getDetail(cycle.getPointUrl());
                    } else if ("2".equals(cycle.getPointType())) {

                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, cycle.getPointUrl(), "");
                    } else if ("4".equals(cycle.getPointType())) {

                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE2 + "/#/good_details?phaseSkuId=" + cycle.getPointUrl(), "");
                    } else if ("5".equals(cycle.getPointType())) {

                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + cycle.getPointUrl(), "");
                    }

                }
            }

        });
        return header;
    }

    private void getDetail(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkGoUtil.okGoGet(Urls.DE_TYPE, getActivity(), params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // patternType "1" opens the goods page for id; every other value, null
                    // included, opens the ticket page.
                    if ("1".equals(response.body().getData().patternType)) { //实物

                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    } else { //优惠券

                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                } else {
                    // A failure reported by the server only shows a toast, and no page opens.
                    ToastUtils.TextToast(getActivity(), "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    private void getBannerDataList(final String recommendId) {
        final HashMap<String, String> paramss = new HashMap<>();
        paramss.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        paramss.put("recommendId", recommendId);
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), paramss, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.ImgTestsBean> data = response.body().getData().getImgTests();
                    // Each successful load builds a fresh list rather than appending, so repeated
                    // refreshes do not duplicate banners.
                    bannerInfoList = new ArrayList<>();
                    bannerInfoList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        RecommendBean.ImgTestsBean imgTestsBean = data.get(i);
                        BannerInfo bannerInfo = new BannerInfo();
                        bannerInfo.setAdUrl(imgTestsBean.getContextImageUrl());
                        bannerInfo.setPointUrl(imgTestsBean.getLinkUrl());
                        bannerInfo.setPointType(imgTestsBean.getJumpTypeId());
                        bannerInfoList.add(bannerInfo);
                    }
                    // An empty result hides the whole carousel area; otherwise the area is shown
                    // and the carousel restarts with the new list.
                    if ((bannerInfoList == null || bannerInfoList.size() == 0)) {
                        rel_gallery.setVisibility(View.GONE);
                    } else {
                        rel_gallery.setVisibility(View.VISIBLE);
                        // If the fragment has been detached by the time the response arrives, the
                        // area stays visible but the carousel is not started.
                        if (getActivity() == null) {
                            return;
                        }
                        gallery.start(getActivity().getApplicationContext(), bannerInfoList, 2500, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                        gallery.startTimer();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // On failure the request is tried again after 30 seconds, with no upper limit. A
                // new retry replaces a pending one, and pending retries are cancelled when the
                // fragment's view is destroyed.
                if (getView() == null) {
                    return;
                }
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBannerDataList(recommendId);
                    }
                }, 30 * 1000);
            }
        });
    }

}
