/*
 * Builds and parses custom chat messages whose payload is a JSON object with an integer action
 * (the ordinal of CustomMessage.Type) and a param, and renders the INVITE share card. The sending
 * constructors write that JSON into a single custom element. The receiving constructor parses the
 * element back into type, data and, for FOLLOW, a contact model. showMessage reads data as share
 * JSON with shareUrl, shareTitle, shareImage and shareContent, fills the view holder's invite
 * layouts, and makes the bubble open shareUrl in a web view.
 */
package com.seltalix.android.ui.im.message;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.ImageLoader;

public class InviateCustomMessage extends CustomMessage {
    /**
     * Filled only when parse reads a FOLLOW message; null for every other case.
     */
    public BaseContactsModle contactsModle;
    /**
     * TYPING replaces param with a fixed marker, while FOLLOW and INVITE embed param as given,
     * e.g. INVITE with param p sends {"action": INVITE ordinal, "param": p}; any other type, or a
     * JSON error, sends an empty payload.
     */
    public InviateCustomMessage(CustomMessage.Type type, String param) {
        message = new TIMMessage();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    jsonObject.put("action", Type.TYPING.ordinal());
                    jsonObject.put("param", "EIMAMSG_InputStatus_Ing");
                    data = jsonObject.toString();
                    break;
                case FOLLOW:
                    jsonObject.put("action", Type.FOLLOW.ordinal());
                    jsonObject.put("param", param);
                    data = jsonObject.toString();
                    break;
                case INVITE:
                    jsonObject.put("action", Type.INVITE.ordinal());
                    jsonObject.put("param", param);
                    data = jsonObject.toString();
                    System.out.println("分享传入的消息:"+jsonObject.toString());
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "generate json error");
        }
        this.type = type;
        // The data field keeps the raw param, not the wrapped JSON, matching what parse stores on
        // the receiving side.
        this.data = param;
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes());
        message.addElement(elem);
    }

    /**
     * Sends TYPING, or FOLLOW with an empty JSON object string as param; only the element bytes
     * are built here, and the type and data fields are left as initialised.
     */
    public InviateCustomMessage(CustomMessage.Type type) {
        message = new TIMMessage();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    jsonObject.put("action", Type.TYPING.ordinal());
                    jsonObject.put("param", "EIMAMSG_InputStatus_Ing");
                    data = jsonObject.toString();
                    break;
                case FOLLOW:
                    jsonObject.put("action", Type.FOLLOW.ordinal());
                    jsonObject.put("param", new JSONObject().toString());
                    data = jsonObject.toString();
                    break;
                default:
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
     * Decodes the first element as a custom element; a malformed payload or a missing action
     * throws JSONException out of the constructor.
     */
    public InviateCustomMessage(TIMMessage message) throws JSONException {
        super(message);
        this.message = message;
        parse(((TIMCustomElem) message.getElement(0)).getData());
    }

    @Override
    public TIMMessage getMessage() {
        return super.getMessage();
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String getData() {
        return data;
    }

    private final int TYPE_TYPING = 14;

    private CustomMessage.Type type;
    private String data;
    private String desc;
    private String groupName;


    /**
     * Actions are matched by enum ordinal, so sender and receiver need the same Type order; an
     * unknown action leaves the type INVALID and data as it was.
     */
    private void parse(byte[] data) throws JSONException {
        type = Type.INVALID;
        try {
            // Decoding by charset name can throw an IOException subtype, which is only logged and
            // leaves the type INVALID.
            String str = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(str);
            int index = jsonObject.getInt("action");
            if (index == Type.TYPING.ordinal()) {
                type = Type.TYPING;
                this.data = jsonObject.getString("param");
            }else if (index == Type.FOLLOW.ordinal()) {
                type = Type.FOLLOW;
                this.data = jsonObject.getString("param");
                // For FOLLOW the param is itself a JSON string; each contact field is optional and
                // defaults to empty text or 0.
                JSONObject object=new JSONObject(this.data);
                String userId= "";
                String userName= "";
                String headImg= "";
                int friendType = 0;
                if (object.has("userId")) {
                    userId = object.getString("userId");
                }
                if (object.has("userName")) {
                    userName = object.getString("userName");
                }
                if (object.has("headImg")) {
                    headImg = object.getString("headImg");
                }
                if (object.has("friendType")) {
                    friendType = object.getInt("friendType");
                }
                contactsModle = new BaseContactsModle();
                contactsModle.userId = userId;
                contactsModle.headImg = headImg;
                contactsModle.userName = userName;
                contactsModle.friendType = friendType;
            } else if (index == Type.INVITE.ordinal()) {
                type = Type.INVITE;
                this.data = jsonObject.getString("param");
            }
        } catch (IOException e) {
            Log.e(TAG, "parse json error");
        }
    }

    private String shareUrl;
    private String shareTitle;
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Resets both bubbles to wrap-content size, zero margins and share-card padding, so layout
        // set earlier on a reused row does not carry over.
        clearView(viewHolder);
        viewHolder.cover.setVisibility(View.GONE);
        viewHolder.coverLeft.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both bubbles receive the same params object, so the margin reset below applies to both.
        viewHolder.rightMessage.setLayoutParams(params);
        viewHolder.leftMessage.setLayoutParams(params);
        RelativeLayout.LayoutParams yuyin_RLParams_right = (RelativeLayout.LayoutParams) viewHolder.rightMessage.getLayoutParams();
        yuyin_RLParams_right.setMargins(0, 0, 0, 0);
        viewHolder.rightMessage.setLayoutParams(yuyin_RLParams_right);
        int left_right_padding =DisplayUtil.dip2px(context, 15);
        // Vertical padding is two thirds of the horizontal padding, with 5 more pixels at the
        // bottom; for 45 px horizontally that gives 30 px top and 35 px bottom.
        int top_bottom_padding = left_right_padding*2/3;
        viewHolder.rightMessage.setPadding(left_right_padding, top_bottom_padding, left_right_padding, top_bottom_padding+5);
        RelativeLayout.LayoutParams yuyin_RLParams_left = (RelativeLayout.LayoutParams) viewHolder.leftMessage.getLayoutParams();
        yuyin_RLParams_left.setMargins(0, 0, 0, 0);
        viewHolder.leftMessage.setLayoutParams(yuyin_RLParams_left);
        viewHolder.leftMessage.setPadding(left_right_padding, top_bottom_padding, left_right_padding, top_bottom_padding+5);
        Activity activity = (Activity) context;
        LinearLayout mLinearLayout_custom = new LinearLayout(activity);
        mLinearLayout_custom.setOrientation(LinearLayout.VERTICAL);
        viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_group_right_bgss);
        viewHolder.leftMessage.setBackgroundResource(R.drawable.chatfrom_bg_normalss);
        viewHolder.group_invite_lay_left.setVisibility(View.VISIBLE);
        viewHolder.group_invite_lay_right.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        viewHolder.yuyin_left.setVisibility(View.GONE);
        viewHolder.yuyin_right.setVisibility(View.GONE);
        viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
        List<TIMElem> elems = new ArrayList<TIMElem>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
            TIMElem elem = message.getElement(i);
            elem.getType();
        }
        try {
            // data holds the share JSON; missing keys are skipped, and a parse failure is only
            // printed.
            JSONObject jsonObject = new JSONObject(this.data);
            String shareImage = "";
            String shareContent = "";
            System.out.println("接收到的json："+this.data);
            if (jsonObject.has("shareUrl")) {
                shareUrl = jsonObject.getString("shareUrl");
            }
            if (jsonObject.has("shareTitle")) {
                shareTitle = jsonObject.getString("shareTitle");
                viewHolder.group_name_invite_lay_left.setText(shareTitle);
                viewHolder.group_name_invite_right.setText(shareTitle);
            }
            if (jsonObject.has("shareImage")) {
                shareImage = jsonObject.getString("shareImage");
                ImageLoader.getInstance().displayImage(shareImage, viewHolder.group_invite_lay_left_image, ConfigUtils.options_brower);
                ImageLoader.getInstance().displayImage(shareImage, viewHolder.group_invite_img_right, ConfigUtils.options_brower);
            }
            if (jsonObject.has("shareContent")) {
                shareContent = jsonObject.getString("shareContent");
            }
            // Content is set even when the key is absent, clearing it to empty text.
            viewHolder.left_custom_content.setText(shareContent);
            viewHolder.right_custom_content.setText(shareContent);
        } catch (JSONException e) {
            System.out.println("解析json的时报错:" + e.toString());
            e.printStackTrace();
        }
        getBubbleView(viewHolder).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Only the layout for this side is moved into the bubble, although both were made visible
        // above.
        if (message.isSelf()) {
            getBubbleView(viewHolder).addView(viewHolder.group_invite_lay_right);
        } else {
            getBubbleView(viewHolder).addView(viewHolder.group_invite_lay_left);
        }
        showStatus(viewHolder);
        // shareUrl is read when tapped, and the web view opens only while ChatActivity.isVoce is
        // set.
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatActivity.isVoce) {
                    ToolUtlis.startActivityAnim((Activity) context, ShopWebViewActivity.class, shareUrl);
                }
            }
        });
    }

    @Override
    public void save(Context context) {

    }

    /**
     * Always returns the fixed link label whatever data holds; JSON errors are only printed.
     */
    @Override
    public String getSummary() {
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject(this.data);
            if (jsonObject.has("groupName")) {
                content = jsonObject.getString("groupName");
            }
        } catch (JSONException e) {
            System.out.println("解析json的时报错:" + e.toString());
            e.printStackTrace();
        }
        return "[链接]";
    }
    /**
     * Instance field initialised before the constructor bodies run, so their log calls can already
     * use it.
     */
    private String TAG = getClass().getSimpleName();



}
