/*
 * A ListView adapter that shows product rows from a list of RecommendBean.CommsBean. Each row
 * shows the name, subtitle, sales count, price, BU amounts, rating and cover image, and tapping a
 * row opens a web detail page. Money and BU values arrive as integers in hundredths and are
 * divided by 100 for display. getView inflates a row once, caches its child views in a MyHolder
 * stored as the view tag, and rebinds that holder from the bean at each position whenever the row
 * is reused.
 */
package com.seltalix.android.ui.newmain.bushare.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.FireLinearLayout;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.util.TextUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class BuShareListAdapter extends BaseAdapter {
    private Activity context;
    private List<RecommendBean.CommsBean> list;
    View.OnClickListener onClickListener;
    private int type;
    private int[] imageSize;

    /**
     * Replaces the backing list by reference; the ListView redraws only after notifyDataSetChanged
     * is called.
     */
    public void setList(List<RecommendBean.CommsBean> list) {
        this.list = list;
    }

    public BuShareListAdapter(Activity context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (list == null) {
            this.list = new ArrayList<>();
        }

        // 80dp converted to pixels is used for both width and height.
        int space = DisplayUtil.dip2px(context, 80.0F);
        imageSize = new int[]{space, space};
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        if (convertView == null) {
            myHolder = new MyHolder();
            // Inflating with a null root means the layout_* attributes on the item's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.bu_share_list_item, null);
            myHolder.image_view = (ImageView) convertView.findViewById(R.id.image_view);
            myHolder.name_title = (TextView) convertView.findViewById(R.id.name_title);
            myHolder.tv_subTitle = (TextView) convertView.findViewById(R.id.tv_subTitle);
            myHolder.mai = (TextView) convertView.findViewById(R.id.mai);
            myHolder.money = (TextView) convertView.findViewById(R.id.money);
            myHolder.tv_yuMoney = (TextView) convertView.findViewById(R.id.tv_yuMoney);
            myHolder.bu = (TextView) convertView.findViewById(R.id.bu);
            myHolder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            myHolder.tv_buacount = (TextView) convertView.findViewById(R.id.tv_buacount);
            myHolder.lijian = (TextView) convertView.findViewById(R.id.lijian);
            myHolder.Star = (FireLinearLayout) convertView.findViewById(R.id.Star);
            myHolder.ll_parent = (RelativeLayout) convertView.findViewById(R.id.ll_parent);
            myHolder.bu_di = (ImageView) convertView.findViewById(R.id.bu_di);
            myHolder.shop_type = (ImageView) convertView.findViewById(R.id.shop_type);

            // The holder rides on the view tag, so a recycled convertView skips every findViewById
            // call.
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        // The bean is final so the click listener below can capture the item for this position.
        final RecommendBean.CommsBean bean = list.get(position);

        TextUtil.setBu(bean, myHolder.bu_di);
        TextUtil.setShopType(bean, myHolder.shop_type);

        myHolder.name_title.setText(bean.getCommName());
        myHolder.tv_subTitle.setText(bean.getCommSubtitle());
        myHolder.mai.setText(bean.getSaleNum() + "人已购买");
        // A provisional value: both branches below overwrite it. sellPrice must be an integer
        // string, because parseInt throws on empty or non-numeric text.
        myHolder.money.setText("¥" + Integer.parseInt(bean.getSellPrice()) / 100.0);
        // Integer division drops the fraction, so 250 shows as "2". The count is hidden only when
        // the minimum is exactly 0.
        myHolder.tv_buacount.setText(bean.getBuDeductNumMin() / 100 + "");
        if (bean.getBuDeductNumMin() == 0) {
            myHolder.tv_buacount.setVisibility(View.GONE);
        } else {
            myHolder.tv_buacount.setVisibility(View.VISIBLE);
        }
        // VIP branch, taken when vipSellPrice is non-empty and not "0". With underlinePrice 5000
        // and vipSellPrice 3990, the discount text reads 10.10, the price reads ¥39.90, the BU
        // count gets a "+" prefix and the VIP badge is shown.
        if (!TextUtils.isEmpty(bean.getVipSellPrice()) && Integer.parseInt(bean.getVipSellPrice()) != 0) {
            myHolder.lijian.setText("立减" + String.format("%.2f", (bean.getUnderlinePrice() - Integer.parseInt(bean.getVipSellPrice())) / 100.0) + "元");
            myHolder.money.setText("¥" + String.format("%.2f", Integer.parseInt(bean.getVipSellPrice()) / 100.0));
            myHolder.money.setVisibility(View.VISIBLE);
            myHolder.tv_buacount.setText("+" + bean.getBuDeductNumMin() / 100);
            myHolder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            // A zero sell price hides the price, and the BU count is shown without "+" because
            // there is no cash amount for it to be added to.
            if (Integer.parseInt(bean.getSellPrice()) == 0) {
                myHolder.money.setVisibility(View.GONE);
                myHolder.tv_buacount.setText(bean.getBuDeductNumMin() / 100 + "");
            } else {
                myHolder.money.setVisibility(View.VISIBLE);
                myHolder.tv_buacount.setText("+" + bean.getBuDeductNumMin() / 100);

            }
            // The discount is measured against sellPrice here: underlinePrice 5000 and sellPrice
            // 4500 give 5.00.
            myHolder.lijian.setText("立减" + String.format("%.2f", (bean.getUnderlinePrice() - Integer.parseInt(bean.getSellPrice())) / 100.0) + "元");
            myHolder.iv_vip.setVisibility(View.GONE);
            myHolder.money.setText("¥" + String.format("%.2f", Integer.parseInt(bean.getSellPrice()) / 100.0));
        }
        // Two decimals appear only when there is a fractional part: 1250 gives "12.50BU", while
        // 1200 gives "12BU".
        if (bean.getExpectedBu() % 100 > 0) {
            myHolder.bu.setText(String.format("%.2f", bean.getExpectedBu() / 100.0) + "BU");
        } else {
            myHolder.bu.setText(bean.getExpectedBu() / 100 + "BU");
        }

        // Plain double concatenation has no fixed decimals, so 1990 shows as "¥19.9".
        myHolder.tv_yuMoney.setText(("¥" + bean.getExpectedPrice() / 100.0));

        // The cover is centre-cropped first, then passed to GlideRoundTransform with 5. The same
        // default drawable is shown while loading and on error.
        Glide.with(context).load(bean.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)})
                .error(R.drawable.goods_default_img)
                .into(myHolder.image_view);
        // A new listener is set on every bind, which replaces the one left by the bean that last
        // used this recycled row.
        myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contentPattern 2 builds a goods detail path and 3 builds a ticket detail path.
                // Any other value leaves url empty, and the activity is still started with it.
                String url="";
                if (bean.getContentPattern() == 2) {
                    url = Urls.ILIFE + "/#/goods_detail/" + bean.getCommId();
                } else if (bean.getContentPattern() == 3) {
                    url = Urls.ILIFE + "/#/ticket_detail/" + bean.getCommId();
                }

                ToolUtlis.startActivity(context, ShopWebViewActivity.class,
                        url,
                        "");
            }
        });
        // hotValue must parse as a float; otherwise parseFloat throws while the row is being
        // bound.
        myHolder.Star.setScore(Float.parseFloat(bean.getHotValue()));
        return convertView;
    }

    public void setOnDelClickListener(View.OnClickListener onDelClickListener) {
        this.onClickListener = onDelClickListener;
    }

    /**
     * Holds one row's child views, filled once when the row is inflated and reused on every later
     * bind.
     */
    public class MyHolder {
        private TextView mai;
        private TextView lijian;
        private ImageView image_view;
        private TextView name_title;
        private TextView money;
        private TextView bu;
        private TextView tv_buacount;
        private FireLinearLayout Star;
        private TextView tv_subTitle;
        private TextView tv_yuMoney;
        private RelativeLayout ll_parent;
        private ImageView bu_di, shop_type;
        private ImageView iv_vip;// vip标注
    }
}
