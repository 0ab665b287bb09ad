/*
 * Callback contract that a conversation-list screen implements: it receives the full list, single
 * new messages, removals by peer id, group info updates and a plain redraw request.
 */
package com.seltalix.android.ui.im.widget;

import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * A screen that lists conversations, driven by ConversationPresenter.
 */
public interface ConversationView {
    void initView(List<TIMConversation> conversationList);

    void updateMessage(TIMMessage message);

    void updateFriendshipMessage();

    void removeConversation(String identify);

    void updateGroupInfo(TIMGroupCacheInfo info);

    void refresh();
}
