/*
 * Shows a paged list of stores for one category near a given position. The category id and
 * coordinates arrive as intent extras written by startActivity. Pull-to-refresh, load-more, the
 * filter tabs (through chooseBottom) and a returned city pick all call getSellerInfoListNew. That
 * method sends pageNo, a page size of 20, type, the coordinates and the stored city id. The shared
 * fields pageNo and type decide which page and filter are requested. The success callback clears
 * sellerInfoList on page 1, appends every non-empty page, and turns load-more off once a page
 * comes back with fewer than 20 items.
 */
package com.seltalix.android.ui.newmain.bunew;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.NoScrollGridView;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.AreaInActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.bunew.adapter.BuShopAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//bu附近商家
public class BUShopDeActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The five clickable filter tabs; init makes this activity their click listener, and onClick
     * maps them to chooseBottom statuses 0 to 4.
     */
    private RelativeLayout main_community;
    private LinearLayout main_life;
    private LinearLayout main_personal;

    private LinearLayout main_personals;
    private LinearLayout main_personalss;


    /**
     * Indicator strips under the tabs; chooseBottom paints the selected one tree_more and the
     * others white.
     */
    private View  one;
    private View two;
    private View  three;
    private View  four;
    private View  five;

    /**
     * Tab captions; chooseBottom colours the selected caption tree_more and the rest shop_coone.
     */
    private TextView ready_up;
    private TextView un_ready_up;
    private TextView ready_task;
    private TextView un_ready_task;
    private TextView ready_task_down;





    private TextView other;
    private TextView  title;
    private TextView back;
    private Intent intent;
    /**
     * Read once in init from the launching intent; it is sent as categoryId on every list request
     * and also picks the title text.
     */
    private String categoryId;
    /**
     * Kept as the raw extra strings. The request appends "" to each, so a missing extra is sent as
     * the text "null".
     */
    public String latitude;
    public String longitude;
    private NoScrollGridView index_icons_grid;
    private LinearLayoutManager layout;

    private BuShopAdapter mMainIndexAdapter;
    private XRecyclerView listView;
    /**
     * Last status passed to chooseBottom; -1 until a tab is clicked.
     */
    private int mCurPostion = -1;
    /**
     * Backing list shared with the adapter. A successful page-1 reply clears it and each non-empty
     * page is appended, so it holds every page loaded since the last reset.
     */
    private List<StoreInfo> sellerInfoList;
    /**
     * One-based page that getSellerInfoListNew requests next. Refresh, a tab change and a city
     * change set it to 1; load-more raises it and a failed request lowers it.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize and also used for paging: a reply with exactly 20 items keeps load-more on,
     * and any shorter reply ends it.
     */
    private final int PAGESIZE = 20;
    private StatusLinearLayout status_layout;
    /**
     * Filter value sent as type. "1" matches tab 0, the starting choice, and chooseBottom sets "1"
     * to "4" for statuses 0 to 3.
     */
    private String type = "1";


    /**
     * Reads the extras written by startActivity, then wires the views and the list before the
     * first load. This order lets the response callbacks find listView, the adapter and
     * status_layout already set.
     */
    @Override
    public void init() {
        setContentView(R.layout.bu_shop_de);
        intent=getIntent();
        categoryId=intent.getStringExtra("categoryId");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        one=findViewById(R.id.one);
        two=findViewById(R.id.two);
        three=findViewById(R.id.three);
        four=findViewById(R.id.four);
        five=findViewById(R.id.five);


        ready_up =(TextView)findViewById(R.id.jingdong_menu);
        un_ready_up=(TextView)findViewById(R.id.recommend_menu);
        ready_task=(TextView)findViewById(R.id.menu_99);
        un_ready_task=(TextView)findViewById(R.id.vip_menu);
        ready_task_down=(TextView)findViewById(R.id.ready_task_down);




        other =(TextView)findViewById(R.id.other);
        other.setOnClickListener(this);


        main_community=(RelativeLayout)findViewById(R.id.main_community);
        main_life=(LinearLayout) findViewById(R.id.main_life);
        main_personal=(LinearLayout) findViewById(R.id.main_personal);
        main_personals=(LinearLayout) findViewById(R.id.main_personals);
        main_personalss=(LinearLayout) findViewById(R.id.main_personalss);

        index_icons_grid=(NoScrollGridView)findViewById(R.id.index_icons_grid);
        // The icon grid is not used on this screen and stays hidden.
        index_icons_grid.setVisibility(View.GONE);

        main_community.setOnClickListener(this);
        main_life.setOnClickListener(this);
        main_personal.setOnClickListener(this);
        main_personals.setOnClickListener(this);
        main_personalss.setOnClickListener(this);


        listView=(XRecyclerView)findViewById(R.id.index_bottom_list);

        sellerInfoList = new ArrayList<>();
        // The adapter wraps sellerInfoList itself; later loads change this list in place and then
        // notify the adapter.
        mMainIndexAdapter = new BuShopAdapter(getActivity(), sellerInfoList);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Logs every scroll state change, not only the idle one.
                System.out.println("获取的滑动值是:"+newState);
                // When scrolling stops, only the first item is rebound.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mMainIndexAdapter != null) {
                        mMainIndexAdapter.notifyItemRangeChanged(0, 1);
                    }
                }
            }
        });

        //设置RecyclerView数据布局
        layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layout);
        listView.setAdapter(mMainIndexAdapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setHeadViewHeight(44);
        // With no item animator, the range-changed notifications after scrolling and after each
        // page redraw rows without change animations.
        listView.setItemAnimator(null);

        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with the current type, so the success handler
                // clears the list before adding.
                pageNo = 1;
                getSellerInfoListNew(categoryId,type);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request. It is lowered again if the
                // request fails.
                pageNo ++;
                getSellerInfoListNew(categoryId,type);
            }
        });

        listView.startRefresh();


        title =(TextView)findViewById(R.id.title);
        // Four fixed categoryId values get a fixed title; any other id keeps the title text from
        // the layout.
        if("131".equals(categoryId)){
            title.setText("美食");
        }else if("314".equals(categoryId)){
            title.setText("娱乐");
        }else if("378".equals(categoryId)){
            title.setText("丽人");
        }else if("114".equals(categoryId)){
            title.setText("生活");
        }
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //跳入到选择地址页面
                Intent intent = new Intent(getActivity(), AreaInActivity.class);
                // Request code 1. onActivityResult reloads page 1 for the city picked.
                startActivityForResult(intent, 1);
            }
        });
        back =(TextView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        status_layout = (StatusLinearLayout) findViewById(R.id.status_layout);
        // Stays in the loading state until a reply sets NORMAL, NODATA or NO_NET.
        status_layout.setStatus(NetStatus.LOADING);
    }

    /**
     * Launch helper. The three extra keys must match the ones init reads, or the screen opens with
     * null category and coordinates.
     */
    public static void startActivity(Activity activity, String categoryId,String latitude,String longitude) {
        Intent intent = new Intent();
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.setClass(activity, BUShopDeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only delegates to super, so the list is not reloaded on resume; only refresh, load-more, a
     * tab or a city change reload it.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Highlights tab status (0 to 3) and colours every other strip and caption as unselected. It
     * then maps status to type as status+1 and reloads from page 1. For example, status 2 paints
     * three and ready_task tree_more, sets type "3" and requests page 1.
     */
    private  void  chooseBottom(int status)
    {
        mCurPostion = status;
        switch (status)
        {
            case 0:
                System.out.println("进入0");

                one.setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                two .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                three .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                four .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                five .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ready_up.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                // Each tab restarts at page 1, so the reply replaces the previous filter's items
                // instead of being appended to them.
                pageNo = 1;
                type = "1";
                getSellerInfoListNew(categoryId,type);
                // Runs right after the request is sent and before any reply, so it scrolls the
                // list as it currently stands.
                listView.scrollToPosition(1);
                break;


            case 1:
                System.out.println("进入1");
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                two .setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                three .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                four .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                five .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                pageNo = 1;
                type = "2";
                getSellerInfoListNew(categoryId,type);
                listView.scrollToPosition(1);
                break;


            case 2:
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                two .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                three .setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                four .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                five .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));

                pageNo = 1;
                type = "3";
                getSellerInfoListNew(categoryId,type);
                listView.scrollToPosition(1);
                break;


            case 3:
                one.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                two .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                three .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                four .setBackgroundColor(getActivity().getResources().getColor(R.color.tree_more));
                five .setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_up.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                ready_task.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                un_ready_task.setTextColor(getActivity().getResources().getColor(R.color.tree_more));
                ready_task_down.setTextColor(getActivity().getResources().getColor(R.color.shop_coone));
                pageNo = 1;
                type = "4";
                getSellerInfoListNew(categoryId,type);
                listView.scrollToPosition(1);
                break;
        }
    }

    /**
     * Both the *_head ids and the plain tab ids map to the same statuses; any other id falls to
     * default and is ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.main_community_head:
                chooseBottom(0);
                break;
            case R.id.main_life_head:
                chooseBottom(1);
                break;
           case R.id.main_personal_head:
               chooseBottom(2);
               break;
            case R.id.main_personals_head:
                chooseBottom(3);
                break;


            case R.id.main_community:
                chooseBottom(0);
                break;
            case R.id.main_life:
                chooseBottom(1);
                break;
            case R.id.main_personal:
                chooseBottom(2);
                break;
            case R.id.main_personals:
                chooseBottom(3);
                break;
            // No case in chooseBottom matches status 4, so this click only stores mCurPostion and
            // sends no request.
            case R.id.main_personalss:
                chooseBottom(4);
                break;


            default:
                break;
        }
    }


    /**
     * Builds the query from the current pageNo and the given id and type, then issues a GET to
     * Urls.BUSHOP. On success it updates the shared list, load-more state and status view; on
     * error it rolls back pageNo. Both callbacks end the refresh indicator through onLoad.
     */
    private void getSellerInfoListNew(String id,String type)
    {
        System.out.println("okgo已经获取经纬度了");
        HashMap<String, String> map=new HashMap<>();
        map.put("categoryId",id);
        map.put("page",pageNo+"");
        map.put("pageSize",PAGESIZE+"");
        map.put("type",type);
        // String concatenation turns a null coordinate into "null" rather than leaving the
        // parameter out.
        map.put("latitude",latitude+"");
        map.put("longitude",longitude+"");
        // Read fresh on every call, so a city id stored between calls is used by the next request;
        // "" is sent when none is stored.
        map.put("cityId",((String) SPUtils.getFromApp("city_id", "")));
        OkGoUtil.okGoGet(Urls.BUSHOP,this,map, false, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false)
        {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response)
            {
                // The progress dialog is closed before the reply is checked, on both the success
                // and failure-flag paths.
                stopProgressDialog();

                if(response.body().isSuccessed())
                {
                    // Only page 1 clears, so refresh, tab and city changes replace the list while
                    // load-more appends to it.
                    if (pageNo == 1)
                        sellerInfoList.clear();
                    // Example: with 45 matching stores, pages 1 and 2 return 20 items each and
                    // keep load-more on. Page 3 returns 5, so load-more is switched off and marked
                    // complete.
                    if (response.body().getData().list!=null&&response.body().getData().list.size() == PAGESIZE)
                    {
                        listView.setLoadingMoreEnabled(true);
                    }
                    else {
                        listView.setLoadingMoreEnabled(false);
                        listView.loadMoreComplete(true);
                    }

                    // The non-empty path shows the list and appends the page. setList receives the
                    // same sellerInfoList the adapter already holds.
                    if (response.body().getData().list!=null&&response.body().getData().list.size() > 0)
                    {
                        List<StoreInfo> storList=response.body().getData().list;
                        status_layout.setStatus(NetStatus.NORMAL);
                        sellerInfoList.addAll(storList);
                        mMainIndexAdapter.setList(sellerInfoList);
                        mMainIndexAdapter.notifyItemRangeChanged(0,sellerInfoList.size());
                    }else {
                        // An empty page 1 shows NODATA. A later empty page, such as page 3 when
                        // exactly 40 stores exist, keeps the rows and status already shown.
                        if(pageNo == 1)
                        {
                            status_layout.setStatus(NetStatus.NODATA);
                        }
                        mMainIndexAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    // A reply flagged as unsuccessful shows NODATA even if earlier pages are on
                    // screen, and toasts the server message for 2000.
                    status_layout.setStatus(NetStatus.NODATA);
                    ToastUtils.TextToast(BUShopDeActivity.this,response.body().getMsg(),2000);
                }

                // Ends the pull-refresh indicator after either outcome of a successful response.
                onLoad();
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // Example: if loading page 3 fails, pageNo drops to 2, so the next load-more asks
                // for page 3 again. A failed page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                stopProgressDialog();
                // Any transport error shows NO_NET, even when rows from earlier pages are loaded.
                status_layout.setStatus(NetStatus.NO_NET);
                super.onError(response);
                onLoad();
            }
        });
    }



    /**
     * Ends the pull-refresh animation; both response callbacks call it.
     */
    public void onLoad() {

        listView.refreshComplete();
    }

    /**
     * Only a RESULT_OK reply to the request code 1 sent from the title click reloads the list. The
     * current type is kept, and the new city reaches the server through the city_id read in
     * getSellerInfoListNew. A cancelled pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            pageNo = 1;
            getSellerInfoListNew(categoryId,type);
        }
    }




}
