/*
 * Shows the BU record screen: three record fragments in a swipeable pager, plus four tab buttons
 * laid out above or below it. Taps on the tabs go through chooseBottom2, which either refreshes
 * the fragment already shown or moves the pager. Each page change reaches chooseBottom through
 * onPageSelected, which restyles the tabs and records the positions. So mCurPostion and
 * mLastPosition are written from both paths. A back button closes the screen, and another button
 * opens a member privilege web page.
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
import com.seltalix.android.ui.newmain.butreasure.fragment.BuRecordFragment1;
import com.seltalix.android.ui.newmain.butreasure.fragment.BuRecordFragment2;
import com.seltalix.android.ui.newmain.butreasure.fragment.BuRecordFragment3;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class BUTreasureRecordActivity extends BaseActivity implements View.OnClickListener {
    private MainFragmentAdapter mainFragmentAdapter;
    private List<BaseFragment> fragments;
    private MyViewPager mViewPager;
    private RelativeLayout one_lay, two_lay, three_lay, four_lay;
    private TextView one_text, two_text, three_text, four_text;

    @Override
    public void init() {
        // The layout is set before any findViewById call, because lookups before setContentView
        // return null.
        super.init();
        setContentView(R.layout.bu_treasure_record_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("夺宝奇兵记录");
        mViewPager = (MyViewPager) findViewById(R.id.main_viewpager);
        fragments = new ArrayList<>();
        BuRecordFragment1 buRecordFragment1 = new BuRecordFragment1();
        BuRecordFragment2 buRecordFragment2 = new BuRecordFragment2();

        BuRecordFragment3 buRecordFragment3 = new BuRecordFragment3();

        fragments.add(buRecordFragment1);
        fragments.add(buRecordFragment2);
        fragments.add(buRecordFragment3);

        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainFragmentAdapter);
        // With three pages, a limit of 3 keeps every fragment alive off-screen, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCanScroll(true);

        // Only onPageSelected is used, so the tab highlight follows swipes as well as taps.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                chooseBottom(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        one_lay = (RelativeLayout) findViewById(R.id.one_lay);
        two_lay = (RelativeLayout) findViewById(R.id.two_lay);
        three_lay = (RelativeLayout) findViewById(R.id.three_lay);
        four_lay = (RelativeLayout) findViewById(R.id.four_lay);
        one_lay.setOnClickListener(this);

        two_lay.setOnClickListener(this);
        three_lay.setOnClickListener(this);
        four_lay.setOnClickListener(this);
        one_text = (TextView) findViewById(R.id.one_text);
        two_text = (TextView) findViewById(R.id.two_text);
        three_text = (TextView) findViewById(R.id.three_text);
        four_text = (TextView) findViewById(R.id.four_text);
        // This must run after the four text views are found, since chooseBottom styles them. It
        // moves mCurPostion from -1 to 0 and highlights the first tab.
        chooseBottom(0);
        ((TextView) findViewById(R.id.other)).setOnClickListener(this);

    }


    /**
     * Tapping the tab that is already current refreshes that fragment. Any other tap moves the
     * pager and records the old and new positions. With three fragments, index 3 always fails the
     * bound check, so a fourth-tab tap always takes the else path.
     */
    private void chooseBottom2(int position) {
        KLog.d("-------mLastPosition- 点击"+mLastPosition+" ' mCurPostion"+mCurPostion);
            if (mCurPostion == position && position < fragments.size()) {
                fragments.get(position).refresh();
            } else {
                KLog.d("--------设置的界面"+position);
                mViewPager.setCurrentItem(position);
                mLastPosition = mCurPostion;
                mCurPostion = position;
            }

        }

    /**
     * Starting at -1 means no tab counts as current until the first chooseBottom(0). The first tap
     * on tab 0 then refreshes instead of switching.
     */
    private int mCurPostion = -1, mLastPosition = 0;//当前选中的位置

    /**
     * Saves the previous position, then styles the tabs. For 0 to 2, the chosen tab gets
     * mian_shop_51 and white text, and the others get mian_shop_52 and text2. Positions outside 0
     * to 3 only update the two fields.
     */
    private void chooseBottom(int position) {
        mLastPosition = mCurPostion;
        mCurPostion = position;
        switch (position) {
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
            // Only text colours change here; each tab keeps the background the previous case gave
            // it.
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
        // Routes back, the four tabs (as indexes 0 to 3) and the privilege button. Tab taps never
        // call chooseBottom directly; they rely on the page change callback.
        switch (view.getId()) {
            case R.id.back:
                finish();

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
            case R.id.other:
                // Opens the member privilege page on the Urls.ILIFE web host with an empty second
                // argument.
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/member_privilege/2", "");
                break;

        }
    }

}
