/*
 * Adapts a list of RecommendBean.CommsBean items to rows inflated from set_bank_item. Each row
 * caches its child views in a ViewHolder keyed by view id. getView looks up the avatar, name,
 * bank, card, unbind and default views, and setData swaps the backing list and refreshes the view.
 * A selected position, a type string and a callback are stored for callers to read or set.
 */
package com.seltalix.android.ui.newmain.set.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends BaseAdapter {

    private Activity context;
    private List<RecommendBean.CommsBean> list;
    AbstractCallback back;
    /**
     * Selected position as stored by setPosition; -1 means none has been set.
     */
    private int pos0 = -1;
    private String type;

    public BankAdapter(Activity activity, List<RecommendBean.CommsBean> recommendBeanList) {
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
        // Uses the position as the id, so ids are not stable across setData calls.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecommendBean.CommsBean result = list.get(position);
        ViewHolder holder;
        // Inflates only when no view is recycled; a recycled view brings back the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.set_bank_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each lookup goes through the holder cache, so findViewById runs once per id for each
        // inflated row.
        XCRoundImageView user_pic = holder.getView(R.id.contacts_heads);
        TextView name = holder.getView(R.id.contacts_names);
        TextView last_bank = holder.getView(R.id.last_bank);
        TextView last_bank_card = holder.getView(R.id.last_bank_card);
        TextView un_bind = holder.getView(R.id.un_bind);
        TextView moren = holder.getView(R.id.moren);


        return convertView;
    }


    /**
     * Only stores the index; it does not call notifyDataSetChanged.
     */
    public void setPosition(int pos) {
        pos0 = pos;
    }

    public int getPosition() {
        return pos0;
    }


    public void setData(List<RecommendBean.CommsBean> meanList) {
        // Replaces the list reference without copying it, and treats null as empty.
        list = meanList == null ? new ArrayList<RecommendBean.CommsBean>() : meanList;
        notifyDataSetChanged();
    }

    /**
     * Returns the text before the first space, so "A B" gives "A"; text with no space comes back
     * unchanged. time must not be null.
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
     * Returns the second space-separated part, so "A B" gives "B"; with more spaces, later parts
     * are dropped.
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
     * Holds one row's view and a SparseArray cache from view id to child view.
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
            // A null result from findViewById is stored, but get still returns null, so a missing
            // id is searched for again on every call.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }
}
