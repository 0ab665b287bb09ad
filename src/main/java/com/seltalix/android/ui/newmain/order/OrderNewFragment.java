/*
 * Shows five order-status tabs over a swipeable pager, with each page being its own list fragment.
 * init builds the root view once, guarded by mParent. It pairs five fragments with five titles by
 * index, so MainFragmentAdapter and the TabLayout label each page correctly. reflex then resizes
 * the tab strip after layout. onClick maps view ids to pager indices through chooseBottom2, which
 * tracks the current and previous index and refreshes a page that is tapped again instead of
 * switching to it.
 */
package com.seltalix.android.ui.newmain.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.set.AccountActivity;
import com.socks.library.KLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class OrderNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the page last chosen through chooseBottom2. It starts at -1 so the first choice, even
     * index 0, switches pages rather than refreshing.
     */
    private int mCurPostion = -1;
    /**
     * Holds the earlier value of mCurPostion and is updated only when chooseBottom2 switches
     * pages. It is read only for logging.
     */
    private int mLastPosition = 0;
    private List<BaseFragment> fragments;
    private View mParent;
    private MyViewPager mViewPager;
    private MainFragmentAdapter mainFragmentAdapter;
    private TabLayout tab_layout;
    List<String> mTitleList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns mParent once init has built it. Before that, it inflates order_new_fragment with
        // no parent.
        if (mParent != null) {
            return mParent;
        } else {
            return inflater.inflate(R.layout.order_new_fragment, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("-------------调用账户oncreate");

    }

    @Override
    public void init() {
        // The guard means fragments, titles and the listener are created only on the first call.
        // Repeated calls therefore add no duplicate pages or titles.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.order_new_fragment, null);
            //创建fragment
            ShopFragment1 sFragment1 = new ShopFragment1(); // 全部
            ShopFragment2 sFragment2 = new ShopFragment2(); //待付款
            ShopFragment4 sFragment4 = new ShopFragment4(); //代发货
            ShopFragment5 sFragment5 = new ShopFragment5(); //待收货
            ShopFragment6 sFragment6 = new ShopFragment6(); //待评价
            //添加fragment到集合
            fragments = new ArrayList<>();
            // The order here must match mTitleList below, because page i gets title i.
            // chooseBottom2 indexes this list by the same positions.
            fragments.add(sFragment1);
            fragments.add(sFragment2);
            fragments.add(sFragment4);
            fragments.add(sFragment5);
            fragments.add(sFragment6);
            //初始化导航栏视图
            mTitleList.add("全部");
            mTitleList.add("待支付");
            mTitleList.add("代发货");
            mTitleList.add("待收货");
            mTitleList.add("待评价");
            tab_layout = (TabLayout) mParent.findViewById(R.id.tab_layout);
            // Sets 10 dp left and right margins on each tab. The work is posted, so it runs after
            // setupWithViewPager below has created the tab views.
            reflex(tab_layout, 10);
            mViewPager = (MyViewPager) mParent.findViewById(R.id.main_viewpager);
            mainFragmentAdapter = new MainFragmentAdapter(getChildFragmentManager(), fragments, mTitleList, getActivity());
            mViewPager.setAdapter(mainFragmentAdapter);
            tab_layout.setupWithViewPager(mViewPager);
            // A limit of 6 covers all five pages, so every page stays alive once created and
            // switching tabs does not destroy any of them.
            mViewPager.setOffscreenPageLimit(6);
            mViewPager.setCanScroll(true);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Only logs the new index. Swipes do not update mCurPostion, so chooseBottom2
                    // keeps tracking only the pages chosen through clicks.
                    System.out.println("滑动的值是:" + i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void chooseBottom2(int id) {
        KLog.d("-------mLastPosition- 点击" + mLastPosition + " " + "'" + " mCurPostion" + mCurPostion);
        // Example: with mCurPostion at 2, choosing id 2 calls refresh() on the third fragment.
        // Choosing 3 moves the pager to page 3, sets mLastPosition to 2 and sets mCurPostion to 3.
        if (mCurPostion == id) {
            fragments.get(id).refresh();
        } else {
            mViewPager.setCurrentItem(id);
            mLastPosition = mCurPostion;
            mCurPostion = id;
        }
    }

    @Override
    public void onClick(View view) {
        // Five ids map to pages 0 to 4, in the same order as fragments. index_search opens
        // AccountActivity instead of changing pages.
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
            case R.id.index_search:
                ToolUtlis.startActivity(getActivity(), AccountActivity.class);
                break;
        }
    }

    /**
     * @param tabLayout
     * @param heigh     每个tab左右两侧的外边距(dp)
     */
    public void reflex(final TabLayout tabLayout, final float heigh) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Child 0 of the TabLayout is cast to the LinearLayout that holds one view per
                    // tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView字段
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //tab宽度取文字宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab width equals the text width and the padding is zeroed, so the
                        // gap between tabs comes only from the margins. For example, heigh 10
                        // gives 20 dp between neighbouring tabs.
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
}
