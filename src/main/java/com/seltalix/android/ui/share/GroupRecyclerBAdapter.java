/*
 * Shows the selected contacts as a row of round avatars loaded with Glide, drawing from a list
 * that the host also holds and edits. Tapping an avatar, when a listener is set, first reports the
 * contact's userId and then removes that entry from the list and redraws. The listener therefore
 * still sees the tapped contact in the list.
 */
package com.seltalix.android.ui.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.BaseContactsModle;

import java.util.List;

public class GroupRecyclerBAdapter extends RecyclerView.Adapter<GroupRecyclerBAdapter.MyHolder> {

    Context context;
    List<BaseContactsModle> list;

    public GroupRecyclerBAdapter(Context context, List<BaseContactsModle> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(context).inflate(R.layout.item_round_img, parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // A null avatar URL becomes an empty string, and the default head drawable serves as the
        // placeholder.
        String headImg = "";
        if (list.get(position).headImg != null)
            headImg = list.get(position).headImg;

        Glide.with(context)
                .load(headImg)
                .placeholder(R.drawable.default_head_icon)
                .into(holder.mHeadImage);

        holder.mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing, not even the removal.
                if (onClickListener != null) {
                    onClickListener.onItemClick(list.get(position).getUserId());
                    // Removes by the position captured when this row was bound.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }



    OnItemClickListener onClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String userId);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
       XCRoundImageView mHeadImage;

        public MyHolder(View view) {
            super(view);
            mHeadImage = (XCRoundImageView) view.findViewById(R.id.item_img_rd);
        }
    }
}
