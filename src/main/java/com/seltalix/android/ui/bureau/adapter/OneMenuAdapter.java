/*
 * Shows a list of O2OShopType entries in an adapter-backed list, one row per entry with its type
 * name, and highlights one row. getView inflates an item_one row only when no recycled row is
 * supplied, caches the row's child views in a ViewHolder stored as the row's tag, and recolors the
 * row on every bind from selectedPosition. setSelectedPosition only stores the index, so the new
 * highlight shows once rows are bound again.
 */
package com.seltalix.android.ui.bureau.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.bureau.bean.O2OShopType;

import java.util.List;

public class OneMenuAdapter extends BaseAdapter {
    private List<O2OShopType> oneModes;
    private LayoutInflater inflater;
    private Context context;

    public OneMenuAdapter(List<O2OShopType> oneModes, Context context) {
        this.oneModes = oneModes;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return oneModes.size();
    }

    @Override
    public Object getItem(int position) {
        return oneModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable if the list is reordered.
        return position;
    }

    class ViewHolder {
        private TextView textContent;
        private ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row; otherwise the row is recycled and its holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_one, null);
            holder = new ViewHolder();
            holder.textContent = (TextView) convertView.findViewById(R.id.text_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        O2OShopType oneMode = oneModes.get(position);
        // Both branches set the background and text color, because a recycled row may still carry
        // the highlight of the row it showed before.
        if (selectedPosition == position) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_text_seller));
            holder.textContent.setTextColor(context.getResources().getColor(R.color.bg_seller_text));
        } else {
            // 0xffffffff is opaque white in ARGB.
            convertView.setBackgroundColor(0Xffffffff);
            holder.textContent.setTextColor(context.getResources().getColor(R.color.bg_seller_text_ba));
        }

        holder.textContent.setText(oneMode.getTypeName());
        return convertView;
    }

    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;// 选中的位置

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
