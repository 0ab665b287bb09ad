/*
 * Fills an adapter-backed list with product cards built from RecommendBean.CommsBean items.
 * getView inflates item_newmain_sb only for a new row and caches its child views in a MyHolder
 * stored as the row's tag. On every call it rebinds the item at that position: name, subtitle,
 * cover image, price, saving, deduction and up to two tags. Prices arrive as whole hundredths and
 * are shown with two decimals. setList only swaps the backing reference and does not notify the
 * list view.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMainSBAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendBean.CommsBean> dataList;
    private int[] imageSize;
    View.OnClickListener onClickListener;

    public NewMainSBAdapter(Context context, List<RecommendBean.CommsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (dataList == null) {
            this.dataList = new ArrayList<RecommendBean.CommsBean>();
        }
        // 80dp converted to pixels for the current screen density, kept as an equal width and
        // height pair.
        int imgWidth = DisplayUtil.dip2px(context, 80);
        imageSize = new int[]{imgWidth, imgWidth};
    }

    public void setList(List<RecommendBean.CommsBean> dataList) {
        this.dataList = dataList;
    }

    private int type;

    public void setType(int type) {
        this.type = type;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyHolder myHolder;
        // Only new rows inflate and look up their child views; recycled rows reuse the MyHolder
        // kept in their tag. Every view property set below must therefore be set on each call, or
        // a reused row would keep values from the item it showed before.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newmain_sb, null);
            myHolder.ticke_image = (ImageView) convertView.findViewById(R.id.ticke_image);
            myHolder.title1 = (TextView) convertView.findViewById(R.id.title1);
            myHolder.title3 = (TextView) convertView.findViewById(R.id.title3);
            myHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            myHolder.sheng_yu = (TextView) convertView.findViewById(R.id.sheng_yu);
            myHolder.tv_buacount = (TextView) convertView.findViewById(R.id.tv_buacount);
            myHolder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
            myHolder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
            myHolder.bu_di = (ImageView) convertView.findViewById(R.id.bu_di);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        RecommendBean.CommsBean commsBean = dataList.get(position);
        TextUtil.setBu(commsBean, myHolder.bu_di);
        myHolder.title1.setText(commsBean.getCommName());
        myHolder.title3.setText(commsBean.getCommSubtitle());
        // Glide center-crops the cover, then applies GlideRoundTransform with 6 as its argument;
        // task_default shows while loading and also when loading fails.
        Glide.with(context).load(commsBean.getCommCoverImg()).placeholder(R.drawable.task_default).transform(new BitmapTransformation[]
                {new CenterCrop(context), new GlideRoundTransform(context, 6)}).error(R.drawable.task_default).into(myHolder.ticke_image);
        // sellPrice is a string of whole hundredths, so "1990" shows as 19.90; a string that is
        // not an integer makes parseInt throw NumberFormatException.
        myHolder.tv_money.setText(String.format("%.2f", ((double) Integer.parseInt(commsBean.getSellPrice())) / 100));
        // The saving is underlinePriceMin minus sellPrice, both in hundredths: 2990 and "1990"
        // give 1000, shown as "省¥10.00".
        myHolder.sheng_yu.setText("省¥" + String.format("%.2f", ((double) commsBean.getUnderlinePriceMin() - Integer.parseInt(commsBean.getSellPrice())) / 100));
        // A zero deduction hides the label. Otherwise integer division drops the remainder, so 250
        // shows as "+2".
        if (commsBean.getBuDeductNumMin() == 0) {
            myHolder.tv_buacount.setVisibility(View.GONE);
        } else {
            myHolder.tv_buacount.setVisibility(View.VISIBLE);
            myHolder.tv_buacount.setText("+" + commsBean.getBuDeductNumMin() / 100);
        }
        // A null tag list hides both tag views.
        if (commsBean.getTags() != null) {
            // With two or more tags only the first two are shown. Neither of the checks that
            // follow matches in that case, so both views stay visible.
            if (commsBean.getTags().size() >= 2) {
                myHolder.tv_tag1.setVisibility(View.VISIBLE);
                myHolder.tv_tag2.setVisibility(View.VISIBLE);
                myHolder.tv_tag1.setText(commsBean.getTags().get(0).getTagName());
                myHolder.tv_tag2.setText(commsBean.getTags().get(1).getTagName());
            }
            if (commsBean.getTags().size() == 1) {
                myHolder.tv_tag1.setText(commsBean.getTags().get(0).getTagName());
                myHolder.tv_tag1.setVisibility(View.VISIBLE);
                myHolder.tv_tag2.setVisibility(View.GONE);
            } else if (commsBean.getTags().size() == 0) {
                myHolder.tv_tag1.setVisibility(View.GONE);
                myHolder.tv_tag2.setVisibility(View.GONE);
            }
        } else {
            myHolder.tv_tag1.setVisibility(View.GONE);
            myHolder.tv_tag2.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnDelClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Child views of one row, looked up once in getView and reused whenever that row view is
     * recycled.
     */
    public class MyHolder {
        private ImageView ticke_image;//商品图片
        private TextView title1;//商品标题
        private TextView sheng_yu;//已省多少钱
        private TextView title3;//商品名称
        private TextView tv_money;//商品金额
        private TextView tv_buacount;//商品抵扣
        private TextView qianggou;//抢购按钮
        private TextView tv_tag1;//标签1
        private TextView tv_tag2;
        private ImageView bu_di;

    }
}
