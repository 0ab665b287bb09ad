/*
 * Binds the group member profiles held by GroupMemberAcitivity into item_group_member cards. Each
 * card shows the nickname and the avatar, loaded with Glide. The first card also shows a top icon,
 * because the activity sorts the owner to index 0. Tapping an avatar opens
 * GroupMemberDetailsActivity for that member with request code 11. The role and group id passed
 * with it are set earlier through setRole.
 */
package com.seltalix.android.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMUserProfile;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity context;
    /**
     * Shared with the activity, which clears and refills it before calling notifyDataSetChanged.
     */
    public List<TIMUserProfile> list;
    public TIMGroupMemberRoleType type;
    public String groupId;
    public GroupMemberAdapter(Activity context, List<TIMUserProfile>list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder myHolder = (MyHolder) viewHolder;
        final TIMUserProfile groupName = list.get(position);
        // Position 0 is treated as the owner, matching the owner-first order produced by the
        // activity's sort.
        if (position==0){
            myHolder.ivTop.setVisibility(View.VISIBLE);
        }else {
            myHolder.ivTop.setVisibility(View.GONE);
        }
        myHolder.tvName.setText(groupName.getNickName());
        // The bg_center_user placeholder shows until the face URL loads, and also when it is null
        // or fails.
        Glide.with(context).load(groupName.getFaceUrl()).placeholder(R.drawable.bg_center_user).into(myHolder.ivHead);
        myHolder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context, GroupMemberDetailsActivity.class);
                i.putExtra("userId",groupName.getIdentifier());
                // type and groupId are null until setRole has been called from onSelfInfoCallBack.
                i.putExtra("role",type);
                // "1" or "0" as a string flags the owner by position, using the same rule as the
                // top icon.
                if (position==0){
                    i.putExtra("isOwner","1");
                }else {
                    i.putExtra("isOwner","0");
                }
                i.putExtra("groupId",groupId);
                // Started from the activity so the result reaches
                // GroupMemberAcitivity.onActivityResult, which reloads on code 11 with RESULT_OK.
                context.startActivityForResult(i,11);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setRole(TIMGroupMemberRoleType type,String groupId) {
        this.groupId=groupId;
        this.type = type;
    }
    class MyHolder extends RecyclerView.ViewHolder{
        private ImageView ivTop;
        private TextView tvName;
        private XCRoundImageView ivHead;
        public MyHolder(View itemView) {
            super(itemView);
            tvName=(TextView) itemView.findViewById(R.id.name);
            ivTop=(ImageView) itemView.findViewById(R.id.huang_guan);
            ivHead=(XCRoundImageView) itemView.findViewById(R.id.head);

        }
    }
}
