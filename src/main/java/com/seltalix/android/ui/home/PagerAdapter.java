/*
 * Support-library PagerAdapter keeping the default page width, also returned through getPageSize.
 */
package com.seltalix.android.ui.home;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter{
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    public float getPageSize(int position){
        return getPageWidth(position);
    }
}
