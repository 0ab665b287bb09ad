/*
 * Binds recommended image-and-text items to list rows. Rows are inflated once and then reused
 * through convertView. Each call re-sets both the image and the text, so a recycled row never
 * keeps the previous item's content.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;

import java.util.List;

/**
 * 赚BU频道的推荐图文列表：图片和文字，点击由列表的 OnItemClickListener 处理
 */
public class EarnBuAdapter extends BaseAdapter {

    private Activity context;
    private List<RecommendBean.ImgTestsBean> list;

    public EarnBuAdapter(Activity context, List<RecommendBean.ImgTestsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the caller's list each time, so code that changes that list must call
        // notifyDataSetChanged for the rows to update.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_earn_bu, parent, false);
        }
        RecommendBean.ImgTestsBean bean = list.get(position);
        // One placeholder drawable covers both loading and failure, so a null or broken URL still
        // shows a filled image slot.
        Glide.with(context).load(bean.getContextImageUrl()).placeholder(R.drawable.bg_tpjz_icon).error(R.drawable.bg_tpjz_icon).into((ImageView) convertView.findViewById(R.id.iv_f));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getContextText());
        return convertView;
    }
}
