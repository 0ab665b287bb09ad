/*
 * Shows a pull-to-refresh, load-more two-column staggered grid of recommended items, topped by a
 * header that holds an auto-scrolling banner gallery and a list of the first page's leading items.
 * onCreateView builds the grid and the header, then fires the banner request and the first page
 * request. Refresh resets pageNo to 1 and repeats both requests, while load-more raises pageNo and
 * requests again. The request callbacks mutate pageNo, listData, headerListData and
 * bannerInfoList, which the two adapters and the gallery render. A failed banner request schedules
 * one retry after 30 seconds on retryHandler, which onDestroyView clears.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BUShareFragment3 extends BaseFragment {
    private XRecyclerView index_bottom_list;

    /**
     * The same list instance is handed to BuShareAdapter, so onLoad mutates it in place and then
     * notifies the adapter; reassigning the field would detach it from the grid.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    private BuShareAdapter mMainIndexAdapter;
    /**
     * One-based page counter. Any response handled while it is 1 clears both lists and refills the
     * header before the grid.
     */
    private int pageNo=1;
    private int pageSize=10;
    private StatusLinearLayout fensi_st_lay;
    private RelativeLayout rel_gallery;
    private LinearLayout ovalLayout;
    private MyPagerGalleryView gallery;
    /**
     * Stays null until the first successful banner response, then is replaced by a fresh list on
     * each success; the click handler reads it by gallery position.
     */
    private List<BannerInfo> bannerInfoList;

    /**
     * Holds at most the first six items of page one and is shared with BuShareListAdapter in the
     * header.
     */
    private List<RecommendBean.CommsBean> headerListData=new ArrayList<>();
    private MyListView headerList;
    private BuShareListAdapter adapter;
    View header;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it only carries the delayed banner retry.
     */
    private final Handler retryHandler = new Handler();

    @Override
    public void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.bu_share_fragemt1, container, false);
        index_bottom_list = (XRecyclerView) view.findViewById(R.id.index_bottom_list);
        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);
        // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        // GAP_HANDLING_NONE leaves items where they were first laid out instead of moving them to
        // fill gaps.
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, 1);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//优先左边
        index_bottom_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("获取的滑动值是:"+newState);
            }
        });
        index_bottom_list.setLayoutManager(manager);
        //设置间隔高度
        index_bottom_list.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        index_bottom_list.setPullRefreshEnabled(true);
        index_bottom_list.setLoadingMoreEnabled(true);
        // getHeadView also sets gallery, rel_gallery, ovalLayout and adapter, which the request
        // callbacks use, so it must run before the requests below are sent.
        index_bottom_list.addHeaderView(getHeadView());
        mMainIndexAdapter = new BuShareAdapter(getActivity(), listData);
        index_bottom_list.setAdapter(mMainIndexAdapter);

        index_bottom_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next onLoad response clear both lists, and
                // load-more is switched back on for the new data.
                pageNo=1;
                index_bottom_list.setLoadingMoreEnabled(true);
                getBannerDataList("127");
                onLoad();
            }
            @Override
            public void onLoadMore() {
                // The counter is raised before the request and is not rolled back on failure, so
                // after an error the next load-more asks for the page after the one that failed.
                pageNo++;
                onLoad();
            }
        });
        // The banner uses recommendId "127" and onLoad uses "110", so the two requests run
        // separately and may finish in either order.
        getBannerDataList("127");
        onLoad();
        return view;
    }

    /**
     * 获取头部视图
     * @return
     */
    private View getHeadView() {
 header=        LayoutInflater.from(getActivity()).inflate(R.layout.bu_share_head_item,null);
        gallery = (MyPagerGalleryView) header.findViewById(R.id.widget_index_banner_gallery);
        rel_gallery = (RelativeLayout) header.findViewById(R.id.rel_gallery);
        ovalLayout = (LinearLayout) header.findViewById(R.id.widget_index_banner_point);

 headerList=        (MyListView) header.findViewById(R.id.listview);
        adapter=new BuShareListAdapter(getActivity(),headerListData);
        headerList.setAdapter(adapter);

        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(final int position) {

                // Clicks that arrive before any banner data, or after an empty response, are
                // ignored.
                if (bannerInfoList == null || bannerInfoList.size() == 0)
                    return;
                final BannerInfo info = bannerInfoList.get(position);
                // pointType picks the target: "1" asks the server for the item's pattern before
                // choosing a page, "2" opens pointUrl as given, "4" and "5" append pointUrl as an
                // id to a path on Urls.ILIFE2 or Urls.ILIFE, and any other value does nothing.
                if ("1".equals(info.getPointType())) {
                    //商品id跳转
                    getDetail(info.getPointUrl());
                } else if ("2".equals(info.getPointType())) {
                    //跳转web
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, info.getPointUrl(), "");
                } else if ("4".equals(info.getPointType())) {
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE2 + "/#/good_details?phaseSkuId=" + info.getPointUrl(), "");
                } else if ("5".equals(info.getPointType())) {
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + info.getPointUrl(), "");
                }
            }
        });
        return header;
    }

    /**
     * Sends the id to Urls.DE_TYPE and opens a detail page in ShopWebViewActivity whose path
     * depends on the returned patternType; an unsuccessful response only shows a toast, and
     * onError just defers to the superclass.
     */
    private void getDetail(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        OkGoUtil.okGoGet(Urls.DE_TYPE, getActivity(), params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // For example, id "42" with patternType "1" opens Urls.ILIFE +
                    // "/#/goods_detail/42", and any other patternType opens Urls.ILIFE +
                    // "/#/ticket_detail/42".
                    if ("1".equals(response.body().getData().patternType)) {
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    } else {
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                } else {
                    ToastUtils.TextToast(getActivity(), "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取广告位
     *
     * @param categoryId
     */
    private void getBannerDataList(final String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        // The city comes from the app's stored preferences, and "62" is used when none is stored.
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", categoryId);
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), true) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.ImgTestsBean> imgList = response.body().getData().getImgTests();

                    bannerInfoList = new ArrayList<>();
                    bannerInfoList.clear();
                    // Each image entry becomes one BannerInfo, with its image URL, link URL and
                    // jump type copied across in the same order.
                    for (int i = 0; i < imgList.size(); i++) {
                        RecommendBean.ImgTestsBean bean = imgList.get(i);
                        BannerInfo info = new BannerInfo();
                        info.setAdUrl(bean.getContextImageUrl());
                        info.setPointUrl(bean.getLinkUrl());
                        info.setPointType(bean.getJumpTypeId());
                        bannerInfoList.add(info);
                    }

                    // Zero images hide the whole gallery container. Otherwise the gallery starts
                    // with a 2500 ms interval and uses ovalLayout for the focused and normal dots.
                    if (bannerInfoList == null || bannerInfoList.size() == 0) {
                        rel_gallery.setVisibility(View.GONE);

                    } else {
                        rel_gallery.setVisibility(View.VISIBLE);
                        // The response can arrive after the fragment has left its activity; in
                        // that case the container is already made visible but the gallery is not
                        // started.
                        if (getActivity() == null) {
                            return;
                        }
                        gallery.start(getActivity().getApplicationContext(), bannerInfoList, 2500, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                        gallery.startTimer();

                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // 30秒后重试
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getBannerDataList("127");
                        }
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
        // Pending retries are removed before the view is torn down, so a queued retry cannot run
        // against a destroyed view.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void onLoad() {
        // Both indicators are stopped before the request is sent, so they end at once instead of
        // waiting for the data.
        index_bottom_list.refreshComplete();
        index_bottom_list.loadMoreComplete();

        final HashMap<String, String> params = new HashMap<>();
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", "110");
        params.put("pageNum",pageNo+"");
        params.put("pageSize",pageSize+"");
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<RecommendBean>> response) {

                if (response.body().isSuccessed()) {
                    // Page 1 clears both lists and notifies both adapters before the item check
                    // below, so an empty first page leaves the header list and the grid empty.
                    if (pageNo == 1) {
                        headerListData.clear();
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        mMainIndexAdapter.notifyDataSetChanged();
                    }
                    // An empty or null batch adds nothing and triggers no further notify. Load-more
                    // is never disabled here, so pageNo keeps increasing on each pull past the end.
                    if(response.body().getData().getComms()!=null&&response.body().getData().getComms().size()>0 && !response.body().getData().getComms().isEmpty()){
                        List<RecommendBean.CommsBean>  lists=response.body().getData().getComms();
                        //第一页的前六条放入头部列表
                         if(lists.size()>=6 & pageNo==1){
                             headerListData.addAll(lists.subList(0,6));
                             listData.addAll(lists.subList(6,lists.size()));
                         }else if (pageNo==1){
                             listData.clear();
                             headerListData.addAll(response.body().getData().getComms());
                         }else {
                             listData.addAll(response.body().getData().getComms());
                         }
                            // Both adapters are notified after any non-empty batch, because the
                            // header list and the grid can change in the same response.
                            adapter.notifyDataSetChanged();
                        mMainIndexAdapter.notifyDataSetChanged();
//推荐的列表
                    }
                }

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<RecommendBean>> response) {
                // List errors only defer to the superclass, with no retry and no change to pageNo
                // or the lists.
                super.onError(response);
            }
        });

    }

}
