/*
 * Drives a home screen that shows the user's BU balance, a task row, a three-tile row, an icon
 * grid, banners, topic articles, goods, a floating button and a treasure-box countdown. The root
 * view is inflated once and kept in mParent; init finds the views, sets sizes and attaches click
 * handlers. Every onResume calls refresh, which after 400 ms fires several independent HTTP
 * requests, plus getTreasureBoxInfo. Each response refills the shared lists (taskList, dataList3,
 * dataList4, hotLists, goodsList, bannerInfoList) and sets which sections are visible, and the
 * click handlers later read those same lists. Actions that need an account send users without a
 * login token to LoginCodeActivity, and tab switches go through the injected callback with codes 1
 * and 2.
 */
package com.seltalix.android.ui.bu;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DESEncrypt;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.GridviewForScrool;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.MyScrollViews;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.common.widget.floatlibrary.widget.FloatViewLayout;
import com.seltalix.android.entity.BUFragmentQianDaoBean;
import com.seltalix.android.entity.BoxBean;
import com.seltalix.android.entity.ChangQingGoodsBean;
import com.seltalix.android.ui.bu.entity.BUHomeConfig;
import com.seltalix.android.entity.PHPBaseBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MyLinearLayoutManager;
import com.seltalix.android.ui.live.LiveListPhpActivity;
import com.seltalix.android.ui.mine.sixcommunity.MyContactsActivity;
import com.seltalix.android.ui.shop.ShopDetailActivity;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Also acts as a MyScrollViews scroll listener and an Otto subscriber; it registers on the bus in
 * init and unregisters in onDestroy, so those two calls must stay paired.
 */
public class BUFristFrament extends BaseFragment implements View.OnClickListener, MyScrollViews.onScrollChangedListener {
    private TextView txt_goods_myorders;
    private LinearLayout wo_lie_lay;
    private View view_guide2, view_guide3, view_guide4;
    private RelativeLayout bu_account_login, bu_account_no_login;
    private TextView txt_bu_account, txt_bu_weidenglu, txt_bu_detail, txt_bu_convert1, txt_bu_convert2,
            txt_chihe1, txt_chihe2, txt_connections1, txt_connections2;
    /**
     * Login mobile, read in init and re-read on every onResume. getBU does nothing while it is
     * empty, and the unsigned branch of getQianDaoData returns early without showing the avatar.
     */
    private String userMobile;
    private ImageView img_bu_convert, img_chihe, img_connections;
    /**
     * The same list instance is handed to BUTaskRceyAdapter, so allData must clear and refill it
     * in place rather than replace it, or the adapter would keep showing the old list.
     */
    private List<BUTaskEntity> taskList = new ArrayList<>();
    private List<ChangQingGoodsBean> goodsList = new ArrayList<>();
    /**
     * Cached root view. onCreateView returns it once it is set; until then onCreateView inflates a
     * view that is not stored, while init inflates and keeps its own.
     */
    private View mParent;
    private RecyclerView recyclerView_task;
    private BUTaskRceyAdapter taskAdapter;

    private RelativeLayout rel_title, wo_lay, rel_bu_convert, rel_chihe, rel_connections, rel_onepass, top_banner;
    private LinearLayout mIvTop, banner_point;
    private int mHeight;
    private ImageView right_xuan, img1, img2;
    private TextView text1, text1_xia_left, text1_xia_right, text1_xia_right_right,
            text2, text2_xia_left, text2_xia_right, text2_xia_right_right,
            area_huodong,
            tv_titleHint;
    private View text_line;
    private TextView text1_url, text2_url, right_xuan_type, right_xuan_url;

    private GridviewForScrool tags_for_add_gridView1, grideview_hot_activities, grideview_goods;
    private List<BannerInfo> bannerInfoList;
    /**
     * Entries from twoRowConfig. Index 0, 1 and 2 feed rel_bu_convert, rel_chihe and
     * rel_connections, and their click handlers check the size before indexing.
     */
    private List<IconsInfo> dataList3 = new ArrayList<>();//二行
    /**
     * Backs IndexFourGridAdapter; filled from threeRowConfig and read by position in the grid's
     * item click handler.
     */
    private List<IconsInfo> dataList4 = new ArrayList<>();//三行
    /**
     * Holds at most the first two entries of bannerList, because allData never adds more than two.
     */
    private List<BannerInfo> hotLists = new ArrayList<>();
    private IndexFourGridAdapter indexFourGridAdapter;
    private FirstFragmentGoodsAdapter mFirstFragmentGoodsAdapter;
    private FirstFragmentHotActivitiesAdapter mFirstFragmentHotActivitiesAdapter;
    private XCRoundImageView user_head;
    private RelativeLayout layout1, layout2;
    private MyPagerGalleryView widget_index_banner_gallery;
    private StatusLinearLayout fensi_st_lays;
    private BUNoticeView main_index_notice;

    private PopupWindow popupWindow;

    /**
     * Reset to false by every init and set to true by the first unsigned sign-in response after
     * that.
     */
    private boolean isFirstShowSignView;
    private BUFragmentQianDaoBean mBUFragmentQianDaoBean;
    /**
     * Set to "4" when the sign-in response reports that the user signed today.
     */
    private String gainState;
    /**
     * Static, so every instance shares it. onResume resets it to false. While it is true, allData
     * skips the icon-grid notify and the floating-button image reload.
     */
    public static boolean isre = false;//用于判断是否是下拉刷新的。
    /**
     * Prefix ending in "?sign=". Callers append the encrypted payload returned by getJson to it to
     * form a full page address.
     */
    private String changqingPHPBaseUrl;
    private FloatViewLayout floatViewLayout;
    /**
     * Main-thread handler that refresh uses to delay its requests by 400 ms.
     */
    private Handler handler = new Handler();
    LinearLayout ll_time;
    RelativeLayout ll_box;
    private ScrollView main_scroll;
    /**
     * Receives tab-switch codes: 1 from DINE_LIBERTINISM icons and pointType 5 banners, 2 from
     * BUREAU_LIST icons and pointType 4 or 6 banners. Every use in this file checks it for null
     * first.
     */
    private AbstractCallback callback;
    Dialog mfirstLoginDialog;

