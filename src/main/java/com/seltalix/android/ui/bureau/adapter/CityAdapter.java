/*
 * Shows CityInfo rows as single TextViews for the region picker and colors the last tapped row as
 * selected. The host registers onItemClickListener before any row is tapped. A tap records
 * selectPos, rebinds every row to move the highlight, then reports the CityInfo. setCircle
 * switches the text from area names to trade-circle names.
 */
package com.seltalix.android.ui.bureau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.bureau.bean.CityInfo;

import java.util.List;

/**
 * 城市列表适配器
 */

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<CityInfo> list;
    onItemClickListener onItemClickListener;
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    private int selectPos = -1;
    private boolean isCirlce = false;

    public CityAdapter(Context context, List<CityInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The root of item_city must be a TextView for this cast.
        TextView tv = (TextView) holder.itemView;
        if (isCirlce) {
            tv.setText(list.get(position).getTradeCircle());
        } else {
            tv.setText(list.get(position).getAreaName());
        }
        if (selectPos == position) {
            tv.setTextColor(context.getResources().getColor(R.color.main_title_yellow));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.bg_seller_text_nol));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinding all rows clears the old highlight and paints the new one. The listener
                // is called without a null check, so it must be set first.
                selectPos = position;
                notifyDataSetChanged();
                onItemClickListener.onItemClick(list.get(position));
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not rebind; the new highlight appears on the next notify.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public int getSelectPos() {
        return selectPos;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Takes effect on the next bind; MyCityFragment calls notifyDataSetChanged right after setting
     * it.
     */
    public void setCircle(boolean circle) {
        isCirlce = circle;
    }

    public interface onItemClickListener {
        void onItemClick(CityInfo cityInfo);
    }
}
