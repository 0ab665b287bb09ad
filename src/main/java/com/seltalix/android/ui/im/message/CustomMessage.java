/*
 * Message whose body is a JSON string in a custom element, read as an action number and a param
 * string. The constructor picks the Type by ordinal and keeps the raw text in desc. It has no
 * visible row and no summary, and save does nothing.
 */
package com.seltalix.android.ui.im.message;

import android.content.Context;

import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.Message;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * A custom message: a JSON payload {"action": Type ordinal, "param": data}. It draws nothing.
 */
public class CustomMessage extends Message {
    /**
     * Matched by ordinal against the payload, so changing the order or inserting values changes
     * how existing payloads are read.
     */
    public enum Type {
        TYPING, INVALID, FOLLOW, INVITE
    }

    /**
     * Kept when the action number matches no value.
     */
    private Type type = Type.INVALID;
    private String data;
    private String desc;

    public CustomMessage() {
    }

    public CustomMessage(TIMMessage message) throws JSONException {
        this.message = message;
        // Assumes the first element is a custom element; any other element type makes the cast
        // throw.
        desc = new String(((TIMCustomElem) message.getElement(0)).getData(), Charset.forName("UTF-8"));
        JSONObject json = new JSONObject(desc);
        // A missing or non-numeric "action", like invalid JSON above, throws JSONException out of
        // the constructor.
        int action = json.getInt("action");
        for (Type t : Type.values()) {
            // Action 2 selects FOLLOW; 7 matches nothing and leaves INVALID.
            if (t.ordinal() == action) {
                type = t;
            }
        }
        // optString does not throw, so a payload without "param" still builds.
        data = json.optString("param");
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Only clears the row, so a custom message takes up no visible content.
        clearView(viewHolder);
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void save(Context cxt) {
    }
}
