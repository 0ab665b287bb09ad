/*
 * Runs a two-column, pull-to-refresh feed of group items under a header that holds a banner
 * gallery and a row of category icons. The item list is fetched page by page through pageNo: a
 * refresh, a location event or a reload resets it to page 1, and load-more steps it forward.
 * Banner and icon requests start when the header is built and retry every 30 seconds through
 * retryHandler until they succeed; onDestroy cancels pending retries and leaves the event bus.
 * Touch on the list re-checks how far the header has scrolled and shows or hides the title bar.
 * init has to run before onStart and onStop, because both use gallery, which the header sets.
 */
package com.seltalix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.NoScrollGridView;
import com.seltalix.android.common.widget.StatusRelativeLayout;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.entity.home.LocationEvent;
import com.seltalix.android.ui.bureau.BeginBureauActivity;
import com.seltalix.android.ui.group.GroupSearchInputActivity;
import com.seltalix.android.ui.group.HotGroupAdapter;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.home.IndexIconsGridAdapter;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.shop.ShopDetailActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotGroupFragment2 extends BaseFragment implements View.OnClickListener {
    private View mParent;
    private XRecyclerView listView;
    private HotGroupAdapter sellertItemAdapter;
    /**
     * The same list instance is handed to the adapter, so clearing and appending here changes what
     * the adapter shows.
     */
    private List<GroupBaseInfo> sellerInfoList;

    private MyPagerGalleryView gallery;
    private List<BannerInfo> bannerInfoList;
    private NoScrollGridView index_icons_grid;
    private RelativeLayout rel_gallery;
    private LinearLayout ovalLayout;
    private TextView index_top_left_txt;
    /**
     * One-based page index sent as pageNo; with pageSize 10, page 3 asks for items 21 to 30.
     */
    private int pageNo = 1;
    private StatusRelativeLayout statusLine;
    /**
     * Holds only the delayed banner and icon retries, so onDestroy can cancel them with one
     * removeCallbacksAndMessages(null) call.
     */
    private final Handler retryHandler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once init has built mParent, that view is returned again instead of a new inflation.
        if(mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.main_hot_fragment2, null);
    }


    @Override
    public void init() {
        // A view that is already built is reused, so a later init does not inflate the layout a
        // second time.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.main_hot_fragment2, null);
        }
        listView = mParent.findViewById(R.id.index_bottom_list);
        // Two columns, scrolling vertically; item heights may differ per column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dip_12)));
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setHeadViewHeight(44);
        listView.setItemAnimator(null);
        sellerInfoList = new ArrayList<>();
        // The adapter starts with the empty list and sees later additions because it holds the
        // same instance.
        sellertItemAdapter = new HotGroupAdapter(getContext(), sellerInfoList);
        listView.setAdapter(sellertItemAdapter);
        mParent.findViewById(R.id.index_search).setOnClickListener(this);
        mParent.findViewById(R.id.icon_home_scan).setOnClickListener(this);
        mParent.findViewById(R.id.index_top_left_line).setOnClickListener(this);
        statusLine = (StatusRelativeLayout)mParent.findViewById(R.id.common_status_line);
        ((TextView)mParent.findViewById(R.id.top_common_title_bar_title)).setText("优选热局");
        // This title bar is the view workTitleBar shows and hides.
        bottom_common_title_bar = mParent.findViewById(R.id.top_common_title_bar);
        // Building the header also sends the first banner and icon requests.
        listView.addHeaderView(getHeadView());
        index_top_left_txt = (TextView)mParent.findViewById(R.id.index_top_left_txt);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess clear the old items before adding the new ones.
                pageNo = 1;
                getSellerInfoList();

            }
            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed request steps it back.
                pageNo ++;
                getSellerInfoList();
            }
        });

        // Returning false leaves the event to the list, so scrolling still works; only move and up
        // events re-check the title bar.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case  MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        workTitleBar();
                        break;
                    case MotionEvent.ACTION_UP:
                        workTitleBar();
                        break;

                }
                return false;
            }
        });
        BusProvider.getBusInstance().register(this);
        // Stays LOADING until the first list response: success sets NORMAL, failure sets NO_NET.
        statusLine.setStatus(NetStatus.LOADING);
        statusLine.setOnReloadClickListener(new StatusRelativeLayout.OnClick() {
            @Override
            public void onclick() {
                // A reload sends all three requests again, not just the list.
                statusLine.setStatus(NetStatus.LOADING);
                getBannerDataList();
                initIcons();
                listView.startRefresh();
            }
        });
        listView.startRefresh();
        // The area name is preferred; the city name is shown only when no area name is set.
        if(TextUtils.isEmpty(MainIndexFragment.currentAreaName)){
            index_top_left_txt.setText(MainIndexFragment.currentCityName);
        }else{
            index_top_left_txt.setText(MainIndexFragment.currentAreaName);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the bus registration made in init and cancels any banner or icon retry still
        // waiting.
        BusProvider.getBusInstance().unregister(this);
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles every LocationEvent whatever its event field, including the TO_LOCATION event this
     * fragment posts from onClick, and reloads page 1 for the new location.
     */
    @Subscribe
    public void reLocation(LocationEvent locationEvent) {
        if(TextUtils.isEmpty(MainIndexFragment.currentAreaName)){
            index_top_left_txt.setText(MainIndexFragment.currentCityName);
        }else{
            index_top_left_txt.setText(MainIndexFragment.currentAreaName);
        }
        pageNo = 1;
        getSellerInfoList();
    }
    private View bottom_common_title_bar;
    private void workTitleBar() {
        workTitleBar(true);
    }
    /**
     * Pixel threshold for the header's bottom edge, worked out on the first call and kept after
     * that.
     */
    private int headHeight = 0;
    // Shows the title bar once the header has scrolled up under it; when repeat is set,
    // checks once more after 250 ms to catch the end of a fling.
    private void workTitleBar(boolean repeat) {
        // Set once: the title bar's measured height plus 44dp, or 99dp if the bar has not been
        // laid out yet (height 0). At density 3 a 150px bar gives 150 + 132 = 282px.
        if(headHeight == 0){
            headHeight = bottom_common_title_bar.getHeight();

            if(headHeight ==0){
                headHeight = DisplayUtil.dip2px(getContext(),99);
            }else {
                headHeight  =headHeight + DisplayUtil.dip2px(getContext(),44);
            }

        }

        // When the header's bottom edge has scrolled up to the threshold or above it, the title
        // bar is shown; otherwise it is hidden.
        if(header.getBottom() <= headHeight){
            bottom_common_title_bar.setVisibility(View.VISIBLE);
        }else {
            bottom_common_title_bar.setVisibility(View.GONE);
        }

        if (repeat) {
            // The delayed re-check passes false, so each touch event causes at most one extra
            // check.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    workTitleBar(false);
                }
            }, 250);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    View header;
    /**
     * Inflates the header and keeps its views in fields, then sends the banner and icon requests;
     * it reads mParent, so it needs mParent to be set first.
     */
    private View getHeadView() {
        header = LayoutInflater.from(getActivity()).inflate(R.layout.main_hot_head_layout, null);
        gallery = header.findViewById(R.id.widget_index_banner_gallery);
        rel_gallery = header.findViewById(R.id.rel_gallery);
        ovalLayout = header.findViewById(R.id.widget_index_banner_point);
        index_icons_grid = header.findViewById(R.id.index_icons_grid);

        mParent.findViewById(R.id.index_search).setOnClickListener(this);
        mParent.findViewById(R.id.icon_home_scan).setOnClickListener(this);

        index_icons_grid.setVisibility(View.GONE);
        index_icons_grid.setVisibility(View.VISIBLE);
        getBannerDataList();
        initIcons();
        ((TextView)header.findViewById(R.id.main_top_list_title)).setText("优选热局");


        // The position indexes the current bannerInfoList, which each successful banner response
        // replaces. If isLogin is "1" and no token is stored, the login screen opens instead.
        // Otherwise pointType picks the target: "1" a web page, "3" a shop detail keyed by
        // merchantId, "4" the group game details; any other value does nothing.
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            public void onItemClick(int position) {
                if (bannerInfoList == null || bannerInfoList.size() == 0) {
                    return;
                }
                BannerInfo bannerInfo = bannerInfoList.get(position);
                if("1".equals(bannerInfo.isLogin)){
                    if(TextUtils.isEmpty( SPDBService.getLoginToken(getActivity()))){
                        ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                        return;
                    }
                }
                if ("1".equals(bannerInfo.pointType)  &&  !TextUtils.isEmpty(bannerInfo.pointUrl)) {
                    ShopWebViewActivity.toMyActivity(getActivity(), bannerInfoList.get(position).pointUrl, true);
                }else if("3".equals(bannerInfo.pointType)){
                    if(!TextUtils.isEmpty(bannerInfo.pointUrl)){
                        Intent intent1 = new Intent(getContext(), ShopDetailActivity.class);
                        intent1.putExtra("merchantId",bannerInfo.pointUrl);
                        startActivity(intent1);
                    }
                }else if("4".equals(bannerInfo.pointType)&&  !TextUtils.isEmpty(bannerInfo.pointUrl)){
                    GroupGameDetailsActivity.navToChat(getContext(),bannerInfo.pointUrl);
                }
            }
        });
        return header;
    }


    /**
     * Builds a signed request for one page of 10 items with the current pageNo, adds the token
     * only when logged in, and adds location fields through MainIndexFragment.workLocation.
     */
    private void getSellerInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("service","/ilife/user/queryBureauList");

        map.put("pageNo", pageNo);
        String token = SPDBService.getLoginToken(getActivity());
        if(!TextUtils.isEmpty(token)){
            map.put("token", token);
        }
        map.put("pageSize", 10);
        MainIndexFragment.workLocation(map, true);
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<GroupBaseInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<GroupBaseInfo>> tResultInfo) {
                super.onSuccess(tResultInfo);
                // Clearing only on page 1 makes a refresh replace the list, while later pages
                // append to it.
                if(pageNo == 1){
                    sellerInfoList.clear();
                }
                if(tResultInfo.getDatas().getList() !=null && tResultInfo.getDatas().getList().size() >0){
                    sellerInfoList.addAll(tResultInfo.getDatas().getList());
                    sellertItemAdapter.setList(sellerInfoList);
                }
                // The flag is false only when exactly pageSize (10) items came back; 9 items, 0
                // items or a null list give true.
                if(tResultInfo.getDatas().getList() !=null && tResultInfo.getDatas().getList().size() ==10){
                    listView.loadMoreComplete(false);
                }else {
                    listView.loadMoreComplete(true);
                }
                sellertItemAdapter.notifyDataSetChanged();
                statusLine.setStatus(NetStatus.NORMAL);
                // onLoad runs on success and on failure, so the refresh indicator always ends.
                onLoad();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                statusLine.setStatus(NetStatus.NO_NET);
                // A failed page 3 load sets pageNo back to 2, so the next load-more asks for page
                // 3 again; page 1 never drops below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                onLoad();
            }
        });
    }

    /**
     * Asks for the banners placed at "BUREAU-TOP" for the android channel with area 0; it sends no
     * token or location.
     */
    private void getBannerDataList() {
        Map<String, Object> map = new HashMap<>();
        map.put("bannerSite", "BUREAU-TOP");
        map.put("channel", "android");
        map.put("area", 0);
        map.put("service", "/ilife/mobile/appBanner");

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<BannerInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<BannerInfo>> tResultInfo) {
                super.onSuccess(tResultInfo);
                KLog.d("-------广告appBanner "+tResultInfo.toString());
                // Replacing this field is what the banner click listener reads, so clicks follow
                // the latest response.
                bannerInfoList = tResultInfo.getDatas().getList();
                if (bannerInfoList == null || bannerInfoList.size() == 0) {
                    rel_gallery.setVisibility(View.GONE);
                } else {
                    rel_gallery.setVisibility(View.VISIBLE);
                    // Hiding or showing the container happens even when the fragment is detached;
                    // only the gallery start needs an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    gallery.start(getActivity().getApplicationContext(), bannerInfoList, 3 * 1000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                    gallery.startTimer();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Retries after 30 seconds (3 × 10 × 1000 ms) and keeps retrying until a request
                // succeeds or the fragment is destroyed, which cancels a pending retry.
                if (getActivity() == null) {
                    return;
                }
                retryHandler.postDelayed(new Runnable() {
                    public void run() {
                        getBannerDataList();
                    }
                }, 3 * 10 * 1000);
            }
        });
    }

    /**
     * Fetches the first-level categories for the icon row. A null or empty list leaves the grid as
     * it was, and a failure retries every 30 seconds, like the banner request.
     */
    private void initIcons() {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "/ilife/user/queryBureauTypeLevelOne");

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<IconsInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<IconsInfo>> tResultInfo) {
                super.onSuccess(tResultInfo);
                List<IconsInfo> iconsInfos = tResultInfo.getDatas().getList();
                if (iconsInfos != null && iconsInfos.size() > 0) {
                    // Keeps at most the first four server icons by removing index 4 until the size
                    // is 4 or less.
                    while (iconsInfos.size() > 4) {
                        iconsInfos.remove(4);
                    }

                    // A local "my" entry is always added last, with a drawable resource and id -1L
                    // instead of server data.
                    IconsInfo iconsInfo = new IconsInfo();
                    iconsInfo.resId = R.drawable.icon_game_my;
                    iconsInfo.operateName = "我的局";
                    iconsInfo.id = -1L;
                    iconsInfos.add(iconsInfo);

                    IndexIconsGridAdapter mIndexIconsGridAdapter = new IndexIconsGridAdapter(getContext(), iconsInfos, 2);
                    index_icons_grid.setAdapter(mIndexIconsGridAdapter);
                    // One row with one column per icon: 6 server icons give 4 + 1 = 5 columns, and
                    // 2 give 3.
                    index_icons_grid.setNumColumns(iconsInfos.size());
                    mIndexIconsGridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (getActivity() == null) {
                    return;
                }
                retryHandler.postDelayed(new Runnable() {
                    public void run() {
                        initIcons();
                    }
                }, 3 * 10 * 1000);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner auto-scroll pauses while the fragment is stopped and starts again in onStart.
        gallery.stopTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        gallery.startTimer();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_home_scan:
                // Without a stored token the scan button opens the login screen instead.
                if(TextUtils.isEmpty( SPDBService.getLoginToken(getActivity()))){
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                    return;
                }
                ToolUtlis.startActivity(getActivity(), BeginBureauActivity.class);
                break;
            case R.id.index_search:
               GroupSearchInputActivity.toMyActivity(getActivity(),1);
                break;

            case R.id.index_top_left_line:
                // Asks a bus subscriber to change the location; reLocation in this fragment also
                // receives this event and reloads.
                LocationEvent locationEvent = new LocationEvent();
                locationEvent.event = "TO_LOCATION";
                BusProvider.getBusInstance().post(locationEvent);
                break;
        }
    }

    /**
     * Ends the pull-refresh indicator; both list callbacks call it.
     */
    public void onLoad() {

        listView.refreshComplete();
    }

    @Override
    public void refresh() {
        super.refresh();
        // After 200 ms it scrolls the list back to position 0 and starts a refresh, which loads
        // page 1 again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.getLayoutManager().smoothScrollToPosition(listView,null,0);
                listView.startRefresh();
            }
        }, 200);
    }
}
