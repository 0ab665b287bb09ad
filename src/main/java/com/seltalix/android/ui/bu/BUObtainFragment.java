/*
 * Drives a task and daily sign-in screen. init builds the layout once into mParent, wires adapters
 * and listeners and registers on the Otto bus. onCreateView returns mParent once it exists.
 * onResume re-reads the stored mobile number and calls refresh, which requests the customer's sign
 * data and passes its sign part to workTaskSign. workTaskSign builds a seven-slot sign-in strip,
 * caches the entity and sets the sign button's text and click behaviour. doTaskSign posts the sign
 * request and, on code 200, updates the cached entity locally and rebuilds the view without
 * refetching. Scrolling the main view fades a title bar in over the height of the top block.
 */
package com.seltalix.android.ui.bu;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyScrollViews;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BUResults;
import com.seltalix.android.ui.bu.entity.BUSignEntity;
import com.seltalix.android.ui.bu.entity.BUSingAndTasker;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.bu.entity.TaskSignEntity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BUObtainFragment extends BaseFragment implements View.OnClickListener, MyScrollViews.onScrollChangedListener {
    private XListView globalListView;
    private BUTaskAdapter adapter;
    private List<BUTaskEntity> sellerInfoList;
    private XRecyclerView listView;
    private StatusLinearLayout fensi_st_lays;
    private TaskSignGridAdapter signGridAdapter;
    private GridView tags_for_add_gridView;
    private LinearLayout quanbu_lay;
    private TextView load_more;

    private ImageView img_treasured_book;
    private TextView qiandao;
    private RelativeLayout qiandao_lay;
    private RelativeLayout un_login_lay;
    private TextView un_login_text;
    /**
     * Reset to 1 on a non-first refresh; otherwise it is only printed.
     */
    private int pageNo = 1;
    private BUTaskRceyAdapter BUTaskRceyAdapter;
    private TextView qiandao_bu;

    private ImageView star01,star02,star03,start4;

    private String userMobile;

    private GridView tags_for_add_gridView1;
    private BUTaskGridAdapter buTaskGridAdapter;
    private LinearLayout mIvTop;
    /**
     * Height of mIvTop in pixels. It stays 0 until the first global layout, and onScrollChanged
     * uses it as the fade distance.
     */
    private int mHeight;
    private TextView tv_title;
    private MyScrollViews main_scroll;
    private View text_line;
    private View mParent;
    private GridView tags_for_add_gridView2;
    private BUTaskGridAdapter buTaskGridAdapter1;
    private BUTaskGridAdapter buTaskGridAdapter2;
    private BUSignEntity signEntity;
    /**
     * Static, so every instance shares it. When it is 1, the next refresh keeps the task list and
     * sets it to 0; later refreshes clear the list.
     */
    public static int typeBu = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the view built in init, so its state survives view recreation.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.bu_obtain_fragment_layout, null);
    }


    @Override
    public void init() {
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.bu_obtain_fragment_layout, null);
        }
        fensi_st_lays = (StatusLinearLayout) mParent.findViewById(R.id.collection_shop_lay);
        globalListView = (XListView) mParent.findViewById(R.id.task_list_view);

        adapter = new BUTaskAdapter(getActivity(), null);
        globalListView.setAdapter(adapter);
        adapter.setCallback(new AbstractCallback() {
            @Override
            public void callback(int position) {
                super.callback(position);


            }
        });

        tags_for_add_gridView = (GridView) mParent.findViewById(R.id.tags_for_add_gridView);
        buTaskGridAdapter = new BUTaskGridAdapter(getActivity(), null);
        tags_for_add_gridView.setAdapter(buTaskGridAdapter);

        tags_for_add_gridView1 = (GridView) mParent.findViewById(R.id.tags_for_add_gridView1);
        buTaskGridAdapter1 = new BUTaskGridAdapter(getActivity(), null);
        tags_for_add_gridView1.setAdapter(buTaskGridAdapter1);

        sellerInfoList = new ArrayList<>();
        tags_for_add_gridView2 = (GridView) mParent.findViewById(R.id.tags_for_add_gridView2);
        buTaskGridAdapter2 = new BUTaskGridAdapter(getActivity(), null);
        tags_for_add_gridView2.setAdapter(buTaskGridAdapter2);

        // Both pull gestures are switched off, so the list never triggers refresh or load-more by
        // itself.
        globalListView.setPullLoadEnable(false);
        globalListView.setPullRefreshEnable(false);
        userMobile = SPDBService.getMoblie(getContext());
        mIvTop = (LinearLayout) mParent.findViewById(R.id.iv_tops);
        tv_title =  (TextView) mParent.findViewById(R.id.tv_title);
        text_line = mParent.findViewById(R.id.text_line);
        main_scroll = (MyScrollViews) mParent.findViewById(R.id.main_scroll);
        main_scroll.addOnScrollChangedListener(this);
        ViewTreeObserver observer = main_scroll.getViewTreeObserver();
        // mIvTop only has a height after layout. The listener removes itself so it runs once, then
        // replays the current scroll position so the title bar matches it.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                main_scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight =  mIvTop.getHeight();

                onScrollChanged(main_scroll.getScrollY());

            }
        });

        // Cleared back to NORMAL by either callback of qinadao.
        fensi_st_lays.setStatus(NetStatus.LOADING);

        quanbu_lay = (LinearLayout) mParent.findViewById(R.id.quanbu_lay);
        load_more = (TextView) mParent.findViewById(R.id.load_more);
        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllTaskSign();
            }
        });

        qiandao = (TextView) mParent.findViewById(R.id.qiandao);
        qiandao_bu = (TextView) mParent.findViewById(R.id.qiandao_bu);
        qiandao_lay = (RelativeLayout) mParent.findViewById(R.id.qiandao_lay);

        // Moves the sign layout 40 px right and 40 px down over 2 s. With REVERSE and INFINITE
        // repeats it bounces back and forth for as long as it is attached.
        TranslateAnimation animation = new TranslateAnimation(0,40,0, 40);
        animation.setDuration(2000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE );//设置重复次数
        animation.setRepeatMode(Animation.REVERSE);
        qiandao_lay.setAnimation(animation);
        animation.start();



        un_login_lay = (RelativeLayout) mParent.findViewById(R.id.un_login_lay);
        un_login_text = (TextView) mParent.findViewById(R.id.un_login_text);
        un_login_text.setOnClickListener(this);


        mParent.findViewById(R.id.img_ren_wen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, HttpConstant.BU_INTRODUCE);

            }
        });

        // Needed for the @Subscribe method below to receive events; onDestroy unregisters.
        BusProvider.getBusInstance().register(this);
    }

    @Subscribe
    public void signTaskChange(BusSignTaskEvent event){
        // Only the "sign" action is handled. Other actions and null events are ignored.
        if(event != null){
            if("sign".equals(event.getAction())){
                getTaskSign();
            }
        }
    }

    public void onLoad() {

    }

    @Override
    public String getTitle() {
        return "任务";
    }


    @Override
    public void onDestroy() {
        BusProvider.getBusInstance().unregister(BUObtainFragment.this);
        adapter.onDestory();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        userMobile = SPDBService.getMoblie(getContext());
        refresh();

    }


    /**
     * Requests the customer's sign data with page 1 and pageSize 1. userMobile is left out when
     * empty. Success and failure both clear the loading status; only success passes the sign part
     * on, and workTaskSign ignores null.
     */
    private void qinadao() {

        Map<String, Object> maps = new HashMap<>();
        if (!TextUtils.isEmpty(userMobile)) {
            maps.put("userMobile", userMobile);
        }
        maps.put("page", 1);
        maps.put("pageSize", 1);
        FinalHttp fh = new FinalHttp();
        String url = HttpConstant.BU_HOST + "/ilife/v1/customerSignData";
        fh.post(url, BUAjaxParams.getSignParams(maps), new AjaxCallBack<BUResults<BUSingAndTasker>>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onSuccess(BUResults<BUSingAndTasker> o) {
                        super.onSuccess(o);

                        fensi_st_lays.setStatus(NetStatus.NORMAL);

                        workTaskSign(o.getData().sign);

                    }

                    @Override
                    public void onFailure(Throwable t, int strMsgId, String errorMsg) {
                        super.onFailure(t, strMsgId, errorMsg);
                        fensi_st_lays.setStatus(NetStatus.NORMAL);
                    }
                }
        );


    }




    private View header;
    private void getAllTaskSign() {

    }

    /**
     * Finds the header once and caches it. The grid gets seven columns, one per day of the strip.
     */
    private View getHeadView() {
        if (header == null) {
            header = mParent.findViewById(R.id.task_header);

            GridView grid_task_sign = (GridView) header.findViewById(R.id.task_sign_grid);
            signGridAdapter = new TaskSignGridAdapter(getContext(), null);
            grid_task_sign.setAdapter(signGridAdapter);
            grid_task_sign.setNumColumns(7);
            grid_task_sign.setVisibility(View.GONE);

            grid_task_sign.setVisibility(View.VISIBLE);

        }
        return header;

    }

    private void getTaskSign() {

    }

    private void getTaskSignJi() {

    }

    /**
     * Posts the sign request for the current mobile number. The analytics event is logged when the
     * request is sent, whatever the result.
     */
    private void doTaskSign() {


        Map<String, Object> maps = new HashMap<>();
        maps.put("userMobile", userMobile);


        FinalHttp fh = new FinalHttp();
        String url = HttpConstant.BU_HOST + "/ilife/v1/doSign";

        fh.post(url, BUAjaxParams.getSignParams(maps), new AjaxCallBack<BUResult<Object>>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onSuccess(BUResult<Object> o) {
                        super.onSuccess(o);
                        if (o.getCode() == 200) {
                            // On code 200 it marks today as signed (gainState 4) and adds one day
                            // to signList, then redraws from that cached entity. signEntity was
                            // set by the workTaskSign call that installed the click listener
                            // leading here.
                            signEntity.gainState = 4;
                            signEntity.signList = (signEntity.signList + 1);

                            workTaskSign(signEntity);

                        } else {
                            // Any non-200 code shows the server's message as a toast and leaves
                            // the state unchanged.
                            ToastUtils.TextToast(getContext(), o.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int strMsgId, String errorMsg) {
                        super.onFailure(t, strMsgId, errorMsg);
                    }
                }
        );
        BaiduAndPiwik.onEvent(getContext(), "签到");
    }


    /**
     * Builds the strip as signed days (state 2), then today's open slot (state 1) if not yet
     * signed, then empty slots (state 0) up to seven. Example: signList 3 and gainState 2 give
     * slots 1–3 as state 2, slot 4 as state 1 with num set to todayBu, and slots 5–7 as state 0.
     * With signList 7 and today unsigned, the list has 8 entries and no padding.
     */
    private void workTaskSign(BUSignEntity list) {
        if(list == null){
            return;
        }
        // Makes sure the header and its grid adapter exist before the entity is used.
        if (header == null) {
            getHeadView();
        }
        // Cached so doTaskSign can update it after a successful sign.
        signEntity = list;
        List<TaskSignEntity> sign = new ArrayList<>();
        for (int i = 0; i < list.signList; i++) {
            // This local shadows the signEntity field inside the loop; the field keeps the value
            // assigned above.
            TaskSignEntity signEntity = new TaskSignEntity();
            signEntity.id = i;
            signEntity.index = i + 1;
            signEntity.state = 2;
            sign.add(signEntity);
        }
        if (list.gainState != 4) {
            TaskSignEntity signEntity = new TaskSignEntity();
            signEntity.index = sign.size() + 1;
            signEntity.num = list.todayBu;
            signEntity.state = 1;
            sign.add(signEntity);
        }
        // Pads by index, so the padded entries continue numbering from the current size.
        if (sign.size() < 7) {
            for (int i = sign.size(); i < 7; i++) {
                TaskSignEntity signEntity = new TaskSignEntity();
                signEntity.id = i;
                signEntity.index = i + 1;
                signEntity.state = 0;
                sign.add(signEntity);
            }
        }
        //gainState为4表示今日已签到
        if (list.gainState == 4) {
            // Posts today's state as a plain string on the bus: "4" when signed, "1" otherwise.
            BusProvider.getBusInstance().post("4");
            qiandao_lay.setBackgroundResource(R.drawable.icon_sign_offs);
            qiandao.setText("已签");
            qiandao.setTextColor(getResources().getColor(R.color.white));
            qiandao_bu.setTextColor(getResources().getColor(R.color.white));
            // Shows days signed out of seven, for example "4/7".
            qiandao_bu.setText(list.signList + "/7");

        } else {
            BusProvider.getBusInstance().post("1");
            qiandao_lay.setBackgroundResource(R.drawable.icon_sign_offs);
            qiandao.setText("签到");
            qiandao.setTextColor(getResources().getColor(R.color.white));
            qiandao_bu.setTextColor(getResources().getColor(R.color.white));
            qiandao_bu.setText("+" + list.todayBu + "BU");

            // The listener is attached only in the unsigned branch.
            qiandao_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a stored login token the tap opens the login screen and does not
                    // send the sign request.
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                        ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                        return;
                    }

                    System.out.println("点击了签到");
                    doTaskSign();
                }
            });
        }
    }

    private void loaded() {
        globalListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        globalListView.stopRefresh();
        globalListView.stopLoadMore();

    }

    @Override
    public void onClick(View v) {

        // Every click first requires a login token. Without one, the login screen opens, whichever
        // view was tapped.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        if (v.getId() == R.id.un_login_text) {

            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);

        }

    }

    @Override
    public void onScrollChanged(int scrollY) {
        // At the top, the title is transparent and hidden.
        if (scrollY <= 0) {
            tv_title.setBackgroundColor(Color.argb(0, 31, 100, 240));
            tv_title.setVisibility(View.GONE);
            text_line.setVisibility(View.GONE);

        } else if (scrollY > 0 && scrollY <= mHeight) {

            tv_title.setVisibility(View.VISIBLE);
            text_line.setVisibility(View.GONE);

            // Alpha grows linearly with scroll. Example: mHeight 200 and scrollY 50 give scale
            // 0.25 and alpha 63.75, cast to 63, so text and background are about a quarter opaque.
            // If mHeight is still 0, any positive scroll fails this test and goes to the fully
            // opaque branch, so there is no division by zero.
            float scale = (float) scrollY / mHeight;
            float alpha = (255 * scale);

            tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            tv_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));


        } else {
            tv_title.setVisibility(View.VISIBLE);
            text_line.setVisibility(View.GONE);

            // Past the top block the background is fully opaque white.
            tv_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // The sign queries run first, then qinadao reloads the sign strip.
        getTaskSign();
        getTaskSignJi();
        System.out.println("切换点击页数是:" + pageNo);
        System.out.println("任务页的手机号是：" + userMobile);
        qinadao();

        // The first refresh after typeBu is set to 1 keeps the list. Later refreshes reset paging
        // and the button text, clear sellerInfoList and push the empty list to the third grid.
        if(typeBu == 1){

            typeBu = 0;

        }else {

            pageNo = 1;
            load_more.setText("点击查看更多任务");
            sellerInfoList.clear();

            buTaskGridAdapter2.setList(sellerInfoList);
            buTaskGridAdapter2.notifyDataSetChanged();


        }

    }

}
