/*
 * Binds a list of commodity beans to RecyclerView rows that show a name, a cover image, a price
 * and an optional deduction badge, and opens ShopWebViewActivity when a row is tapped. The list is
 * fixed when the adapter is built. getItemCount and onBindViewHolder both index into that list,
 * and MyHolder caches each row's child views so binding only sets content.
 */
package com.seltalix.android.ui.newmain.eat.adapter;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.util.TextUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class EatAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RecommendBean.CommsBean> dataList;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public EatAdapter(Context context, List<RecommendBean.CommsBean> dataList) {
        this.context = context;
        // A null list is replaced by an empty one, so getItemCount and binding never dereference
        // null. A non-null list is kept by reference, so later edits to it appear after a notify
        // call.
        this.dataList = dataList == null ? new ArrayList() : dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row layout's own root layout_* attributes are not
        // applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_eat, null);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EatAdapter.MyHolder mHolder = (EatAdapter.MyHolder) holder;
        final RecommendBean.CommsBean bean = dataList.get(position);
        TextUtil.setBu(bean, mHolder.bu_di);
        mHolder.index_icons_text.setText(bean.getCommName());
        GlideRoundTransform roundTransform = new GlideRoundTransform(context, 5);
        // goods_default_img is shown while loading and again if loading fails. The transforms run
        // in the order given: center crop first, then GlideRoundTransform on the cropped bitmap.
        Glide.with(context).load(bean.getCommCoverImg()).placeholder(R.drawable.goods_default_img).transform(new CenterCrop(context), roundTransform).error(R.drawable.goods_default_img).into(mHolder.img);
        // A zero minimum deduction hides the badge. The else branch sets VISIBLE again because a
        // recycled holder may still be GONE from an earlier row.
        if (bean.getBuDeductNumMin() == 0) {
            mHolder.tv_buacount.setVisibility(View.GONE);
        } else {
            mHolder.tv_buacount.setVisibility(View.VISIBLE);
            mHolder.tv_buacount.setText("+" + (bean.getBuDeductNumMin()) / 100);
        }
        // sellPrice is a string of cents: "1999" parses to 1999, dividing by 100.0 gives 19.99,
        // and "%.2f" prints "19.99" in the default locale. A non-numeric string makes parseInt
        // throw NumberFormatException during binding.
        mHolder.tv_money.setText(String.format("%.2f", (Integer.parseInt(bean.getSellPrice()) / 100.0)));
        mHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pattern 2 builds a goods detail path and pattern 3 a ticket detail path. For any
                // other pattern the path stays "" and the activity is still started with it.
                String path = "";
                if (bean.getContentPattern() == 2) {
                    path = Urls.ILIFE + "/#/goods_detail/" + bean.getCommId();
                } else if (bean.getContentPattern() == 3) {
                    path = Urls.ILIFE + "/#/ticket_detail/" + bean.getCommId();
                }
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, path, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up the row's child views once when the row is created, so each later bind only writes
     * content into them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView img;
        private ImageView bu_di;
        public RelativeLayout rel_img;
        public TextView tv_money;
        public TextView tv_buacount;
        public TextView index_icons_text;
        public LinearLayout ll_parent;

        public MyHolder(View itemView  ) {
            super(itemView);
            this.itemView = itemView;
            img = itemView.findViewById(R.id.img);
            index_icons_text = itemView.findViewById(R.id.index_icons_text);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_buacount = itemView.findViewById(R.id.tv_buacount);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            bu_di = itemView.findViewById(R.id.bu_di);

        }


    }

}
