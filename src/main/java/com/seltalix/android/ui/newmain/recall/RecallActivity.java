/*
 * Hosts the friend-recall screen: a swipeable pager with a tab strip holding two list pages,
 * RecallFragment for friends not yet recalled and RecallFragment2 for friends already recalled.
 * The title list and the fragment list are built in the same index order and passed together to
 * MainFragmentAdapter. The tab layout is bound to the pager afterwards, so tab taps and swipes
 * move together.
 */
package com.seltalix.android.ui.newmain.recall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecallActivity extends BaseActivity {

    /**
     * Tab titles by page index: index 0 is the pending page and index 1 the recalled page. Keep
     * this list aligned with the order of the fragments list.
     */
    List<String> mTitleList = new ArrayList<>();
    private MyViewPager mViewPager;
    private List<BaseFragment> fragments;
    private MainFragmentAdapter mainFragmentAdapter;
    private TabLayout tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall);

        mTitleList.add("待召回");
        mTitleList.add("已召回");

        // In the title bar, the left action closes the activity.
        topInfoSet("召回好友", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        RecallFragment notRecalledFragment = new RecallFragment();
        RecallFragment2 recalledFragment = new RecallFragment2();
        fragments = new ArrayList<BaseFragment>();
        fragments.add(notRecalledFragment);
        fragments.add(recalledFragment);

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (MyViewPager) findViewById(R.id.main_viewpager);
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments, mTitleList, getActivity());
        mViewPager.setAdapter(mainFragmentAdapter);
        // Bound after setAdapter, so the tabs are built from the pages the adapter already has.
        tab_layout.setupWithViewPager(mViewPager);
        // With only two pages, a limit of 2 keeps both pages attached. Switching tabs then does
        // not rebuild either page's view or repeat its first onLoad.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCanScroll(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page selection is only logged; changing tabs does not reload either list.
                System.out.println("滑动的值是:"+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
