/*
 * Wraps the Tencent IM SDK for signing the app's user in and for sending follow, share and text
 * messages to a peer. Every send goes through send, which first calls asUser so the message leaves
 * as the user saved in SPDBService, and then sends on the conversation taken from TIMManager.
 * Login results reach callers through AbstractCallback as 1 for success and 0 for failure.
 * inviteNum must hold the size of the current share batch before sendShareIMMsgs runs, because
 * each share's index is compared to it.
 */
package com.seltalix.android.ui.im.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.im.Message;
import com.seltalix.android.ui.im.message.CustomMessage;
import com.seltalix.android.ui.im.message.FollowCustomMessage;
import com.seltalix.android.ui.im.message.InviateCustomMessage;
import com.seltalix.android.ui.im.message.TextMessage;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM login and the messages the app sends outside a chat screen (follow notices, shares, texts).
 */
public class IMUtils {
    private static final String TAG = "IMUtils";
    /** How many share messages the current share sends; a toast follows the last one. */
    public static int inviteNum;

    /**
     * Fire-and-forget login: with no callback, a failure is only logged.
     */
    public static void logigIM(Context context, String userId) {
        logigIM(context, userId, null);
    }

    /** Logs the user into IM; the callback gets 1 on success, 0 on failure. */
    public static void logigIM(Context context, String userId, final AbstractCallback callback) {
        TIMUser user = new TIMUser();
        user.setIdentifier(userId);
        // Returns before the login finishes; callers must wait for the callback before relying on
        // the session.
        TIMManager.getInstance().login(0, user, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "im login error " + code + " " + desc);
                if (callback != null) callback.callback(0);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.callback(1);
            }
        });
    }

    /**
     * Runs the action as the app's user: signs them into IM first when IM has another user or none. The action
     * gets 0 when that sign-in failed, else 1 (signed out of the app: IM is left as it is).
     */
    public static void asUser(Context context, AbstractCallback action) {
        String userId = SPDBService.getUserId(context);
        // No login happens when the app has no saved user or IM is already signed in as that user;
        // for example, saved user "u1" with IM login user "u1" runs the action at once with 1.
        if (TextUtils.isEmpty(userId) || userId.equals(TIMManager.getInstance().getLoginUser())) {
            action.callback(1);
        } else {
            // The action itself becomes the login callback, so it gets 1 or 0 only once the login
            // finishes.
            logigIM(context, userId, action);
        }
    }

    /** Login used by the live lists. */
    public static void logigIMForPhpForList(Context context, String userId) {
        logigIM(context, userId, null);
    }

    public static boolean delConverstaion(String userId) {
        // Removes the one-to-one conversation with userId together with its locally stored
        // messages; the boolean is the SDK's answer.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, userId);
    }

    /** Tells userId about the follow relation, with the sender's name and avatar. */
    public static void sendFollowIMMsg(Context context, String userId, String friendType) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", SPDBService.getUserId(context));
            param.put("userName", SPDBService.getNewUserInfo(context).getUserInfoInfo().getNickname());
            param.put("headImg", SPDBService.getNewUserInfo(context).getUserInfoInfo().getHeadImg());
            // parseInt throws NumberFormatException for a non-numeric friendType, and missing user
            // info gives a NullPointerException; both are caught, so the fields put so far still
            // go out.
            param.put("friendType", Integer.parseInt(friendType));
        } catch (JSONException | RuntimeException e) {
            LogUtils.e(TAG, "follow json error " + e);
        }
        // Sent even when building the JSON failed, and never with the share toast.
        send(context, new FollowCustomMessage(FollowCustomMessage.Type.FOLLOW, param.toString()).getMessage(),
                userId, TIMConversationType.C2C, false);
    }

    public static void sendShareIMMsgs(Context context, String shareUrl, String shareTitle, String shareImage,
                                       String shareContent, String peer, TIMConversationType type, int index) {
        JSONObject param = new JSONObject();
        try {
            param.put("shareUrl", shareUrl);
            param.put("shareTitle", shareTitle);
            param.put("shareImage", shareImage);
            param.put("shareContent", shareContent);
        } catch (JSONException e) {
            LogUtils.e(TAG, "share json error " + e);
        }
        Message msg = new InviateCustomMessage(CustomMessage.Type.INVITE, param.toString());
        // Only the last share of a batch toasts: with inviteNum 3, indexes 0, 1 and 2 are sent and
        // only index 2 passes true; with inviteNum 0 no index matches, so nothing toasts.
        send(context, msg.getMessage(), peer, type, index == inviteNum - 1);
    }

    public static void sendTextIMMsgs(Context context, String text, String peer, TIMConversationType type, int index) {
        // Text messages never toast, whatever the index.
        send(context, new TextMessage(text).getMessage(), peer, type, false);
    }

    private static void send(final Context context, final TIMMessage msg, final String peer,
                             final TIMConversationType type, final boolean toast) {
        // Sign-in comes first so the message is sent from the app's user, not from whoever IM was
        // last logged in as.
        asUser(context, new AbstractCallback() {
            @Override
            public void callback(int result) {
                // A failed sign-in drops the message; nothing is retried.
                if (result != 1) {
                    LogUtils.e(TAG, "send: im login failed");
                    return;
                }
                // The conversation is looked up on every send, with peer read according to type.
                TIMManager.getInstance().getConversation(type, peer).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e(TAG, "send error " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage message) {
                        // The toast appears only after the SDK reports the message sent, not when
                        // sending starts.
                        if (toast) Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** Whether a notification from this sender may sound: at most once every 2 seconds. */
    public static boolean setVoiceTime(String identify) {
        // The key depends only on the signed-in IM user, so the identify argument does not change
        // it and every sender shares the same gap.
        String key = TIMManager.getInstance().getLoginUser() + "chartntime_s";
        // The value goes through toString, so any numeric type read back parses; a missing key
        // reads as 0, so the first call passes.
        long last = Long.parseLong(SPUtils.getFromChatApp(key, 0L).toString());
        long now = System.currentTimeMillis() / 1000;
        // Whole seconds: a sound at 100 stores 102, calls at 101 and 102 return false, and one at
        // 103 stores 105 and returns true.
        if (now <= last) {
            return false;
        }
        SPUtils.saveToAppChat(key, now + 2);
        return true;
    }
}
