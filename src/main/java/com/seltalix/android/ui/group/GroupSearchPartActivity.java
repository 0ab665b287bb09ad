/*
 * Shows search results inside one first-level category. The category id comes from the "value"
 * extra, and the "param" extra labels the header. When category data arrives, foodList is replaced
 * once by the matching category's second-level list, so the dropdown offers only that category's
 * entries.
 */
package com.seltalix.android.ui.group;

import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.group.ConditionalInfo;

public class GroupSearchPartActivity extends GroupSearchBaseActivity {

    @Override
    public void groupSearchInit() {
        findViewById(R.id.index_top_left_txt).setVisibility(View.VISIBLE);
        TextView icon_home_scan = (TextView) findViewById(R.id.icon_home_scan);
        icon_home_scan.setVisibility(View.INVISIBLE);
        icon_home_scan.setText("");
        fromTypeId = Integer.parseInt(getIntent().getStringExtra("value"));  // 一级分类ID
        String param = getIntent().getStringExtra("param");
        index_top_left_txt.setText(param);
    }

    @Override
    public void showFoodType() {
        super.showFoodType();
    }

    @Override
    public void workFoodTypeDataInit(ConditionalInfo childsfoodList) {
        super.workFoodTypeDataInit(childsfoodList);
        // foodTypeInited keeps the list from being narrowed twice. With no matching id, the full
        // list stays and a later call tries again.
        if (!foodTypeInited && foodList != null) {
            for (ConditionalInfo conditionalInfo : foodList) {
                if (conditionalInfo.id == fromTypeId) {
                    foodList = conditionalInfo.levelTwoList;
                    foodTypeInited = true;
                    break;
                }
            }
        }
    }


}
