/*
 * Feeds the same BU-exchange goods into an AdapterView grid as cards with a rounded cover, the BU
 * price and the name. A click here never checks the role. It always logs an analytics event and
 * then opens a goods or ticket detail web page chosen by the content pattern.
 */
package com.seltalix.android.ui.newmain.bumian.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 面对全体会员使用
 */
public class BuCheckGridAdapter2 extends BaseAdapter {
    private Context context;
    private List<RecommendBean.CommsBean> dataList;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public BuCheckGridAdapter2(Context context, List<RecommendBean.CommsBean> dataList) {
        this.context = context;
        // A null list becomes an empty one so getCount and getView can use it directly.
        this.dataList = dataList != null ? dataList : new ArrayList<RecommendBean.CommsBean>();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the list size for any position, so every item reports the same id.
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // A fresh view is inflated only when no recycled one is given; its holder is stored as the
        // tag so later calls reuse the looked-up children.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bu_check_gird_item2, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.index_icons_text = (TextView) convertView.findViewById(R.id.index_icons_text);
            holder.name_title = (TextView) convertView.findViewById(R.id.name_title);
            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder that was set when it was first inflated.
            holder = (MyHolder) convertView.getTag();
        }
        final RecommendBean.CommsBean commsBean = dataList.get(position);
        // Center-crop runs before the 5-unit rounding, with goods_default_img shown while loading
        // or on failure.
        Glide.with(context).load(commsBean.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img).into(holder.img);

        holder.name_title.setText(commsBean.getBuDeductNumMin() / 100 + "BU");
        holder.index_icons_text.setText(commsBean.getCommName());
        // A new listener replaces the old one each time the view is reused, so the captured
        // commsBean is the item at this position.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiduAndPiwik.startPage(context,"click_bu_free_exchange_goods");
                //判断是内容还是商品
                String gotoUrl = "";
                Log.e("itemclick", commsBean.toString());
                // Pattern 2 opens goods detail and pattern 3 opens ticket detail by commId; any
                // other pattern passes an empty URL.
                if (commsBean.getContentPattern() == 2) {//--2，商品详情
                    gotoUrl = Urls.ILIFE + "/#/goods_detail" + "/" + commsBean.getCommId();
                } else if (commsBean.getContentPattern() == 3) {//--3，代金券内容详情
                    gotoUrl = Urls.ILIFE + "/#/ticket_detail" + "/" + commsBean.getCommId();
                }
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, gotoUrl, "");

            }
        });
        return convertView;
    }


    /**
     * Plain holder kept in the view tag; getView fills only img, index_icons_text, name_title and
     * ll_parent.
     */
    public class MyHolder {
        public View itemView;
        public RelativeLayout rel_img;
        public ImageView img;
        public TextView index_icons_text;
        public TextView name_title;
        public LinearLayout ll_parent;

    }

}
