/*
 * Fragment pager adapter that reports zero pages and supplies no fragment, so a pager using it
 * shows nothing.
 */
package com.seltalix.android.ui.bureau.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class NoScrollViewPagerAdapter extends FragmentPagerAdapter {
	public NoScrollViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}
}
