/*
 * Wraps a TIMMessage in the app's Message class that fits it, chosen by the type of the message's
 * first element. getMessage builds the one-to-one classes and getGMessage the group-chat classes
 * for text, image, sound and video. Group tips, files and custom payloads map to the same classes
 * in both. A custom element is first parsed as a CustomMessage, and its type then picks a follow
 * or invite subclass built from the same TIMMessage. Types with no case, and custom payloads that
 * fail to parse, return null.
 */
package com.seltalix.android.ui.im;

import com.seltalix.android.ui.im.message.CustomMessage;
import com.seltalix.android.ui.im.message.FileMessage;
import com.seltalix.android.ui.im.message.FollowCustomMessage;
import com.seltalix.android.ui.im.message.GroupTipMessage;
import com.seltalix.android.ui.im.message.ImageGroupMessage;
import com.seltalix.android.ui.im.message.ImageMessage;
import com.seltalix.android.ui.im.message.InviateCustomMessage;
import com.seltalix.android.ui.im.message.TextGroupMessage;
import com.seltalix.android.ui.im.message.TextMessage;
import com.seltalix.android.ui.im.message.VideoGroupMessage;
import com.seltalix.android.ui.im.message.VideoMessage;
import com.seltalix.android.ui.im.message.VoiceGroupMessage;
import com.seltalix.android.ui.im.message.VoiceMessage;
import com.tencent.TIMMessage;

import org.json.JSONException;

public class MessageFactory {

    /**
     * The private constructor leaves the class as a holder of static factory methods only.
     */
    private MessageFactory() {

    }

    public static Message getMessage(TIMMessage message) {
        // Only element 0 decides the wrapper class; any further elements are left to the chosen
        // wrapper's constructor.
        switch (message.getElement(0).getType()) {
            case Text:
            // Face elements fall into the text case, so emoji use the text message class.
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case GroupTips:
                return new GroupTipMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                try {
                    // The CustomMessage constructor can throw JSONException; parsing it first
                    // yields the type used to pick a more specific subclass.
                    CustomMessage customMessage = new CustomMessage(message);
                    if (customMessage.getType() == CustomMessage.Type.FOLLOW) {
                        System.out.println("自定1");
                        return new FollowCustomMessage(message);
                    }else if (customMessage.getType() == CustomMessage.Type.INVITE) {
                        System.out.println("自定2");
                        return new InviateCustomMessage(message);
                    }
                    // Custom types other than FOLLOW and INVITE return the CustomMessage that was
                    // already parsed.
                    return customMessage;
                } catch (JSONException e) {
                    // The catch block has no return, so after a parse failure control falls
                    // through into default and the method returns null.
                    e.printStackTrace();
                }
            default:
                return null;
        }
    }

    public static Message getGMessage(TIMMessage message) {
        // Same dispatch as getMessage, except that text, image, sound and video elements get
        // group-chat wrappers.
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextGroupMessage(message);
            case Image:
                return new ImageGroupMessage(message);
            case Sound:
                return new VoiceGroupMessage(message);
            case Video:
                return new VideoGroupMessage(message);
            case GroupTips:
                return new GroupTipMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                try {
                    CustomMessage customMessage = new CustomMessage(message);
                    if (customMessage.getType() == CustomMessage.Type.FOLLOW) {
                        System.out.println("自定1");
                        return new FollowCustomMessage(message);
                    }else if (customMessage.getType() == CustomMessage.Type.INVITE) {
                        System.out.println("自定2");
                        return new InviateCustomMessage(message);
                    }
                    return customMessage;
                } catch (JSONException e) {
                    // As in getMessage, a JSONException falls through to default and yields null.
                    e.printStackTrace();
                }
            default:
                return null;
        }
    }
}
