/*
 * Binds the consultation list in AskActivity, inflating one ask_item row per entry with a nested
 * list inside it. The adapter keeps the list passed to its constructor rather than a copy, so the
 * activity's clear and addAll show up after notifyDataSetChanged. getView inflates a row and
 * caches its views in a MyHolder tag, or reuses a recycled row. It then gives the row's nested
 * list a new AwAdapter.
 */
package com.seltalix.android.ui.newmain.ask.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.entity.BaseContactsModle;

import java.util.ArrayList;
import java.util.List;

public class AskListAdapter extends BaseAdapter {
    private Activity context;
    /**
     * The caller's list, or an empty list when null is passed, so getCount returns 0 and never
     * touches null.
     */
    private List<BaseContactsModle> list;
    private List<BaseContactsModle> listAll = new ArrayList<>();
    /**
     * Replaced on each getView call, so it only ever refers to the last row's nested adapter.
     */
    private AwAdapter awAdapter;

    public void setList(List<BaseContactsModle> list) {
        this.list = list;
    }


    public AskListAdapter(Activity context, List<BaseContactsModle> list) {
        this.context = context;
        this.list = list;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyHolder holder = null;
        // A null view means no recycled row is available: inflate one and store its looked-up
        // views in a holder as the tag. Otherwise reuse the holder so findViewById runs only once
        // per row.
        if (view == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ask_item, null);
            holder.wen = view.findViewById(R.id.wen);
            holder.title_ask = view.findViewById(R.id.title_ask);
            holder.time_ask = view.findViewById(R.id.time_ask);
            holder.fu_ask = view.findViewById(R.id.fu_ask);
            holder.group_listview = view.findViewById(R.id.group_listview);
            holder.logo_aw = view.findViewById(R.id.logo_aw);
            holder.title_aw = view.findViewById(R.id.title_aw);
            holder.shop_lay = view.findViewById(R.id.shop_lay);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        BaseContactsModle bean = list.get(position);
        // Every bind builds a row-own list holding one empty model. The nested list then gets a
        // new AwAdapter over that list.
        BaseContactsModle baseContactsModle =new BaseContactsModle();
        List<BaseContactsModle> rowList = new ArrayList<>();
        rowList.add(baseContactsModle);
        awAdapter = new AwAdapter(context, rowList);
        // Setting a fresh adapter on each bind keeps a recycled row from showing the nested list
        // it had before.
        holder.group_listview.setAdapter(awAdapter);
        return view;

    }

    /**
     * The type argument is ignored; the call only redraws the rows.
     */
    public void setShowType(int type) {
        notifyDataSetChanged();
    }

    public class MyHolder {

        private TextView wen;
        private TextView title_ask;
        private TextView time_ask;
        private TextView fu_ask;
        private MyListView group_listview;
        private ImageView logo_aw;
        private TextView title_aw;
        private LinearLayout shop_lay;

    }
}
