/*
 * Shows a paged, filterable list of merchants, as the base of an abstract activity whose
 * subclasses supply setup through storeSearchInit and can add request parameters or react to the
 * food-type list through two empty hooks. Every list load builds one parameter map from the
 * current search text and filter state (food type, nearby area, per sort, group toggle) and posts
 * it to the merchant search service. The same map is then copied into two more requests that
 * rebuild the food-type and area dropdown data with counts; those requests retry on failure. The
 * filter bar's clicks change the shared selection fields and then restart the list load, so the
 * selection fields are the state that ties the dropdowns to the request.
 */
package com.seltalix.android.ui.store;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ListUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.ConditionalInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.MainIndexFragment;
import com.seltalix.android.ui.group.GroupConditionalAdapter;
import com.seltalix.android.ui.group.GroupSearchAllActivity;
import com.seltalix.android.ui.group.GroupSearchInputActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//商户Activity
public  abstract class StoreSearchBaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Dropdown panel shared by the food-type and nearby filters; its visibility tells whether a
     * dropdown is open, and the arrow image tags tell which one.
     */
    protected View common_conditional_line;
    protected TextView common_search_txt;
    protected TextView common_search_notice;
    /**
     * Same list instance is handed to the adapter, so clearing or appending here changes what the
     * adapter shows once it is notified.
     */
    protected List<StoreInfo> sellerInfoList = new ArrayList<StoreInfo>();
    protected XListView listView;
    protected StoreItemAdapter sellertItemAdapter;

    /**
     * One-based page index; 1 means a fresh load that replaces the list, while higher values
     * append.
     */
    private int pageNo = 1;
    /**
     * Besides sizing each request, a reply of exactly this many items is read as "more pages may
     * follow".
     */
    private final int PAGESIZE = 10;

    /**
     * Its tag is "1" while the food-type dropdown is open and "0" otherwise.
     */
    protected ImageView conditional_all_img;//全部
    protected TextView conditional_all_txt;//全部

    /**
     * Its tag is "1" while the nearby dropdown is open; the text shows the chosen area or
     * distance.
     */
    protected ImageView conditional_near_img;
    protected TextView conditional_near_txt;

    /**
     * Up and down arrows that mirror perDown: orange up for ascending, orange down for descending.
     */
    protected ImageView conditional_per_img1;
    protected ImageView conditional_per_img2;

    protected ImageView conditional_have_group_img;//是否有团
    private StatusLinearLayout statusLine;
    protected ListView conditionalLeft;
    protected ListView conditionalRight;
    protected GroupConditionalAdapter conditionalAdapterLeft;
    protected GroupConditionalAdapter conditionalAdapterRight;
    /**
     * Food-type entries for the left dropdown; index 0 is always the local "全部" entry with id 0,
     * which means no food filter.
     */
    protected List<ConditionalInfo> foodList;
    /**
     * When true, the merchant request carries bureau=YES.
     */
    public boolean haveGroup;

    protected TextView store_search_top_left_txt;

    /**
     * Called from init after views, adapters and the search text are set but before the first list
     * request, so fields it sets take effect in that request.
     */
    public abstract void storeSearchInit();

    /**
     * Hook run after the food-type list is rebuilt, with the matching default item or with null.
     */
    public void workFoodTypeDataInit(ConditionalInfo fromItem){

    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_store_search);
        TrakerSerivice.getInstance().commitPage("商户列表页","商户列表页");

        conditionalLeft = (ListView) findViewById(R.id.conditional_left);
        conditionalRight = (ListView) findViewById(R.id.conditional_right);
        // Both adapters start empty; showFoodType and showNear fill them when a dropdown opens.
        conditionalAdapterLeft = new GroupConditionalAdapter(this, null);
        conditionalAdapterRight = new GroupConditionalAdapter(this, null);

        conditionalLeft.setAdapter(conditionalAdapterLeft);


        conditionalRight.setAdapter(conditionalAdapterRight);

        common_conditional_line = findViewById(R.id.common_conditional_line);

        conditional_all_img = (ImageView) findViewById(R.id.conditional_all_img);
        conditional_near_img = (ImageView) findViewById(R.id.conditional_near_img);
        conditional_per_img1 = (ImageView) findViewById(R.id.conditional_per_img1);
        conditional_per_img2= (ImageView) findViewById(R.id.conditional_per_img2);
        conditional_have_group_img = (ImageView) findViewById(R.id.conditional_have_group_img);
        conditional_all_txt = (TextView) findViewById(R.id.conditional_all_txt);
        conditional_near_txt = (TextView) findViewById(R.id.conditional_near_txt);
        store_search_top_left_txt = (TextView) findViewById(R.id.store_search_top_left_txt);
        common_search_txt= (TextView) findViewById(R.id.common_search_txt);
        common_search_notice = (TextView) findViewById(R.id.common_search_notice);
        statusLine = (StatusLinearLayout) findViewById(R.id.common_status_line);

        // The four filter headers, back, type switch and search all go through onClick.
        findViewById(R.id.conditional_all).setOnClickListener(this);
        findViewById(R.id.conditional_near).setOnClickListener(this);
        findViewById(R.id.conditional_per).setOnClickListener(this);
        findViewById(R.id.conditional_have_group).setOnClickListener(this);
        findViewById(R.id.index_top_left_line).setOnClickListener(this);
        findViewById(R.id.icon_home_scan).setOnClickListener(this);
        findViewById(R.id.index_search).setOnClickListener(this);


        listView = (XListView) findViewById(R.id.index_bottom_list);
        sellertItemAdapter = new StoreItemAdapter(this, sellerInfoList);
        listView.setAdapter(sellertItemAdapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Copies any search text from the launching intent before storeSearchInit and the first
        // request read it.
        initData();
        storeSearchInit();
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts at page 1, so onSuccess clears the list before adding.
                pageNo = 1;
                getSellerInfoList();
            }
            @Override
            public void onLoadMore() {
                // Advances first; onFailure steps back so a failed load-more retries the same
                // page.
                pageNo++;
                getSellerInfoList();

            }
        });
        // Loading state stays until a reply sets NORMAL, NODATA or NO_NET.
        statusLine.setStatus(NetStatus.LOADING);
        statusLine.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                // Reload re-reads the intent's search text, then requests the current page again.
                initData();
                getSellerInfoList();
            }
            @Override
            public void onLogin() {

            }
        });

        common_conditional_line.setOnClickListener(this);

        getSellerInfoList();

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String str =intent.getStringExtra("key_type");
        // 显示型搜索条件
        common_search_txt.setText(str);
        if (!TextUtils.isEmpty(str)) {
            common_search_txt.setVisibility(View.VISIBLE);
            common_search_notice.setVisibility(View.GONE);
        } else {
            common_search_txt.setVisibility(View.GONE);
            common_search_notice.setVisibility(View.VISIBLE);
        }
        // Reloads the list with the new search text.
        listView.startRefresh();
    }

    /**
     * Area entries for the nearby dropdown: index 0 is built locally by workNearLeftByLocation,
     * the rest come from the trade-area reply.
     */
    protected List<ConditionalInfo> nearLeft;
    /**
     * Hook letting subclasses add or change request parameters; it runs after the base filters and
     * before the map is copied for the count requests.
     */
    public void workSearchParam( Map<String,Object> param){

    }
    /**
     * Builds the request from all filter state and posts it; each call also re-fetches both
     * dropdown data sets with the same filters.
     */
    private void getSellerInfoList() {
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("service", "/ilife/mobile/userSearchMerchant");
        paramMap.put("pageNo", pageNo);
        paramMap.put("pageSize", PAGESIZE);

        // With foodSelectedPositionRight still -1, as this class leaves it, a non-zero food
        // position sends its id as operateTypeTwo, e.g. position 2 sends foodList.get(2).id;
        // position 0 ("全部") sends nothing.
        if(foodList!=null){
            if(foodSelectedPositionRight!=-1){
                if(foodSelectedPosition!=0){
                    long id = foodList.get(foodSelectedPosition).id;
                    if(fromTypeId==0){
                        paramMap.put("operateTypeOne",id);
                    }else{
                        paramMap.put("operateTypeTwo",id);
                    }
                    if(foodList.get(foodSelectedPosition).list !=null && foodList.get(foodSelectedPosition).list.size()>foodSelectedPositionRight){
                        paramMap.put("operateTypeTwo",foodList.get(foodSelectedPosition).list.get(foodSelectedPositionRight).id);
                    }
                }
            }else if( foodSelectedPositionRight == -1){
                // Only a real food type is sent; position 0 is the "全部" entry.
                if(foodSelectedPosition!=0) {
                    paramMap.put("operateTypeTwo", foodList.get(foodSelectedPosition).id);
                }
            }
        }
        // A non-zero fromTypeId always ends as operateTypeOne, overriding any value put above.
        if(fromTypeId!=0){
            paramMap.put("operateTypeOne",fromTypeId);
        }

        if(haveGroup){
            paramMap.put("bureau", "YES");
        }

        // perDown 0 sends no sort, 1 sends ASC, 2 sends DESC.
        if(perDown==1){
            paramMap.put("sort", "ASC");
        }else if(perDown==2){
            paramMap.put("sort", "DESC");
        }

        // nearRightPosition -1 means no area choice has been made, so no location filter is sent.
        if(nearLeft!=null && nearRightPosition!=-1){
            // Left row 0 holds the distance choices when they exist, e.g. right position 1 sends
            // range=2000 from the "2km" entry.
            if(nearLeftPosition==0){
                if(nearLeft.get(nearLeftPosition).list !=null && nearLeft.get(nearLeftPosition).list.size()>0){
                    paramMap.put("range",nearLeft.get(nearLeftPosition).list.get(nearRightPosition).id);
                }
            }else if(nearRightPosition==0){
                // On other left rows, right position 0 selects the whole region.
                paramMap.put("region",nearLeft.get(nearLeftPosition).region);

            }else{
                // Any other right position sends the title of the chosen trade circle.
                paramMap.put("tradeCircle",nearLeft.get(nearLeftPosition).list.get(nearRightPosition).getTitle());
            }
        }
        if(common_search_txt.getText().toString().length()!=0){
            paramMap.put("merchantName",common_search_txt.getText().toString());
        }
        // The map goes through MainIndexFragment.workLocation and then the subclass hook, in that
        // order, before being copied for the count requests.
        MainIndexFragment.workLocation(paramMap);
        workSearchParam(paramMap);
        // Both count requests receive the finished map, so their counts follow the other active
        // filters.
        initTradeArea(paramMap);
        initFoodType(paramMap);


        FinalHttp fh=new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramMap, false), new AjaxCallBack<ResultNewInfo<DatasTwo<StoreInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<StoreInfo>> resultInfo) {
                super.onSuccess(resultInfo);
                // A page-1 reply replaces the list; later pages append.
                if (pageNo == 1&&sellerInfoList!=null) {
                    sellerInfoList.clear();
                }

                // A short page ends paging, e.g. 7 items sets no-more; a full page of 10 leaves
                // load-more on, so a later empty page then sets no-more.
                if (resultInfo.getDatas().getList() != null && resultInfo.getDatas().getList().size() == PAGESIZE)
                    listView.setFooterNoMore(false);
                else
                    listView.setFooterNoMore(true);

                if (resultInfo.getDatas().getList() != null && resultInfo.getDatas().getList().size() > 0) {

                    List<StoreInfo> infoList = resultInfo.getDatas().getList();
                    // For later pages the new items are passed through ListUtils.removeHasItem
                    // with the current list before being appended.
                    if(pageNo>1){
                        infoList = ListUtils.removeHasItem(infoList,sellerInfoList);
                    }
                    sellerInfoList.addAll(infoList);
                    sellertItemAdapter.setList(sellerInfoList);
                    sellertItemAdapter.notifyDataSetChanged();
                }
                // Status follows the whole list, so an empty later page still shows NORMAL while
                // earlier items remain.
                if(sellerInfoList!=null && sellerInfoList.size()>0)
                    statusLine.setStatus(NetStatus.NORMAL);
                else
                    statusLine.setStatus(NetStatus.NODATA);
                onLoad();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Undoes the increment from onLoadMore so the next attempt asks for the same page;
                // page 1 stays 1.
                if (pageNo > 1) pageNo--;
                statusLine.setStatus(NetStatus.NO_NET);
                onLoad();
            }
        });

    }


    public void onLoad() {
        // Only a page-1 load updates the shown refresh time; both kinds of load end with
        // stopRefresh.
        if (pageNo==1) {
            listView.setRefreshTime(TimeUtils.formatTimeShort(System
                    .currentTimeMillis()));
        }
        listView.stopRefresh();

    }


    /**
     * Food top-level type fixed by a subclass; 0 means none, and a non-zero value is always sent
     * as operateTypeOne.
     */
    public long fromTypeId = 0;
    private void initData() {
        // Sets the search text only when the intent carries a non-empty value, leaving the
        // layout's default notice otherwise.
        Intent intent = getIntent();
        String str =intent.getStringExtra("key_type");
        if (!TextUtils.isEmpty(str)) {
            common_search_txt.setText(str);
            common_search_txt.setVisibility(View.VISIBLE);
            common_search_notice.setVisibility(View.GONE);
        }
    }
    /**
     * Committed food-type index into foodList; 0 is "全部".
     */
    protected int foodSelectedPosition = 0;
    private void initTradeArea(final Map<String, Object> param) {
        // Works on a copy so the merchant request map is not changed; the area filters are removed
        // so counts are not narrowed by the area itself.
        final Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.putAll(param);
        paramMap.remove("service");
        paramMap.remove("tradeCircle");
        paramMap.remove("region");

        paramMap.put("service", "/ilife/mobile/findTradeCircleToCount");
        paramMap.put("flag", 1);

        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramMap, false), new AjaxCallBack<ResultNewInfo<DatasTwo<ConditionalInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ConditionalInfo>> resultInfo) {
                super.onSuccess(resultInfo);
                // nearLeft is rebuilt from scratch on every reply: workNearLeftByLocation clears
                // it and adds row 0, then the server rows follow.
                if(nearLeft==null){
                    nearLeft = new ArrayList<>();
                }
                workNearLeftByLocation();
                nearLeft.addAll(resultInfo.getDatas().getList());
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Retries with the same map after 3 seconds, repeating until a request succeeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initTradeArea(paramMap);
                    }
                },3000);
            }
        });
    }

    private void workNearLeftByLocation() {
        // When the current city equals the located city, row 0 offers distances; otherwise it is a
        // single "区县" row with no distance children added here.
        if(MainIndexFragment.currentCityName.equals(MainIndexFragment.locationCityName)){
            nearLeft.clear();
            ConditionalInfo conditionalInfo = new ConditionalInfo();
            conditionalInfo.operateName = "附近";
            conditionalInfo.isSelected=true;
            nearLeft.add(conditionalInfo);
            List<ConditionalInfo> list = new ArrayList<>();
            ConditionalInfo conditionalInfo1 = new ConditionalInfo();
            conditionalInfo1.operateName = "1km";
            // The id of each distance entry is what getSellerInfoList sends as range.
            conditionalInfo1.id = 1000;
            list.add(conditionalInfo1);
            ConditionalInfo conditionalInfo2 = new ConditionalInfo();
            conditionalInfo2.operateName = "2km";
            conditionalInfo2.id = 2000;
            list.add(conditionalInfo2);
            ConditionalInfo conditionalInfo3 = new ConditionalInfo();
            conditionalInfo3.operateName = "3km";
            conditionalInfo3.id = 3000;
            list.add(conditionalInfo3);
            ConditionalInfo conditionalInfo4 = new ConditionalInfo();
            conditionalInfo4.operateName = "4km";
            conditionalInfo4.id = 4000;
            list.add(conditionalInfo4);
            ConditionalInfo conditionalInfo5 = new ConditionalInfo();
            conditionalInfo5.operateName = "5km";
            conditionalInfo5.id = 5000;
            list.add(conditionalInfo5);
            conditionalInfo.list.addAll(list);
        }else{
            nearLeft.clear();
            ConditionalInfo conditionalInfo = new ConditionalInfo();
            conditionalInfo.operateName = "区县";
            conditionalInfo.isSelected=true;
            nearLeft.add(conditionalInfo);
        }
    }

    /**
     * Sub-selection within a food type; this class never changes it from -1.
     */
    protected int foodSelectedPositionRight = -1;


    private void initFoodType(final Map<String, Object> param) {
        // Copies the map and strips the food filters so counts cover every food type, but keeps
        // operateTypeOne when a fixed fromTypeId is set.
        final Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.putAll(param);
        paramMap.remove("service");
        if(fromTypeId==0) {
            paramMap.remove("operateTypeOne");
        }
        paramMap.remove("operateTypeTwo");
        paramMap.put("service", "/ilife/mobile/operateTypeToMerchantNumber");
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramMap, false), new AjaxCallBack<ResultNewInfo<DatasTwo<ConditionalInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ConditionalInfo>> resultInfo) {
                super.onSuccess(resultInfo);
                // Rebuilds the list with "全部" at index 0, so foodSelectedPosition 0 always maps to
                // no food filter.
                if(foodList==null){
                    foodList=new ArrayList<>();
                }
                foodList.clear();
                ConditionalInfo conditionalInfo = new ConditionalInfo();
                conditionalInfo.regionName ="全部";
                conditionalInfo.id =0;
                foodList.add(conditionalInfo);
                foodList.addAll(resultInfo.getDatas().getList());

                // Marks the list as freshly loaded; this class only sets the flag.
                foodTypeInited =false;

                // 看是否需要设置默认值
                if(store_search_top_left_txt.getVisibility()==View.VISIBLE&& store_search_top_left_txt.getText().length()==0){
                    // Picks the entry whose id equals the intent's "value" extra, labels the top
                    // text with it and passes it to the hook; both paths return, so
                    // workFoodTypeDataInit(null) is skipped here.
                    for(ConditionalInfo item:foodList){
                        int value = Integer.parseInt(getIntent().getStringExtra("value"));
                        if(item.id == value){
                            store_search_top_left_txt.setText(item.getTitle());
                            workFoodTypeDataInit(item);
                            return;
                        }
                    }
                    return;
                }

                // Without a default to apply, the hook still runs, with null.
                workFoodTypeDataInit(null);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Retries with the same map after 5 seconds, repeating until a request succeeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initFoodType(paramMap);
                    }
                },5000);
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Dispatches every click registered in init.
        switch (view.getId()) {
            case R.id.index_top_left_line:
                onBackPressed();
                break;
            case R.id.icon_home_scan:
                showType();
                break;
            case R.id.conditional_all:
                // 美食
                showFoodType();
                break;
            case R.id.conditional_near:
                showNear();
                break;
            case R.id.conditional_per:
                showPer();
                break;
            case R.id.conditional_have_group:
                showGroup();
                break;
            case R.id.common_conditional_line:
                common_conditional_line.setVisibility(View.GONE);
                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                break;
            case R.id.index_search:

                // The intent's "value" and "param" extras and the scan icon's visibility choose
                // between mode 0 and mode 3 and whether type and value are passed to the search
                // input screen.
                String type =getIntent().getStringExtra("value");
                String value =getIntent().getStringExtra("param");
                String search_txt = common_search_txt.getText().toString();
                if(TextUtils.isEmpty(type)){
                    GroupSearchInputActivity.toMyActivity(getActivity(),0,search_txt);

                }else if(findViewById(R.id.icon_home_scan).getVisibility()==View.VISIBLE){
                    GroupSearchInputActivity.toMyActivity(getActivity(),0,type,value,search_txt);

                }else{
                    GroupSearchInputActivity.toMyActivity(getActivity(),3,type,value,search_txt);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 0 for the merchant list, 1 after switching to the group list through the popup.
     */
    int currentType=0;
    private void showType() {
        // First button keeps this screen; second opens GroupSearchAllActivity carrying the current
        // search text.
        showPopwindow("商家", "热局", "取消", new OnPopWindowClickLisenter() {
            @Override
            public void onButtonOne() {
                // Repeated presses of the current choice do nothing.
                if(currentType==0){
                    return;
                }
                currentType = 0;
            }

            @Override
            public void onButtonTwo() {
                if(currentType==1){
                    return;
                }
                // 切换团
                currentType = 1;
                Intent intent = new Intent();
                intent.setClass(getActivity(), GroupSearchAllActivity.class);
                intent.putExtra("key_type", common_search_txt.getText().toString());
                startActivity(intent);
            }
        });
    }

    public boolean foodTypeInited = false;
    private void showPer() {
        // Cycles the sort: from 0 or 2 it becomes 1 (ASC), from 1 it becomes 2 (DESC); only
        // choosing "全部" returns it to 0.
        if(perDown!=1){
            perDown = 1;
            conditional_per_img1.setBackgroundResource(R.drawable.icon_shop_roange_up);
            conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
        }else{
            perDown=2;
            conditional_per_img1.setBackgroundResource(R.drawable.icon_shop_white_up);
            conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_orange_dwon);
        }
        // Closes any open dropdown and reloads with the new sort.
        common_conditional_line.setVisibility(View.GONE);
        listView.startRefresh();

    }
    /**
     * Sort state read by getSellerInfoList: 0 none, 1 ascending, 2 descending.
     */
    public int perDown=0;

    private void showGroup() {
        // Each press flips the filter and reloads.
        haveGroup = !haveGroup;
        if(haveGroup){
            conditional_have_group_img.setBackgroundResource(R.drawable.icon_shop_list_pitch_on);
        }else{
            conditional_have_group_img.setBackgroundResource(R.drawable.icon_shop_list_pitch_off);
        }
        common_conditional_line.setVisibility(View.GONE);
        listView.startRefresh();
    }


    /**
     * Committed area selection; nearRightPosition -1 means no area filter is sent.
     */
    public int nearLeftPosition=0;
    public int nearRightPosition=-1;

    /**
     * Opens or closes the nearby dropdown in the shared panel, switching over from the food
     * dropdown if that one is open.
     */
    private void showNear() {
        // Panel open with the nearby tag "1" means a second press closes it; open with any other
        // tag means the food dropdown is showing, so only its arrow is reset.
        if(common_conditional_line.getVisibility()==View.VISIBLE){
            if("1".equals(conditional_near_img.getTag())){
                // 关闭

                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_near_img.setTag("0");

                common_conditional_line.setVisibility(View.GONE);
                return;
            }else{
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setTag("0");
            }
        }

        common_conditional_line.setVisibility(View.VISIBLE);
        conditional_near_img.setBackgroundResource(R.drawable.icon_shop_orange_dwon);
        conditional_near_img.setTag("1");

        // Shows the committed left row and its children; the right list is only filled once
        // nearLeft has arrived.
        conditionalAdapterLeft.setDataList(nearLeft);
        if(nearLeft!=null){
            conditionalAdapterRight.setDataList(nearLeft.get(nearLeftPosition).list);
            conditionalAdapterRight.setSelected(nearRightPosition);
        }
        conditionalAdapterLeft.setSelected(nearLeftPosition);
        conditionalAdapterLeft.notifyDataSetChanged();
        conditionalAdapterRight.notifyDataSetChanged();
        conditionalRight.setVisibility(View.VISIBLE);

        // A left click only previews that row's children; the choice is committed only by a right
        // click.
        conditionalLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                conditionalAdapterLeft.setSelected(position);
                conditionalAdapterLeft.notifyDataSetChanged();
                conditionalAdapterRight.setDataList(nearLeft.get(position).list);
                // If the committed left row is 0 (distances), the distance choice is dropped until
                // a right item is picked.
                if(nearLeftPosition==0){
                    nearRightPosition = -1;
                }
                conditionalAdapterRight.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 300);
            }
        });
        // A right click commits both positions, then after 300 ms closes the panel, updates the
        // label and reloads.
        conditionalRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                conditionalAdapterRight.setSelected(position);
                conditionalAdapterRight.notifyDataSetChanged();
                nearRightPosition=position;
                // The left position is taken from the adapter's selection, which may be a row only
                // previewed by a left click.
                nearLeftPosition = conditionalAdapterLeft.getSelectedPostion();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                        conditional_near_img.setTag("0");

                        common_conditional_line.setVisibility(View.GONE);
                        // Matches the request rule: a non-zero left row with right position 0 is
                        // the whole region, so the label is the region title; otherwise it is the
                        // chosen child.
                        if(nearLeftPosition !=0&&nearRightPosition==0){
                            conditional_near_txt.setText(nearLeft.get(nearLeftPosition).getTitle());
                        }else{
                            conditional_near_txt.setText(nearLeft.get(nearLeftPosition).list.get(position).getTitle());
                        }
                        listView.startRefresh();
                    }
                }, 300);
            }
        });
    }

    /**
     * Opens or closes the food-type dropdown; the right list is hidden because only top-level food
     * types are shown.
     */
    public void showFoodType() {

        // Same toggle rule as showNear, with the tags swapped.
        if(common_conditional_line.getVisibility()==View.VISIBLE){
            if("1".equals(conditional_all_img.getTag())){
                // 关闭
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setTag("0");
                common_conditional_line.setVisibility(View.GONE);
                return;
            }else{
                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_near_img.setTag("0");
            }
        }
        common_conditional_line.setVisibility(View.VISIBLE);
        conditional_all_img.setBackgroundResource(R.drawable.icon_shop_orange_dwon);
        conditional_all_img.setTag("1");
        // foodList stays null until the food-type reply arrives, so the dropdown is empty before
        // then.
        conditionalAdapterLeft.setDataList(foodList);
        conditionalAdapterLeft.notifyDataSetChanged();
        conditionalAdapterLeft.setSelected(foodSelectedPosition);
        conditionalRight.setVisibility(View.GONE);
        conditionalLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
//               点击后关闭
                conditionalAdapterLeft.setSelected(position);
                conditionalAdapterLeft.notifyDataSetChanged();
                // Committed at click time; the delayed step and the next request both read it.
                foodSelectedPosition = position;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // id 0 is "全部". It also clears distance, sort and group filters and resets
                        // their icons. The near label reads nearLeft index 0, so it is only set
                        // once the trade-area reply has arrived.
                        if(foodList.get(foodSelectedPosition).id==0){
                            // "全部" resets all other filters
                            conditional_all_txt.setText(foodList.get(foodSelectedPosition).getTitle());
                            conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_all_img.setTag("0");
                            nearLeftPosition =0;
                            nearRightPosition =-1;
                            if(nearLeft!=null){
                                conditional_near_txt.setText(nearLeft.get(nearLeftPosition).getTitle());
                            }
                            conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_near_img.setTag("0");

                            perDown = 0;
                            conditional_per_img1.setBackgroundResource(R.drawable.icon_shop_white_up);
                            conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);

                            haveGroup = false;
                            conditional_have_group_img.setBackgroundResource(R.drawable.icon_shop_list_pitch_off);

                        }else{
                            // A specific type changes only its own label; other filters stay as
                            // they are.
                            conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_all_txt.setText(foodList.get(position).getTitle());

                        }
                        // Both branches close the panel and reload with the new food filter.
                        common_conditional_line.setVisibility(View.GONE);
                        listView.startRefresh();
                    }
                },300);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(common_conditional_line.getVisibility()==View.VISIBLE){
            common_conditional_line.setVisibility(View.GONE);
            conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
            conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
        }else{
            super.onBackPressed();
        }
    }

}
