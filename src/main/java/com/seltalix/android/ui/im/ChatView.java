/*
 * Declares the callbacks a chat screen exposes: showing single or batched messages and drafts,
 * starting text, image, photo, file and video sends, reporting send success or failure with the
 * SDK's code and description, and driving the press-and-hold voice recording states.
 */
package com.seltalix.android.ui.im;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

public interface ChatView {
    public void showMessage(TIMMessage message);

    public void showMessage(List<TIMMessage> list);

    public void showDraft(TIMMessageDraft draft);

    public void clearAllMessage();

    public void sendText();

    public void sendImage();

    public void sendPhoto();

    public void sendFile();

    public void sendVideo(String path, int time);

    public void sending();

    public void onSendMessageSuccess(TIMMessage message);

    public void onSendMessageFail(int code, String desc, TIMMessage message);

    public void upMoveVoice();

    public void startSendVoice();

    public void endSendVoice();

    public void voiceTimeOut();

    public void voiceDissTime();

    public void upVoice();

    public void cancelSendVoice();

    public Long getRTime();
}
