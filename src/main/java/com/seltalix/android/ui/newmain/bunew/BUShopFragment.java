/*
 * Shows a pull-to-refresh, paged list of stores under a header holding a grid of icons and five
 * tabs. The user's city, area and coordinates are kept in static fields that are restored from and
 * saved to app preferences. init builds the views once, starts a location-permission check, loads
 * the icon grid and triggers a refresh. A refresh first restarts location and then fetches page 1,
 * while load-more fetches the next page; each store request is sent 250 ms later with coordinates,
 * city id and, when set, area id added by workLocation. locationRefuseState links the permission
 * callback, onResume and the location callbacks, and a city picked from the title comes back
 * through onActivityResult, which reloads only when the city or area changed.
 */
package com.seltalix.android.ui.newmain.bunew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.NoScrollGridView;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.entity.home.LocationEvent;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainIndexLocationService;
import com.seltalix.android.ui.home.AreaInActivity;
import com.seltalix.android.ui.home.AtTheFirstTime;
import com.seltalix.android.ui.home.IndexIconsGridAdapter;
import com.seltalix.android.ui.newmain.bunew.adapter.BuShopAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that is also the click listener for the tab containers in both the layout and the list
 * header. Most of its state lives in fields because network, location and delayed callbacks all
 * read and write it.
 */
public class BUShopFragment extends BaseFragment implements View.OnClickListener {
    private View mParent;
    /**
     * Five tab indicator views in the fragment layout. one_head to five_head are their copies
     * inside the list header, and chooseBottom always colors both sets the same way so they stay
     * in step.
     */
    private View  one, two, three, four, five;
    private View one_head, two_head, three_head, four_head, five_head;
    LinearLayoutManager layout;
    private TextView ready_up, ready_up_head, un_ready_up_head, un_ready_up, ready_task, ready_task_head, un_ready_task, un_ready_task_head, ready_task_down, ready_task_down_head, other, title;
    private RelativeLayout main_community, main_community_head;
    private LinearLayout main_life, main_life_head, main_personal, main_personal_head, main_personals, main_personals_head, main_personalss, bottom_common_title_bar;
    int pastVisiblesItems, totalItemCount, visibleItemCount;
    /**
     * chooseBottom copies mCurPostion into mLastPosition before storing the new tab, so these hold
     * the previous and current tab index; -1 means no tab has been picked yet.
     */
    private int mLastPosition = 0;
    private int mCurPostion = -1;//首页默认显示 底部第几项
    /**
     * Shares the sellerInfoList instance; getSellerInfoList changes that list and passes it back
     * through setList.
     */
    private BuShopAdapter mMainIndexAdapter;
    private View header;
    private NoScrollGridView index_icons_grid;
    private int pageNo = 1;
    private int up_down;
    private XRecyclerView listView;
    /**
     * Pixel threshold for the floating title bar. 0 means not yet measured, and workTitleBar fills
     * it on first use because the bar's height is only known after layout.
     */
    private int headHeight = 0;
    /**
     * Page size sent to the server and also the test for more data: a page with exactly this many
     * items keeps load-more on, and any other count turns it off.
     */
    private final int PAGESIZE = 20;
    private List<StoreInfo> sellerInfoList;
    /**
     * Main-thread handler that delays each store request by 250 ms in getSellerInfoList.
     */
    private Handler handler = new Handler();
    private boolean loading = true;
    // 定位权限状态：3、4 为拒绝相关状态，5 及以上为已处理
    private int locationRefuseState = 0;
    /**
     * Guards checkPermission so the location service's own checkPermission runs at most once per
     * fragment instance, however often onResume sees a state of 5 or more.
     */
    private boolean isCheckPermission = false;
    /**
     * Static so workLocation can read them without an instance. init replaces these defaults with
     * values saved in app preferences, and saveLocation writes them back.
     */
    public static String locationCityName, currentCityId = "438", currentCityName = "西安市", currentAreaId, currentAreaName;
    /**
     * Last known coordinates, set by a location fix or by a picked city that returns positive
     * latitude and longitude. Null until then, in which case workLocation sends no coordinates.
     */
    public static LatLng locationLatLng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once init has built mParent, the same view is returned on every later call, so the views
        // and listeners wired in init carry over when the fragment's view is recreated.
        if (mParent != null) {
            return mParent;
        }
        // Before init has run there is no cached root, so a fresh inflation of the same layout is
        // returned.
        return inflater.inflate(R.layout.bu_shop_fragment, null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("-------------调用账户oncreate");
    }

