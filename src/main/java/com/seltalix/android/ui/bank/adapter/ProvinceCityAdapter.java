/*
 * Lists province or city names and lets the user pick one by collapsing the list to the chosen
 * row. A tap while nothing is selected swaps the tapped entry with the first entry of the shared
 * list. It then sets isSeleted so getItemCount returns 1, and reports the entry now at the head. A
 * tap on that single row clears the flag, reports null and shows the whole list again. The
 * selection flag is shared by the whole adapter, and the list is the caller's own, changed in
 * place.
 */
package com.seltalix.android.ui.bank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.bureau.bean.CityInfo;

import java.util.List;

public class ProvinceCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<CityInfo> list;
    /**
     * Passed directly to setBackgroundColor, so it holds a color value; until setBackGround is
     * called it is 0, which is fully transparent.
     */
    private int color;
    boolean isSeleted=false;
    onItemClickListener onItemClickListener;


    public ProvinceCityAdapter(Context context, List<CityInfo> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city,parent,false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The root view of item_city is cast to TextView, so that layout's root must be a
        // TextView.
        final TextView Tv = (TextView) holder.itemView;
        Tv.setBackgroundColor(color);
        Tv.setText(list.get(position).getAreaName());
        Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           if (isSeleted){
               isSeleted=false;
               if (onItemClickListener!=null){
                   onItemClickListener.onItemClick(null);
               }
           }else {
               isSeleted=true;
               // These four steps swap the tapped entry with the head. For [A,B,C,D] and position
               // 2: add(0,C) gives [C,A,B,C,D], add(3,A) gives [C,A,B,A,C,D], remove(1) gives
               // [C,B,A,C,D], remove(3) gives [C,B,A,D]. Position 0 leaves the list unchanged.
               list.add(0,list.get(position));

               list.add(position+1,list.get(1));
               list.remove(1);
               list.remove(position+1);
               if (onItemClickListener!=null){
                   onItemClickListener.onItemClick(list.get(0));
               }

           }
                notifyDataSetChanged();
            }
        });

    }

    public void setOnItemClickListener(ProvinceCityAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // While a choice is made only the first row, the chosen entry, is shown.
        if (isSeleted){
            return 1;
        }else {
            return list.size();
        }
    }

    public void setBackGround(int bgResourceId){
        this.color = bgResourceId;
    }

    public interface onItemClickListener {
        public void onItemClick(CityInfo city);
    }
}
