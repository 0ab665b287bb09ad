/*
 * Runs the Bu treasure screen: a banner gallery, a three-page fragment pager driven by four tab
 * buttons, a scrolling strip of recent orders, and a popup menu opened from the header. init()
 * wires the views, selects tab 0, then starts two network loads: allData() fills the banner and
 * getOrderList() fills the order strip. Tab clicks go through chooseBottom2(), which either
 * refreshes the current fragment or moves the pager. The pager's page-selected listener calls
 * chooseBottom() to restyle the tabs, so both methods share mCurPostion and mLastPosition.
 */
package com.seltalix.android.ui.newmain.butreasure;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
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
import com.seltalix.android.ui.newmain.butreasure.bean.OrderBeans;
import com.seltalix.android.ui.newmain.butreasure.fragment.TreasureFragment1;
import com.seltalix.android.ui.newmain.butreasure.fragment.TreasureFragment2;
import com.seltalix.android.ui.newmain.butreasure.fragment.TreasureFragment3;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bu夺宝
 */
public class BuTreasureActivity extends BaseActivity implements View.OnClickListener {
    private MyPagerGalleryView widget_index_banner_gallery;
    private LinearLayout banner_point;
    private List<BannerInfo> bannerInfoList;
    private MyViewPager mViewPager;
    private MainFragmentAdapter mainFragmentAdapter;
    private List<BaseFragment> fragments;
    /**
     * Index of the selected tab. It starts at -1 so that no tab counts as current until init()
     * calls chooseBottom(0).
     */
    private int mCurPostion = -1;
    /**
     * Tab that was selected before the current one; chooseBottom() and chooseBottom2() both set
     * it.
     */
    private int mLastPosition = 0;
    /**
     * Built once by showMainHeandRight() and reused on later calls.
     */
    PopupWindow popupWindows;
    private ImageView other;
    private RelativeLayout one_lay;
    private RelativeLayout two_lay;
    private RelativeLayout three_lay;
    private RelativeLayout four_lay;
    private TextView one_text;
    private TextView two_text;
    private TextView three_text;
    private TextView four_text;
    /**
     * Holds the recent-order list; getOrderList() hides it when no orders come back.
     */
    private HomeFragmentCashierView view_income;
    /**
     * Backing list for view_income. It is cleared and refilled on each non-empty response, so
     * orders do not pile up across calls.
     */
    ArrayList<OrderBeans> OrderList = new ArrayList<>();
    /**
     * Fetches the latest orders with no query parameters and feeds them to view_income, which then
     * starts scrolling.
     */
    private void getOrderList() {
        HashMap<String, String> params = new HashMap<>();
        OkGoUtil.okGoGet("https://test.api.example/csr-order/order/lastOrder/689", getActivity(), params, true, false, new DialogCallback<BaseResponse<List<OrderBeans>>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<OrderBeans>>> response) {
                if (response.body().isSuccessed()) {
                    // A null or empty data list hides the strip and leaves OrderList as it was.
                    if (response.body().getData() == null || response.body().getData().size() == 0) {
                        System.out.println("okgo获取的订单信息为空");
                        {
                            view_income.setVisibility(View.GONE);
                        }
                    } else if (response.body().getData() != null && response.body().getData().size() > 0) {
                        // Clearing first means the strip shows only this response's orders.
                        OrderList.clear();
                        view_income.setVisibility(View.VISIBLE);
                        OrderList.addAll(response.body().getData());
                        view_income.setList(OrderList);
                        view_income.startScroll();

                    }
                } else {
                    // A response not marked successful shows the server's message as a toast for
                    // 2000.
                    ToastUtils.TextToast(BuTreasureActivity.this.getActivity(), response.body().getMsg(), 2000);
                }
            }
            @Override
            public void onError(Response<BaseResponse<List<OrderBeans>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Inflates the layout, sets the header, builds the pager and tab bar, then selects tab 0 and
     * starts both loads. The field lookups must finish before chooseBottom(0), which styles
     * one_lay through four_text.
     */
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.bu_treasure_activity);
        ((TextView)findViewById(R.id.back)).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("BU夺宝");
        widget_index_banner_gallery = findViewById(R.id.widget_index_banner_gallery);
        banner_point = findViewById(R.id.widget_index_banner_point);
        mViewPager = findViewById(R.id.main_viewpager);
        // Fragment order sets page indexes 0, 1 and 2, matching the one_lay, two_lay and three_lay
        // tabs.
        fragments = new ArrayList<>();
        TreasureFragment1 homeFragmentNew = new TreasureFragment1();
        TreasureFragment2 shopFragment = new TreasureFragment2();
        TreasureFragment3 mineFragment = new TreasureFragment3();
        fragments.add(homeFragmentNew);
        fragments.add(shopFragment);
        fragments.add(mineFragment);
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainFragmentAdapter);
        // A limit of 3 with three pages keeps every fragment alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCanScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int position) {
                // Swiping and setCurrentItem() both land here, so the tab styling follows the
                // visible page.
                chooseBottom(position);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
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
        // The clicked index i is used directly as a position in bannerInfoList.
        widget_index_banner_gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Clicks before allData() has filled the list, or on an empty list, are ignored.
                if (bannerInfoList == null || bannerInfoList.size() == 0)
                    return;
                BannerInfo bannerInfo = bannerInfoList.get(i);
                // Type "1" asks the server which detail page to open (see getDetail). Types "2"
                // and "4" open the web view straight away. Any other type does nothing.
                if ("1".equals(bannerInfo.getPointType())) {
                    getDetail(bannerInfo.getPointUrl());
                } else if ("2".equals(bannerInfo.getPointType())) {
                    // Type "2" treats pointUrl as a full address.
                    ToolUtlis.startActivity(BuTreasureActivity.this, ShopWebViewActivity.class, bannerInfo.getPointUrl(), "");
                } else if ("4".equals(bannerInfo.getPointType())) {
                    // Type "4" treats pointUrl as a phaseSkuId and appends it to Urls.ILIFE2.
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE2 + "/#/good_details?phaseSkuId=" + bannerInfo.getPointUrl(), "");
                }
            }
        });
        view_income = findViewById(R.id.view_income);
        // Styles the first tab as selected and sets mCurPostion to 0 and mLastPosition to -1.
        chooseBottom(0);
        other = findViewById(R.id.other);
        other.setOnClickListener(this);
        // The banner and the order list load independently, and each fills its own view when its
        // response arrives.
        allData();
        getOrderList();
    }

    /**
     * The url argument is an id. It is sent as the "id" query parameter and also added to the path
     * of the page that opens.
     */
    private void getDetail(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", url);
        // The true flag passed to DialogCallback differs from getOrderList(), which passes false.
        OkGoUtil.okGoGet(Urls.DE_TYPE, this, params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // A patternType of "1" opens goods_detail/<id>. Any other value, including
                    // null, opens ticket_detail/<id>.
                    if (("1").equals(response.body().getData().patternType)) {
                        ToolUtlis.startActivity(BuTreasureActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + url, "");
                    } else {
                        ToolUtlis.startActivity(BuTreasureActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + url, "");
                    }
                } else {
                    ToastUtils.TextToast(BuTreasureActivity.this, "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Handles a tab tap. Tapping the tab already selected refreshes its fragment. Any other tap
     * moves the pager and records the old and new positions.
     */
    private void chooseBottom2(int position) {
        KLog.d("-------mLastPosition- 点击" + mLastPosition + " ' mCurPostion" + mCurPostion);
        // The size check keeps position within fragments. With three fragments, position 3
        // (four_lay) always takes the else branch, even when it is current.
        if (mCurPostion == position && position < fragments.size()) {
            fragments.get(position).refresh();
        } else {
            KLog.d("--------设置的界面" + position);
            // setCurrentItem can fire onPageSelected, which calls chooseBottom() and updates the
            // same two fields. The next two lines then set them again.
            mViewPager.setCurrentItem(position);
            mLastPosition = mCurPostion;
            mCurPostion = position;
        }
    }

    /**
     * Restyles the tab bar for position. The selected tab gets the mian_shop_51 background and
     * white text, and the others get mian_shop_52 and text2. It also shifts the current position
     * into mLastPosition.
     */
    private void chooseBottom(int position) {
        mLastPosition = mCurPostion;
        mCurPostion = position;
        // Positions outside 0 to 3 match no case, so only the two fields change.
        switch (mCurPostion) {
            case 0:
                one_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_51));
                two_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                three_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                four_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                one_text.setTextColor(getResources().getColor(R.color.white));
                two_text.setTextColor(getResources().getColor(R.color.text2));
                three_text.setTextColor(getResources().getColor(R.color.text2));
                four_text.setTextColor(getResources().getColor(R.color.text2));
                break;
            case 1:
                one_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                two_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_51));
                three_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                four_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                one_text.setTextColor(getResources().getColor(R.color.text2));
                two_text.setTextColor(getResources().getColor(R.color.white));
                three_text.setTextColor(getResources().getColor(R.color.text2));
                four_text.setTextColor(getResources().getColor(R.color.text2));
                break;
            case 2:
                one_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                two_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                three_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_51));
                four_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                one_text.setTextColor(getResources().getColor(R.color.text2));
                two_text.setTextColor(getResources().getColor(R.color.text2));
                three_text.setTextColor(getResources().getColor(R.color.white));
                four_text.setTextColor(getResources().getColor(R.color.text2));
                break;
            // Case 3 changes only the text colours, so the backgrounds stay as the previous case
            // set them.
            case 3:
                one_text.setTextColor(getResources().getColor(R.color.text2));
                two_text.setTextColor(getResources().getColor(R.color.text2));
                three_text.setTextColor(getResources().getColor(R.color.text2));
                four_text.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // The four tab ids map to positions 0 to 3. "other" opens the popup menu and "back" closes
        // the screen.
        switch (view.getId()) {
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
            case R.id.other:
                showMainHeandRight();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * Shows the header popup menu anchored to the "other" button. The view, its listeners and the
     * indicator-line placement are set up only on the first call.
     */
    private void showMainHeandRight() {
        if (popupWindows == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View main_head_rgadd = inflater.inflate(R.layout.main_head_rgadd_group, null);
            /*设置可见*/
            main_head_rgadd.setVisibility(View.VISIBLE);
            // Full-screen and focusable, so the popup takes touches until it is dismissed.
            popupWindows = new PopupWindow(main_head_rgadd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindows.setAnimationStyle(R.style.PopupAnimation);
            popupWindows.setTouchable(true);
            popupWindows.setFocusable(true);
            /*点击外部popueWindow消失*/
            popupWindows.setBackgroundDrawable(new BitmapDrawable());
            TextView find_people = main_head_rgadd.findViewById(R.id.find_people);
            // A single listener serves every clickable view in the popup. Each click dismisses the
            // popup afterwards.
            View.OnClickListener layoutlistener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.find_people:
                            // find_people opens OldBuTreasureActivity, and jilu opens
                            // BUTreasureRecordActivity. main_head_faxian, yiduo and the root view
                            // take the default branch, so they only dismiss the popup.
                            ToolUtlis.startActivity(BuTreasureActivity.this, OldBuTreasureActivity.class);
                            break;
                        case R.id.jilu:
                            System.out.println("点击了我的记录");
                            ToolUtlis.startActivity(BuTreasureActivity.this, BUTreasureRecordActivity.class);
                            break;
                        default:
                            break;
                    }
                    // Runs after any branch, so tapping the backdrop (the root view) also closes
                    // the popup.
                    popupWindows.dismiss();
                }
            };
            main_head_rgadd.findViewById(R.id.main_head_faxian).setOnClickListener(layoutlistener);
            find_people.setOnClickListener(layoutlistener);
            main_head_rgadd.findViewById(R.id.jilu).setOnClickListener(layoutlistener);
            main_head_rgadd.findViewById(R.id.yiduo).setOnClickListener(layoutlistener);
            main_head_rgadd.setOnClickListener(layoutlistener);

            /*将弹窗的指示线移到按钮下方*/
            int xy[] = new int[2];
            // Saves the anchor's screen position now, for use by the delayed placement below.
            other.getLocationOnScreen(xy);
            final int[] finalXy = xy;
            final LinearLayout mainHeadRgaddLine = (LinearLayout) main_head_rgadd.findViewById(R.id.main_head_rgadd_line);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainHeadRgaddLine.getLayoutParams();
            // Sets only the right margin of 20 for now. The top margin is set once the line has a
            // screen position.
            layoutParams.setMargins(0, 0, 20, 0);
            mainHeadRgaddLine.setLayoutParams(layoutParams);
            final View finalMain_head_rgadd = main_head_rgadd;
            // The 150 delay gives the popup time to be laid out, so the line's getLocationOnScreen
            // returns real coordinates.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int xy2[] = new int[2];
                        mainHeadRgaddLine.getLocationOnScreen(xy2);
                        // The anchor's top minus the line's top, plus the anchor's height, moves
                        // the line to just under the button. For example, an anchor at y=100 with
                        // height 48 and a line at y=60 gives a margin of 88.
                        int y = (finalXy[1] - xy2[1]) + other.getHeight();
                        layoutParams.setMargins(0, y, 20, 0);
                        mainHeadRgaddLine.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                    // Runs even if the measurement throws, so the popup content becomes visible in
                    // either case.
                    finalMain_head_rgadd.setVisibility(View.VISIBLE);
                }
            }, 150);
        }
        // On KitKat and newer the popup drops down from the anchor. Older versions use
        // showAtLocation, which is also the fallback if showAsDropDown throws.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupWindows.showAsDropDown(other, Gravity.TOP, 0, 0);
            } else {
                popupWindows.showAtLocation(other, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            popupWindows.showAtLocation(other, Gravity.BOTTOM, 0, 0);
        }
    }

    /*
    * 获取轮播图
    * */
    private void allData() {
        // Loads the banner items from the recommendation endpoint and starts the gallery. This is
        // the only place that sets bannerInfoList, which the banner click listener reads.
        HashMap<String, String> params = new HashMap<String, String>();
        // Uses the city id saved in app preferences, or "62" when none is saved. recommendId is
        // fixed.
        String city_id = (String) SPUtils.getFromApp("city_id", "62");
        params.put("cityId", city_id);
        params.put("recommendId", "121");
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.ImgTestsBean> imgTests = response.body().getData().getImgTests();
                    // A new list replaces any earlier one. Each image's link URL and jump type
                    // become the pointUrl and pointType read by the click listener.
                    bannerInfoList = new ArrayList<>();
                    for (int i = 0; i < imgTests.size(); i++) {
                        RecommendBean.ImgTestsBean imgTestsBean = imgTests.get(i);
                        BannerInfo info = new BannerInfo();
                        info.setAdUrl(imgTestsBean.getContextImageUrl());
                        info.setPointUrl(imgTestsBean.getLinkUrl());
                        info.setPointType(imgTestsBean.getJumpTypeId());
                        bannerInfoList.add(info);
                    }
                    // The gallery starts only after a successful response. A failed response
                    // leaves it unstarted and the banner list empty.
                    widget_index_banner_gallery.startTimer();
                    widget_index_banner_gallery.start(BuTreasureActivity.this.getActivity().getApplicationContext(), bannerInfoList, 2500, banner_point, R.drawable.dot_focused, R.drawable.dot_normal);
                }
            }
        });
    }
}
