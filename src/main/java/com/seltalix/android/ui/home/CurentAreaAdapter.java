/*
 * Shows a list of CityInfo area names in a RecyclerView and passes the tapped entry to an optional
 * OnItemClickListener. Each row is inflated from item_location_city, and MyHolder keeps a
 * reference to its one name TextView.
 */
package com.seltalix.android.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.callback.OnItemClickListener;
import com.seltalix.android.common.widget.pinneheader.MySectionIndexer;
import com.seltalix.android.ui.bureau.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class CurentAreaAdapter extends RecyclerView.Adapter<CurentAreaAdapter.MyHolder> {
    /**
     * Kept by reference and never copied here, so a caller that changes this list must call one of
     * the adapter's notify methods before the next bind.
     */
    List<CityInfo> list;
    Context context;
    private OnItemClickListener<CityInfo> onItemClickListener;
    private MySectionIndexer mIndexer;


    public CurentAreaAdapter(Context context, List<CityInfo> list) {
        this.list=list;
        this.context=context;
    }

    public List<View> listV = new ArrayList<>();

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_location_city, parent, false);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getAreaName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener is optional, so rows still bind and taps are ignored until
                // setOnItemClickListener has been called.
                if(onItemClickListener!=null){
                    onItemClickListener.onclik(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setOnItemClickListener(OnItemClickListener<CityInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;



    }

    /**
     * Looks up city_name once per inflated row, so binds that reuse a holder skip the view search.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public MyHolder(View view) {
            super(view);
            tvName= (TextView) view.findViewById(R.id.city_name);
        }
    }



}
