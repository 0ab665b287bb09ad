/*
 * Runs the store search in picking mode: it hides the scan icon and sets the row adapter to
 * showType 1, so choosing a row returns that store as this screen's result.
 */
package com.seltalix.android.ui.store;

import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;

public class StoreSearchChoseActivity extends StoreSearchAllActivity {

    @Override
    public void storeSearchInit() {
        TextView view = (TextView) findViewById(R.id.icon_home_scan);
        view.setVisibility(View.INVISIBLE);
        sellertItemAdapter.setShowType(1);
    }

    @Override
    public void showFoodType() {
        super.showFoodType();
    }
}
