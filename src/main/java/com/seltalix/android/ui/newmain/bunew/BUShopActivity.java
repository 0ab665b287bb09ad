/*
 * Shows a paged, pull-to-refresh list of stores fetched from a remote endpoint, filtered by a
 * numeric "type" tab and sent with the stored coordinates and city id. init wires the views, a
 * list header that repeats the tab row, a five-icon grid and the loading listener, then requests
 * the first refresh. Each tab click from either tab row goes through onClick to chooseBottom,
 * which recolors both rows, resets paging and calls getSellerInfoListNew. Its callback replaces or
 * appends rows in the list the adapter holds and updates the status layout. A city picked in
 * AreaInActivity comes back through onActivityResult, updates the static city and area fields and
 * triggers a page-1 reload, and the static workLocation helpers copy those fields into request
 * maps.
 */
package com.seltalix.android.ui.newmain.bunew;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.NoScrollGridView;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.entity.home.LocationEvent;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.MainIndexLocationService;
import com.seltalix.android.ui.home.AreaInActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.bunew.adapter.BuIndexIconsGridAdapter;
import com.seltalix.android.ui.newmain.bunew.adapter.BuShopAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so one handler serves the fixed tab row and its copy inside the list
 * header.
 */
public class BUShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The inflated list header; workTitleBar compares its bottom edge with headHeight to decide
     * whether the fixed title bar shows.
     */
    private View header;
    LinearLayoutManager layout;
    private XRecyclerView listView;
    private BuShopAdapter mMainIndexAdapter;
    private RelativeLayout main_community;
    private LinearLayout main_life, main_personal, main_personals;
    private RelativeLayout main_communitys;
    private LinearLayout main_lifes, main_personals_head, main_lifess;
    private LinearLayout main_personal_head;
    int pastVisiblesItems;
    /**
     * one to five are the indicator bars of the fixed tab row and the *_head views are their
     * copies in the list header; chooseBottom colors both sets together so the two rows always
     * show the same selection.
     */
    private View one, two, three, four, five, one_head, two_head, three_head, four_head, five_head;
    private NoScrollGridView index_icons_grid;
    private TextView title, other;
    private TextView ready_task, ready_task_down, un_ready_task;
    private TextView ready_task_head, ready_task_down_head, un_ready_task_head;
    private TextView ready_up, un_ready_up, ready_up_head, un_ready_up_head;

    /**
     * Set by chooseBottom, which moves the old value into mLastPosition first; -1 means no tab has
     * been chosen yet.
     */
    private int mCurPostion = -1;
    private int mLastPosition = 0;

    private int up_down;

    /**
     * 1-based page sent as "page"; refresh, tab changes and icon 0 reset it to 1, load more raises
     * it before the request, and onError lowers it again.
     */
    private int pageNo = 1;

    private LinearLayout bottom_common_title_bar;

    /**
     * Pixel threshold for the title bar, computed lazily on the first workTitleBar call; 0 means
     * not yet computed.
     */
    private int headHeight = 0;

    private TextView back;


    private List<StoreInfo> sellerInfoList;

    /**
     * Also the full-page test: a response with exactly this many rows keeps load more enabled.
     */
    private final int PAGESIZE = 20;

    private StatusLinearLayout status_layout;

    private Handler handler = new Handler();

    private boolean loading = true;


    /**
     * 当前选中的城市
     */
    public static String currentCityName = "西安市";
    /**
     * Default city id paired with the default name above; init replaces both with stored values
     * when present.
     */
    public static String currentCityId = "438";
    /**
     * Null or empty means no area is chosen, in which case workLocation leaves out the "region"
     * key.
     */
    public static String currentAreaId;
    public static String currentAreaName;

    private int locationRefuseState = 0;


    /**
     * Sent as "categoryId" only when non-empty; every tab change sets it back to "", so in the
     * shown code it stays empty.
     */
    private String categoryId = "";


    int visibleItemCount;
    int totalItemCount;
    /**
     * Filter sent as "type"; tabs 0 to 3 set "1" to "4" and icon 0 sets "1", and refresh and load
     * more reuse it so later pages keep the same filter.
     */
    private String type = "1";
    /**
     * Icon entries in display order; the grid position passed to onItemClick is the index into
     * this list.
     */
    private List<IconsInfo> list = new ArrayList<>();
    /**
     * Kept as strings because they go straight into request parameters; init sets "0.0" when the
     * stored "lat" or "lng" value is empty.
     */
    public String latitude, longitude;

    /**
     * Order matters here: the adapter is built on sellerInfoList before the header and adapter are
     * attached, the loading listener is registered before startRefresh, and the icon grid stays
     * disabled until the first response arrives.
     */
    @Override
    public void init() {
        this.setContentView(R.layout.bu_shop_fragment);
        // Coordinates come from app storage, not a live fix; with nothing stored, both fall back
        // to "0.0" and the requests still go out.
        latitude = (String) SPUtils.getFromApp("lat", "");
        if (TextUtils.isEmpty(latitude)) {
            latitude = "0.0";
        }
        longitude = (String) SPUtils.getFromApp("lng", "");
        if (TextUtils.isEmpty(longitude)) {
            longitude = "0.0";
        }
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);

        ready_up = findViewById(R.id.jingdong_menu);
        un_ready_up = findViewById(R.id.recommend_menu);
        ready_task = findViewById(R.id.menu_99);
        un_ready_task = findViewById(R.id.vip_menu);
        ready_task_down = findViewById(R.id.ready_task_down);
        other = findViewById(R.id.other);
        other.setOnClickListener(this);
        main_community = findViewById(R.id.main_community);
        main_life = findViewById(R.id.main_life);
        main_personal = findViewById(R.id.main_personal);
        main_personals = findViewById(R.id.main_personals);
        main_lifess = findViewById(R.id.main_personalss);
        index_icons_grid = findViewById(R.id.index_icons_grid);
        index_icons_grid.setVisibility(View.VISIBLE);
        bottom_common_title_bar = findViewById(R.id.top_common_title_bar);
        main_community.setOnClickListener(this);
        main_life.setOnClickListener(this);
        main_personal.setOnClickListener(this);
        main_personals.setOnClickListener(this);
        main_lifess.setOnClickListener(this);
        listView = findViewById(R.id.index_bottom_list);

        sellerInfoList = new ArrayList<>();
        // The adapter receives the same list instance that the response callback later clears and
        // appends to.
        mMainIndexAdapter = new BuShopAdapter(this.getActivity(), sellerInfoList);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                System.out.println("获取的滑动值是:" + newState);

                // Each time scrolling stops, re-binds only the adapter item at position 0 (start
                // 0, count 1).
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mMainIndexAdapter != null) {
                        mMainIndexAdapter.notifyItemRangeChanged(0, 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The current static value is passed as the default, so on a first run the built-in city
        // name and id remain and the area stays null.
        currentCityName = (String) SPUtils.getFromApp("currentCityName", currentCityName);
        currentCityId = (String) SPUtils.getFromApp("currentCityId", currentCityId);
        currentAreaId = (String) SPUtils.getFromApp("currentAreaId", currentAreaId);
        currentAreaName = (String) SPUtils.getFromApp("currentAreaName", currentAreaName);
        layout = new LinearLayoutManager(this.getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layout);
        // The header is added before setAdapter, and its inflation also binds the header tab views
        // that chooseBottom colors.
        listView.addHeaderView(getHeadView());
        listView.setAdapter(mMainIndexAdapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);

        listView.setHeadViewHeight(44);

        // With no item animator, the idle re-bind and the full notifyDataSetChanged reloads redraw
        // without change animations.
        listView.setItemAnimator(null);

        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with the current category and type; the
                // success callback then clears the old rows.
                pageNo = 1;
                getSellerInfoListNew(categoryId, type);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; if the request fails, onError lowers it
                // so the next load more asks for the same page again.
                pageNo = pageNo + 1;
                getSellerInfoListNew(categoryId, type);
            }
        });
        // The icons are set before the first refresh, so the grid is filled when the first
        // response enables it.
        initIcons();
        // Requests the initial refresh; the loading listener registered above turns a refresh into
        // a page-1 fetch.
        listView.startRefresh();


        title = findViewById(R.id.title);
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        AreaInActivity.class);
                // Request code 1 is the one onActivityResult checks before it reads the city and
                // area extras.
                startActivityForResult(intent, 1);
            }
        });
        // Both the success and the error paths of getSellerInfoListNew re-enable the grid, so icon
        // taps are ignored only until the first response.
        index_icons_grid.setEnabled(false);
        index_icons_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the icons added in initIcons. Position 0 reloads
                // page 1 in place with type "1" and stores that type for later pages. The
                // other positions open a detail screen with a fixed category id and the stored
                // coordinates.
                if (position == 0) {
                    System.out.println("点击了第一个");
                    // Only the page and the type are reset here; categoryId keeps its current
                    // value, which the shown code only ever sets to "".
                    pageNo = 1;
                    type = "1";
                    getSellerInfoListNew(categoryId, type);
                    return;
                }

                if (position == 1) {
                    BUShopDeActivity.startActivity(BUShopActivity.this, "131", "" + latitude, "" + longitude);
                    return;
                }

                if (position == 2) {
                    BUShopDeActivity.startActivity(BUShopActivity.this, "314", "" + latitude, "" + longitude);
                    return;
                }

                if (position == 3) {
                    BUShopDeActivity.startActivity(BUShopActivity.this, "114", "" + latitude, "" + longitude);
                    return;
                }

                if (position == 4) {
                    BUShopDeActivity.startActivity(BUShopActivity.this, "378", "" + latitude, "" + longitude);
                    return;
                }

            }

        });

        status_layout = findViewById(R.id.status_layout);
        // Stays LOADING until a response sets NORMAL, NODATA or NO_NET.
        status_layout.setStatus(NetStatus.LOADING);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 根据列表滚动位置显示或隐藏标题栏，150毫秒后再检查一次
     */
    private void workTitleBar() {
        workTitleBar(true);
    }

    /**
     * While the first visible list position is 0 or 1, the bar shows only once the header's bottom
     * edge has risen to headHeight or above; further down it always shows. Example: bar height 100
     * px and 44 dp at density 2 (88 px) give headHeight 188, so a header bottom of 150 shows the
     * bar and one of 300 hides it. When isting is true, one repeat runs 150 ms later with false,
     * giving the list time to lay out scrollToPosition before the second check.
     */
    private void workTitleBar(boolean isting) {
        if (headHeight == 0) {
            // Cached after the first call, so later changes to the bar's height are not picked up.
            headHeight = bottom_common_title_bar.getHeight() + DisplayUtil.dip2px(this, 44.0F);
        }
        if (((LinearLayoutManager) (listView.getLayoutManager())).findFirstVisibleItemPosition() <= 1) {
            //如果此时已经显示子类title，则原始title滑到和子类title一样高时才隐藏
            if (header.getBottom() <= headHeight) {
                bottom_common_title_bar.setVisibility(View.VISIBLE);
            } else {
                bottom_common_title_bar.setVisibility(View.GONE);
            }
        } else {
            System.out.println("进入这4");
            //否则直接显示标题栏
            bottom_common_title_bar.setVisibility(View.VISIBLE);
        }
        if (isting) {
            // The Handler is created on the thread that calls this method, the UI thread for the
            // click path, so the delayed check runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    workTitleBar(false);
                }
            }, 150);
        }
    }

    /**
     * Inflated without a parent and used as an XRecyclerView header; it gets its own copies of the
     * tab views, and only four of its tabs get click listeners, all routed to the same onClick as
     * the fixed row.
     */
    private View getHeadView() {
        header =
                LayoutInflater.from(getActivity()).inflate(R.layout.main_hot_head_layouts, null);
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
        main_communitys = header.findViewById(R.id.main_community_head);
        main_lifes = header.findViewById(R.id.main_life_head);
        main_personal_head = header.findViewById(R.id.main_personal_head);
        main_personals_head = header.findViewById(R.id.main_personals_head);
        main_communitys.setOnClickListener(this);
        main_lifes.setOnClickListener(this);
        main_personal_head.setOnClickListener(this);
        main_personals_head.setOnClickListener(this);


        return header;

    }

    /**
     * The order of adds fixes the grid positions handled in onItemClick: 0 reloads in place, 1 to
     * 4 open the detail screen. Five columns lay all five icons out in a single row.
     */
    private void initIcons() {
        IconsInfo iconsInfo = new IconsInfo();
        iconsInfo.resId = R.drawable.xing_all;
        iconsInfo.operateName = "全部";
        list.add(iconsInfo);

        iconsInfo = new IconsInfo();
        iconsInfo.resId = R.drawable.xing_mei;
        iconsInfo.operateName = "美食";
        list.add(iconsInfo);

        iconsInfo = new IconsInfo();
        iconsInfo.resId = R.drawable.xing_yu;
        iconsInfo.operateName = "娱乐";
        list.add(iconsInfo);

        iconsInfo = new IconsInfo();
        iconsInfo.resId = R.drawable.xing_life;
        iconsInfo.operateName = "生活";
        list.add(iconsInfo);

        iconsInfo = new IconsInfo();
        iconsInfo.resId = R.drawable.xing_li;
        iconsInfo.operateName = "丽人";
        list.add(iconsInfo);

        BuIndexIconsGridAdapter adapter = new BuIndexIconsGridAdapter(this, list, 1);
        index_icons_grid.setAdapter(adapter);
        index_icons_grid.setNumColumns(5);
        index_icons_grid.setClickable(true);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        BaiduMtj.startPage(this, "BU星店页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduMtj.endPage(this, "BU星店页面");
    }

    private void chooseBottom2(int postion) {
        KLog.d("-------mLastPosition- 点击" + mLastPosition + " '" + " mCurPostion" + mCurPostion);

    }

    /**
     * Positions 0 to 3 highlight one indicator in both rows, set type to position + 1 ("1" to
     * "4"), clear categoryId, reload page 1, scroll the list and run the title-bar check. Position
     * 4, which onClick sends for main_personalss, matches no case, so only mLastPosition and
     * mCurPostion change.
     */
    private void chooseBottom(int postion) {
        // Records the previous selection before overwriting it; chooseBottom2 only logs these two
        // values.
        mLastPosition = mCurPostion;
        mCurPostion = postion;
        switch (postion) {
            case 0:
                System.out.println("进入0");
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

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


                // The paging state is reset before the request so the success callback clears the
                // old rows instead of appending.
                pageNo = 1;
                categoryId = "";
                type = "1";
                getSellerInfoListNew(categoryId, type);
                // Moves the list to position 1 right after the reload starts; the title-bar check
                // that follows runs twice, once now and once 150 ms later.
                listView.scrollToPosition(1);
                workTitleBar();
                break;
            case 1:
                System.out.println("进入1");
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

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
                categoryId = "";
                type = "2";


                getSellerInfoListNew(categoryId, type);
                listView.scrollToPosition(1);
                workTitleBar();
                break;
            case 2:
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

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
                categoryId = "";
                type = "3";
                getSellerInfoListNew(categoryId, type);
                listView.scrollToPosition(1);
                workTitleBar();
                break;
            case 3:
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                two.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                three.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                four.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                five.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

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
                categoryId = "";
                type = "4";
                getSellerInfoListNew(categoryId, type);
                listView.scrollToPosition(1);
                workTitleBar();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The header copy and the fixed copy of each tab map to the same index: community to 0,
        // life to 1, personal to 2, personals to 3, and main_personalss to 4.
        switch (v.getId()) {
            case R.id.main_community_head:
            case R.id.main_community:
                chooseBottom(0);
                break;

            case R.id.main_life_head:
            case R.id.main_life:
                chooseBottom(1);
                break;

            case R.id.main_personal_head:
            case R.id.main_personal:
                chooseBottom(2);
                break;

            case R.id.main_personalss:
                chooseBottom(4);
                break;

            case R.id.main_personals_head:
            case R.id.main_personals:
                chooseBottom(3);
                break;
        }

    }

    private boolean isCheckPermission = false;

    /**
     * The flag means only the first call per activity instance creates MainIndexLocationService
     * and runs its permission check.
     */
    private void checkPermission(Activity activity) {
        if (!isCheckPermission) {
            isCheckPermission = true;
            MainIndexLocationService mainIndexLocationService = new MainIndexLocationService();
            mainIndexLocationService.checkPermission(activity);
        }
    }

    /**
     * Builds the query from the pageNo and coordinate fields, not from parameters, so callers must
     * set pageNo first. Example: tab 2 on page 3 sends page=3, pageSize=20 and type=3, with no
     * categoryId. cityId comes from the stored "city_id" key, not from currentCityId.
     */
    private void getSellerInfoListNew(String categoryId2, String sellerInfoType) {
        System.out.println("okgo已经获取经纬度了");

        HashMap pingmapParam = new HashMap();

        if (!TextUtils.isEmpty(categoryId2)) {
            pingmapParam.put("categoryId", categoryId2);
        }
        pingmapParam.put("page", "" + pageNo);
        pingmapParam.put("pageSize", PAGESIZE + "");
        pingmapParam.put("type", sellerInfoType);
        pingmapParam.put("latitude", "" + latitude);
        pingmapParam.put("longitude", "" + longitude);
        pingmapParam.put("cityId", (String) SPUtils.getFromApp("city_id", ""));

        OkGoUtil.okGoGet(Urls.BUSHOP, this, pingmapParam, false, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(BUShopActivity.this, false) {
            @Override
            public void onSuccess(final Response<BaseResponse<FindbynetworkInfo>> response) {
                stopProgressDialog();
                // The icon grid is re-enabled whether or not the server reports success.
                if (response.body().isSuccessed()) {
                    index_icons_grid.setEnabled(true);
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNo == 1) {
                        sellerInfoList.clear();
                        mMainIndexAdapter.notifyDataSetChanged();
                    }
                    // Exactly 20 rows keeps load more on, while fewer rows or a null list turns it
                    // off and marks loading complete. Example: 20 rows on page 2 allows a request
                    // for page 3; if that returns 0 rows, load more is then turned off.
                    if (response.body().getData().list != null && response.body().getData().list.size() == PAGESIZE) {
                        listView.setLoadingMoreEnabled(true);
                    } else {
                        listView.setLoadingMoreEnabled(false);
                        listView.loadMoreComplete(true);
                    }

                    // A non-empty page is appended and switches the status to NORMAL; an empty
                    // page leaves the existing rows in place.
                    if (response.body().getData().list != null && response.body().getData().list.size() > 0) {
                        List<StoreInfo> sellerInfosss = response.body().getData().list;
                        status_layout.setStatus(NetStatus.NORMAL);
                        sellerInfoList.addAll(sellerInfosss);
                        // Passes back the same list instance the adapter was built with.
                        mMainIndexAdapter.setList(sellerInfoList);
                        mMainIndexAdapter.notifyDataSetChanged();

                    } else {
                        // NODATA is shown only when the first page is empty; an empty later page
                        // keeps the rows already loaded.
                        if (pageNo == 1)
                            status_layout.setStatus(NetStatus.NODATA);
                        mMainIndexAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A response the server flags as failed shows NODATA and toasts the server
                    // message on any page, even when rows are already displayed.
                    status_layout.setStatus(NetStatus.NODATA);
                    index_icons_grid.setEnabled(true);
                    ToastUtils.TextToast(BUShopActivity.this, response.body().getMsg(), 2000);
                }
                // Called on every success branch so the refresh indicator stops.
                onLoad();
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // Rolls back the increment from onLoadMore; page 1 is never lowered below 1.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                status_layout.setStatus(NetStatus.NO_NET);
                index_icons_grid.setEnabled(true);
                stopProgressDialog();
                // Its own state changes come first, then the callback's default error handling
                // runs, then the refresh indicator is stopped.
                super.onError(response);
                onLoad();
            }


        });
    }


    /**
     * 设置发送请求参数,加入位置信息
     */
    public static void workLocation(Map<String, Object> map) {
        workLocation(map, false);
    }

    /**
     * Coordinates are added only after locationLatLng has been set with a nonzero latitude, and
     * they go in as numbers, not strings. "municipal" is always added, even when currentCityId is
     * null, and "region" needs both isWorkArea and a non-empty currentAreaId.
     */
    public static void workLocation(Map<String, Object> map, boolean isWorkArea) {
        if (locationLatLng != null && locationLatLng.latitude != 0) {
            map.put("longitude", locationLatLng.longitude);
            map.put("latitude", locationLatLng.latitude);
        }
        map.put("municipal", currentCityId);
        if (isWorkArea && !TextUtils.isEmpty(currentAreaId)) {
            map.put("region", currentAreaId);
        }
    }

    /**
     * Same coordinate rule as workLocation, but without the city and area keys.
     */
    public static void workLocations(Map<String, Object> map) {
        if (locationLatLng != null && locationLatLng.latitude != 0) {
            map.put("longitude", locationLatLng.longitude);
            map.put("latitude", locationLatLng.latitude);
        }
    }

    /**
     * 停止上拉刷新下拉加载
     */
    public void onLoad() {
        // Called after every response, success or error, so the refresh indicator never stays on.
        listView.refreshComplete();
    }

    /**
     * 本地存储当前位置
     */
    private void saveLocation() {
        // Nulls are stored as "", so after saving, a cleared area reads back as "" and not null;
        // workLocation treats both the same because it tests with TextUtils.isEmpty.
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

    /**
     * 最后一次定位位置
     */
    public static LatLng locationLatLng;

    public static String locationCityName;


    /**
     * flag is set only when the city id or the area changes; only then is an empty LocationEvent
     * posted and page 1 reloaded with the current type. Example: same city with area "12" replaced
     * by no area sets flag and reloads; same city and same area only updates the name and saves.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            boolean flag = false;
            String cityId = data.getStringExtra("cityId");

            // The city name is always replaced from the result, but a name change alone does not
            // trigger a reload.
            currentCityName = data.getStringExtra("cityName");
            if (!currentCityId.equals(cityId)) {
                currentCityId = cityId;
                flag = true;
            }
            String areaId = data.getStringExtra("areaId");
            String areaName = data.getStringExtra("areaName");

            // A null areaId clears the selection, and counts as a change only if an area was set
            // before.
            if (areaId == null) {
                if (currentAreaId != null) {
                    currentAreaId = null;
                    currentAreaName = null;
                    flag = true;
                }
            } else if (!areaId.equals(currentAreaId)) {
                currentAreaId = areaId;
                currentAreaName = areaName;
                flag = true;
            }
            LatLng latLng = data.getParcelableExtra("latLng");
            BDLocation location = data.getParcelableExtra("location");
            // A returned position is kept only when both latitude and longitude are positive;
            // otherwise the previous locationLatLng stays.
            if (latLng != null && latLng.latitude > 0 && latLng.longitude > 0) {
                locationLatLng = latLng;
            }
            if (flag) {
                LocationEvent locationEvent = new LocationEvent();
                BusProvider.getBusInstance().post(locationEvent);
                pageNo = 1;
                getSellerInfoListNew(categoryId, type);
            }
            //重置定位拒绝状态
            locationRefuseState = 6;
            // The selection is saved on every OK result, whether or not anything changed.
            saveLocation();
        }
    }
}
