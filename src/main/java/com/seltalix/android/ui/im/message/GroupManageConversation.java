/*
 * Represents the single "group notification" conversation entry. Its latest message is held either
 * as a pendency item or as preset text with a time. The two setLastMessage overloads replace it
 * only when the new one is later. Time and summary are read from whichever form is current, and
 * the summary wording is chosen from the pendency type and the logged-in user id. Opening the
 * entry marks its messages read through the presenter.
 */
package com.seltalix.android.ui.im.message;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupPendencyItem;
import com.tencent.TIMGroupPendencyType;

import java.util.Calendar;

/**
 * 群通知消息会话
 */
public class GroupManageConversation extends Conversation {


    private final String TAG = "GroupManageConversation";
    private TIMGroupPendencyItem lastMessage;
    /**
     * Nonzero only while text from the string overload is current; it then takes precedence over
     * the item's add time.
     */
    public long lastMsgTime;
    /**
     * Kept apart from getUnreadNum, which always reports 0; read it through getUnreadNum2.
     */
    private long unreadCount;
    private String myLoginId;
    public String groupName;
    public String fromUserName;
    public String strLastMsg = "";

    public GroupManageConversation(TIMGroupPendencyItem message) {
        lastMessage = message;
        name = "群通知";
        // Compared against the sender and recipient to pick first-person wording in the summary.
        myLoginId = SPDBService.getUserId(MyApplication.mContext);
    }

    @Override
    public int getAvatar() {
        return R.drawable.bg_user_head;
    }

    @Override
    public void navToDetail(BaseFragment fragment) {

    }

    @Override
    public long getLastMessageTime() {
        // Precedence: the preset time, then the item's add time, else 0 when there is neither.
        if(lastMsgTime != 0){
           return lastMsgTime;
        }else{
            if(lastMessage == null){
                return 0;
            }else{
                return lastMessage.getAddTime();
            }
        }

    }

    @Override
    public long getUnreadNum() {
        return 0;
    }

    public long getUnreadNum2() {
        return unreadCount;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void readAllMessage() {
        // Marks messages read up to the current time in milliseconds; success and failure are only
        // logged.
        GroupManagerPresenter.readGroupManageMessage(Calendar.getInstance().getTimeInMillis(), new TIMCallBack() {
            @Override
            public void onError( int code, String desc) {
                Log.i(TAG, "read all message error," + "code " + code);
            }
            @Override
            public void onSuccess() {
                Log.i(TAG, "read all message succeed");

            }
        });
    }

    @Override
    public void navToDetail(Activity activity) {
        // Opening the entry only marks everything read; there is no navigation.
        readAllMessage();
    }

    @Override
    public String getIdentify() {
        return identify;
    }

    @Override
    public String getLastMessageSummary() {
        // Preset text wins over a summary built from lastMessage.
        if(!TextUtils.isEmpty(strLastMsg)){
            return strLastMsg;
        }
        String from =  lastMessage.getFromUser();
        // A display name, when set, replaces the raw sender id both in the text and in the isMe
        // check below.
        if(!TextUtils.isEmpty(fromUserName)){
            from = fromUserName;
        }
        String to = lastMessage.getToUser();
        boolean isMe = from.equals(myLoginId);
        TIMGroupPendencyType
                type = lastMessage.getPendencyType();

        switch (type){
            case INVITED_BY_OTHER:
                    if(isMe){
                        return  MyApplication.mContext.getResources().getString(R.string.summary_me)
                                + MyApplication.mContext.getResources().getString(R.string.summary_group_invite) + to
                                + MyApplication.mContext.getResources().getString(R.string.summary_group_add);
                    }else{
                        if(to.equals(myLoginId)){
                            return from
                                    + MyApplication.mContext.getResources().getString(R.string.summary_group_invite)
                                    +MyApplication.mContext.getResources().getString(R.string.summary_me)
                                    + MyApplication.mContext.getResources().getString(R.string.summary_group_add);
                        }else{
                            return from
                                    + MyApplication.mContext.getResources().getString(R.string.summary_group_invite) + to
                                    + MyApplication.mContext.getResources().getString(R.string.summary_group_add);
                        }
                    }
            case APPLY_BY_SELF:
                if(isMe){
                    return MyApplication.mContext.getResources().getString(R.string.summary_me) +
                            MyApplication.mContext.getResources().getString(R.string.summary_group_apply);
                }else{
                    return from
                            + MyApplication.mContext.getResources().getString(R.string.summary_group_apply)
                            + groupName;
                }
            default:
                return "";
        }
    }

    public void setLastMessage(TIMGroupPendencyItem lastMessage){
        // Accepted only if later than lastMsgTime. With a preset time of 500, an item at 400 is
        // ignored, while one at 600 replaces it and clears the preset text and time.
        if(lastMessage.getAddTime() > lastMsgTime){
            this.lastMessage = lastMessage;
            strLastMsg = "";
            lastMsgTime = 0;
        }
    }

    public void setLastMessage(String strLastMsg,long msgTime){
        // Accepted when there is no item or msgTime is later than the item's add time. Dropping
        // the item makes the getters use this text and msgTime instead.
        if(lastMessage == null || msgTime > lastMessage.getAddTime()){
            lastMessage = null;
            this.strLastMsg = strLastMsg;
            lastMsgTime = msgTime;
        }

    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

}
