/*
 * Feeds commodity beans to a ListView-style AdapterView, building rows that show a name, subtitle,
 * cover image, sale price, saved amount, deduction badge and up to two tag labels. getView
 * recycles rows through a MyHolder stored as the view's tag. Because rows are recycled, each bind
 * must set every visibility it touches. The backing list can be swapped with setList, after which
 * the host has to notify the adapter.
 */
package com.seltalix.android.ui.newmain.eat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class EatListAdapter extends BaseAdapter {

    private int[] imageSize;
    private int type;
    View.OnClickListener onClickListener;
    private List<RecommendBean.CommsBean> dataList;
    private Context context;

    public EatListAdapter(Context context, List<RecommendBean.CommsBean> dataList) {
        this.dataList = dataList;
        this.context = context;
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        }
        // Converts 80dp to pixels for the current display density and stores the value as an equal
        // width and height pair.
        int size = DisplayUtil.dip2px(context, 80);
        imageSize = new int[]{size, size};
    }

    /**
     * Replaces the list reference without notifying the ListView. Call notifyDataSetChanged
     * afterwards so getCount is read again and the rows redraw.
     */
    public void setList(List<RecommendBean.CommsBean> dataList) {
        this.dataList = dataList;

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    /**
     * Every row reports id 0, so row ids cannot tell items apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder = null;
        // The ListView passes a recycled row in view when one exists. A row is inflated and its
        // children are looked up only when view is null.
        if (view == null) {
            myHolder = new MyHolder();//第一次创建holder方便给孩子赋值
            view = LayoutInflater.from(context).inflate(R.layout.item_bao_copy, null);
            myHolder.ticke_image = (ImageView) view.findViewById(R.id.ticke_image);
            myHolder.title1 = (TextView) view.findViewById(R.id.title1);
            myHolder.title3 = (TextView) view.findViewById(R.id.title3);
            myHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            myHolder.sheng_yu = (TextView) view.findViewById(R.id.sheng_yu);
            myHolder.tv_buacount = (TextView) view.findViewById(R.id.tv_buacount);
            myHolder.qianggou = (TextView) view.findViewById(R.id.qianggou);
            myHolder.tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
            myHolder.tv_tag2 = (TextView) view.findViewById(R.id.tv_tag2);
            myHolder.bu_di = view.findViewById(R.id.bu_di);
            myHolder.shop_type = view.findViewById(R.id.shop_type);
            view.setTag(myHolder);//指定标签,只要找到了holder对象就相当于找到了孩子对象
        } else {
            myHolder = (MyHolder) view.getTag();
        }
        RecommendBean.CommsBean bean = dataList.get(i);
        TextUtil.setBu(bean, myHolder.bu_di);
        TextUtil.setShopType(bean, myHolder.shop_type);
        myHolder.title1.setText(bean.getCommName());
        myHolder.title3.setText(bean.getCommSubtitle());
        GlideRoundTransform roundTransform = new GlideRoundTransform(context, 5);
        Glide.with(context).load(bean.getCommCoverImg()).placeholder(R.drawable.goods_default_img).transform(new CenterCrop(context), roundTransform).error(R.drawable.goods_default_img).into(myHolder.ticke_image);
        // Cents to yuan, the same as the sale price: "1999" becomes 19.99 and is shown as
        // "¥19.99".
        myHolder.tv_money.setText("¥" + String.format("%.2f", (Integer.parseInt(bean.getSellPrice()) / 100.0)));
        // The saved amount is the underline price minus the sell price, in cents. For example,
        // 2999 and "1999" give (2999.0 - 1999) / 100.0 = 10.0, shown as "省¥10.00". The double cast
        // keeps the division fractional. A sell price above the underline price prints a negative
        // amount.
        myHolder.sheng_yu.setText("省¥" + String.format("%.2f", ((double) bean.getUnderlinePriceMin() - Integer.parseInt(bean.getSellPrice())) / 100.0));
        // Visibility is set on both branches because the row may be recycled from one whose badge
        // was hidden.
        if (bean.getBuDeductNumMin() == 0) {
            myHolder.tv_buacount.setVisibility(View.GONE);
        } else {
            myHolder.tv_buacount.setVisibility(View.VISIBLE);
        }
        // The badge text is written on every bind, hidden or not, so a recycled row never keeps an
        // earlier row's number.
        myHolder.tv_buacount.setText("+" + (bean.getBuDeductNumMin()) / 100);
        // With null tags both tag views are hidden.
        if (bean.getTags() != null) {
            // With two or more tags, only the first two names are shown. This count matches
            // neither size check below, so both views stay VISIBLE.
            if (bean.getTags().size() >= 2) {
                myHolder.tv_tag1.setVisibility(View.VISIBLE);
                myHolder.tv_tag2.setVisibility(View.VISIBLE);
                myHolder.tv_tag1.setText(bean.getTags().get(0).getTagName());
                myHolder.tv_tag2.setText(bean.getTags().get(1).getTagName());
            }

            // Exactly one tag shows tv_tag1 and hides tv_tag2, and zero tags hide both. Together
            // with the branch above, every tag count leaves both views in a defined state.
            if (bean.getTags().size() == 1) {
                myHolder.tv_tag1.setText(bean.getTags().get(0).getTagName());
                myHolder.tv_tag1.setVisibility(View.VISIBLE);
                myHolder.tv_tag2.setVisibility(View.GONE);

            } else if (bean.getTags().size() == 0) {
                myHolder.tv_tag1.setVisibility(View.GONE);
                myHolder.tv_tag2.setVisibility(View.GONE);
            }
        } else {
            myHolder.tv_tag1.setVisibility(View.GONE);
            myHolder.tv_tag2.setVisibility(View.GONE);
        }
        return view;
    }

    public void setOnDelClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

    /**
     * Plain holder attached to each row with setTag. Its fields are filled once on inflation and
     * reused on every later getView for that row.
     */
    public class MyHolder {
        private TextView tv_buacount;
        private ImageView shop_type;
        private TextView qianggou;
        private TextView title1;
        private TextView title3;
        private TextView tv_money;
        private ImageView ticke_image;
        private TextView sheng_yu;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private ImageView bu_di;
    }

}
