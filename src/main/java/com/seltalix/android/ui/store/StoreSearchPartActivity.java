/*
 * Store search limited to one first-level category, whose id and title come from the "value" and
 * "param" extras; the category dropdown then lists only that category's children.
 */
package com.seltalix.android.ui.store;

import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.group.ConditionalInfo;

public class StoreSearchPartActivity extends StoreSearchBaseActivity {
    @Override
    public void storeSearchInit() {
        findViewById(R.id.store_search_top_left_txt).setVisibility(View.VISIBLE);
        TextView view = (TextView) findViewById(R.id.icon_home_scan);
        view.setVisibility(View.INVISIBLE);
        view.setText("");

        fromTypeId = Integer.parseInt(getIntent().getStringExtra("value"));
        String param = getIntent().getStringExtra("param");
        store_search_top_left_txt.setText(param);
    }

    @Override
    public void workFoodTypeDataInit(ConditionalInfo conditionalInfo) {
        super.workFoodTypeDataInit(conditionalInfo);
        //初始化类型
        if (!foodTypeInited && foodList != null) {
            for (ConditionalInfo info : foodList) {
                if (info.id == fromTypeId) {
                    foodList = info.list;
                    foodTypeInited = true;
                    break;
                }
            }
        }
    }

    @Override
    public void showFoodType() {
        super.showFoodType();
    }


}
