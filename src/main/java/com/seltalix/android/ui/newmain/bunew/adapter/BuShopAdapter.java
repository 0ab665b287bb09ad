/*
 * Renders shop cards in a RecyclerView from a list of StoreInfo. Binding a row loads up to three
 * shop pictures with Glide, center-cropped with rounded corners and a placeholder. It then fills
 * the name, status, hours, distance, BU discount and rating fields, toggles the optional labels,
 * and nests a TicketAdapter listing the shop's commodity subtitles. Tapping the row opens
 * ShopWebViewActivity on the shop's store-details page. Two static helpers turn strings into
 * numbers: one parses the star score with a fallback, the other converts a cent amount to whole
 * yuan.
 */
package com.seltalix.android.ui.newmain.bunew.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.common.widget.StarListLinearLayout;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *  列表adapter
 */

public class BuShopAdapter extends RecyclerView.Adapter {
    private int showType = 0;
    private Context context;
    private List<StoreInfo> list;
    private TicketAdapter adapter;
    public BuShopAdapter(Context context, List<StoreInfo> list) {
        this.context = context;
        this.list = list;
        // A null list becomes empty so getItemCount returns 0.
        if (list == null)
            this.list = new ArrayList<>();
    }

    /**
     * Replaces the list without notifying the RecyclerView and without the constructor's null
     * guard. The caller must pass a non-null list and call a notify method for rows to refresh.
     */
    public void setList(List<StoreInfo> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_bu_shop, parent, false);
        return new MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KLog.d("-----展示的位置"+position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final StoreInfo mStoreInfo = list.get(position);
        // This width and height pair is passed to PictureUtil.forceScale, whose return value is
        // appended to each image URL.
        int[] size = {100, 100};

        // When there are no images, the ImageViews show only the placeholder.
        if(null != mStoreInfo.imgs && mStoreInfo.imgs.size()>0) {
            if (!mStoreInfo.imgs.isEmpty()) {
                try {
                    // logo and img both show the first picture, img1 shows the second and img2 the
                    // third. Each load is wrapped separately because a shop with fewer than three
                    // pictures makes get(1) or get(2) throw. The catch then loads an empty URL so
                    // that view shows the placeholder. For example, with two pictures, img2 falls
                    // back to the placeholder while the other three views show pictures.
                    Glide.with(context).load(mStoreInfo.imgs.get(0).imgUrl + PictureUtil.forceScale(mStoreInfo.imgs.get(0).imgUrl, size)).placeholder(R.drawable.bg_tpjz_icon).transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 5)).into(viewHolder.logo);
                } catch (Exception e) {
                    Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 5)).into(viewHolder.logo);
                }

                try {
                    Glide.with(context).load(mStoreInfo.imgs.get(0).imgUrl + PictureUtil.forceScale(mStoreInfo.imgs.get(0).imgUrl, size)).placeholder(R.drawable.bg_tpjz_icon).transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 5)).into(viewHolder.img);
                } catch (Exception e) {
                    Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 5)).into(viewHolder.img);
                }
                try {
                    Glide.with(context).load(mStoreInfo.imgs.get(1).imgUrl + PictureUtil.forceScale(mStoreInfo.imgs.get(1).imgUrl, size)).placeholder(R.drawable.bg_tpjz_icon).transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 5)).into(viewHolder.img1);
                } catch (Exception e) {
                    Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 5)).into(viewHolder.img1);
                }
                try {
                    Glide.with(context).load(mStoreInfo.imgs.get(2).imgUrl + PictureUtil.forceScale(mStoreInfo.imgs.get(2).imgUrl, size)).placeholder(R.drawable.bg_tpjz_icon).transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 5)).into(viewHolder.img2);
                } catch (Exception e) {
                    Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 5)).into(viewHolder.img2);
                }
            }
        } else {
            // Loading an empty URL into every view shows the placeholder and replaces any image a
            // recycled holder still displayed from an earlier shop.
            for (ImageView imageView : new ImageView[]{viewHolder.logo, viewHolder.img, viewHolder.img1, viewHolder.img2}) {
                Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(
                        new CenterCrop(context),
                        new GlideRoundTransform(context, 5)).into(imageView);
            }
        }
        viewHolder.txt_name.setText(mStoreInfo.shopName);
        // Both branches set colors because holders are reused. A closed shop turns status and
        // hours grey, and any other status must restore the dark color, or a recycled row would
        // stay grey.
        if ("已打烊".equals(mStoreInfo.shopStatus)) {
            viewHolder.shop_type.setTextColor(context.getResources().getColor(R.color.hui));
            viewHolder.shop_time.setTextColor(context.getResources().getColor(R.color.hui));
            viewHolder.shop_type.setText(mStoreInfo.shopStatus);
        } else {
            viewHolder.shop_type.setTextColor(context.getResources().getColor(R.color.j3333));
            viewHolder.shop_time.setTextColor(context.getResources().getColor(R.color.j3333));
            viewHolder.shop_type.setText(mStoreInfo.shopStatus);
        }

        // A distance string of exactly "5000" hides the distance label; its text is still set
        // below.
        if("5000".equals(mStoreInfo.getDistance())){
            viewHolder.shop_way.setVisibility(View.GONE);
        }else{
            viewHolder.shop_way.setVisibility(View.VISIBLE);
        }
        viewHolder.shop_way.setText(mStoreInfo.getDistance());
        viewHolder.shop_time.setText(mStoreInfo.hoursStart +"-"+mStoreInfo.hoursEnd);
        // The discount label appears only when buNum has text; for example, "100" gives
        // "100BU抵1元".
        if (TextUtils.isEmpty(mStoreInfo.buNum)){
            viewHolder.shop_zhekou.setVisibility(View.GONE);
        }else{
            viewHolder.shop_zhekou.setVisibility(View.VISIBLE);
            viewHolder.shop_zhekou.setText(mStoreInfo.buNum+"BU抵1元");
        }
        // Visibility follows ratio, but the text is set either way; ratio "30" shows "最高可抵30%".
        if (TextUtils.isEmpty(mStoreInfo.ratio)){
            viewHolder.shop_bili.setVisibility(View.GONE);
        }else{
            viewHolder.shop_bili.setVisibility(View.VISIBLE);
        }
        viewHolder.shop_bili.setText("最高可抵"+mStoreInfo.ratio+"%");
        viewHolder.ping_text.setText(mStoreInfo.goodRaito+"%的人好评了该店");
        // Builds a local list, shadowing the field, of bare StoreInfo objects that carry only each
        // commodity's subtitle as ticketName. comms must be non-null, since its size is read
        // directly.
        List<StoreInfo> list = new ArrayList<StoreInfo>();
        for(int i=0;i<mStoreInfo.comms.size();i++){
            StoreInfo mStores = new StoreInfo();
            mStores.ticketName = mStoreInfo.comms.get(i).getCommSubtitle();
            list.add(mStores);
        }
        // The xians view is shown only when the shop has at least one commodity.
        if(list.size()!=0){
            viewHolder.xians.setVisibility(View.VISIBLE);
        }else{
            viewHolder.xians.setVisibility(View.GONE);
        }
        // The constructor's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        Activity mainActivity = (Activity) context;
        // A fresh TicketAdapter is built on every bind, so the field keeps only the one for the
        // most recently bound row.
        adapter = new TicketAdapter(mainActivity, list);
        viewHolder.listView.setAdapter(adapter);
        viewHolder.all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mStoreInfo is final, so the click handler captures this row's shop; shopId is
                // appended as a query parameter after the hash route.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE+"/#/store_details?shopId="+mStoreInfo.shopId, "");
            }
        });
        // A missing or malformed star value shows as 0 stars.
        viewHolder.Star.setScore(convertToFloat(mStoreInfo.star,0));
    }
    /**
     * Returns defaultValue for null or empty text and for anything Float.parseFloat rejects. For
     * example, "4.5" gives 4.5f, while "abc" gives the default.
     */
    public static float convertToFloat(String number, float defaultValue) {
        if (TextUtils.isEmpty(number)) return defaultValue;
        try {
            return Float.parseFloat(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView field, which it shadows.
         */
        public View itemView;
        public ImageView img, img1, img2;
        public TextView shop_type, txt_name, shop_time, shop_way, ping_text, shop_zhekou, shop_bili;
        public MyListView listView;
        public XCRoundImageView logo;
        public LinearLayout all_lay;
        public StarListLinearLayout Star;
        public View xians;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            img1 = (ImageView) itemView.findViewById(R.id.img1);
            img2 = (ImageView) itemView.findViewById(R.id.img2);
            shop_type = (TextView) itemView.findViewById(R.id.shop_type);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            Star = (StarListLinearLayout) itemView.findViewById(R.id.Star);
            shop_time = (TextView) itemView.findViewById(R.id.shop_time);
            // The distance label is looked up by the id shop_ways.
            shop_way = (TextView) itemView.findViewById(R.id.shop_ways);
            ping_text = (TextView) itemView.findViewById(R.id.ping_text);
            shop_zhekou = (TextView) itemView.findViewById(R.id.shop_zhekou);
            shop_bili = (TextView) itemView.findViewById(R.id.shop_bili);
            listView = (MyListView) itemView.findViewById(R.id.group_listview);
            logo = (XCRoundImageView) itemView.findViewById(R.id.logo);
            all_lay = (LinearLayout) itemView.findViewById(R.id.all_lay);
            xians = itemView.findViewById(R.id.xians);
        }
    }
    /**
     * Divides the cent amount by 100 and formats it with no decimal places, rounding half-even as
     * DecimalFormat does by default. So "1999" gives "20", "150" gives "2" and "250" gives "2".
     * Null or non-numeric input throws.
     */
    public static String centToYuan(String priceInCent) {
        DecimalFormat format = new DecimalFormat("######0");
        Double price = Double.parseDouble(priceInCent) / 100;
        return format.format(price).toString();
    }
}
