/*
 * Recycler adapter for a two-column list of store cards built from StoreInfo. Each card shows a
 * rounded, center-cropped image, region and distance, name, per-person price, an optional
 * description and a star score. The constructor derives a fixed column width from the screen
 * width. onBindViewHolder then sizes each image container from the store's width, height and
 * getImgDisplay value and loads the scaled image with Glide. Tapping a card opens the store detail
 * screen with its merchantId, adding an isChose extra when showType is 1.
 */
package com.seltalix.android.ui.assets.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.widget.StarListLinearLayout;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.shop.ShopDetailActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class MainIndexAdapter extends RecyclerView.Adapter {
    private List<StoreInfo> list;
    private Context context;
    private int showType = 0; //展示类型，为 1 时进入详情带上 isChose
    private int itemWidth;
    private int itemHeight;

    /**
     * Only swaps the reference; callers must notify the adapter for the list to redraw.
     */
    public void setList(List<StoreInfo> list) {
        this.list = list;
    }

    /**
     * A null list is replaced with an empty one, so getItemCount is always defined.
     */
    public MainIndexAdapter(Context context, List<StoreInfo> list) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int s = DisplayUtil.dip2px(context, 15);
        int[] a = ScreenUtils.getScreenDispaly(context);
        int margin = DisplayUtil.dip2px(context, 10);
        // Column width is the screen width minus 15dp of padding on each side and a 10dp gap,
        // halved; for example, 1080px at density 3 gives (1080 - 90 - 30) / 2 = 480px.
        itemWidth = (a[0] - s * 2 - margin) / 2;
        itemHeight = DisplayUtil.dip2px(context, 185);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_main_index, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hol, int position) {
        KLog.d("-----展示的位置" + position);
        final MyViewHolder holder = (MyViewHolder) hol;

        // params is the image container's own layout params object; the same width formula as in
        // the constructor is recomputed on every bind.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rel_img.getLayoutParams();
        int[] z = ScreenUtils.getScreenDispaly(context);
        int s = DisplayUtil.dip2px(context, 15);
        int margin = DisplayUtil.dip2px(context, 10);
        int c = (z[0] - s * 2 - margin) / 2;
        params.width = c;

        final StoreInfo mStoreInfo = list.get(position);
        // Heights are set relative to itemWidth. An unknown height or a square image gives a
        // square. Taller images scale by getImgDisplay, capped at 2x; wider images scale by
        // getImgDisplay, with a floor of 0.7x. With itemWidth 480, a factor of 1.5 gives 720, a
        // factor of 3 gives 960, and a wide image with factor 0.5 gives 336.
        if (mStoreInfo.height == 0 || mStoreInfo.width == mStoreInfo.height) {
            params.height = itemWidth;
        } else if (mStoreInfo.height > mStoreInfo.width) {
            if (mStoreInfo.getImgDisplay() > 2) {
                params.height = itemWidth * 2;
            } else {
                params.height = (int) (mStoreInfo.getImgDisplay() * itemWidth);
            }
        } else if (mStoreInfo.height < mStoreInfo.width) {
            if (mStoreInfo.getImgDisplay() < 0.7) {
                params.height = (int) (itemWidth * 0.7);
            } else {
                params.height = (int) (mStoreInfo.getImgDisplay() * itemWidth);
            }

        }
        // itemHeight is a field shared by all binds. Because params is the view's own LayoutParams
        // object, this reads back the height just assigned, which then sets the requested image
        // size for this item.
        itemHeight = holder.rel_img.getLayoutParams().height;
        holder.rel_img.setLayoutParams(params);
        int imageSize[] = {itemWidth, itemHeight};
        // The placeholder shows while the image loads; CenterCrop runs before GlideRoundTransform,
        // so the corners are rounded on the cropped bitmap.
        Glide.with(context)
                .load(mStoreInfo.imgUrl
                        + PictureUtil.forceScale(mStoreInfo.imgUrl, imageSize))
                .placeholder(R.drawable.bg_tpjz_icon)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)})
                .into(holder.img);

        holder.address.setText(mStoreInfo.regionName + " " + mStoreInfo.getDistance());
        holder.txt_name.setText(mStoreInfo.merchantName);
        holder.txt_price.setText("¥" + mStoreInfo.getPerPrice() + "/人均");

        // GONE removes the description's space when it is empty, and the VISIBLE branch restores
        // it on a recycled holder.
        if (!TextUtils.isEmpty(mStoreInfo.merchantDes)) {
            holder.txt_des.setVisibility(View.VISIBLE);
            holder.txt_des.setText(mStoreInfo.merchantDes);
        } else {
            holder.txt_des.setVisibility(View.GONE);
        }

        holder.Star.setScore((float) mStoreInfo.score);

        // A new listener is set on every bind so that it captures this position's StoreInfo.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("merchantId", mStoreInfo.merchantId);
                if (showType == 1) {
                    intent.putExtra("isChose", 1);
                }
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds all child views once per created holder, so binding only fills them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public RelativeLayout rel_img;
        public ImageView img;
        public LinearLayout lin_bottom;
        public TextView address, txt_name, txt_price, txt_des;
        public StarListLinearLayout Star;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            rel_img = (RelativeLayout) view.findViewById(R.id.rel_img);
            img = (ImageView) view.findViewById(R.id.img);
            address = (TextView) view.findViewById(R.id.address);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            lin_bottom = (LinearLayout) view.findViewById(R.id.lin_bottom);
            Star = (StarListLinearLayout) view.findViewById(R.id.Star);
            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_des = (TextView) view.findViewById(R.id.txt_des);
        }
    }
}
