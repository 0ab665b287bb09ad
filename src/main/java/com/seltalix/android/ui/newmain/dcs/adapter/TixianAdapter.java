/*
 * Adapts a list of IncomeMonthDetailInfo.ListItem to ListView rows inflated from item_tixian. A
 * null list from the constructor or from setData becomes an empty ArrayList, so getCount returns 0
 * instead of failing. getView reuses recycled rows through a ViewHolder tag and gets child views
 * through that holder's SparseArray cache. setData also calls notifyDataSetChanged; setType,
 * setBack and setPosition only store their value.
 */
package com.seltalix.android.ui.newmain.dcs.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.newmain.dcs.bean.IncomeMonthDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖励
 */

public class TixianAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Starts at -1, an index no row has, until setPosition changes it.
     */
    private int position = -1;
    private List<IncomeMonthDetailInfo.ListItem> list;
    private int type;
    AbstractCallback back;

    public TixianAdapter(Activity context, List<IncomeMonthDetailInfo.ListItem> list) {
        super();
        this.context = context;
        this.list = list;
        // The argument is checked, so a null list is replaced by an empty ArrayList here.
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
        // The row's item is fetched first; position is always below getCount(), so list.get stays
        // in range.
        final IncomeMonthDetailInfo.ListItem bean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tixian, null);
            // The holder tags the view in its own constructor; the following setTag repeats that
            // with the same object.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // On a recycled row these lookups hit the holder cache instead of calling findViewById
        // again.
        TextView typeCount  = holder.getView(R.id.type_count);

        TextView typeCount2  = holder.getView(R.id.type_count);

        TextView number  = holder.getView(R.id.number);

        TextView time  = holder.getView(R.id.time);

        return convertView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Caches one row's child views by id so repeated getView calls on a recycled row search the
     * view tree once per id.
     */
    class ViewHolder {
        private View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        private ViewHolder(View itemView) {
            this.convertView = itemView;
            itemView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * Looks in the cache first and falls back to findViewById, storing the result. A null
         * result is stored too, and is searched for again on the next call. The generic return is
         * an unchecked cast.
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
        // Null becomes an empty list, then the ListView is told to rebind every row.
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
