/*
 * Narrows the partial store search by a second-level category and a municipal value taken from the
 * launch intent, and adds both to the search request.
 */
package com.seltalix.android.ui.store;

import android.content.Context;
import android.content.Intent;

import com.seltalix.android.entity.group.ConditionalInfo;

import java.util.Map;

public class StoreSearchPart2Activity extends StoreSearchPartActivity {
    private String municipal;
    private int twoType = 0;

    /**
     * param becomes the "value" extra that the parent parses as the first-level type id, and
     * screen becomes "twoType". Both must be decimal integer strings, or Integer.parseInt throws
     * when the screen starts.
     */
    public static void toMyActivity(Context context, String param, String screen, String municipal) {
        Intent intent = new Intent();
        intent.setClass(context, StoreSearchPart2Activity.class);
        intent.putExtra("value", param);
        intent.putExtra("twoType", screen);
        intent.putExtra("municipal", municipal);
        context.startActivity(intent);
    }

    @Override
    public void storeSearchInit() {
        super.storeSearchInit();
        municipal = getIntent().getStringExtra("municipal");
        twoType = Integer.parseInt(getIntent().getStringExtra("twoType"));
    }

    @Override
    public void workSearchParam(Map<String, Object> map) {
        super.workSearchParam(map);

        // operateTypeTwo is sent only while the first category slot is selected and that entry is
        // missing or not flagged as selected; municipal is always sent.
        if (foodSelectedPosition == 0) {
            if (foodList == null || foodList.size() <= 0 || !foodList.get(foodSelectedPosition).isSelected) {
                map.put("operateTypeTwo", twoType);
            }
        }
        map.put("municipal", municipal);
    }

    @Override
    public void showFoodType() {
        super.showFoodType();
    }

    @Override
    public void workFoodTypeDataInit(ConditionalInfo conditionalInfo) {
        //初始化类型
        super.workFoodTypeDataInit(conditionalInfo);
        if (conditionalInfo != null) {
            // After the parent has narrowed the list, the first entry whose id equals twoType
            // becomes the selected category, labelled in the header and flagged isSelected.
            for (int i = 0; i < conditionalInfo.list.size(); i++) {
                if (conditionalInfo.list.get(i).id == twoType) {
                    conditional_all_txt.setText(conditionalInfo.list.get(i).getTitle());
                    foodSelectedPosition = i;
                    conditionalInfo.list.get(i).isSelected = true;

                    break;
                }
            }
        }
    }
}
