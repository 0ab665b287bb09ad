/*
 * Base of the conversation list rows. It holds the id, name, image URL and wrapped last message
 * that list code fills in, and leaves avatar, navigation, time, unread count and summary to
 * subclasses. compareTo orders rows by getLastMessageTime, newest first.
 */
package com.seltalix.android.ui.im.message;

import android.app.Activity;

import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.im.Message;

/**
 * One row of the conversation list; rows sort newest first by their last message time.
 */
public abstract class Conversation implements Comparable<Conversation> {
    protected String identify;
    protected String name;
    protected String imgUrl;
    /**
     * Private here, so a subclass field with the same name is a separate field.
     */
    private Message lastMessage;

    public abstract int getAvatar();

    public abstract void navToDetail(BaseFragment fragment);

    public abstract void navToDetail(Activity activity);

    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    public abstract void readAllMessage();

    public abstract String getLastMessageSummary();

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public int compareTo(Conversation another) {
        // Takes the other row's time minus this one's. For this = 100 and another = 200, diff is
        // 100, the result is 1, and this sorts after another.
        long diff = another.getLastMessageTime() - getLastMessageTime();
        // Reduces the long difference to its sign instead of casting it to int, so large gaps
        // cannot overflow and flip the order.
        return diff > 0 ? 1 : diff < 0 ? -1 : 0;
    }
}
