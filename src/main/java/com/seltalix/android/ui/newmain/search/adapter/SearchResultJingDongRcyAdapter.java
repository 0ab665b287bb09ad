/*
 * Shows search results as a list of product rows, each with a picture, a name and a price, and
 * opens a web detail page when a row is tapped. The adapter keeps the list handed to its
 * constructor and reads from it by position. onBindViewHolder fills the row that MyViewHolder
 * looked up and attaches the click handler. getItemCount sets how many positions RecyclerView asks
 * for.
 */
package com.seltalix.android.ui.newmain.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SearchResultJingDongRcyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's list, so rows reflect that list
     * whenever the caller changes it and notifies the adapter.
     */
    private List<RecommendBean.CommsBean> list = new ArrayList<>();

    private Context context;



    public SearchResultJingDongRcyAdapter(Context context, List<RecommendBean.CommsBean> list){

        this.context=context;
        this.list=list;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_jingdong_search, null);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        KLog.d("-----展示的位置" + position);

        MyViewHolder myHolder=(MyViewHolder) holder;

        // position comes from RecyclerView and stays below getItemCount(), so it is a valid index
        // into the same list.
        final RecommendBean.CommsBean commsBean=list.get(position);

        // The price is divided by 100 after the cast to double, so the fraction is kept and shown
        // to two places. For example, 1999 becomes "19.99".
        myHolder.tv_money.setText(String.format("%.2f",(double) commsBean.getLastPrice() / 100));

        Glide.with(context)
                .load(commsBean.getSkuUrl())
                .placeholder(R.drawable.task_default)
                .error(R.drawable.task_default)
                .into(myHolder.img);

        // The leading spaces are part of the text shown before the product name.
        myHolder.index_icons_text.setText("         " + commsBean.getSkuName());

        myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For skuId 123 this gives Urls.ILIFE + "/#/jd_goods_detail/123/2". The listener
                // captures the final commsBean, so a tap uses the item that was bound to this row.
                String url = Urls.ILIFE + "/#/jd_goods_detail" + "/" + commsBean.getSkuId()+"/2";

                // Passes the built URL and the web view activity class to ToolUtlis.startActivity,
                // along with an empty string.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, url, "");

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one row, looked up once when the row is created. onBindViewHolder then
     * reuses them for whatever position the row is bound to next.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView img_vip;
        public TextView index_icons_text;
        public TextView tv_money;

        public TextView txt_coupon;
        public TextView img_cash_ticket;

        public TextView tv_buacount;
        public TextView tv_money1;

        public ImageView img;
        private ImageView bu_di;

        public View itemView;

        public LinearLayout ll_parent;

        public RelativeLayout rel_img;

        public  MyViewHolder(View itemView) {
            super(itemView);

            this.itemView=itemView;

            img= (ImageView) itemView.findViewById(R.id.img);
            index_icons_text= (TextView) itemView.findViewById(R.id.index_icons_text);
            tv_money= (TextView) itemView.findViewById(R.id.tv_money);

            ll_parent= (LinearLayout) itemView.findViewById(R.id.ll_parent);

            txt_coupon= (TextView) itemView.findViewById(R.id.txt_coupon);
            img_cash_ticket= (TextView) itemView.findViewById(R.id.img_cash_ticket);
            img_vip= (TextView) itemView.findViewById(R.id.img_vip);
        }
    }

}
