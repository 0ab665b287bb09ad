/*
 * Shows a two-column staggered list of recommended items below a header that holds an
 * auto-scrolling banner gallery. onCreate wires up the list, the header and a
 * pull-to-refresh/load-more listener, then sends the first list request and the first banner
 * request. A refresh reloads both; load-more reloads only the list. The listener changes pageNo
 * and the list response reads it, so each response is applied to whichever page was requested
 * last. A banner click either opens a web page directly or first asks the server what kind of
 * product it links to, and the gallery timer follows onStart and onStop.
 */
package com.seltalix.android.ui.newmain.newbronzone;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.newbronzone.adapter.NewZoneAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewZoneActivity extends BaseActivity implements View.OnClickListener {

    private MyPagerGalleryView widget_index_banner_gallery;
    private LinearLayout banner_point;
    /**
     * A new list replaces this one on each successful banner response. It stays null until the
     * first response arrives, which the click handler checks for.
     */
    private List<BannerInfo> bannerInfoList;
    private XRecyclerView rv_newBronZone;
    private NewZoneAdapter adapter;

    /**
     * One-based page index sent as pageNum. It is reset to 1 on refresh and increased before each
     * load-more request.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Backing list shared with the adapter. It is only cleared or appended to and never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<RecommendBean.CommsBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_zone);
        TextView tv_back = findViewById(R.id.back);
        tv_back.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText("新人攻略");

        rv_newBronZone = findViewById(R.id.rv_newBronZone);
        rv_newBronZone.addHeaderView(getHeaderView());
        adapter = new NewZoneAdapter(this, list);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_newBronZone.setLayoutManager(staggeredGridLayoutManager);
        rv_newBronZone.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        rv_newBronZone.setPullRefreshEnabled(true);
        rv_newBronZone.setLoadingMoreEnabled(true);
        rv_newBronZone.setItemAnimator(null);
        rv_newBronZone.setAdapter(adapter);
        rv_newBronZone.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 1 and turns load-more back on, since an earlier
                // short page may have turned it off.
                pageNo = 1;
                rv_newBronZone.setLoadingMoreEnabled(true);
                getBaoRecommendData();
                getBannerList();
            }

            @Override
            public void onLoadMore() {
                // The counter is advanced before the request, so the response handler sees the new
                // page number.
                pageNo++;
                getBaoRecommendData();
            }
        });

        getBaoRecommendData();
        getBannerList();
    }

    private View getHeaderView(){
        View header = View.inflate(this, R.layout.header_new_zone, null);
        widget_index_banner_gallery = header.findViewById(R.id.widget_index_banner_gallery);
        banner_point = header.findViewById(R.id.widget_index_banner_point);
        widget_index_banner_gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores clicks that arrive before any banner response has filled the list.
                if (bannerInfoList == null || bannerInfoList.size() == 0){
                    return;
                }
                BannerInfo exclusiveTopic = bannerInfoList.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("banner名称", exclusiveTopic.contextText);
                BaiduMtj.onEventMap(getActivity(), "新用户专区_banner_点击", "banner名称", map);
                // Type "1" needs a server lookup to choose the detail page, "2" uses pointUrl as
                // the full address, and "5" appends pointUrl to a fixed path. Any other type sends
                // only the analytics event.
                if ("1".equals(exclusiveTopic.getPointType())){ //针对单个商品
                    getDetail(exclusiveTopic.getPointUrl());
                }else if ("2".equals(exclusiveTopic.getPointType())){
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, exclusiveTopic.getPointUrl(), "");
                }else if ("5".equals(exclusiveTopic.getPointType())){ //京东商品
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + exclusiveTopic.getPointUrl(), "");
                }
            }
        });

        return header;
    }

    /**
     * 获取类型
     * @param id
     */
    private void getDetail(final String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        OkGoUtil.okGoGet(Urls.DE_TYPE, getActivity(), map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo获取的类型是:" + response.body().getData().patternType);
                    // Any patternType other than "1", including a missing one, opens the ticket
                    // detail page. Both pages are built from the same id.
                    if ("1".equals(response.body().getData().patternType)){
                        System.out.println("okgo进入实物");
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    }else {
                        System.out.println("okgo进入票券");
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                } else {
                    // A response that reports failure only shows a toast and opens nothing.
                    ToastUtils.TextToast(getActivity(), "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    private void getBannerList(){
        HashMap<String, String> map = new HashMap<>();
        // The city comes from app preferences, falling back to "62" when none is stored.
        // recommendId is fixed for the banner set.
        map.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        map.put("recommendId", "155");
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, map, true,false, new DialogCallback<BaseResponse<RecommendBean>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo首页获取广告成功recommendId" + response.body().getData().toString());
                    List<RecommendBean.ImgTestsBean> imgTests = response.body().getData().getImgTests();
                    // A fresh list is built on every response, so click positions always index the
                    // items that were just passed to the gallery.
                    bannerInfoList = new ArrayList<>();
                    try {
                        // Each image item becomes a BannerInfo carrying its image URL, link, jump
                        // type and the text that is later sent with click analytics.
                        for (int i=0; i<imgTests.size(); i++){
                            RecommendBean.ImgTestsBean gsonBean = imgTests.get(i);
                            BannerInfo bean = new BannerInfo();
                            bean.setAdUrl(gsonBean.getContextImageUrl());
                            bean.setPointUrl(gsonBean.getLinkUrl());
                            bean.setPointType(gsonBean.getJumpTypeId());
                            bean.contextText = gsonBean.getContextText();
                            bannerInfoList.add(bean);
                        }
                        // The timer is started and the new items are handed over with a 2500
                        // interval argument. An exception from the gallery is swallowed, leaving
                        // the banner as it was.
                        widget_index_banner_gallery.startTimer();
                        widget_index_banner_gallery.start(getActivity().getApplicationContext(), bannerInfoList, 2500, banner_point, R.drawable.dot_focused, R.drawable.dot_normal);
                    } catch (Exception e){

                    }
                }
            }
        });
    }

    /**
     * 获取值得爆推荐的列表
     */
    public void getBaoRecommendData() {
        // Ends the pull-refresh indicator when the request is sent, not when the response arrives.
        rv_newBronZone.refreshComplete();
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        map.put("recommendId", "156");
        map.put("pageNum", pageNo + "");
        map.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, map, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.CommsBean> comms = response.body().getData().getComms();
                    // On page 1 (the first load or a refresh), old items are dropped only after
                    // new data arrives, so a failed refresh leaves the old list on screen.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    rv_newBronZone.loadMoreComplete();
                    // A short page ends paging. With pageSize 10, a page of 7 items turns
                    // load-more off until the next refresh turns it back on.
                    if (comms.size() < pageSize) {
                        rv_newBronZone.setLoadingMoreEnabled(false);
                    }
                    list.addAll(comms);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back){
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner from auto-scrolling while the activity is not visible.
        widget_index_banner_gallery.stopTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the banner on return. This also runs on first start, before any banner data has
        // arrived.
        widget_index_banner_gallery.startTimer();
    }
}
