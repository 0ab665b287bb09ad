/*
 * Conversation list row for a one-to-one or group chat backed by an IM SDK conversation. The peer
 * id comes from the conversation, and name and imgUrl are filled in later through setters. Unread
 * count and mark-read go straight to the SDK. A tap opens ChatGroupActivity or ChatActivity by
 * type, and the row's time comes from the last message that list code assigned.
 */
package com.seltalix.android.ui.im.message;

import android.app.Activity;

import com.seltalix.android.R;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatGroupActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

/**
 * A one-to-one or group conversation of the IM service.
 */
public class NomalConversation extends Conversation {
    private final TIMConversation conversation;
    /** Group message option: 0 notifies, other values mute the group's badge and sound. */
    public int notReceive;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        // The peer id becomes the row's identify, which navToDetail passes on as the chat's
        // identify.
        identify = conversation.getPeer();
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    @Override
    public int getAvatar() {
        return getType() == TIMConversationType.Group ? R.drawable.bg_group_head : R.drawable.bg_user_head;
    }

    @Override
    public void navToDetail(BaseFragment fragment) {
        // The fragment path simply uses the fragment's Activity.
        navToDetail(fragment.getActivity());
    }

    @Override
    public void navToDetail(Activity activity) {
        if (getType() == TIMConversationType.Group) {
            // Only group chats pass imgUrl, which ChatGroupActivity.navToChat accepts.
            ChatGroupActivity.navToChat(activity, identify, name, imgUrl, TIMConversationType.Group);
        } else {
            ChatActivity.navToChat(activity, identify, name, TIMConversationType.C2C);
        }
    }

    @Override
    public long getLastMessageTime() {
        // Gives 0 until a last message is set, so such rows sort after those with messages.
        return getLastMessage() == null ? 0 : getLastMessage().getMessage().timestamp();
    }

    @Override
    public long getUnreadNum() {
        // Read from the SDK on each call, not cached.
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        conversation.setReadMessage();
    }

    @Override
    public String getLastMessageSummary() {
        return getLastMessage() == null ? "" : getLastMessage().getSummary();
    }
}
