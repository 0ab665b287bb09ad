/*
 * Shows up to maxNum (5) pictures in a RecyclerView and, while fewer than maxNum are present, a
 * trailing footer cell used to add one. getItemCount decides whether the list is full and stores
 * that in isFull, which getItemViewType then reads to decide whether the last position is the
 * footer. Picture cells load storePath with Glide, set an overlay's clip level from whether
 * ossPath is empty, and forward taps and long presses to the OnItemClick listener. The footer
 * forwards taps with isFoot set to true.
 */
package com.seltalix.android.ui.bureau.adapter;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.entity.BasePicture;

import java.util.List;

public class ShopImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int NORMAL = 0;
    private final int FOOT = 1;
    private      Context context;
    private List<BasePicture> list;
    private OnItemClick onItemClickListener;
    /**
     * Written only by getItemCount and read by getItemViewType, so its value reflects the last
     * count query.
     */
    private boolean isFull    = false;
    private int     maxNum = 5;

    public ShopImageAdapter(Context context, List<BasePicture> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case NORMAL:
                view = LayoutInflater.from(context).inflate(R.layout.item_single_img, parent, false);
                holder = new MyNormalHolder(view);
                break;
            case FOOT:
                view = LayoutInflater.from(context).inflate(R.layout.item_default_img, parent, false);
                holder = new MyFootHolder(view);
                break;
            default:
                holder = new MyNormalHolder(null);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFull) {
            return NORMAL;
        }
        if (position == list.size()) {
            return FOOT;
        }
        return NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyNormalHolder) {
            MyNormalHolder normalHolder = (MyNormalHolder) holder;
            // The footer is always last, so a picture cell's adapter position is also its index in
            // list.
            BasePicture data=list.get(position);
            Glide.with(context).load(data.getStorePath()).into(normalHolder.imageView);
            // Listeners are set anew on every bind, so each captures the position of that bind.
            normalHolder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // isFoot false tells the listener a picture was tapped rather than the add
                        // cell.
                        onItemClickListener.callBack(position, false);
                    }
                }
            });
            // A picture with no oss path gets its overlay clip set to the full level 10000; any
            // other picture has its overlay cleared to level 0.
            if(TextUtils.isEmpty(data.getOssPath())){
                ((ClipDrawable)normalHolder.imageView_mengban.getBackground()).setLevel(10000);
            } else {
                ((ClipDrawable)normalHolder.imageView_mengban.getBackground()).setLevel(0);
            }
            normalHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.delcallBack(position);
                    }
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });

        } else if (holder instanceof MyFootHolder) {
            MyFootHolder footHolder = (MyFootHolder) holder;
            footHolder.image1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // For the footer, the position passed equals list.size().
                        onItemClickListener.callBack(position, true);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 pictures give a count of 5 with no footer; 4 pictures give 5, the last being
        // the footer.
        if (list.size() == maxNum) {
            isFull = true;
            return list.size();
        }
        isFull = false;
        return list.size() + 1;
    }

    class MyFootHolder extends RecyclerView.ViewHolder {

        ImageView image1;

        public MyFootHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.imgview1);
        }
    }

    /**
     * The overlay view's background must be a ClipDrawable, since onBindViewHolder casts it to set
     * its level.
     */
    class MyNormalHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView imageView_mengban;

        public MyNormalHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgview);
            imageView_mengban = (ImageView) itemView.findViewById(R.id.imgview_gray);

        }
    }

    /**
     * The listener is optional; while it is null, taps and long presses do nothing beyond
     * consuming the long press.
     */
    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * callBack reports a tap and whether it hit the footer; delcallBack reports a long press on a
     * picture.
     */
    public interface OnItemClick {
        void callBack(int position, boolean isFoot);
        void delcallBack(int position);
    }
}
