/*
 * Read-only holder of one live-room chat line; with getters only, nothing in it changes after it
 * is filled.
 */
package com.seltalix.android.ui.live.logic;

/**
 * 直播间的一条聊天消息：type 1 普通用户，2 主持，3 主播，4 系统，6 打赏
 */
public class TCChatEntity {
    private String senderName;
    private String context;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public String getContext() {
        return context;
    }

    public int getType() {
        return type;
    }
}
