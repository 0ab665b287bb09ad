/*
 * Group chat screen built on ChatActivity. It switches the conversation type to Group, wraps
 * messages with MessageFactory.getGMessage, and keeps image rows in imageGroupList instead of
 * imageList. After the base init it publishes the input bar layouts through ChatInput and shows
 * either the normal inputs or the muted notice, depending on the static isGag flag, which must be
 * set before the screen opens.
 */
package com.seltalix.android.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;

import com.seltalix.android.R;
import com.seltalix.android.ui.im.message.ImageGroupMessage;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chat: the chat screen with group message rows; a muted member (isGag) sees the muted
 * notice instead of the input bar.
 */
public class ChatGroupActivity extends ChatActivity {
    public static boolean isGroupVoce = true;
    /** Whether the user is muted in the group on screen. */
    public static boolean isGag;
    public static PowerManager.WakeLock localWakeLock1;
    /** The image messages on screen, in list order (read by ImgChatGroupPagerActivity). */
    public static List<ImageGroupMessage> imageGroupList = new ArrayList<>();

    /**
     * Carries an imgUrl extra in addition to the extras of ChatActivity.navToChat.
     */
    public static void navToChat(Context context, String identify, String name, String imgUrl,
                                 TIMConversationType type) {
        Intent intent = new Intent(context, ChatGroupActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("name", name);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("type", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // The base init runs first because it sets the layout that the findViewById calls below
        // need; it also calls the overridden clearImages, which empties imageGroupList.
        super.init();
        ChatInput.speak_lay = (LinearLayout) findViewById(R.id.speak_lay);
        ChatInput.speak_lays = (LinearLayout) findViewById(R.id.speak_lays);
        // Exactly one of the two bars is visible: the normal inputs when isGag is false, the muted
        // notice when it is true.
        ChatInput.speak_lay.setVisibility(isGag ? View.GONE : View.VISIBLE);
        ChatInput.speak_lays.setVisibility(isGag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected TIMConversationType chatType() {
        // Also decides the fallback conversation type, the adapter's group id and the "group" type
        // sent to the picker in ChatActivity.
        return TIMConversationType.Group;
    }

    @Override
    protected Message wrap(TIMMessage msg) {
        return MessageFactory.getGMessage(msg);
    }

    @Override
    protected void keepImage(Message message) {
        if (message instanceof ImageGroupMessage) {
            imageGroupList.add((ImageGroupMessage) message);
        }
    }

    @Override
    protected void clearImages() {
        // Empties only imageGroupList; ChatActivity.imageList is left as it was.
        imageGroupList.clear();
    }
}
