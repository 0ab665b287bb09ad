/*
 * Feeds a list view with red-envelope rows built from StoreInfo entries and opens a details screen
 * when a row is tapped. The list comes from the constructor or setList, and setType picks the
 * usable mode (1) or the unusable mode (2). getView reads that mode on every bind and again on
 * each click, so it should be set before the list is shown. getView reuses rows through the
 * MyHolder tag, restyles them by status, and formats amount, threshold and date range. It copies
 * the same fields into Intent extras for RedDetailsActivity, and getInt rounds the amount strings
 * for display.
 */
package com.seltalix.android.ui.red.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.red.RedDetailsActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RedAdapter extends BaseAdapter {

    private Activity context;
    /**
     * Backing rows. It is never null after construction because a null argument is replaced by an
     * empty list, but setList stores whatever it is given.
     */
    private List<StoreInfo> list;
    private int[] imageSize;
    /**
     * Display mode read in getView and in the click handler. 1 styles rows by status 0, 1 or 2, 2
     * treats every row that is not status 1 as expired, and any other value, including the default
     * 0, applies no status styling.
     */
    private int type;

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged for the list view
     * to redraw.
     */
    public void setList(List<StoreInfo> list) {
        this.list = list;
    }

    public RedAdapter(Activity context, List<StoreInfo> list) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        // 80 dp converted to pixels, used for both width and height.
        int dip = DisplayUtil.dip2px(context, 80);
        imageSize = new int[]{dip, dip};
    }

    public void setType(int type) {
        this.type = type;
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

    View.OnClickListener onClickListener;

    public void setOnDelClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A fresh row is inflated once, and its child views are looked up and cached in a MyHolder
        // stored as the row's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.red_item, null);

            holder.red_money = (TextView) convertView.findViewById(R.id.red_money);
            holder.red_money_bi = (TextView) convertView.findViewById(R.id.red_money_bi);
            holder.man_jian = (TextView) convertView.findViewById(R.id.man_jian);
            holder.red_conent = (TextView) convertView.findViewById(R.id.red_conent);
            holder.red_time = (TextView) convertView.findViewById(R.id.red_time);
            holder.red_type = (ImageView) convertView.findViewById(R.id.red_type);
            holder.red_type_use = (ImageView) convertView.findViewById(R.id.red_type_use);

            holder.red_item_lay = (LinearLayout) convertView.findViewById(R.id.red_item_lay);


            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        //0=未使用,1=已使用,2=已过期

        final StoreInfo storeInfo = list.get(position);

        if (type == 1) { // 可用红包
            // Status 0 (unused) gets normal colors with both stamps hidden. Status 1 shows the
            // red_type stamp and status 2 shows red_type_use, each with gray text.
            if ("0".equals(storeInfo.status)) {

                holder.red_money.setTextColor(context.getResources().getColor(R.color.red_money_colors));
                holder.red_money_bi.setTextColor(context.getResources().getColor(R.color.red_money_colors));
                holder.red_conent.setTextColor(context.getResources().getColor(R.color.red_title_color));
                holder.red_time.setTextColor(context.getResources().getColor(R.color.red_time_color));

                holder.red_type.setVisibility(View.GONE);
                holder.red_type_use.setVisibility(View.GONE);
            } else if ("1".equals(storeInfo.status)) {  // 1已使用
                holder.red_money.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_money_bi.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_conent.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_time.setTextColor(context.getResources().getColor(R.color.red_title_color_un));

                holder.red_type.setVisibility(View.VISIBLE);
                holder.red_type_use.setVisibility(View.GONE);
            } else if ("2".equals(storeInfo.status)) {  //  2=已过期
                holder.red_money.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_money_bi.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_conent.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_time.setTextColor(context.getResources().getColor(R.color.red_title_color_un));

                holder.red_type.setVisibility(View.GONE);
                holder.red_type_use.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) { // 不可用红包
            // In the unusable mode only status 1 gets the red_type stamp; every other status,
            // including 0, is drawn with the red_type_use stamp.
            if ("1".equals(storeInfo.status)) {  // 0 未使用  ,1已使用
                holder.red_money.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_money_bi.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_conent.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_time.setTextColor(context.getResources().getColor(R.color.red_title_color_un));

                holder.red_type.setVisibility(View.VISIBLE);
                holder.red_type_use.setVisibility(View.GONE);

            } else {
                holder.red_money.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_money_bi.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_conent.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_time.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                holder.red_type.setVisibility(View.GONE);
                holder.red_type_use.setVisibility(View.VISIBLE);
            }

        }

        // Amounts arrive as decimal strings. A non-numeric value makes parseDouble throw, while an
        // empty or null one shows 0; for example "12.5" is shown as 13.
        if (!TextUtils.isEmpty(storeInfo.money)) {
            double money123 = Double.parseDouble(storeInfo.money);
            holder.red_money.setText(getInt(money123) + "");
        } else {
            holder.red_money.setText("0");
        }

        // The threshold is rounded the same way, so "99.5" yields a label for a threshold of 100,
        // and a missing threshold reads as 0.
        if (!TextUtils.isEmpty(storeInfo.minMonetary)) {
            double minMonetary123 = Double.parseDouble(storeInfo.minMonetary);
            holder.man_jian.setText("满" + getInt(minMonetary123) + "元可用");
        } else {
            holder.man_jian.setText("满" + "0" + "元可用");
        }

        if ("1".equals(storeInfo.type)) {
            holder.red_conent.setText("满减红包");
        } else if ("2".equals(storeInfo.type)) {
            holder.red_conent.setText("新人红包");
        } else if ("3".equals(storeInfo.type)) {
            holder.red_conent.setText("拉新红包");
        }

        // Both dates must be present. Each keeps only the text before its first space, so "A B"
        // shows as "A", and the row shows start and end joined by 至.
        if (!TextUtils.isEmpty(storeInfo.createTime) && !TextUtils.isEmpty(storeInfo.expirationTime)) {
            String start = storeInfo.createTime.split(" ")[0];
            String end = storeInfo.expirationTime.split(" ")[0];
            holder.red_time.setText(start + " 至 " + end);
        } else {
            holder.red_time.setText("");
        }

        // A new listener is attached on every bind, so it captures this position's StoreInfo and
        // reads the current type when tapped.
        holder.red_item_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();

                // The status extra mirrors the row styling: it is passed through in mode 1,
                // collapsed to 1 or 2 in mode 2, and omitted in any other mode.
                if (type == 1) {  // 可使用红包  ,  0 未使用  ,1已使用
                    intent.putExtra("red_money_type_string", storeInfo.status);
                } else if (type == 2) { // 不可以使用红包
                    if ("1".equals(storeInfo.status)) {  //  1已使用
                        intent.putExtra("red_money_type_string", storeInfo.status);
                    } else {
                        intent.putExtra("red_money_type_string", "2");
                    }
                }

                intent.putExtra("red_name_string", storeInfo.activityName);
                intent.putExtra("red_money_string", storeInfo.money);

                // Uses the same date trimming as the row; empty strings are sent when either date
                // is missing, so both date extras are always present.
                if (!TextUtils.isEmpty(storeInfo.createTime) && !TextUtils.isEmpty(storeInfo.expirationTime)) {
                    String start = storeInfo.createTime.split(" ")[0];
                    String end = storeInfo.expirationTime.split(" ")[0];
                    intent.putExtra("red_start_time_string", start);
                    intent.putExtra("red_end_time_string", end);
                }else{
                    intent.putExtra("red_start_time_string", "");
                    intent.putExtra("red_end_time_string", "");
                }

                // Usage details (merchant, order number, time) are forwarded exactly as stored on
                // the entry.
                intent.putExtra("red_user_shop_name_string", storeInfo.userBagMerchantName);
                intent.putExtra("red_user_no_string", storeInfo.useOrderSn);
                intent.putExtra("red_user_time_string", storeInfo.userRedBagTime);

                intent.setClass(context, RedDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Caches a row's child views; one instance lives in each inflated row's tag.
     */
    public class MyHolder {

        public TextView red_money_bi;
        public ImageView img;
        public TextView man_jian;
        public TextView red_conent;
        public TextView red_time;
        public ImageView red_type;
        public ImageView red_type_use;
        public LinearLayout red_item_lay;
        public TextView red_money;
    }

    /**
     * Parses a float string, returning defValue for empty or null input and for any parse failure.
     */
    public static float convertToFloat(String decimalStr, float defValue) {
        if (TextUtils.isEmpty(decimalStr)) {
            return defValue;
        }

        try {
            return Float.parseFloat(decimalStr);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Rounds half up to a whole number, so 12.5 becomes 13 and 9.4 becomes 9. The BigDecimal is
     * built from the exact double, and a result outside int range makes parseInt throw
     * NumberFormatException.
     */
    public static int getInt(double a) {
        BigDecimal aBigDecimal = new BigDecimal(a);
        BigDecimal newBigDecimal = aBigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(newBigDecimal.toString());
    }
}
