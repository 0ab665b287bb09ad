/*
 * Conversation list row for friend requests, with a fixed name and the default avatar. It keeps
 * its own TIMFriendFutureItem and an unread count set from outside. Its time is always 0 and its
 * summary is empty.
 */
package com.seltalix.android.ui.im.message;

import android.app.Activity;

import com.seltalix.android.R;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.tencent.TIMFriendFutureItem;

/**
 * The friend-request row of the conversation list.
 */
public class FriendshipConversation extends Conversation {
    /**
     * A different field from Conversation's lastMessage, which this class leaves untouched.
     */
    private TIMFriendFutureItem lastMessage;
    private long unreadCount;

    public FriendshipConversation(TIMFriendFutureItem message) {
        lastMessage = message;
        name = "新朋友";
    }

    /**
     * Overloads Conversation.setLastMessage with another parameter type; it does not override it.
     */
    public void setLastMessage(TIMFriendFutureItem message) {
        lastMessage = message;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public int getAvatar() {
        // Uses the same drawable as a one-to-one conversation.
        return R.drawable.bg_user_head;
    }

    @Override
    public void navToDetail(BaseFragment fragment) {
    }

    @Override
    public void navToDetail(Activity activity) {
    }

    @Override
    public long getLastMessageTime() {
        // Always 0, so this row sorts after every conversation whose last message has a later
        // time.
        return 0;
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }

    @Override
    public void readAllMessage() {
        // Only resets the local count; nothing is reported to the SDK.
        unreadCount = 0;
    }

    @Override
    public String getLastMessageSummary() {
        return "";
    }
}
