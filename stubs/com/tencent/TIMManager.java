// Stand-in for the Tencent IM SDK (no IM service here): keeps each IM user's conversations and
// messages in memory and hands each sent message to the message listeners.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>(); // by user/type/peer
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    /** Callbacks arrive later on the main thread, as from the service. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void init(Context context) {
    }

    /**
     * The sdkAppId and userSig are not checked, so any identifier logs in.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack cb) {
        post(() -> { // the user is signed in when success is reported, not before
            loginUser = user.getIdentifier();
            cb.onSuccess();
        });
    }

    public void logout() {
        loginUser = "";
    }

    public void logout(TIMCallBack cb) {
        logout();
        post(cb::onSuccess);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    /** The IM service's side: the user's conversation with the peer (a user, or a group), opened on first use. */
    synchronized TIMConversation conversation(String user, TIMConversationType type, String peer) {
        String key = user + "/" + type + "/" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> out = new ArrayList<>();
        for (Map.Entry<String, TIMConversation> c : conversations.entrySet()) {
            if (c.getKey().startsWith(loginUser + "/")) out.add(c.getValue());
        }
        return out;
    }

    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return conversations.remove(loginUser + "/" + type + "/" + peer) != null;
    }

    /** A sent message reaches the peer's conversation with the sender, or each other member's of the group. */
    void deliver(TIMMessage msg) {
        TIMConversation from = msg.conversation;
        boolean group = from.getType() == TIMConversationType.Group;
        for (String user : group ? TIMGroupManager.getInstance().memberIds(from.getPeer()) : Collections.singletonList(from.getPeer())) {
            if (user.equals(msg.sender)) continue;
            TIMConversation to = conversation(user, from.getType(), group ? from.getPeer() : msg.sender);
            synchronized (to.msgs) {
                to.msgs.add(msg.copyTo(to));
            }
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners get each message sent from this app, while the SDK passes them messages that
     * arrive, not ones sent here.
     */
    void onNewMessage(TIMMessage msg) {
        for (TIMMessageListener l : new ArrayList<>(listeners)) {
            if (l.onNewMessages(Collections.singletonList(msg))) break;
        }
    }

    /**
     * This and the setters below ignore their argument.
     */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    public void setLogListener(TIMLogListener listener) {
    }

    public void setUploadProgressListener(TIMUploadProgressListener listener) {
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    public void initGroupSettings(TIMGroupSettings settings) {
    }
}
