/*
 * Feeds a RecyclerView with RecommendBean.CommsBean items laid out by R.layout.feng_rey_layout.
 * onCreateViewHolder inflates a row and MyViewHolder finds its child views once. onBindViewHolder
 * then fills the image, a shortened name, the price and the remaining-stock percentage, and sets a
 * click listener that reports an event and opens a web page for the item. The constructor keeps
 * the list as given, so it must not be null, because getItemCount calls size on it. The
 * constructor also registers the adapter with the bus from BusProvider.
 */
package com.seltalix.android.ui.newmain.feng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.List;

public class FengRceyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RecommendBean.CommsBean> list;
    /**
     * Set through setCallback; onBindViewHolder does not call it.
     */
    private AbstractCallback callback;

    public FengRceyAdapter(Context context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        BusProvider.getBusInstance().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context from MyApplication.mContext and no parent, not
        // with the parent passed in.
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.feng_rey_layout, null);
        MyViewHolder mh = new MyViewHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        RecommendBean.CommsBean bean = list.get(position);
        Glide.with(context).load(list.get(position).getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img)
                .into(myViewHolder.img);
        // Names longer than 10 characters are cut to their first 10 plus "...", so a 12-character
        // name shows 10 characters and the dots, while a 10-character name shows in full.
        if (bean.getCommName().length() > 10) {
            myViewHolder.index_icons_text.setText(bean.getCommName().substring(0, 10) + "...");
        } else {
            myViewHolder.index_icons_text.setText(bean.getCommName());
        }
        // name_title holds the price here, not the name: sellPrice divided by 100 as a double, so
        // "1550" shows ¥15.5.
        myViewHolder.name_title.setText("¥" + Double.parseDouble(bean.getSellPrice()) / 100d);
        // Integer percentage of stock left; a total stock of zero shows 0.
        myViewHolder.sheng_yu.setText("剩余" + (bean.getAllStockNum() == 0 ? 0 : 100 - bean.getSaleNum() * 100 / bean.getAllStockNum()) + "%");
        // A new listener is set on each bind, so a recycled row opens the item now bound to it and
        // not the one it showed before.
        myViewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaiduAndPiwik.startPage(context, "click_daily_snap_goods");
                // Logs the position and the bean's toString at error level under the tag onitem on
                // every click.
                Log.e("onitem", position + list.get(position).toString());
                RecommendBean.CommsBean goodsSpuInfoBean = list.get(position);
                String url = "";
                // contentPattern 2 opens the goods detail route and 3 the ticket detail route
                // under Urls.ILIFE; with commId 42 and pattern 2 the url is Urls.ILIFE +
                // "/#/goods_detail/42". Any other pattern leaves url empty and still starts
                // ShopWebViewActivity with it.
                if (goodsSpuInfoBean.getContentPattern() == 2) {
                    url = Urls.ILIFE + "/#/goods_detail/" + goodsSpuInfoBean.getCommId();
                } else if (goodsSpuInfoBean.getContentPattern() == 3) {
                    url = Urls.ILIFE + "/#/ticket_detail/" + goodsSpuInfoBean.getCommId();
                }
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, url, "");
            }
        });
        // Hides the price for a zero price; Double.parseDouble throws on a null or non-numeric
        // sellPrice.
        if (Double.parseDouble(bean.getSellPrice()) == 0) {
            myViewHolder.name_title.setVisibility(View.GONE);
        } else {
            myViewHolder.name_title.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up, in its constructor, the five views that onBindViewHolder uses, once per row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private ImageView img;
        private TextView name_title;
        private TextView index_icons_text;
        private TextView sheng_yu;
        private LinearLayout ll_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = itemView.findViewById(R.id.img);
            name_title = itemView.findViewById(R.id.name_title);
            index_icons_text = itemView.findViewById(R.id.index_icons_text);
            sheng_yu = itemView.findViewById(R.id.sheng_yu);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }

        public View group_store_line;
        private TextView txt_task_nocomplete;
    }
}
