/*
 * Adapts a list of RecommendBean.CommsBean device records to rows inflated from equipmnet_item.
 * Each row shows the device model and its last login time, and a marker that appears only when
 * isCd is "1". Tapping a row opens EquipmentDeatilActivity with that item's deviceId, model, os
 * and loginTime. Views are cached per row in a ViewHolder, and setData replaces the list and
 * refreshes. The selection index, type string and callback are only stored here for callers.
 */
package com.seltalix.android.ui.newmain.set.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.set.EquipmentDeatilActivity;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends BaseAdapter {

    private Activity context;
    private List<RecommendBean.CommsBean> list;
    AbstractCallback back;
    /**
     * Selected position set by setPosition; -1 means none has been set yet.
     */
    private int pos0 = -1;
    private String type;

    public EquipmentAdapter(Activity activity, List<RecommendBean.CommsBean> recommendBeanList) {
        this.context = activity;
        this.list = recommendBeanList;
        // A null list becomes an empty one so getCount returns 0 instead of throwing.
        if (list == null) {
            list = new ArrayList<>();
        }
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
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
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored in the view's tag, so only new rows inflate the
        // layout.
        final RecommendBean.CommsBean result = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.equipmnet_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView contacts_numbers = holder.getView(R.id.name);
        TextView time = holder.getView(R.id.time);
        TextView dang = holder.getView(R.id.dang);
        contacts_numbers.setText(list.get(position).model);
        // Prefixes the raw loginTime with the label "last login time:"; a null value prints as
        // "null".
        time.setText("最后登录时间:" + list.get(position).loginTime);
        // Compares with "1".equals so a null isCd hides the marker instead of throwing; both
        // branches set visibility, so a recycled row never keeps the previous item's state.
        if ("1".equals(list.get(position).isCd)) {
            dang.setVisibility(View.VISIBLE);
        } else {
            dang.setVisibility(View.GONE);
        }
        RelativeLayout all_lay = holder.getView(R.id.all_lay);
        // A new listener is set each time the row is bound, replacing the one from the row's
        // previous item.
        all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list when clicked, not when bound, so after setData it uses whatever
                // item is now at this position.
                EquipmentDeatilActivity.start(context, list.get(position).deviceId, list.get(position).model, list.get(position).os,list.get(position).loginTime);
            }
        });

        return convertView;
    }


    public void setPosition(int pos) {
        pos0 = pos;
    }

    public int getPosition() {
        return pos0;
    }


    /**
     * Keeps the caller's list reference, with null treated as empty, and redraws the rows.
     */
    public void setData(List<RecommendBean.CommsBean> meanList) {
        list = meanList == null ? new ArrayList<RecommendBean.CommsBean>() : meanList;
        notifyDataSetChanged();
    }

    /**
     * Returns the part before the first space, so "A B" gives "A"; text with no space is returned
     * as is. time must be non-null.
     */
    private String setTime(String time) {
        if (!time.contains(" ")) {
            return time;
        } else {
            String[] split = time.split(" ");
            return split[0];
        }
    }

    /**
     * Returns the second space-separated part, so "A B" gives "B"; text with no space comes back
     * unchanged.
     */
    private String setTime1(String time) {
        if (!time.contains(" ")) {
            return time;
        } else {
            String[] split = time.split(" ");
            return split[1];
        }
    }


    /**
     * Caches one row's child views by id in a SparseArray, so findViewById runs once per id per
     * row.
     */
    class ViewHolder {

        private final SparseArray<View> views;
        private View convertView;

        private ViewHolder(View convertView) {
            this.views = new SparseArray<View>();
            this.convertView = convertView;
            convertView.setTag(this);

        }

        public View getConvertView() {
            return convertView;
        }


        /**
         * 通过控件的Id获取对于的控件，如果没有则加入views
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            // A null from findViewById is cached, but still reads as a miss, so that id is
            // searched for again on the next call.
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }
}
