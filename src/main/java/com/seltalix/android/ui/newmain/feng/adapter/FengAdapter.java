/*
 * Binds a list of RecommendBean.CommsBean items into rows of R.layout.feng_item for an
 * AdapterView. getView reuses a recycled row when one is passed in and finds its child views
 * through a per-row ViewHolder cache. It then fills the cover image, name, remaining-stock
 * percentage and progress bar, a deduct count and a price from the bean at that position. setData
 * replaces the backing list and calls notifyDataSetChanged, so the list should be swapped through
 * it for the view to redraw. A null list, whether given to the constructor or to setData, becomes
 * an empty ArrayList, so getCount returns 0 instead of throwing.
 */
package com.seltalix.android.ui.newmain.feng.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class FengAdapter extends BaseAdapter {

    private Activity context;
    private List<RecommendBean.CommsBean> list;
    private String type;
    AbstractCallback back;
    /**
     * Position stored by setPosition and returned by getPosition; it is -1 until a caller sets it,
     * and getView does not read it.
     */
    private int pos0 = -1;

    public FengAdapter(Activity context, List<RecommendBean.CommsBean> list) {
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
        // A null view means no recycled row is available, so one is inflated and its ViewHolder
        // attached as the tag. Otherwise the holder on the recycled row is reused, and every view
        // below must be set again because it still shows the previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feng_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageView bu_di = holder.getView(R.id.bu_di);
        TextUtil.setBu(list.get(pos), bu_di);
        ImageView shopType = holder.getView(R.id.shop_type);
        TextUtil.setShopType(list.get(pos), shopType);
        final ImageView image = holder.getView(R.id.image_view);
        final TextView name_title = holder.getView(R.id.name_title);
        final TextView money = holder.getView(R.id.money);
        final TextView sheng_yu = holder.getView(R.id.sheng_yu);//剩余
        final ProgressBar pr1 = holder.getView(R.id.pr1);
        final TextView qiang = holder.getView(R.id.qiang);//抢购
        final TextView tv_buacount = holder.getView(R.id.tv_buacount);//步数
        // Glide shows goods_default_img while loading and when the load fails, and passes 5 to
        // GlideRoundTransform for the rounding.
        Glide.with(context).load(list.get(pos).getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img)
                .into(image);

        name_title.setText(list.get(pos).getCommName());

        //剩余库存
        int remain = bean.getAllStockNum() == 0 ? 0 : 100 - bean.getSaleNum() * 100 / bean.getAllStockNum();
        // remain is an integer percentage: with allStockNum 200 and saleNum 50, 50*100/200 is 25,
        // so 75 is shown as 剩余75% and set on the bar, whose max is fixed at 100. A total stock of
        // 0 shows 0 instead of dividing by zero.
        String s = "剩余" + remain + "%";
        sheng_yu.setText(s);
        pr1.setMax(100);
        pr1.setProgress(remain);
        // A BuDeductNumMin of 0 hides the count; otherwise it is shown divided by 100 with a
        // leading plus sign.
        if (bean.getBuDeductNumMin() == 0) {
            tv_buacount.setVisibility(View.GONE);
        } else {
            tv_buacount.setVisibility(View.VISIBLE);
            tv_buacount.setText("+" + bean.getBuDeductNumMin() / 100);
        }
        // Double.parseDouble throws on a null or non-numeric sellPrice. A zero price hides the
        // price and its money_y view, and the count set above is rewritten without the plus sign,
        // so free items show only the number.
        if (Double.parseDouble(bean.getSellPrice()) == 0) {
            money.setVisibility(View.GONE);
            convertView.findViewById(R.id.money_y).setVisibility(View.GONE);
            if (bean.getBuDeductNumMin() == 0) {
                tv_buacount.setVisibility(View.GONE);
            } else {
                tv_buacount.setVisibility(View.VISIBLE);
                tv_buacount.setText(bean.getBuDeductNumMin() / 100 + "");
            }
        } else {
            money.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.money_y).setVisibility(View.VISIBLE);
            // sellPrice is divided by 100 and formatted to two decimals, so "1999" shows 19.99 and
            // "1990" shows 19.90; String.format uses the default locale, which decides the decimal
            // separator.
            money.setText(String.format("%.2f", Double.parseDouble(list.get(pos).getSellPrice()) / 100d));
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
     * Keeps the caller's list object itself, so later changes to that list appear after the next
     * notifyDataSetChanged.
     */
    public void setData(List<RecommendBean.CommsBean> commList) {
        this.list = commList == null ? new ArrayList<RecommendBean.CommsBean>() : commList;
        notifyDataSetChanged();
    }

    /**
     * Returns the text before the first space, or the whole string when there is none; "ab cd"
     * gives "ab". A null time throws on contains.
     */
    private String setTime(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[0];
    }

    /**
     * Returns the token after the first space, so "ab cd" gives "cd"; with no space the whole
     * string comes back.
     */
    private String setTime1(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[1];
    }

    /**
     * Caches each child view by resource id in a SparseArray, so findViewById runs once per id per
     * row instead of on every bind.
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
            // A null entry means the id was not looked up yet or was not found; in both cases
            // findViewById runs again.
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }
}
