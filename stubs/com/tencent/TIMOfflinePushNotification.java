// Stand-in for the Tencent IM SDK (no IM service here): an offline push notification; none arrive here.
package com.tencent;

public class TIMOfflinePushNotification {
    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        // This and the getters below give fixed values, not those of a pushed message.
        return "";
    }

    public String getSenderIdentifier() {
        return "";
    }

    public String getConversationId() {
        return "";
    }

    public TIMConversationType getConversationType() {
        return TIMConversationType.C2C;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    public byte[] getExt() {
        return new byte[0];
    }
}
