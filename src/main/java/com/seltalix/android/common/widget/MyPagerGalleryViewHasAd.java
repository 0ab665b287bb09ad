/*
 * Inserts or removes one extra view at the front of the inherited page list and rebuilds the pager
 * each time.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.view.View;

/** Banner pager that can also carry an ad view as its first page. */
public class MyPagerGalleryViewHasAd extends MyPagerGalleryView {
    private View adView;

    public MyPagerGalleryViewHasAd(Context context) {
        super(context);
    }

    public void setAdView(View view) {
        // Removing the old ad first keeps at most one ad page.
        removeAdview();
        adView = view;
        pages.add(0, view);
        getAdapter().notifyDataSetChanged();
    }

    public void removeAdview() {
        if (adView != null) pages.remove(adView);
        adView = null;
        getAdapter().notifyDataSetChanged();
    }
}
