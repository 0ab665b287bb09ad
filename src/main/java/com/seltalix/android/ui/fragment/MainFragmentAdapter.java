/*
 * Gives a ViewPager the fragments from a list owned by the caller, one page per element, with tab
 * titles when a title list is given. The two-argument constructor leaves titles and context null,
 * so getTabViewNew and tabTitle need the four-argument one, while getPageTitle falls back to an
 * empty string.
 */
package com.seltalix.android.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;

import java.util.List;

public class MainFragmentAdapter extends FragmentPagerAdapter {
    List<BaseFragment> list;
    private List<String> mTitleList;
    private List<String> mTitleLists;
    private Context context;
    public MainFragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    public MainFragmentAdapter(FragmentManager fm, List<BaseFragment> list,List<String> titles , Context context) {
        super(fm);
        this.list = list;
        this.mTitleList=titles;
        this.mTitleLists=mTitleLists;
        this.context=context;
        // Reading titles.get(0) means an empty title list makes this constructor throw
        // IndexOutOfBoundsException.
        System.out.println("tab长度是:"+titles.size()+titles.get(0));
    }

    @Override
    public int getCount() {
        return this.list.size();
    }




    /**
     * Inflates a tab view that shows the title at this position; it needs the context from the
     * four-argument constructor.
     */
    public View getTabViewNew(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.account_itemss, null);
        TextView textView = (TextView) view.findViewById(R.id.news_title);
        textView.setText(tabTitle(position));
        return view;
    }


    public String tabTitle(int position){
        return mTitleList.get(position);
    }

    public String tabTitles(int position){
        return mTitleLists.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no title list, every page gets an empty title.
        if(null!=mTitleList){
             return mTitleList.get(position);
        }else {
            return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself; FragmentPagerAdapter calls this only when no
        // fragment for that position is already held by the FragmentManager.
        return list.get(position);
    }
}
