/*
 * Lists area names and turns a tap into a single choice. The tapped item is swapped to the front
 * of the list and the adapter then shows only that row; a second tap shows the whole list again.
 * The list object belongs to the caller, so the swap changes its order there too. The listener
 * gets the chosen item, or null when a choice is undone.
 */
package com.seltalix.android.ui.newmain.activation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.activation.bean.CityListBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyHolder> {
    List<CityListBean> list;
    Context context;
    /**
     * While true, getItemCount reports 1, so only position 0, the chosen item, is drawn.
     */
    boolean isSeleted = false;
    /**
     * Stays 0 until setBackGround is called, and Android treats color 0 as transparent; a new
     * color shows on the next bind.
     */
    private int color;
    onItemClickListener onItemClickListener;

    public CityAdapter(Context context, List<CityListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);

        return new MyHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvName.setBackgroundColor(color);
        holder.tvName.setText(list.get(position).getAreaName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSeleted) {
                    isSeleted = false;
                    if (onItemClickListener != null) {
                        // Undoing a choice only restores the full count; the list keeps its
                        // swapped order.
                        onItemClickListener.onItemClick(null);
                    }

                } else {
                    isSeleted = true;
                    // Swaps the tapped item with the first one. For [A,B,C,D] and position 2, the
                    // two adds give [C,A,B,A,C,D], removing index 1 gives [C,B,A,C,D], and
                    // removing index 3 gives [C,B,A,D]. Position 0 leaves the list unchanged.
                    list.add(0, list.get(position));
                    list.add(position + 1, list.get(1));

                    list.remove(1);//原来0位置的元素向后移动了一位，所以remove（1）
                    list.remove(position + 1);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(list.get(0));//选中的移动到位置为0
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Drawing one row while a choice stands hides every other item without removing it from
        // the list.
        return isSeleted ? 1 : list.size();
    }

    public void setBackGround(int color) {

        this.color = color;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface onItemClickListener {
        void onItemClick(CityListBean bean);
    }
}
