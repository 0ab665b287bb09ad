/*
 * Runs a screen with a banner carousel above four swipeable VipFragment pages, selected through
 * four header tabs. init finds the views, builds the pager and banner click handling, marks tab 0
 * as selected, and then loads the banner data in allData. Tab taps go through chooseBottom2, which
 * either moves the pager or refreshes the page already shown. Page changes reach chooseBottom,
 * which recolours the tabs and tracks mCurPostion and mLastPosition. Banner taps are routed by
 * each entry's pointType: "1" resolves the target through getDetail, "2" opens the link directly,
 * and "4" opens a goods-details page built from the link value.
 */
package com.seltalix.android.ui.newmain.vip;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Banner carousel; its click positions index into bannerInfoList.
     */
    private MyPagerGalleryView widget_index_banner_gallery;
    private LinearLayout banner_point;
    /**
     * Null until the first successful banner response; replaced with a new list on each success.
     */
    private List<BannerInfo> bannerInfoList;
    private RelativeLayout one_lay;
    private RelativeLayout two_lay;
    private RelativeLayout three_lay;
    private RelativeLayout four_lay;
    private TextView one_text;
    private TextView two_text;
    private TextView three_text;
    private TextView four_text;
    private View one_line;
    private View two_line;
    private View three_line;
    private View four_line;
    /**
     * 主界面的viewpager
     */
    private MyViewPager mViewPager;
    /**
     * 主界面要显示的fragments
     */
    private List<BaseFragment> fragments;

    /**
     * 主窗口Fragmentadapert
     */
    private MainFragmentAdapter mainFragmentAdapter;
    /**
     * Index of the selected tab; -1 until chooseBottom(0) runs at the end of init.
     */
    private int mCurPostion = -1;
    /**
     * Previously selected index, overwritten whenever chooseBottom or chooseBottom2 changes
     * selection.
     */
    private int mLastPosition = 0;


    @Override
    public void init() {
        super.init();
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.vip_list_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("优选好物");
        widget_index_banner_gallery = (MyPagerGalleryView) findViewById(R.id.widget_index_banner_gallery);
        banner_point = (LinearLayout) findViewById(R.id.widget_index_banner_point);
        mViewPager = findViewById(R.id.main_viewpager);
        // Order of this list fixes the page index of each fragment, which the tab switch cases 0
        // to 3 rely on.
        fragments = new ArrayList<>();
        VipFragment1 fragment1 = new VipFragment1();
        VipFragment2 fragment2 = new VipFragment2();
        VipFragment3 fragment3 = new VipFragment3();
        VipFragment4 fragment4 = new VipFragment4();

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainFragmentAdapter);
        // With four pages, a limit of 4 keeps every created page attached, so swiping between them
        // does not rebuild their lists.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCanScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swipes and programmatic page changes both reach chooseBottom, which keeps the
                // tab highlight in step with the pager.
                chooseBottom(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab containers, text and underline views are looked up here, so chooseBottom must not
        // run before this point.
        one_lay = findViewById(R.id.one_lay);
        two_lay = findViewById(R.id.two_lay);
        three_lay = findViewById(R.id.three_lay);
        four_lay = findViewById(R.id.four_lay);

        one_lay.setOnClickListener(this);
        two_lay.setOnClickListener(this);
        three_lay.setOnClickListener(this);
        four_lay.setOnClickListener(this);

        one_text = findViewById(R.id.one_text);
        two_text = findViewById(R.id.two_text);
        three_text = findViewById(R.id.three_text);
        four_text = findViewById(R.id.four_text);

        one_line = findViewById(R.id.one_line);
        two_line = findViewById(R.id.two_line);
        three_line = findViewById(R.id.three_line);
        four_line = findViewById(R.id.four_line);


        widget_index_banner_gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Taps before banner data arrives, or when it came back empty, are ignored.
                if (bannerInfoList == null || bannerInfoList.size() == 0) {
                } else {
                    // The gallery was started with this same list, so its click position matches
                    // the list index.
                    BannerInfo bannerInfo = bannerInfoList.get(position);
                    if ("1".equals(bannerInfo.getPointType())) {
                        getDetail(bannerInfo.getPointUrl());

                    } else if ("2".equals(bannerInfo.getPointType())) {
                        ToolUtlis.startActivity(VipListActivity.this, ShopWebViewActivity.class, bannerInfo.getPointUrl(), "");
                    } else if ("4".equals(bannerInfo.getPointType())) {
                        // Type "4" uses the Urls.ILIFE2 base and passes the link value as the
                        // phaseSkuId query parameter.
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE2 + "/#/good_details?phaseSkuId=" + bannerInfo.getPointUrl(), "");

                    }
                }

            }
        });
        // Highlights tab 0 and sets mCurPostion to 0, so a first tap on tab 0 refreshes that page
        // instead of switching.
        chooseBottom(0);
        ((TextView) findViewById(R.id.other)).setOnClickListener(this);
        // Banner data is requested only once, when the screen is set up.
        allData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts statistics timing for this page; onPause ends it under the same label, so the two
        // labels must match.
        BaiduMtj.startPage(this, "优选好物页面");

    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduMtj.endPage(this, "优选好物页面");

    }

    /**
     * Looks up the item's type at Urls.DE_TYPE. A patternType of "1" opens the goods detail page
     * for the id, any other value opens the ticket detail page, and an unsuccessful body shows a
     * toast.
     */
    private void getDetail(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkGoUtil.okGoGet(Urls.DE_TYPE, this, params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {

            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    if ("1".equals(response.body().getData().patternType)) {
                        // The id captured from the method argument, not a field of the response,
                        // goes into the detail URL.
                        ToolUtlis.startActivity(VipListActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    } else {
                        ToolUtlis.startActivity(VipListActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                } else {
                    ToastUtils.TextToast(VipListActivity.this, "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Handles a tab tap: if the tab is already selected, it calls refresh on that page's fragment;
     * otherwise it moves the pager there and records i as the current index.
     */
    private void chooseBottom2(int i) {
        KLog.d("-------mLastPosition- 点击" + mLastPosition + " ' mCurPostion" + mCurPostion);

        //选择了当前的界面,进行的是刷新界面操作
        if (mCurPostion == i) {
            // Example: with mCurPostion 0, tapping tab 0 refreshes fragment1, while tapping tab 2
            // switches the pager to page 2.
            fragments.get(i).refresh();

        } else {
            KLog.d("--------设置的界面" + i);
            // Changing the page also fires onPageSelected, which runs chooseBottom and updates the
            // tab styling.
            mViewPager.setCurrentItem(i);
            mLastPosition = mCurPostion;
            mCurPostion = i;

        }

    }

    /**
     * Records the selection, then gives the chosen tab the yellow title colour and visible
     * underline and resets the other three to white and invisible. Positions outside 0 to 3 only
     * update the two index fields.
     */
    private void chooseBottom(int position) {

        mLastPosition = mCurPostion;
        mCurPostion = position;
        switch (position) {
            case 0:
                one_text.setTextColor(getResources().getColor(R.color.main_title_yellows));
                two_text.setTextColor(getResources().getColor(R.color.white));
                three_text.setTextColor(getResources().getColor(R.color.white));
                four_text.setTextColor(getResources().getColor(R.color.white));

                one_line.setVisibility(View.VISIBLE);
                two_line.setVisibility(View.INVISIBLE);
                three_line.setVisibility(View.INVISIBLE);
                four_line.setVisibility(View.INVISIBLE);
                break;
            case 1:
                one_text.setTextColor(getResources().getColor(R.color.white));
                two_text.setTextColor(getResources().getColor(R.color.main_title_yellows));
                three_text.setTextColor(getResources().getColor(R.color.white));
                four_text.setTextColor(getResources().getColor(R.color.white));

                one_line.setVisibility(View.INVISIBLE);
                two_line.setVisibility(View.VISIBLE);
                three_line.setVisibility(View.INVISIBLE);
                four_line.setVisibility(View.INVISIBLE);
                break;
            case 2:
                one_text.setTextColor(getResources().getColor(R.color.white));
                two_text.setTextColor(getResources().getColor(R.color.white));
                three_text.setTextColor(getResources().getColor(R.color.main_title_yellows));
                four_text.setTextColor(getResources().getColor(R.color.white));

                one_line.setVisibility(View.INVISIBLE);
                two_line.setVisibility(View.INVISIBLE);
                three_line.setVisibility(View.VISIBLE);
                four_line.setVisibility(View.INVISIBLE);
                break;
            case 3:
                one_text.setTextColor(getResources().getColor(R.color.white));
                two_text.setTextColor(getResources().getColor(R.color.white));
                three_text.setTextColor(getResources().getColor(R.color.white));
                four_text.setTextColor(getResources().getColor(R.color.main_title_yellows));

                one_line.setVisibility(View.INVISIBLE);
                two_line.setVisibility(View.INVISIBLE);
                three_line.setVisibility(View.INVISIBLE);
                four_line.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // Back closes the screen, "other" opens a web page, and the four tab containers map to
        // pager indexes 0 to 3.
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.other:
                // Opens the member privilege web page under the Urls.ILIFE base.
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/member_privilege/2", "");
                break;
            case R.id.one_lay:
                chooseBottom2(0);
                break;
            case R.id.two_lay:
                chooseBottom2(1);
                break;
            case R.id.three_lay:
                chooseBottom2(2);
                break;
            case R.id.four_lay:
                chooseBottom2(3);
                break;
        }
    }

    /**
     * Requests recommendation data with recommendId "121" for the stored city (default "62"),
     * turns its image entries into BannerInfo items and starts the carousel. An unsuccessful body
     * leaves the banner untouched.
     */
    private void allData() {

        //轮播图数据
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", "121");
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, true) {

            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {

                    List<RecommendBean.ImgTestsBean> list = response.body().getData().getImgTests();
                    // A new list is built on each success, so banner clicks always read the
                    // entries the gallery was last started with.
                    bannerInfoList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        RecommendBean.ImgTestsBean imgTestsBean = list.get(i);
                        BannerInfo bannerInfo = new BannerInfo();
                        bannerInfo.setAdUrl(imgTestsBean.getContextImageUrl());
                        bannerInfo.setPointUrl(imgTestsBean.getLinkUrl());
                        // The jump type stored here is the pointType string that onItemClick
                        // compares with "1", "2" and "4".
                        bannerInfo.setPointType(imgTestsBean.getJumpTypeId());
                        bannerInfoList.add(bannerInfo);
                    }

                    widget_index_banner_gallery.startTimer();

                    // Passes the banner list, the container for the position dots, and the focused
                    // and normal dot drawables to the gallery.
                    widget_index_banner_gallery.start(getActivity()
                                    .getApplicationContext(), bannerInfoList,
                            2500, banner_point, R.drawable.dot_focused,
                            R.drawable.dot_normal);

                }
            }
        });
    }
}
