/*
 * Shows facility icons from IconsInfo items, each with its facilityName and a facilityLogo image
 * loaded by ImageLoader. By default only the first ten items are shown; setNum(1) lifts the cap. A
 * null list is replaced by an empty one.
 */
package com.seltalix.android.ui.shop.adapter;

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

public class ShopHasAdapter extends BaseAdapter {

    private Context context;
    private List<IconsInfo> dataList;
    /**
     * 1 shows every item; any other value caps the count at 10.
     */
    private int num = 0;

    public ShopHasAdapter(Context context, List<IconsInfo> dataList) {
        this.context = context;
        this.dataList = dataList==null ? new ArrayList<IconsInfo>() : dataList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCount() {
        // E.g. with 14 items, num 1 gives 14 rows and num 0 gives 10; with 6 items both give 6.
        if(num==1){
            return dataList.size();
        }else{
            if(dataList.size()>10){
                return 10;
            }else{
                return dataList.size();
            }
        }
    }

    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    public long getItemId(int arg0) {
        // Returns the IconsInfo id rather than the position.
        return dataList.get(arg0).id;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            // Recycled views are reused, but the two child views are looked up again on each call.
            view = LayoutInflater.from(context).inflate(R.layout.shop_has_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.index_icons_text);
        ImageView imageView =  (ImageView) view.findViewById(R.id.index_icons_img);
        IconsInfo info= dataList.get(position);
        textView.setText(info.facilityName);
        ImageLoader.getInstance().displayImage(info.facilityLogo, imageView, ConfigUtils.options_pb);
        return view;
    }

    public class MyHolder {
        public TextView textView;
        public ImageView imageView;
    }

}
