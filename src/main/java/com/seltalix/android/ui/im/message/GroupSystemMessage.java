/*
 * Wraps a group system notification from the Tencent IM SDK so a chat list can show it as a system
 * line. showMessage hides both sender panels and fills the system text with getSummary. getSummary
 * reads the message's first element as a TIMGroupSystemElem, logs its subtype and returns a short
 * Chinese notice for four subtypes: join accepted, group dissolved, kicked out and group
 * reclaimed. Every other subtype yields an empty string, and save has an empty body.
 */
package com.seltalix.android.ui.im.message;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.Message;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMMessage;

public class GroupSystemMessage extends Message {
    /**
     * The message is kept in the inherited field, and getSubtype and getSummary later read its
     * element at index 0, so that element must be a group system element.
     */
    public GroupSystemMessage(TIMMessage message) {
        this.message = message;
    }


    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Hiding both panels leaves only the system text row visible for this item.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        // An empty summary still makes the row visible, so it shows a blank line for subtypes that
        // add no text.
        viewHolder.systemMessage.setText(getSummary());
    }

    /**
     * Throws ClassCastException if element 0 is not a TIMGroupSystemElem.
     */
    public TIMGroupSystemElemType getSubtype() {
        TIMGroupSystemElem elem = (TIMGroupSystemElem) message.getElement(0);
        return elem.getSubtype();
    }

    @Override
    public String getSummary() {
        TIMGroupSystemElem elem = (TIMGroupSystemElem) message.getElement(0);
        StringBuilder sb = new StringBuilder();
        // Each case logs a subtype label at error level. Only accept, delete, kick and revoke
        // append text; a kick, for example, gives just 把你踢出了, with no operator or group name.
        switch (elem.getSubtype()) {
            case TIM_GROUP_SYSTEM_ADD_GROUP_ACCEPT_TYPE: //申请加群被同意（只有申请人能够收到）
                Log.e("onNewMessages _ t", "//申请加群被同意（只有申请人能够收到）");
                sb.append("申请加群被同意");
                break;
            case TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE: //申请加群被拒绝（只有申请人能够收到）
                Log.e("onNewMessages _ t", "//申请加群被拒绝（只有申请人能够收到）");
                // No text is appended, so a refused join request summarises to an empty string.
                break;
            case TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE: //申请加群请求（只有管理员会收到）
                Log.e("onNewMessages _ t", "/申请加群请求（只有管理员会收到）");
                break;
            case TIM_GROUP_SYSTEM_CANCEL_ADMIN_TYPE: //取消管理员(被取消者接收)
                Log.e("onNewMessages _ t", "//取消管理员(被取消者接收)");
                break;
            case TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE: //创建群消息（初始成员能够收到）
                Log.e("onNewMessages _ t", "//创建群消息（初始成员能够收到）");
                break;
            case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE: //群被解散（全员能够收到）
                Log.e("onNewMessages _ t", "//群被解散（全员能够收到）");
                sb.append("群已被解散");
                break;
            case TIM_GROUP_SYSTEM_GRANT_ADMIN_TYPE: //设置管理员(被设置者接收)
                Log.e("onNewMessages _ t", "//设置管理员(被设置者接收)");
                break;
            case TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE: //邀请加群（被邀请者能够收到）
                Log.e("onNewMessages _ t", "//邀请加群（被邀请者能够收到）");
                break;
            case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE: //被管理员踢出群（只有被踢的人能够收到）
                // Log.e rejects a null message, so each value is converted to text before it is
                // logged.
                Log.e("onNewMessages _ t", String.valueOf(elem.getOpReason()));
                Log.e("onNewMessages _ t", String.valueOf(elem.getOpUser()));
                Log.e("onNewMessages _ t", String.valueOf(elem.getPlatform()));
                Log.e("onNewMessages _ t", elem.getOpUserInfo() == null ? "null" : String.valueOf(elem.getOpUserInfo().getNickName()));
                Log.e("onNewMessages _ t", String.valueOf(elem.getOpReason()));
                Log.e("onNewMessages _ t", "//被管理员踢出群（只有被踢的人能够收到）");
                sb.append("把你踢出了");
                break;
            case TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE: //群已被回收(全员接收)
                Log.e("onNewMessages _ t", "//群已被回收(全员接收)");
                sb.append("群已被回收");
                break;
            case TIM_GROUP_SYSTEM_INVITE_TO_GROUP_REQUEST_TYPE: //邀请加群请求（被邀请者接收）
                Log.e("onNewMessages _ t", "//邀请加群请求（被邀请者接收）");
                break;
            case TIM_GROUP_SYSTEM_INVITATION_ACCEPTED_TYPE: //邀请加群被同意(只有发出邀请者会接收到)
                Log.e("onNewMessages _ t", "//邀请加群被同意(只有发出邀请者会接收到)");
                break;
            case TIM_GROUP_SYSTEM_INVITATION_REFUSED_TYPE: //邀请加群被拒绝(只有发出邀请者会接收到)
                Log.e("onNewMessages _ t", "//邀请加群被拒绝(只有发出邀请者会接收到)");
                break;
            default:
                // Unlisted subtypes are logged by their enum name and also give an empty summary.
                Log.e("onNewMessages _ t", ") " + elem.getSubtype());
        }
        return sb.toString();
    }

    /**
     * Prefers the member's group name card and falls back to the user ID when the card equals the
     * empty string.
     */
    private String getName(TIMGroupMemberInfo member) {
        if (member.getNameCard().equals("")) {
            return member.getUser();
        } else {
            return member.getNameCard();
        }
    }

    @Override
    public void save(Context context) {

    }
}
