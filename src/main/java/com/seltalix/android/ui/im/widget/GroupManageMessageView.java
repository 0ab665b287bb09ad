/*
 * Contract for a screen receiving group join requests, either as a full list or as the latest one
 * with its unread count.
 */
package com.seltalix.android.ui.im.widget;

import com.tencent.TIMGroupPendencyItem;

import java.util.List;

/**
 * A screen that shows group join requests, driven by GroupManagerPresenter.
 */
public interface GroupManageMessageView {
    void onGetGroupManageMessage(List<TIMGroupPendencyItem> msgs);

    void onGetGroupManageLastMessage(TIMGroupPendencyItem message, long unreadCount);
}
