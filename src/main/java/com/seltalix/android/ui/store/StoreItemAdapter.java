/*
 * Binds a list of StoreInfo records to list rows, filling a recycled row layout with each store's
 * photo, name, rating, category, area, distance, price and badges. getView reuses rows through a
 * MyHolder kept as the row's tag. It installs click handlers again on every call, so each handler
 * captures the current row's StoreInfo. A row tap opens ShopDetailActivity for the merchant, and
 * the group-buy label opens either a group list or a single group's details. setShowType switches
 * rows into a picking mode, where a choose icon hands the tapped store back to the hosting
 * Activity as its result.
 */
package com.seltalix.android.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.StarLinearLayout;
import com.seltalix.android.common.widget.StarListLinearLayout;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.group.StoreOfGroupListActivity;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.shop.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class StoreItemAdapter extends BaseAdapter {
    private int showType = 0;
    private Activity context;
    private List<StoreInfo> list;
    /**
     * Target width and height in pixels for list thumbnails, both set to the same value and passed
     * to PictureUtil.forceScale to build the image URL suffix.
     */
    private int[] size;

    public void setList(List<StoreInfo> list) {
        this.list = list;
    }

    public StoreItemAdapter(Activity context, List<StoreInfo> list) {
        this.context = context;
        this.list = list;
        // A null list is swapped for an empty one so getCount and getItem can use it without a
        // null check; with no items getCount returns 0.
        if (list == null) {
            this.list = new ArrayList<>();
        }

        size = new int[2];
        int pxLong = DisplayUtil.dip2px(context, 80);
        size[0] = pxLong;
        size[1] = pxLong;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the child views looked up once when a row is inflated, so recycled rows skip
     * findViewById; any field not assigned in getView stays null.
     */
    public class MyHolder {
        public TextView txt_bound;
        public TextView txt_name;
        public ImageView img;
        public TextView txt_operate_type;
        public TextView txt_area;
        public TextView txt_distance;
        public View txt_bound_line;
        public StarListLinearLayout mStar;
        public TextView shangjia_jie;
        public TextView txt_price;   //人均消费价格

        public TextView distance;
        public TextView money_type;
        public TextView type;

        public ImageView store_item_bu_img;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A row is inflated and its holder filled only when no recycled view is offered; otherwise
        // the holder is read back from the tag set below, so every row view carries a MyHolder
        // tag.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.seller_item_adapter, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.img = (ImageView) convertView.findViewById(R.id.image_view);
            holder.txt_operate_type = (TextView) convertView.findViewById(R.id.txt_operate_type);
            holder.txt_area = (TextView) convertView.findViewById(R.id.txt_area);
            holder.txt_distance = (TextView) convertView.findViewById(R.id.txt_distance);
            holder.txt_bound = (TextView) convertView.findViewById(R.id.txt_bound);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_bound_line = convertView.findViewById(R.id.txt_bound_line);
            holder.mStar = (StarListLinearLayout) convertView.findViewById(R.id.Star);
            holder.shangjia_jie = (TextView) convertView.findViewById(R.id.shangjia_jies);
            holder.money_type = (TextView) convertView.findViewById(R.id.money_type);
            holder.store_item_bu_img = (ImageView) convertView.findViewById(R.id.store_item_bu_img);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        // Everything below is set on every call, including visibility in both directions, because
        // a recycled row still shows the previous store's values.
        final StoreInfo storeInfo = list.get(position);

        holder.mStar.setScore((float) storeInfo.score);
        holder.mStar.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int value) {
            }
        });
        // The scaling suffix is appended directly to imgUrl, so the request asks for an image
        // sized to the square held in size.
        ImageLoader.getInstance().displayImage(storeInfo.imgUrl
                        + PictureUtil.forceScale(storeInfo.imgUrl, size, context),
                holder.img
                , ConfigUtils.options_o2o_list);
        holder.txt_name.setText(storeInfo.merchantName);
        holder.txt_operate_type.setText(storeInfo.getOperateTypeName());
        holder.txt_area.setText(storeInfo.regionName);
        holder.txt_distance.setText(storeInfo.getDistance());
        // The separator line shows only when getBoundTxt returns non-empty text; TextUtils.isEmpty
        // treats null and "" alike.
        if (TextUtils.isEmpty(storeInfo.getBoundTxt())) {
            holder.txt_bound_line.setVisibility(View.GONE);
        }  else {
            holder.txt_bound_line.setVisibility(View.VISIBLE);
        }
        // The badge is hidden for null, empty or "0" and shown for any other value, for example
        // "1".
        if (TextUtils.isEmpty(storeInfo.isOpenBuDeduct)) {
            holder.store_item_bu_img.setVisibility(View.GONE);
        } else if ("0".equals(storeInfo.isOpenBuDeduct)) {
            holder.store_item_bu_img.setVisibility(View.GONE);
        } else {
            holder.store_item_bu_img.setVisibility(View.VISIBLE);
        }

        // More than one entry in storeInfo.list opens the store's group list; otherwise the first
        // entry is opened directly, and a null or empty list does nothing.
        holder.txt_bound.setOnClickListener(new View.OnClickListener() {   //群购
            @Override
            public void onClick(View v) {
                if (storeInfo.list == null || storeInfo.list.isEmpty()) {
                    return;
                }
                if (storeInfo.list.size() > 1) {
                    StoreOfGroupListActivity.toMyActivity(context, storeInfo.merchantName, storeInfo.merchantId);
                } else {
                    GroupGameDetailsActivity.navToChat(context, storeInfo.list.get(0).bureauId);
                }

            }
        });
        holder.txt_price.setText(storeInfo.getPerPrice());    //人均消费价格
        // The unit follows the price after a slash, so a costType of "person" shows as "/person".
        holder.money_type.setText("/"+storeInfo.costType);    //消费标准单位
        // Only a null outline hides the text; an empty string keeps the view visible with no text.
        if (storeInfo.shopOutline == null) {
            holder.shangjia_jie.setVisibility(View.GONE);
        }
        else {
            holder.shangjia_jie.setVisibility(View.VISIBLE);
            holder.shangjia_jie.setText(storeInfo.shopOutline);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("merchantId", storeInfo.merchantId);
                // In picking mode (showType 1) the detail screen also receives isChose = 1; any
                // other showType sends only merchantId.
                if (showType == 1) {
                    intent.putExtra("isChose", 1);
                }
                context.startActivity(intent);
            }
        });

        // For a non-zero showType the cash icon is hidden and the choose icon is shown and made
        // clickable. A tap swaps the icon to its chosen drawable. After 500 ms it puts this
        // StoreInfo under "info" in the hosting Activity's own launch intent, sets RESULT_OK and
        // finishes that Activity.
        if (showType != 0) {
            convertView.findViewById(R.id.store_item_cash_img).setVisibility(View.GONE);
            convertView.findViewById(R.id.store_item_chose_img).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.store_item_chose_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.icon_store_item_chose1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = context.getIntent();
                            intent.putExtra("info", storeInfo);
                            context.setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        }
                    }, 500);
                }
            });
        }

        return convertView;
    }


    /**
     * notifyDataSetChanged makes the rows already on screen rebind in the new mode.
     */
    public void setShowType(int showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

    /**
     * Returns defaultValue for null, empty or unparseable text, otherwise the parsed value: "3.5"
     * gives 3.5f and "abc" gives defaultValue.
     */
    public static float convertToFloat(String number, float defaultValue)
    { if (TextUtils.isEmpty(number)) {
        return defaultValue;
    }
        try {
            return Float.parseFloat(number);
        } catch (Exception localException) {
        }
        return defaultValue;
    }
}
