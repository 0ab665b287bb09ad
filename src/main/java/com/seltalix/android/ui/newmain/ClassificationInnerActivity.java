/*
 * Shows a set of category pages as swipeable tabs. start packs parallel id and name lists, an
 * initial tab index, a title and a group id into the Intent. init reads them back and builds one
 * ClassificationInnerFragment per name, all sharing the group id. It binds those fragments to the
 * pager and tab strip. Once the strip has been laid out, reflexs shrinks each tab to its text
 * width with 10dp side margins, and the tab at the given index is selected.
 */
package com.seltalix.android.ui.newmain;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClassificationInnerActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tab_layout;
    private MyViewPager main_viewpager;
    private MainFragmentAdapter mainFragmentAdapter;
    private List<BaseFragment> tabFragments = new ArrayList<>();
    private ArrayList<String> listID, listName;
    private int selected;
    private String firstJDGroupId;
    /**
     * listID and listName are used as parallel lists: init walks listName by index and takes the
     * id at the same index, so listID needs at least as many entries as listName.
     */
    public static void start(Context context, ArrayList<String> listID, ArrayList<String> listName, int selected, String title,String firstJDGroupId) {
        Intent starter = new Intent(context, ClassificationInnerActivity.class);
        starter.putStringArrayListExtra("listID", listID);
        starter.putStringArrayListExtra("listName", listName);
        starter.putExtra("selected", selected);
        starter.putExtra("title", title);
        starter.putExtra("firstJDGroupId", firstJDGroupId);
        context.startActivity(starter);
    }


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_classification_inner);
        listID = getIntent().getStringArrayListExtra("listID");
        listName = getIntent().getStringArrayListExtra("listName");
        selected = getIntent().getIntExtra("selected", 0);
        firstJDGroupId = getIntent().getStringExtra("firstJDGroupId");
        ((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab_layout= (TabLayout) findViewById(R.id.tab_layout);
        main_viewpager= (MyViewPager) findViewById(R.id.main_viewpager);
        // One page per name; for names [A, B] and ids ["7", "9"], page 0 loads category "7" and
        // page 1 category "9".
        for(int i=0;i<listName.size();i++){
            tabFragments.add(ClassificationInnerFragment.newInstance(firstJDGroupId,listID.get(i)));
        }
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(),tabFragments,listName, getActivity());
        main_viewpager.setAdapter(mainFragmentAdapter);
        // setupWithViewPager builds tabs from the adapter's pages, so it must follow setAdapter;
        // reflexs comes after it so the tab views it resizes already exist.
        tab_layout.setupWithViewPager(main_viewpager);
        reflexs(tab_layout);
        // Keeps up to four pages on either side alive, so swiping back within that range does not
        // rebuild a page's view, which would repeat the fragment's first load.
        main_viewpager.setOffscreenPageLimit(4);
        main_viewpager.setCanScroll(true);
        // getTabAt returns null for an index outside the tab count, so selected must lie in
        // 0..listName.size()-1.
        tab_layout.getTabAt(selected).select();
    }

    @Override
    public void listener() {

    }

    /**
     * Posting defers the work until after the strip's layout pass, when the text views usually
     * have real widths.
     */
    public void reflexs(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // 10dp converted to pixels once and reused as both side margins of every tab.
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        // If the text is not laid out yet, measure(0, 0) passes UNSPECIFIED specs
                        // so the text reports its natural width instead of 0.
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Padding was zeroed above, so the tab is exactly as wide as its text and
                        // only the margins space the tabs apart.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View view) {
        // Opens AreaInsActivity when the view with id txt_location is clicked; any other id does
        // nothing.
        switch (view.getId()){
            case R.id.txt_location://地区
                ToolUtlis.startActivity(getActivity(), AreaInsActivity.class);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
