/*
 * Fills item_bao rows from RecommendBean.CommsBean items with a price, a name, a rounded cover
 * image and a "+" amount. A tap opens ShopWebViewActivity on a detail route chosen by
 * contentPattern. Both price fields arrive as integer hundredths and are scaled by 100 for
 * display. Views are recycled, so each bind sets visibility both ways for the amount and the price
 * views.
 */
package com.seltalix.android.ui.newmain.baopin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.seltalix.android.ui.newmain.util.TextUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class BaoAdapter extends RecyclerView.Adapter {

    private List<RecommendBean.CommsBean> list;
    private Context context;
    private int showType = 0;
    private int itemWidth;
    private int itemHeight;


    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
     */
    public BaoAdapter(Context context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Swaps the backing list without notifying the adapter, so the caller must trigger a redraw
     * afterwards.
     */
    public void setList(List<RecommendBean.CommsBean> list) {
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_width and layout_height on the XML root are not turned
        // into layout params.
        View v = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_bao, null);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        KLog.d("-----展示的位置" + position);

        final MyViewHolder itemHolder = (MyViewHolder) holder;
        final RecommendBean.CommsBean recommend = list.get(position);
        TextUtil.setBu(recommend,itemHolder.bu_di);
        // sellPrice is a string of integer hundredths, so "1999" shows as "19.99". A string that
        // is not an integer throws NumberFormatException.
        itemHolder.tv_money.setText(String.format("%.2f", Integer.parseInt(recommend.getSellPrice()) / 100.0));
        itemHolder.index_icons_text.setText(recommend.getCommName());
        Glide.with(context)
                .load(recommend.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 4)})
                .error(R.drawable.goods_default_img)
                .into(itemHolder.img);

        // Shows the minimum deduction divided by 100 after a "+".
        itemHolder.tv_buacount.setText("+" + recommend.getBuDeductNumMin() / 100);
        itemHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("itemclick", recommend.toString());
                // Only contentPattern 2 and 3 set a route. Any other value still starts the
                // activity, with an empty url.
                String uerl = "";
                if (recommend.getContentPattern() == 2) //商品详情
                {
                    uerl = Urls.ILIFE + "/#/goods_detail/" + recommend.getCommId();
                } else if (recommend.getContentPattern() == 3) //乐享券详情
                {
                    uerl = Urls.ILIFE + "/#/ticket_detail/" + recommend.getCommId();
                }


                ToolUtlis.startActivity(context, ShopWebViewActivity.class, uerl, "");

            }
        });
        // Tests the raw value before any division, so only an exact 0 hides the label. Both
        // branches are needed because a reused holder may carry the other state.
        if (recommend.getBuDeductNumMin()==0)
        {
            itemHolder.tv_buacount.setVisibility(View.GONE);

        }
        else
        {
            itemHolder.tv_buacount.setVisibility(View.VISIBLE);

        }

        // Parses sellPrice again, and "0" hides both the formatted price and tv_money1.
        if (Integer.parseInt(recommend.getSellPrice())==0)
        {
            itemHolder.tv_money.setVisibility(View.GONE);
            itemHolder.tv_money1.setVisibility(View.GONE);

        }
        else
        {
            itemHolder.tv_money.setVisibility(View.VISIBLE);
            itemHolder.tv_money1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated item. rel_img is never looked up here.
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
            img = (ImageView) itemView.findViewById(R.id.img);
            index_icons_text = (TextView) itemView.findViewById(R.id.index_icons_text);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_money1 = (TextView) itemView.findViewById(R.id.tv_money1);
            tv_buacount = itemView.findViewById(R.id.tv_buacount);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            bu_di =  itemView.findViewById(R.id.bu_di);

        }
    }
}
