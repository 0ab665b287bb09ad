/*
 * Fills rows of R.layout.feng_item2 with RecommendBean.CommsBean items, using its own ViewHolder
 * cache, turning a null list into an empty one and refreshing through setData. getView reuses a
 * recycled row or inflates a new one. It then sets a center-cropped rounded cover image, the name,
 * a price prefixed with ¥, the remaining-stock percentage and progress, and the deduct count. It
 * also styles the action label from the available stock, choosing a sold-out text on one rounded
 * color or a buy text on another.
 */
package com.seltalix.android.ui.newmain.feng.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.List;

public class FengAdapter2 extends BaseAdapter {

    private Activity context;
    private List<RecommendBean.CommsBean> list;
    private String type;
    AbstractCallback back;
    /**
     * Position stored by setPosition and returned by getPosition; it is -1 until set, and getView
     * does not read it.
     */
    private int pos0 = -1;

    public FengAdapter2(Activity context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        this.type = type;
        if (list == null) {
            this.list = new ArrayList<RecommendBean.CommsBean>();
        }
    }


    public void setBack(AbstractCallback back) {
        this.back = back;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        View convertView = view;
        ViewHolder holder;
        final RecommendBean.CommsBean bean = list.get(pos);
        // With no recycled row a new one is inflated and tagged with its holder. A reused row
        // keeps the previous item's content until each view below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feng_item2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageView img = holder.getView(R.id.image_view);
        final TextView name_title = holder.getView(R.id.name_title);
        final TextView money = holder.getView(R.id.money);
        final TextView sheng_yu = holder.getView(R.id.sheng_yu);
        final TextView tv_bucunt = holder.getView(R.id.tv_buacount);
        final ProgressBar progressbar = holder.getView(R.id.pr1);
        final TextView qiang = holder.getView(R.id.qiang);

        // CenterCrop runs before GlideRoundTransform, so the image is cropped to fill the view and
        // then rounded; goods_default_img shows while loading and when the load fails.
        Glide.with(context).load(bean.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img)
                .into(img);
        name_title.setText(bean.getCommName());
        // The price is sellPrice divided by 100 and concatenated as a double, so there is no fixed
        // number of decimals: "1999" shows ¥19.99, "1990" shows ¥19.9 and "2000" shows ¥20.0.
        money.setText("¥" + Double.parseDouble(list.get(pos).getSellPrice()) / 100d);
        //剩余库存
        int remain = bean.getAllStockNum() == 0 ? 0 : 100 - bean.getSaleNum() * 100 / bean.getAllStockNum();
        // Integer division rounds the sold share down: saleNum 1 of allStockNum 3 gives 100/3 =
        // 33, so 67 remains; a total of 0 shows 0.
        String s = "剩余" + remain + "%";
        sheng_yu.setText(s);
        progressbar.setMax(100);
        // The count here is BuDeductNumMin itself with a plus sign, not divided by 100; the check
        // below hides it when it is 0.
        tv_bucunt.setText("+" + bean.getBuDeductNumMin());
        progressbar.setProgress(remain);
        if (bean.getBuDeductNumMin() == 0) {
            tv_bucunt.setVisibility(View.GONE);
        } else {
            tv_bucunt.setVisibility(View.VISIBLE);
        }
        // Float.parseFloat throws on a null or non-numeric price. For a zero price the price text
        // is hidden and the count is rewritten without its plus sign.
        if (Float.parseFloat(bean.getSellPrice()) == 0) {
            money.setVisibility(View.GONE);
            if (bean.getBuDeductNumMin() == 0) {
                tv_bucunt.setVisibility(View.GONE);
            } else {
                tv_bucunt.setVisibility(View.VISIBLE);
                tv_bucunt.setText(bean.getBuDeductNumMin() + "");
            }
        } else {
            money.setVisibility(View.VISIBLE);
        }
        // A getCommAvailableStock of zero or less selects the sold-out label on a background with
        // corner radius 4. A new drawable is built on each bind because the recycled row may still
        // carry the other state.
        if (bean.getCommAvailableStock() <= 0) {
            qiang.setText("已抢光");
            qiang.setBackground(new DrawableCreator.Builder()
                    .setCornersRadius(4.0F)
                    .setSolidColor(Color.parseColor("#C8C8C8"))
                    .build());
        } else {
            qiang.setText("马上抢");
            qiang.setBackground(new DrawableCreator.Builder()
                    .setCornersRadius(4.0F)
                    .setSolidColor(Color.parseColor("#FF411E"))
                    .build());
        }
        return convertView;
    }

    public void setPosition(int pos) {
        pos0 = pos;
    }

    public int getPosition() {
        return pos0;
    }

    /**
     * Keeps the given list object itself, or an empty list for null, then redraws.
     */
    public void setData(List<RecommendBean.CommsBean> commList) {
        this.list = commList == null ? new ArrayList<RecommendBean.CommsBean>() : commList;
        notifyDataSetChanged();
    }

    /**
     * Returns the text before the first space, or the whole string without one; "ab cd" gives
     * "ab".
     */
    private String setTime(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[0];
    }

    /**
     * Returns the token after the first space, so "ab cd" gives "cd"; with no space the whole
     * string is returned.
     */
    private String setTime1(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[1];
    }

    /**
     * Caches child views by resource id so each findViewById runs once per row.
     */
    class ViewHolder {
        private View convertView;
        private final SparseArray<View> views = new SparseArray<View>();

        private ViewHolder(View convertView) {
            this.convertView = convertView;
            this.convertView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            View v = views.get(id);
            // A null entry, never looked up or not found, triggers findViewById again.
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }
}
