/*
 * Renders a ranking list of GlobalEntity rows, each showing a mobile number, a value and a rank
 * marker. The first three positions get separate drawables in an image view. From the fourth
 * position on, a text rank built from the position replaces the image. Data arrives through the
 * constructor or setList, which share the same null check.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.bu.entity.GlobalEntity;

import java.util.ArrayList;
import java.util.List;

public class GlobalListAdapter extends BaseAdapter {

    private List<GlobalEntity> list;
    private Context context;

    public GlobalListAdapter(Context context, List<GlobalEntity> list) {
        this.context = context;
        setList(list);

    }

    /**
     * Replaces the list without notifying the adapter, so callers must refresh afterwards. A null
     * list becomes an empty one.
     */
    public void setList(List<GlobalEntity> list) {
        if (null != list) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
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
        // Returns the entity's own id rather than the position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root. The holder is stored as the tag so recycled rows skip the
            // lookups.
            convertView = View.inflate(context, R.layout.global_list_adapter_layout, null);
            holder.img_global_index = (ImageView) convertView.findViewById(R.id.img_global_index);
            holder.txt_global_index = (TextView) convertView.findViewById(R.id.txt_global_index);
            holder.txt_user_name = (TextView) convertView.findViewById(R.id.txt_user_name);
            holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlobalEntity entity = list.get(position);
        holder.txt_user_name.setText(entity.getUserMobile());
        holder.txt_num.setText(entity.getBuValue());
        // Every branch sets the visibility of both views, because a recycled row may have last
        // shown the other kind of rank.
        if (position == 0) {
            holder.txt_global_index.setVisibility(View.GONE);
            holder.img_global_index.setVisibility(View.VISIBLE);
            holder.img_global_index.setBackgroundResource(R.drawable.icon_vip_01);
        } else if (position == 1) {
            holder.txt_global_index.setVisibility(View.GONE);
            holder.img_global_index.setVisibility(View.VISIBLE);
            holder.img_global_index.setBackgroundResource(R.drawable.icon_vip_02);
        } else if (position == 2) {
            holder.txt_global_index.setVisibility(View.GONE);
            holder.img_global_index.setVisibility(View.VISIBLE);
            holder.img_global_index.setBackgroundResource(R.drawable.icon_vip_03);
        } else {
            holder.txt_global_index.setVisibility(View.VISIBLE);
            holder.img_global_index.setVisibility(View.GONE);
            // The displayed rank is one-based: position 3 shows "04" and position 12 shows "13".
            if (position > 9) {
                holder.txt_global_index.setText(position + 1 + "");
            } else {
                holder.txt_global_index.setText("0" + (position + 1));

            }
        }
        return convertView;
    }

    protected class ViewHolder {
        protected ImageView img_global_index;
        protected TextView txt_global_index;
        protected TextView txt_user_name;
        protected TextView txt_num;
    }
}
