/*
 * Fills item_jingdong rows from RecommendBean.CommsBean items with the last price, image and SKU
 * name. A tap opens ShopWebViewActivity on the jd_goods_detail route for that skuId. The adapter
 * keeps the caller's list by reference without a null check, so the caller must pass a non-null
 * list and call notifyDataSetChanged after changing it.
 */
package com.seltalix.android.ui.newmain.baopin.adapter;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class BaoJdAdapter extends RecyclerView.Adapter {

    /**
     * The constructor always replaces this empty list with the list it is given.
     */
    private List<RecommendBean.CommsBean> list = new ArrayList<>();
    private Context context;

    public BaoJdAdapter(Context context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_jingdong, null);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        KLog.d("-----展示的位置" + position);

        final MyViewHolder itemHolder = (MyViewHolder) holder;
        final RecommendBean.CommsBean recommend = list.get(position);
        // getLastPrice is in hundredths, so 1999 shows as "19.99".
        itemHolder.tv_money.setText(String.format("%.2f", recommend.getLastPrice() / 100.0));
        Glide.with(context)
                .load(recommend.getSkuUrl())
                .placeholder(R.drawable.goods_default_img)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 4)})
                .error(R.drawable.goods_default_img)
                .into(itemHolder.img);


        // The name gets a fixed run of leading spaces, which pushes its first line to the right.
        itemHolder.index_icons_text.setText("         " + recommend.getSkuName());
        itemHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is built at tap time from the item captured during this bind. Each bind
                // sets a new listener, so a recycled row always opens its current item.
                String uerl = Urls.ILIFE + "/#/jd_goods_detail/" + recommend.getSkuId();
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, uerl, "");

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only img, index_icons_text, tv_money and ll_parent are looked up. The other fields stay
     * null, so binding code must not touch them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView img;
        public TextView index_icons_text;
        public TextView tv_money;
        public TextView tv_money1;
        public RelativeLayout rel_img;
        public LinearLayout ll_parent;
        public TextView tv_buacount;
        private ImageView bu_di;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = itemView.findViewById(R.id.img);
            index_icons_text = itemView.findViewById(R.id.index_icons_text);
            tv_money = itemView.findViewById(R.id.tv_money);
            ll_parent = itemView.findViewById(R.id.ll_parent);

        }
    }
}
