/*
 * Contract for a screen receiving friend requests, either the whole list or only the newest with
 * an unread count.
 */
package com.seltalix.android.ui.im.widget;

import com.tencent.TIMFriendFutureItem;

import java.util.List;

/**
 * A screen that shows friend requests.
 */
public interface FriendshipMessageView {
    void onGetFriendshipMessage(List<TIMFriendFutureItem> msgs);

    void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCount);
}
