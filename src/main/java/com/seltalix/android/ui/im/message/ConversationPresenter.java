/*
 * Keeps a conversation list view current through the TIMManager singleton. The constructor
 * registers a listener that passes every message of each incoming batch to the view.
 * getConversation loads the stored conversations once. The listener kept in a field is the one
 * stop() removes, so updates continue until stop() is called.
 */
package com.seltalix.android.ui.im.message;

import com.seltalix.android.ui.im.widget.ConversationView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

/**
 * Feeds a conversation list: the stored conversations on request, and each new message as it
 * arrives.
 */
public class ConversationPresenter {
    private final ConversationView view;
    /**
     * Holds the exact listener instance registered in the constructor, since removal in stop()
     * needs that same object.
     */
    private TIMMessageListener listener;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        TIMManager.getInstance().addMessageListener(listener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    ConversationPresenter.this.view.updateMessage(msg);
                }
                return false;
            }
        });
    }

    public void getConversation() {
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        // The view receives the whole list first, then the latest message of each conversation in
        // list order.
        view.initView(list);
        for (TIMConversation conversation : list) {
            // Asks for at most one message; a conversation with no messages gives an empty list
            // and is skipped.
            List<TIMMessage> last = conversation.getLastMsgs(1);
            if (!last.isEmpty()) {
                view.updateMessage(last.get(0));
            }
        }
    }

    /** Stops the new-message updates; the screen calls it when it is destroyed. */
    public void stop() {
        TIMManager.getInstance().removeMessageListener(listener);
    }

    public boolean delConversation(TIMConversationType type, String identify) {
        // Passes the SDK's boolean result straight back to the caller.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify);
    }
}
