/*
 * Extends CurentAreaAdapter with its own item layout, a letter header on the first row of each
 * group, and a record of bound views by position that is used for letter jumps.
 */
package com.seltalix.android.ui.home;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.pinneheader.MySectionIndexer;
import com.seltalix.android.ui.bureau.bean.CityInfo;

import java.util.List;

/**
 * 按首字母分组的城市列表，每组第一项显示字母（分组取自 setData 给的索引，未分组前不显示）
 */
public class CityLetterAdapter extends CurentAreaAdapter {
    private MySectionIndexer mIndexer;
    /**
     * Maps each position to the view last bound there. A reused view is removed from its old
     * position first, so getView returns null for rows never bound or whose view has since been
     * reused.
     */
    private SparseArray<View> views = new SparseArray<>();

    public CityLetterAdapter(Context context, List<CityInfo> list) {
        super(context, list);
    }

    public void setData(MySectionIndexer mIndexer) {
        this.mIndexer = mIndexer;
    }

    /**
     * 已绑定的条目视图，用于按字母跳转
     */
    public View getView(int position) {
        return views.get(position);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_city_letter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int old = views.indexOfValue(holder.itemView);
        if (old >= 0) views.removeAt(old);
        views.put(position, holder.itemView);
        String tag = list.get(position).getNameTag();
        TextView letter = (TextView) holder.itemView.findViewById(R.id.city_letter);
        // Shows the letter only on the first row of a section: if section B starts at row 5, row 5
        // maps back to 5 and shows it, while row 6 also maps to 5 and hides it.
        letter.setVisibility(mIndexer != null && mIndexer.getPositionForSection(mIndexer.getSectionForPosition(position)) == position ? View.VISIBLE : View.GONE);
        letter.setText(tag);
    }
}
