/*
 * Represents one group request or group notification, so both kinds can share one list sorted by
 * add time. When isGroutNotification is true, the group id, add time and sender come from
 * notificationModlemodle; otherwise they come from the pendency item.
 */
package com.seltalix.android.ui.im.message;

import android.text.TextUtils;

import com.seltalix.android.entity.im.GroupNotificationModle;
import com.tencent.TIMGroupPendencyHandledStatus;
import com.tencent.TIMGroupPendencyItem;

/**
 * 群未决事项或群通知，按添加时间倒序排列
 */
public class GroupFuture implements Comparable{
    private TIMGroupPendencyItem futureItem;
    private TIMGroupPendencyHandledStatus type;
    /**
     * Read only when isGroutNotification is true; the no-argument constructor leaves it to the
     * caller to set.
     */
    public GroupNotificationModle notificationModlemodle;
    public String fromeUserName,groupName,groupImg;
    public boolean isGroutNotification = false;//是否是群聊的通知消息

    public GroupFuture(){

    }

    /**
     * The handled status is copied into type once here; later setFutureItem calls do not refresh
     * it.
     */
    public GroupFuture(TIMGroupPendencyItem futureItem){
        this.futureItem = futureItem;
        type = futureItem.getHandledStatus();
    }

    public TIMGroupPendencyHandledStatus getType() {
        return type;
    }

    public void setType(TIMGroupPendencyHandledStatus type) {
        this.type = type;
    }

    public TIMGroupPendencyItem getFutureItem() {
        return futureItem;
    }

    public String getGroupId(){
        if(isGroutNotification){
            return notificationModlemodle.groupId;
        }else{
            return getFutureItem().getGroupId();
        }

    }

    public long getAddTime(){
        if(isGroutNotification){
            return notificationModlemodle.addTime;
        }else{
            return getFutureItem().getAddTime();
        }
    }

    public void setFutureItem(TIMGroupPendencyItem futureItem) {
        this.futureItem = futureItem;
    }

    /**
     * Caches on first use: an empty or null name is filled from the selected source, and a name
     * set beforehand wins.
     */
    public String getFromeUserName() {
        if(TextUtils.isEmpty(fromeUserName)){
            if(isGroutNotification){
                fromeUserName = notificationModlemodle.fromUser;
            }else{
                fromeUserName = getFutureItem().getFromUser();
            }
        }
        return fromeUserName;
    }

    @Override
    public int compareTo(Object o) {
        if(this.getAddTime() > ((GroupFuture)o).getAddTime()){
            return -1;
        }else{
            return 1;
        }
    }
}
