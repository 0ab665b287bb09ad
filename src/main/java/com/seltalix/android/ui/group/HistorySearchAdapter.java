/*
 * Backs a RecyclerView list of plain strings, one TextView row per entry, inflated from the
 * history search item layout. The constructor and later updates both go through setListData, so
 * listData is never null and a missing list simply shows zero rows.
 */
package com.seltalix.android.ui.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter {

    Context context;
    List<String> listData;



    public HistorySearchAdapter(Context context,List<String> list) {
        this.context = context;
        setListData(list);
    }


    /**
     * Replaces the backing list by reference, turning null into an empty list so binding and
     * counting need no null checks; it does not notify the adapter, so callers refresh the view
     * themselves.
     */
    public void setListData(List<String> list) {
        this.listData=list;
        if(list==null){
            this.listData= new ArrayList<>();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_history;


        public MyViewHolder(View view) {
            super(view);
            txt_history = (TextView) view.findViewById(R.id.txt_history);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.mContext).inflate
                (R.layout.adapter_history_search_item, null);
        return new HistorySearchAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Position maps straight to the list index, and getItemCount reports the same list's size,
        // so the index stays in range.
        myViewHolder.txt_history.setText(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
