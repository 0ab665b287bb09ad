/*
 * Fills a grid of goods tiles, each with a name, a BU amount and a square thumbnail loaded by
 * Glide. getView reuses convertView and keeps its looked-up views in a MyHolder stored as the
 * view's tag. Each thumbnail is sized from the screen so that three tiles fit across.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.widget.GridviewForScrool;
import com.seltalix.android.entity.ChangQingGoodsBean;

import java.util.List;

public class FirstFragmentGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<ChangQingGoodsBean> dataList;
    private GridviewForScrool gridview;
    public FirstFragmentGoodsAdapter(Context context, GridviewForScrool mListView, List<ChangQingGoodsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.gridview = mListView;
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
        // The row id is just the position, not an id taken from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A new row is inflated only when no view is offered for reuse; otherwise the holder saved
        // in the tag is reused.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_firstfragment_goods, null);
            holder.txt_goods_name=(TextView) convertView.findViewById(R.id.txt_goods_name);
            holder.txt_goods_BU=(TextView) convertView.findViewById(R.id.txt_goods_BU);
            holder.img_goods=(ImageView) convertView.findViewById(R.id.img_goods);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        final ChangQingGoodsBean cList = dataList.get(position);
        holder.txt_goods_name.setText(cList.getProduct_name());
        // The amount is shown with "BU" appended directly, so a value of 30 becomes "30BU".
        holder.txt_goods_BU.setText(cList.getBu()+"BU");
        // The cast requires img_goods to sit inside a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.img_goods.getLayoutParams();
        // The tile side is element 0 of getScreenDispaly minus two 14dp margins and two 8dp gaps,
        // split over three columns. If that element is 1080 and dip2px gives 42 and 24, then (1080
        // - 84 - 48) / 3 = 316 pixels for both width and height. Integer division drops any
        // remainder.
        layoutParams.width=(ScreenUtils.getScreenDispaly(context)[0]-(DisplayUtil.dip2px(context, 14.0F) *2)-(DisplayUtil.dip2px(context, 8.0F) *(2))) / 3;
        layoutParams.height=(ScreenUtils.getScreenDispaly(context)[0]-(DisplayUtil.dip2px(context, 14.0F) *2)-(DisplayUtil.dip2px(context, 8.0F) *(2))) / 3;
        holder.img_goods.setLayoutParams(layoutParams);
        // goods_default shows while loading and when the thumbnail fails to load.
        Glide.with(context).load(cList.getThumb_pic()).placeholder(R.drawable.goods_default)
                .error(R.drawable.goods_default).into(holder.img_goods);

        return convertView;
    }

    static int heightTextView;
    static int numFlushTextView;

    public class MyHolder {
        public TextView txt_goods_name;
        public TextView  txt_goods_BU;
        public ImageView img_goods;

    }
}
