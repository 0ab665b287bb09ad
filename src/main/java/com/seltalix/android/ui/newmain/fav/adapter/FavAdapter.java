/*
 * Binds favourite or browsing-history goods to rows with an image, a name and a delete button. One
 * delete listener, set from outside, is shared by all rows. Each button carries its row position
 * as its tag, so that single listener can tell which item to remove.
 */
package com.seltalix.android.ui.newmain.fav.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.entity.BaseContactsModle;

import java.util.List;

/**
 * 收藏/足迹商品列表：图片、名称和侧滑删除按钮（按钮的 tag 为行号）
 */
public class FavAdapter extends BaseAdapter {

    private Context context;
    private List<BaseContactsModle> list;
    private View.OnClickListener onDelClickListener;

    public FavAdapter(Context context, List<BaseContactsModle> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Set this before rows are built; rows bound earlier keep whatever listener, possibly null,
     * was set at that time.
     */
    public void setOnDelClickListener(View.OnClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fav, parent, false);
        }
        BaseContactsModle bean = list.get(position);
        Glide.with(context).load(bean.commCoverImg).placeholder(R.drawable.bg_tpjz_icon).error(R.drawable.bg_tpjz_icon).into((ImageView) convertView.findViewById(R.id.img_goods));
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.commName);
        TextView txt_del = (TextView) convertView.findViewById(R.id.txt_del);
        // The tag is re-set on every bind, so a recycled row's button reports its current
        // position. After removing an item the caller must notify the adapter so that the tags are
        // refreshed.
        txt_del.setTag(position);
        txt_del.setOnClickListener(onDelClickListener);
        return convertView;
    }
}
