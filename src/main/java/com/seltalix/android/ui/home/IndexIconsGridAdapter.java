/*
 * Grid adapter for home-screen icons. Each cell shows the icon's name and either a local drawable
 * or a remote logo. A tap opens a different screen depending on the adapter type and the cell
 * position. The view for each cell is reused through convertView, and its click listener is
 * replaced on each getView.
 */
package com.seltalix.android.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.ui.bureau.MyBureauActivity;
import com.seltalix.android.ui.group.GroupSearchPartActivity;
import com.seltalix.android.ui.store.StoreSearchPartActivity;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexIconsGridAdapter extends BaseAdapter {
    private int type;
    private List<IconsInfo> dataList;
    private Context context;
    public IndexIconsGridAdapter(Context context, List<IconsInfo> dataList, int type) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and no method here meets a null
        // list.
        this.dataList = dataList == null ? new ArrayList<IconsInfo>() : dataList;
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
        // The icon's own id field is used as the row id instead of the position.
        return dataList.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new cell only when no recycled view is given. The views inside are looked
            // up again on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.index_icons_grid_adapter_layout, null);
        }
        TextView v_index_icons_text = (TextView) convertView.findViewById(R.id.index_icons_text);
        ImageView v_index_icons_img = (ImageView) convertView.findViewById(R.id.index_icons_img);
        final IconsInfo iconsInfo = dataList.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type 1 every cell opens StoreSearchPartActivity, passing the id as a string
                // and operateName. With any other type, position 4 is the "my business circle"
                // cell, and every other cell opens GroupSearchPartActivity with the id and
                // getShowName().
                if(type==1){
                    ToolUtlis.startActivity(context, StoreSearchPartActivity.class, iconsInfo.id + "", iconsInfo.operateName);
                }else if (position == 4 ) {//我的商圈
                    // An empty stored login token sends the user to LoginActivity instead of
                    // MyBureauActivity.
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginActivity.class);
                    } else {
                        ToolUtlis.startActivity(context, MyBureauActivity.class);
                    }
                }else {
                    ToolUtlis.startActivity(context, GroupSearchPartActivity.class, iconsInfo.id + "", iconsInfo.getShowName());
                }
            }
        });
        v_index_icons_text.setText(iconsInfo.getShowName());
        if (TextUtils.isEmpty(iconsInfo.logoUrl)) {
            // With no logoUrl the local resource resId is set as the background. With a logoUrl
            // the image is loaded into the ImageView content instead.
            v_index_icons_img.setBackgroundResource(iconsInfo.resId);
        } else {
            // Adds the current time as a t parameter, so the URL differs on every getView and the
            // logo is fetched again each time the cell is bound.
            ImageLoader.getInstance().displayImage(iconsInfo.logoUrl + "?t=" + System.currentTimeMillis(), v_index_icons_img, ConfigUtils.options_brower);
        }
        return convertView;
    }
}
