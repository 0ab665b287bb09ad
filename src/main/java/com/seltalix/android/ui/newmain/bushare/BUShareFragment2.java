/*
 * Shows a share page built from two recommendation requests: a banner carousel plus a header list,
 * and a two-column staggered product grid beneath them in an XRecyclerView. getBannerDataList
 * fills the carousel and, on error, schedules itself again through retryHandler. onLoad fetches
 * one page of items, sends the first six of page one to the header list and the rest to the grid.
 * Pull-to-refresh resets pageNo to 1 and reloads both, while load-more advances pageNo and
 * appends. Both adapters keep the same list objects, so data is cleared and appended in place and
 * then notified.
 */
package com.seltalix.android.ui.newmain.bushare;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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

/**
 * Fragment whose header view (carousel plus list) and grid share one scrolling XRecyclerView.
 */
public class BUShareFragment2 extends BaseFragment {
    private MyPagerGalleryView gallery;
    private LinearLayout ovalLayout;
    private List<BannerInfo> bannerInfoList;
    private BuShareListAdapter adapter;
    private RelativeLayout rel_gallery;
    private MyListView headerList;
    private XRecyclerView index_bottom_list;
    private StatusLinearLayout fensi_st_lay;
    private BuShareAdapter mMainIndexAdapter;
    /**
     * Grid items; this exact list instance is given to BuShareAdapter, so it must be changed in
     * place, never reassigned.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    /**
     * One-based page index read by onLoad; 1 means a fresh load that clears both lists on success.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Header list items, shared by instance with BuShareListAdapter in the same way as listData.
     */
    private List<RecommendBean.CommsBean> headerListData = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * only ever holds the banner retry.
     */
    private final Handler retryHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bu_share_fragemt1, container, false);
        index_bottom_list = (XRecyclerView) contentView.findViewById(R.id.index_bottom_list);
        fensi_st_lay = (StatusLinearLayout) contentView.findViewById(R.id.fensi_st_lay);

        // Two columns, vertical; with GAP_HANDLING_NONE the manager does not move items to close
        // gaps between uneven columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        index_bottom_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only prints the scroll state to standard output; it has no effect on loading.
                System.out.println("获取的滑动值是:" + newState);
            }
        });
        index_bottom_list.setLayoutManager(layoutManager);

        // The grid spacing reuses an existing dimension resource, converted to pixels.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize);
        index_bottom_list.addItemDecoration(new GridSpacingItemDecoration(spacingInPixels));

        index_bottom_list.setPullRefreshEnabled(true);
        index_bottom_list.setLoadingMoreEnabled(true);
        // The header is added before the adapter is set, so it scrolls with the grid above the
        // first item.
        index_bottom_list.addHeaderView(getHeadView());

        mMainIndexAdapter = new BuShareAdapter(getActivity(), listData);
        index_bottom_list.setAdapter(mMainIndexAdapter);
        index_bottom_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page one, reloads the banners and turns load-more back on
                // before fetching.
                pageNo = 1;
                getBannerDataList("126");
                index_bottom_list.setLoadingMoreEnabled(true);
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; onLoad reads it when building
                // the query.
                pageNo++;
                onLoad();
            }
        });
        // The initial load issues the same two requests as a refresh, with pageNo already 1.
        getBannerDataList("126");
        onLoad();
        return contentView;
    }

    /**
     * Holds the header inflated by getHeadView; it is created once per onCreateView.
     */
    View header;

    private View getHeadView() {
        // Inflated with a null parent because XRecyclerView takes it as a header view, not as a
        // child of a container.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.bu_share_head_item, null);
        gallery = (MyPagerGalleryView) header.findViewById(R.id.widget_index_banner_gallery);//轮播图
        rel_gallery = (RelativeLayout) header.findViewById(R.id.rel_gallery);
        ovalLayout = (LinearLayout) header.findViewById(R.id.widget_index_banner_point);//圆点
        headerList = (MyListView) header.findViewById(R.id.listview);
        adapter = new BuShareListAdapter(getActivity(), headerListData);
        headerList.setAdapter(adapter);
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The carousel can be clicked before any banner data has arrived, so an empty list
                // ignores the click.
                if (bannerInfoList == null || bannerInfoList.size() == 0) {
                    return;
                }
                BannerInfo bn = bannerInfoList.get(position);
                // Routes by jump type: "1" asks the server whether the id is goods or a ticket,
                // "2" opens the link as given, "4" and "5" build web routes from the id, and any
                // other type does nothing.
                if ("1".equals(bn.getPointType())) {//goods_detail
                    getDetail(bn.getPointUrl());
                } else if ("2".equals(bn.getPointType())) {
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, bn.getPointUrl(), "");
                } else if ("4".equals(bn.getPointType())) {
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE2 + "/#/good_details?phaseSkuId=" + bn.getPointUrl(), "");
                } else if ("5".equals(bn.getPointType())) {//京东商品  jd_goods_detail
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + bn.getPointUrl(), "");

                }
            }
        });
        return header;
    }

    private void getDetail(final String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", id);
        // Looks up the item's pattern type to choose the web route; the id is passed through
        // unchanged into the opened URL.
        OkGoUtil.okGoGet(Urls.DE_TYPE, getActivity(), param, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // Pattern type "1" opens the goods page; every other value, null included,
                    // opens the ticket page.
                    if ("1".equals(response.body().getData().patternType)) {
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    } else {
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                } else {
                    // A response that reports failure shows a two-second toast and opens nothing.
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
     * 获取Banner数据，失败后30秒重试
     */
    private void getBannerDataList(String type) {
        HashMap<String, String> param = new HashMap<>();
        // The city comes from app preferences, with "62" when none is stored.
        param.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        param.put("recommendId", type);
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), param, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.ImgTestsBean> imgTests = response.body().getData().getImgTests();
                    // The banner list is rebuilt on each successful response, so earlier banners
                    // are dropped rather than merged.
                    bannerInfoList = new ArrayList<>();
                    bannerInfoList.clear();
                    for (int i = 0; i < imgTests.size(); i++) {
                        RecommendBean.ImgTestsBean testsBean = imgTests.get(i);
                        BannerInfo bi = new BannerInfo();
                        // Each image entry maps image URL to ad URL, link to point URL and jump
                        // type to point type, which the click handler reads.
                        bi.setAdUrl(testsBean.getContextImageUrl());
                        bi.setPointUrl(testsBean.getLinkUrl());
                        bi.setPointType(testsBean.getJumpTypeId());
                        bannerInfoList.add(bi);
                    }
                    if (bannerInfoList == null || bannerInfoList.size() == 0) {
                        // With no banners the whole carousel area is hidden, and a later non-empty
                        // response shows it again.
                        rel_gallery.setVisibility(View.GONE);
                    } else {
                        rel_gallery.setVisibility(View.VISIBLE);
                        // The response can arrive after the fragment has detached; the gallery
                        // needs the activity's application context, so it is not started then.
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
                // A new retry replaces a pending one, and pending retries are cancelled when the
                // fragment's view is destroyed; the retry always uses recommendation id "126"
                // whatever type was passed.
                if (getView() == null) {
                    return;
                }
                retryHandler.removeCallbacksAndMessages(null);
                // The delay is 3000 * 10 = 30,000 ms, the thirty seconds described above.
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBannerDataList("126");
                    }
                }, 3000 * 10);
            }
        });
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

    @Override
    public void onDestroyView() {
        // Passing a null token removes every queued runnable, so no banner retry can fire against
        // views that are being destroyed.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void onLoad() {
        // Both loading indicators are stopped as soon as a page request is sent, not when its
        // response arrives.
        index_bottom_list.refreshComplete();//停止刷新
        index_bottom_list.loadMoreComplete();//停止加载更多

        HashMap<String, String> param = new HashMap<>();
        param.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        // The grid uses recommendation id "109", while the banners use "126", against the same
        // endpoint.
        param.put("recommendId", "109");
        param.put("pageNum", "" + pageNo);
        param.put("pageSize", "" + pageSize);


        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), param, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Page one clears both lists before the emptiness check, so a refresh that
                    // returns no items leaves both lists empty.
                    if (pageNo == 1) {
                        headerListData.clear();
                        listData.clear();
                    }
                    if (response.body().getData().getComms() != null && response.body().getData().getComms().size() > 0 && !response.body().getData().getComms().isEmpty()) {
                        List<RecommendBean.CommsBean> bnMain = response.body().getData().getComms();
                        // 第一页前6条放入头部列表，其余放入商品列表
                        if (bnMain.size() >= 6 & pageNo == 1) {
                            headerListData.addAll(bnMain.subList(0, 6));//头部
                            listData.addAll(bnMain.subList(6, bnMain.size()));//商品列表
                        } else {
                            // Page one with fewer than six items, for example four, puts all of
                            // them in the header and leaves the grid empty.
                            if (pageNo == 1) {
                                listData.clear();
                                headerListData.addAll(response.body().getData().getComms());
                            } else {
                                // Later pages go only to the grid: after the ten-item first page,
                                // a ten-item page two makes the grid 4 + 10 = 14.
                                listData.addAll(response.body().getData().getComms());
                            }
                        }
                    }
                    // Both adapters are notified even when nothing was added, so the clearing done
                    // for page one is shown too.
                    adapter.notifyDataSetChanged();
                    mMainIndexAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
            }
        });

    }

}
