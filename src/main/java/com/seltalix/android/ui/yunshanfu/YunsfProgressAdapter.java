/*
 * Renders the activity's progress rows as a vertical timeline. Step labels and pending texts come
 * from the row position, not from the bean; each bean supplies only its complete flag and time.
 * Rows 0 to 4 are register, real-name check, bind bank card, one valid transaction and reward
 * settlement. Completed rows get an orange dot, their time and a status image; the others get a
 * grey dot and a waiting text for that position. The list is held by reference, so rows appended
 * by the activity appear after notifyDataSetChanged.
 */
package com.seltalix.android.ui.yunshanfu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.Bean.YunSfBean;

import java.util.List;

public class YunsfProgressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<YunSfBean> dataList;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public YunsfProgressAdapter(Context context, List<YunSfBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_yunsf_progress, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Beans must be non-null. Positions past 4 set no step label, so a recycled holder keeps
        // its previous text.
        YunSfBean bean=dataList.get(position);
        //0 注册 1 实名 2 绑卡 3 有效交易 4 结算奖励
        switch (position) {
            case 0:
                myHolder.txt_step.setText("注册");
                break;
            case 1:
                myHolder.txt_step.setText("实名");
                break;
            case 2:
                myHolder.txt_step.setText("绑定银行卡");
                break;
            case 3:
                myHolder.txt_step.setText("完成一笔有效交易");
                break;
            case 4:
                myHolder.txt_step.setText("奖励结算");
                break;
            default:
        }



        // Both branches set the visibility of all three status views, so a recycled holder never
        // keeps the other state's layout.
        if (bean.isComplete()){
            myHolder.view_point.setBackground(context.getResources().getDrawable(R.drawable.circle_orange));
            myHolder.txt_time.setText(bean.getProcessTime());
            myHolder.txt_time.setVisibility(View.VISIBLE);
            myHolder.img_status.setVisibility(View.VISIBLE);
            myHolder.txt_status.setVisibility(View.GONE);
        }else {
            myHolder.txt_time.setVisibility(View.GONE);
            myHolder.img_status.setVisibility(View.GONE);
            myHolder.txt_status.setVisibility(View.VISIBLE);
            myHolder.view_point.setBackground(context.getResources().getDrawable(R.drawable.circle_grey));
            switch (position) {
                case 0:
                    myHolder.txt_status.setText("待注册");
                    break;
                case 1:
                    myHolder.txt_status.setText("待实名");
                    break;
                case 2:
                    myHolder.txt_status.setText("待绑卡");
                    break;
                case 3:
                    // A pending step 3 that still has a time shows as expired; the activity
                    // creates exactly this with its "****" marker bean, while beans without a time
                    // show as waiting for a transaction.
                    if (!TextUtils.isEmpty(bean.getProcessTime())){
                        myHolder.txt_status.setText("已过期");
                    }else {
                        myHolder.txt_status.setText("待交易");
                    }

                    break;
                case 4:
                    myHolder.txt_status.setText("待结算");
                    break;
                default:
            }
        }
        // The connector under the final row is INVISIBLE rather than GONE, so it keeps its space
        // while ending the timeline.
        if (dataList.size()!=0&&position==dataList.size()-1){
            myHolder.view_line.setVisibility(View.INVISIBLE);
        }else {
            myHolder.view_line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding needs no further
     * findViewById calls.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public View itemView, view_point, view_line;
        public TextView txt_status, txt_step, txt_time;
        public ImageView img_status;


        public MyHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            view_point = (View) itemView.findViewById(R.id.view_point);
            txt_step = (TextView) itemView.findViewById(R.id.txt_step);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            view_line = (View) itemView.findViewById(R.id.view_line);
            img_status = (ImageView) itemView.findViewById(R.id.img_status);
        }
    }
}