    /**
     * Call this before init. init passes the current value to taskAdapter, and a later call only
     * changes this field, not the adapter's copy of the reference.
     */
    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null mParent means a previous pass already built the views, so returning it keeps
        // the bound widgets and their listeners.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.bu_first_fragment_layout2, null);
    }

    @Override
    public void init() {
        // Cleared on each init so that the next unsigned sign-in response counts as the first one
        // again.
        isFirstShowSignView = false;
        changqingPHPBaseUrl = HttpConstant.HTTP_CHANGQQING + "/?sign=";
        // Inflates only when nothing is cached. Every findViewById below searches mParent, so it
        // must be built before them.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.bu_first_fragment_layout2, null);
        }
        rel_onepass = (RelativeLayout) mParent.findViewById(R.id.rel_onepass);
        view_guide2 = mParent.findViewById(R.id.view_guide2);
        view_guide3 = mParent.findViewById(R.id.view_guide3);
        view_guide4 = mParent.findViewById(R.id.view_guide4);
        user_head = (XCRoundImageView) mParent.findViewById(R.id.user_head);
        txt_bu_account = (TextView) mParent.findViewById(R.id.txt_bu_account);
        area_huodong = (TextView) mParent.findViewById(R.id.area_huodong);

        fensi_st_lays = (StatusLinearLayout) mParent.findViewById(R.id.collection_shop_lay);

        rel_title = (RelativeLayout) mParent.findViewById(R.id.rel_title);
        top_banner = (RelativeLayout) mParent.findViewById(R.id.top_banner);
        // Read here as well as in onResume so that requests made before the first resume already
        // have the mobile.
        userMobile = SPDBService.getMoblie(getContext());
        mIvTop = (LinearLayout) mParent.findViewById(R.id.iv_tops);
        text_line = mParent.findViewById(R.id.text_line);
        rel_bu_convert = (RelativeLayout) mParent.findViewById(R.id.rel_bu_convert);
        rel_chihe = (RelativeLayout) mParent.findViewById(R.id.rel_chihe);
        rel_connections = (RelativeLayout) mParent.findViewById(R.id.rel_connections);
        txt_bu_convert1 = (TextView) mParent.findViewById(R.id.txt_bu_convert1);
        txt_bu_convert2 = (TextView) mParent.findViewById(R.id.txt_bu_convert2);

        txt_chihe1 = (TextView) mParent.findViewById(R.id.txt_chihe1);
        txt_chihe2 = (TextView) mParent.findViewById(R.id.txt_chihe2);

        txt_connections1 = (TextView) mParent.findViewById(R.id.txt_connections1);
        txt_connections2 = (TextView) mParent.findViewById(R.id.txt_connections2);

        img_bu_convert = (ImageView) mParent.findViewById(R.id.img_bu_convert);

        img_chihe = (ImageView) mParent.findViewById(R.id.img_chihe);

        img_connections = (ImageView) mParent.findViewById(R.id.img_connections);
        main_scroll = (ScrollView) mParent.findViewById(R.id.main_scroll);

        // 计算高度
        RelativeLayout.LayoutParams layoutParamsBu = (RelativeLayout.LayoutParams) rel_bu_convert.getLayoutParams();
        // The left tile takes 42% of the screen width minus 14 dp margins on both sides and a 1 dp
        // gap, with a 144:153 width-to-height ratio. Example: if the width is 1080 px, dip2px(14)
        // is 42 and dip2px(1) is 3, then (1080 - 84 - 3) * 0.42 = 417.06, cast to 417, and 417 *
        // 153 / 144 = 443 with integer division.
        layoutParamsBu.width = (int) ((ScreenUtils.getScreenDispaly(getContext())[0] - DisplayUtil.dip2px(getContext(), 14) * 2 - DisplayUtil.dip2px(getContext(), 1)) * 0.42);
        layoutParamsBu.height = ((int) ((ScreenUtils.getScreenDispaly(getContext())[0] - DisplayUtil.dip2px(getContext(), 14) * 2 - DisplayUtil.dip2px(getContext(), 1)) * 0.42) * 153) / 144;
        rel_bu_convert.setLayoutParams(layoutParamsBu);

        RelativeLayout.LayoutParams layoutParams_chihe = (RelativeLayout.LayoutParams) rel_chihe.getLayoutParams();
        // The right tiles take 58% of the width with the 1 dp added back. In the example above,
        // (1080 - 84 + 3) * 0.58 = 579.42, cast to 579.
        layoutParams_chihe.width = (int) ((ScreenUtils.getScreenDispaly(getContext())[0] - DisplayUtil.dip2px(getContext(), 14) * 2 + DisplayUtil.dip2px(getContext(), 1)) * 0.58);
        // Each right tile is half of the left tile's height after removing the 1 dp gap, so the
        // two stacked tiles match the left one: (443 - 3) / 2 = 220 in the example.
        layoutParams_chihe.height = (layoutParamsBu.height - DisplayUtil.dip2px(getContext(), 1)) / 2;
        rel_chihe.setLayoutParams(layoutParams_chihe);

        RelativeLayout.LayoutParams layoutParams_connections = (RelativeLayout.LayoutParams) rel_connections.getLayoutParams();
        layoutParams_connections.width = (int) ((ScreenUtils.getScreenDispaly(getContext())[0] - DisplayUtil.dip2px(getContext(), 14) * 2 + DisplayUtil.dip2px(getContext(), 1)) * 0.58);
        layoutParams_connections.height = (layoutParamsBu.height - DisplayUtil.dip2px(getContext(), 1)) / 2;
        rel_connections.setLayoutParams(layoutParams_connections);

        rel_bu_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile 0 maps to dataList3 entry 0. The size check turns a click before allData
                // has filled the list into a no-op instead of an index error.
                if (dataList3.size() != 0)
                    dataList3Click(dataList3.get(0));
            }
        });

        rel_chihe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile 1 needs at least two entries, because twoRowConfig may carry fewer than
                // three.
                if (dataList3.size() > 1)
                    dataList3Click(dataList3.get(1));
            }
        });

        rel_connections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile 2 needs at least three entries; any entries beyond the third are never
                // reachable from these tiles.
                if (dataList3.size() > 2)
                    dataList3Click(dataList3.get(2));
            }
        });
        widget_index_banner_gallery = (MyPagerGalleryView) mParent.findViewById(R.id.widget_index_banner_gallery);
        banner_point = (LinearLayout) mParent.findViewById(R.id.widget_index_banner_point);
        grideview_hot_activities = (GridviewForScrool) mParent.findViewById(R.id.grideview_hot_activities);
        txt_goods_myorders = (TextView) mParent.findViewById(R.id.txt_goods_myorders);
        fensi_st_lays.setStatus(NetStatus.LOADING);
        MyLinearLayoutManager mll = new MyLinearLayoutManager(getActivity());
        mll.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_task = (RecyclerView) mParent.findViewById(R.id.recyclerView_task);
        recyclerView_task.setLayoutManager(mll);
        taskAdapter = new BUTaskRceyAdapter(getActivity(), taskList);
        taskAdapter.setCallback(this.callback);
        recyclerView_task.setAdapter(taskAdapter);

        tags_for_add_gridView1 = (GridviewForScrool) mParent.findViewById(R.id.tags_for_add_gridView1);
        indexFourGridAdapter = new IndexFourGridAdapter(getActivity(), dataList4);
        tags_for_add_gridView1.setAdapter(indexFourGridAdapter);

        tags_for_add_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on btnType. For "1", only JVV_LIVE has a target (the live list, after
                // the login check). For "2", btnValue gets "?token=" and the session token
                // appended and opens in the web view. Every other btnType does nothing.
                IconsInfo iconsInfo = dataList4.get(position);
                if ("1".equals(iconsInfo.btnType)) {
                    if ("JVV_LIVE".equals(iconsInfo.btnValue)) {
                        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                        } else {
                            ToolUtlis.startActivity(getActivity(), LiveListPhpActivity.class);
                        }
                    }
                } else if ("2".equals(iconsInfo.btnType)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                        ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                    } else {
                        System.out.println("跳转地址是:" + iconsInfo.btnValue + "&userMobile=" + SPDBService.getMoblie(getContext()));
                        // Unlike dataList3Click, this appends the token with "?", so btnValue here
                        // must be an address with no query string yet.
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, iconsInfo.btnValue + "?token=" + SPDBService.getNewUserInfo(getActivity()).getToken());
                    }
                }
            }
        });

        txt_goods_myorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                } else {
                    // The orders page address is passed through getJson, so the web view opens
                    // changqingPHPBaseUrl plus the encrypted payload rather than the raw orders
                    // address.
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, changqingPHPBaseUrl + getJson(HttpConstant.HTTP_CHANGQQING + "/home/integral/buorderlist?source=ilife&from=jww"));
                }
            }
        });
        main_index_notice = (BUNoticeView) mParent.findViewById(R.id.main_index_notice);

        mFirstFragmentHotActivitiesAdapter = new FirstFragmentHotActivitiesAdapter(getActivity(), hotLists);
        grideview_hot_activities.setAdapter(mFirstFragmentHotActivitiesAdapter);

        layout1 = (RelativeLayout) mParent.findViewById(R.id.layout1);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target address is held in the hidden text1_url view, which getTopicList
                // fills. Until that response arrives, the view holds whatever text the layout gave
                // it.
                ToolUtlis.startActivityAnimFromTabHost(getActivity(), ShopWebViewActivity.class, text1_url.getText().toString());
            }
        });
        text1 = (TextView) mParent.findViewById(R.id.text1);
        text1_xia_left = (TextView) mParent.findViewById(R.id.text1_xia_left);
        text1_xia_right = (TextView) mParent.findViewById(R.id.text1_xia_right);
        text1_xia_right_right = (TextView) mParent.findViewById(R.id.text1_xia_right_right);
        text1_url = (TextView) mParent.findViewById(R.id.text1_url);

        layout2 = (RelativeLayout) mParent.findViewById(R.id.layout2);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivityAnimFromTabHost(getActivity(), ShopWebViewActivity.class, text2_url.getText().toString());
            }
        });
        text2 = (TextView) mParent.findViewById(R.id.text2);
        text2_xia_left = (TextView) mParent.findViewById(R.id.text2_xia_left);
        text2_xia_right = (TextView) mParent.findViewById(R.id.text2_xia_right);
        text2_xia_right_right = (TextView) mParent.findViewById(R.id.text2_xia_right_right);
        text2_url = (TextView) mParent.findViewById(R.id.text2_url);
        wo_lay = (RelativeLayout) mParent.findViewById(R.id.wo_lay);
        wo_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed address that does not depend on the topic response.
                ToolUtlis.startActivityAnimFromTabHost(getActivity(), ShopWebViewActivity.class, HttpConstant.HTTP_WOSHIJIE_HOME);
            }
        });
        wo_lie_lay = (LinearLayout) mParent.findViewById(R.id.wo_lie_lay);
        img1 = (ImageView) mParent.findViewById(R.id.img1);
        img2 = (ImageView) mParent.findViewById(R.id.img2);
        bu_account_login = (RelativeLayout) mParent.findViewById(R.id.bu_account_login);
        bu_account_no_login = (RelativeLayout) mParent.findViewById(R.id.bu_account_no_login);
        txt_bu_weidenglu = (TextView) mParent.findViewById(R.id.txt_bu_weidenglu);
        txt_bu_detail = (TextView) mParent.findViewById(R.id.txt_bu_detail);
        txt_bu_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed introduction page and does not check login.
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, HttpConstant.BU_INTRODUCE);
            }
        });
        right_xuan_type = (TextView) mParent.findViewById(R.id.right_xuan_type);
        right_xuan_url = (TextView) mParent.findViewById(R.id.right_xuan_url);
        right_xuan = (ImageView) mParent.findViewById(R.id.right_xuan);
        right_xuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("首页悬浮按钮点击");
                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    // The type and address come from hidden text views that allAll sets from
                    // miningRowConfig. Type "1" does nothing; any other type opens right_xuan_url
                    // in the web view.
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                } else if (right_xuan_type.getText().toString().equals("1")) {
                } else
                    ShopWebViewActivity.toMyActivity(getActivity(), right_xuan_url.getText().toString(), true);
            }
        });

        bu_account_no_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The not-logged-in block only starts login and has no action once a token exists.
                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                }

            }
        });

        widget_index_banner_gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // bannerInfoList is replaced by every allData response, and the position indexes
                // the list the gallery was last started with. When isLogin is "1" and there is no
                // token, the user is sent to login and the banner action is skipped.
                BannerInfo bannerInfo = bannerInfoList.get(position);
                if ("1".equals(bannerInfo.isLogin)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                        ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                        return;
                    }
                }
                // pointType "1" opens pointUrl in the web view, "3" opens ShopDetailActivity with
                // pointUrl as merchantId, "4" and "6" send callback code 2, and "5" sends code 1
                // only when pointUrl is not empty. Other types do nothing.
                if ("1".equals(bannerInfo.pointType) && !TextUtils.isEmpty(bannerInfo.pointUrl)) {
                    ShopWebViewActivity.toMyActivity(getActivity(), bannerInfoList.get(position).pointUrl, true);
                } else if ("3".equals(bannerInfo.pointType)) {
                    if (!TextUtils.isEmpty(bannerInfo.pointUrl)) {
                        Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                        intent.putExtra("merchantId", bannerInfo.pointUrl);
                        startActivity(intent);
                    }
                } else if ("4".equals(bannerInfo.pointType)) {
                    if(callback!=null)
                    callback.callback(2);
                } else if ("5".equals(bannerInfo.pointType)) {
                    if (!TextUtils.isEmpty(bannerInfo.pointUrl)) {
                        if(callback!=null)
                        callback.callback(1);
                    }
                } else if ("6".equals(bannerInfo.pointType)) {
                    if(callback!=null)
                    callback.callback(2);
                }
            }
        });

        grideview_goods = (GridviewForScrool) mParent.findViewById(R.id.grideview_goods);
        mFirstFragmentGoodsAdapter = new FirstFragmentGoodsAdapter(getActivity(), grideview_goods, goodsList);
        grideview_goods.setAdapter(mFirstFragmentGoodsAdapter);
        grideview_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each goods entry's url is wrapped by getJson behind changqingPHPBaseUrl, and
                // only a logged-in user gets that far.
                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                } else {
                    System.out.println("获取的订单地址:" + goodsList.get(position).getUrl() + "域名地址:" + changqingPHPBaseUrl);
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, changqingPHPBaseUrl + getJson(goodsList.get(position).getUrl()));
                }
            }
        });
        // Registration makes subscribeEvent receive String events, and it must be balanced by the
        // unregister call in onDestroy.
        BusProvider.getBusInstance().register(this);

        // Checked on every init, so the notice can appear each time the view is rebuilt, unless
        // the stored flags suppress it.
        eCommerceLawDialog();
        tv_titleHint = (TextView) mParent.findViewById(R.id.tv_titleHint);
        tv_hour = (TextView) mParent.findViewById(R.id.tv_hour);
        tv_min = (TextView) mParent.findViewById(R.id.tv_min);
        tv_second = (TextView) mParent.findViewById(R.id.tv_second);
        ll_time = (LinearLayout) mParent.findViewById(R.id.ll_time);
        ll_box = (RelativeLayout) mParent.findViewById(R.id.ll_box);
    }

    // 电子商务法提示
    Dialog mECommerceLawDialog;

    private void eCommerceLawDialog() {
        long currentTime = TimeUtils.getSecondTimestamp();
        // Takes today's date text, removes the '-' characters and parses it as an integer, so a
        // YYYY-MM-DD string becomes YYYYMMDD and can be compared with plain integer bounds.
        int countdowntime = Integer.parseInt(TimeUtils.getDate(currentTime).replace("-", ""));
        boolean showActivity = false;
        // Both bounds are inclusive, and outside this fixed window the dialog is never built.
        if (countdowntime >= 20190401 && countdowntime <= 20190407) {
            showActivity = true;
        }
        // The key includes today's date text, so dismissing with close only covers the current
        // day, and the next day looks up a fresh key that defaults to false.
        boolean tomorrowShow = (boolean) SPUtils.getFromApp("ECommerceLaw_tomorrow" + TimeUtils.getDate(currentTime), false);
        boolean ECommerceLaw_show = (boolean) SPUtils.getFromApp("ECommerceLaw_show", false);

        if (!ECommerceLaw_show && !tomorrowShow && showActivity) {
            mECommerceLawDialog = DialogUtil.newECommerceLawDialog(mECommerceLawDialog, getActivity(), new DialogUtil.newECommerceLawDialogCallBack() {
                @Override
                public void doclose() {
                    mECommerceLawDialog.dismiss();
                    // Close hides the notice for the rest of this day only.
                    SPUtils.saveToApp("ECommerceLaw_tomorrow" + TimeUtils.getDate(currentTime), true);
                }

                @Override
                public void dook() {
                    mECommerceLawDialog.dismiss();
                    // OK sets the permanent flag, which blocks the dialog on every later day as
                    // well.
                    SPUtils.saveToApp("ECommerceLaw_show", true);
                }

                @Override
                public void doUserNegotiate() {
                    // Opens the user agreement page without dismissing the dialog.
                    ToolUtlis.startActivityAnim(getActivity(), ShopWebViewActivity.class, "https://static.app.example/html/app/user_protocols/user_protocols.html");

                }
            });
        }
    }

    //二行logo分类点击事件
    private void dataList3Click(IconsInfo iconsInfo) {
        // Routes a two-row tile click by btnType. "1" opens contacts (after the login check) for
        // CONTACTS, or sends callback 2 for BUREAU_LIST and callback 1 for DINE_LIBERTINISM. "2"
        // appends "&token=" and "&userMobile=", so btnValue must already contain a query string.
        // "4" opens a getJson-wrapped address without checking login. Any other type is ignored.
        System.out.println("点击了3个导航的item" + iconsInfo.logoTitle + iconsInfo.btnType + iconsInfo.btnValue);
        if ("1".equals(iconsInfo.btnType)) {
            if ("CONTACTS".equals(iconsInfo.btnValue)) {
                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                } else {
                    ToolUtlis.startActivityAnim(getActivity(), MyContactsActivity.class);
                }
            } else if ("BUREAU_LIST".equals(iconsInfo.btnValue)) {
                System.out.println("点击进入了约一约");
                if(callback!=null){
                    callback.callback(2);
                }
            } else if ("DINE_LIBERTINISM".equals(iconsInfo.btnValue)) {
                if(callback!=null){
                    callback.callback(1);
                }
            }
        } else if ("2".equals(iconsInfo.btnType)) {
            if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            } else {
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, iconsInfo.btnValue + "&token=" + SPDBService.getNewUserInfo(getActivity()).getToken() + "&userMobile=" + SPDBService.getMoblie(getContext()));
            }
        } else if ("4".equals(iconsInfo.btnType)) {
            ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, changqingPHPBaseUrl + getJson(iconsInfo.btnValue));
        }

    }

    //获取签到数据状态
    private void getQianDaoData() {
        // Runs only with a stored login token; without one, no request is made and the sign-in
        // fields keep their previous values.
        Map<String, Object> params = new HashMap<>();
        String token = SPDBService.getLoginToken(MyApplication.mContext);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
            params.put("service", "/ilife/mobile/queryBuHomeLoading");
            FinalHttp fh = new FinalHttp();
            fh.post(HttpConstant.BU_HOST
                    , AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<BUFragmentQianDaoBean, BUFragmentQianDaoBean>>>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResultNewInfo<TDatas<BUFragmentQianDaoBean, BUFragmentQianDaoBean>> t) {
                    super.onSuccess(t);
                    try {
                        if (t.getCode() == 200) {
                            // Stores the latest sign-in bean before branching, so later code sees
                            // the response from the most recent successful call.
                            mBUFragmentQianDaoBean = t.getDatas().getData();
                            KLog.d("-----是否签到" + t.getDatas().getData().getTodayIsSign());
                            // getTodayIsSign equal to 1 means signed today. The signConfigList
                            // lookup uses signDays as the index, so a non-numeric value or an
                            // index past the end of the list throws and is swallowed by the catch
                            // below.
                            if (1 == t.getDatas().getData().getTodayIsSign()) {
                                gainState = "4";
                                user_head.setVisibility(View.VISIBLE);
                                t.getDatas().getData().getSignConfigList().get(Integer.parseInt(mBUFragmentQianDaoBean.getSignDays())).getIssueValue();
                            } else {
                                // The index wraps once seven days are reached: signDays "3" reads
                                // entry 3, while "7" or more reads entry 0.
                                if (Integer.parseInt(mBUFragmentQianDaoBean.getSignDays()) >= 7) {
                                    mBUFragmentQianDaoBean.getSignConfigList().get(0).getIssueValue();
                                } else {
                                    mBUFragmentQianDaoBean.getSignConfigList().get(Integer.parseInt(mBUFragmentQianDaoBean.getSignDays())).getIssueValue();
                                }
                                // Without a stored mobile, the avatar stays in whatever state
                                // refresh left it.
                                if (TextUtils.isEmpty(userMobile)) {
                                    return;
                                }
                                user_head.setVisibility(View.VISIBLE);
                                // Only the first unsigned response after init flips the flag;
                                // later ones leave it true.
                                if (isFirstShowSignView) {
                                } else {
                                    isFirstShowSignView = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }
    }

    //首页bu
    private void getBU() {
        // Needs the stored mobile. The request is signed by AjaxParams.getSignParams with the
        // service name sent as a parameter.
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(userMobile)) {
            return;
        }
        params.put("userMobile", userMobile);
        params.put("service", "/ilife/bu/queryUserAssertAndRank");
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.BU_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                System.out.println("获取首页bu数据成功" + t);
                try {
                    // The reply nests JSON as strings, so each level (datas, then data, then
                    // asset) is read as a string and parsed again. If any key is missing,
                    // getString throws JSONException, and the catch shows the raw response in a
                    // toast.
                    JSONObject json = new JSONObject(t);
                    if (json.getString("status").equals("success")) {
                        String strdata = json.getString("datas");
                        JSONObject jsonStr = new JSONObject(strdata);
                        String strData = jsonStr.getString("data");
                        JSONObject jsonData = new JSONObject(strData);
                        String strAsset = jsonData.getString("asset");
                        JSONObject jsonAsset = new JSONObject(strAsset);
                        String realBuValue = jsonAsset.getString("realBuValue");

                        // A realBuValue that is empty or not numeric falls back to 10.0 through
                        // convertToFloat before it is passed to NumAnim.startAnim with 500.
                        NumAnim.startAnim(txt_bu_account, convertToFloat(realBuValue, 10.0f), 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.TextToast(getActivity(), "buCa是:" + t, 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Shows a toast on any network failure of the BU request.
                ToastUtils.TextToast(getActivity(), "bu成功网络失败", 2000);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Must balance the register call in init, or the bus would keep a reference to this
        // fragment.
        BusProvider.getBusInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting isre first makes the coming allData response notify the grid and reload the
        // floating image.
        isre = false;
        userMobile = SPDBService.getMoblie(getContext());
        refresh();
        // Runs right away, outside the 400 ms delay that refresh applies to the other requests.
        getTreasureBoxInfo();
    }

    /**
     * Static, so once a bind succeeds, no instance sends the bind again for the rest of the
     * process; a failed bind sets it back to false so the next refresh retries.
     */
    public static boolean isBandPushId = false;

    //上传绑定
    private void AddMsgPushDeviceId() {
        System.out.println("获取的上传状态是:" + isBandPushId + "获取的id" + StrConstants.deviceId + "用户id是:" + SPDBService.getUserId(getActivity()));
        // Sends the push device id only when it is non-empty and not "unknown" and a user id is
        // stored. The success callback sets the flag without inspecting the response body.
        if (!isBandPushId) {
            if (!TextUtils.isEmpty(StrConstants.deviceId) && !"unknown".equals(StrConstants.deviceId)) {
                if (!TextUtils.isEmpty(SPDBService.getUserId(getActivity()))) {
                    Map<String, Object> m = new HashMap<>();
                    KLog.d("------上传绑定pushid-");
                    m.put("service", "o2oAddMsgPushDevice");
                    m.put("userId", SPDBService.getUserId(getActivity()));
                    m.put("pushMsgid", StrConstants.deviceId);
                    FinalHttp.getInstance().post(HttpConstant.NEW_HOST,
                            AjaxParams.getSignParams(m, false),
                            new AjaxCallBack<ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>>>() {
                                @Override
                                public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> t) {
                                    super.onSuccess(t);
                                    isBandPushId = true;
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo,
                                                      String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                    isBandPushId = false;
                                    stopProgressDialog();
                                }
                            });
                }
            }
        }
    }

    //获取截取的url和加密
    private String getJson(String str) {
        // Everything before the first "home" is computed only for logging. The payload carries a
        // fixed appName and merchant, the user id as openid, the mobile and the full target as
        // jumpUrl.
        String jsonUrl = str.split("home")[0];
        System.out.println("截取的url是:" + jsonUrl);
        JSONObject json = new JSONObject();
        try {
            json.put("appName", "YOUR_APP_NAME");
            json.put("merchant", "ilife");
            json.put("openid", SPDBService.getNewUserInfo(getActivity()).getUserInfoInfo().getUserId());
            json.put("mobile", SPDBService.getMoblie(getContext()));
            json.put("jumpUrl", str);
            System.out.println("组成的json是:" + json.toString());
            try {
                // The encrypted JSON text is what callers append after "?sign=".
                String strcoe = DESEncrypt.setEncryption(json.toString());
                System.out.println("加密的字符串是:" + DESEncrypt.setEncryption(json.toString()));
                return strcoe;
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("解析错误:" + e.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("json错误:" + e.toString());
            // A JSON build failure returns null, so the caller's address ends with the text
            // "null".
            return null;
        }
        // Reached only when the first encryption threw; it encrypts the same JSON once more and
        // returns that result.
        return DESEncrypt.setEncryption(json.toString());
    }

    /**
     *首页接口
     */
    private void allData() {
        // Requests the home layout config for the android channel, area 0 and apiVersion 2. The
        // token is added only when logged in, so the server can answer for a guest.
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/appHomeConfig");
        params.put("channel", "android");
        params.put("area", 0);
        params.put("apiVersion", 2);
        if (!TextUtils.isEmpty(SPDBService.getLoginToken(getActivity())))
            params.put("token", SPDBService.getLoginToken(getActivity()));
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<BUHomeConfig>>() {
            @Override
            public void onSuccess(ResultNewInfo<BUHomeConfig> t) {
                super.onSuccess(t);
                // The loading state is cleared and the title shown before any section is parsed,
                // so a later exception in this method leaves the page visible.
                fensi_st_lays.setStatus(NetStatus.NORMAL);
                rel_title.setVisibility(View.VISIBLE);
                bannerInfoList = t.getDatas().data.bannerTwoList;
                widget_index_banner_gallery.startTimer();
                // The top banner is shown only when bannerTwoShow is exactly "true" and the list
                // is non-empty. The gallery then cycles the list, with 2500 passed as the
                // interval.
                if ("true".equals(t.getDatas().data.bannerTwoShow)) {
                    if (bannerInfoList == null || bannerInfoList.size() == 0) {
                        top_banner.setVisibility(View.GONE);
                    } else {
                        top_banner.setVisibility(View.VISIBLE);
                        widget_index_banner_gallery.start(getActivity().getApplicationContext(), bannerInfoList, 2500, banner_point, R.drawable.dot_focused, R.drawable.dot_normal);//设置图片循环切换
                    }
                } else {
                    top_banner.setVisibility(View.GONE);
                }


                // taskList is replaced with oneRowConfig and then reordered in place, because the
                // adapter holds this same list.
                if ("true".equals(t.getDatas().data.oneRowShow)) {
                    recyclerView_task.setVisibility(View.VISIBLE);
                    taskList.clear();
                    taskList.addAll(t.getDatas().data.oneRowConfig);

                    List<BUTaskEntity> list0 = new ArrayList<>();
                    List<BUTaskEntity> list1 = new ArrayList<>();
                    // Splits the tasks into two stable groups: finished ones (SIGN_IN with
                    // signFlag "true", REPLENISH_DATA with replenishDataFlag "true",
                    // REAL_NAME_AUTH with realNameAuth "true") move to the end. Example: [SIGN_IN,
                    // A, REAL_NAME_AUTH, B] with only signFlag "true" becomes [A, REAL_NAME_AUTH,
                    // B, SIGN_IN].
                    for (int i = 0; i < taskList.size(); i++) {
                        if ("SIGN_IN".equals(taskList.get(i).btnValue) && "true".equals(t.getDatas().data.signFlag)) {//如果状态是true 为已经签到
                            list1.add(taskList.get(i));
                        } else {
                            if ("REPLENISH_DATA".equals(taskList.get(i).btnValue) && "true".equals(t.getDatas().data.replenishDataFlag)) {//已完善资料
                                list1.add(taskList.get(i));
                            } else {
                                if ("REAL_NAME_AUTH".equals(taskList.get(i).btnValue) && "true".equals(t.getDatas().data.realNameAuth)) {//已实名认证
                                    list1.add(taskList.get(i));
                                } else {
                                    list0.add(taskList.get(i));
                                }
                            }
                        }
                    }
                    taskList.clear();
                    taskList.addAll(list0);
                    taskList.addAll(list1);

                    // Boolean.parseBoolean gives true only for "true" ignoring case; null or any
                    // other text gives false.
                    taskAdapter.setSig(Boolean.parseBoolean(t.getDatas().data.signFlag));//是否签到
                    taskAdapter.setIsRealNameAuth(Boolean.parseBoolean(t.getDatas().data.realNameAuth));//是否实名认证
                    taskAdapter.setisUs(Boolean.parseBoolean(t.getDatas().data.replenishDataFlag));//是否完善资料
                } else {
                    recyclerView_task.setVisibility(View.GONE);
                }
                // Notified even when the row is hidden, so the adapter always matches taskList.
                taskAdapter.notifyDataSetChanged();
                System.out.println("获取的对应签到:" + t.getDatas().data.signFlag + "获取的对应完善资料:" + t.getDatas().data.replenishDataFlag + "获取的对应窝世界是" + t.getDatas().data.jvvWorldShow);


                // The three tiles are shown or hidden together. An empty twoRowConfig hides all of
                // them, even when twoRowShow is "true".
                if ("true".equals(t.getDatas().data.twoRowShow)) {
                    if (t.getDatas().data.twoRowConfig.size() == 0) {
                        rel_bu_convert.setVisibility(View.GONE);
                        rel_chihe.setVisibility(View.GONE);
                        rel_connections.setVisibility(View.GONE);
                    } else {
                        rel_bu_convert.setVisibility(View.VISIBLE);
                        rel_chihe.setVisibility(View.VISIBLE);
                        rel_connections.setVisibility(View.VISIBLE);

                        dataList3.clear();
                        dataList3.addAll(t.getDatas().data.twoRowConfig);
                        // Entry 0 always exists here because the empty case was handled above;
                        // entries 1 and 2 are guarded by size checks.
                        txt_bu_convert1.setText(dataList3.get(0).logoTitle);
                        txt_bu_convert2.setText(dataList3.get(0).logoDesc);
                        if (dataList3.size() > 1) {
                            txt_chihe1.setText(dataList3.get(1).logoTitle);
                            txt_chihe2.setText(dataList3.get(1).logoDesc);
                        }
                        if (dataList3.size() > 2) {
                            txt_connections1.setText(dataList3.get(2).logoTitle);
                            txt_connections2.setText(dataList3.get(2).logoDesc);
                        }

                        // Each image uses the same drawable as placeholder and error image, so a
                        // failed load still shows the default artwork.
                        Glide.with(getContext()).load(dataList3.get(0).logoValue).placeholder(R.drawable.hot_left_default).error(R.drawable.hot_left_default).into(img_bu_convert);
                        if (dataList3.size() > 1)
                            Glide.with(getContext()).load(dataList3.get(1).logoValue).placeholder(R.drawable.hot_right_default).error(R.drawable.hot_right_default).into(img_chihe);
                        if (dataList3.size() > 2)
                            Glide.with(getContext()).load(dataList3.get(2).logoValue).placeholder(R.drawable.hot_right_default).error(R.drawable.hot_right_default).into(img_connections);
                    }
                } else {
                    rel_bu_convert.setVisibility(View.GONE);
                    rel_chihe.setVisibility(View.GONE);
                    rel_connections.setVisibility(View.GONE);
                }

                if ("true".equals(t.getDatas().data.threeRowShow)) {
                    tags_for_add_gridView1.setVisibility(View.VISIBLE);
                    dataList4.clear();
                    // dataList4 is the list held by IndexFourGridAdapter, so it is refilled in
                    // place.
                    dataList4.addAll(t.getDatas().data.threeRowConfig);
                } else {
                    tags_for_add_gridView1.setVisibility(View.GONE);
                }

                // While isre is true, the grid is not notified after dataList4 changes.
                if (!isre) {
                    indexFourGridAdapter.notifyDataSetChanged();
                }

                if ("true".equals(t.getDatas().data.bannerShow)) {
                    area_huodong.setVisibility(View.VISIBLE);
                    grideview_hot_activities.setVisibility(View.VISIBLE);

                    hotLists.clear();

                    // When bannerShow is "true", an empty or missing bannerList still hides the
                    // section. One entry fills one cell; more than one keeps only the first two.
                    if (t.getDatas().data.bannerList == null || t.getDatas().data.bannerList.size() == 0) {//没有活动不显示
                        area_huodong.setVisibility(View.GONE);
                        grideview_hot_activities.setVisibility(View.GONE);
                    } else if (t.getDatas().data.bannerList.size() == 1) {//只有一个活动需要单独处理
                        hotLists.add(t.getDatas().data.bannerList.get(0));
                    } else {
                        hotLists.add(t.getDatas().data.bannerList.get(0));
                        hotLists.add(t.getDatas().data.bannerList.get(1));
                    }
                    mFirstFragmentHotActivitiesAdapter.notifyDataSetChanged();

                } else {
                    area_huodong.setVisibility(View.GONE);
                    grideview_hot_activities.setVisibility(View.GONE);
                }

                // getTopicList sets these same two views, so their final visibility depends on
                // which of the two responses arrives last.
                if ("true".equals(t.getDatas().data.jvvWorldShow)) {
                    wo_lay.setVisibility(View.VISIBLE);
                    wo_lie_lay.setVisibility(View.VISIBLE);
                } else {
                    wo_lay.setVisibility(View.GONE);
                    wo_lie_lay.setVisibility(View.GONE);
                }

                if ("true".equals(t.getDatas().data.miningShow)) {
                    right_xuan.setVisibility(View.VISIBLE);
                    if (!isre) {
                        // Adding the current time as a "t" parameter makes the image address
                        // different on every load.
                        ImageLoader.getInstance().displayImage(
                                t.getDatas().data.miningRowConfig.logoValue + "?t=" + System.currentTimeMillis(),
                                right_xuan, ConfigUtils.options_big_no_dong);
                    }

                    // The button type and target are kept in hidden text views that the right_xuan
                    // click handler reads.
                    right_xuan_type.setText(t.getDatas().data.miningRowConfig.btnType);
                    right_xuan_url.setText(t.getDatas().data.miningRowConfig.btnValue);
                } else
                    right_xuan.setVisibility(View.GONE);
                System.out.println("获取的悬浮按钮图片地址是:" + t.getDatas().data.miningRowConfig.logoValue + "类型是:" + t.getDatas().data.miningRowConfig.btnType + "悬浮是否显示" + t.getDatas().data.miningShow);
                // The flag is computed but not read anywhere below.
                boolean isgo = "true".equals(t.getDatas().data.firstLoginApp);

              // The stored flag is set before the guides start, so they run at most once per
              // stored state even if the user leaves midway.
              if (!SPDBService.getIsShowGuide(getActivity())) {
                    SPDBService.putIsShowGuide(getActivity(), true);
                    showGuide1();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.d("-----BUFristFrament", "onFailure");
                // On failure, the loading state is cleared only after 30000 ms. A new Handler is
                // bound to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fensi_st_lays.setStatus(NetStatus.NORMAL);
                        rel_title.setVisibility(View.VISIBLE);
                    }
                }, 30000);
            }
        });
    }

    //畅庆商品获取
    private void getGoodsList() {
        // Asks for at most 9 goods. A success replaces goodsList in place, and a failure leaves
        // the previous goods on screen.
        new FinalHttp().get(HttpConstant.HTTP_CHANGQQING + "/api/getAllBuList?limit=9", new AjaxCallBack<PHPBaseBean<List<ChangQingGoodsBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(PHPBaseBean<List<ChangQingGoodsBean>> t) {
                super.onSuccess(t);

                goodsList.clear();
                goodsList.addAll(t.getData());
                mFirstFragmentGoodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 获取窝世界的专题内容
     **/
    private void getTopicList() {
        Map<String, Object> params = new HashMap<>();
        // Sends the login token, which can be empty for a guest; getSignParams is called with true
        // here, unlike the other requests.
        params.put("token", SPDBService.getLoginToken(getActivity()));
        new FinalHttp().post(HttpConstant.HTTP_WOSHJI, AjaxParams.getSignParams(params, true), new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                // The progress dialog is closed on both success and failure.
                stopProgressDialog();
                try {
                    JSONObject js = new JSONObject(str);
                    String oks = js.getString("result");
                    // Only a result of "1" shows the section. The data field is itself a JSON
                    // array string. Any other result hides both topic views.
                    if (oks.equals("1")) {
                        JSONArray array = new JSONArray(js.getString("data"));
                        if (array.length() == 0) {
                            wo_lay.setVisibility(View.GONE);
                            wo_lie_lay.setVisibility(View.GONE);
                        } else if (array.length() == 1) {
                            wo_lay.setVisibility(View.VISIBLE);
                            wo_lie_lay.setVisibility(View.VISIBLE);
                            // With exactly one article, the loop runs once, always reads index 0,
                            // and fills only the first slot.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(0);
                                if (jsonObject != null) {
                                    text1.setText(jsonObject.getString("title"));
                                    text1_xia_right_right.setText(jsonObject.getString("viewCount"));
                                    text1_url.setText(HttpConstant.HTTP_WO_URL + jsonObject.getString("id"));
                                    Glide.with(getContext()).load(jsonObject.getString("imgUrl")).into(img1);
                                    // getString throws when sendTime is missing, so the emptiness
                                    // check only covers an empty value. The time text comes from
                                    // TimeUtils.dateToStamp followed by TimeUtils.toTime.
                                    if (!TextUtils.isEmpty(jsonObject.getString("sendTime"))) {
                                        String datatime = jsonObject.getString("sendTime");
                                        TimeUtils.dateToStamp(datatime);
                                        String strdata = TimeUtils.toTime(TimeUtils.dateToStamp(datatime));
                                        text1_xia_right.setText(TimeUtils.toTime(TimeUtils.dateToStamp(datatime)));
                                    }
                                }
                            }
                        } else {
                            wo_lay.setVisibility(View.VISIBLE);
                            wo_lie_lay.setVisibility(View.VISIBLE);
                            System.out.println("获取的窝世界数组长度是:" + array.length());
                            // With two or more articles, only the first two fill the slots; any
                            // others are ignored.
                            JSONObject jsonObject = array.getJSONObject(0);
                            JSONObject jsonObject1 = array.getJSONObject(1);
                            if (jsonObject != null) {
                                text1.setText(jsonObject.getString("title"));
                                text1_xia_right_right.setText(jsonObject.getString("viewCount"));
                                text1_url.setText(HttpConstant.HTTP_WO_URL + jsonObject.getString("id"));
                                if (!TextUtils.isEmpty(jsonObject.getString("sendTime"))) {
                                    String datatime = jsonObject.getString("sendTime");
                                    TimeUtils.dateToStamp(datatime);
                                    String strdata = TimeUtils.toTime(TimeUtils.dateToStamp(datatime));
                                    text1_xia_right.setText(TimeUtils.toTime(TimeUtils.dateToStamp(datatime)));
                                }

                                text2.setText(jsonObject1.getString("title"));
                                text2_xia_right_right.setText(jsonObject1.getString("viewCount"));
                                text2_url.setText(HttpConstant.HTTP_WO_URL + jsonObject1.getString("id"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("sendTime"))) {
                                    String datatime = jsonObject1.getString("sendTime");
                                    TimeUtils.dateToStamp(datatime);
                                    String strdata = TimeUtils.toTime(TimeUtils.dateToStamp(datatime));
                                    text2_xia_right.setText(TimeUtils.toTime(TimeUtils.dateToStamp(datatime)));
                                }

                                Glide.with(getContext()).load(jsonObject1.getString("imgUrl")).into(img2);
                                Glide.with(getContext()).load(jsonObject.getString("imgUrl")).into(img1);
                            }
                        }
                    } else {
                        wo_lay.setVisibility(View.GONE);
                        wo_lie_lay.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A JSONException stops filling partway, leaving any views already set in
                    // place.
                    System.out.println("进入异常:" + e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    //string转Float
    public static float convertToFloat(String str, float defValue) {
        // Returns defValue when the text is empty or cannot be parsed. Example: "12.5" gives 12.5,
        // while "" or "abc" gives the default passed in.
        if (TextUtils.isEmpty(str))
            return defValue;
        float value = 0;
        try {
            value = Float.parseFloat(str);
        } catch (Exception e) {
            value = defValue;
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        // Without a token, the only effect is to start login; with a token, no view id is matched.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        switch (v.getId()) {
        }
    }

    @Override
    public void onScrollChanged(int t) {
        // Every branch hides text_line, so the scroll offset never shows it.
        if (t <= 0) {
            text_line.setVisibility(View.GONE);
        } else if (t > 0 && t <= mHeight) {
            text_line.setVisibility(View.GONE);
        } else {
            text_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Each refresh posts a new delayed task, so repeated calls within 400 ms queue several
        // rounds of requests.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null adapter means init has not run yet, so the views the requests would write
                // to do not exist.
                if (taskAdapter == null) {
                    return;
                }
                allData();
                getTopicList();//获取专题
                getGoodsList();//畅庆商品
                getQianDaoData();//获取签到数据
                AddMsgPushDeviceId();//绑定推送id
                main_index_notice.loadData();
                taskAdapter.setMoblie(SPDBService.getMoblie(getContext()));
                // Without a token, the avatar is cleared and given a default background, and the
                // account blocks switch to the not-logged-in variant.
                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    rel_onepass.setVisibility(View.GONE);
                    bu_account_login.setVisibility(View.GONE);
                    bu_account_no_login.setVisibility(View.VISIBLE);
                    user_head.setVisibility(View.GONE);
                    user_head.setImageDrawable(null);
                    user_head.setBackgroundResource(R.drawable.bg_center_user2);
                } else {
                    // When isOnePass is missing, it defaults to "1", which shows the BU account
                    // block; any other value shows the rel_onepass block instead.
                    if ("1".equals(SPUtils.getFromApp("isOnePass", "1"))) {
                        bu_account_login.setVisibility(View.VISIBLE);
                        rel_onepass.setVisibility(View.GONE);
                    } else {
                        rel_onepass.setVisibility(View.VISIBLE);
                        bu_account_login.setVisibility(View.GONE);
                    }
                    bu_account_no_login.setVisibility(View.GONE);
                    user_head.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            SPDBService.getNewUserInfo().getUserInfoInfo().getHeadImg(), user_head, ConfigUtils.options_head_bu);
                    // The BU balance is requested only for a logged-in user, and getBU still needs
                    // the stored mobile.
                    getBU();
                }
            }
        }, 400);
    }

    @Override
    public String getTitle() {
        return "任务";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner timer and the notice view; onStart restarts both, so the two methods
        // stay paired.
        widget_index_banner_gallery.stopTimer();
        main_index_notice.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // allData also calls startTimer when a response arrives.
        widget_index_banner_gallery.startTimer();
        main_index_notice.start();
    }

    /*点击签到事件*/
    @Subscribe
    public void subscribeEvent(String event) {
        // Receives every String event posted on the bus while registered; only "4" is tested.
        if (event.equals("4")) {

        }
    }

    private void showGuide1() {
        // Starts a chain of four one-page guides. Removing a guide or tapping its image moves on
        // to the next one. With alwaysShow(true), whether the chain runs once is decided only by
        // the stored flag checked in allData.
        NewbieGuide.with(getActivity())
                .setLabel("guide1")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        showGuide2();
                    }
                })


                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(bu_account_login, new RelativeGuide(R.layout.view_guide1, Gravity.RIGHT, 10))
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                ImageView tv_number = (ImageView) view.findViewById(R.id.img);
                                tv_number.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showGuide2();
                                    }
                                });

                            }
                        })
                )
                .show();

    }

    private void showGuide2() {
        // Scrolls the page so the highlighted view's top offset is on screen before its guide is
        // drawn.
        int a = view_guide2.getTop();
        main_scroll.scrollTo(0, a);

        NewbieGuide.with(getActivity())
                .setLabel("guide2")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        showGuide3();
                    }
                })


                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view_guide2, new RelativeGuide(R.layout.view_guide2, Gravity.BOTTOM, 0))
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                ImageView tv_number = (ImageView) view.findViewById(R.id.img);
                                tv_number.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showGuide3();
                                    }
                                });

                            }
                        })
                )
                .show();

    }

    private void showGuide3() {
        // Same scroll step for the third guide's target.
        int a = view_guide3.getTop();
        KLog.d("------距离"+a);
        main_scroll.scrollTo(0, a);

        NewbieGuide.with(getActivity())
                .setLabel("guide3")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        showGuide4();
                    }
                })


                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view_guide3, new RelativeGuide(R.layout.view_guide3, Gravity.RIGHT, 10))
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                ImageView tv_number = (ImageView) view.findViewById(R.id.img);
                                tv_number.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showGuide4();
                                    }
                                });

                            }
                        })
                )
                .show();

    }

    private void showGuide4() {

        // Last guide in the chain; its removal and image tap start nothing further.
        NewbieGuide.with(getActivity())
                .setLabel("guide4")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })


                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view_guide4, new RelativeGuide(R.layout.view_guide4, Gravity.LEFT, 10))
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                ImageView tv_number = (ImageView) view.findViewById(R.id.img);
                                tv_number.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });

                            }
                        })
                )
                .show();

    }

    /**
     * The countdown writes minutes into tv_hour, seconds into tv_min and tenths of a second into
     * tv_second.
     */
    private TextView tv_hour, tv_min, tv_second;

    private void getTreasureBoxInfo() {
        // Clears any earlier click handler first, so neither the login handler nor the box handler
        // is left over from a previous state.
        ll_box.setOnClickListener(null);
        String token = SPDBService.getLoginToken(MyApplication.mContext);
        // A guest gets a centered "join" hint with a background, and tapping it starts login.
        // setBoxData later resets the background and gravity for logged-in users.
        if (TextUtils.isEmpty(token)) {
            ll_time.setVisibility(View.GONE);
            tv_titleHint.setText("立即参与");
            tv_titleHint.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv_titleHint.setTextColor(Color.parseColor("#ffffff"));
            tv_titleHint.setBackground(getContext().getResources().getDrawable(R.drawable.box_hinttext_bg_home));
            ll_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                }
            });
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("service", "/ilife/mobile/queryUserTreasureBoxInfo");
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.BU_HOST
                , AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<BoxBean, BoxBean>>>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<TDatas<BoxBean, BoxBean>> t) {
                super.onSuccess(t);
                // Only code 200 updates the box; other codes and failures leave the previous state
                // on screen.
                if (t.getCode() == 200) {
                    setBoxData(t.getDatas());
                }
            }
        });
    }

    /**
     * Status 1 means a box can be opened now, 2 means today's box is taken, 3 means the daily BU
     * is used up, and any other status starts a countdown. Date fields are "yyyy-MM-dd HH:mm:ss"
     * text, so characters 0–9 hold the date and 11–15 hold HH:mm.
     */
    private void setBoxData(TDatas<BoxBean, BoxBean> datas) {
        Log.d("openBoxDate", "开宝箱状态： " + datas.getData().getStatus());
        final BoxBean data = datas.getData();
        tv_titleHint.setBackground(null);
        tv_titleHint.setGravity(Gravity.LEFT);
        // Every logged-in state opens the BU task page with the token as a query parameter.
        ll_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShopWebViewActivity.class);
                intent.putExtra("value", HttpConstant.BU_TASK + "/#/index?token=" + SPDBService.getLoginToken(MyApplication.mContext));
                startActivity(intent);
            }
        });
        if (datas.getData().getStatus() == 1) {//可以打开
            tv_titleHint.setText("免费开宝箱 立即赚BU");
            tv_titleHint.setTextColor(Color.parseColor("#DD7939"));
            ll_time.setVisibility(View.GONE);
        } else if (datas.getData().getStatus() == 2) {//当天宝箱领取完毕
            Log.e("aaa", "getStatus() == 2 宝箱时间： " + data.getOpenBoxDate().substring(9, 10));
            // 比较完整日期 yyyy-MM-dd
            if (data.getOpenBoxDate().substring(0, 10).equals(data.getServerDate().substring(0, 10))) {
                tv_titleHint.setText("今日" + data.getOpenBoxDate().substring(11, 16) + "准时开宝箱");
            } else {
                tv_titleHint.setText("明日" + data.getOpenBoxDate().substring(11, 16) + "准时开宝箱");
            }
            ll_time.setVisibility(View.GONE);
            tv_titleHint.setTextColor(Color.parseColor("#DD7939"));
        } else if (datas.getData().getStatus() == 3) {
            tv_titleHint.setText("今日宝箱BU已发放完，\n请明日" + datas.getData().getOpenBoxDate().substring(11, 16) + "再来");
            tv_titleHint.setTextColor(Color.parseColor("#DD7939"));
            ll_time.setVisibility(View.GONE);
        } else {
            tv_titleHint.setText("距离下次宝箱开启");
            tv_titleHint.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
            // All three times are parsed with the same pattern, so the activity start time must
            // also be a full date and time. A ParseException skips the countdown and leaves the
            // hint text set above.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date server = null;
            Date openDate = null;
            Date dayStartTime = null;
            try {
                server = dfs.parse(data.getServerDate());
                openDate = dfs.parse(data.getOpenBoxDate());
                dayStartTime = dfs.parse(data.getBoxActivityConfig().getStartTime());
                long sTime = server.getTime();
                long comTime = openDate.getTime() - sTime;
                // A countdown runs only once the server time has reached the activity start;
                // before that, the hint shows today's opening time without a timer.
                if (sTime >= dayStartTime.getTime()) {
                    Log.d("openBoxDate", "开宝箱状态：sTime >= dayStartTime ");
                    // Cancelling the earlier timer stops two countdowns from writing to the same
                    // views.
                    if (timer != null)
                        timer.cancel();
                    // Counts down the absolute gap between the opening time and the server time,
                    // ticking every 100 ms, so an opening time already passed still gives a
                    // positive duration.
                    timer = new CountDownTimer(Math.abs(comTime), 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                            // Formats the remaining milliseconds as a time of day, then shows
                            // characters 3–4 and from 6 on. Example: 125300 ms gives mm:ss "02:05"
                            // in a zone with a whole-hour offset, and (125300 % 1000) / 100 = 3.
                            // Hours are not displayed.
                            String dateString = formatter.format(millisUntilFinished);
                            tv_second.setText((millisUntilFinished % 1000) / 100 + "");
                            tv_hour.setText(dateString.substring(3, 5));
                            tv_min.setText(dateString.substring(6));
                        }

                        @Override
                        public void onFinish() {
                            tv_hour.setText("");
                            // When the countdown ends, the box state is fetched again, and the new
                            // response may start a new timer.
                            getTreasureBoxInfo();
                        }
                    }.start();
                } else {
                    tv_titleHint.setText("今日" + data.getOpenBoxDate().substring(11, 16) + "准时开宝箱");
                    ll_time.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the only live countdown; setBoxData cancels it before creating a replacement.
     */
    CountDownTimer timer;

}
