/*
 * Binds the nested answer list inside each consultation row, inflating one aw_item per entry. It
 * uses the same recycled-view holder pattern as AskListAdapter, which builds it with a one-element
 * list, so each nested list shows one row.
 */
package com.seltalix.android.ui.newmain.ask.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.entity.BaseContactsModle;

import java.util.ArrayList;
import java.util.List;

public class AwAdapter extends BaseAdapter {
    private Activity context;
    private List<BaseContactsModle> list;

    public void setList(List<BaseContactsModle> list) {
        this.list = list;
    }


    public AwAdapter(Activity context, List<BaseContactsModle> list) {
        this.context = context;
        this.list = list;
        // A null list becomes empty, so the nested list shows no rows instead of failing in
        // getCount.
        if (list == null) {
            this.list = new ArrayList<>();
        }
        DisplayUtil.dip2px(context, 80);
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

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyHolder holder = null;
        // Inflate and cache the three text views on first use; recycled rows reuse the cached
        // holder.
        if (view == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.aw_item, null);
            holder.aw = view.findViewById(R.id.aw);
            holder.title_aw = view.findViewById(R.id.title_aw);
            holder.time_aw = view.findViewById(R.id.time_aw);

            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        BaseContactsModle bean = list.get(position);

        return view;

    }

    /**
     * The type argument is ignored; the call only redraws the list.
     */
    public void setShowType(int type) {
        notifyDataSetChanged();
    }

    public class MyHolder {

        private TextView aw;
        private TextView title_aw;
        private TextView time_aw;

    }
}
