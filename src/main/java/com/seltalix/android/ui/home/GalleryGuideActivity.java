/*
 * First-run guide: four tutorial layouts are shown as pages of a ViewPager. The skip link, the
 * start button or the yin_zui image on the last page all call stopGuide. stopGuide writes
 * isFirstIn = false to the first_pref preferences, opens MainActivity and closes the guide. The
 * page views are built once in onCreate and held in pagers, and the inner adapter only adds them
 * to the pager and removes them again.
 */
package com.seltalix.android.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class GalleryGuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private Button start;
    private ViewPager mPager;
    /**
     * Holds the fully inflated page views. The adapter reads its size and items directly, so it
     * must be filled before setAdapter is called.
     */
    private List<View> pagers = new ArrayList<View>();
    private ImageView yin_zui;
    private TextView skip;
    private VerticalFragementPagerAdapter mAdapter;
    private SharedPreferences preferences;
    private SharedPreferences sharePre;
    private boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galleryguide_layout);
        // first_pref holds the isFirstIn flag that stopGuide clears to mark the guide as seen.
        preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        sharePre = getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE);
        isOpen = sharePre.getBoolean("isopen", false);
        mPager = (ViewPager) findViewById(R.id.pager);
        skip = (TextView) findViewById(R.id.pager_skip);
        skip.setOnClickListener(click);
        // Pages are inflated with no parent, so the ViewPager becomes their parent when
        // instantiateItem adds them.
        View tu1 = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_0, null);
        View tu3 = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_1, null);
        View tu4 = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_3, null);
        View tu5 = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_5, null);
        pagers.add(tu1);
        pagers.add(tu3);
        pagers.add(tu4);
        // The start button and the yin_zui image are only on the last page, so they are looked up
        // inside tu5 and not in the activity layout.
        start = (Button) tu5.findViewById(R.id.gallery_start);
        start.setOnClickListener(click);
        pagers.add(tu5);
        yin_zui = (ImageView) tu5.findViewById(R.id.yin_zui);
        yin_zui.setOnClickListener(click);
        mAdapter = new VerticalFragementPagerAdapter();
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(this);
        animal(0);

    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three clickable views end the guide the same way.
            switch (v.getId()) {
                case R.id.yin_zui:
                    stopGuide();
                    break;
                case R.id.gallery_start:
                    stopGuide();
                    break;
                case R.id.pager_skip:
                    stopGuide();
                    break;
            }

        }
    };

    private void stopGuide() {
        // 标记引导页已看过
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes the flag synchronously, so it is stored before the next screen starts.
        editor.putBoolean("isFirstIn", false);
        editor.commit();
        // Checks for a saved user with a non-empty token and, for that user, the isFirstLogin
        // value. Every branch opens MainActivity. Only the KLog tag differs, which shows in the
        // log which case was taken.
        if (SPDBService.getNewUserInfo(GalleryGuideActivity.this) != null && !TextUtils.isEmpty(SPDBService.getNewUserInfo(GalleryGuideActivity.this).getToken())) {
            if (SPDBService.getNewUserInfo(GalleryGuideActivity.this).getUserInfoInfo().getIsFirstLogin() == 1) {
                KLog.d("----------1");
                ToolUtlis.startActivityAnim(GalleryGuideActivity.this, MainActivity.class);
            } else {
                KLog.d("----------2");
                ToolUtlis.startActivityAnim(GalleryGuideActivity.this, MainActivity.class);
            }
        } else {
            KLog.d("----------3");
            ToolUtlis.startActivityAnim(GalleryGuideActivity.this, MainActivity.class);
        }
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    private void animal(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

        animal(arg0);

    }

    /**
     * Pager adapter over the prebuilt page views. Each view is its own key: instantiateItem adds
     * it and returns it, and isViewFromObject compares by identity.
     */
    private class VerticalFragementPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagers.get(position));//添加页卡
            return pagers.get(position); //返回页卡
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager. It stays in pagers, so the same instance
            // is added again when the user swipes back to that page.
            container.removeView((View) object);//删除页卡
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
    @Override
    protected void onResume() {
        JPushInterface.onResume(getApplicationContext());
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(getApplicationContext());
        super.onPause();
    }

}