    @Override
    public void init() {
        // The view lookups and list wiring happen only on the first call; the permission check,
        // icon load and refresh further down run on every call.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.bu_shop_fragment, null);
            one = mParent.findViewById(R.id.one);
            two = mParent.findViewById(R.id.two);
            three = mParent.findViewById(R.id.three);
            four = mParent.findViewById(R.id.four);
            five = mParent.findViewById(R.id.five);
            ready_up = mParent.findViewById(R.id.jingdong_menu);
            un_ready_up = mParent.findViewById(R.id.recommend_menu);
            ready_task = mParent.findViewById(R.id.menu_99);
            un_ready_task = mParent.findViewById(R.id.vip_menu);
            ready_task_down = mParent.findViewById(R.id.ready_task_down);
            other = mParent.findViewById(R.id.other);
            other.setOnClickListener(this);
            main_community = mParent.findViewById(R.id.main_community);
            main_life = mParent.findViewById(R.id.main_life);
            main_personal = mParent.findViewById(R.id.main_personal);
            main_personals = mParent.findViewById(R.id.main_personals);
            main_personalss = mParent.findViewById(R.id.main_personalss);
            index_icons_grid = mParent.findViewById(R.id.index_icons_grid);
            index_icons_grid.setVisibility(View.VISIBLE);
            // The field named bottom_common_title_bar holds the view with id top_common_title_bar;
            // workTitleBar shows or hides it.
            bottom_common_title_bar = mParent.findViewById(R.id.top_common_title_bar);
            main_community.setOnClickListener(this);
            main_life.setOnClickListener(this);
            main_personal.setOnClickListener(this);
            main_personals.setOnClickListener(this);
            main_personalss.setOnClickListener(this);
            listView = mParent.findViewById(R.id.index_bottom_list);
            sellerInfoList = new ArrayList<>();
            mMainIndexAdapter = new BuShopAdapter(getActivity(), sellerInfoList);
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    System.out.println("获取的滑动值是:" + newState);
                    // When scrolling stops, only the first adapter item is rebound through
                    // notifyItemRangeChanged(0, 1); the rest of the list is left alone.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (mMainIndexAdapter != null) {
                            mMainIndexAdapter.notifyItemRangeChanged(0,1);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // Restores the last saved location, falling back to the static values. This must
            // happen before the refresh below, because every store request sends currentCityId and
            // may send currentAreaId.
            currentCityName = (String) SPUtils.getFromApp("currentCityName", currentCityName);
            currentCityId = (String) SPUtils.getFromApp("currentCityId", currentCityId);
            currentAreaId = (String) SPUtils.getFromApp("currentAreaId", currentAreaId);
            currentAreaName = (String) SPUtils.getFromApp("currentAreaName", currentAreaName);
            layout = new LinearLayoutManager(getActivity());
            layout.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(layout);
            // The header is added before the adapter is set. getHeadView also fills header and the
            // *_head fields that chooseBottom and workTitleBar use, so it must run before either
            // of them.
            listView.addHeaderView(getHeadView());
            listView.setAdapter(mMainIndexAdapter);
            listView.setPullRefreshEnabled(true);
            listView.setLoadingMoreEnabled(true);
            listView.setHeadViewHeight(44);
            // With item animations off, the range updates in getSellerInfoList redraw rows without
            // animating them.
            listView.setItemAnimator(null);
            listView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh restarts location and reloads page 1. Because the location
                    // callbacks also call getSellerInfoList, a refresh that gets a fix issues more
                    // than one store request.
                    setLocation();
                    pageNo = 1;
                    getSellerInfoList();
                }

