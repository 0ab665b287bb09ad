/*
 * Shows a list of O2OImageBean pictures in a RecyclerView, one rounded image per item. Each bind
 * resolves the picture URL through PictureUtil.getOSSPicPath and hands it to the Universal Image
 * Loader singleton with the shared ConfigUtils.options_pb display options. It also attaches a
 * click handler that reports the item's position to the listener registered with
 * setOnItemClickListener.
 */
package com.seltalix.android.ui.newmain.bunew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.shop.adapter.ShopPicAdapter;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商家详情图片适配器
 */

public class BUShopPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Held by reference and not null-checked, so it must be non-null before the RecyclerView asks
     * for getItemCount.
     */
    private List<O2OImageBean> list;

    public BUShopPicAdapter(Context context, List<O2OImageBean> list){
     this.list = list ;
        this.context=context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_bu_shop_pic, parent,false);
        return new MyNormalHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyNormalHolder viewHolder = (MyNormalHolder) holder;
        O2OImageBean  O2OBean = list.get(position);
        System.out.println("商家详情图片列表地址是:" + PictureUtil.getOSSPicPath(O2OBean));
        ImageLoader.getInstance().displayImage(PictureUtil.getOSSPicPath(O2OBean), viewHolder.imageView, ConfigUtils.options_pb);
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after the rows are shown still receives clicks. The index reported is the position
        // captured when this row was bound.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.callBack(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyNormalHolder extends RecyclerView.ViewHolder {
        XCRoundImageView imageView;
        public MyNormalHolder(View itemView) {
            super(itemView);
            imageView = (XCRoundImageView) itemView.findViewById(R.id.imgview);
        }
    }

    /**
     * Typed as ShopPicAdapter.OnItemClick, so callers pass an implementation of that interface;
     * while it is null, taps are ignored.
     */
    private ShopPicAdapter.OnItemClick onItemClickListener;
    public void setOnItemClickListener(ShopPicAdapter.OnItemClick onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public interface OnItemClick{
        void callBack(int postion);
    }

}
