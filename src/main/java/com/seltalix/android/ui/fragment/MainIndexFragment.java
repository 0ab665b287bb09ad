/*
 * Runs the home screen: a pull-to-refresh, two-column staggered list of merchants under a header
 * that holds a banner carousel, a grid of category icons and a notice view. The chosen city and
 * area and the last location fix live in public static fields. Other screens read them through
 * workLocation and workLocations, which copy them into request parameters. init restores them from
 * app preferences, and saveLocation writes them back after each change. A city change from the
 * location service or the city picker resets the merchant list to page 1 and reloads it.
 * locationRefuseState carries the result of the permission check in init across later onResume
 * calls.
 */
package com.seltalix.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ListUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.NoScrollGridView;
import com.seltalix.android.common.widget.NoticeView;
import com.seltalix.android.common.widget.StatusRelativeLayout;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.entity.home.LocationEvent;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.assets.adapter.MainIndexAdapter;
import com.seltalix.android.ui.group.GroupSearchInputActivity;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.home.AreaInActivity;
import com.seltalix.android.ui.home.AtTheFirstTime;
import com.seltalix.android.ui.home.IndexIconsGridAdapter;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.shop.ShopDetailActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.zxing.QRCodeAndPhoto;

/**
 * Handles clicks for the search, scan and city-picker views wired in init, switching on the view
 * ID in onClick.
 */
public class MainIndexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view built once and reused. onCreateView returns it when it exists, so every later call
     * hands back the same hierarchy that init populated.
     */
    private View mParent;
    private XRecyclerView listView;
    /**
     * Page numbers start at 1. onRefresh and city changes reset it to 1 and onLoadMore increments
     * it. A failed load on a page above 1 steps it back, so the next load asks for the same page
     * again.
     */
    private int pageNo = 1;
    /**
     * A response with exactly this many items keeps load-more on. A shorter list or a null list
     * turns it off.
     */
    private final int PAGESIZE = 20;
    private MyPagerGalleryView gallery;
    private RelativeLayout rel_gallery;
    private LinearLayout ovalLayout;

    //定位经纬度
    public static LatLng locationLatLng;
    //    城市ID
    public static String currentCityId = "438";
    /**
     * These defaults are only the fallback passed to SPUtils.getFromApp in init. Saved values
     * replace them.
     */
    public static String currentCityName = "西安市";

    /**
     * Null or empty means no area is chosen. The top-left label then shows the city name, and
     * workLocation sends no region parameter.
     */
    public static String currentAreaId;

    public static String currentAreaName;


    //    定位城市名
    public static String locationCityName;


    /**
     * Set by the permission callback in init and advanced by onResume. 3 requests fine location
     * and moves to 4 or 5. 4 moves to 5 and starts location. 5 and above run checkPermission. A
     * city pick and the no-argument location callback set it to 6. 7 replaces 4 for 250 ms after
     * the first check.
     */
    private int locationRefuseState = 0;
    private List<StoreInfo> sellerInfoList;
    private MainIndexAdapter mMainIndexAdapter;

    /**
     * Delays every merchant load in getSellerInfoList. Banner and icon retries go through
     * retryHandler instead, whose pending callbacks onDestroy removes.
     */
    private Handler handler = new Handler();
    private final Handler retryHandler = new Handler();
    private List<BannerInfo> bannerInfoList;
    private NoScrollGridView index_icons_grid;
    private TextView index_top_left_txt;
    View header;
    private StatusRelativeLayout statusLine;
    private View bottom_common_title_bar, top_common_title_bar;
    private NoticeView main_index_notice;
    /**
     * Zero means not measured yet. The first workTitleBar call caches the title bar height plus 44
     * dp here.
     */
    private int headHeight = 0;
    /**
     * Makes checkPermission run MainIndexLocationService.checkPermission at most once per fragment
     * instance, however many times onResume reaches it.
     */
    private boolean isCheckPermission = false;
    private boolean isWorking = false;
    private boolean is_top_common_title_bar = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later view creations return the hierarchy built by init instead of inflating a new one.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.main_index_layout, null);
    }

    @Override
    public void init() {
        // mParent is built here when still null, so the views found below belong to the instance
        // that onCreateView returns from then on.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.main_index_layout, null);
        }
        listView = mParent.findViewById(R.id.index_bottom_list);
        // This list object is handed to the adapter and changed in place by getSellerInfoList:
        // cleared on page 1, appended to on later pages.
        sellerInfoList = new ArrayList<>();
        mMainIndexAdapter = new MainIndexAdapter(getActivity(), sellerInfoList);
        bottom_common_title_bar = mParent.findViewById(R.id.top_common_title_bar);
        statusLine = mParent.findViewById(R.id.common_status_line);
        // Two vertical columns. Gap strategy 0 is GAP_HANDLING_NONE, so items are not moved
        // between columns to fill gaps after scrolling.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //瀑布流顺序设置
        mLayoutManager.setGapStrategy(0);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("获取的滑动值是:" + newState);
                // State 0 is SCROLL_STATE_IDLE. When scrolling stops, only the first adapter
                // position is redrawn.
                if (newState == 0) {
                    if (mMainIndexAdapter != null)
                        mMainIndexAdapter.notifyItemRangeChanged(0, 1);
                }
            }
        });

        listView.setLayoutManager(mLayoutManager);
