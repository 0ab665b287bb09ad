/*
 * Fills a grid with category icons: each cell shows an IconsInfo's display name, with its local
 * drawable resource as the background. Cells are reused through convertView and re-bound on every
 * call.
 */
package com.seltalix.android.ui.newmain.bunew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.home.IconsInfo;

import java.util.List;

/**
 * BU星店的分类图标；点击由宫格的 OnItemClickListener 处理
 */
public class BuIndexIconsGridAdapter extends BaseAdapter {
    private List<IconsInfo> dataList;
    private Context context;

    public BuIndexIconsGridAdapter(Context context, List<IconsInfo> dataList, int type) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Size follows the caller's list directly, because the constructor stores the reference
        // rather than a copy.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.index_icons_grid_adapter_layout, null);
        }
        IconsInfo iconsInfo = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.index_icons_text)).setText(iconsInfo.getShowName());
        // The resource is set as a background, so the drawable is stretched to the view's bounds
        // rather than scaled like an image source.
        convertView.findViewById(R.id.index_icons_img).setBackgroundResource(iconsInfo.resId);
        return convertView;
    }
}
