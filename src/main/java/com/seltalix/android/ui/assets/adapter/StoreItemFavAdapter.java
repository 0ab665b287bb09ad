package com.seltalix.android.ui.assets.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.StarListLinearLayout;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.group.StoreOfGroupListActivity;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**商家列表适配器
 */
public class StoreItemFavAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount works before any list is supplied. The constructor keeps this empty
     * list when given null, but setList stores its argument as is, so setList(null) makes getCount
     * throw.
     */
    private List<StoreInfo> list = new ArrayList<StoreInfo>();
    private Activity context;
    private int[] imageSize;

    /**
     * Does not refresh the view. The caller must call notifyDataSetChanged after swapping the
     * list.
     */
    public void setList(List<StoreInfo> list) {
        this.list = list;
    }

    public StoreItemFavAdapter(Activity context, List<StoreInfo> list) {
        this.context = context;
        if (list != null) this.list = list;
        // Thumbnails are requested at 80dp square, converted to pixels for this screen's density.
        int defaultImageSize = DisplayUtil.dip2px(context, 80);
        imageSize = new int[]{defaultImageSize, defaultImageSize};
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Stored and refreshed by setShowType, but getView never reads it.
     */
    private int showType = 0;

    /**
     * Recycled rows reuse the holder kept in the view tag. Every visibility and listener is set
     * again on each call, so nothing carries over from the row's previous item.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        MyHolder holder = null;
        if (view == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.seller_item_adapter, null);
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            holder.img = (ImageView) view.findViewById(R.id.image_view);
            holder.txt_operate_type = (TextView) view.findViewById(R.id.txt_operate_type);
            holder.txt_area = (TextView) view.findViewById(R.id.txt_area);
            holder.txt_distance = (TextView) view.findViewById(R.id.txt_distance);
            holder.txt_bound = (TextView) view.findViewById(R.id.txt_bound);
            holder.txt_price = (TextView) view.findViewById(R.id.txt_price);
            holder.txt_bound_line = view.findViewById(R.id.txt_bound_line);
            holder.item_right_del = view.findViewById(R.id.item_right_del);
            holder.mStar = (StarListLinearLayout) view.findViewById(R.id.Star);
            holder.money_type = (TextView) view.findViewById(R.id.money_type);
            holder.shangjia_jie = (TextView) view.findViewById(R.id.shangjia_jies);
            holder.store_item_bu_img = (ImageView) view.findViewById(R.id.store_item_bu_img);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
     final StoreInfo storeInfo = list.get(position);
        // The scale suffix from forceScale is appended to the raw image URL so the loader fetches
        // an image sized to imageSize.
        ImageLoader.getInstance().displayImage(storeInfo.imgUrl + PictureUtil.forceScale(storeInfo.imgUrl, imageSize, context), holder.img, ConfigUtils.options_o2o_list);
        holder.txt_name.setText(storeInfo.merchantName);
        holder.txt_operate_type.setText(storeInfo.getOperateTypeName());
        holder.txt_area.setText(storeInfo.regionName);
        holder.txt_distance.setText(storeInfo.getDistance());

        if (TextUtils.isEmpty(storeInfo.getBoundTxt())) {
            holder.txt_bound_line.setVisibility(View.GONE);
        } else {
            holder.txt_bound_line.setVisibility(View.VISIBLE);

        }

        // The badge shows for any non-empty value other than "0". Both null or empty and "0" hide
        // it.
        if(TextUtils.isEmpty(storeInfo.isOpenBuDeduct)){
            holder.store_item_bu_img.setVisibility(View.GONE);
        }else{
            if("0".equals(storeInfo.isOpenBuDeduct)){
                holder.store_item_bu_img.setVisibility(View.GONE);
            }else{
                holder.store_item_bu_img.setVisibility(View.VISIBLE);
            }
        }


        // The click reads storeInfo.list when it happens, not when the row is bound. With more
        // than one entry it opens the group list. Otherwise it opens entry 0, so an empty list
        // throws on click.
        holder.txt_bound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(storeInfo.list.size() > 1) {//群列表
                    StoreOfGroupListActivity.toMyActivity(context, storeInfo.merchantName, storeInfo.merchantId);
                }else{//群详情
                    GroupGameDetailsActivity.navToChat(context, storeInfo.list.get(0).bureauId);
                }
            }
        });
        holder.txt_price.setText(storeInfo.getPerPrice());
        holder.item_right_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position goes in the clicked view's tag so the shared delete listener
                // can tell which item to remove.
                v.setTag(position);
                if(onClickListener!=null)  onClickListener.onClick(v);
            }
        });
        holder.mStar.setScore((float) storeInfo.score);
        holder.money_type.setText("/"+storeInfo.costType);

        // Only a null outline hides the intro view. An empty string still shows it, with blank
        // text.
        if(storeInfo.shopOutline == null){
            holder.shangjia_jie.setVisibility(View.GONE);
        }else{
            holder.shangjia_jie.setVisibility(View.VISIBLE);
            holder.shangjia_jie.setText(storeInfo.shopOutline);
        }

        return view;
    }

    public void setShowType(int showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

   public class MyHolder {
        public TextView distance;
        public TextView type;// 商家类型
        public TextView txt_name;
        public TextView txt_operate_type;
        public TextView txt_area;
        public TextView txt_distance;
        public TextView txt_bound;
        public TextView txt_price;
        public TextView money_type;
        public TextView shangjia_jie;//商家介绍
        public View txt_bound_line;
        public ImageView img;
        public View item_right_del;
        public StarListLinearLayout mStar;
        public ImageView store_item_bu_img;//其他服务中的补

    }

    View.OnClickListener onClickListener;

    public void setOnDelClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * @param defValue 参数错误是默认返回的值
     */
    public static float convertToFloat(String value, float defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        } else {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                return defValue;
            }
        }
    }

}
