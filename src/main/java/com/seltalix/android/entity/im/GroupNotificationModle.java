/*
 * Holds one group notice as a DBModle subclass and can build itself from a GroupSystemMessage.
 */
package com.seltalix.android.entity.im;

import com.seltalix.android.entity.DBModle;
import com.seltalix.android.ui.im.message.GroupSystemMessage;

/**
 * 群通知
 */
public class GroupNotificationModle extends DBModle {

    public String groupId;
    public String groupName;
    public String groupImg;
    public String title;
    public String fromUser;
    public long addTime;
    public String des;

    /**
     * Leaves every field at its default: null strings and an addTime of 0.
     */
    public   GroupNotificationModle() {
    }
    
     /**
      * Reads the timestamp and conversation peer from the wrapped message and uses the summary as
      * both title and des. fromUser and groupImg are set to empty strings, while groupName stays
      * null. A null argument or null message would throw.
      */
     public GroupNotificationModle( GroupSystemMessage groupSystemMessage) {
        addTime = groupSystemMessage.getMessage().timestamp();
        title = groupSystemMessage.getSummary();
        groupId = groupSystemMessage.getMessage().getConversation().getPeer();
        fromUser = "";
        des = groupSystemMessage.getSummary();
        groupImg = "";


    }
}
