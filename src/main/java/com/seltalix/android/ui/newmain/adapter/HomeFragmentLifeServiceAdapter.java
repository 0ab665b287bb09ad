/*
 * Lists life-service rows from LocalCharacterDataBean.CharacterDataBean items, parallel to the
 * goods adapter but with its own layout and default image. The cover image and name come from the
 * bean, while the discount, profit, price, distance and saving texts are fixed literals applied on
 * each bind. Tapping the row body opens ShopWebViewActivity on Urls.ILIFE plus "/#/goods_detail/"
 * and the item's id, and the push button marks itself selected. Inflation uses the application
 * context, while Glide and the detail screen use the context passed in.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterDataBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentLifeServiceAdapter extends RecyclerView.Adapter {
    /**
     * Replaced in the constructor by the caller's list itself, so both share one list.
     */
    private List<LocalCharacterDataBean.CharacterDataBean> list = new ArrayList<>();
    private String tagStr;
    private Context context;

    public HomeFragmentLifeServiceAdapter(Context context, List<LocalCharacterDataBean.CharacterDataBean> dataBeanList, HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener listener) {
        this.context = context;
        this.list = dataBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent gives the layout params; attachToRoot false leaves adding the row to
        // RecyclerView.
        View v = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_homefragment_life_service, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder returns only MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        LocalCharacterDataBean.CharacterDataBean commsBean = list.get(position);
        // task_default shows while loading and on failure; CenterCrop runs first, then the
        // rounding transform with argument 5.
        Glide.with(context).load(commsBean.getCommCoverImg())
                .placeholder(R.drawable.task_default)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                .error(R.drawable.task_default)
                .into(myViewHolder.image_view);
        myViewHolder.name_title.setText(commsBean.getCommName());
        myViewHolder.goto_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commsBean is captured per bind, so each row opens its own item: id 7 yields
                // Urls.ILIFE + "/#/goods_detail/7".
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId(), "");

            }
        });

        // Fixed literals, the same for every row regardless of the bean.
        myViewHolder.txt_discount_money.setText("推广收益¥0.99");
        myViewHolder.txt_profit_money.setText("推广赚100BU");
        myViewHolder.txt_price.setText("9.90");
        // Distance is shown here, whereas the goods adapter hides it, and no price in this adapter
        // gets a strike-through.
        myViewHolder.txt_distance.setText("<100m");
        myViewHolder.txt_save.setText("省¥200");

        myViewHolder.txt_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only this button's selected state; nothing else changes.
                myViewHolder.txt_push.setSelected(true);
            }
        });

        myViewHolder.txt_add_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        myViewHolder.txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        myViewHolder.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, which must be non-null, since the constructor stores whatever it
        // receives.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same view as ViewHolder.itemView, kept in a field that hides the inherited one.
         */
        public View itemView;

        public TextView txt_push;
        public TextView txt_add_manager;
        public TextView txt_copy;
        public TextView txt_share;
        public TextView txt_save;
        public TextView txt_price;
        public TextView name_title;

        public ImageView image_view;
        public LinearLayout goto_detail;
        public TextView txt_discount_money;
        public TextView txt_profit_money;
        /**
         * Declared last but bound like the others; the bind's setText needs the layout to contain
         * a TextView with this id.
         */
        public TextView txt_distance;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            txt_push = (TextView)itemView.findViewById(R.id.txt_push);
            txt_add_manager = (TextView)itemView.findViewById(R.id.txt_add_manager);
            txt_copy = (TextView)itemView.findViewById(R.id.txt_copy);
            txt_share = (TextView)itemView.findViewById(R.id.txt_share);

            txt_save = (TextView)itemView.findViewById(R.id.txt_save);
            txt_price = (TextView)itemView.findViewById(R.id.txt_price);
            name_title = (TextView)itemView.findViewById(R.id.name_title);
            image_view = (ImageView)itemView.findViewById(R.id.image_view);

            goto_detail = (LinearLayout)itemView.findViewById(R.id.goto_detail);
            txt_discount_money = (TextView)itemView.findViewById(R.id.txt_discount_money);
            txt_profit_money = (TextView)itemView.findViewById(R.id.txt_profit_money);

            txt_distance = (TextView)itemView.findViewById(R.id.txt_distance);
        }
    }
}
