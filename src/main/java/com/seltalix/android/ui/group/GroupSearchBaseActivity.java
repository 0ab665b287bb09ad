/*
 * Shows a two-column list of group listings that the server returns page by page, narrowed by a
 * keyword, three dropdown filters (category, area or distance, and status) and one toggle.
 * getSellerInfoList builds each list request from the shared selection fields, the keyword and any
 * subclass additions. Copies of that filter map then fetch the option lists with their counts, and
 * a failed count fetch retries until the screen is destroyed. The three dropdowns share one panel
 * and two ListViews: picking an item stores its position, closes the panel and refreshes, which
 * restarts from page 1. Subclasses must implement groupSearchInit, which runs before the first
 * request, and may add request parameters or react to the loaded categories through two hooks.
 */
package com.seltalix.android.ui.group;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.ConditionalInfo;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.MainIndexFragment;
import com.seltalix.android.ui.store.StoreSearchAllActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is its own click listener, and onClick dispatches by view id for every header, filter
 * and search control registered in init.
 */
public abstract class GroupSearchBaseActivity extends BaseActivity implements View.OnClickListener {

    //选项条件
    protected View common_conditional_line;

    /**
     * These two lists sit inside the shared panel common_conditional_line. The panel's visibility
     * tells the show methods and onBackPressed whether a dropdown is open, and the arrow image
     * tags ("1" open, "0" closed) tell which one. The right list is shown only for the area
     * dropdown, where it holds the sub-items of the chosen left entry.
     */
    protected ListView conditionalLeft;
    protected ListView conditionalRight;

    /**
     * These are the dropdown header texts and the search keyword. common_search_txt holds the
     * keyword that is sent as bureauName, and common_search_notice takes its place when there is
     * no keyword.
     */
    protected TextView conditional_all_txt;
    protected TextView conditional_near_txt;
    protected TextView common_search_txt;
    protected TextView common_search_notice;
    protected ImageView conditional_all_img;
    protected ImageView conditional_near_img;
    protected TextView conditional_per_txt;
    protected ImageView conditional_per_img1;
    protected ImageView conditional_per_img2;
    protected ImageView conditional_have_group_img;


    protected XRecyclerView listView;
    /**
     * Both panel lists use these adapters, and each dropdown replaces their data and selection
     * when it opens.
     */
    protected GroupConditionalAdapter conditionalAdapterLeft;

    protected GroupConditionalAdapter conditionalAdapterRight;

    private StatusLinearLayout statusLine;
    protected TextView index_top_left_txt;

    /**
     * A refresh clears this list in place and later pages append to it, and the adapter is handed
     * this same list.
     */
    protected List<GroupBaseInfo> sellerInfoList = new ArrayList<>();//所有商户集合
    protected HotGroupAdapter sellertItemAdapter;//内容列表

    protected boolean foodTypeInited = false;

    /**
     * foodList gets a 全部 entry with id 0 at index 0, ahead of the server items. nearLeft gets the
     * fixed 附近 or 区县 entry at index 0, ahead of the trade areas. goupStatesList holds the server
     * status items as they arrive. Each list stays null until its first successful fetch.
     */
    protected List<ConditionalInfo> foodList;
    protected List<ConditionalInfo> nearLeft;
    protected List<ConditionalInfo> goupStatesList;


    /**
     * These are the selected positions in those lists. For status and category, 0 means no filter
     * is sent. nearRightPosition and foodSelectedPositionRight are -1 when no right-hand item is
     * chosen, and no area or distance filter is sent while nearRightPosition is -1.
     */
    public int statesSelectedPosaiion = 0;
    public int nearLeftPosition;
    public int nearRightPosition = -1;
    protected int foodSelectedPosition = 0;
    protected int foodSelectedPositionRight = -1;
    public boolean haveGroup;

