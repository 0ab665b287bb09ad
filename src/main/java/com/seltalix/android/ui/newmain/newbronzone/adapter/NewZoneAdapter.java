/*
 * Binds recommended goods into RecyclerView rows, each with a name, cover image, price, VIP badge,
 * coupon markers and a deduction amount. The user role is read once when the adapter is built, and
 * it decides which price fields every row uses. Prices arrive as strings in hundredths and are
 * shown with two decimals after dividing by 100. Tapping a row logs an analytics event with the
 * goods name and opens a web page for the goods or ticket detail.
 */
package com.seltalix.android.ui.newmain.newbronzone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.util.TextUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewZoneAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Never null after construction, since getItemCount and onBindViewHolder index into it
     * directly. The caller's list object is kept as passed, so the caller's later changes appear
     * after a notify call.
     */
    private List<RecommendBean.CommsBean> dataList;
    private String roleStr ;


    private int count;

    public void setCount(int count) {
        this.count = count;
    }


    public NewZoneAdapter(Context context, List<RecommendBean.CommsBean> dataList) {
        this.context = context;
        // A null list is swapped for an empty one, so getItemCount returns 0 instead of failing.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList = dataList;
        // The role is read only here, so a role change after construction does not reach this
        // adapter. The equals calls in onBindViewHolder need it to be non-null.
        roleStr = SPDBService.getRoleIdype();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_new_bron, null);
        MyHolder holder = new MyHolder(rootView);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder holder = (MyHolder) viewHolder;
        // Declared final so that the click listener created below can capture the item for this
        // position.
        final RecommendBean.CommsBean indexComms = dataList.get(position);
        holder.index_icons_text.setText(indexComms.getCommName());

        TextUtil.setBu(indexComms,holder.bu_di);


        Glide.with(context)
                .load(indexComms.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new CenterCrop(context),new GlideRoundTransform(context,5))
                .error(R.drawable.goods_default_img)
                .into(holder.img);
        KLog.d("-------角色" + roleStr);
        // For roles "-2" and "2", the VIP badge shows only when VipSellPrice is non-empty and
        // parses to a non-zero integer. For any other role it is hidden.
        if( roleStr .equals("-2")||roleStr .equals("2")){
            if(TextUtils.isEmpty(indexComms.getVipSellPrice())||(Integer.parseInt(indexComms.getVipSellPrice())==0)) {
                holder.img_vip.setVisibility(View.GONE);
                KLog.d("----img_vip  no--");
            }else{
                holder.img_vip.setVisibility(View.VISIBLE);
                KLog.d("----img_vip--");
            }

        }else{
            holder.img_vip.setVisibility(View.GONE);
            KLog.d("----img_vip  no--");
        }

        // These same two roles use VipSellPrice as the base price when it is set and non-zero, and
        // SellPrice otherwise. A coupon is subtracted from whichever base is used.
        if( roleStr .equals("-2")||roleStr .equals("2")){
            // The coupon counts only when it parses to a positive value; null or empty hides the
            // coupon badge, while a non-numeric string throws here.
            if(!TextUtils.isEmpty(indexComms.getCashTicketPrice()) && Double.valueOf(indexComms.getCashTicketPrice()) / 100 > 0 ){
                holder.txt_coupon.setVisibility(View.VISIBLE);
                holder.img_cash_ticket.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(indexComms.getVipSellPrice())&&(Integer.parseInt(indexComms.getVipSellPrice())!=0)){
                    // The subtraction is done on integer hundredths before scaling. For example,
                    // VipSellPrice "2990" and CashTicketPrice "500" give 2490, shown as "24.90".
                    int money= Integer.parseInt(indexComms.getVipSellPrice())- Integer.parseInt(indexComms.getCashTicketPrice());
                    holder.tv_money.setText( String.format("%.2f",Double.valueOf(money)/100));
                }else{
                    // Without a usable VIP price, the coupon comes off SellPrice. This path parses
                    // SellPrice without an empty check, so it must hold an integer string.
                    int money= Integer.parseInt(indexComms.getSellPrice()) - Integer.parseInt(indexComms.getCashTicketPrice());
                    holder.tv_money.setText( String.format("%.2f",Double.valueOf(money)/100));

                }

            }else {
                holder.txt_coupon.setVisibility(View.GONE);
                holder.img_cash_ticket.setVisibility(View.GONE);
                // With no coupon, the VIP price is shown as is; for example, "1990" becomes
                // "19.90".
                if(!TextUtils.isEmpty(indexComms.getVipSellPrice())&&(Integer.parseInt(indexComms.getVipSellPrice())!=0)){
                    holder.tv_money.setText(String.format("%.2f",Double.valueOf(indexComms.getVipSellPrice())/100));
                }else {
                    // If SellPrice is also empty, tv_money is not set and keeps the text it
                    // already had.
                    if (!TextUtils.isEmpty(indexComms.getSellPrice()) ) {
                        holder.tv_money.setText(String.format("%.2f",Double.valueOf(indexComms.getSellPrice())/100));
                    }
                }

            }

        }else{
            // Other roles ignore VipSellPrice and always price from SellPrice, minus the coupon
            // when there is one.
            if(!TextUtils.isEmpty(indexComms.getCashTicketPrice()) && Double.valueOf(indexComms.getCashTicketPrice()) / 100 > 0 ){
                holder.txt_coupon.setVisibility(View.VISIBLE);
                holder.img_cash_ticket.setVisibility(View.VISIBLE);
                int money= Integer.parseInt(indexComms.getSellPrice()) - Integer.parseInt(indexComms.getCashTicketPrice());
                holder.tv_money.setText( String.format("%.2f",Double.valueOf(money)/100));
            }else{
                // img_cash_ticket is hidden here too, so a recycled holder does not keep the
                // ticket icon from an earlier item.
                holder.txt_coupon.setVisibility(View.GONE);
                holder.img_cash_ticket.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(indexComms.getSellPrice())) {
                    holder.tv_money.setText(String.format("%.2f",Double.valueOf(indexComms.getSellPrice())/100));
                }
            }
        }


        // Only deduct type 1 can show the amount; type 2 and any other value hide it. For example,
        // 150 is shown as "+1.50", and a value of zero hides the view.
        if(1==indexComms.getBuDeductType()){
            //有积分时显示,否则隐藏
            if(Float.valueOf(indexComms.getBuDeductNum())==0){
                holder.tv_buacount.setVisibility(View.GONE);
            }else{
                holder.tv_buacount.setText("+"+String.format("%.2f",Double.valueOf(indexComms.getBuDeductNum())/100));
                holder.tv_buacount.setVisibility(View.VISIBLE);
            }

        }else if (2==indexComms.getBuDeductType()){
            holder.tv_buacount.setVisibility(View.GONE);
        }else{
            holder.tv_buacount.setVisibility(View.GONE);
        }


        // A new listener is set on every bind, so a recycled row opens the item now bound to it
        // rather than an earlier one.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自定义事件
                Map<String, String> map = new HashMap<String, String>();
                map.put("商品名称", indexComms.getCommName());
                BaiduMtj.onEventMap(context, "新用户专享商品点击", "商品名称", map);
                String url ="";
                // Only content patterns 2 and 3 build a detail URL. Any other pattern leaves url
                // empty, and the web activity is still started with it.
                if (indexComms.getContentPattern() == 2) {//2.商品
                    url= Urls.ILIFE+"/#/goods_detail/"+ indexComms.getCommId();
                } else if (indexComms.getContentPattern() == 3) {//3.票券
                    url =Urls.ILIFE+"/#/ticket_detail/"+indexComms.getCommId();
                }
                ToolUtlis.startActivity(context, ShopWebViewActivity.class,url,"");
            }
        });

    }
    @Override
    public int getItemCount() {
        return dataList.size() ;
    }

    /**
     * Each child view is looked up once when the row is inflated, so binding only has to set
     * values.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public RelativeLayout rel_img;
        public ImageView img;

        public TextView index_icons_text;
        public TextView tv_under;
        public TextView tv_money;
        public TextView tv_buacount;
        public LinearLayout ll_parent;
        private ImageView bu_di;
        private TextView txt_coupon;
        private ImageView img_vip;
        private ImageView img_cash_ticket;

        public MyHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            img = (ImageView) itemView.findViewById(R.id.img);
            index_icons_text = (TextView) itemView.findViewById(R.id.index_icons_text);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_buacount = (TextView) itemView.findViewById(R.id.tv_buacount);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_under = itemView.findViewById(R.id.tv_under);
            bu_di = itemView.findViewById(R.id.bu_di);
            txt_coupon = (TextView) itemView.findViewById(R.id.txt_coupon);
            img_vip = itemView.findViewById(R.id.img_vip);
            img_cash_ticket = itemView.findViewById(R.id.img_cash_ticket);
        }
    }

}
