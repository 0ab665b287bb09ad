/*
 * Renders each CommsBean as a grid card: cover image, name, sale count, prices and BU amounts,
 * plus a click that opens a web detail page. Amounts arrive in hundredths and are divided by 100
 * for display. The adapter keeps the list reference it is given, so its owner changes that list
 * and calls notifyDataSetChanged to refresh the cards.
 */
package com.seltalix.android.ui.newmain.bushare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.util.TextUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class BuShareAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RecommendBean.CommsBean> list;
    private int itemWidth;
    private int itemHeight;

    /**
     * A null list is replaced with an empty one, so getItemCount and onBindViewHolder can rely on
     * it.
     */
    public BuShareAdapter(Context context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged itself.
     */
    public void setList(List<RecommendBean.CommsBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through the application context with no parent, so the card's root layout
        // parameters from the XML are not applied here.
        View contact = LayoutInflater.from(MyApplication.mContext).inflate(
                R.layout.item_bu_share, null);

        return new MyViewHolder(contact);

    }

    int showType = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KLog.d("-----展示的位置" + position);

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final RecommendBean.CommsBean bean = list.get(position);

//        bu积分label
        TextUtil.setBu(bean, viewHolder.bu_di);

//        类型标签
        TextUtil.setShopType(bean, viewHolder.shop_type);

        Glide.with(context).load(bean.getCommCoverImg()).transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).placeholder(R.drawable.goods_default_img).error(R.drawable.goods_default_img).into(viewHolder.img);
        viewHolder.index_icons_text.setText(bean.getCommName());
        viewHolder.mai.setText(bean.getSaleNum() + "人已购买");
        // Integer division drops the fraction, so 250 shows "+2". The branches below may overwrite
        // this text.
        viewHolder.bu.setText("+" + bean.getBuDeductNumMin() / 100);

        if (bean.getBuDeductNumMin() == 0) {
            viewHolder.bu.setVisibility(View.GONE);
        } else {
            viewHolder.bu.setVisibility(View.VISIBLE);
        }

        // When the VIP price is empty or "0", the sell price is used; otherwise the VIP price is
        // used. The discount is underlinePrice minus the chosen price. For example, underline 5990
        // and sell "4990" show "立减10.00元" and "¥49.90". Non-numeric price strings make parseInt
        // throw.
        if (TextUtils.isEmpty(bean.getVipSellPrice()) || Integer.parseInt(bean.getVipSellPrice()) == 0) {
            viewHolder.lijian.setText("立减" + String.format("%.2f", (bean.getUnderlinePrice() - Integer.parseInt(bean.getSellPrice())) / 100.0) + "元");
            viewHolder.name_title.setText("¥" + String.format("%.2f", Integer.parseInt(bean.getSellPrice()) / 100.0));
            viewHolder.iv_vip.setVisibility(View.GONE);

            // A zero sell price hides the price and drops the "+" sign, so buDeductNumMin 300
            // shows "3".
            if (Integer.parseInt(bean.getSellPrice()) == 0){
            	viewHolder.name_title.setVisibility(View.GONE);
            	viewHolder.bu.setText(""+bean.getBuDeductNumMin()/100);
            } else {
            	viewHolder.name_title.setVisibility(View.VISIBLE);
            	viewHolder.bu.setText("+"+bean.getBuDeductNumMin()/100);
            }

        } else {
            viewHolder.lijian.setText("立减" + String.format("%.2f", (bean.getUnderlinePrice() - Integer.parseInt(bean.getVipSellPrice())) / 100.0) + "元");
            viewHolder.name_title.setVisibility(View.VISIBLE);
            viewHolder.name_title.setText("¥" + String.format("%.2f", Integer.parseInt(bean.getVipSellPrice()) / 100.0));
            viewHolder.bu.setText("+" + bean.getBuDeductNumMin() / 100);
            viewHolder.iv_vip.setVisibility(View.VISIBLE);
        }

        viewHolder.moneny1.setText("¥" + String.format("%.2f", bean.getExpectedPrice() / 100.0));

        // A fractional amount shows two decimals, and a whole one shows none: 150 gives "1.50BU"
        // and 200 gives "2BU". A negative value such as -150 has a remainder of -50, so it takes
        // the integer branch and shows "-1BU".
        if (bean.getExpectedBu() % 100 > 0) {
            viewHolder.bu1.setText(String.format("%.2f", (double) bean.getExpectedBu() / 100.0) + "BU");
        } else {
            viewHolder.bu1.setText(bean.getExpectedBu() / 100 + "BU");
        }

        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("itemclick", bean.toString());
                String itemWebUrl = "";
                // contentPattern 2 opens goods_detail and 3 opens ticket_detail. Any other value
                // leaves the URL empty, and the activity is still started.
                if (bean.getContentPattern() == 2) {     //聚合商品
                    itemWebUrl = Urls.ILIFE + "/#/goods_detail/" + bean.getCommId();
                } else if (bean.getContentPattern() == 3) {//优惠券
                    itemWebUrl = Urls.ILIFE + "/#/ticket_detail/" + bean.getCommId();
                }
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, itemWebUrl, "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each card's views once, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_img;
        public View itemView;
        public ImageView img;
        public TextView index_icons_text, moneny1, bu1;
        public TextView name_title;
        public TextView bu;
        public TextView lijian;
        public TextView mai;
        public ImageView iv_vip;

        public LinearLayout ll_parent;
        public ImageView bu_di;
        public ImageView shop_type;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            index_icons_text = (TextView) itemView.findViewById(R.id.index_icons_text);
            name_title = (TextView) itemView.findViewById(R.id.name_title);
            bu = (TextView) itemView.findViewById(R.id.bu);
            lijian = (TextView) itemView.findViewById(R.id.lijian);
            mai = (TextView) itemView.findViewById(R.id.mai);

            moneny1 = (TextView) itemView.findViewById(R.id.moneny1);
            bu1 = (TextView) itemView.findViewById(R.id.bu1);
            iv_vip = (ImageView) itemView.findViewById(R.id.iv_vip);

            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            bu_di = (ImageView) itemView.findViewById(R.id.bu_di);
            shop_type = (ImageView) itemView.findViewById(R.id.shop_type);


        }
    }

}
