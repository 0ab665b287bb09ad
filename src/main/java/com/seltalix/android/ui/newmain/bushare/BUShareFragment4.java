/*
 * Shows a banner carousel above a two-column staggered product feed, both loaded from the
 * recommend endpoint. onCreateView builds the list and its header through getHeadView, then calls
 * getBannerDataList("128") and onLoad(). onLoad fetches one page for recommendId "111". On page
 * one with at least six items, the first six go to headerListData, which feeds the header's list,
 * and the rest go to listData, which feeds the grid. Pull-to-refresh resets paging and reloads
 * both banners and page one, while load-more advances pageNo. Failed banner requests are retried
 * through retryHandler, which onDestroyView clears.
 */
package com.seltalix.android.ui.newmain.bushare;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class BUShareFragment4 extends BaseFragment {


    private XRecyclerView index_bottom_list;
    private BuShareAdapter mMainIndexAdapter;
    /**
     * Grid items; BuShareAdapter holds this same list reference, so onLoad changes it in place and
     * then calls notifyDataSetChanged instead of passing a new list.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; onRefresh sets it back to 1, and onLoad treats 1 as
     * the signal to clear both lists.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Header list items, shared by reference with BuShareListAdapter; only page one fills it, with
     * its first six items.
     */
    private List<RecommendBean.CommsBean> headerListData = new ArrayList<>();
    private StatusLinearLayout fensi_st_lay;
    private RelativeLayout rel_gallery;
    private MyPagerGalleryView gallery;
    private LinearLayout ovalLayout;
    /**
     * Null until the first successful banner response, after which each success replaces it with a
     * new list; the gallery click handler indexes into it by position.
     */
    private List<BannerInfo> bannerInfoList;
    private BuShareListAdapter adapter;
    private MyListView headerList;
    /**
     * Holds pending banner retries so that a new retry or onDestroyView can cancel them all at
     * once.
     */
    private final Handler retryHandler = new Handler();

    @Override
    public void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bu_share_fragemt1, container, false);
        index_bottom_list = view.findViewById(R.id.index_bottom_list);
        fensi_st_lay = view.findViewById(R.id.fensi_st_lay);

        // 设置布局管理器,瀑布流形式
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling, items keep the column they were first laid out in instead of being
        // moved around while scrolling.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // 滑动状态监听
        index_bottom_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("获取的滑动值是:" + newState);
            }
        });

        index_bottom_list.setLayoutManager(staggeredGridLayoutManager);
        index_bottom_list.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        index_bottom_list.setPullRefreshEnabled(true);
        index_bottom_list.setLoadingMoreEnabled(true);
        // getHeadView must run before the first requests, because the banner and page callbacks
        // use rel_gallery, gallery, ovalLayout and adapter, which it creates.
        index_bottom_list.addHeaderView(getHeadView());
        mMainIndexAdapter = new BuShareAdapter(getActivity(), listData);
        index_bottom_list.setAdapter(mMainIndexAdapter);
        index_bottom_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page one and keeps load-more enabled.
                pageNo = 1;
                index_bottom_list.setLoadingMoreEnabled(true);
                getBannerDataList("128");
                // onLoad ends the refresh indicator itself, so the spinner stops before the new
                // page arrives.
                onLoad();
            }

            @Override
            public void onLoadMore() {

                // pageNo is advanced before the request is sent, and nothing in onLoad's error
                // path changes it.
                pageNo++;
                onLoad();
            }
        });

        // The first load sends the banner request and the page-one request at the same time, and
        // their callbacks update separate views.
        getBannerDataList("128");


        onLoad();

        return view;
    }

    View header;

    private View getHeadView() {
        // Inflated with no parent, so the header's root layout parameters from the XML are not
        // applied until the list attaches it.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.bu_share_head_item, null);
        gallery = header.findViewById(R.id.widget_index_banner_gallery);
        rel_gallery = header.findViewById(R.id.rel_gallery);
        ovalLayout = (LinearLayout) header.findViewById(R.id.widget_index_banner_point);
        headerList = header.findViewById(R.id.listview);

        adapter = new BuShareListAdapter(getActivity(), headerListData);
        headerList.setAdapter(adapter);
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Clicks before any banner response, or after an empty one, do nothing.
                if (bannerInfoList == null || bannerInfoList.size() == 0) {
                    return;
                }
                BannerInfo bannerInfo = bannerInfoList.get(position);

                // Dispatch on pointType: "1" asks the server what kind of item the id is, "2"
                // opens pointUrl as given, "4" and "5" build fixed page paths around pointUrl, and
                // any other type is ignored.
                if ("1".equals(bannerInfo.getPointType())) {
//                    商品详情
                    getDetail(bannerInfo.getPointUrl());
                } else if ("2".equals(bannerInfo.getPointType())) {
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, bannerInfo.getPointUrl(), "");
                } else if ("4".equals(bannerInfo.getPointType())) {
//                    抢购
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE2 + "/#/good_details?phaseSkuId=" + bannerInfo.getPointUrl(), "");
                } else if ("5".equals(bannerInfo.getPointType())) {
//                    京东商品
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + bannerInfo.getPointUrl(), "");
                }
            }
        });
        return header;
    }

    /**
     * Looks up the item's kind at DE_TYPE and opens a web page for the same id: patternType "1"
     * opens goods_detail, and any other value, including null, opens ticket_detail. A failed
     * lookup shows a toast.
     */
    private void getDetail(final String id) {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);


        OkGoUtil.okGoGet(Urls.DE_TYPE, getActivity(), map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {

                if (response.body().isSuccessed()) {
                    String patternType = response.body().getData().patternType;
                    if ("1".equals(patternType)) {//商品
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    } else {
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }

                } else {
                    ToastUtils.TextToast(getActivity(), "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Requests banner images for a recommend id, using the saved city id or "62" when none is
     * stored. Each entry's image URL, link and jump type become a BannerInfo's adUrl, pointUrl and
     * pointType.
     */
    private void getBannerDataList(String recommendId) {
        HashMap<String, String> maps = new HashMap<>();

        maps.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        maps.put("recommendId", recommendId);

        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), maps, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {

                if (response.body().isSuccessed()) {
                    List<RecommendBean.ImgTestsBean> rollImgList = response.body().getData().getImgTests();
                    bannerInfoList = new ArrayList<>();
                    bannerInfoList.clear();
                    for (int i = 0; i < rollImgList.size(); i++) {
                        RecommendBean.ImgTestsBean rollImgListBean = rollImgList.get(i);
                        BannerInfo bannerInfo = new BannerInfo();
                        bannerInfo.setAdUrl(rollImgListBean.getContextImageUrl());
                        bannerInfo.setPointUrl(rollImgListBean.getLinkUrl());
                        bannerInfo.setPointType(rollImgListBean.getJumpTypeId());
                        bannerInfoList.add(bannerInfo);
                    }

                    // The banner list is already replaced at this point, but a fragment detached
                    // while the request was running stops here without touching views.
                    if (getActivity() == null) {
                        return;
                    }
                    // A non-empty list shows and starts the carousel, and an empty list hides the
                    // whole gallery block.
                    if (bannerInfoList != null && bannerInfoList.size() != 0) {
                        rel_gallery.setVisibility(View.VISIBLE);
                        gallery.start(getActivity().getApplicationContext(), bannerInfoList, 2500, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                        gallery.startTimer();
                    } else {
                        rel_gallery.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);

                // A failed banner request retries after 30 seconds and keeps doing so until one
                // succeeds. A new retry replaces a pending one, and pending retries are cancelled
                // when the fragment's view is destroyed.
                if (getView() == null) {
                    return;
                }
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBannerDataList("128");
                    }
                }, 30000);

            }
        });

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
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    /**
     * Loads one feed page. It ends both the refresh and load-more indicators first, so they never
     * wait on the network.
     */
    public void onLoad() {
        index_bottom_list.refreshComplete();
        index_bottom_list.loadMoreComplete();

        final HashMap<String, String> parem2 = new HashMap<>();
        parem2.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        parem2.put("recommendId", "111");
        parem2.put("pageNum", pageNo + "");
        parem2.put("pageSize", pageSize + "");

        // The false flag on this DialogCallback differs from the banner request's true, so paging
        // may show different progress behaviour from the banner load.
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), parem2, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {


            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Clearing only on page one makes a refresh replace the feed, while later
                    // pages append to it.
                    if (pageNo == 1) {
                        headerListData.clear();
                        listData.clear();
                    }
                    // An empty or missing page redraws both lists and returns early, so after a
                    // refresh with no data the cleared lists are shown empty.
                    if (response.body().getData().getComms() == null || response.body().getData().getComms().size() <= 0 || response.body().getData().getComms().isEmpty()) {
                        adapter.notifyDataSetChanged();
                        mMainIndexAdapter.notifyDataSetChanged();
                        return;
                    }

                    List<RecommendBean.CommsBean> allList = response.body().getData().getComms();
                    // The name notEmpty really means "at least six items". With 10 items on page
                    // one, items 0 to 5 fill the header and 6 to 9 fill the grid. With 5 items on
                    // page one, all 5 go to the grid and the header stays empty.
                    boolean notEmpty = allList.size() >= 6;
                    // The non-short-circuit & evaluates both booleans, which gives the same result
                    // as && here.
                    boolean headerFlag = pageNo == 1 & notEmpty;
                    if (headerFlag) {
                        headerListData.addAll(allList.subList(0, 6));
                        listData.addAll(allList.subList(6, allList.size()));
                    } else {
                        // Pages after the first always go to the grid whole, whatever their size.
                        listData.addAll(response.body().getData().getComms());
                    }

                    adapter.notifyDataSetChanged();

                    mMainIndexAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                // Only the base callback handles a failed page, and the lists keep their current
                // contents.
                super.onError(response);

            }
        });

    }

}
