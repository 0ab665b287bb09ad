/*
 * Lists StoreInfo records as rows of three text fields. Row views are reused through a MyHolder
 * kept as each view's tag. Two static helpers parse a float with a fallback and round a double to
 * an int.
 */
package com.seltalix.android.ui.assets.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.entity.store.StoreInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的资产
 */
public class WoToBuListAdapter extends BaseAdapter {

    private Activity context;
    private List<StoreInfo> list;
    private int type;
    private int[] imageSize;

    /**
     * Replaces the list without redrawing, so the caller must notify the adapter. Unlike the
     * constructor, this does not turn null into an empty list.
     */
    public void setList(List<StoreInfo> list) {
        this.list = list;
    }

    public WoToBuListAdapter(Activity context, List<StoreInfo> colltionlist) {
        this.context = context;
        this.list = colltionlist;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if (list == null)
            list = new ArrayList<StoreInfo>();
        int dimen = DisplayUtil.dip2px(context, 80);
        imageSize = new int[]{dimen, dimen};
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // The three views are looked up once per inflated row and stored in the tag. Reused rows
        // then skip findViewById.
        if (null == convertView) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wo_to_bu_item, null);

            holder.bu = (TextView) convertView.findViewById(R.id.bu);
            holder.wobi = (TextView) convertView.findViewById(R.id.wobi);
            holder.red_time = (TextView) convertView.findViewById(R.id.red_time);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();

        }
        StoreInfo scoreInfo = list.get(position);
        holder.bu.setText(scoreInfo.buAmount);
        holder.wobi.setText(scoreInfo.woAmount);
        holder.red_time.setText(scoreInfo.convertDate);

        return convertView;
    }

    public static float convertToFloat(String number, float defaultValue) {

        // Null or empty input gives defaultValue, as does text that fails to parse. "1.5" gives
        // 1.5, "abc" gives the default.
        if (TextUtils.isEmpty(number)) return defaultValue;

        try {
            return Float.parseFloat(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getInt(double number) {
        BigDecimal db = new BigDecimal(number);
        // HALF_UP rounds ties away from zero: 2.5 gives 3 and -2.5 gives -3. Results outside the
        // int range make Integer.parseInt throw.
        String ddd = db.setScale(0, BigDecimal.ROUND_HALF_UP).toString(); //4舍五入
        return Integer.parseInt(ddd);
    }

    public class MyHolder {


        public TextView red_time;
        public TextView wobi;
        public TextView bu;


    }
}
