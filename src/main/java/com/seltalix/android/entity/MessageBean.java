/*
 * Holds one notice as received, with string fields for its ids, text, time and statuses, and turns
 * its text into a tappable span. A list sets a callback with setCallback, then shows getContent; a
 * tap on the text passes the whole bean back through that callback. readStatus and checkStatus are
 * the only server fields with setters, so they are the ones that can be updated in place.
 */
package com.seltalix.android.entity;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seltalix.android.common.utils.AbstractCallback;

import java.io.Serializable;

/**
 * A system or IM notice. value holds the id it points to (a user id for type USER).
 */
public class MessageBean implements Serializable {
    private String msgId;
    private String type;
    private String value;
    private String content;
    private String createTime;
    private String readStatus;
    private String checkStatus;
    private String toPushType;
    private String toPushSubType;
    private String ownerMark;
    private String groupId;
    private String bureauId;
    private String applyUser;
    /**
     * Transient, so serialization skips it: a bean passed in an Intent or restored from a Bundle
     * comes back with no callback, and taps on its text do nothing until setCallback is called
     * again.
     */
    private transient AbstractCallback callback;

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * The text, clickable as a whole: a tap hands this message to the callback set by the list.
     */
    public CharSequence getContent(Context context) {
        // Null content becomes empty text, so the span then covers zero characters. The callback
        // field is read at tap time, so setting it after this call still works. The span only gets
        // taps when the TextView uses a movement method such as LinkMovementMethod.
        SpannableString text = new SpannableString(content == null ? "" : content);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.callback(MessageBean.this);
                }
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getToPushType() {
        return toPushType;
    }

    public String getToPushSubType() {
        return toPushSubType;
    }

    public String getOwnerMark() {
        return ownerMark;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getBureauId() {
        return bureauId;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }
}
