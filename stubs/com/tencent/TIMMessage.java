// Stand-in for the Tencent IM SDK (no IM service here): a message and its elements.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong ids = new AtomicLong();
    /**
     * A counter local to this process, not an id from the service.
     */
    private final String msgId = String.valueOf(ids.incrementAndGet());
    private final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;
    String sender;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Unsend;

    /** The same message as filed in another user's conversation. */
    TIMMessage copyTo(TIMConversation to) {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        m.conversation = to;
        m.sender = sender;
        m.timestamp = timestamp;
        m.status = status;
        return m;
    }

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(sender);
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        // Always the Normal role with no name card, whatever the sender's place in the group.
        return new TIMGroupMemberInfo(sender, TIMGroupMemberRoleType.Normal);
    }

    /** Sent by the signed-in IM user. */
    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean remove() {
        if (conversation == null) return false;
        synchronized (conversation.msgs) {
            return conversation.msgs.remove(this);
        }
    }

    public boolean DeleteFromStorage() {
        return remove();
    }
}
