/*
 * RecyclerView adapter that shows one row per BUTaskEntity, with its evaluateName in
 * index_icons_text and its score in index_icons_texts. A null list is replaced by an empty one,
 * and every view type is built from the same layout and holder.
 */
package com.seltalix.android.ui.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BUTaskEntity> list;
    private AbstractCallback callback;//回调
    private boolean isSig = false;
    private boolean isUs = false;
    private String token, userMobile, clickTaskId;


    public ShopDetailAdapter(Context context, List<BUTaskEntity> shopinfo) {
        this.context = context;
        this.list = shopinfo;
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the application context with no parent, so the row gets no layout params
        // from the RecyclerView at this point.
        View v = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.layout, null);
        return new MyViewHolder(v);
    }

    /**
     * Finds the two text views once per created holder, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        protected TextView index_icons_text;
        protected TextView index_icons_texts;
        public View group_store_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            index_icons_text = (TextView) itemView.findViewById(R.id.index_icons_text);
            index_icons_texts = (TextView) itemView.findViewById(R.id.index_icons_texts);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        BUTaskEntity entity = list.get(position);
        myViewHolder.index_icons_text.setText(entity.evaluateName);
        myViewHolder.index_icons_texts.setText(entity.score);
    }

    @Override
    public int getItemCount() {
        // Counts the list, which the constructor ensures is not null.
        return list.size();
    }
    public void setCallback(AbstractCallback callback){
        this.callback = callback;
    }
}
