/*
 * Hosts a pager of goods pages, one per group returned by the tab-list endpoint, with a tab strip
 * kept in step with the pager and a menu dialog for jumping to a tab. init sets up the title, back
 * button, menu and tab listener, then calls getTabList. On success getTabList builds the titles
 * and HomePageJDGoodsFragment pages, attaches them to the pager and links the tabs. Tab selection
 * and the dialog callback both update currentTabPageIndex, which the menu dialog opens with.
 * reflexs then sizes each tab to its label's width with fixed side margins.
 */
package com.seltalix.android.ui.newmain;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.live.ui.customviews.HomeFragmentTypeDialog;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterTabBean;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JingDongActivity extends BaseActivity implements View.OnClickListener, HomeFragmentTopDialogAdapter.DialogListener {
    private TabLayout tab_layout;
    private MyViewPager main_viewpager;
    private int currentTabPageIndex;
    private HomeFragmentTypeDialog dialog;
    private ImageView img_tab_menu;
    private MainFragmentAdapter mainFragmentAdapter;
    private int selected;
    private List<BaseFragment> tabFragments = new ArrayList<>();
    /**
     * Tab titles in pager order. It is filled alongside tabFragments, so index i of both names the
     * same group, and it is passed to the menu dialog.
     */
    ArrayList<String> mTitleList = new ArrayList<>();
    private ArrayList<String> listID, listName;


    @Override
    public void listener() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, JingDongActivity.class));
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_jd);
        ((TextView) findViewById(R.id.title)).setText("京东");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tab_layout = findViewById(R.id.tab_layout);
        main_viewpager = findViewById(R.id.main_viewpager);
        img_tab_menu = findViewById(R.id.img_tab_menu);
        img_tab_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap from the current titles and selected index.
                // Its listener is set after show, and onDialogClick moves to the chosen tab.
                dialog = HomeFragmentTypeDialog.newInstance(mTitleList, currentTabPageIndex);
                if (!dialog.isAdded()) {
                    dialog.show(getSupportFragmentManager(), "homefragmentTopDialog");
                }
                dialog.setListener(JingDongActivity.this);
            }
        });
        //tab 切换监听
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the position the menu dialog opens with. Reselection goes to
                // onTabReselected instead, so this value changes only on a real switch.
                currentTabPageIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        getTabList();

    }

    private void getTabList() {
        HashMap<String, String> params = new HashMap<>();
        OkGoUtil.okGoGet(Urls.getHomefregmentTabList, getActivity(), params, true, false, new DialogCallback<BaseResponse<List<LocalCharacterTabBean>>>(getActivity(), false) {

            @Override
            public void onSuccess(Response<BaseResponse<List<LocalCharacterTabBean>>> response) {
                if (response.body().isSuccessed()) {
                    try {
                        // Both lists are cleared first, so a repeated success rebuilds the pages
                        // instead of appending duplicates.
                        mTitleList.clear();
                        tabFragments.clear();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            mTitleList.add(response.body().getData().get(i).getGroupName());
                            tabFragments.add(HomePageJDGoodsFragment.newInstance(response.body().getData().get(i),true));
                        }
                        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), tabFragments, mTitleList, getActivity());
                        main_viewpager.setAdapter(mainFragmentAdapter);
                        // Linking after the adapter is set lets the strip create one tab per page;
                        // reflexs must run after this because it walks those tab views.
                        tab_layout.setupWithViewPager(main_viewpager);
                        reflexs(tab_layout);
                        // Keeps up to 4 pages on each side of the current one alive, so switching
                        // among nearby groups doesn't rebuild their fragments.
                        main_viewpager.setOffscreenPageLimit(4);
                        main_viewpager.setCanScroll(true);
                    } catch (Exception e) {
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

            }
        });
    }

    /**
     * 重置tablayout长度大小
     *
     * @param tabLayout
     */
    public void reflexs(final TabLayout tabLayout) {
        // Posted so the resizing runs after the tab strip has been laid out, when label widths are
        // usually known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // Treats the TabLayout's first child as the strip that holds one view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // dp5 holds 10dp converted to pixels by DensityUtil, used as the left and
                    // right margin of every tab.
                    int dp5 = DensityUtil.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // Reads the tab view's private mTextView field by reflection. If the field
                        // is missing, the exception ends the loop, and every tab from that one
                        // onward keeps its default size.
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);
                        //获取文字的宽度
                        int width = mTextView.getWidth();
                        // A label not yet laid out reports width 0; measure(0, 0) passes
                        // UNSPECIFIED specs, so the text measures to its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its label, with its padding removed.
                        // A 120px label gives a 120px tab with dp5 on each side.
                        params.width = width;
                        params.leftMargin = dp5;
                        params.rightMargin = dp5;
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_location:
                ToolUtlis.startActivity(getActivity(), AreaInsActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onDialogClick(int position) {
        // select() fires onTabSelected, which records the index. This assignment also covers
        // picking the tab that is already selected, where only onTabReselected fires.
        tab_layout.getTabAt(position).select();
        currentTabPageIndex = position;
    }


}
