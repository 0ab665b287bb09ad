/*
 * Fills an AdapterView with treasure_item rows, one per CommsBean: TextUtil sets two badge images
 * from the bean, Glide loads the cover, the name is cut to eight characters and the sell price is
 * shown in hundredths with two decimals or hidden when zero. Rows reuse a ViewHolder stored in the
 * view tag that caches child views by id. setData swaps the list and redraws.
 */
package com.seltalix.android.ui.newmain.butreasure.adapter;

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

public class TreasureAdapter extends BaseAdapter {
    private Activity context;
    private List<RecommendBean.CommsBean> list;
    private int pos0 = -1;
    private String type;
    AbstractCallback back;

    /**
     * A null list becomes an empty list so getCount is 0; otherwise the caller's list is used
     * directly.
     */
    public TreasureAdapter(Activity context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        this.type = type;
        if (list == null) {
            this.list = new ArrayList<>();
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final RecommendBean.CommsBean bean = list.get(position);
        ViewHolder vh;
        // A new row is inflated only when convertView is null; otherwise the existing holder is
        // read from the tag and every field below is set again for the new bean.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.treasure_item, null);
            vh = new
                    ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ImageView bu_di = vh.getView(R.id.bu_di);
        // TextUtil sets bu_di and shop_type on every bind, so a recycled row shows images for the
        // current bean rather than the previous one.
        TextUtil.setBu(list.get(position),bu_di);
        ImageView shop_type = vh.getView(R.id.shop_type);
        TextUtil.setShopType(list.get(position),shop_type);

        ImageView image_view = vh.getView(R.id.image_view);
        TextView name_title = vh.getView(R.id.name_title);
        TextView money = vh.getView(R.id.money);
        ProgressBar pr1 = vh.getView(R.id.pr1);
        TextView bao_type = vh.getView(R.id.bao_type);
        TextView canyu_num = vh.getView(R.id.canyu_num);
        TextView zongxu_num = vh.getView(R.id.zongxu_num);
        TextView shengyu_num = vh.getView(R.id.shengyu_num);


        // Binding to the Activity's lifecycle and loading into the reused image_view cancels the
        // view's earlier request, with task_default shown while loading and on error.
        Glide.with(context).load(list.get(position).getCommCoverImg())
                .placeholder(R.drawable.task_default)
                .transform(new GlideRoundTransform(context, 5))
                .error(R.drawable.task_default)
                .into(image_view);


        // Names over 8 characters keep the first 8 plus "...", so a 10-character name shows 8
        // characters then "..."; a name of exactly 8 is shown whole, and a null name throws
        // NullPointerException.
        if (list.get(position).getCommName().length()>8){
            name_title.setText(list.get(position).getCommName().substring(0,8) + "...");

        }else {
            name_title.setText(list.get(position).getCommName());

        }

        // The bar is fixed at 80 of 100 for every row, whatever the bean holds.
        pr1.setMax(100);
        pr1.setProgress(80);




        // sellPrice is a string of whole hundredths: "1999" becomes 1999 / 100.00 = 19.99 and
        // shows "19.99", while "0" hides the amount; a null or non-integer string throws
        // NumberFormatException.
        if (Integer.parseInt(bean.getSellPrice())==0){
            money.setVisibility(View.GONE);
            // Both branches set the visibility of money and money_y because a recycled row keeps
            // the state set for its previous bean; money_y is not cached in the holder, so it is
            // found again on each bind.
            convertView.findViewById(R.id.money_y).setVisibility(View.GONE);
        }else {
            money.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.money_y).setVisibility(View.VISIBLE);
            // String.format uses the default locale, so the decimal separator follows the device's
            // settings.
            money.setText(String.format("%.2f", Integer.parseInt(list.get(position).getSellPrice())/100.00));
        }


        return convertView;
    }

    /**
     * pos0 holds -1 until this is called, and getPosition returns whatever was last stored.
     */
    public void setPosition(int pos0) {
        this.pos0 = pos0;
    }

    public int getPosition() {
        return pos0;
    }

    /**
     * A null list becomes an empty one before notifyDataSetChanged asks the AdapterView to call
     * getView again for every visible row.
     */
    public void setData(List<RecommendBean.CommsBean> list) {
        this.list = list == null ? new ArrayList<RecommendBean.CommsBean>()
                : list;
        notifyDataSetChanged();
    }

    /**
     * Caches child views per row in a SparseArray keyed by id; the constructor tags convertView
     * with the holder so getView can recover it on reuse.
     */
    class ViewHolder {
        private final SparseArray<View> views;

        private View convertView;


        private ViewHolder(View convertView) {
            this.views = new SparseArray<View>();

            this.convertView = convertView;

            convertView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * A view found by id is stored and returned from the cache on later calls; the unchecked
         * cast means a wrong type fails at the caller's assignment.
         */
        public <T extends View> T getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }

    /**
     * Returns the part before the first space, e.g. "x y" gives "x"; input without a space is
     * returned whole and a null time throws.
     */
    private String setTime(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[0];
    }

    /**
     * Returns the second space-separated part, e.g. "x y z" gives "y"; for "x " split drops the
     * trailing empty piece, so [1] throws ArrayIndexOutOfBoundsException.
     */
    private String setTime1(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[1];
    }
}
