/*
 * RecyclerView adapter that shows one image per O2OImageBean, using PictureUtil.getOSSPicPath for
 * the address and ImageLoader for loading. A tap on an image calls the OnItemClick listener, if
 * one is set, with the position the row was bound at. The list is stored as passed, so it must not
 * be null when the RecyclerView asks for the count.
 */
package com.seltalix.android.ui.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<O2OImageBean> list;
    private OnItemClick onItemClickListener;

    public ShopPicAdapter(Context context,List<O2OImageBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * 创建ViewHolder,可以根据viewType来创建不同的viewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; RecyclerView adds it itself.
        v = LayoutInflater.from(context).inflate(R.layout.item_single_img, parent, false);
        return new MyNormalHolder(v);
    }



    /**
     * 绑定ViewHolder,可以根据viewHolder的类型来绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyNormalHolder myHolder = ((MyNormalHolder)holder);
        O2OImageBean item = list.get(position);
        System.out.println("商家详情图片列表地址是:"+PictureUtil.getOSSPicPath(item));
        // Each bind requests the image again; ImageLoader displays it in the holder's ImageView
        // with ConfigUtils.options_pb.
        ImageLoader.getInstance().displayImage(PictureUtil.getOSSPicPath(item), myHolder.imageView,ConfigUtils.options_pb);
        myHolder.imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored.
                if(onItemClickListener != null){
                    onItemClickListener.callBack(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped image's position in the list.
     */
    public interface OnItemClick {
        void callBack(int position);
    }

    class MyNormalHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyNormalHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgview);
        }
    }
}
