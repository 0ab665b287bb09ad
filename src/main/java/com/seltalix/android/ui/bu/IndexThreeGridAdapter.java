/*
 * Fills a grid with every IconsInfo entry, with no cap on the count. Each cell shows a title, a
 * description and an image loaded through the Universal Image Loader singleton. It keeps its views
 * in a holder stored as the view tag, and item ids come from each entry's id.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.entity.home.IconsInfo;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexThreeGridAdapter extends BaseAdapter {


    public class MyHolder {
        public TextView textView;
        public TextView index_icons_texts;
        public ImageView imageView;

    }

    private Context context;
    private List<IconsInfo> dataList;

    public IndexThreeGridAdapter(Context context, List<IconsInfo> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        dataList = list == null ? new ArrayList<IconsInfo>() : list;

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
        // Returns the entry's id field, not the position.
        return dataList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // Views are inflated and looked up only for a new cell. A recycled cell reuses the holder
        // from its tag.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.index_icons_grid_adapter_htee_layout, null);
            myHolder.textView = (TextView) convertView.findViewById(R.id.index_icons_text);
            myHolder.index_icons_texts = (TextView) convertView.findViewById(R.id.index_icons_texts);

            myHolder.imageView = (ImageView) convertView.findViewById(R.id.index_icons_img);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }

        IconsInfo iconsInfo = dataList.get(position);
        myHolder.textView.setText(iconsInfo.logoTitle);
        myHolder.index_icons_texts.setText(iconsInfo.logoDesc);
        // The requested URL is logoValue with "?t=" appended, displayed with the
        // ConfigUtils.options_big_no options. ImageLoader must already be initialised before the
        // first bind, or getInstance().displayImage throws.
        ImageLoader.getInstance().displayImage(iconsInfo.logoValue + "?t=", myHolder.imageView, ConfigUtils.options_big_no);

        return convertView;
    }
}
