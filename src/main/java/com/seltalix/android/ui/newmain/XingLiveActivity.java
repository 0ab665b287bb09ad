/*
 * Hosts two swipeable tabs, a live list and XingCollegeFragment, under a title bar whose back
 * button closes the activity. The fragments and their tab titles go to MainFragmentAdapter as two
 * parallel lists. The TabLayout is then linked to the pager, so the tabs follow the adapter's
 * pages.
 */
package com.seltalix.android.ui.newmain;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.live.LiveListPhpFragment;
import com.seltalix.android.ui.newmain.xing.XingCollegeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 星直播 / 星学院：直播列表与星学院两个标签页
 */
public class XingLiveActivity extends BaseActivity {

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_xing_live);
        ((TextView) findViewById(R.id.common_top_title)).setText("星直播");
        findViewById(R.id.common_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order here sets the tab order and must match the title list below: index 0 is 星直播, index
        // 1 is 星学院.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new LiveListPhpFragment());
        fragments.add(new XingCollegeFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList("星直播", "星学院"), this));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
