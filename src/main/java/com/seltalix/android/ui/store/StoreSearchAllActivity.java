/*
 * Adds the category ("all") dropdown to the store search screen. showFoodType opens or closes a
 * shared panel holding a two-level category list and applies the user's pick. The arrow images
 * carry a "1" or "0" tag that marks which dropdown currently owns the open panel. Picking a
 * top-level entry with id 0, or any second-level entry, closes the panel after a short delay and
 * restarts the list refresh. Picking any other top-level entry only reloads the right-hand list.
 */
package com.seltalix.android.ui.store;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.seltalix.android.R;

public class StoreSearchAllActivity extends StoreSearchBaseActivity {

    @Override
    public void storeSearchInit() {
        // The top-left label is hidden on this screen, while StoreSearchPartActivity shows it.
        findViewById(R.id.store_search_top_left_txt).setVisibility(View.GONE);
    }

    @Override
    public void showFoodType() {

        // With the panel already open, a "1" tag on the category arrow, or no category data, means
        // this dropdown owns the panel, so the call acts as a toggle and closes it. Otherwise the
        // nearby dropdown owns the panel, and its arrow is reset before the panel is reused for
        // categories.
        if (common_conditional_line.getVisibility() == View.VISIBLE) {
            if ("1".equals(conditional_all_img.getTag()) || foodList == null) {
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setTag("0");
                common_conditional_line.setVisibility(View.GONE);
                return;
            } else {
                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_near_img.setTag("0");
            }
        }
        common_conditional_line.setVisibility(View.VISIBLE);
        conditional_all_img.setBackgroundResource(R.drawable.icon_shop_orange_dwon);
        conditional_all_img.setTag("1");
        // Both adapters are reloaded with the saved selection, so reopening the panel shows the
        // last confirmed choice; the right list is filled only when foodList exists.
        conditionalAdapterLeft.setDataList(foodList);
        conditionalAdapterLeft.notifyDataSetChanged();
        conditionalAdapterLeft.setSelected(foodSelectedPosition);
        if (foodList != null) {
            conditionalAdapterRight.setDataList(foodList.get(foodSelectedPosition).list);
        }
        conditionalAdapterRight.setSelected(foodSelectedPositionRight);
        conditionalRight.setVisibility(View.VISIBLE);
        conditionalLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                conditionalAdapterLeft.setSelected(position);
                conditionalAdapterLeft.notifyDataSetChanged();
                // An entry with id 0 is applied directly without a second-level pick. It also
                // resets the nearby filter to its first entry, the price sort arrows (perDown 0)
                // and the group-only toggle before refreshing.
                if (0 == foodList.get(conditionalAdapterLeft.getSelectedPostion()).id) {

                    // The 300 ms delay leaves the new highlight visible before the panel closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            foodSelectedPosition = position;
                            conditional_all_txt.setText(foodList.get(foodSelectedPosition).getTitle());
                            conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_all_img.setTag("0");
                            nearLeftPosition = 0;
                            nearRightPosition = -1;
                            conditional_near_txt.setText(nearLeft.get(nearLeftPosition).getTitle());
                            conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_near_img.setTag("0");
                            perDown = 0;
                            conditional_per_img1.setBackgroundResource(R.drawable.icon_shop_white_up);
                            conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            haveGroup = false;
                            conditional_have_group_img.setBackgroundResource(R.drawable.icon_shop_list_pitch_off);
                            common_conditional_line.setVisibility(View.GONE);
                            listView.startRefresh();
                        }
                    }, 300);
                } else {
                    conditionalAdapterRight.setDataList(foodList.get(conditionalAdapterLeft.getSelectedPostion()).list);
                    conditionalAdapterRight.notifyDataSetChanged();
                }
            }
        });
        conditionalRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int foodSelectedPositionRight, long id) {
                conditionalAdapterRight.setSelected(foodSelectedPositionRight);
                conditionalAdapterRight.notifyDataSetChanged();
                // The parameter shadows the field of the same name, hence the explicit
                // StoreSearchAllActivity.this when storing it.
                StoreSearchAllActivity.this.foodSelectedPositionRight = foodSelectedPositionRight;
                foodSelectedPosition = conditionalAdapterLeft.getSelectedPostion();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                        conditional_all_img.setTag("0");
                        common_conditional_line.setVisibility(View.GONE);
                        // The label joins both levels with a hyphen, so a top-level operateName
                        // "Food" with sub-entry "Hotpot" shows "Food-Hotpot".
                        conditional_all_txt.setText(foodList.get(foodSelectedPosition).operateName + "-" + foodList.get(foodSelectedPosition).list.get(StoreSearchAllActivity.this.foodSelectedPositionRight).operateName);
                        listView.startRefresh();
                    }
                }, 300);
            }
        });
    }
}
