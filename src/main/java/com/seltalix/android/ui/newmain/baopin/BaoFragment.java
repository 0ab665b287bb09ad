/*
 * Hosts three child list fragments behind a TabLayout and a ViewPager, building the view tree once
 * in init and reusing it after that. init creates the children, pairs them by index with the tab
 * titles, gives both lists to MainFragmentAdapter and links the tabs to the pager. The callback
 * field is handed to BaoFragment2 at that moment, so setCallback must come before the first init.
 * onCreateView returns the view built by init when there is one. reflexs then resizes each tab to
 * its text by reading a private field, and onResume and onPause report the page to BaiduMtj under
 * one name.
 */
package com.seltalix.android.ui.newmain.baopin;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.newmain.search.SearchStartActivity;
import com.socks.library.KLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 爆品推荐
 */
public class BaoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view built once by init and returned by onCreateView when present; its null check is
     * what makes later init calls skip the setup.
     */
    private View mParent;
    /**
     * Index of the page last chosen through chooseBottom2; -1 means none yet, so the first choice
     * always switches pages instead of refreshing.
     */
    private int mCurPostion = -1;
    private RelativeLayout index_search;
    private MyViewPager mViewPager;
    /**
     * Passed on to BaoFragment2 inside init; a value set after that call does not reach the child.
     */
    private AbstractCallback callback;

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    /**
     * Previous value of mCurPostion, updated only when chooseBottom2 switches pages.
     */
    private int mLastPosition = 0;
    private List<BaseFragment> fragments;
    private MainFragmentAdapter mainFragmentAdapter;
    private TabLayout tab_layout;
    private View one;
    private View two;
    /**
     * Tab titles, matched by position to fragments: entry 0 labels BaoJDFragment, 1 labels
     * BaoFragment1 and 2 labels BaoFragment2.
     */
    List<String> mTitleList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once init has built mParent the same view is reused, so pager, tabs and listeners keep
        // their state; otherwise a fresh copy of the layout is inflated here.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.bao_fragment, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("-------------调用账户oncreate");
    }

    @Override
    public void init() {
        // The heavy setup runs only on the first call; later calls reuse mParent and only rebind
        // the search row and look up the two views below.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.bao_fragment, null);
            BaoFragment1 baoFragment1=new BaoFragment1();
            BaoFragment2 baoFragment2=new BaoFragment2();
            BaoJDFragment baoJDFragment=new BaoJDFragment();
            // The callback is copied into the child now, so it must already be set on this
            // fragment.
            baoFragment2.setCallback(callback);
            fragments = new ArrayList<>();
            // Insertion order here is the tab order and must stay aligned with mTitleList.
            fragments.add(baoJDFragment);
            fragments.add(baoFragment1);
            fragments.add(baoFragment2);
            tab_layout = (TabLayout) mParent.findViewById(R.id.tab_layout);

            mTitleList.add("京东推荐");
            mTitleList.add("最热爆品");
            mTitleList.add("吃喝玩乐");
            mViewPager = (MyViewPager) mParent.findViewById(R.id.main_viewpager);
            // The child fragment manager is used because these pages live inside this fragment.
            mainFragmentAdapter = new MainFragmentAdapter(getChildFragmentManager(), fragments, mTitleList, getActivity());
            mViewPager.setAdapter(mainFragmentAdapter);
            // setupWithViewPager creates one tab per adapter page and labels it from the adapter's
            // page titles, so tab views exist only after this call.
            tab_layout.setupWithViewPager(mViewPager);
            // Must follow setupWithViewPager so there are tab views to resize; the resizing itself
            // is posted and runs later.
            reflexs(tab_layout);
            // A limit of 6 is more than the two neighbours any of the three pages can have, so
            // every page stays created while swiping.
            mViewPager.setOffscreenPageLimit(6);
            mViewPager.setCanScroll(true);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    System.out.println("滑动的值是:" + position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        // Runs on every init call, binding the search row of mParent to open SearchStartActivity.
        index_search = (RelativeLayout) mParent.findViewById(R.id.index_search);
        index_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchStartActivity.class);
                startActivity(intent);
            }
        });

        one = mParent.findViewById(R.id.one);
        two = mParent.findViewById(R.id.two);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause uses the same page name so BaiduMtj can pair the start and the end.
        BaiduMtj.startPage(getActivity(), "爆品推荐页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduMtj.endPage(getActivity(), "爆品推荐页面");
    }

    /**
     * Re-selecting the current page refreshes that fragment; choosing another page moves the pager
     * and records the old and new index. Example: from -1, chooseBottom2(1) shows page 1 and sets
     * mLastPosition to -1; a second chooseBottom2(1) calls fragments.get(1).refresh().
     */
    private void chooseBottom2(int index) {
        KLog.d("-------mLastPosition- 点击" + mLastPosition + " ' mCurPostion" + mCurPostion);

        if (mCurPostion == index) {
            fragments.get(index).refresh();
        } else {

            mViewPager.setCurrentItem(index);
            mLastPosition = mCurPostion;
            mCurPostion = index;

        }

    }


    @Override
    public void onClick(View view) {
        // Maps each bottom button id to a page index, 0 to 4 in the order listed; ids not listed
        // are ignored.
        switch (view.getId()) {
            case R.id.main_community:
                chooseBottom2(0);
                break;
            case R.id.main_life:
                chooseBottom2(1);
                break;
            case R.id.main_personal:
                chooseBottom2(2);
                break;
            case R.id.main_personals:
                chooseBottom2(3);
                break;
            case R.id.main_personalss:
                chooseBottom2(4);
                break;
        }

    }

    /**
     * Works like reflexs, but the left and right margins come from heigh in dp, converted to
     * pixels with DisplayUtil, instead of a fixed 10dp.
     */
    public void reflex(final TabLayout tabLayout, final float heigh) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Both reflection failures are caught and printed, leaving the tabs at their
                // default size; the loop stops at the first tab whose class has no mTextView.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the width set below is exactly the text width.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before the text view is laid out getWidth returns 0, so it is measured
                        // with an unspecified spec (0) to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距,注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = DisplayUtil.dip2px(getActivity(), heigh);
                        params.rightMargin = DisplayUtil.dip2px(getActivity(), heigh);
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
     * 每个tab的宽度设为文字宽度，左右间距10dp
     *
     * @param tabLayout
     */
    public void reflexs(final TabLayout tabLayout) {
        // Posted so the work runs later on the UI thread, when the text views may already have
        // real widths.
        tabLayout.post(new Runnable() {
            public void run() {
                // If the tab view class has no mTextView field, the stack trace is printed and
                // every tab keeps its default width.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Computed once and used for both margins of every tab; a tab with 84px of
                    // text takes 84 + 2 × dp10 pixels of the strip.
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 10.0F);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Same fallback as in reflex: an unspecified measure when the text view
                        // has no width yet.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距,注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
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



}
