/*
 * Wraps a custom IM message whose one custom element holds JSON with an integer "action" (an
 * ordinal of Type) and a "param". The two building constructors encode a typing notice or a follow
 * notice into a new TIMMessage. The TIMMessage constructor decodes an incoming message through
 * parse, which sets type and data and, for follows, contactsModle. showMessage and getSummary then
 * show the message as a system line whose text depends on the parsed friendType.
 */
package com.seltalix.android.ui.im.message;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.Message;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowCustomMessage extends Message {
    private String TAG = getClass().getSimpleName();


    /**
     * Ordinals travel as "action" (TYPING 0, INVALID 1, FOLLOW 2), so reordering these constants
     * changes how existing messages decode.
     */
    public enum Type {
        TYPING, INVALID,FOLLOW
    }

    private final int TYPE_TYPING = 14;

    private Type type;
    private String data;
    private String desc;


   /**
    * Set only when parse reads a FOLLOW action, so it stays null for locally built messages and
    * for other types.
    */
   public  BaseContactsModle contactsModle;

    /**
     * INVALID matches no case, so data stays empty and the element carries zero bytes. For FOLLOW
     * the param is the string "{}", which parse reads as a contact with empty fields and
     * friendType 0.
     */
    public FollowCustomMessage(Type action) {
        message = new TIMMessage();
        String data = "";
        JSONObject json = new JSONObject();
        try {
            switch (action) {
                case TYPING:
                    json.put("action", Type.TYPING.ordinal());
                    json.put("param", "EIMAMSG_InputStatus_Ing");
                    data = json.toString();
                    break;
                case FOLLOW:
                    json.put("action", Type.FOLLOW.ordinal());
                    json.put("param", new JSONObject().toString());
                    data = json.toString();
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
    }

    /**
     * For FOLLOW, param should be a JSON object string, because parse later passes it to new
     * JSONObject.
     */
    public FollowCustomMessage(Type action, String param) {
        message = new TIMMessage();
        String data = "";
        JSONObject json = new JSONObject();
        try {
            switch (action) {
                case TYPING:
                    json.put("action", Type.TYPING.ordinal());
                    json.put("param", "EIMAMSG_InputStatus_Ing");
                    data = json.toString();
                    break;
                case FOLLOW:
                    json.put("action", Type.FOLLOW.ordinal());
                    json.put("param", param);
                    data = json.toString();
                    break;

            }
        } catch (JSONException e) {
            Log.e(TAG, "generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes());
        message.addElement(elem);
    }

    /**
     * Element 0 must be a TIMCustomElem or the cast throws, and malformed JSON reaches the caller
     * as JSONException.
     */
    public FollowCustomMessage(TIMMessage message) throws JSONException {
        this.message = message;
        parse(((TIMCustomElem) message.getElement(0)).getData());
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    private void parse(byte[] bytes) throws JSONException {
        // Starts as INVALID so that an unknown action value leaves the message unrecognised.
        type = Type.INVALID;
        try {
            String customData = new String(bytes, "UTF-8");

            JSONObject json = new JSONObject(customData);
            int action = json.getInt("action");
            if (action == Type.TYPING.ordinal()) {
                type = Type.TYPING;
                data = json.getString("param");
                if (data.equals("EIMAMSG_InputStatus_End")) { // 忽略对方正在输入了
                    type = Type.INVALID;
                }
            } else if (action == Type.FOLLOW.ordinal()) {
                type = Type.FOLLOW;
                data = json.getString("param");
                // The follow "param" is a JSON object stored as a string, so it is parsed a second
                // time, and each missing key falls back to an empty string or 0.
                JSONObject jsonObject = new JSONObject(data);
                String userId = jsonObject.has("userId") ? jsonObject.getString("userId") : "";
                String userName = jsonObject.has("userName") ? jsonObject.getString("userName") : "";
                String headImg = jsonObject.has("headImg") ? jsonObject.getString("headImg") : "";
                int friendType = jsonObject.has("friendType") ? jsonObject.getInt("friendType") : 0;
                contactsModle = new BaseContactsModle();
                contactsModle.userId = userId;
                contactsModle.headImg = headImg;
                contactsModle.userName = userName;
                contactsModle.friendType = friendType;
            }
        } catch (IOException e) {
            Log.e(TAG, "parse json error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Hides both chat bubbles so the summary appears only as a system line.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(getSummary());
    }

    @Override
    public String getSummary() {
      // A friendType of 3 gives the follow text, and any other value, including the default 0 from
      // "{}", gives the unfollow text.
      if (getType()==Type.FOLLOW&&contactsModle!=null){
          if (contactsModle.friendType==3){
              return "对方关注了你，已开启畅聊模式";
          }else
              return "已取消了关注";
      }

        // Reached for TYPING and INVALID, and for FOLLOW when no contact was parsed.
        return "未识别的消息";
    }

    /**
     * Holds the raw "param" string from parse, and is null for locally built messages.
     */
    public String  getData(){
       return data;
    }

    /**
     * No local saving is done for this message type.
     */
    @Override
    public void save(Context context) {

    }
}
