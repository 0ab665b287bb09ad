/*
 * Binds a RecyclerView of cash coupons from CashBean.CashList items. Each row shows the amount,
 * name and secondary name. It also shows a status label chosen by getType, a claimed stamp and
 * claim time chosen by getType_ready, and a button whose text depends on the BU value. Tapping the
 * button passes the bound position and item to the onclickListener set through setListener, when
 * one is set.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.newmain.Bean.CashBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReceiveCashAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CashBean.CashList> list = new ArrayList<>();
    private Boolean isWechatGroupPush;
    DecimalFormat df = new DecimalFormat("0.##");
    private String firstLevelGroupName = "";
    private String roleStr;

    /**
     * Keeps the caller's list reference in place of the empty default list, so later changes the
     * caller makes to that list show after a notify.
     */
    public ReceiveCashAdapter(Context context, List<CashBean.CashList> list) {
        this.context = context;
        this.list = list;
        roleStr = SPDBService.getRoleIdype();
    }

    public void setfirstLevelGroupName(String name) {
        this.firstLevelGroupName = name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies the layout params, and RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_receive_cash, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        roleStr = SPDBService.getRoleIdype();
        MyViewHolder mHolder = (MyViewHolder) holder;
        final CashBean.CashList commsBean = this.list.get(position);
        // Integer division drops the remainder, so an amount of "1550" shows as "15".
        mHolder.txt_money.setText("" + Integer.parseInt(commsBean.getCashCouponAmount()) / 100);
        mHolder.txt_type.setText(commsBean.getCashCouponName());
        mHolder.txt_des.setText(commsBean.getCashCouponSecondName());
        //1：已领取，0：可领取
        if(commsBean.getType() == 0){
            mHolder.txt_cash_status.setText("可领取");
            mHolder.txt_cash_status.setVisibility(View.VISIBLE);
        }else if(commsBean.getType() == 1){
            mHolder.txt_cash_status.setText("已领取");
            mHolder.txt_cash_status.setVisibility(View.VISIBLE);
        }else{
            mHolder.txt_cash_status.setVisibility(View.GONE);
        }
        //是否已领取 0,未领取   1,已领取
        if(commsBean.getType_ready() == 1){
            mHolder.img_already.setVisibility(View.VISIBLE);
            mHolder.button_submit.setVisibility(View.INVISIBLE);
            mHolder.txt_time.setText("领用时间："+commsBean.getReceiveTime());
        }else{
            mHolder.img_already.setVisibility(View.INVISIBLE);
            mHolder.button_submit.setVisibility(View.VISIBLE);
            mHolder.txt_time.setText("");
        }
        //如果BU值为0,显示"领取"
        if(TextUtils.isEmpty(commsBean.getBuValue())||Float.parseFloat(commsBean.getBuValue())==0){
            mHolder.button_submit.setText("领取");
        }else{
            Double d = Double.parseDouble(commsBean.getBuValue())/100;
            mHolder.button_submit.setText(df.format(d)+"BU兑换");
        }
        // A new listener is set on every bind, capturing the position and item of that bind.
        // Because recycled rows are rebound, the listener always matches the item currently shown.
        mHolder.button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClick(position,commsBean);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one row, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_money;
        public TextView txt_time;
        public TextView txt_type;
        public TextView txt_des;
        public TextView txt_cash_status;
        public TextView button_submit;
        public ImageView img_already;

        public View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            txt_cash_status = (TextView) itemView.findViewById(R.id.txt_cash_status);
            txt_money = (TextView) itemView.findViewById(R.id.txt_money);
            txt_type = (TextView) itemView.findViewById(R.id.txt_type);
            txt_des = (TextView) itemView.findViewById(R.id.txt_des);
            button_submit = (TextView) itemView.findViewById(R.id.button_submit);
            img_already = (ImageView) itemView.findViewById(R.id.img_already);
        }
    }

    /**
     * Optional; while it is null, button taps do nothing.
     */
    onclickListener mListener;

    public void setListener(onclickListener mListener) {
        this.mListener = mListener;
    }

    public interface onclickListener {
        void onClick(int position, CashBean.CashList bean);
    }
}
