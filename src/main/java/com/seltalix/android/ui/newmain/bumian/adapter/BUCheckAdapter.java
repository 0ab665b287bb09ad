/*
 * Binds a list of recommended goods into RecyclerView rows. Each row shows a cover image, a name,
 * a BU amount, type markers and a price worked out from the sell, VIP and cash-ticket prices,
 * which are all held in cents. The price rules use a role id read once when the adapter is built,
 * while the click handler reads the role again on each click. Roles "2" or "-2" are sent to a
 * goods or ticket detail web page, and any other role gets a prompt dialog whose right button
 * opens the membership page.
 */
package com.seltalix.android.ui.newmain.bumian.adapter;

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
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.util.TextUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class BUCheckAdapter extends RecyclerView.Adapter {
    /**
     * Rows to show; the constructor swaps a null list for an empty one so getItemCount can call
     * size.
     */
    private List<RecommendBean.CommsBean> list;
    private Context context;
    private int itemWidth;  //列表item的宽度
    private int itemHeight;  //列表item的高度
    /**
     * Role id cached at construction; the price branches in onBindViewHolder use this copy, so a
     * later role change does not alter the prices this adapter shows.
     */
    private String roleStr;
    private int showType = 0;

    /**
     * Replaces the backing list without notifying the RecyclerView, so callers must trigger a
     * notify call themselves for rows to redraw.
     */
    public void setList(List<RecommendBean.CommsBean> list) {
        this.list = list;
    }

    public BUCheckAdapter(Context context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        if (this.list == null)
            this.list = new ArrayList<>();
        roleStr = SPDBService.getRoleIdype();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //通过LayoutInflater获取View
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.bu_check_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        KLog.d("-----展示的位置" + position);
        final MyViewHolder myHolder = (MyViewHolder) holder;

        final RecommendBean.CommsBean commsBean = list.get(position);

        //设置bu数字 和 商品类型
        TextUtil.setBu(commsBean, myHolder.bu_di);

        TextUtil.setShopType(commsBean, myHolder.shop_type);

        // The VIP marker appears only when a VIP price is present and parses to a non-zero int; a
        // non-integer string throws NumberFormatException here.
        if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
            myHolder.img_vip.setVisibility(View.VISIBLE);
        } else {
            myHolder.img_vip.setVisibility(View.GONE);
        }
        //显示现金券标识判断
        if ("1".equals(commsBean.getCanUseCashTicket())) {
            myHolder.txt_coupon.setVisibility(View.VISIBLE);
            myHolder.img_cash_ticket.setVisibility(View.VISIBLE);
        } else {
            myHolder.txt_coupon.setVisibility(View.GONE);
            myHolder.img_cash_ticket.setVisibility(View.GONE);
        }


        // Each branch below sets the coupon markers again from cashTicketPrice, so the markers end
        // up following that price rather than the canUseCashTicket flag set above. Only roles "2"
        // and "-2" can see VIP pricing; any other role sees only the sell price.
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            // Dividing by 100 before comparing to 0 gives the same result as testing the cents
            // value for being positive; the subtraction that follows needs both prices to parse as
            // ints.
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && Double.valueOf(commsBean.getCashTicketPrice()) / 100 > 0) {
                //显示现金券标识判断
                myHolder.txt_coupon.setVisibility(View.VISIBLE);
                myHolder.img_cash_ticket.setVisibility(View.VISIBLE);
                int b;
                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    //如果商品有vip价格  用vip价格减去现金券价格
                    b = Integer.parseInt(commsBean.getVipSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    myHolder.name_title.setText(String.format("%.2f", Double.valueOf(b) / 100));
                } else {
                    //sellprice 原价
                    b = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    myHolder.name_title.setText(String.format("%.2f", Double.valueOf(b) / 100));
                }
            } else {
                myHolder.txt_coupon.setVisibility(View.GONE);
                myHolder.img_cash_ticket.setVisibility(View.GONE);
                // Without a ticket, these roles see the VIP price when it is non-zero and
                // otherwise the sell price; if both are empty, the price text keeps whatever it
                // held before.
                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    myHolder.name_title.setText(String.format("%.2f", Double.valueOf(Double.valueOf(commsBean.getVipSellPrice())) / 100));
                } else if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    myHolder.name_title.setText(String.format("%.2f", Double.valueOf(Double.valueOf(commsBean.getSellPrice())) / 100));
                }
            }
        } else {
            // Other roles never get the VIP price: the ticket comes off the sell price, so "1000"
            // minus "250" shows "7.50".
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && Double.valueOf(commsBean.getCashTicketPrice()) / 100 > 0) {
                //显示现金券标识判断
                myHolder.txt_coupon.setVisibility(View.VISIBLE);
                myHolder.img_cash_ticket.setVisibility(View.VISIBLE);
                int b = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                myHolder.name_title.setText(String.format("%.2f", Double.valueOf(b) / 100));
            } else {
                myHolder.txt_coupon.setVisibility(View.GONE);
                myHolder.img_cash_ticket.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    myHolder.name_title.setText(String.format("%.2f", Double.valueOf(Double.valueOf(commsBean.getSellPrice())) / 100));
                }

            }
        }

        myHolder.index_icons_text.setText(commsBean.getCommName());
        // Glide shows goods_default_img while loading and again if the cover image fails to load.
        Glide.with(context)
                .load(commsBean.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .error(R.drawable.goods_default_img)
                .into(myHolder.img);
        // This text is set again just below, so the sell-price branch decides the final BU label.
        myHolder.bu.setText("+" + commsBean.getBuDeductNumMin() / 100);
        // A sell price of 0 hides the price text and drops the "+" so only the BU amount shows.
        // A non-empty sell price must parse as an int here even for VIP goods.
        if (!TextUtils.isEmpty(commsBean.getSellPrice()) && Integer.parseInt(commsBean.getSellPrice()) == 0) {
            myHolder.name_title.setVisibility(View.GONE);
            myHolder.bu.setText("" + commsBean.getBuDeductNumMin() / 100);
        } else {
            myHolder.name_title.setVisibility(View.VISIBLE);
            myHolder.bu.setText("+" + commsBean.getBuDeductNumMin() / 100);
        }
        // A zero minimum BU deduction hides the BU label, whichever text was set above.
        if (commsBean.getBuDeductNumMin() == 0) {
            myHolder.bu.setVisibility(View.GONE);
        } else {
            myHolder.bu.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the one from the row's previous item on every bind, so the
        // captured commsBean always matches the row on screen.
        myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read fresh here rather than taken from roleStr, so access follows
                // the current role even when the prices were worked out for an older one.
                if ("2".equals(SPDBService.getRoleIdype()) || "-2".equals(SPDBService.getRoleIdype())) {
                    //判断是内容还是商品
                    String gotoUrl = "";
                    Log.e("itemclick", commsBean.toString());
                    // Pattern 2 opens goods detail and pattern 3 opens ticket detail, both keyed
                    // by commId; any other pattern passes an empty URL to the web view activity.
                    if (commsBean.getContentPattern() == 2) {//--2，商品详情
                        gotoUrl = Urls.ILIFE + "/#/goods_detail" + "/" + commsBean.getCommId();
                    } else if (commsBean.getContentPattern() == 3) {//--3，代金券内容详情
                        gotoUrl = Urls.ILIFE + "/#/ticket_detail" + "/" + commsBean.getCommId();
                    }
                    ToolUtlis.startActivity(context, ShopWebViewActivity.class, gotoUrl, "");
                } else {
                    nonmemberNeedToShowDialog();
                }



            }
        });

    }



    //非会员需要弹出dialog框起升级
    private void nonmemberNeedToShowDialog() {
        // Shows the prompt on the application context. The left button and the null center label
        // do nothing, and only the right button opens the membership page in ShopWebViewActivity.
        DialogUtil.showPromptDialog(MyApplication.mContext,  "提示",
                "该特权仅对活力会员开放", "放弃特权", null, "开通活力会员", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick(){
                        ToolUtlis.startActivity(MyApplication.mContext, ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
                    }
                },"");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches a row's child views, found once per inflated item; only the fields assigned in the
     * constructor are set, and the rest stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView index_icons_text;
        public ImageView img;
        public TextView bu;
        public TextView name_title;
        public LinearLayout ll_parent;
        public ImageView bu_di;//bu 底部 + bu数量显示
        public ImageView shop_type;//商品类型
        public TextView moneny1;
        public TextView mai;
        public TextView lijian;
        public TextView bu1;
        public RelativeLayout rel_img;
        public View itemView;
        public ImageView img_cash_ticket;//是否存在现金券标识
        public ImageView img_vip;//是否存在vip价格标识
        public TextView txt_coupon;//是否开通现金卷文本标识符

        public MyViewHolder(View itemView) {
            super(itemView);
            // This field shadows the superclass itemView and holds the same view.
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            index_icons_text = (TextView) itemView.findViewById(R.id.index_icons_text);
            bu =  (TextView) itemView.findViewById(R.id.bu);
            name_title = (TextView) itemView.findViewById(R.id.name_title);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            bu_di = (ImageView) itemView.findViewById(R.id.bu_di);//bu 底部 + bu数量显示
            shop_type = (ImageView) itemView.findViewById(R.id.shop_type);  //商品类型
            img_cash_ticket = (ImageView) itemView.findViewById(R.id.img_cash_ticket);//是否存在现金券标识
            img_vip = (ImageView) itemView.findViewById(R.id.img_vip);//是否存在vip价格标识
            txt_coupon = (TextView) itemView.findViewById(R.id.txt_coupon);//是否开通现金卷文本标识符

        }
    }
}
