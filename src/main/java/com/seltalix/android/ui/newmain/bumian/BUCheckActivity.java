/*
 * Shows a page with a header (banner carousel, horizontal item list, item grid) above a two-column
 * staggered list that supports pull-to-refresh and load-more. init builds the main list and calls
 * getHeadView, which wires up the header and starts the banner request. onLoad then sends three
 * recommendation requests with ids 112, 113 and 114, and getThreeData routes each response into
 * its own list. Only the 114 list is paged, through the shared pageNo field. Banner taps are gated
 * by the user's role and login token.
 */
package com.seltalix.android.ui.newmain.bumian;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.GridviewForScrool;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MyLinearLayoutManager;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.bumian.adapter.BUCheckAdapter;
import com.seltalix.android.ui.newmain.bumian.adapter.BuCheckGridAdapter;
import com.seltalix.android.ui.newmain.bumian.adapter.BuCheckGridAdapter2;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BUCheckActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView_task;
    private MyPagerGalleryView widget_index_banner_gallery;
    private LinearLayout banner_point;
    private RelativeLayout top_banner;
    private BuCheckGridAdapter indexThreeGridAdapter;
    private GridviewForScrool tags_for_add_gridView2;
    private BuCheckGridAdapter2 indexThreeGridAdapter2;
    private List<BannerInfo> bannerInfoList;
    private XRecyclerView listView;
    /**
     * Backs the bottom staggered list. The adapters are built with these three list instances, so
     * responses clear and refill the lists in place and then notify the matching adapter.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<RecommendBean.CommsBean>();
    private List<RecommendBean.CommsBean> list = new ArrayList<RecommendBean.CommsBean>();   // 第一部分
    private List<RecommendBean.CommsBean> list2 = new ArrayList<RecommendBean.CommsBean>();   // 第二部分
    private BUCheckAdapter mMainIndexAdapter;
    /**
     * Inflated once in getHeadView and attached to listView as its header row.
     */
    View header;

    @Override
    public void init() {
        super.init();
        // The layout has to be set before any findViewById call below, or those lookups have
        // nothing to search.
        setContentView(R.layout.bu_check_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);//返回键
        ((TextView) findViewById(R.id.title)).setText("BU免费兑");
        listView = (XRecyclerView) findViewById(R.id.index_bottom_list);
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items to fill gaps
        // between columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only prints the new scroll state to standard output and changes no behavior.
                System.out.println("获取的滑动值是:" + newState);
            }
        });
        listView.setLayoutManager(staggeredGridLayoutManager);
        listView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // The header is added before the adapter is attached, so it sits above the 114 items.
        listView.addHeaderView(getHeadView());
        mMainIndexAdapter = new BUCheckAdapter(getActivity(), listData);
        listView.setAdapter(mMainIndexAdapter);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the 114 response clear listData before adding, so the list
                // is replaced instead of appended. A refresh reloads only 114, not the banner or
                // the 112/113 header sections.
                pageNo = 1;
                listView.setLoadingMoreEnabled(true);
                getThreeData("114");
            }

            @Override
            public void onLoadMore() {
                // pageNo is incremented before the request goes out. It is rolled back on
                // error but not on an empty page.
                pageNo += 1;
                getThreeData("114");
            }
        });
        // Runs after the adapters and loading listener exist, so the first responses have
        // somewhere to land.
        onLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endPage in onPause under the same page label, so each visible period is
        // counted as one page view.
        BaiduMtj.startPage(this, "BU免费兑页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduMtj.endPage(this, "BU免费兑页面");
    }

    /**
     * Only the right button acts: it opens the members page in a web view. The left and center
     * callbacks do nothing, so those buttons just close the dialog.
     */
    private void nonmemberNeedToShowDialog(){
        DialogUtil.showPromptDialog(this,"提示", "该特权仅对活力会员开放","放弃特权",null, "开通活力会员", new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {
            }

            @Override
            public void onCenterMenuClick() {
            }

            @Override
            public void onRightMenuClick() {
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
            }
        }, "");
    }

    private View getHeadView(){
        // Inflated with a null parent because the view is handed to listView as a header rather
        // than attached here.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.bu_check_head, null);
        recyclerView_task = header.findViewById(R.id.recyclerView_task);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_task.setLayoutManager(linearLayoutManager);
        indexThreeGridAdapter = new BuCheckGridAdapter(getActivity(), list);
        recyclerView_task.setAdapter(indexThreeGridAdapter);
        tags_for_add_gridView2 = header.findViewById(R.id.tags_for_add_gridView2);
        indexThreeGridAdapter2 = new BuCheckGridAdapter2(getActivity(), list2);
        tags_for_add_gridView2.setAdapter(indexThreeGridAdapter2);
        top_banner = header.findViewById(R.id.top_banner);
        // The banner row starts visible, and getBannerList hides it when the server returns no
        // images.
        top_banner.setVisibility(View.VISIBLE);
        widget_index_banner_gallery = header.findViewById(R.id.widget_index_banner_gallery);
        banner_point = header.findViewById(R.id.widget_index_banner_point);
        // The request is asynchronous, so bannerInfoList stays null until it succeeds. The click
        // handler below checks for that.
        getBannerList();
        widget_index_banner_gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Roles "2" and "-2" count as members and everyone else gets the upgrade dialog. A
                // member with a loaded banner list goes to login if there is no token, otherwise
                // to the recharge page. The tapped position is ignored, so every slide opens the
                // same page.
                if("2".equals(SPDBService.getRoleIdype())||"-2".equals(SPDBService.getRoleIdype())){
                    if (bannerInfoList != null && bannerInfoList.size() != 0) {
                        if (TextUtils.isEmpty(SPDBService.getLoginToken(BUCheckActivity.this))) {
                            ToolUtlis.startActivity(BUCheckActivity.this, LoginCodeActivity.class);
                        } else {
                            ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/recharge_area", "");
                        }
                    }
                }else {
                    nonmemberNeedToShowDialog();
                }
            }
        });
        return header;
    }

    private void getBannerList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Falls back to city id "62" when none is stored. recommendId 189 selects the banner
        // images.
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", "189");
        OkGoUtil.okGoGet(Urls.RECOMMEND, BUCheckActivity.this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(BUCheckActivity.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo首页获取广告成功recommendId" + response.body().getData().toString());
                    // A null or empty image list hides the whole banner row instead of showing an
                    // empty carousel.
                    if (response.body().getData().getImgTests() == null || response.body().getData().getImgTests().size() == 0||response.body().getData().getImgTests().isEmpty()) {
                        top_banner.setVisibility(View.GONE);

                    } else {
                        top_banner.setVisibility(View.VISIBLE);
                        List<RecommendBean.ImgTestsBean> imgTests = response.body().getData().getImgTests();
                        // A fresh list is built on each success, so the gallery is given its own
                        // list rather than one that later responses change.
                        bannerInfoList = new ArrayList<>();
                        bannerInfoList.clear();
                        // Any exception while building the entries or starting the gallery is
                        // caught and ignored, leaving the row visible.
                        try {
                            for (int i = 0; i < imgTests.size(); i++) {
                                RecommendBean.ImgTestsBean data = imgTests.get(i);
                                BannerInfo info = new BannerInfo();
                                info.setAdUrl(data.getContextImageUrl());
                                info.setPointUrl(data.getLinkUrl());
                                info.setPointType(data.getJumpTypeId());
                                bannerInfoList.add(info);
                            }
                            widget_index_banner_gallery.startTimer();
                            widget_index_banner_gallery.start(getActivity().getApplicationContext(), bannerInfoList, 2500, banner_point, R.drawable.dot_focused,
                                    R.drawable.dot_normal);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled; other clicks are ignored.
        if(view.getId()==R.id.back){
            finish();
        }
    }
    /**
     * 请求三个推荐位的数据
     */
    public void onLoad() {
        // The three requests run independently and can complete in any order. Each one touches
        // only its own list, so the order does not matter.
        getThreeData("112");
        getThreeData("113");
        getThreeData("114");
    }
    /**
     * Shared by every getThreeData call, but only the 114 branch reads or rolls it back.
     */
    private int pageNo = 1, pageSize = 10;

    void getThreeData(String recommendId) {
        // Both loading indicators are stopped when a request starts, not when its response
        // arrives.
        listView.refreshComplete();
        listView.loadMoreComplete();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", recommendId);
        // All three ids send the current pageNo. From onLoad it is always 1, while 112/113 refills
        // replace their lists wholesale.
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "20");
        OkGoUtil.okGoGet(Urls.RECOMMEND, BUCheckActivity.this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(BUCheckActivity.this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // A null or empty item list leaves the lists untouched. On a refresh, an empty
                    // first page therefore keeps the previous 114 items on screen.
                    if (response.body().getData().getComms() != null && response.body().getData().getComms().size() > 0 && !response.body().getData().getComms().isEmpty()) {
                        List<RecommendBean.CommsBean> comms = response.body().getData().getComms();
                        switch (recommendId) {
                            case "112":
                                list.clear();
                                list.addAll(comms);
                                indexThreeGridAdapter.notifyDataSetChanged();
                                break;
                            case "113":
                                list2.clear();
                                list2.addAll(comms);
                                indexThreeGridAdapter2.notifyDataSetChanged();
                                break;
                            case "114":
                                // Page 1 replaces the list and later pages append. For example, a
                                // refresh sets pageNo to 1 and clears the list; one load-more then
                                // asks for page 2 and adds up to 20 items below the first page.
                                if(pageNo==1){
                                    listData.clear();
                                }
                                listData.addAll(comms);
                                mMainIndexAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // Only paging of the 114 list is undone. If pageNo 3 fails it goes back to 2, so
                // the next load-more asks for page 3 again. The pageNo > 1 check keeps it from
                // dropping below 1.
                if ("114".equals(recommendId) && pageNo > 1) {
                    pageNo -= 1;
                }
            }
        });
    }
}
