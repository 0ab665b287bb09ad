/*
 * Shows search results across all categories and drives the category dropdown, which shares one
 * panel with the other filters. showFoodType opens or closes the panel and fills a left list of
 * first-level categories and a right list of their second-level entries. Choosing a left entry
 * whose id is 0, or any right entry, commits the choice after 300 ms, closes the panel and
 * restarts the list refresh. Other left entries only swap the right list. The image tags "1" and
 * "0" record which filter currently has the panel open.
 */
package com.seltalix.android.ui.group;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.seltalix.android.R;

public class GroupSearchAllActivity extends GroupSearchBaseActivity {

    @Override
    public void groupSearchInit() {
        // Made invisible rather than gone, so the header keeps the label's space.
        findViewById(R.id.index_top_left_txt).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void showFoodType() {
        if (common_conditional_line.getVisibility() == View.VISIBLE) {
            // A second tap on this filter, or having no categories, closes the panel and stops
            // here.
            if ("1".equals(conditional_all_img.getTag()) || foodList == null) {
                conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_all_img.setTag("0");
                common_conditional_line.setVisibility(View.GONE);
                return;
            } else {
                // The panel was open for the distance filter, so that filter's arrow is reset and
                // the panel is reused for categories.
                conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                conditional_near_img.setTag("0");
            }
        }
        common_conditional_line.setVisibility(View.VISIBLE);
        conditional_all_img.setBackgroundResource(R.drawable.icon_shop_orange_dwon);
        conditional_all_img.setTag("1");

        // With a null list the right side keeps its previous data. Whenever the list exists,
        // foodSelectedPosition must be a valid index into it.
        conditionalAdapterLeft.setDataList(foodList);
        conditionalAdapterLeft.notifyDataSetChanged();
        conditionalAdapterLeft.setSelected(foodSelectedPosition);
        if (foodList != null) {
            conditionalAdapterRight.setDataList(foodList.get(foodSelectedPosition).levelTwoList);
        }
        conditionalAdapterRight.setSelected(foodSelectedPositionRight);
        conditionalRight.setVisibility(View.VISIBLE);

        // Both listeners are set again on every open, replacing the previous ones.
        conditionalLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                conditionalAdapterLeft.setSelected(position);
                conditionalAdapterLeft.notifyDataSetChanged();
                // The id of the newly highlighted row decides the path. An entry with id 0 is
                // applied at once with no second-level step, and it also resets the distance,
                // state and group filters to their first values.
                if (foodList.get(conditionalAdapterLeft.getSelectedPostion()).id == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The position is written only here, so leaving the panel without
                            // picking keeps the old choice.
                            foodSelectedPosition = position;
                            conditional_all_txt.setText(foodList.get(foodSelectedPosition).getTitle());
                            conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_all_img.setTag("0");


                            // nearRightPosition -1 means no second-level distance choice. A label
                            // whose list has not loaded, or came back empty, is left as it is.
                            nearLeftPosition = 0;
                            nearRightPosition = -1;
                            if (nearLeft != null)
                                conditional_near_txt.setText(nearLeft.get(nearLeftPosition).getTitle());
                            conditional_near_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_near_img.setTag("0");

                            statesSelectedPosaiion = 0;
                            if (goupStatesList != null && goupStatesList.size() > 0)
                                conditional_per_txt.setText(goupStatesList.get(statesSelectedPosaiion).getTitle());
                            conditional_per_img1.setBackgroundResource(R.drawable.icon_shop_white_up);
                            conditional_per_img2.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                            conditional_per_img2.setTag("0");

                            haveGroup = false;
                            conditional_have_group_img.setBackgroundResource(R.drawable.icon_shop_list_pitch_off);

                            common_conditional_line.setVisibility(View.GONE);
                            listView.startRefresh();
                        }
                    }, 300l);
                } else {
                    // Only the highlight and the right list change; foodSelectedPosition is
                    // updated only when a right entry is picked.
                    conditionalAdapterLeft.setSelected(position);
                    conditionalAdapterRight.setDataList(foodList.get(position).levelTwoList);
                    conditionalAdapterRight.notifyDataSetChanged();
                }
            }
        });

        conditionalRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                conditionalAdapterRight.setSelected(position);
                conditionalAdapterRight.notifyDataSetChanged();
                foodSelectedPositionRight = position;
                // The left choice is read from the adapter highlight, so it is committed together
                // with the right one.
                foodSelectedPosition = conditionalAdapterLeft.getSelectedPostion();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        conditional_all_img.setBackgroundResource(R.drawable.icon_shop_white_dwon);
                        conditional_all_img.setTag("0");
                        common_conditional_line.setVisibility(View.GONE);
                        // For a left title "A" and a right title "B" the label reads "A-B".
                        conditional_all_txt.setText(foodList.get(foodSelectedPosition).getTitle() + "-" + foodList.get(foodSelectedPosition).levelTwoList.get(foodSelectedPositionRight).getTitle());
                        listView.startRefresh();
                    }
                }, 300l);
            }
        });
    }
}
