/*
 * Hosts the daily flash-sale screen: one FengFragment page in a swipeable pager with a tab strip,
 * and a countdown of hours, minutes, seconds and tenths above it. The fragment fetches the sale's
 * time info from the server and hands it to setTimeInfo here. setTimeInfo keeps the info for the
 * "more" button and starts the countdown. When the countdown ends it asks the same fragment to
 * fetch the time info again, so the cycle repeats. The running timer is cancelled before each
 * restart and when the activity is destroyed.
 */
package com.seltalix.android.ui.newmain.feng;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.newmain.Bean.FengTimeInfo;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FengActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_hour,tv_min,tv_second,tv_haomiao;
    private MyViewPager mViewPager;
    private MainFragmentAdapter mainFragmentAdapter;
    private List<BaseFragment> fragments;
    private int mCurPostion = -1, mLastPosition = 0;
    List<String> mTitleList = new ArrayList<>();
    private TabLayout tab_layout;
    private LinearLayout ll_more;
    FengFragment fengFragment;
    /**
     * At most one countdown runs at a time, because setTimeInfo cancels the previous one before
     * replacing it.
     */
    private CountDownTimer timer;
    /**
     * Latest time info from the server, null until the first response arrives; the more button
     * does nothing while it is null.
     */
    private FengTimeInfo info;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.feng_activity);
        TextView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("限时疯抢");
        tv_hour = findViewById(R.id.tv_hour);
        tv_min = findViewById(R.id.tv_min);
        tv_second = findViewById(R.id.tv_second);
        tv_haomiao = findViewById(R.id.tv_haomiao);
        ll_more = findViewById(R.id.ll_more);
        fengFragment = new FengFragment();
        new Fengfragment2();
        new FengFragment3();
        // The pager shows only fengFragment, and mTitleList holds its single tab title in the same
        // order as fragments.
        fragments = new ArrayList<>();
        fragments.add(fengFragment);
        mTitleList.add("正在疯抢");
        tab_layout = findViewById(R.id.tab_layout);
        // Called before setupWithViewPager adds the tabs, but the resizing is posted, so it runs
        // after those tabs exist.
        reflex(tab_layout, 10);
        mViewPager = (MyViewPager) findViewById(R.id.main_viewpager);
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments, mTitleList, getActivity());
        mViewPager.setAdapter(mainFragmentAdapter);
        tab_layout.setupWithViewPager(mViewPager);


        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setCanScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                System.out.println("滑动的值是:" + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        TextView back2 = findViewById(R.id.back);
        back2.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("每日疯抢");
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(info!=null){
                    Intent intent = new Intent(FengActivity.this,FengMoreActivity.class);
                    // The time info travels to FengMoreActivity as an intent extra, so
                    // FengTimeInfo has to be a type an Intent can carry.
                    intent.putExtra("info",info);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the statistics helper can pair them.
        BaiduMtj.startPage(this, "每日疯抢页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduMtj.endPage(this, "每日疯抢页面");

    }

    /**
     * tab宽度反射
     *
     * @param tabs
     */
    public void reflex(final TabLayout tabs, final float heigh) {
        // Posting defers the work until after the current init code has run, so the tabs added
        // later in init are present.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab's width equals the text width set below.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A text view that has not been laid out reports width 0, so it is
                        // measured with unspecified size (0, 0) to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab的宽度为mTextView的宽度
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
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back button is handled, and it closes the screen.
            case R.id.back:
                finish();
                break;

        }

    }

    /**
     * Parses the end time and the current time as time of day only, with format "HH:mm:ss". Both
     * therefore land on the same epoch date, and their difference is the time left. An "end"
     * earlier than "now" is taken as that time of day on the following day.
     * Example: end "12:00:00" and now "11:30:00" give 1,800,000 ms.
     */
    public void setTimeInfo(FengTimeInfo info){
        this.info = info;
        String endTime = info.getEndTime();
        String nowTime = info.getNowTime();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(endTime));
            long endTimeMillis = calendar.getTimeInMillis();
            calendar.setTime(format.parse(nowTime));
            long nowTimeMillis = calendar.getTimeInMillis();
            long leftMillis = endTimeMillis - nowTimeMillis;
            // Day wrap example: end 00:10:00 and now 23:50:00 give -85,800,000 ms, plus 86,400,000
            // is 600,000 ms, ten minutes.
            if (leftMillis < 0) {
                leftMillis += 24L * 60 * 60 * 1000;
            }

            // Cancelling first stops an older countdown from still writing to the same text views.
            if(timer !=null){
                timer.cancel();
            }
            // A 100 ms tick keeps the tenths digit current.
            timer = new CountDownTimer(leftMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    // Minutes and seconds are read from the remaining milliseconds formatted as a
                    // clock time; the hours are counted, as a clock's hour carries the zone offset.
                    String time = format.format(millisUntilFinished);
                    // Example: 3,723,450 ms left shows hour 1, and with a whole-hour zone offset
                    // minutes 02 and seconds 03; tenths is 4, since 3,723,450 % 1000 is 450 and
                    // 450 / 100 is 4.
                    tv_hour.setText(millisUntilFinished / 3600000 + "");
                    tv_min.setText(time.substring(3, 5));
                    tv_second.setText(time.substring(6));
                    tv_haomiao.setText((millisUntilFinished % 1000 / 100) + "");
                }

                @Override
                public void onFinish() {
                    // A finished countdown fetches fresh time info through the fragment, which
                    // calls setTimeInfo again and starts the next countdown.
                    fengFragment.getTimeInfo();
                }
            };
            timer.start();
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure no timer is created, but info is already stored, so the more
            // button still works.
            Log.e("getTimeLimit e ",e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks from updating views, and onFinish from starting a fetch, once the
        // screen is gone.
        if(timer!=null) {
            timer.cancel();
        }
    }
}
