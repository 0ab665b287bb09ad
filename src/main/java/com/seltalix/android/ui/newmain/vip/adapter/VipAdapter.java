/*
 * Binds a list of recommended commodity beans into the vip_item card layout for a RecyclerView.
 * Each bind loads the cover image with Glide, fills the name, price, subsidy and growth text, and
 * passes the badge images to TextUtil. A tap on the card builds a web path from the item's content
 * pattern and id and opens it in ShopWebViewActivity. setList only swaps the list reference and
 * does not refresh the view.
 */
package com.seltalix.android.ui.newmain.vip.adapter;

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
import com.seltalix.android.ui.newmain.util.TextUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends RecyclerView.Adapter {
    private List<RecommendBean.CommsBean> list = null;
    private Context context;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int showType = 0;

    public void setList(List<RecommendBean.CommsBean> list) {
        this.list = list;
    }

    public VipAdapter(Context c, List<RecommendBean.CommsBean> list) {
        context = c;
        this.list = list;
        // A null list is replaced with an empty one so getItemCount and onBindViewHolder can use
        // the list without null checks.
        if (this.list == null) {
            this.list = new ArrayList<RecommendBean.CommsBean>();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated from the application context with no parent; the holder looks up the child
        // views once so later binds reuse them.
        View v = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.vip_item,null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KLog.d("-----展示的位置"+position);
        MyViewHolder myHolder = (MyViewHolder) holder;

        // Final so the click listener below captures the bean bound at this position.
        final RecommendBean.CommsBean commsBean = list.get(position);
        TextUtil.setBu(commsBean,myHolder.bu_di);
        TextUtil.setShopType(commsBean,myHolder.shop_type);
        // The placeholder shows while loading and again on failure; CenterCrop runs before the
        // rounded-corner transform, so the corners are cut from the cropped image.
        Glide.with(context).load(commsBean.getCommCoverImg()).placeholder(R.drawable.goods_default_img)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)})
                .error(R.drawable.goods_default_img)
                .into(myHolder.img);

        // Names longer than nine characters are cut to their first nine plus "...", so a
        // 12-character name shows 9 characters and the ellipsis; shorter names show in full.
        if(commsBean.getCommName().length()>9){
            myHolder.index_icons_text.setText(commsBean.getCommName().substring(0,9)+"...");
        }else {
            myHolder.index_icons_text.setText(commsBean.getCommName());
        }

        // The sell price string must hold a whole number; it is parsed and divided by 100.0, so
        // "1999" shows as "¥19.99".
        myHolder.name_title.setText("¥"+Integer.parseInt(commsBean.getSellPrice())/100.0);//售价
        myHolder.bu.setText("送"+commsBean.getBuDeductNumMin()/100);//补贴最小值
        myHolder.tv_growth.setText(commsBean.getMaxGrowthValue());//成长值
        // Set again on every bind because holders are recycled; otherwise a reused card would open
        // the item it showed before.
        myHolder.all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "";
                // Pattern 2 opens a goods detail page and pattern 3 a ticket detail page, e.g.
                // pattern 2 with id 42 gives Urls.ILIFE + "/#/goods_detail/42". Any other pattern
                // leaves url empty, and the activity is still started with it.
                if (commsBean.getContentPattern() == 2) {
                    System.out.println("获取的地址:1");
                    url = Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId();
                } else if (commsBean.getContentPattern() == 3) {
                    System.out.println("获取的地址:2");
                    url = Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId();
                }
                System.out.println("获取的地址:" + url);
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, url, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's child views, found once in the constructor and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public RelativeLayout rel_img;
        public TextView tv_growth;
        public TextView index_icons_text, name_title, bu;
        public View itemView;
        public LinearLayout all_lay;
        private ImageView bu_di, shop_type;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            index_icons_text = (TextView) itemView.findViewById(R.id.index_icons_text);
            name_title = (TextView) itemView.findViewById(R.id.name_title);
            bu = (TextView) itemView.findViewById(R.id.bu);
            tv_growth = (TextView) itemView.findViewById(R.id.tv_growth);
            all_lay = (LinearLayout) itemView.findViewById(R.id.all_lay);

            bu_di = (ImageView) itemView.findViewById(R.id.bu_di);
            shop_type = (ImageView) itemView.findViewById(R.id.shop_type);

        }
    }

}
