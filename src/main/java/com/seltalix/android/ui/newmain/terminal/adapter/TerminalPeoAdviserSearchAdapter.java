/*
 * BaseAdapter for a ListView of supplier or adviser search results, showing each entry's real
 * name, phone, a type line and a checkbox that mirrors the bean's check flag. Row views are reused
 * through a ViewHolder kept in the view's tag. The layout all_lay is shown only for merchant types
 * 5, 25 and 6. For type 5 the type line shows a province-city-area path instead of the type name.
 */
package com.seltalix.android.ui.newmain.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.terminal.bean.SullpierSearchBean;

import java.util.List;

public class TerminalPeoAdviserSearchAdapter extends BaseAdapter {
    private Context context;
    List<SullpierSearchBean> data;

    public TerminalPeoAdviserSearchAdapter(List<SullpierSearchBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_supplier_adviser, null);
            holder = new ViewHolder();
            holder.advier_name = (TextView) convertView.findViewById(R.id.advier_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.user_agree = (CheckBox) convertView.findViewById(R.id.user_agree);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder.all_lay = (RelativeLayout) convertView.findViewById(R.id.all_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still hold the state of
        // the previous entry.
        if (data.get(position).getMerchantType() == 5 || data.get(position).getMerchantType() == 25 || data.get(position).getMerchantType() == 6) {
            holder.all_lay.setVisibility(View.VISIBLE);
        } else {
            holder.all_lay.setVisibility(View.GONE);
        }

        holder.advier_name.setText(data.get(position).getRealname());
        if (data.get(position).getMerchantType() == 5) {
            // Built by string concatenation, for example "P-M-A"; a null part appears as the text
            // "null".
            holder.tv_type.setText(data.get(position).provincialName + "-" + data.get(position).municipalName + "-" + data.get(position).areaName);
        } else {
            holder.tv_type.setText(data.get(position).getMerchantTypeName());
        }
        holder.user_phone.setText(data.get(position).getPhone());
        // The checkbox is set on every bind, so a recycled row always shows the current bean's
        // isCheck value and not the previous one.
        holder.user_agree.setChecked(data.get(position).isCheck());
        return convertView;
    }

    class ViewHolder {
        TextView advier_name;
        TextView user_phone;
        TextView tv_type;
        CheckBox user_agree;
        LinearLayout ll_parent;
        RelativeLayout all_lay;
    }
}
