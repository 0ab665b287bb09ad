/*
 * Binds each shop item from the fragment's list into a grid cell: cover image, name, tag text,
 * price and badges, plus a click that opens the item's detail page in ShopWebViewActivity. Prices
 * arrive as strings in hundredths and are shown divided by 100 with two decimals. The role read
 * once in the constructor decides whether the VIP price applies and whether the VIP badge can
 * appear. Cash-ticket amounts are subtracted from whichever price applies.
 */
package com.seltalix.android.ui.home;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterDataBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalCharacterFragmentAdapter extends RecyclerView.Adapter {


    private List<LocalCharacterDataBean.CharacterDataBean> list = new ArrayList<>();
    private Context context;
    private String tagStr;
    private String roleStr;

    public LocalCharacterFragmentAdapter(Context context, List<LocalCharacterDataBean.CharacterDataBean> list, String tagStr) {
        super();
        this.context = context;
        // Keeps the fragment's list reference, so items the fragment adds show up after it calls
        // notifyDataSetChanged.
        this.list = list;
        this.tagStr = tagStr;
        // Read once here; a role change after the adapter is built does not affect binding.
        roleStr = SPDBService.getRoleIdype();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_money;
        private TextView txt_tag;
        public TextView txt_bu_money;
        public TextView tv_money1;
        public ImageView img;
        public ImageView img_vip;
        public ImageView img_cash_ticket;
        public TextView txt_coupon;
        public TextView index_icons_text;
        public TextView tv_buacount;
        public LinearLayout ll_parent;
        public View itemView;
        public RelativeLayout rel_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            img_cash_ticket = (ImageView) itemView.findViewById(R.id.img_cash_ticket);
            img_vip = (ImageView) itemView.findViewById(R.id.img_vip);

            index_icons_text = (TextView) itemView.findViewById(R.id.index_icons_text);//商品名称
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);//金额

            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            txt_bu_money = (TextView) itemView.findViewById(R.id.txt_bu_money);
            txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
            txt_coupon = (TextView) itemView.findViewById(R.id.txt_coupon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the item root's layout_ attributes are not applied and the
        // grid's layout manager supplies default layout params.
        View inflate = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_local_chacharacter, null);
        RecyclerView.ViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final LocalCharacterDataBean.CharacterDataBean commsBean = list.get(i);
        //VIP 标签角色判断

        if (roleStr.equals("-2") || roleStr.equals("2")) {
            if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                //只有Vip才显示
                holder.img_vip.setVisibility(View.VISIBLE);
            } else {
                holder.img_vip.setVisibility(View.GONE);
            }
        } else {
            holder.img_vip.setVisibility(View.GONE);
        }

        //现金券标签判断（和角色无关）
        if ("1".equals(commsBean.getCanUseCashTicket())) {
            holder.txt_coupon.setVisibility(View.VISIBLE);
            holder.img_cash_ticket.setVisibility(View.VISIBLE);
        } else {
            holder.txt_coupon.setVisibility(View.GONE);
            holder.img_cash_ticket.setVisibility(View.GONE);
        }

        //现金券金额标签判断（包括角色的判断）
        if (roleStr.equals("-2") || roleStr.equals("2")) { //如果是Vip的的角色
            // The price is in hundredths, so dividing by 100 and testing > 0 is the same as
            // testing the raw value > 0.
            if ((!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && Double.valueOf(commsBean.getCashTicketPrice()) / 100 > 0)) {
                holder.txt_coupon.setVisibility(View.VISIBLE);
                holder.img_cash_ticket.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(commsBean.getVipSellPrice()) || Integer.parseInt(commsBean.getVipSellPrice()) == 0) {
                    // No VIP price, so the ticket comes off the regular price: sellPrice "1999"
                    // minus cashTicketPrice "500" gives 1499, shown as "14.99".
                    int i1 = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder.tv_money.setText(String.format("%.2f", Double.valueOf(i1) / 100));

                } else {
                    // VIP price with a ticket: "1800" minus "300" gives 1500, shown as "15.00".
                    int i1 = Integer.parseInt(commsBean.getVipSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder.tv_money.setText(String.format("%.2f", Double.valueOf(i1) / 100));
                }
            } else {
                holder.txt_coupon.setVisibility(View.GONE);
                holder.img_cash_ticket.setVisibility(View.GONE);
                // Without a ticket a VIP sees the VIP price when it is nonzero, otherwise the
                // regular price.
                if (TextUtils.isEmpty(commsBean.getVipSellPrice()) || Integer.parseInt(commsBean.getVipSellPrice()) == 0) {
                    if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                        holder.tv_money.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100));
                    }
                } else {
                    holder.tv_money.setText(String.format("%.2f", Double.valueOf(commsBean.getVipSellPrice()) / 100));
                }

            }
        } else {
            //不是Vip的角色
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && Double.valueOf(commsBean.getCashTicketPrice()) / 100 > 0) {
                holder.txt_coupon.setVisibility(View.VISIBLE);
                holder.img_cash_ticket.setVisibility(View.VISIBLE);
                int i1 = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                holder.tv_money.setText(String.format("%.2f", Double.valueOf(i1) / 100));
            } else {
                holder.txt_coupon.setVisibility(View.GONE);
                holder.img_cash_ticket.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    holder.tv_money.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100));
                }

            }
        }


        // The image is center-cropped and then given rounded corners. The same default drawable is
        // shown while loading and on failure.
        Glide.with(context).load(commsBean.getCommCoverImg()).placeholder(R.drawable.goods_default_img).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).error(R.drawable.goods_default_img).into(holder.img);
        holder.index_icons_text.setText(commsBean.getCommName());
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page is a web route built from Urls.ILIFE plus "/#/goods_detail/" and
                // the item's commId.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId(), "");
            }
        });
        // Every cell shows the same tag text, taken from the fragment's "key" argument.
        holder.txt_tag.setText(tagStr);


        // Only type "1" with a nonzero amount shows the badge, e.g. buDeductNum "250" gives
        // "+2.50".
        if ("1".equals(commsBean.getBuDeductType()) && Float.valueOf(commsBean.getBuDeductNum()) != 0) {
            Double valueOf = Double.valueOf(commsBean.getBuDeductNum()) / 100;
            holder.txt_bu_money.setText("+" + String.format("%.2f", valueOf));
            holder.txt_bu_money.setVisibility(View.VISIBLE);
        } else if ("2".equals(commsBean.getBuDeductType())) {
            holder.txt_bu_money.setVisibility(View.GONE);
        } else {
            holder.txt_bu_money.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes as soon as the fragment edits that
        // list.
        return list.size();
    }
}
