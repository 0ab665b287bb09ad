/*
 * Hosts four share fragments in a swipeable pager linked to a tab strip, all set up in init. The
 * fragment list and the title list are filled in the same order, so each tab's title matches its
 * page. Once layout has run, reflex shrinks each tab to the width of its text by reading the tab
 * view's private text field through reflection. The back button and the search box are handled in
 * onClick, the area selector opens a screen for a result, and onResume/onPause bracket the page
 * for BaiduMtj statistics.
 */
package com.seltalix.android.ui.newmain.bushare;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.home.AreaInActivity;
import com.seltalix.android.ui.newmain.search.SearchStartActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BUShareActivity extends BaseActivity implements View.OnClickListener{

    private List<BaseFragment> fragments;
    private MyViewPager mViewPager;
    private int mCurPostion = -1;
    private int mLastPosition = 0;
    private MainFragmentAdapter mainFragmentAdapter;
    List<String> mTitleList = new ArrayList<>();
    private TabLayout tab_layout;
    private LinearLayout index_top_left_line;  //区域的选择
    private RelativeLayout index_search; //搜索界面

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.bu_share_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);

        BUShareFragment1 shareFragment1 = new BUShareFragment1();
        BUShareFragment2 shareFragment2 = new BUShareFragment2();
        BUShareFragment3 shareFragment3 = new BUShareFragment3();
        BUShareFragment4 shareFragment4 = new BUShareFragment4();

        fragments = new ArrayList<>();
        fragments.add(shareFragment1);
        fragments.add(shareFragment2);
        fragments.add(shareFragment3);
        fragments.add(shareFragment4);

        // These titles pair by index with the fragments added above, so the adapter's title at
        // position 0 belongs to BUShareFragment1; reordering one list without the other mislabels
        // the tabs.
        mTitleList.add("精选专区");
        mTitleList.add("福利社");
        mTitleList.add("特价专区");
        mTitleList.add("大热门");


        tab_layout = findViewById(R.id.tab_layout);
        // The resizing is queued with post, so it runs after init returns, when setupWithViewPager
        // below has already filled the strip with tabs; 10 is the margin in dp on each side of
        // every tab.
        reflex(tab_layout,10);
        mViewPager = (MyViewPager) findViewById(R.id.main_viewpager);
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments, mTitleList, getActivity());
        mViewPager.setAdapter(mainFragmentAdapter);
        // One tab is built per adapter page, labelled with the adapter's page titles, and tab
        // selection and swipe position stay in step; the offscreen limit of 6 exceeds the 4 pages,
        // so every page stays created once built.
        tab_layout.setupWithViewPager(mViewPager);
        //预加载数量
        mViewPager.setOffscreenPageLimit(6);
        //true：允许滑动，false：禁止滑动
        mViewPager.setCanScroll(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only logs the selected index; the other page-change callbacks are empty.
                System.out.println("滑动的值是:"+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        index_top_left_line = (LinearLayout)findViewById(R.id.index_top_left_line);
        index_top_left_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BUShareActivity.this, AreaInActivity.class);
                // Request code 1 tags the result that AreaInActivity sends back.
                startActivityForResult(intent,1);
            }
        });

        index_search = (RelativeLayout)findViewById(R.id.index_search);
        index_search.setOnClickListener(this);

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Uses the same page name as onPause so the start and end statistics calls pair up.
        BaiduMtj.startPage(this,"分享赚BU页面");
    }

    @Override
    protected void onPause(){
        super.onPause();
        BaiduMtj.endPage(this,"分享赚BU页面");
    }


    //设置指示线的宽度
    public void reflex(final TabLayout tabLayout, final float heigh) {

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // The tab strip is taken to be the first child, with each child a tab view
                    // that has a private mTextView field; a missing field throws
                    // NoSuchFieldException, which ends the loop and leaves the remaining tabs as
                    // they were.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView mTextViewObj = (TextView) mTextView.get(tabView);

                        tabView.setPadding(0,0,0,0);
                        //因为希望宽度跟文字一多宽所以以控件中文字的长度来设置控件的宽度
                        int width = mTextViewObj.getWidth();
                        // A text view that has not been laid out reports width 0; measure(0, 0)
                        // passes unspecified specs, so getMeasuredWidth returns the text's natural
                        // width.
                        if (width == 0) {
                            mTextViewObj.measure(0, 0);
                            //测量宽度
                            width = mTextViewObj.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        layoutParams.width = width;
                        // heigh is in dp and is converted to pixels; with 10, each tab gets 10dp
                        // on both sides, so neighbouring labels sit 20dp apart.
                        layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(), heigh);
                        layoutParams.rightMargin = DisplayUtil.dip2px(getActivity(), heigh);
                        tabView.setLayoutParams(layoutParams);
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

    @Override
    public void onClick(View view) {
        // The area selector has its own listener, so only back and the search box arrive here.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.index_search:
                Intent i = new Intent(this, SearchStartActivity.class);
                startActivity(i);
                break;
        }
    }
}
