/*
 * Shows three past-draw fragments in a swipeable pager under a row of four tab buttons, with a
 * back button and a link that opens a web page. Tab clicks go to chooseBottom2, which either
 * refreshes the fragment already shown or asks the pager to move. The pager's page-selected
 * callback then calls chooseBottom, which restyles the tabs and records the current and previous
 * positions. Both paths share these two position fields, so chooseBottom2's equality test depends
 * on chooseBottom having run for the page on screen. init must run before any click, because it
 * builds the fragment list and looks up every tab view.
 */
package com.seltalix.android.ui.newmain.butreasure;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.butreasure.fragment.OldBuTreasureFragemnt1;
import com.seltalix.android.ui.newmain.butreasure.fragment.OldBuTreasureFragemnt2;
import com.seltalix.android.ui.newmain.butreasure.fragment.OldBuTreasureFragemnt3;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class OldBuTreasureActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout one_lay,two_lay,three_lay,four_lay;
    private TextView one_text,two_text,three_text,four_text;
    /**
     * Page order for the pager; a list index matches tab index 0 to 2, and chooseBottom2 reads the
     * list by that index to refresh a fragment.
     */
    private List<BaseFragment> fragments;
    private MainFragmentAdapter mainFragmentAdapter;
    /**
     * Stays -1 until chooseBottom(0) runs at the end of init, so no tab counts as current before
     * then.
     */
    private int mCurPostion = -1;
    private int mLastPosition=0;
    private MyViewPager mViewPager;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.bu_treasure_record_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("往期夺宝");
        mViewPager = findViewById(R.id.main_viewpager);
        fragments = new ArrayList<>();
        OldBuTreasureFragemnt1 butFragment1=new OldBuTreasureFragemnt1();
        OldBuTreasureFragemnt2 butFragment2=new OldBuTreasureFragemnt2();
        OldBuTreasureFragemnt3 butFragment3=new OldBuTreasureFragemnt3();


        fragments.add(butFragment1);
        fragments.add(butFragment2);
        fragments.add(butFragment3);


        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainFragmentAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(3);//预加载
        mViewPager.setCanScroll(true);//viewpage恢复滑动
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem calls from chooseBottom2 both arrive here, so tab
                // styling and position tracking happen in one place.
                chooseBottom(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //获取控件
        one_lay=findViewById(R.id.one_lay);
        two_lay=findViewById(R.id.two_lay);
        three_lay=findViewById(R.id.three_lay);
        four_lay=findViewById(R.id.four_lay);
        one_lay.setOnClickListener(this);
        two_lay.setOnClickListener(this);
        three_lay.setOnClickListener(this);
        four_lay.setOnClickListener(this);
        one_text=findViewById(R.id.one_text);
        two_text=findViewById(R.id.two_text);
        three_text=findViewById(R.id.three_text);
        four_text=findViewById(R.id.four_text);
        //默认选中第一个
        chooseBottom(0);
        ((TextView) findViewById(R.id.other)).setOnClickListener(this);
    }


    //点击切换页面，重复点击当前页则刷新
    private void chooseBottom2(int position) {
        KLog.d("-------mLastPosition- 点击" + mLastPosition+" ' mCurPostion"+mCurPostion);

        // Clicking the tab already shown refreshes that fragment instead of switching. Only three
        // fragments exist, so position 3 from the fourth tab asks setCurrentItem(3) beyond the
        // pages, and mCurPostion keeps the page the pager actually shows.
        if (mCurPostion == position) {
            fragments.get(position).refresh();
            return;
        }
        KLog.d("--------设置的界面"+position);
        mViewPager.setCurrentItem(position);
        mLastPosition=mCurPostion;
        mCurPostion = mViewPager.getCurrentItem();


    }
    private void chooseBottom(int position ) {
        // Previous and current tab are recorded before restyling; chooseBottom2 compares against
        // mCurPostion to decide between refreshing and switching.
        this.mLastPosition=this.mCurPostion;
        this.mCurPostion = position;
        switch (position) {
            case 0:
                // The selected tab gets mian_shop_51 and white text and the others get
                // mian_shop_52 and text2; cases 0 to 2 set all four tabs so no earlier highlight
                // remains.
                one_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_51));
                two_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                three_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                four_lay.setBackground(getResources().getDrawable(R.drawable.mian_shop_52));
                //设置字体颜色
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
                //设置字体颜色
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
                //设置字体颜色
                one_text.setTextColor(getResources().getColor(R.color.text2));
                two_text.setTextColor(getResources().getColor(R.color.text2));
                three_text.setTextColor(getResources().getColor(R.color.white));
                four_text.setTextColor(getResources().getColor(R.color.text2));
                break;
            // Only the text colours change for the fourth tab; the backgrounds stay as the
            // previous selection left them.
            case 3:
                one_text.setTextColor(getResources().getColor(R.color.text2));
                two_text.setTextColor(getResources().getColor(R.color.text2));
                three_text.setTextColor(getResources().getColor(R.color.text2));
                four_text.setTextColor(getResources().getColor(R.color.white));
                break;


        }


    }


    @Override
    public void onClick(View v) {
        // Tab clicks go through chooseBottom2 rather than chooseBottom, so the highlight changes
        // only once the pager reports the new page.
        switch (v.getId()){

            case R.id.two_lay:
                chooseBottom2(1);
                break;
            case R.id.three_lay:
                chooseBottom2(2);
                break;
            case R.id.four_lay:
                chooseBottom2(3);
                break;

            case R.id.one_lay:
                chooseBottom2(0);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.other:
                // Opens ShopWebViewActivity on the Urls.ILIFE base plus the member_privilege hash
                // route.
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class,Urls.ILIFE+"/#/member_privilege/2","");
                break;
        }
    }
}
