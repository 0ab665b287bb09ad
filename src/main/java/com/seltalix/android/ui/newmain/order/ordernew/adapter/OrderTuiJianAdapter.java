/*
 * Adapter that shows at most four IconsInfo entries, inflating item_order_tuijian for each row and
 * storing a MyHolder in the row's tag.
 */
package com.seltalix.android.ui.newmain.order.ordernew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltalix.android.R;
import com.seltalix.android.entity.home.IconsInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderTuiJianAdapter extends BaseAdapter {
    private Context context;
    private List<IconsInfo> dataList;

    public OrderTuiJianAdapter(Context context, List<IconsInfo> list) {
        super();
        this.context = context;
        // A null list becomes empty, so getCount returns 0.
        this.dataList = list == null ? new ArrayList<>() : list;
    }

    // 最多显示4项
    @Override
    public int getCount() {
            // With 6 entries getCount returns 4, so positions 4 and 5 are never requested.
            if (dataList.size() > 4) {
                return 4;
            }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses each entry's own id field, so the id stays with the entry when the list order
        // changes.
        return dataList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row only when there is none to recycle.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_tuijian, null);
                MyHolder holder = new MyHolder();
                convertView.setTag(holder);
            }  else {
                MyHolder holder = (MyHolder) convertView.getTag();
            }
            IconsInfo info = dataList.get(position);

            return convertView;
    }


    public class MyHolder {
    }
}
