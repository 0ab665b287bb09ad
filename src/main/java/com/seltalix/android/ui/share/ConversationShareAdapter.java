/*
 * Adapts a list of NomalConversation objects to rows with an avatar and a name, and routes taps on
 * the avatar, the name or the whole row to one OnItemClickLisenter. When a conversation has no
 * name yet, binding looks it up asynchronously, through GroupInfoService for groups and
 * ContactsService for every other type. The result is written back into the NomalConversation
 * objects, so later binds take the direct path. The list is the caller's own instance and is only
 * read here, so the owner changes it and then calls notifyDataSetChanged.
 */
package com.seltalix.android.ui.share;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.im.GroupInfoModel;
import com.seltalix.android.ui.im.message.NomalConversation;
import com.seltalix.android.ui.im.service.ContactsService;
import com.seltalix.android.ui.im.service.GroupInfoService;
import com.tencent.TIMConversationType;

import java.util.List;

public class ConversationShareAdapter extends RecyclerView.Adapter<ConversationShareAdapter.MyHolder> {
    private List<NomalConversation> list;
    private Context context;
    private GroupInfoService groupInfoService;
    private ContactsService contactsService;

    public ConversationShareAdapter(Context context, List<NomalConversation> list) {
        this.list = list;
        this.context = context;
        groupInfoService = new GroupInfoService();
        contactsService = new ContactsService();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_conversation, null, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        // The conversation is fixed as final here so that the async callbacks below can compare it
        // and write into it after the bind returns.
        final NomalConversation nomalConversation = list.get(position);
        // All three listeners carry the same conversation, so a tap anywhere on the row reports
        // the same item.
        myHolder.xIvHead.setOnClickListener(new MyLisenter(nomalConversation));
        myHolder.tvName.setOnClickListener(new MyLisenter(nomalConversation));
        myHolder.itemLayout.setOnClickListener(new MyLisenter(nomalConversation));
        if (TextUtils.isEmpty(nomalConversation.getName())) {
            // A null name becomes empty text. It stays empty, so every bind repeats the lookup
            // until a callback fills in a real name.
            nomalConversation.setName("");
            if (nomalConversation.getType() == TIMConversationType.Group) {
                myHolder.xIvHead.setBackgroundResource(R.drawable.bg_group_head);
                LogUtils.i("ConversationShare_Adapter", "Group");
                groupInfoService.getGroupInfo(context, nomalConversation.getIdentify(), new AbstractCallback() {
                    @Override
                    public void callback(Object n) {
                        super.callback(n);
                        if (n != null && n instanceof GroupInfoModel) {
                            GroupInfoModel model = (GroupInfoModel) n;
                            // A result whose group id differs from this row's conversation is
                            // saved into whichever list entry has that id, and no view is touched.
                            // That row picks up the name and image on its next bind.
                            if (!model.groupId.equals(nomalConversation.getIdentify())) {
                                for (int i = 0; i < getItemCount(); i++) {
                                    if (list.get(i).getIdentify().equals(model.groupId)) {
                                        NomalConversation con = list.get(i);
                                        con.setName(model.groupName);
                                        con.setImgUrl(model.groupImg);
                                        con.notReceive = model.notReceive;
                                        break;
                                    }
                                }
                                return;
                            }
                            nomalConversation.setName(model.groupName);
                            nomalConversation.setImgUrl(model.groupImg);
                            nomalConversation.notReceive = model.notReceive;
                            // While the lookup ran, the holder may have been recycled for another
                            // item. The view is updated only if the holder still has a valid
                            // position and list.get(pos) is this same object (an identity check).
                            // Example: the holder now binds position 5 for a different
                            // conversation, so the check fails and only the data is saved.
                            int pos = myHolder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION || pos >= getItemCount() || list.get(pos) != nomalConversation)
                                return;
                            System.out.println("获取的图片地址是:" + nomalConversation.getImgUrl() + PictureUtil.forceScale(nomalConversation.getImgUrl(), null, context));
                            // Glide rejects loads for a destroyed activity, so the load is skipped
                            // then. The cast assumes the adapter was built with an Activity as its
                            // context.
                            if (context != null && !((Activity)context).isDestroyed())
                                Glide.with(context).load(nomalConversation.getImgUrl() + PictureUtil.forceScale(nomalConversation.getImgUrl(), null, context)).placeholder(R.drawable.bg_group_head).into(myHolder.xIvHead);
                            myHolder.tvName.setText(nomalConversation.getName());
                            nomalConversation.notReceive = model.notReceive;
                        }
                    }
                });
            } else {
                myHolder.xIvHead.setBackgroundResource(R.drawable.bg_user_head);
                contactsService.getNameAndImg(context, nomalConversation.getIdentify(), new AbstractCallback() {
                    @Override
                    public void callback(Object n) {
                        super.callback(n);
                        // A null result means no contact was found. The row keeps the user-head
                        // background and an empty name.
                        if (n == null) {
                            LogUtils.i("ConversationShare_Adapter", "没找到");
                        } else if (n instanceof BaseContactsModle) {
                            final BaseContactsModle modle = (BaseContactsModle) n;
                            // As in the group path, a result for a different user id is saved into
                            // the list entry with that id.
                            if (!modle.userId.equals(nomalConversation.getIdentify())) {
                                for (int i = 0; i < getItemCount(); i++) {
                                    if (list.get(i).getIdentify().equals(modle.userId)) {
                                        list.get(i).setName(modle.userName);
                                        list.get(i).setImgUrl(modle.headImg);
                                        LogUtils.i("ConversationShare_Adapter", modle.userName);
                                        break;
                                    }
                                }
                            } else {
                                LogUtils.i("ConversationShare_Adapter", modle.userName);
                                nomalConversation.setName(modle.userName);
                                nomalConversation.setImgUrl(modle.headImg);
                                if (context != null && !((Activity)context).isDestroyed())
                                    Glide.with(context).load(nomalConversation.getImgUrl() + PictureUtil.forceScale(nomalConversation.getImgUrl(), null, context)).placeholder(R.drawable.default_head_icon).into(myHolder.xIvHead);
                            }
                            // For any contact result, the whole list is redrawn. Entries that now
                            // have names rebind through the else branch below, which sets their
                            // text and avatar.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(nomalConversation.getName()))
                myHolder.tvName.setText(nomalConversation.getName());
            // C2C rows use the default head icon as placeholder; every other type uses the group
            // head.
            if (nomalConversation.getType() == TIMConversationType.C2C) {
                if (context != null && !((Activity)context).isDestroyed())
                    Glide.with(context).load(nomalConversation.getImgUrl() + PictureUtil.forceScale(nomalConversation.getImgUrl(), null, context)).placeholder(R.drawable.default_head_icon).into(myHolder.xIvHead);
            } else {
                if (context != null && !((Activity)context).isDestroyed())
                    Glide.with(context).load(nomalConversation.getImgUrl() + PictureUtil.forceScale(nomalConversation.getImgUrl(), null, context)).placeholder(R.drawable.bg_group_head).into(myHolder.xIvHead);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        XCRoundImageView xIvHead;
        TextView tvName;
        LinearLayout itemLayout;

        public MyHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout_parent);
            xIvHead = (XCRoundImageView) itemView.findViewById(R.id.avatar);
            tvName = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called; until then MyLisenter ignores taps.
     */
    OnItemClickLisenter onItemClickLisenter;

    public void setOnItemClickListener(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }


    private class MyLisenter implements View.OnClickListener {
        /**
         * Holds the conversation object from bind time, so a tap reports the item this holder
         * showed when it was last bound.
         */
        NomalConversation conversation;

        public MyLisenter(NomalConversation conversation) {
            this.conversation = conversation;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickLisenter != null) {
                onItemClickLisenter.onItemClick(conversation);
            }
        }
    }

    public interface OnItemClickLisenter {
        void onItemClick(NomalConversation conversation);
    }
}