    /**
     * This is the page to request next. It is set to 1 on refresh or reload, incremented on
     * load-more, and stepped back by one when a later page fails, so the next load-more asks for
     * the same page again.
     */
    private int pageNo = 1;
    /**
     * This is 1 while this list is the current choice in the type popup, and 0 after the store
     * search has been opened from that popup.
     */
    int currentType = 1;
    /**
     * A nonzero value forces typeLevel1 to this id in every list request, and it keeps typeLevel1
     * in the category-count request.
     */
    public long fromTypeId = 0;
    /**
     * The pending retry of each condition list: a new failure replaces its list's pending retry, and
     * onDestroy cancels them.
     */
    private final Handler foodRetry = new Handler(), areaRetry = new Handler(), statesRetry = new Handler();

    /**
     * init builds the views first, then runs initData before the first request, so the intent
     * keyword and groupSearchInit are in place when getSellerInfoList reads them.
     */
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_group_search);
        TrakerSerivice.getInstance().commitPage("热局列表页", "热局列表页");
        conditionalLeft = (ListView) findViewById(R.id.conditional_left);
        conditionalRight = (ListView) findViewById(R.id.conditional_right);
        // Both adapters start without data, and each dropdown supplies its own list when it opens.
        conditionalAdapterLeft = new GroupConditionalAdapter(this, null);
        conditionalAdapterRight = new GroupConditionalAdapter(this, null);
        conditionalAdapterLeft.setIsGone(true);
        conditionalAdapterRight.setIsGone(true);
        conditionalLeft.setAdapter(conditionalAdapterLeft);
        conditionalRight.setAdapter(conditionalAdapterRight);

        common_conditional_line = findViewById(R.id.common_conditional_line);

        conditional_all_img = (ImageView) findViewById(R.id.conditional_all_img);
        conditional_near_img = (ImageView) findViewById(R.id.conditional_near_img);
        conditional_per_img1 = (ImageView) findViewById(R.id.conditional_per_img1);
        conditional_per_img2 = (ImageView) findViewById(R.id.conditional_per_img2);
        conditional_have_group_img = (ImageView) findViewById(R.id.conditional_have_group_img);

        conditional_all_txt = (TextView) findViewById(R.id.conditional_all_txt);
        conditional_near_txt = (TextView) findViewById(R.id.conditional_near_txt);
        common_search_txt = (TextView) findViewById(R.id.common_search_txt);
        common_search_notice = (TextView) findViewById(R.id.common_search_notice);
        conditional_per_txt = (TextView) findViewById(R.id.conditional_per_txt);
        index_top_left_txt = (TextView) findViewById(R.id.index_top_left_txt);
        statusLine = (StatusLinearLayout) findViewById(R.id.common_status_line);
        findViewById(R.id.conditional_all).setOnClickListener(this);
        findViewById(R.id.conditional_near).setOnClickListener(this);
        findViewById(R.id.conditional_per).setOnClickListener(this);
        findViewById(R.id.conditional_have_group).setOnClickListener(this);
        findViewById(R.id.index_top_left_line).setOnClickListener(this);
        findViewById(R.id.icon_home_scan).setOnClickListener(this);
        findViewById(R.id.index_search).setOnClickListener(this);
        listView = (XRecyclerView) findViewById(R.id.index_bottom_list);
        // The grid has two columns, staggered vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        sellertItemAdapter = new HotGroupAdapter(this, sellerInfoList);
        listView.setAdapter(sellertItemAdapter);
        listView.setLoadingMoreEnabled(true);
        listView.setPullRefreshEnabled(true);
        // The 8dp spacer from getHeadView sits above the first row.
        listView.addHeaderView(getHeadView());
        initData();//准备条件
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts paging, so the success handler replaces the list
                // instead of appending to it.
                pageNo = 1;
                getSellerInfoList();
            }

            @Override
            public void onLoadMore() {
                // This asks for the next page, and the failure handler steps the page number back
                // if the request fails.
                pageNo++;
                getSellerInfoList();
            }
        });

        // The loading state stays until the first response sets NORMAL, NODATA or NO_NET.
        statusLine.setStatus(NetStatus.LOADING);
        statusLine.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                // Retry reloads the intent keyword and subclass setup, then requests page 1 again.
                pageNo = 1;
                initData();
                getSellerInfoList();
            }

            @Override
            public void onLogin() {

            }
        });

        // This is the first page request, and it also starts the three condition-count requests.
        getSellerInfoList();//调用数据
    }

    /**
     * 顶部View
     */
    private View getHeadView() {
        // getHeadView returns an empty full-width strip 8dp high, converted to pixels, which
        // spaces the grid from the top.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 8)));
        return linearLayout;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new search keyword replaces the old one, and the new intent the stored one, which a
        // reload and the search input read. An empty or missing value shows the hint instead.
        // startRefresh then reloads from page 1 through onRefresh.
        setIntent(intent);
        String type = intent.getStringExtra("key_type");
        common_search_txt.setText(type);
        if (!TextUtils.isEmpty(type)) {
            common_search_txt.setVisibility(View.VISIBLE);
            common_search_notice.setVisibility(View.GONE);
        } else {
            common_search_txt.setVisibility(View.GONE);
            common_search_notice.setVisibility(View.VISIBLE);
        }
        listView.startRefresh();
    }

    /**
     * 请求内容列表数据
     */
    private void getSellerInfoList() {
        // One map carries the service path, paging, filters, keyword and token. It goes through
        // AjaxParams.getSignParams and is posted to NEW_HOST.
        Map<String, Object> map = new HashMap<>();
        map.put("service", "/ilife/user/queryBureauList");
        /**pageNo分页页码**/
        map.put("pageNo", pageNo);
        /**每页条目 **/
        map.put("pageSize", 10);
        MainIndexFragment.workLocation(map);
        //typeLevel1	中类别1   不传值全部
        //typeLevel2	小类别2   不传值全部
        if (foodList != null) {
            // Category filter, worked through: index 0 is the 全部 entry, so position 0 sends no
            // type. With no right item (-1), position 3 sends typeLevel2 = foodList[3].id. With
            // right item 2, the left id goes out as typeLevel1 (or as typeLevel2 when fromTypeId
            // is set). typeLevel2 then becomes levelTwoList[2].id when that list has more than two
            // entries.
            if (foodSelectedPositionRight == -1 || foodSelectedPosition == 0) {
                if (foodSelectedPositionRight == -1 && foodSelectedPosition != 0)
                    map.put("typeLevel2", foodList.get(foodSelectedPosition).id);
            } else {
                if (fromTypeId == 0)
                    map.put("typeLevel1", foodList.get(foodSelectedPosition).id);
                else
                    map.put("typeLevel2", foodList.get(foodSelectedPosition).id);

                if (foodList.get(foodSelectedPosition).levelTwoList != null && foodList.get(foodSelectedPosition).levelTwoList.size() > foodSelectedPositionRight)
                    map.put("typeLevel2", foodList.get(foodSelectedPosition).levelTwoList.get(foodSelectedPositionRight).id);
            }
        }
        // A fixed entry type always takes typeLevel1, overwriting any value set above.
        if (fromTypeId != 0) {
            map.put("typeLevel1", fromTypeId);
        }
        // merchantMark is only ever sent as true, and the key is absent while the toggle is off.
        if (haveGroup) {
            map.put("merchantMark", haveGroup);
        }
        // Status position 0 sends no status.
        if (statesSelectedPosaiion != 0)
            map.put("status", goupStatesList.get(statesSelectedPosaiion).id);
        // The area filter applies only after trade areas have loaded and a right item has been
        // chosen. Left index 0 is the fixed first entry: with 附近 loaded, right index 1 sends range
        // 2000. The size check covers a first entry with no distance items, as with 区县. A trade
        // area at left index 2 sends its region when right index 0 is chosen, and otherwise sends
        // the chosen item's title as tradeCircle.
        if (nearLeft != null && nearRightPosition != -1) {
            if (nearLeftPosition == 0) {
                if (nearLeft.get(nearLeftPosition).list != null && nearLeft.get(nearLeftPosition).list.size() > 0)
                    map.put("range", nearLeft.get(nearLeftPosition).list.get(nearRightPosition).id);//周边距离
            } else {
                if (nearRightPosition != 0)
                    map.put("tradeCircle", nearLeft.get(nearLeftPosition).list.get(nearRightPosition).getTitle());
                else
                    map.put("region", nearLeft.get(nearLeftPosition).region);//region	区域
            }
        }
        // The keyword is read from the header text, so whatever onNewIntent or initData placed
        // there filters the list.
        if (common_search_txt.getText().toString().length() != 0) {
            map.put("bureauName", common_search_txt.getText().toString());
        }

        MainIndexFragment.workLocation(map);
        //子类追加查询参数
        workSearchParam(map);

        // The token is added only when one is stored, and the count requests below copy it too.
        String token = SPDBService.getLoginToken(getActivity());
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        //请求条件列表数据
        initFoodType(map);
        initTradeArea(map);
        initGroupStates(map);

        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<GroupBaseInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<GroupBaseInfo>> datasInfoResultNewInfo) {
                super.onSuccess(datasInfoResultNewInfo);
                // Page 1 replaces the list, and later pages append to it.
                if (pageNo == 1) {
                    if (sellerInfoList != null) {
                        sellerInfoList.clear();
                    } else {
                        sellerInfoList = new ArrayList<>();
                    }
                }
                // An empty or missing page leaves the adapter untouched.
                if (datasInfoResultNewInfo.getDatas().getList() != null && datasInfoResultNewInfo.getDatas().getList().size() > 0) {
                    sellerInfoList.addAll(datasInfoResultNewInfo.getDatas().getList());
                    sellertItemAdapter.setList(sellerInfoList);
                    sellertItemAdapter.notifyDataSetChanged();
                }

                // The status reflects everything loaded so far, so an empty later page keeps
                // NORMAL.
                if (sellerInfoList != null && sellerInfoList.size() > 0)
                    statusLine.setStatus(NetStatus.NORMAL);
                else
                    statusLine.setStatus(NetStatus.NODATA);

                // A full page of 10 items, matching the pageSize, passes false. A shorter page, or
                // no list at all, passes true.
                if (datasInfoResultNewInfo.getDatas().getList() != null && datasInfoResultNewInfo.getDatas().getList().size() == 10) {
                    listView.loadMoreComplete(false);
                } else {
                    listView.loadMoreComplete(true);
                }
                // The refresh indicator is stopped on success and on failure alike.
                onLoad();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The page is stepped back so the next load-more repeats the failed page, and page
                // 1 stays at 1.
                if (pageNo > 1) pageNo--;
                statusLine.setStatus(NetStatus.NO_NET);
                onLoad();
            }
        });
    }

    /**
     * onLoad stops the pull-to-refresh indicator and is called after every list response.
     */
    public void onLoad() {
        listView.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A failure that arrives after this point is dropped by its isDestroyed check, so no new
        // retry is posted.
        foodRetry.removeCallbacksAndMessages(null);
        areaRetry.removeCallbacksAndMessages(null);
        statesRetry.removeCallbacksAndMessages(null);
    }

    /**
     * This runs from initData during init and on every reload, after the intent keyword is
     * applied. Selection fields set here are read by the list request that follows.
     */
    public abstract void groupSearchInit();

    /**
     * initData shows the intent keyword when one is present. An empty keyword leaves the header as
     * it was, unlike onNewIntent, which hides the keyword text.
     */
    private void initData() {
        String typeName = getIntent().getStringExtra("key_type");
        if (!TextUtils.isEmpty(typeName)) {
            common_search_txt.setText(typeName);
            common_search_txt.setVisibility(View.VISIBLE);
            common_search_notice.setVisibility(View.GONE);
        }
        groupSearchInit();
    }


    /**
     * Fetches the status options with counts (countMark "1"). "status" is removed so the counts
     * are not narrowed by the status already chosen. On failure it retries every 3 seconds with
     * the same map and no limit while the screen lives.
     */
    private void initGroupStates(Map<String, Object> mapCopy) {
        // Each call builds a fresh map, so the removals never reach the caller's map, and a retry
        // resends this same copy.
        final Map<String, Object> map = new HashMap<>();
        map.putAll(mapCopy);
        map.remove("service");
        map.remove("status");
        map.put("service", "queryBureauStatusCount");
        map.put("countMark", "1");
        // The counts are limited to the current city id.
        map.put("municipalCode", MainIndexFragment.currentCityId);
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<ConditionalInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ConditionalInfo>> datasInfoResultNewInfo) {
                super.onSuccess(datasInfoResultNewInfo);
                // The list is cleared and refilled in place, so the object that showPer passes to
                // the adapter stays the same.
                if (goupStatesList == null)
                    goupStatesList = new ArrayList<>();
                goupStatesList.clear();
                goupStatesList.addAll(datasInfoResultNewInfo.getDatas().getList());
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (isDestroyed()) return;
                statesRetry.removeCallbacksAndMessages(null);
                statesRetry.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initGroupStates(map);
                    }
                }, 3 * 1000);
            }
        });
    }


    /**
     * Fetches the trade circles with counts. Its own "tradeCircle" filter is removed first.
     * Failures retry every 3 seconds with no limit while the screen lives.
     */
    private void initTradeArea(Map<String, Object> mapCopy) {
        // Like the status request, this works on its own copy, which a retry posts again
        // unchanged.
        final Map<String, Object> map = new HashMap<>();
        map.putAll(mapCopy);
        map.remove("service");
        map.remove("tradeCircle");
        map.put("service", "/ilife/mobile/findTradeCircleToCount");
        map.put("flag", 0);
        map.put("municipal", MainIndexFragment.currentCityId);

        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<ConditionalInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ConditionalInfo>> datasInfoResultNewInfo) {
                super.onSuccess(datasInfoResultNewInfo);
                if (nearLeft == null)
                    nearLeft = new ArrayList<>();
                // nearLeft is cleared here and again in workNearLeftByLocation, which puts the
                // fixed entry at index 0. The server trade areas then follow from index 1, which
                // is why getSellerInfoList reads index 0 as distance and any other index as region
                // or trade circle.
                nearLeft.clear();
                workNearLeftByLocation();
                nearLeft.addAll(datasInfoResultNewInfo.getDatas().getList());
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (isDestroyed()) return;
                areaRetry.removeCallbacksAndMessages(null);
                areaRetry.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initTradeArea(map);
                    }
                }, 3 * 1000);
            }
        });
    }


    /**
     * When the current city name equals the located city name, nearLeft is reset to one
     * preselected 附近 entry with five items whose ids, 1000 to 5000, are sent as range. Otherwise
     * it is reset to a preselected 区县 entry with no items added.
     */
    private void workNearLeftByLocation() {
        //当前城市即定位城市时提供附近距离选项
        if (MainIndexFragment.currentCityName.equals(MainIndexFragment.locationCityName)) {
            nearLeft.clear();
            ConditionalInfo conditionalInfoArea = new ConditionalInfo();
            conditionalInfoArea.operateName = "附近";
            conditionalInfoArea.isSelected = true;
            nearLeft.add(conditionalInfoArea);
            List<ConditionalInfo> list = new ArrayList<>();
            ConditionalInfo conditionalInfo;
            conditionalInfo = new ConditionalInfo();
            conditionalInfo.operateName = "1km";
            conditionalInfo.id = 1000L;
            list.add(conditionalInfo);
            conditionalInfo = new ConditionalInfo();
            conditionalInfo.operateName = "2km";
            conditionalInfo.id = 2000L;
            list.add(conditionalInfo);
            conditionalInfo = new ConditionalInfo();
            conditionalInfo.operateName = "3km";
            conditionalInfo.id = 3000L;
            list.add(conditionalInfo);

            conditionalInfo = new ConditionalInfo();
            conditionalInfo.operateName = "4km";
            conditionalInfo.id = 4000L;
            list.add(conditionalInfo);

            conditionalInfo = new ConditionalInfo();
            conditionalInfo.operateName = "5km";
            conditionalInfo.id = 5000L;
            list.add(conditionalInfo);

            conditionalInfoArea.list.addAll(list);
        } else {
            nearLeft.clear();
            ConditionalInfo conditionalInfoArea = new ConditionalInfo();
            conditionalInfoArea.operateName = "区县";
            conditionalInfoArea.isSelected = true;
            nearLeft.add(conditionalInfoArea);
        }
    }

    /**
     * Fetches the category options with counts (countMark "2"). typeLevel2 is always removed.
     * typeLevel1 is kept only for a fixed entry type, so the counts stay inside that type.
     * Failures retry every 3 seconds while the screen lives.
     */
    private void initFoodType(Map<String, Object> mapCopy) {
        // typeLevel2 is always removed, and typeLevel1 is removed only when no entry type is
        // fixed. The counts therefore cover every category, or every subcategory of the fixed
        // type.
        final Map<String, Object> map = new HashMap<>();
        map.putAll(mapCopy);
        map.remove("service");
        if (fromTypeId == 0)
            map.remove("typeLevel1");
        map.remove("typeLevel2");
        map.put("service", "queryBureauStatusCount");
        map.put("countMark", "2");
        map.put("municipalCode", MainIndexFragment.currentCityId);
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<ConditionalInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ConditionalInfo>> datasInfoResultNewInfo) {
                super.onSuccess(datasInfoResultNewInfo);
                if (foodList == null)
                    foodList = new ArrayList<>();
                foodList.clear();
                ConditionalInfo conditionalInfoArea = new ConditionalInfo();
                conditionalInfoArea.regionName = "全部";
                conditionalInfoArea.id = 0;
                foodList.add(conditionalInfoArea);
                foodList.addAll(datasInfoResultNewInfo.getDatas().getList());
                foodTypeInited = false;
                // If the top-left title is visible but empty, it comes from the item whose id
                // equals the intent value parsed as an int; for example, value "12" matches id 12,
                // and the hook receives that item. With no match, neither the title nor the hook
                // is set. In every other case the hook receives null.
                if (index_top_left_txt.getVisibility() == View.VISIBLE && index_top_left_txt.getText().length() == 0) {
                    for (ConditionalInfo conditionalInfo : foodList) {
                        int value = Integer.parseInt(getIntent().getStringExtra("value"));
                        if (conditionalInfo.id == value) {
                            index_top_left_txt.setText(conditionalInfo.getTitle());
                            workFoodTypeDataInit(conditionalInfo);
                            return;
                        }
                    }
                    return;
                }
                workFoodTypeDataInit(null);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (isDestroyed()) return;
                foodRetry.removeCallbacksAndMessages(null);
                foodRetry.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initFoodType(map);
                    }
                }, 3 * 1000);
            }
        });
    }

    /**
     * 子类追加查询参数
     *
     * @param map
     */
    public void workSearchParam(Map<String, Object> map) {

    }

    /**
     * 初始化类型
     *
     * @param seletConditionInfo
     */
    public void workFoodTypeDataInit(ConditionalInfo seletConditionInfo) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //全部 附近条件重置
            case R.id.common_conditional_line:
                common_conditional_line.setVisibility(View.GONE);
                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                break;
            case R.id.conditional_all:
                showFoodType();
                break;
            //附近
            case R.id.conditional_near:
                showNear();
                break;
            case R.id.conditional_per:
                showPer();
                break;
            case R.id.conditional_have_group:
                showGroup();
                break;
            case R.id.index_top_left_line:
                onBackPressed();
                break;
            case R.id.icon_home_scan:
                showType();
                break;
            case R.id.index_search:
                // When the intent carries a value, that value and its param go to the input screen
                // together with the keyword. Otherwise only the keyword is passed.
                String word = getIntent().getStringExtra("value");
                String name = getIntent().getStringExtra("param");
                String keyWWord = common_search_txt.getText().toString();
                if (TextUtils.isEmpty(word)) {
                    GroupSearchInputActivity.toMyActivity(getActivity(), 1, keyWWord);
                } else {
                    GroupSearchInputActivity.toMyActivity(getActivity(), 1, word, name, keyWWord);
                }
                break;
        }
    }

    /**
     * The popup offers two list types. Button one opens the store search with the current keyword
     * and sets currentType to 0, so pressing it again does nothing until button two sets
     * currentType back to 1.
     */
    private void showType() {
        showPopwindow("商家", "热局", "取消", new OnPopWindowClickLisenter() {
            @Override
            public void onButtonOne() {
                if (currentType != 0) {
                    currentType = 0;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StoreSearchAllActivity.class);
                    intent.putExtra("key_type", common_search_txt.getText().toString());
                    startActivity(intent);
                }
            }

            @Override
            public void onButtonTwo() {
                if (currentType != 1) {
                    currentType = 1;
                }
            }
        });
    }

    /**
     * All three dropdowns follow the same rule: tapping the header whose arrow tag is "1" closes
     * the panel, and tapping another header while the panel is open resets the other arrows and
     * reuses the panel.
     */
    private void showPer() {
        if (common_conditional_line.getVisibility() == View.VISIBLE) {

            if ("1".equals(conditional_per_img2.getTag())) {
                conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_per_img2.setTag("0");
                common_conditional_line.setVisibility(View.GONE);
                return;
            } else {
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setTag("0");
                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_near_img.setTag("0");
            }
        }
        common_conditional_line.setVisibility(View.VISIBLE);
        conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_orange_dwon);
        conditional_per_img2.setTag("1");

        ///左边条件
        conditionalAdapterLeft.setDataList(goupStatesList);
        conditionalAdapterLeft.setSelected(statesSelectedPosaiion);
        conditionalAdapterLeft.notifyDataSetChanged();
        // Status is a single list, so the right column is hidden.
        conditionalRight.setVisibility(View.GONE);

        // The left list's listener is replaced each time a dropdown opens, so left taps always act
        // for the dropdown currently shown.
        conditionalLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                conditionalAdapterLeft.setSelected(position);
                conditionalAdapterLeft.notifyDataSetChanged();
                statesSelectedPosaiion = position;
                // After 300 ms the panel closes, the header shows the chosen status and
                // startRefresh reloads from page 1 with that status.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                        conditional_per_img2.setTag("0");
                        common_conditional_line.setVisibility(View.GONE);
                        conditional_per_txt.setText(goupStatesList.get(position).getTitle());
                        listView.startRefresh();

                    }
                }, 300);

            }
        });

    }

    /**
     * showGroup toggles the have-group filter, swaps its check icon and reloads straight away,
     * without opening the panel.
     */
    private void showGroup() {
        haveGroup = !haveGroup;
        if (haveGroup)
            conditional_have_group_img.setBackgroundResource(R.drawable.icon_shop_list_pitch_on);
        else
            conditional_have_group_img.setBackgroundResource(R.drawable.icon_shop_list_pitch_off);
        listView.startRefresh();
    }

    private void showNear() {
        if (common_conditional_line.getVisibility() == View.VISIBLE) {

            if ("1".equals(conditional_near_img.getTag())) {
                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_near_img.setTag("0");
                common_conditional_line.setVisibility(View.GONE);
                return;
            } else {
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setTag("0");
                conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_per_img2.setTag("0");
            }
        }
        common_conditional_line.setVisibility(View.VISIBLE);

        //附近显示-橙色箭头
        conditional_near_img.setBackgroundResource(R.drawable.icon_shop_orange_dwon);
        conditional_near_img.setTag("1");

        ///左边条件
        conditionalAdapterLeft.setDataList(nearLeft);
        // While nearLeft is null, the right adapter is not given new data.
        if (nearLeft != null) {
            conditionalAdapterRight.setDataList(nearLeft.get(nearLeftPosition).list);
            conditionalAdapterRight.setSelected(nearRightPosition);
        }
        conditionalAdapterLeft.setSelected(nearLeftPosition);
        conditionalAdapterLeft.notifyDataSetChanged();
        conditionalAdapterRight.notifyDataSetChanged();
        conditionalRight.setVisibility(View.VISIBLE);

        conditionalLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A left tap switches the right list to that entry's items but sends no request.
                // nearLeftPosition changes only when a right item is tapped, and the stored right
                // choice is cleared to -1 when the stored left position is 0.
                conditionalAdapterLeft.setSelected(position);
                conditionalAdapterLeft.notifyDataSetChanged();
                conditionalAdapterRight.setDataList(nearLeft.get(position).list);
                if (nearLeftPosition == 0)
                    nearRightPosition = -1;
                conditionalAdapterRight.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 300);

            }
        });
        conditionalRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                conditionalAdapterRight.setSelected(position);
                conditionalAdapterRight.notifyDataSetChanged();
                // A right tap commits both sides, taking the left side from the adapter's current
                // selection.
                nearRightPosition = position;
                nearLeftPosition = conditionalAdapterLeft.getSelectedPostion();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                        conditional_near_img.setTag("0");
                        common_conditional_line.setVisibility(View.GONE);
                        // This condition holds only for a trade area (left not 0) with right index
                        // 0, in which case the area's own title is shown. Otherwise the tapped
                        // item's title is shown, such as 2km for left 0 and right 1.
                        if (nearLeftPosition != 0 && (nearLeftPosition == 0 || nearRightPosition == 0))
                            conditional_near_txt.setText(nearLeft.get(nearLeftPosition).getTitle());
                        else
                            conditional_near_txt.setText(nearLeft.get(nearLeftPosition).list.get(position).getTitle());

                        listView.startRefresh();
                    }
                }, 300);

            }
        });
    }


    /**
     * 窗口显示类别列表
     */
    protected void showFoodType() {

        if (common_conditional_line.getVisibility() == View.VISIBLE) {

            if ("1".equals(conditional_all_img.getTag())) {
                //全部显示-白色向下箭头
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setTag("0");
                common_conditional_line.setVisibility(View.GONE);

                return;
            } else {
                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_near_img.setTag("0");
                conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_per_img2.setTag("0");
            }
        }

        common_conditional_line.setVisibility(View.VISIBLE);

        //全部显示-橙色箭头
        conditional_all_img.setBackgroundResource(R.drawable.icon_shop_orange_dwon);
        conditional_all_img.setTag("1");

        ///左边条件
        conditionalAdapterLeft.setDataList(foodList);
        conditionalAdapterLeft.notifyDataSetChanged();
        conditionalAdapterLeft.setSelected(foodSelectedPosition);
        // Categories have no right column in this dropdown.
        conditionalRight.setVisibility(View.GONE);

        conditionalLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                conditionalAdapterLeft.setSelected(position);
                conditionalAdapterLeft.notifyDataSetChanged();
                foodSelectedPosition = position;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Picking 全部 (id 0) resets the area to its first entry with no right item,
                        // the status to 0 and the have-group toggle to off, along with their
                        // header texts and icons, before the single refresh.
                        if (foodList.get(foodSelectedPosition).id == 0) {
                            //选择全部时重置其它条件
                            conditional_all_txt.setText(foodList.get(foodSelectedPosition).getTitle());
                            conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_all_img.setTag("0");
                            nearLeftPosition = 0;
                            nearRightPosition = -1;
                            if (nearLeft != null)
                                conditional_near_txt.setText(nearLeft.get(nearLeftPosition).getTitle());
                            conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_near_img.setTag("0");
                            statesSelectedPosaiion = 0;
                            if (goupStatesList != null && goupStatesList.size() > 0)
                                conditional_per_txt.setText(goupStatesList.get(statesSelectedPosaiion).getTitle());
                            conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_per_img2.setTag("0");
                            haveGroup=false;
                            conditional_have_group_img.setBackgroundResource(R.drawable.icon_shop_list_pitch_off);
                        } else {
                            conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_all_txt.setText(foodList.get(position).getTitle());
                        }
                        common_conditional_line.setVisibility(View.GONE);
                        listView.startRefresh();
                    }
                }, 300);

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open dropdown and turns every arrow white, and only leaves the
        // screen when the panel is already closed.
        if (common_conditional_line.getVisibility() == View.VISIBLE) {
            common_conditional_line.setVisibility(View.GONE);
            conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
            conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
            conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
        } else {
            super.onBackPressed();
        }
    }
}
