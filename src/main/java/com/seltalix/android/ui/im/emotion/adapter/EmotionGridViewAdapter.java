/*
 * Feeds an emotion-page GridView with prepared ImageViews from the given list plus one trailing
 * delete button. getCount reports one extra slot, and getView builds the button itself for that
 * last slot while handing back the list's own views for all others.
 */
package com.seltalix.android.ui.im.emotion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltalix.android.R;

import java.util.List;

/**
 * (表情页的)列表GridView的Adapter
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private Context context = null;

    // 表情的集合
    private List<ImageView> emotionNames = null;

    // 每个item的宽
    private int itemWidth;

    // 表情类型
    private int emotion_map_type;
    private ImageView imageView;


    public EmotionGridViewAdapter(Context context, List<ImageView> emotionNames,
                                  ImageView imageView, int itemWidth, int emotion_map_type) {
        super();
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        this.emotion_map_type = emotion_map_type;
        this.imageView = imageView;

    }

    @Override
    public int getCount() {
        return emotionNames.size() + 1; // 标记删除按钮
    }

    /**
     * Only positions below the list size have an entry; the extra last position exists only in
     * getView.
     */
    @Override
    public ImageView getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The padding and square layout params set here stay only on the delete button, since
        // other positions replace itemView with the list's view; with itemWidth 70 the padding is
        // 10 left and right and 8 top and bottom.
        ImageView itemView = new ImageView(context);
        itemView.setPadding(itemWidth / 7, itemWidth / 8, itemWidth / 7,
                itemWidth / 8);
        // GridView中item的宽高都是itemWidth
        itemView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
                itemWidth));
        // 如果是最后一个，则显示删除按钮
        if (position == getCount() - 1) {
            itemView.setImageResource(R.drawable.back_e);

        } else {
            itemView = emotionNames.get(position);
        }
        return itemView;
    }
}
