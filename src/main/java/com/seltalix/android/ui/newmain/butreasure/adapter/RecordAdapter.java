/*
 * Fills an AdapterView with record_item rows, one per CommsBean, and loads each bean's cover image
 * into its row with Glide, using a rounding transform and a default goods picture while loading or
 * on error. Child views are cached per row in a ViewHolder kept in the row's tag, so recycled rows
 * skip repeated lookups. setData replaces the list and triggers a redraw.
 */
package com.seltalix.android.ui.newmain.butreasure.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
    private Activity context;
    private List<RecommendBean.CommsBean> list;
    private int pos0 = -1;
    private String type;
    AbstractCallback back;

    /**
     * A null list is replaced by an empty one so getCount returns 0; a non-null list is kept by
     * reference, not copied.
     */
    public RecordAdapter(Activity context, List<RecommendBean.CommsBean> list) {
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
        // The id is the position, so it does not stay with a bean when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final RecommendBean.CommsBean bean = list.get(position);
        ViewHolder vh;
        // Only a missing convertView is inflated; a recycled row brings its holder back through
        // getTag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.record_item, null);
            vh = new
                    ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // On a fresh row these calls fill the holder's cache; on a recycled row they return the
        // cached views.
        TextView qi_num = vh.getView(R.id.qi_num);
        TextView time = vh.getView(R.id.time);
        TextView name_title = vh.getView(R.id.name_title);
        TextView bili = vh.getView(R.id.bili);
        TextView bao_type = vh.getView(R.id.bao_type);

        LinearLayout all_lay = vh.getView(R.id.all_lay);


        ImageView image_view = vh.getView(R.id.image_view);


        // Glide.with(context) ties the request to the Activity's lifecycle, and loading into a
        // recycled image_view replaces any earlier request on that view, so a reused row does not
        // end up with the previous bean's image.
        Glide.with(context).load(list.get(position).getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img)
                .into(image_view);


        return convertView;
    }

    /**
     * pos0 starts at -1 and is returned unchanged by getPosition until this is called.
     */
    public void setPosition(int pos0) {
        this.pos0 = pos0;
    }

    public int getPosition() {
        return pos0;
    }

    /**
     * A null list becomes empty; notifyDataSetChanged makes the AdapterView rebuild its rows from
     * the new list.
     */
    public void setData(List<RecommendBean.CommsBean> list) {
        this.list = list == null ? new ArrayList<RecommendBean.CommsBean>()
                : list;
        notifyDataSetChanged();
    }

    /**
     * Holds a per-row SparseArray of child views keyed by id and tags convertView with itself in
     * the constructor.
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
         * A null result from findViewById is stored too, so a missing id is looked up again on the
         * next call; the unchecked cast fails at the caller if the type is wrong.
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
     * Returns the part before the first space, e.g. "x y" gives "x"; without a space the input is
     * returned whole, and null throws NullPointerException.
     */
    private String setTime(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[0];
    }

    /**
     * Returns the second space-separated part, e.g. "x y z" gives "y"; "x " yields one piece after
     * split drops trailing empties, so [1] throws.
     */
    private String setTime1(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[1];
    }
}
