/*
 * Adapts a list of IncomeMonthDetailInfo.ListItem to ListView rows inflated from
 * item_day_monthdetailed. A null list given to the constructor or to setData is replaced by an
 * empty ArrayList, so getCount and getItem always have a list to read. getView reuses recycled
 * rows through a ViewHolder tag and gets each child view through that holder's per-id cache.
 * setData notifies the ListView itself, while setType, setBack and setPosition only store their
 * argument.
 */
package com.seltalix.android.ui.newmain.dcs.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.newmain.dcs.bean.IncomeMonthDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 日结收益
 */

public class MonthDetaileAdapter extends BaseAdapter{
    private Activity context;
    /**
     * Starts at -1, which no list index can equal, until setPosition sets it.
     */
    private int position = -1;
    private List<IncomeMonthDetailInfo.ListItem> list;
    private int type;
    AbstractCallback back;

    public MonthDetaileAdapter(Activity context, List<IncomeMonthDetailInfo.ListItem> list) {
        super();
        this.context = context;
        this.list = list;
        // Tests the argument, not the field, so a null argument becomes an empty list and getCount
        // returns 0.
        if (list == null) {
            this.list = new ArrayList<IncomeMonthDetailInfo.ListItem>();
        }
    }

    public void setType(int type){
        this.type = type;
    }

    public void setBack(AbstractCallback back) {
        this.back = back;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before any view work; positions come from 0 to getCount() - 1, so list.get stays in
        // range.
        final IncomeMonthDetailInfo.ListItem bean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_day_monthdetailed, null);
            // The ViewHolder constructor already tags the view with itself, so the setTag call
            // that follows stores the same holder again.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each lookup goes through the holder's cache: the first call for an id runs findViewById,
        // and later calls on the same recycled row read the stored view.
        ImageView logo = holder.getView(R.id.logo);

        TextView title  = holder.getView(R.id.title);
        TextView title1 = holder.getView(R.id.title1);

        TextView money  = holder.getView(R.id.money);

        TextView dingTime = holder.getView(R.id.ding_time);

        TextView jiaMoney = holder.getView(R.id.jia_money);

        TextView bu = holder.getView(R.id.bu);

        TextView jiesuanTime = holder.getView(R.id.jiesuan_time);

        return convertView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Per-row cache of child views, found lazily by id and kept for as long as the row view is
     * reused.
     */
    class ViewHolder {
        private View convertView;
        /**
         * Keyed by view id. An id that findViewById cannot resolve is stored as null, and because
         * get returns null for it, the search runs again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        private ViewHolder(View itemView) {
            this.convertView = itemView;
            itemView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * The result is an unchecked cast, so assigning it to the wrong view type fails with
         * ClassCastException at the caller's line.
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }

    public void setData(List<IncomeMonthDetailInfo.ListItem> list) {
        // A null argument becomes an empty list. notifyDataSetChanged then makes the ListView ask
        // getCount and getView again.
        this.list = list == null ? new ArrayList<IncomeMonthDetailInfo.ListItem>() : list;
        notifyDataSetChanged();
    }

    private String setTime(String txt){
        if (!txt.contains(" ")){
            return txt;
        }
        String[] arr = txt.split(" ");
        return arr[0];
    }

    private String setTime1(String txt){
        if (!txt.contains(" ")){
            return txt;
        }
        String[] arr = txt.split(" ");
        return arr[1];
    }
}
