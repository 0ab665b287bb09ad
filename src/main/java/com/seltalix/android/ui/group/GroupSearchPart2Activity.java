/*
 * Narrows the single-category search to one second-level type and one municipal value. It is
 * launched with the first-level id as "value", the second-level id as "twoType" and fromTypeName
 * stored as "municipal". When category data arrives, the entry whose id equals twoType is marked
 * selected and its title becomes the dropdown label. Every request carries municipal.
 */
package com.seltalix.android.ui.group;

import android.content.Context;
import android.content.Intent;

import com.seltalix.android.entity.group.ConditionalInfo;

import java.util.Map;

public class GroupSearchPart2Activity extends GroupSearchPartActivity {

    public static void toMyActivity(Context context, String fromTypeId,
                                    String twoType, String fromTypeName) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSearchPart2Activity.class);
        intent.putExtra("value", fromTypeId);
        intent.putExtra("twoType", twoType);
        intent.putExtra("municipal", fromTypeName);
        context.startActivity(intent);
    }

    private String municipal;
    private int twoType = 0;

    @Override
    public void groupSearchInit() {
        super.groupSearchInit();
        municipal = getIntent().getStringExtra("municipal");
        // twoType must be a numeric string, or parseInt throws.
        twoType = Integer.parseInt(getIntent().getStringExtra("twoType"));
    }

    @Override
    public void workSearchParam(Map<String, Object> param) {    //query  网络请求参数
        super.workSearchParam(param);
        // typeLevel2 is added only when position 0 is chosen and either the list is empty or that
        // entry is not marked selected.
        if (foodSelectedPosition == 0 && (foodList == null || foodList.size() <= 0 || !foodList.get(foodSelectedPosition).isSelected)) {
            param.put("typeLevel2", twoType);
            param.put("municipal", municipal);
        }else{
            param.put("municipal", municipal);
        }
    }

    @Override
    public void showFoodType() {

        super.showFoodType();
    }

    @Override
    public void workFoodTypeDataInit(ConditionalInfo info) {
        super.workFoodTypeDataInit(info);
        if (info != null) {
            // The first matching id wins. With no match, the label and the position stay
            // unchanged.
            for (int i = 0; i < info.levelTwoList.size(); i++) {
                if (info.levelTwoList.get(i).id == twoType) {
                    conditional_all_txt.setText(info.levelTwoList.get(i).getTitle());
                    foodSelectedPosition = i;
                    info.levelTwoList.get(i).isSelected = true;
                    break;
                }
            }
        }

    }

}
