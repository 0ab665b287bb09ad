package com.seltalix.android.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.im.GroupInfoModel;
import com.seltalix.android.ui.im.message.Conversation;
import com.seltalix.android.ui.im.message.GroupManageConversation;
import com.seltalix.android.ui.im.message.NomalConversation;
import com.seltalix.android.ui.im.message.TextGroupMessage;
import com.seltalix.android.ui.im.message.TextMessage;
import com.seltalix.android.ui.im.service.ContactsService;
import com.seltalix.android.ui.im.service.GroupInfoService;
import com.seltalix.android.ui.im.util.TimeUtil;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;
import com.tencent.TIMConversationType;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Lists conversations as rows; the callback is told 101 after a lookup fills in a name or avatar,
 * and receives a conversation when its delete button is clicked.
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {
    private AbstractCallback callback = null;
    private int resourceId;
    private View view;
    private Activity context;
    private GroupInfoService groupInfoService;
    private ContactsService contactsService;

    public ConversationAdapter(Activity context, int textViewResourceId, List<Conversation> objects, AbstractCallback callback) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.callback = callback;
        this.context = context;
        contactsService = new ContactsService();
        groupInfoService = new GroupInfoService();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, so the views are only looked up
        // when a row is first inflated.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.name);
            viewHolder.avatar = (XCRoundImageView) view.findViewById(R.id.avatar);
            viewHolder.lastMessage = (TextView) view.findViewById(R.id.last_message);
            viewHolder.time = (TextView) view.findViewById(R.id.message_time);
            viewHolder.unread = (TextView) view.findViewById(R.id.unread_num);
            viewHolder.btnright = (LinearLayout) view.findViewById(R.id.btnright);
            viewHolder.btnright_del = view.findViewById(R.id.item_right_del);
            viewHolder.btnright_del = view.findViewById(R.id.item_right_del);
            viewHolder.line_style = view.findViewById(R.id.line_style);
            viewHolder.top_line = view.findViewById(R.id.top_line);
            viewHolder.qtz_red = view.findViewById(R.id.qtz_red);
            view.setTag(viewHolder);
        }
        // The avatar background is reset on every bind because a recycled row may still show the
        // previous conversation's group or user background.
        final Conversation data = getItem(position);
        viewHolder.avatar.setBackgroundResource(R.drawable.bg_user_head);
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了会话列表头像");
                // This cast assumes every row is a NomalConversation; a GroupManageConversation
                // row is only safe here if it is one.
                if (((NomalConversation) data).getType() == TIMConversationType.C2C) {
                    //个人头像
                    System.out.println("点击了会话列表头像是单聊");
                    Intent intent1 = new Intent();
                    intent1.setClass(context, PersonalInfoActivity.class);
                    intent1.putExtra("userId", data.getIdentify());
                    context.startActivity(intent1);
                } else {
                    //群头像,暂时没东西
                    System.out.println("点击了会话列表头像是群聊");
                }
            }
        });
        // The group-management row uses a fixed icon, and its red dot follows getUnreadNum2
        // instead of the numeric unread badge.
        if (data instanceof GroupManageConversation) {
            viewHolder.tvName.setText(data.getName());
            viewHolder.avatar.setImageResource(R.drawable.icon_list_message);
            if (((GroupManageConversation) data).getUnreadNum2() > 0) {
                viewHolder.qtz_red.setVisibility(View.VISIBLE);
            } else {
                viewHolder.qtz_red.setVisibility(View.GONE);
            }
        } else {
            viewHolder.qtz_red.setVisibility(View.INVISIBLE);
            // A blank name means the name and avatar are still unknown, so they are fetched
            // asynchronously.
            if (TextUtils.isEmpty(data.getName())) {
                // A full-width space makes the name non-empty, so rebinding this row will not
                // start a second lookup.
                data.setName("　");
                if (((NomalConversation) data).getType() == TIMConversationType.Group) {
                    viewHolder.avatar.setBackgroundResource(R.drawable.bg_group_head);
                    groupInfoService.getGroupInfo(getContext(), data.getIdentify(), new AbstractCallback() {
                        @Override
                        public void callback(Object object) {
                            super.callback(object);
                            // A null result or one of the wrong type leaves the row as it is.
                            if (object == null || !(object instanceof GroupInfoModel)) {
                                return;
                            }
                            NomalConversation nomalConversation = (NomalConversation) data;
                            GroupInfoModel groupInfoModel = (GroupInfoModel) object;
                            // The row may have been recycled or the list reordered before the
                            // reply arrived; in that case the matching item is updated and the
                            // callback is notified, and the views held here are left alone.
                            if (!groupInfoModel.groupId.equals(nomalConversation.getIdentify())) {
                                for (int i = 0; i < getCount(); i++) {
                                    if (getItem(i).getIdentify().equals(groupInfoModel.groupId)) {
                                        NomalConversation conversation = (NomalConversation) getItem(i);
                                        conversation.setName(groupInfoModel.groupName);
                                        conversation.setImgUrl(groupInfoModel.groupImg);
                                        conversation.notReceive = groupInfoModel.notReceive;
                                        callback.callback(101);
                                        break;
                                    }
                                }
                            } else {
                                nomalConversation.setName(groupInfoModel.groupName);
                                nomalConversation.setImgUrl(groupInfoModel.groupImg);
                                nomalConversation.notReceive = groupInfoModel.notReceive;
                                // The scaling suffix from PictureUtil is appended to the stored
                                // image URL before it is loaded.
                                String urla = nomalConversation.getImgUrl() + PictureUtil.forceScale(nomalConversation.getImgUrl(), null, context);
                                ImageLoader.getInstance().displayImage(urla, viewHolder.avatar, ConfigUtils.options_group);
                                viewHolder.tvName.setText(nomalConversation.getName());
                                nomalConversation.notReceive = groupInfoModel.notReceive;
                                callback.callback(101);
                            }
                        }
                    });
                } else {
                    viewHolder.avatar.setBackgroundResource(R.drawable.bg_user_head);
                    contactsService.getNameAndImg(getContext(), data.getIdentify(), new AbstractCallback() {
                        @Override
                        public void callback(Object object) {
                            super.callback(object);
                            if (object == null || !(object instanceof BaseContactsModle)) {
                                return;
                            }
                            BaseContactsModle baseContactsModle = (BaseContactsModle) object;
                            // Same identity check as the group lookup; if the reply is for another
                            // user, only that user's item gets the name and avatar.
                            if (!baseContactsModle.userId.equals(data.getIdentify())) {
                                for (int i = 0; i < getCount(); i++) {
                                    if (getItem(i).getIdentify().equals(baseContactsModle.userId)) {
                                        getItem(i).setName(baseContactsModle.userName);
                                        getItem(i).setImgUrl(baseContactsModle.headImg);
                                        callback.callback(101);
                                        break;
                                    }
                                }
                            } else {
                                data.setName(baseContactsModle.userName);
                                data.setImgUrl(baseContactsModle.headImg);
                                String urla = data.getImgUrl() + PictureUtil.forceScale(data.getImgUrl(), null, context);
                                ImageLoader.getInstance().displayImage(urla, viewHolder.avatar, ConfigUtils.options_head);
                                callback.callback(101);
                            }
                        }
                    });
                }
            } else {
                viewHolder.tvName.setText(data.getName());
                NomalConversation nomalConversation = (NomalConversation) data;
                if (nomalConversation.getType() == TIMConversationType.C2C) {
                    String urla = data.getImgUrl() + PictureUtil.forceScale(data.getImgUrl(), null, context);
                    ImageLoader.getInstance().displayImage(urla, viewHolder.avatar, ConfigUtils.options_head);
                } else {
                    String urla = data.getImgUrl() + PictureUtil.forceScale(data.getImgUrl(), null, context);
                    ImageLoader.getInstance().displayImage(urla, viewHolder.avatar, ConfigUtils.options_group);
                    // A notReceive value of 1 switches the group badge to the dian2 background.
                    if (nomalConversation.notReceive == 1) {
                        viewHolder.unread.setBackgroundResource(R.drawable.dian2);
                    } else {
                        viewHolder.unread.setBackgroundResource(R.drawable.dian);
                    }
                }
            }
        }

        // Group text messages and one-to-one text messages ask for different summaries, passing 1
        // and 0 respectively.
        if (data.getLastMessage() != null && data.getLastMessage() instanceof TextMessage) {
            if (((NomalConversation) data).getType() == TIMConversationType.Group) {
                viewHolder.lastMessage.setText(((TextMessage) data.getLastMessage()).getSummary2(1));
            } else {
                viewHolder.lastMessage.setText(((TextMessage) data.getLastMessage()).getSummary2(0));
            }
        } else if (data.getLastMessage() != null && data.getLastMessage() instanceof TextGroupMessage) {
            viewHolder.lastMessage.setText(((TextGroupMessage) data.getLastMessage()).getSummary2());
        } else if (data != null && data instanceof GroupManageConversation) {
            viewHolder.lastMessage.setText(data.getLastMessageSummary());
        } else if (data != null && data.getLastMessage() != null) {
            viewHolder.lastMessage.setText(data.getLastMessageSummary());
        } else {
            Log.e("TAG k", "消息为空");
            viewHolder.lastMessage.setText("");
        }
        viewHolder.time.setText(TimeUtil.toTime(data.getLastMessageTime()));
        long unRead = data.getUnreadNum();
        // A count of zero or below hides the badge.
        if (unRead <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String num = String.valueOf(unRead);
            // Counts from 1 to 9 use the small badge background, larger counts use the wide one,
            // and anything above 99 shows the time_more string, so 150 is shown as that text
            // rather than "150".
            if (unRead < 10) {
                viewHolder.unread.setBackgroundResource(R.drawable.main_nums_bg);
            } else {
                viewHolder.unread.setBackgroundResource(R.drawable.main_nums_bg2);
                if (unRead > 99) {
                    num = getContext().getResources().getString(R.string.time_more);
                }
            }
            viewHolder.unread.setText(num);
            if (data instanceof NomalConversation) {
                NomalConversation nomalConversation = (NomalConversation) data;
                if (nomalConversation.getType() == TIMConversationType.Group) {
                    // Groups whose notReceive is neither -1 nor 0 replace the badge background
                    // with dian2 even though a count is shown.
                    if (nomalConversation.notReceive == -1 || nomalConversation.notReceive == 0) {
                    } else {
                        viewHolder.unread.setBackgroundResource(R.drawable.dian2);
                    }
                }
            }
        }
        // The delete button carries the conversation as its tag so the listener can hand it to the
        // callback; a null tag is ignored.
        viewHolder.btnright_del.setTag(data);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                if (v.getId() == R.id.item_right_del) {
                    if (callback != null) {
                        callback.callback(v.getTag());
                    }
                }
            }
        };
        viewHolder.btnright_del.setOnClickListener(onClickListener);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.line_style.getLayoutParams();
        // The last row's divider runs full width, and every other divider is inset by 16dp.
        if (position == getCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(DisplayUtil.dip2px(getContext(), 16), 0, 0, 0);
        }
        viewHolder.top_line.setVisibility(View.GONE);
        viewHolder.line_style.setLayoutParams(layoutParams);
        return view;
    }


    public class ViewHolder {
        public TextView tvName;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
        public XCRoundImageView avatar;
        public View btnright_del;
        public View qtz_red;
        public LinearLayout btnright;
        public View top_line;
        public View line_style;

    }

}
