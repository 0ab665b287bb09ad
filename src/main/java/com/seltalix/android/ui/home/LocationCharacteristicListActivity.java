/*
 * Shows a screen with an auto-scrolling banner gallery above a tabbed pager of fragments, each
 * filled by its own network request started from onCreate. The banner request turns up to eight
 * recommendation images into BannerInfo entries. Tapping an entry routes by its point type to a
 * web view page, either directly or after a third request that looks up the goods type. The tab
 * request builds one LocalCharacterFragment and one title per returned tab, passes both lists to
 * the adapter, then resizes each tab to its text width. The banner and tab requests write to
 * separate fields, so either may finish first.
 */
package com.seltalix.android.ui.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.common.widget.seekbar.DensityUtil;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterTabBean;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationCharacteristicListActivity extends FragmentActivity {
    /**
     * Kept index-aligned with mTitleList: entry i of each describes the same tab, and getTabList
     * clears and refills both together.
     */
    private List<BaseFragment> fragments;
    private TabLayout tab_layout; //标题
    private MyViewPager mViewPager;
    private MainFragmentAdapter mainFragmentAdapter;
    List<String> mTitleList = new ArrayList<>();

    private RelativeLayout top_banner;
    private MyPagerGalleryView widget_index_banner_gallery;
    private LinearLayout widget_index_banner_point;
    /**
     * Set only by a successful banner response, so it stays null until then; the click handler
     * checks for this before indexing.
     */
    private List<BannerInfo> bannerInfoList;
    private LinearLayout view_content;
    private LinearLayout empty_view;
    /**
     * Shown instead of the gallery when the banner response has no images.
     */
    private ImageView top_banner_default;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_character);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("地方特色馆");
        // initView must run before initData, because the network callbacks write into the views
        // and lists that initView looks up and creates.
        initView();
        initData();
    }

    private void initView() {
        fragments = new ArrayList<BaseFragment>();
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (MyViewPager) findViewById(R.id.main_viewpager);
        view_content = (LinearLayout) findViewById(R.id.view_content);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        view_content.setVisibility(View.VISIBLE);
        empty_view.setVisibility(View.GONE);
        top_banner_default = (ImageView) findViewById(R.id.top_banner_default);
        top_banner = (RelativeLayout) findViewById(R.id.top_banner);
        widget_index_banner_gallery = (MyPagerGalleryView) findViewById(R.id.widget_index_banner_gallery);
        widget_index_banner_point = (LinearLayout) findViewById(R.id.widget_index_banner_point);
        widget_index_banner_gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps that arrive before the banner list is filled or when it is empty.
                if (bannerInfoList == null || bannerInfoList.size() == 0) {
                    return;
                }
                BannerInfo info = bannerInfoList.get(position);
                // The point type picks the target: 1 needs a type lookup first, 2 opens the link
                // as given, and 4 and 5 wrap the link in different web page paths; any other type
                // does nothing.
                if ("1".equals(info.getPointType())) {
                    /**
                     * 先查询商品类型再进入对应详情
                     */
                    getDetail(info.getPointUrl());
                } else if ("2".equals(info.getPointType())) {
                    ToolUtlis.startActivity(LocationCharacteristicListActivity.this, ShopWebViewActivity.class, info.getPointUrl(), "");
                } else if ("4".equals(info.getPointType())) {
                    /**
                     * H5  进入商品详情
                     */
                    ToolUtlis.startActivity(LocationCharacteristicListActivity.this, ShopWebViewActivity.class, Urls.ILIFE2 + "/#/good_details?" + "phaseSkuId=" + info.getPointUrl(), "");
                } else if ("5".equals(info.getPointType())) {
                    /**
                     * H5  进入商品详情
                     */
                    ToolUtlis.startActivity(LocationCharacteristicListActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + info.getPointUrl(), "");
                }
            }
        });
    }

    private void initData() {
        getBannerList();
        getTabList();
    }

    private void getBannerList(){
        HashMap<String, String> params = new HashMap<>();
        // The city id comes from app preferences, with "62" used when none is stored.
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", "250");//"250"-地方特色馆
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                // Only a successful body updates the banner; otherwise the current banner views
                // stay as they are.
                if (response.body().isSuccessed()) {
                    List<RecommendBean.ImgTestsBean> imgTestsBean = response.body().getData().getImgTests();
                    bannerInfoList = new ArrayList<BannerInfo>();
                    bannerInfoList.clear();
                    // An empty image list swaps the gallery for a single default image, loaded
                    // with the memory cache skipped, and stops there.
                    if (imgTestsBean.size() == 0) {
                        top_banner.setVisibility(View.GONE);
                        top_banner_default.setVisibility(View.VISIBLE);
                        Glide.with(LocationCharacteristicListActivity.this).load("https://images.shop.example/ish_plus_assets/tsg_default.png").skipMemoryCache(true).into(top_banner_default);
                        return;
                    }
                    top_banner.setVisibility(View.VISIBLE);
                    top_banner_default.setVisibility(View.GONE);
                    try {
                        // Caps the gallery at eight slides; for example, twelve images keep
                        // indices 0 to 7.
                        if (imgTestsBean.size() > 8) {
                            imgTestsBean = imgTestsBean.subList(0,8);
                        }
                        for (int i = 0; i < imgTestsBean.size(); i++) {
                            RecommendBean.ImgTestsBean bean = imgTestsBean.get(i);
                            //获取图片地址和链接地址
                            BannerInfo info = new BannerInfo();
                            info.setAdUrl(bean.getContextImageUrl());
                            info.setPointUrl(bean.getLinkUrl());
                            info.setPointType(bean.getJumpTypeId());
                            bannerInfoList.add(info);

                        }
                        // The timer is started, then the gallery is given the list, 5000 as its
                        // timing argument, the dot container, and the focused and normal dot
                        // drawables.
                        widget_index_banner_gallery.startTimer();
                        widget_index_banner_gallery.start(getApplicationContext(), bannerInfoList,
                                5000, widget_index_banner_point, R.drawable.dot_focused,
                                R.drawable.dot_normal);
                    } catch (Exception e) {
                        // Any exception while building or starting the gallery is only printed,
                        // and the banner container stays visible as already set.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getTabList() {
        HashMap<String, String> params = new HashMap<>();
        // The request sends an empty parameter map, so the tab list depends on no city or id.
        OkGoUtil.okGoPost(Urls.specialShopTab, this, params, true, false, new DialogCallback<BaseResponse<List<LocalCharacterTabBean>>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<LocalCharacterTabBean>>> response) {
                if (response.body().isSuccessed()) {
                    // A null or empty list shows the empty view; a body where isSuccessed is false
                    // changes nothing.
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        empty_view.setVisibility(View.GONE);
                        view_content.setVisibility(View.VISIBLE);
                        //设置标题集合的数据
                        mTitleList.clear();
                        // Both lists are cleared before refilling, so a repeated response doesn't
                        // append duplicate tabs.
                        fragments.clear();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            mTitleList.add(response.body().getData().get(i).getName());
                            // Each fragment gets its tab's tag info and special shop id, and is
                            // added in the same pass as its title so the indices stay aligned.
                            fragments.add(LocalCharacterFragment.newInstance(response.body().getData().get(i).getTagInfo(), response.body().getData().get(i).getSpecialShopId()));
                        }
                        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments, mTitleList, LocationCharacteristicListActivity.this);
                        //设置adapter
                        mViewPager.setAdapter(mainFragmentAdapter);
                        // setupWithViewPager creates the tabs from the adapter's titles, so it
                        // must follow setAdapter; reflexs then resizes those tabs.
                        tab_layout.setupWithViewPager(mViewPager);
                        // 调整各个tab的宽度和间距
                        reflexs(tab_layout);
                        //设置是否可以滑动
                        mViewPager.setCanScroll(true);
                    } else {
                        empty_view.setVisibility(View.VISIBLE);
                        view_content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<List<LocalCharacterTabBean>>> response) {
                super.onError(response);
                // On a network error, the empty view replaces the content whatever was shown
                // before.
                empty_view.setVisibility(View.VISIBLE);
                view_content.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posting the work to the tab layout delays it until after the current layout pass, so tab
     * text views usually already have a width; any that don't are measured below.
     */
    public void reflexs(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the tab width equals the text width alone.
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度，tab宽度与文字宽度一致
                        int width = mTextView.getWidth();
                        // A zero width means the view has not been laid out yet; measure(0, 0)
                        // passes unspecified specs, which gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with dp10 (10 dp converted
                        // to pixels for the device) added as a margin on each side.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up the goods type for a banner id, then opens a goods page when patternType is "1" and
     * a ticket page for any other value, with the id appended in both cases.
     */
    private void getDetail(final String id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("id", id);
        // This callback is built with true, unlike the false passed by the banner and tab
        // requests.
        OkGoUtil.okGoGet(Urls.DE_TYPE, this, parmas, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {

            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo获取的类型是:" + response.body().getData().patternType);
                    if ("1".equals(response.body().getData().patternType)) {
                        System.out.println("okgo进入实物");
                        ToolUtlis.startActivity(LocationCharacteristicListActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    } else {
                        System.out.println("okgo进入票券");
                        ToolUtlis.startActivity(LocationCharacteristicListActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                } else {
                    // A failed body shows a toast with 2000 as its duration and opens no page.
                    ToastUtils.TextToast(LocationCharacteristicListActivity.this, "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // Errors go only to the base callback, so no page is opened.
                super.onError(response);
            }
        });
    }
}
