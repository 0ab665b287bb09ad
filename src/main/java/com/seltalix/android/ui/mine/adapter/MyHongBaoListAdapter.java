/*
 * Backs a list view with one row per StoreInfo in the supplied list, inflating the item layout
 * only when no recycled row is passed in and keeping the row's text view in a holder stored as the
 * view tag. Rows are looked up by position, and the list must be non-null because the count reads
 * its size directly.
 */
package com.seltalix.android.ui.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.store.StoreInfo;

import java.util.List;

public class MyHongBaoListAdapter extends BaseAdapter {

    private List<StoreInfo> list;
    private Activity context; // 上下文

    public MyHongBaoListAdapter(Activity context, List<StoreInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        MyHolder holder;
        // A recycled row already carries its holder as its tag, so the view lookup happens once
        // per row view.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_my_hongbao, null);
            holder.txt_hongbao = (TextView) convertView.findViewById(R.id.txt_hongbao);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        StoreInfo info =  list.get(position);

        return convertView;
    }

    public class MyHolder {
        public TextView txt_hongbao;
    }
}