//        大间隔
        listView.addItemDecoration(new GridSpacingItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setHeadViewHeight(44);
        // With no item animator, the range-change notifications after each load redraw items
        // without a cross-fade.
        listView.setItemAnimator(null);
        // The header goes in before the adapter. Building it also fires the banner and icon
        // requests.
        listView.addHeaderView(getHeadView());
        listView.setAdapter(mMainIndexAdapter);
        listView.setPullRefreshEnabled(true);
        // 设置是否加载更多
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Location restarts on every pull. Its success callbacks call getSellerInfoList
                // again once a fix or a new city arrives, so one pull can lead to two merchant
                // loads.
                setLocation();
                pageNo = 1;
                getSellerInfoList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request is posted. onFailure decrements it again when it
                // is above 1.
                pageNo++;
                getSellerInfoList();
            }
        });
        mParent.findViewById(R.id.index_search).setOnClickListener(this);
        mParent.findViewById(R.id.icon_home_scan).setOnClickListener(this);
        mParent.findViewById(R.id.index_top_left_line).setOnClickListener(this);
        index_top_left_txt = mParent.findViewById(R.id.index_top_left_txt);

        // Each preference read uses the current static value as its fallback. A value already set
        // earlier in the process survives when nothing was saved.
        currentCityName = (String) SPUtils.getFromApp("currentCityName", currentCityName);
        currentCityId = (String) SPUtils.getFromApp("currentCityId", currentCityId);
        currentAreaId = (String) SPUtils.getFromApp("currentAreaId", currentAreaId);
        currentAreaName = (String) SPUtils.getFromApp("currentAreaName", currentAreaName);

        // An empty area name falls back to the city name. The same rule is applied again after a
        // city pick in onActivityResult.
        if (TextUtils.isEmpty(currentAreaName)) {
            index_top_left_txt.setText(currentCityName);
        } else {
            index_top_left_txt.setText(currentAreaName);
        }

        listView.setHeadViewHeight(22);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取不同的手势
                switch (event.getAction()) {
                    //第一次触摸屏幕
                    case MotionEvent.ACTION_DOWN:
                        break;
                    //移动
                    case MotionEvent.ACTION_MOVE:
                        workTitleBar();
                        break;
                    //一次触摸结束
                    case MotionEvent.ACTION_UP:
                        workTitleBar();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the gesture to the list. Only moves and lifts recheck the
                // title bar.
                return false;
            }
        });


        // Stays LOADING until a merchant response sets NORMAL or a failure sets NO_NET. The reload
        // button retries the banner, icons and list together.
        statusLine.setStatus(NetStatus.LOADING);
        statusLine.setOnReloadClickListener(new StatusRelativeLayout.OnClick() {
            @Override
            public void onclick() {
                statusLine.setStatus(NetStatus.LOADING);
                getBannerDataList();
                initIcons();
                listView.startRefresh();
            }
        });

        listView.startRefresh();
        // Registers the @Subscribe method toChoseLocationArea. onDestroy unregisters it.
        BusProvider.getBusInstance().register(this);
        //       定位的服务
        MainIndexLocationService locationService = new MainIndexLocationService();
        locationService.checkLocationPermission(getActivity(), new AbstractCallback() {
            @Override
            public void callback(int state) {
                super.callback(state);
                locationRefuseState = state;
                // States 3 and 4 leave location to onResume. Any other state starts location at
                // once.
                if (locationRefuseState == 4 || locationRefuseState == 3) {
                    if (locationRefuseState == 4) {

                        // Holds 7 for 250 ms. An onResume inside that window takes the >= 5 branch
                        // and calls checkPermission. After the delay the state returns to 4, so
                        // the next onResume starts location.
                        locationRefuseState = 7;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                locationRefuseState = 4;
                            }
                        }, 250);
                    }
                } else {
                    setLocation();
                }
            }
        });
        main_index_notice.loadData();
    }

    /**
     * 处理顶部标题栏
     */
    private void workTitleBar() {
        workTitleBar(true);
    }

    /**
     * Shows the bar once the list is scrolled past the header. If the first visible position in
     * the first span is 0 or 1, the bar shows only when the header's bottom edge is at or above
     * headHeight. Otherwise it always shows. Example: a 120 px bar plus 44 dp at density 3 gives
     * 252 px. A header bottom at 240 shows the bar; at 300 it hides it.
     */
    private void workTitleBar(boolean isRepeat) {

        if (headHeight == 0) {
            headHeight = bottom_common_title_bar.getHeight();
            headHeight += DisplayUtil.dip2px(getContext(), 44);
        }
        int[] arr = new int[2];
        StaggeredGridLayoutManager mManager = (StaggeredGridLayoutManager) listView.getLayoutManager();
        // findFirstVisibleItemPositions fills one entry per span. Only the first span's position
        // is used.
        int[] arr2 = mManager.findFirstVisibleItemPositions(arr);
        if (arr2[0] <= 1) {
            if (header.getBottom() <= headHeight) {
                bottom_common_title_bar.setVisibility(View.VISIBLE);
            } else {
                bottom_common_title_bar.setVisibility(View.GONE);
            }
        } else {
            bottom_common_title_bar.setVisibility(View.VISIBLE);
        }
        // Rechecks once 150 ms later with isRepeat false, so the delayed check does not post
        // another one.
        if (isRepeat) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    workTitleBar(false);
                }
            }, 150);
        }
    }

    /**
     * 头部head
     */
    private View getHeadView() {
        // Kept in the header field because workTitleBar measures its bottom edge.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.main_hot_head_layout, null);
        gallery = header.findViewById(R.id.widget_index_banner_gallery);
        //        添加跳转的
        rel_gallery = header.findViewById(R.id.rel_gallery);
        ovalLayout = header.findViewById(R.id.widget_index_banner_point);
        index_icons_grid = (NoScrollGridView) header.findViewById(R.id.index_icons_grid);
        index_icons_grid.setVisibility(View.GONE);
        index_icons_grid.setVisibility(View.VISIBLE);
        getBannerDataList();
        initIcons();
        TextView text = header.findViewById(R.id.main_top_list_title);
        text.setText("品质商家");

        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks before the banner data arrives, or on an empty list, do nothing.
                if (bannerInfoList == null || bannerInfoList.size() == 0) {
                    return;
                }
                // pointType "1" with a non-empty pointUrl opens that URL in the web view. "3"
                // passes pointUrl as merchantId to the shop detail screen. "4" passes it to the
                // group game screen. Other types, or an empty pointUrl, do nothing.
                BannerInfo bannerInfo = bannerInfoList.get(position);

                // Banners with isLogin "1" send a user with no stored token to the login screen
                // and stop there.
                if ("1".equals(bannerInfo.isLogin)) {
                    String token = SPDBService.getLoginToken(getActivity());
                    if (TextUtils.isEmpty(token)) {
                        ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                        return;
                    }
                }
                // 类型（1-URL）
                if ("1".equals(bannerInfo.pointType) && !TextUtils.isEmpty(bannerInfo.pointUrl)) {
                    ShopWebViewActivity.toMyActivity(getActivity(), bannerInfoList.get(position).pointUrl, true);

                } else if ("3".equals(bannerInfo.pointType)) {
                    if (!TextUtils.isEmpty(bannerInfo.pointUrl)) {
                        Intent mIntent = new Intent(getContext(), ShopDetailActivity.class);
                        mIntent.putExtra("merchantId", bannerInfo.pointUrl);
                        startActivity(mIntent);
                    }
                } else if ("4".equals(bannerInfo.pointType)) {
                    if (!TextUtils.isEmpty(bannerInfo.pointUrl)) {
                        GroupGameDetailsActivity.navToChat(getContext(), bannerInfo.pointUrl);
                    }

                }
            }
        });
        // Found here, so getHeadView must run before init calls loadData at its end.
        main_index_notice = header.findViewById(R.id.main_index_notice);
        return header;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationRefuseState >= 5) {
            checkPermission(getActivity());
        } else if (locationRefuseState == 4) {
            // Moves to 5 before starting location, so later resumes go to checkPermission instead.
            locationRefuseState = 5;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    setLocation();
                } else {
                    setLocation();
                }
            } else {
                setLocation();
            }
        } else if (locationRefuseState == 3) {
            // On Android 6 and later without fine location, this requests it with request code 118
            // and moves to 4, so the next onResume starts location. If it is already granted, or
            // on older versions, the state goes straight to 5 and location starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 118);
                    locationRefuseState = 4;
                } else {
                    locationRefuseState = 5;
                    setLocation();
                }
            } else {
                locationRefuseState = 5;
                setLocation();
            }
        }
    }

    private void checkPermission(Activity activity) {
        if (!isCheckPermission) {
            isCheckPermission = true;
            MainIndexLocationService mainIndexLocationService = new MainIndexLocationService();
            mainIndexLocationService.checkPermission(activity);
        }
    }

    /**
     * Each call creates a new MainIndexLocationService and starts it with the current city ID. It
     * answers through three callbacks: an object with a BDLocation, an int used as a new city ID,
     * or no argument, which sets locationRefuseState to 6.
     */
    private void setLocation() {
        MainIndexLocationService locationService = new MainIndexLocationService();
        locationService.start(getActivity(), currentCityId, new AbstractCallback() {
            private BDLocation location;

            @Override
            public void callback(Object obj) {
                super.callback(obj);
                // The coordinates and the located city name go into static fields that
                // workLocation and the int callback read later.
                location = (BDLocation) obj;
                locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                locationCityName = location.getCity();

                //                定位省市区看补全
                String loginToken = SPDBService.getLoginToken(getContext());
                AtTheFirstTime mAtTheFirstTime = new AtTheFirstTime();
                // Passes the fix, login token and current city and area IDs to updateUserLocate.
                // The merchant reload that follows keeps the current pageNo rather than resetting
                // it.
                mAtTheFirstTime.updateUserLocate(location, loginToken, currentCityId, currentAreaId);
                getSellerInfoList();
                saveLocation();

            }

            @Override
            public void callback(int state) {
                super.callback(state);
                // The int becomes the city ID string, for example 12 becomes "12". The area is
                // cleared and the label shows the last located city name.
                currentCityId = state + "";
                currentCityName = locationCityName;
                index_top_left_txt.setText(currentCityName);
                currentAreaId = null;
                currentAreaName = null;
                //        设置新的城市位置
                LocationEvent mLocationEvent = new LocationEvent();
                // Other subscribers on the bus are told the location changed.
                BusProvider.getBusInstance().post(mLocationEvent);
                pageNo = 1;
                getSellerInfoList();
                saveLocation();
                main_index_notice.loadData();
                //                定位省市区看补全
                String loginToken = SPDBService.getLoginToken(getContext());
                AtTheFirstTime mAtTheFirstTime = new AtTheFirstTime();
                mAtTheFirstTime.updateUserLocate(location, loginToken, currentCityId, currentAreaId);
            }

            @Override
            public void callback() {
                super.callback();
                locationRefuseState = 6;
            }
        });
    }

    /**
     * 获取附近
     */
    private void getSellerInfoList() {
        // Every load waits 2500 ms before building its request. pageNo is read when the runnable
        // runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("service", "/ilife/mobile/userSearchMerchant");
                params.put("pageNo", pageNo);
                params.put("pageSize", PAGESIZE);
                // With isCity true, the region is sent as well whenever an area is chosen.
                workLocation(params, true);
                FinalHttp fh = new FinalHttp();
                fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<StoreInfo>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<DatasTwo<StoreInfo>> storeInfoResultNewInfo) {
                        super.onSuccess(storeInfoResultNewInfo);

                        // Page 1 replaces the list contents; later pages append to them.
                        if (pageNo == 1) sellerInfoList.clear();
                        if (storeInfoResultNewInfo.getDatas().getList() != null && storeInfoResultNewInfo.getDatas().getList().size() == PAGESIZE) {
                            listView.setLoadingMoreEnabled(true);
                        } else {
                            listView.setLoadingMoreEnabled(false);
                            listView.loadMoreComplete(true);
                        }
                        if (storeInfoResultNewInfo.getDatas().getList() != null && storeInfoResultNewInfo.getDatas().getList().size() > 0) {
                            List<StoreInfo> TempList = storeInfoResultNewInfo.getDatas().getList();
                            // Later pages go through ListUtils.removeHasItem together with the
                            // current list before being appended. Page 1 is added as received.
                            if (pageNo > 1) TempList = ListUtils.removeHasItem(TempList, sellerInfoList);
                            sellerInfoList.addAll(TempList);
                            mMainIndexAdapter.setList(sellerInfoList);
                            // The whole list range is notified as changed rather than inserted,
                            // which redraws every loaded item.
                            mMainIndexAdapter.notifyItemRangeChanged(0, sellerInfoList.size());
                        } else {
                            mMainIndexAdapter.notifyDataSetChanged();
                        }
                        statusLine.setStatus(NetStatus.NORMAL);
                        onLoad();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // Any failure, on any page, switches the status view to NO_NET. The
                        // refresh indicator is still ended through onLoad.
                        statusLine.setStatus(NetStatus.NO_NET);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        onLoad();
                    }
                });
            }
        }, 2500);
    }

    /**
     * Called after both success and failure so the pull-to-refresh indicator always stops.
     */
    public void onLoad() {
        listView.refreshComplete();
    }


    /**
     * 获取头部轮播图
     */
    private void getBannerDataList() {
        // Requests the HOME-TOP banners for the android channel with area 0. No location
        // parameters are added.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bannerSite", "HOME-TOP");
        params.put("channel", "android");
        params.put("area", 0);
        params.put("service", "/ilife/mobile/appBanner");
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<BannerInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<BannerInfo>> datasTwoResultNewInfo) {
                super.onSuccess(datasTwoResultNewInfo);

                DatasTwo<BannerInfo> bannerdatas = datasTwoResultNewInfo.getDatas();
                // Stored in the field because the gallery click listener looks banners up by
                // position in this list.
                bannerInfoList = bannerdatas.getList();
                if (bannerInfoList != null && bannerInfoList.size() != 0) {

                    rel_gallery.setVisibility(View.VISIBLE);
                    // The gallery gets the banners, 2500, the dot container and the focused and
                    // normal dot drawables, then its timer starts. onStop and onStart stop and
                    // restart that timer.
                    gallery.start(gallery.getContext().getApplicationContext(),
                            bannerInfoList, 2500,
                            ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal
                    );
                    gallery.startTimer();
                } else {
                    // Hides the banner area when the response has no banners.
                    rel_gallery.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed banner load retries every 30 s with no limit until the fragment is
                // destroyed, which cancels a pending retry.
                if (getActivity() == null) {
                    return;
                }
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBannerDataList();
                    }
                }, 30000);
            }
        });
    }

    private void initIcons() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The icon request carries only the service name, with no location or paging.
        params.put("service", "o2oQueryOneLevelOpenTypeList");
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<IconsInfo>>>() {


            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<IconsInfo>> datasTwoResultNewInfo) {
                super.onSuccess(datasTwoResultNewInfo);

                DatasTwo<IconsInfo> bannerdatas = datasTwoResultNewInfo.getDatas();
                List<IconsInfo> iconsInfoList = bannerdatas.getList();
                if (iconsInfoList != null && iconsInfoList.size() > 0) {
                    // Icons fill a five-column grid. An empty or null list leaves the grid as it
                    // was.
                    IndexIconsGridAdapter gridAdapter = new IndexIconsGridAdapter(getContext(), iconsInfoList, 1);
                    //数据加载到gridview
                    index_icons_grid.setAdapter(gridAdapter);
                    index_icons_grid.setNumColumns(5);
                    index_icons_grid.setClickable(true);
                    gridAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Icons retry like the banner: every 30 s, with no limit until the fragment is
                // destroyed.
                if (getActivity() == null) {
                    return;
                }
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initIcons();
                    }
                }, 30000);
            }
        });
    }

    @Override
    public void onStop() {
        // The banner timer and the notice view run only while the fragment is started: stopped
        // here and restarted in onStart.
        super.onStop();
        //         关闭消息广播
        gallery.stopTimer();
        main_index_notice.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        //         开始消息广播
        gallery.startTimer();
        main_index_notice.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //                查询
            case R.id.index_search:
                GroupSearchInputActivity.toMyActivity(getActivity(), 0);
                break;
//            扫二维码
            case R.id.icon_home_scan:
                ToolUtlis.startActivity(getActivity(), QRCodeAndPhoto.class);
                break;
//            选择城市
            case R.id.index_top_left_line:
                Intent cityIntent = new Intent(getContext(), AreaInActivity.class);
                // Request code 1 is the one onActivityResult checks for the picked city.
                startActivityForResult(cityIntent, 1);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1 updates the city and area.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //判断城市Id是一样
                boolean change = false;
                // change becomes true when the city ID differs, when a new area ID differs, or
                // when an area was set and none is picked. Example: same city with area "7"
                // replacing null gives a reload at page 1. Same city and area only updates the
                // names and label.
                String cId = data.getStringExtra("cityId");
                if (!currentCityId.equals(cId)) {
                    currentCityId = cId;
                    change = true;
                }
                currentCityName = data.getStringExtra("cityName");
                String areaId = data.getStringExtra("areaId");
                String areaName = data.getStringExtra("areaName");
                if (areaId == null) {
                    if (currentAreaId != null) {
                        currentAreaId = null;
                        currentAreaName = null;
                        change = true;
                    }
                } else {
                    if (!areaId.equals(currentAreaId)) {
                        currentAreaId = areaId;
                        currentAreaName = areaName;
                        change = true;
                    }
                }
                // A picked coordinate replaces locationLatLng only when both latitude and
                // longitude are above zero. A missing extra or a (0, 0) point keeps the previous
                // fix.
                LatLng latLng = data.getParcelableExtra("latLng");
                BDLocation bdLocation = data.getParcelableExtra("location");
                if (latLng != null && latLng.latitude > 0 && latLng.longitude > 0) {
                    locationLatLng = latLng;
                }
                if (TextUtils.isEmpty(currentAreaName)) {
                    index_top_left_txt.setText(currentCityName);
                } else {
                    index_top_left_txt.setText(currentAreaName);
                }
                if (change) {
                    //        设置新的城市位置
                    LocationEvent mLocationEvent = new LocationEvent();
                    BusProvider.getBusInstance().post(mLocationEvent);
                    pageNo = 1;
                    getSellerInfoList();
                    main_index_notice.loadData();
                }
                // Set whether or not anything changed, so the next onResume goes to
                // checkPermission.
                locationRefuseState = 6;
                saveLocation();
            }
        }
    }

    private int maxScrollHeight = 0;

    private int getMaxScrollHeight() {
        if (maxScrollHeight == 0) {
            int[] location = new int[2];
            bottom_common_title_bar.getLocationOnScreen(location);
            int[] location3 = new int[2];
            top_common_title_bar.getLocationOnScreen(location3);
            LogUtils.e("testsdfafa", location[1] + " | " + location3[1]);
            maxScrollHeight = location[1];
        }
        return maxScrollHeight;
    }

    /**
     * City-only variant: it never adds the region.
     */
    public static void workLocation(Map<String, Object> params) {
        workLocation(params, false);
    }

    public static void workLocation(Map<String, Object> params, boolean isCity) {
        //        添加定位信息
        if (locationLatLng != null && locationLatLng.latitude != 0) {
            // Coordinates are added only when a fix exists and its latitude is non-zero.
            params.put("longitude", locationLatLng.longitude);
            params.put("latitude", locationLatLng.latitude);
        }
        // municipal is put on every call, whatever the city ID holds.
        params.put("municipal", currentCityId);
        if (isCity && !TextUtils.isEmpty(currentAreaId)) {
            params.put("region", currentAreaId);
        }
    }

    /**
     * Adds only the coordinates, under the same non-zero latitude rule, with no city or area.
     */
    public static void workLocations(Map<String, Object> params) {
        //        添加定位信息
        if (locationLatLng != null && locationLatLng.latitude != 0) {
            params.put("longitude", locationLatLng.longitude);
            params.put("latitude", locationLatLng.latitude);
        }
    }

    /**
     * Otto delivers every posted LocationEvent here. Only event "TO_LOCATION" opens the city
     * picker, by reusing onClick with the picker view.
     */
    @Subscribe
    public void toChoseLocationArea(LocationEvent mLocationEvent) {
        if (mLocationEvent != null && "TO_LOCATION".equals(mLocationEvent.event)) {
            onClick(mParent.findViewById(R.id.index_top_left_line));
        }
    }

    @Override
    public void onDestroy() {
        BusProvider.getBusInstance().unregister(this);
        // Drops any pending banner or icon retry, so none fires after the fragment is gone.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Nulls become empty strings in the static fields too, not only in storage. TextUtils.isEmpty
     * and workLocation still treat an empty area as no area.
     */
    private void saveLocation() {
        if (currentCityName == null) {
            currentCityName = "";
        }
        if (currentCityId == null) {
            currentCityId = "";
        }
        if (currentAreaId == null) {
            currentAreaId = "";
        }
        if (currentAreaName == null) {
            currentAreaName = "";
        }
        SPUtils.saveToApp("currentCityName", currentCityName);
        SPUtils.saveToApp("currentCityId", currentCityId);
        SPUtils.saveToApp("currentAreaId", currentAreaId);
        SPUtils.saveToApp("currentAreaName", currentAreaName);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Location restarts 200 ms after a refresh. The merchant list reloads only through the
        // location callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setLocation();
            }
        }, 200);
    }

}
