/*
 * Shows a list of O2OShopType entries in an adapter-backed list, with one row marked as selected
 * by accent text and a visible icon. Rows are inflated from item_two only when none is recycled,
 * their child views cached in a ViewHolder held as the row's plain tag. Each bind also stores the
 * row's O2OShopType under a keyed tag, so code that receives the row view can get its entry back.
 * setSelectedPosition only stores the index; the change shows when rows are bound again.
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

public class TwoMenuAdapter extends BaseAdapter {
    private List<O2OShopType> twoModes;
    private LayoutInflater inflater;
    private Context context;

    public TwoMenuAdapter(List<O2OShopType> twoModes, Context context) {
        this.twoModes = twoModes;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return twoModes.size();
    }

    @Override
    public Object getItem(int position) {
        return twoModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    class ViewHolder {
        private TextView textContent;
        private ImageView image_icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_two, null);
            holder = new ViewHolder();
            holder.textContent = (TextView) convertView.findViewById(R.id.text_content);
            holder.image_icon = (ImageView) convertView.findViewById(R.id.image_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        O2OShopType twoMode = twoModes.get(position);
        // Only the unselected branch sets the background, to opaque white; the selected branch
        // leaves the row's background as it was.
        if (selectedPosition == position) {
            System.out.println("被选中了");
            holder.textContent.setTextColor(context.getResources().getColor(R.color.bg_seller_text));
            holder.image_icon.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(0Xffffffff);
            holder.textContent.setTextColor(context.getResources().getColor(R.color.bg_seller_text_nol));
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
            // between selected and unselected rows.
            holder.image_icon.setVisibility(View.INVISIBLE);
        }
        holder.textContent.setText(twoMode.getTypeName());
        //将List数据存储到View下面，方便数据的获取
        convertView.setTag(R.string.app_name, twoMode);
        return convertView;
    }

    /**
     * -1 matches no position, so nothing is selected until set.
     */
    private int selectedPosition = -1;// 选中的位置

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