                @Override
                public void onLoadMore() {
                    // The page is advanced before the request. If the request fails, onFailure
                    // steps pageNo back so the next load-more asks for the same page again.
                    pageNo++;
                    getSellerInfoList();
                }
            });
        }
        MainIndexLocationService locationService = new MainIndexLocationService();
        locationService.checkLocationPermission(getActivity(), new AbstractCallback() {
            @Override
            public void callback(int state) {
                super.callback(state);
                // The permission result drives locationRefuseState. States 3 and 4 leave location
                // off so that onResume can handle them; any other state starts location at once.
                locationRefuseState = state;
                if (locationRefuseState == 4 || locationRefuseState == 3) {
                    if (locationRefuseState == 4) {
                        // State 4 is held as 7 for 250 ms and then restored. During that window
                        // onResume sees 7, which is 5 or more, and takes the checkPermission
                        // branch instead of the state-4 branch.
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
        // The icon grid and the store list load independently. startRefresh triggers onRefresh,
        // which starts location and fetches page 1.
        initIcons();
        listView.startRefresh();
        title = mParent.findViewById(R.id.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AreaInActivity.class);
                // Request code 1 is what onActivityResult matches to apply the chosen city and
                // area.
                startActivityForResult(intent, 1);
            }
        });

    }

    private void workTitleBar() {
        // Evaluates the title bar now and once more 150 ms later.
        workTitleBar(true);
    }

    /**
     * Shows the floating title bar once the list header has scrolled up far enough. Example: at a
     * density of 2 with a 100 px bar, headHeight is 88 + 100 = 188, so the bar appears once the
     * header's bottom edge is at or above 188 px.
     */
    private void workTitleBar(boolean isRepeat) {
        if (headHeight == 0) {
            headHeight = DisplayUtil.dip2px(getContext(), 44) + bottom_common_title_bar.getHeight();
        }
        int firstVisibleItemPosition = ((LinearLayoutManager) listView.getLayoutManager()).findFirstVisibleItemPosition();
        // First-visible positions 0 and 1 count as the header area. Any later position means the
        // header is off screen, and the bar is always shown.
        if (firstVisibleItemPosition <= 1) {
            if (header.getBottom() <= headHeight) {
                bottom_common_title_bar.setVisibility(View.VISIBLE);
            } else {
                bottom_common_title_bar.setVisibility(View.GONE);
            }
        } else {
            System.out.println("进入这4");
            bottom_common_title_bar.setVisibility(View.VISIBLE);
        }
        // The repeat runs with isRepeat false, so each call evaluates at most twice. The second
        // pass sees the layout after a scrollToPosition made just before the call.
        if (isRepeat) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    workTitleBar(false);
                }
            }, 150);

        }
    }

    private View getHeadView() {
        // Each call replaces header and all the *_head references. The header repeats four of the
        // tab containers and all five indicators and labels.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.main_hot_head_layouts, null);
        one_head = header.findViewById(R.id.one_head);
        two_head = header.findViewById(R.id.two_head);
        three_head = header.findViewById(R.id.three_head);
        four_head = header.findViewById(R.id.four_head);
        five_head = header.findViewById(R.id.five_head);
        ready_up_head = header.findViewById(R.id.ready_up_head);
        un_ready_up_head = header.findViewById(R.id.un_ready_up_head);
        ready_task_head = header.findViewById(R.id.ready_task_head);
        un_ready_task_head = header.findViewById(R.id.un_ready_task_head);
        ready_task_down_head = header.findViewById(R.id.ready_task_down_head);
        main_community_head = header.findViewById(R.id.main_community_head);
        main_life_head = header.findViewById(R.id.main_life_head);
        main_personal_head = header.findViewById(R.id.main_personal_head);
        main_personals_head = header.findViewById(R.id.main_personals_head);
        // Header containers share onClick with the layout ones, which maps both copies of a tab to
        // the same chooseBottom index.
        main_community_head.setOnClickListener(this);
        main_life_head.setOnClickListener(this);
        main_personal_head.setOnClickListener(this);
        main_personals_head.setOnClickListener(this);
        return header;
    }

    /**
     * Loads the icon grid from the o2oQueryOneLevelOpenTypeList service. The grid is filled only
     * when the list is non-empty, so an empty reply leaves any earlier adapter in place.
     */
    private void initIcons() {
        String service = "o2oQueryOneLevelOpenTypeList";
        Map<String, Object> map = new HashMap<>();
        map.put("service", service);
        new FinalHttp().post(HttpConstant.NEW_HOST, (AjaxParams.getSignParams(map, false)), new AjaxCallBack<ResultNewInfo<DatasTwo<IconsInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<IconsInfo>> t) {
                super.onSuccess(t);
                List<IconsInfo> info = t.getDatas().getList();
                if (info != null && info.size() > 0) {
                    IndexIconsGridAdapter minePublishAdapter = new IndexIconsGridAdapter(getContext(), info, 1);
                    index_icons_grid.setAdapter(minePublishAdapter);
                    // The grid shows five icons per row.
                    index_icons_grid.setNumColumns(5);
                    index_icons_grid.setClickable(true);
                    minePublishAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed load retries after 30 s, and each failed retry schedules another, so
                // retries go on until one succeeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initIcons();
                    }
                }, 30 * 1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts on the state left by the permission callback or an earlier resume. 5 or more runs
        // the one-time checkPermission. 4 moves to 5 and starts location. 3 either requests fine
        // location with code 118 and moves to 4, or, when permission is already granted or the
        // device is below Android M, moves to 5 and starts location.
        if (locationRefuseState >= 5) {
            checkPermission(getActivity());
        } else if (locationRefuseState == 4) {
            // Both permission outcomes start location here, so leaving state 4 always tries a fix.
            // State 5 keeps this branch from running again.
            locationRefuseState = 5;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    setLocation();
                } else {
                    setLocation();
                }
            } else {
                setLocation();
            }
        } else if (locationRefuseState == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 118);
                    // Moving to 4 after the request means the resume that follows the system
                    // dialog takes the state-4 branch above.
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


    private void chooseBottom2(int flag) {
        // Logs the previous and current tab indices and changes nothing else; flag is not read.
        KLog.d("-------mLastPosition- 点击" + mLastPosition + " ' mCurPostion" + mCurPostion);
    }

    /**
     * Makes tab flag (0 to 4) current. Its indicator and label turn tree_more in both the layout
     * and the header, while the other four use gray_line and shop_coone. Page 1 then reloads, the
     * list jumps to position 1 and the title bar is re-evaluated. Example: chooseBottom(2)
     * highlights three, three_head, ready_task and ready_task_head. Any other flag only updates
     * the position fields.
     */
    private void chooseBottom(int flag) {
        mLastPosition = mCurPostion;
        mCurPostion = flag;

        switch (flag) {
            case 0:
                System.out.println("进入0");
                //底部二级分类加载方式
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));

                one_head.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                two_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                three_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                four_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                five_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));

                ready_up.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                un_ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                // pageNo is reset before the request because getSellerInfoList reads it when its
                // delayed runnable runs, and page 1 clears the current list.
                pageNo = 1;
                getSellerInfoList();
                listView.scrollToPosition(1);
                workTitleBar();
                break;
            case 1:
                System.out.println("进入1");

                //底部二级分类加载方式
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));

                one_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                two_head.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                three_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                four_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                five_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));

                ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                pageNo = 1;
                getSellerInfoList();
                listView.scrollToPosition(1);
                workTitleBar();
                break;
            case 2:
                //底部二级分类加载方式
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));

                one_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                two_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                three_head.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                four_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                five_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));

                ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                un_ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                pageNo = 1;
                getSellerInfoList();
                listView.scrollToPosition(1);
                workTitleBar();
                break;
            case 3:
                //底部二级分类加载方式
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));

                one_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                two_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                three_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                four_head.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                five_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));

                ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                ready_task_down_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                pageNo = 1;
                getSellerInfoList();
                listView.scrollToPosition(1);
                workTitleBar();
                break;
            case 4:
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));


                one_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                two_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                three_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                four_head.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_line));
                five_head.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));

                ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.tree_more));

                ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task_head.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down_head.setTextColor(getActivity().getResources().getColor(R.color.tree_more));

                pageNo = 1;
                getSellerInfoList();
                listView.scrollToPosition(1);
                workTitleBar();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab index has a layout container and a header container, except index 4. It is
        // reached only through main_personalss because the header has no fifth container.
        switch (v.getId()) {
            case R.id.main_community: {
                chooseBottom(0);
                break;
            }
            case R.id.main_community_head: {
                chooseBottom(0);
                break;
            }

            case R.id.main_life: {
                chooseBottom(1);
                break;
            }
            case R.id.main_life_head: {
                chooseBottom(1);
                break;
            }
            case R.id.main_personal: {
                chooseBottom(2);
                break;
            }
            case R.id.main_personal_head: {
                chooseBottom(2);
                break;
            }
            case R.id.main_personals: {
                chooseBottom(3);
                break;
            }
            case R.id.main_personals_head: {
                chooseBottom(3);
                break;
            }
            case R.id.main_personalss: {
                chooseBottom(4);
                break;
            }
        }
    }

    /**
     * Runs the location service's permission check once. Nothing in this class resets
     * isCheckPermission, so later resumes with a state of 5 or more skip it.
     */
    private void checkPermission(Activity activity) {
        if (!isCheckPermission) {
            isCheckPermission = true;
            MainIndexLocationService locationService = new MainIndexLocationService();
            locationService.checkPermission(activity);
        }
    }


    /**
     * Starts a location request for currentCityId with three outcomes. The Object callback
     * receives a BDLocation fix, the int callback carries a city id, and the no-argument callback
     * sets state 6. A new MainIndexLocationService is made for each call.
     */
    private void setLocation() {
        MainIndexLocationService locationService = new MainIndexLocationService();
        locationService.start(getActivity(), currentCityId, new AbstractCallback() {
            // Shared between the callbacks of this one request. The int callback reports the
            // location stored by an earlier Object callback on the same object, or null if none
            // came first.
            private BDLocation location;

            @Override
            public void callback(Object object) {
                super.callback(object);
                location = (BDLocation) object;
                // Coordinates and city name go into static fields so that workLocation and the int
                // callback can use them.
                locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());// 解析地址获取location坐标位置
                locationCityName = location.getCity();
                String token = SPDBService.getLoginToken(BUShopFragment.this.getContext());
                AtTheFirstTime firstTime = new AtTheFirstTime();
                firstTime.updateUserLocate(location, token, currentCityId, currentAreaId);
                // A fix reloads the list with whatever pageNo holds at that moment, since this
                // path does not reset it, and then saves the current city and area.
                getSellerInfoList();
                saveLocation();

            }

            @Override
            public void callback(int code) {
                super.callback(code);
                // The code becomes the new city id, and the city name comes from the last fix. The
                // area is cleared because it belonged to the old city; for example, a code of 440
                // sets currentCityId to "440" and drops any chosen area.
                currentCityId = String.valueOf(code);
                currentCityName = locationCityName;
                currentAreaId = null;
                currentAreaName = null;
                //post更新事件
                LocationEvent locationEvent = new LocationEvent();
                // Other subscribers hear of the change through the bus before this fragment
                // reloads page 1.
                BusProvider.getBusInstance().post(locationEvent);
                pageNo = 1;
                getSellerInfoList();
                saveLocation();
                String token = SPDBService.getLoginToken(BUShopFragment.this.getContext());
                AtTheFirstTime firstTime = new AtTheFirstTime();
                firstTime.updateUserLocate(location, token, currentCityId, currentAreaId);
            }

            @Override
            public void callback() {
                super.callback();
                // State 6 is 5 or more, so the next onResume runs the one-time checkPermission.
                locationRefuseState = 6;
            }
        });
    }

    /**
     * Requests one page of stores 250 ms later. pageNo is read when the runnable runs, so a change
     * made in between, such as a tab resetting it to 1, takes effect. Example: a reply of 20 items
     * keeps load-more on, while a reply of 13 turns it off and marks loading as finished.
     */
    private void getSellerInfoList() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                //参数类型String
                params.put("service", "/ilife/mobile/userSearchMerchant");
                //参数类型Integer
                params.put("pageNo", pageNo);
                params.put("pageSize", PAGESIZE);
                // Passing true also adds the area id as region when one is set, on top of the
                // coordinates and city id.
                workLocation(params, true);
                new FinalHttp().post(HttpConstant.NEW_HOST, (AjaxParams.getSignParams(params, false)), new AjaxCallBack<ResultNewInfo<DatasTwo<StoreInfo>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<DatasTwo<StoreInfo>> infos) {
                        super.onSuccess(infos);
                        // Page 1 replaces the list; later pages append to it.
                        if (pageNo == 1) {
                            sellerInfoList.clear();
                        }
                        // A missing list, or a page with any count other than PAGESIZE, means
                        // there are no further pages, so load-more is turned off.
                        if (infos.getDatas().getList() == null || infos.getDatas().getList().size() != PAGESIZE) {
                            listView.setLoadingMoreEnabled(false);
                            listView.loadMoreComplete(true);

                        } else {
                            listView.setLoadingMoreEnabled(true);
                        }
                        if (infos.getDatas().getList() != null && infos.getDatas().getList().size() > 0) {
                            List<StoreInfo> _list = infos.getDatas().getList();
                            if (pageNo == 1) {
                                sellerInfoList.addAll(_list);
                                mMainIndexAdapter.setList(sellerInfoList);
                            } else {
                                // Later pages are first passed through ListUtils.removeHasItem
                                // against the current list, and only what it returns is appended.
                                List<StoreInfo> temp = ListUtils.removeHasItem(_list, sellerInfoList);
                                sellerInfoList.addAll(temp);
                                mMainIndexAdapter.setList(sellerInfoList);
                            }
                            // The adapter gets the same list instance each time and is told that
                            // every current row changed. An empty reply instead triggers
                            // notifyDataSetChanged, so page 1 with no items shows the cleared
                            // list.
                            mMainIndexAdapter.notifyItemRangeChanged(0, sellerInfoList.size());
                        } else {
                            mMainIndexAdapter.notifyDataSetChanged();
                        }
                        // onLoad runs on both success and failure, so the refresh indicator always
                        // stops.
                        onLoad();
                    }

                    @Override
                    public void onFailure(Throwable exception, int errorNo, String strMsg) {
                        super.onFailure(exception, errorNo, strMsg);
                        // Undoes the increment from onLoadMore so the failed page is asked for
                        // again; page 1 is never lowered to 0.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        onLoad();
                    }
                });
            }
        }, 250);
    }

    public static void workLocation(Map<String, Object> params) {
        // Adds coordinates and city id but never the area id.
        workLocation(params, false);
    }

    /**
     * 处理经纬度和城市
     *
     * @param params
     */
    public static void workLocation(Map<String, Object> params, boolean isChooseArea) {
        // Coordinates are sent only when known and the latitude is non-zero, so an unset or zeroed
        // fix adds neither key. municipal is always added.
        if (locationLatLng != null && locationLatLng.latitude != 0) {
            params.put("longitude", locationLatLng.longitude);
            params.put("latitude", locationLatLng.latitude);
        }

        params.put("municipal", currentCityId);

        // region is added only when the caller asks for it and the area id is neither null nor
        // empty.
        if (isChooseArea) {
            if (!TextUtils.isEmpty(currentAreaId)) {
                params.put("region", currentAreaId);//区县
            }
        }
    }

    public static void workLocations(Map<String, Object> params) {
        // Adds only the coordinates, under the same non-zero latitude rule, with no city or area.
        if (locationLatLng != null && locationLatLng.latitude != 0) {
            params.put("longitude", locationLatLng.longitude);
            params.put("latitude", locationLatLng.latitude);
        }
    }

    public void onLoad() {
        // Ends the pull-to-refresh state; it is called after every store reply, success or
        // failure.
        listView.refreshComplete();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Re-runs location 200 ms after the base refresh, and the location callbacks then reload
        // the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setLocation();
            }
        }, 200);
    }

    @Override
    public void toTop() {
        super.toTop();
        // Scrolls to position 1 rather than 0, matching the scrollToPosition(1) in chooseBottom.
        listView.smoothScrollToPosition(1);

    }

    private void saveLocation() {
        // Null fields become empty strings before saving. The static fields themselves are
        // changed, so after this a cleared area reads as an empty string rather than null.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picker opened from the title. The city name is always taken, and flag
        // records whether the city id or area id changed; only then is a LocationEvent posted and
        // page 1 reloaded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String cityId = data.getStringExtra("cityId");
            boolean flag = false;
            currentCityName = data.getStringExtra("cityName");
            if (!currentCityId.equals(cityId)) {
                currentCityId = cityId;
                flag = true;
            }
            String areaId = data.getStringExtra("areaId");
            String areaName = data.getStringExtra("areaName");
            // If no area comes back, any current area is cleared; a different area id replaces
            // both id and name. Example: when the current area and areaId are both null, flag is
            // left as it was.
            if (areaId == null) {
                if (currentAreaId != null) {
                    flag = true;
                    currentAreaId = null;
                    currentAreaName = null;
                }
            } else if (!areaId.equals(currentAreaId)) {
                flag = true;
                currentAreaId = areaId;
                currentAreaName = areaName;
            }
            LatLng latLng = data.getParcelableExtra("latLng");
            BDLocation bdLocation = data.getParcelableExtra("location");
            // Picked coordinates replace the current ones only when both are positive; otherwise
            // the last fix stays in use.
            if (latLng != null && latLng.latitude > 0 && latLng.longitude > 0) {
                locationLatLng = latLng;
            }
            if (flag) {
                LocationEvent locationEvent = new LocationEvent();
                BusProvider.getBusInstance().post(locationEvent);
                pageNo = 1;
                getSellerInfoList();
            }
            // State 6 is set whether or not anything changed, so the next resume runs the one-time
            // checkPermission, and the choice is saved either way.
            locationRefuseState = 6;
            saveLocation();
        }
    }
}
