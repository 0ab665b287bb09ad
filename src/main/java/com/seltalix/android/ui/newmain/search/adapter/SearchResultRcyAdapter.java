/*
 * Shows search results as rows with an image, a name, a price, a points amount and badges, and
 * opens a detail web page when a row is tapped. The role string is read once when the adapter is
 * built. From then on it decides, for every row, whether a VIP price can replace the sell price.
 * Prices arrive as strings holding whole hundredths; they are parsed, optionally reduced by a
 * cash-ticket amount, divided by 100 and formatted to two decimals. Rows are recycled, so each
 * bind sets the visibility of every badge it manages and only the views it touches change.
 */
package com.seltalix.android.ui.newmain.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.SearchResultBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.List;

public class SearchResultRcyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;

    private List<SearchResultBean.ListBean> data;

    private String roleStr;

    public SearchResultRcyAdapter(Context context,List<SearchResultBean.ListBean> data){

        this.context=context;
        this.data=data;

        // Read only here, so a role change after construction is not seen until a new adapter is
        // made.
        roleStr=SPDBService.getRoleIdype();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false gives the row the layout parameters of
        // the RecyclerView without adding it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_search_result, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder itemHolder=(ViewHolder) holder;

        SearchResultBean.ListBean searchResultBean=data.get(position);

        // The bu_di badge shows only when buDeductType is 2 and maxBuDeductRatio is nonzero. Types
        // 0 and 1 hide it. Any other type leaves the visibility the recycled row already had.
        if (searchResultBean.buDeductType == 0) {

            itemHolder.bu_di.setVisibility(View.INVISIBLE);

        } else if (searchResultBean.buDeductType == 1) {

            itemHolder.bu_di.setVisibility(View.INVISIBLE);

        } else if (searchResultBean.buDeductType == 2) {

            if (searchResultBean.maxBuDeductRatio == 0) {
                itemHolder.bu_di.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.bu_di.setVisibility(View.VISIBLE);
            }

        }

        Glide.with(context)
                .load(searchResultBean.getCommCoverImg()).placeholder(R.drawable.goods_default_img)
                .error(R.drawable.goods_default_img)
                .into(itemHolder.iv_img);

        itemHolder.tv_title.setText(searchResultBean.getCommName());

        // A zero sell price means the item costs points alone. The money views are hidden, and the
        // points figure loses its "+" prefix. Otherwise the points are shown as an addition to the
        // price, such as "+5".
        if (Double.parseDouble(searchResultBean.getSellPrice()) == 0) {
            itemHolder.money.setVisibility(View.GONE);
            itemHolder.tv_money1.setVisibility(View.GONE);
            itemHolder.tv_buacount.setText(searchResultBean.getBuDeductNum() / 100 + "");
        } else {
            itemHolder.money.setVisibility(View.VISIBLE);
            itemHolder.tv_money1.setVisibility(View.VISIBLE);
            itemHolder.tv_buacount.setText("+" + searchResultBean.getBuDeductNum() / 100 + "");
        }

        // A zero points count hides the points view whatever text was set above.
        if (searchResultBean.getBuDeductNum() == 0) {
            itemHolder.tv_buacount.setVisibility(View.GONE);
        } else {
            itemHolder.tv_buacount.setVisibility(View.VISIBLE);
        }
        // The VIP badge needs a non-empty vipSellPrice that parses to a nonzero int. A string that
        // is not a plain integer, such as "12.5", makes Integer.parseInt throw.
        if (TextUtils.isEmpty(searchResultBean.getVipSellPrice())) {
            itemHolder.img_vip.setVisibility(View.GONE);
        } else if (Integer.parseInt(searchResultBean.getVipSellPrice()) == 0) {
            itemHolder.img_vip.setVisibility(View.GONE);
        } else {
            itemHolder.img_vip.setVisibility(View.VISIBLE);
        }

        // Only roles "-2" and "2" may show the VIP price. Other roles always price from sellPrice.
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            // The cash-ticket views show only for a non-empty ticket amount that is above zero.
            if (!TextUtils.isEmpty(searchResultBean.getCashTicketPrice()) && Double.valueOf(searchResultBean.getCashTicketPrice()) / 100 > 0) {
                itemHolder.txt_coupon.setVisibility(View.VISIBLE);
                itemHolder.img_cash_ticket.setVisibility(View.VISIBLE);

                // The ticket is taken off the VIP price when there is one, and off the sell price
                // otherwise. For example, a sell price of "5000" with a ticket of "1000" gives
                // 4000, shown as "40.00".
                if (TextUtils.isEmpty(searchResultBean.getVipSellPrice()) || Integer.parseInt(searchResultBean.getVipSellPrice()) == 0) {
                    int money = Integer.parseInt(searchResultBean.getSellPrice()) - Integer.parseInt(searchResultBean.getCashTicketPrice());
                    itemHolder.money.setText(String.format("%.2f", Double.valueOf(money) / 100));
                } else {
                    int money = Integer.parseInt(searchResultBean.getVipSellPrice()) - Integer.parseInt(searchResultBean.getCashTicketPrice());
                    itemHolder.money.setText(String.format("%.2f", Double.valueOf(money) / 100));
                }

            } else {
                itemHolder.txt_coupon.setVisibility(View.GONE);
                itemHolder.img_cash_ticket.setVisibility(View.GONE);
                // With no usable ticket, the VIP price wins if it is nonzero. If both strings are
                // empty, the money text is left as the recycled row had it.
                if (!TextUtils.isEmpty(searchResultBean.getVipSellPrice()) && Integer.parseInt(searchResultBean.getVipSellPrice()) != 0) {
                    itemHolder.money.setText(String.format("%.2f", Double.valueOf(searchResultBean.getVipSellPrice()) / 100));
                } else if (!TextUtils.isEmpty(searchResultBean.getSellPrice()))
                    itemHolder.money.setText(String.format("%.2f", Double.valueOf(searchResultBean.getSellPrice()) / 100));
            }
        } else {
            // For other roles the VIP price is ignored. A positive ticket is subtracted from the
            // sell price, in the same way as above.
            if (!TextUtils.isEmpty(searchResultBean.getCashTicketPrice())) {
                if (Double.valueOf(searchResultBean.getCashTicketPrice()) / 100 > 0) {
                    itemHolder.txt_coupon.setVisibility(View.VISIBLE);
                    itemHolder.img_cash_ticket.setVisibility(View.VISIBLE);
                    int money = Integer.parseInt(searchResultBean.getSellPrice()) - Integer.parseInt(searchResultBean.getCashTicketPrice());
                    itemHolder.money.setText(String.format("%.2f", Double.valueOf(money) / 100));
                } else {
                    itemHolder.txt_coupon.setVisibility(View.GONE);
                    itemHolder.img_cash_ticket.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(searchResultBean.getSellPrice()))
                        itemHolder.money.setText(String.format("%.2f", Double.valueOf(searchResultBean.getSellPrice()) / 100));
                }
            } else {
                itemHolder.txt_coupon.setVisibility(View.GONE);
                itemHolder.img_cash_ticket.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(searchResultBean.getSellPrice()))
                    itemHolder.money.setText(String.format("%.2f", Double.valueOf(searchResultBean.getSellPrice()) / 100));
            }
        }

        itemHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item is looked up again at click time, using the position captured when the
                // row was bound.
                SearchResultBean.ListBean listBean=data.get(position);

                String url;

                // A pattern type of 1 opens the goods page, and any other value opens the ticket
                // page. For example, commId 42 with type 1 gives Urls.ILIFE +
                // "/#/goods_detail/42".
                if (listBean.getPatternType() == 1) {

                    url = Urls.ILIFE + "/#/goods_detail" + "/" + listBean.getCommId();

                } else {

                    url = Urls.ILIFE + "/#/ticket_detail" + "/" + listBean.getCommId();

                }

                ToolUtlis.startActivity(context, ShopWebViewActivity.class, url, "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the views of one row, looked up by id when the row is created, so binding does no
     * lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_img;

        private TextView tv_title;

        private TextView money;
        private TextView tv_money1;

        private TextView tv_buacount;

        private LinearLayout ll_parent;

        private ImageView bu_di;

        public ImageView img_vip;

        /**
         * 现金券图标
         */
        public ImageView img_cash_ticket;
        /**
         * 优惠券金额：-0.00
         */
        public TextView txt_coupon;

        public ViewHolder(View v){
            super(v);

            iv_img=(ImageView)v.findViewById(R.id.iv_img);

            tv_title=(TextView)v.findViewById(R.id.tv_title);

            money=(TextView)v.findViewById(R.id.money);
            tv_money1=(TextView)v.findViewById(R.id.tv_money1);

            tv_buacount=(TextView)v.findViewById(R.id.tv_buacount);

            ll_parent=(LinearLayout)v.findViewById(R.id.ll_parent);

            bu_di = (ImageView) v.findViewById(R.id.bu_di);

            img_vip = (ImageView) v.findViewById(R.id.img_vip);

            img_cash_ticket = (ImageView) v.findViewById(R.id.img_cash_ticket);

            txt_coupon = (TextView) v.findViewById(R.id.txt_coupon);

        }

    }
}
