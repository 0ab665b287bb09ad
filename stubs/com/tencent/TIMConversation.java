// Stand-in for the Tencent IM SDK (no IM service here): one conversation's messages, kept in memory; the service
// refuses a send with no IM user signed in (onError 6014, not delivered).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> msgs = new ArrayList<>();
    private int readCount;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        msg.conversation = this;
        msg.sender = TIMManager.getInstance().getLoginUser();
        if (msg.sender.isEmpty()) {
            msg.status = TIMMessageStatus.SendFail;
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.SendSucc;
        synchronized (msgs) {
            msgs.add(msg);
        }
        TIMManager.getInstance().deliver(msg);
        TIMManager.post(() -> {
            cb.onSuccess(msg);
            TIMManager.getInstance().onNewMessage(msg);
        });
    }

    /** Newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> out = new ArrayList<>();
        synchronized (msgs) {
            for (int i = msgs.size() - 1; i >= 0 && out.size() < count; i--) out.add(msgs.get(i));
        }
        return out;
    }

    /** The count messages before lastMsg (or the newest), newest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> out = new ArrayList<>();
        synchronized (msgs) {
            int end = lastMsg == null ? msgs.size() : msgs.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && out.size() < count; i--) out.add(msgs.get(i));
        }
        TIMManager.post(() -> cb.onSuccess(out));
    }

    /** Messages from others since the last setReadMessage. */
    public long getUnreadMessageNum() {
        long n = 0;
        synchronized (msgs) {
            for (int i = readCount; i < msgs.size(); i++) if (!msgs.get(i).isSelf()) n++;
        }
        return n;
    }

    public void setReadMessage() {
        synchronized (msgs) {
            readCount = msgs.size();
        }
    }
}
