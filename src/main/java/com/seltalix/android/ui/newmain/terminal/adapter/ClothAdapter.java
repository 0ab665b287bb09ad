/*
 * BaseAdapter for a ListView that shows the uniformType text of each TermianlBean and reuses row
 * views through a ViewHolder stored as the view's tag. It also keeps a selected position (-1 until
 * setPosition is called) and an AbstractCallback set by setBack; getView uses neither.
 */
package com.seltalix.android.ui.newmain.terminal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.newmain.terminal.bean.TermianlBean;

import java.util.List;

public class ClothAdapter extends BaseAdapter {

    private Activity context;
    private List<TermianlBean> list;
    AbstractCallback back;
    /**
     * -1 means no position has been set; getView does not read this value.
     */
    private int position = -1;
    private String type;

    public ClothAdapter(Activity context, List<TermianlBean> list){
        this.context = context;
        this.list = list;
    }

    public void setBack(AbstractCallback back){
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // New rows are inflated and their holder is cached in the tag; recycled rows reuse the
        // cached holder, so only the text is reset on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloth, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.all_lay = (LinearLayout) convertView.findViewById(R.id.all_lay);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_name.setText(list.get(position).uniformType);
        return convertView;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    class ViewHolder {
        private TextView txt_name;
        private LinearLayout all_lay;
    }

}
