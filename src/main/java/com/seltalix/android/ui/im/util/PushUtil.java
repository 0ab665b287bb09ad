/*
 * Builds and posts one system notification for incoming IM messages; both PushNotify overloads
 * funnel into notify, and the one-to-one form supplies no picture. Tapping it broadcasts to
 * MyReceiver with the push type, group flag, target id and picture as extras. Every notification
 * uses the same id, so a new message replaces the one shown, and reset cancels it.
 */
package com.seltalix.android.ui.im.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.MyReceiver;
import com.seltalix.android.common.utils.Constant;

/**
 * Shows a notification for an IM message; tapping it hands the chat to MyReceiver ("chatnotif").
 */
public class PushUtil {
    /**
     * One id shared by notify and reset, so reset always clears whatever notify last posted.
     */
    private static final int NOTIFY_ID = 520;
    private static final PushUtil instance = new PushUtil();

    public static PushUtil getInstance() {
        return instance;
    }

    /** A one-to-one message; isGroup is "0" for C2C. */
    public void PushNotify(String identify, String content, boolean isVoice, String isGroup) {
        // The sender id doubles as the title.
        notify(identify, isGroup, identify, content, isVoice, null);
    }

    /** A group message with its title and picture. */
    public void PushNotify(String identify, String isGroup, String title, String content, boolean isVoice, String pic) {
        notify(identify, isGroup, title, content, isVoice, pic);
    }

    private void notify(String identify, String isGroup, String title, String content, boolean isVoice, String pic) {
        Context context = MyApplication.mContext;
        Intent intent = new Intent(context, MyReceiver.class);
        intent.setAction("chatnotif");
        intent.putExtra(Constant.PUSH_TYPE, "type_im_1");
        // The group flag travels in the PUSH_URL extra and the picture in PUSH_OTHERVALUE, so the
        // receiver must read them from those keys.
        intent.putExtra(Constant.PUSH_URL, isGroup);
        intent.putExtra(Constant.PUSH_TARGETID, identify);
        intent.putExtra(Constant.PUSH_OTHERVALUE, pic);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are overwritten, so a tap always carries the latest message's target.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Sound, vibration and lights are used only when isVoice is true; otherwise the
        // notification is silent.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.bg_user_head)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setDefaults(isVoice ? Notification.DEFAULT_ALL : 0)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, notification);
    }

    /** Clears the shown notification. */
    public void reset() {
        ((NotificationManager) MyApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
    }
}
