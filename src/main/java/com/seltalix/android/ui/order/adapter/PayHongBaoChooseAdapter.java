/*
 * Shows a list of payment red-packet rows where tapping a row marks it as the single selection.
 * The selected row is drawn red and all others white; each tap stores the index and redraws every
 * row. The adapter registers itself on the shared event bus when it is built and keeps a callback
 * set through setCallback.
 */
package com.seltalix.android.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.ui.order.entity.PayHongBaoBean;

import java.util.List;

public class PayHongBaoChooseAdapter extends RecyclerView.Adapter {


    private AbstractCallback callback;
    private Context context;
    private List<PayHongBaoBean> list;
    /**
     * -1 means nothing is selected, so every row starts white until the first tap.
     */
    private int currentSelectedPosition = -1;

    public PayHongBaoChooseAdapter(Context context, List<PayHongBaoBean> data) {
        this.context = context;
        this.list = data;
        // Registration happens at construction, so each new adapter instance is added to the bus.
        BusProvider.getBusInstance().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated through the application context with no parent, so the row gets default layout
        // params rather than the RecyclerView's.
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_pay_hongbao, null);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        PayHongBaoBean bean = list.get(i);

        myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped index and rebinds all rows so the previous selection turns
                // white again.
                currentSelectedPosition = i;
                notifyDataSetChanged();
            }
        });

        // Both colors are set on every bind because recycled rows may still carry the other
        // background.
        if (currentSelectedPosition == i) {
            myViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            myViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }



    public void setCallback(AbstractCallback c) {
        this.callback = c;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout rootView;
        private TextView  txt_hongbao_money;
        public View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rootView=(LinearLayout) itemView.findViewById(R.id.rootView);
            txt_hongbao_money = (TextView) itemView.findViewById(R.id.txt_hongbao_money);
        }
    }

}
