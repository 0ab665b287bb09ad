/*
 * Chat screen for one IM conversation. init reads the peer and type from the Intent, fills the
 * list with up to PAGE stored messages once IMUtils.asUser confirms the right user is signed in,
 * and registers messageListener for live arrivals. Both paths, and successful sends, end in
 * showMessage, which appends to messageList, records image rows through keepImage and scrolls to
 * the bottom. The static fields are shared with other screens: identify names the open peer until
 * onDestroy, and isClear and isC2CReName are one-shot flags that onResume consumes. chatType,
 * wrap, keepImage and clearImages are the hooks ChatGroupActivity overrides.
 */
package com.seltalix.android.ui.im;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.ImageItem;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.im.message.ImageMessage;
import com.seltalix.android.ui.im.message.TextMessage;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-to-one chat: the conversation's history, new messages as they arrive, and sending text and
 * pictures. ChatGroupActivity reuses it for groups.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Number of stored messages asked for when the screen opens.
     */
    private static final int PAGE = 20;
    /** Peer of the chat on screen, null when none is open. */
    public static String identify;
    /** Whether taps on bubbles and avatars are handled. */
    public static boolean isVoce = true;
    public static boolean isPlay;
    public static boolean isCheckImage;
    public static boolean isBlack;
    public static boolean isClear;
    public static boolean isC2CReName;
    public static PowerManager.WakeLock localWakeLock;
    public static Resources r;
    /** The image messages on screen, in list order (read by ImgChatPagerActivity). */
    public static List<ImageMessage> imageList = new ArrayList<>();
    /**
     * Static, so the value written by setCode is shared by every ChatActivity and
     * ChatGroupActivity instance.
     */
    private static boolean code;

    protected TIMConversation conversation;
    protected String name;
    private final List<Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView listView;
    private EditText input;
    private TextView title;

    /**
     * Set up in the field initializer but registered only at the end of init, and removed in
     * onDestroy.
     */
    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                // Skips the user's own messages, because a successful send already shows them
                // through send's callback, and skips messages from any other conversation, which
                // must match by both type and peer.
                if (!msg.isSelf() && msg.getConversation() != null
                        && msg.getConversation().getType() == conversation.getType()
                        && msg.getConversation().getPeer().equals(conversation.getPeer())) {
                    showMessage(msg);
                    // Marks the conversation read on each arrival, since the user is looking at
                    // it.
                    conversation.setReadMessage();
                }
            }
            return false;
        }
    };

    /**
     * Starts the plain chat screen with the extras that init and onNewIntent read.
     */
    public static void navToChat(Context context, String identify, String name, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        // Starting an Activity from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Flags that a voice clip started (true) or stopped (false) playing. */
    public void setCode(boolean code) {
        ChatActivity.code = code;
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_chat);
        // Kept static in r so other classes can reach the resources.
        r = getResources();
        identify = getIntent().getStringExtra("identify");
        name = getIntent().getStringExtra("name");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // An Intent without a type falls back to chatType(), which is C2C here and Group in
        // ChatGroupActivity.
        conversation = TIMManager.getInstance().getConversation(type == null ? chatType() : type, identify);
        title = (TextView) findViewById(R.id.chat_title);
        // With no display name, the peer id is shown as the title.
        title.setText(TextUtils.isEmpty(name) ? identify : name);
        listView = (ListView) findViewById(R.id.chat_list);
        input = (EditText) findViewById(R.id.chat_input);
        // A dynamic call, so ChatGroupActivity empties its own image list here, not imageList.
        clearImages();
        // A group chat passes the peer id again as the group id; a one-to-one chat passes an empty
        // string.
        adapter = new ChatAdapter(this, R.layout.item_chat_message, messageList, identify, chatType().name(),
                chatType() == TIMConversationType.Group ? identify : "");
        listView.setAdapter(adapter);
        IMUtils.asUser(this, new AbstractCallback() { // a chat opened before the conversation list: IM may have another user or none
            @Override
            public void callback(int result) {
                if (result != 1 || isFinishing()) return; // not the user's history, or nobody to show it to
                // Asks the SDK for the conversation again, because asUser may have just signed a
                // user in and the earlier object belongs to the state before that.
                conversation = TIMManager.getInstance().getConversation(conversation.getType(), conversation.getPeer());
                conversation.getLocalMessage(PAGE, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                        // Copies the batch before reversing it, leaving the SDK's list untouched;
                        // reversed, the first message returned is appended last, at the bottom.
                        List<TIMMessage> ordered = new ArrayList<>(msgs);
                        Collections.reverse(ordered);
                        for (TIMMessage msg : ordered) {
                            showMessage(msg);
                        }
                    }
                });
                // Runs right after the request is issued, not after the history arrives.
                conversation.setReadMessage();
            }
        });
        // Registered after asUser is started, so a message can arrive and be appended before the
        // stored history shows up.
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    @Override
    public void listener() {
        findViewById(R.id.chat_back).setOnClickListener(this);
        findViewById(R.id.chat_send).setOnClickListener(this);
        findViewById(R.id.chat_image).setOnClickListener(this);
    }

    protected TIMConversationType chatType() {
        return TIMConversationType.C2C;
    }

    protected Message wrap(TIMMessage msg) {
        return MessageFactory.getMessage(msg);
    }

    protected void keepImage(Message message) {
        if (message instanceof ImageMessage) {
            imageList.add((ImageMessage) message);
        }
    }

    protected void clearImages() {
        imageList.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_back:
                finish();
                break;
            case R.id.chat_send:
                sendText();
                break;
            case R.id.chat_image:
                Intent intent = new Intent(this, SmallImageActivity.class);
                // The picker is told whether to return to the group or the single chat.
                intent.putExtra("type", chatType() == TIMConversationType.Group ? "group" : "single");
                startActivity(intent);
                break;
        }
    }

    /** Sends the typed text; blank input is refused. */
    public void sendText() {
        // Whitespace-only text is refused, but text with content is sent as typed, spaces
        // included.
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            ToastUtils.TextToast(this, "不能发送空白消息", 0);
            return;
        }
        send(new TextMessage(input.getText()).getMessage());
        // The field is cleared as soon as the send is queued, before the SDK replies.
        input.setText("");
    }

    /** Sends as the app's user: signs them into IM first when IM has another user or none. */
    protected void send(final TIMMessage msg) {
        IMUtils.asUser(this, new AbstractCallback() {
            @Override
            public void callback(int result) {
                // Re-fetched before the result check for the same reason as in init.
                conversation = TIMManager.getInstance().getConversation(conversation.getType(), conversation.getPeer());
                // Any result other than 1 means no user is signed in to send as.
                if (result != 1) {
                    ToastUtils.TextToast(ChatActivity.this, "发送失败", 0);
                    return;
                }
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.TextToast(ChatActivity.this, "发送失败", 0);
                    }

                    @Override
                    public void onSuccess(TIMMessage message) {
                        // The only place the user's own messages are added, since messageListener
                        // skips them.
                        showMessage(message);
                    }
                });
            }
        });
    }

    /** Back from the photo picker: sends the pictures picked; another chat asked for: shows it. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new peer reuses this instance, so the Activity adopts the new Intent and rebuilds;
        // init then runs again with the new peer.
        if (intent.getStringExtra("identify") != null) {
            setIntent(intent);
            recreate();
        } else if (intent.getStringExtra("fromActivity") != null) {
            // Each picked picture goes out as its own message through send, with its own asUser
            // check.
            for (ImageItem item : Bimp.tempSelectBitmap) {
                send(new ImageMessage(item.getImagePath(), item.isOr()).getMessage());
            }
            // Empties the shared selection so the next pick starts with nothing selected.
            Bimp.tempSelectBitmap.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by another screen; reset first so the list is emptied once, on the first resume
        // after it is raised.
        if (isClear) {
            isClear = false;
            messageList.clear();
            clearImages();
            adapter.notifyDataSetChanged();
        }
        if (isC2CReName) {
            isC2CReName = false;
            // The stored remark replaces the title; the current title is the fallback when none is
            // stored.
            title.setText((String) SPUtils.getFromApp("nameRemark", title.getText().toString()));
        }
    }

    @Override
    protected void onDestroy() {
        TIMManager.getInstance().removeMessageListener(messageListener);
        // Clears the open peer, so static readers see that no chat is open.
        identify = null;
        super.onDestroy();
    }

    /** Adds a message at the end of the list. */
    public void showMessage(TIMMessage msg) {
        // A null from wrap means the message has no row here, so it is dropped.
        Message message = wrap(msg);
        if (message == null) {
            return;
        }
        message.setContent(this);
        // Gets the previous message's TIMMessage, or null when this is the first row.
        message.setHasTime(messageList.isEmpty() ? null : messageList.get(messageList.size() - 1).getMessage());
        messageList.add(message);
        keepImage(message);
        adapter.notifyDataSetChanged();
        // Scrolls to the newly added last row.
        listView.setSelection(adapter.getCount() - 1);
    }
}
