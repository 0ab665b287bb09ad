/*
 * Abstract base for a chat message row: it wraps a TIMMessage and renders the parts that every
 * message kind shares. Subclasses draw the bubble content, the summary and the persistence.
 * getBubbleView picks the right or left panel from isSelf, sets the time line, the description and
 * the sender name, and returns the layout a subclass fills. showStatus reflects the send state.
 * setHasTime has to be called before getBubbleView for the time line to depend on the previous
 * message, and clearView empties and re-pads both bubbles before the holder is reused.
 */
package com.seltalix.android.ui.im;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMUploadProgressListener;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class Message {
    protected final String TAG = "Message";

    //消息
    protected TIMMessage message;
    //用于显示消息发送相关信息
    private String desc;
    //用于判断是否显示消息时间
    private boolean hasTime;

    /**
     * Activity used for the dp conversion in clearView; when it is null, the application context
     * is used instead.
     */
    private Activity content;
    public Message() {

    }

    public TIMMessage getMessage() {
        return  message;
    }

    /**
     * 显示消息
     *
     * @param viewHolder  ViewHolder
     * @param context 显示消息的上下文
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    public Activity getContent() {
        return content;
    }

    public void setContent(Activity content) {
        this.content = content;
    }

    /**
     * 获取气泡所在承载布局
     *
     * @param viewHolder  ViewHolder
     * @return 气泡承载布局
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder){
        // The time line is visible only when setHasTime decided so, but its text is set every
        // time.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeUtils.getChatTimeStr(message.timestamp()));
        showDesc(viewHolder);
        // Your own messages use the right panel; in group chats the sender views are shown as
        // well.
        if(message.isSelf()){
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            //如果是群聊消息，则发送者显示在气泡上面
            if(message.getConversation().getType() == TIMConversationType.Group){
                viewHolder.sender.setVisibility(View.VISIBLE);
                viewHolder.sendermy.setVisibility(View.VISIBLE);
            }else{
                viewHolder.sender.setVisibility(View.INVISIBLE);
                viewHolder.sendermy.setVisibility(View.GONE);
            }
            return viewHolder.rightMessage;
        }

        //对方发送的消息
        viewHolder.leftPanel.setVisibility(View.VISIBLE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        if(message.getConversation().getType() == TIMConversationType.Group){
            viewHolder.sender.setVisibility(View.VISIBLE);
            viewHolder.sendermy.setVisibility(View.VISIBLE);
            // The name falls back from the group name card to the nickname and then to the account
            // id, moving on only when the previous value is "".
            String sender="";
            if(message.getSenderGroupMemberProfile()!=null){
                sender = message.getSenderGroupMemberProfile().getNameCard();
            }
            //群名片不存在，则显示个人昵称
            if(sender.equals("")){
                if(message.getSenderProfile()!=null){
                    sender = message.getSenderProfile().getNickName();
                }
            }
            //个人昵称不存在，则显示帐号
            if(sender.equals("")){
                sender = message.getSender();
            }
            // getSenderProfile() may be null here too; then no face URL is passed to the loader.
            ImageLoader.getInstance().displayImage(
                    message.getSenderProfile() != null ? message.getSenderProfile().getFaceUrl() : null, viewHolder.leftAvatar,
                    ConfigUtils.options_head);
            viewHolder.sender.setText(sender);
        }else{
            viewHolder.sender.setVisibility(View.INVISIBLE);
            viewHolder.sendermy.setVisibility(View.GONE);
        }
        return viewHolder.leftMessage;
    }

    /**
     * 获取消息摘要
     * <p>
     * 用于会话列表中显示最新消息的摘要
     *
     * @return 消息摘要
     */
    public abstract String getSummary();

    /**
     * 保存消息，持久化时使用
     */
    public abstract void save(Context cxt);

    /**
     * 获取发送状态显示视图
     *
     * @param viewHolder ViewHolder
     */
    public void showStatus(final ChatAdapter.ViewHolder viewHolder) {
        LogUtils.i("当前Messageid",message.getMsgId());
        switch (message.status()) {
            case Sending:
                LogUtils.i("消息发送状态","发送中");
                viewHolder.error.setVisibility(View.GONE);
                // Image and video sends show a progress bar instead of the spinner.
                if(message.getElement(0).getType()==TIMElemType.Image||
                        message.getElement(0).getType()==TIMElemType.Video){
                    viewHolder.sending.setVisibility(View.INVISIBLE);
                    viewHolder.videoPlay1.setVisibility(View.VISIBLE);
                    // The listener is set on the TIMManager instance, not on this message. Each
                    // update sets this row's bar from total, and msg and id are not compared with
                    // this message.
                    TIMManager.getInstance().setUploadProgressListener(new TIMUploadProgressListener() {
                        @Override
                        public void onMessagesUpdate(TIMMessage msg, int type, int id, int total) {
                            viewHolder.videoPlay1.setProgress(total);
                        }
                    });
                }else{
                    viewHolder.sending.setVisibility(View.VISIBLE);
                    LogUtils.i("当前Messageid_sending",message.getMsgId());
                    //转菊花
                    RotateAnimation rotate = new RotateAnimation(0f, +359f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    // One full turn per second, with a linear interpolator so the speed stays
                    // constant.
                    rotate.setDuration(1000);
                    rotate.setInterpolator(new LinearInterpolator());
                    // Repeats forever; the spinner keeps turning until the view is hidden.
                    rotate.setRepeatCount(Animation.INFINITE);
                    viewHolder.sending.startAnimation(rotate);
                    viewHolder.yuyin_right.setVisibility(View.GONE);
                }
                break;
            case SendSucc:
                // Sent videos show the status views; for other types they are INVISIBLE, so they
                // still take up their space.
                if(message.getElement(0).getType()==TIMElemType.Video){
                    viewHolder.statusLoad.setVisibility(View.VISIBLE);
                    viewHolder.statusLoadLeft.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.statusLoad.setVisibility(View.INVISIBLE);
                    viewHolder.statusLoadLeft.setVisibility(View.INVISIBLE);
                }
                viewHolder.videoPlay1.setVisibility(View.GONE);
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                LogUtils.i("消息发送状态","发送失败");
                viewHolder.videoPlay1.setVisibility(View.GONE);
                // A failed send shows both the error mark and the sending view, and hides the left
                // panel and the voice view.
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.yuyin_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 是否是自己发送的消息
     *
     * @return true:自己发送的消息。false:收到的消息
     */
    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 从会话和存储中删除消息
     */
    public void remove(){
        if (message != null){
            message.remove();
            message.DeleteFromStorage();
        }
    }

    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * 对比上一条消息，判断是否显示时间
     *
     * @param lastMessage 上一条消息
     */
    public void setHasTime(TIMMessage lastMessage) {
        // With no previous message, the time is always shown.
        if (lastMessage == null) {
            hasTime = true;
        } else {
            // The time shows only when more than 300 timestamp units have passed. Example:
            // timestamps 1000 and 1300 differ by 300, so no time is shown; at 1301 it would be.
            hasTime = (message.timestamp() - lastMessage.timestamp() <= 300 ? false : true);
        }
    }

    /**
     * 消息是否发送失败
     *
     * @return true:发送失败。flase:未发送失败
     */
    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * 是否在发送中
     *
     * @return true:发送中。falseL未发送
     */
    public boolean isSending() {
        return message.status() == TIMMessageStatus.Sending;
    }

    /**
     * 清除界面元素，释放资源
     * @param viewHolder ViewHoder
     */
    protected void clearView(ChatAdapter.ViewHolder viewHolder){
        // getBubbleView is called twice here, and each call also reapplies the time line, the
        // description and the panel visibility.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);

        int padding;
        if (content==null){
            padding = DisplayUtil.dip2px(MyApplication.mContext, 15);
        }else {
            padding = DisplayUtil.dip2px(content, 15);
        }
        // Both bubbles get the same 15 dp horizontal padding and no vertical padding, whichever
        // side is showing.
        viewHolder.leftMessage.setPadding(padding, 0, padding, 0);
        viewHolder.rightMessage.setPadding(padding, 0, padding, 0);
    }

    /**
     * 获取消息发送者，为空时返回空字符串
     */
    public String getSender(){
        if(message.getSender()==null){
            return "";
        }
        return message.getSender();
    }

    /**
     * 获取用于显示的消息描述
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置用于显示的消息描述
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    private void showDesc(ChatAdapter.ViewHolder viewHolder){
        // With no description, a message that is sending or failed keeps the view INVISIBLE so it
        // still takes its space; other messages remove it with GONE.
        if (desc == null || desc.equals("")){
            if (isSendFail()||isSending()) viewHolder.rightDesc.setVisibility(View.INVISIBLE);
            else viewHolder.rightDesc.setVisibility(View.GONE);
        }else {
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
        }
    }

    /**
     * 删除消息记录
     */
    public void myDelete(){}
}
