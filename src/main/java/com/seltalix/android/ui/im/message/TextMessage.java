/*
 * Text chat messages built from Tencent IM elements, in both directions. The constructors build an
 * outgoing message from plain text, a draft's elements, or an editor whose image spans stand for
 * emoticons. showMessage and getSummary2 rebuild styled text through the shared static getString,
 * which turns emoticon elements and bracketed emoticon words into scaled image spans via MyIm.
 * showMessage then adds web and phone links and swaps them for click handlers in stripUnderlines.
 * getSummary flattens the same elements to plain text.
 */
package com.seltalix.android.ui.im.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.Message;
import com.seltalix.android.ui.im.util.EmoticonUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文本消息
 */
public class TextMessage extends Message {
    /**
     * Text last processed by stripUnderlines. It is kept on the instance and overwritten on every
     * showMessage call.
     */
    private Spannable s;

    /**
     * Wraps a message that already exists, such as one received or loaded from history, without
     * changing its elements.
     */
    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * Copies the draft's elements into a new message in the same order, so a saved draft can be
     * sent as it is.
     */
    public TextMessage(TIMMessageDraft draft) {
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    /**
     * 构造一条文本消息
     *
     * @param editText 编辑框
     */
    public TextMessage(Editable editText) {
        // Splits the editor content into alternating text and face elements in reading order. For
        // example, "hi" followed by an image span over "12" and then "yo" gives a text "hi", a
        // face with index 12 and a text "yo".
        message = new TIMMessage();
        int pos = 0;
        // getSpans makes no promise about order, so the spans are sorted by start offset below
        // before the text around them is cut.
        ImageSpan[] imageSpans = editText.getSpans(0, editText.length(), ImageSpan.class);
        //对图片Span按照起始位置排序
        for (int i = 0; i < imageSpans.length - 1; i++) {
            for (int j = i + 1; j < imageSpans.length; j++) {
                if (editText.getSpanStart(imageSpans[i]) > editText.getSpanStart(imageSpans[j])) {
                    ImageSpan temp = imageSpans[i];
                    imageSpans[i] = imageSpans[j];
                    imageSpans[j] = temp;
                }
            }
        }
        for (ImageSpan span : imageSpans) {
            int start = editText.getSpanStart(span);
            int end = editText.getSpanEnd(span);
            //将图片Span前的文字加入
            if (pos < start) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(editText.subSequence(pos, start).toString());
                message.addElement(elem);
            }
            TIMFaceElem faceElem = new TIMFaceElem();
            // The characters under each image span must be a decimal emoticon index; any other
            // text makes parseInt throw.
            int index = Integer.parseInt(editText.subSequence(start, end).toString());
            faceElem.setIndex(index);
            // Face data is filled only when the index is inside the emoticon table; otherwise the
            // face element is sent with its index alone.
            if (index < EmoticonUtil.emoticonData.length) {
                faceElem.setData(EmoticonUtil.emoticonData[index].getBytes(Charset.forName("UTF-8")));
            }
            message.addElement(faceElem);
            // Moves past the span so the next text slice starts right after this emoticon.
            pos = end;
        }

        //将剩下的文字取完
        if (pos < editText.length()) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(editText.subSequence(pos, editText.length()).toString());
            message.addElement(elem);
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Bubble views are reused, so old content is cleared and background, size, margins and
        // padding are all set again for both sides.
        clearView(viewHolder);
        viewHolder.cover.setVisibility(View.GONE);
        viewHolder.coverLeft.setVisibility(View.GONE);
        viewHolder.rightMessage.setBackgroundResource(R.drawable.chatto_bg_normals);//修改聊天背景
        viewHolder.leftMessage.setBackgroundResource(R.drawable.chatfrom_bg_normals);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.rightMessage.setLayoutParams(layoutParams1);
        viewHolder.leftMessage.setLayoutParams(layoutParams1);
        layoutParams1 = (RelativeLayout.LayoutParams) viewHolder.rightMessage.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, 0);
        viewHolder.rightMessage.setLayoutParams(layoutParams1);
        int paddingDP = 15;
        // Padding is 15 dp on the sides, with two thirds of that on top and 5 px more at the
        // bottom. At density 2 that is 30 px on the sides, 20 on top and 25 at the bottom.
        int paddingPx = DisplayUtil.dip2px(context, paddingDP);
        int paddingTop = paddingPx * 2 / 3;
        viewHolder.rightMessage.setPadding(paddingPx, paddingTop, paddingPx, paddingTop + 5);//修改聊天边距
        layoutParams1 = (RelativeLayout.LayoutParams) viewHolder.leftMessage.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, 0);
        viewHolder.leftMessage.setLayoutParams(layoutParams1);
        viewHolder.leftMessage.setPadding(paddingPx, paddingTop, paddingPx, paddingTop + 5);//修改聊天边距
        Activity activity = (Activity) context;

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(activity);
        textView.setTextSize(15);
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        viewHolder.yuyin_left.setVisibility(View.GONE);
        viewHolder.yuyin_right.setVisibility(View.GONE);
        viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
        textView.setTextColor(MyApplication.mContext.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        boolean hasText = false;
        // Caps the line width at 11 ems so long text wraps inside the bubble.
        textView.setMaxEms(11);
        List<TIMElem> faceMessage = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            faceMessage.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }
        SpannableStringBuilder ssbuilder = getString(faceMessage, context, 26);
        // With no text element, a leading space is put before the emoticon image span.
        if (!hasText) {//只有表情的话
            ssbuilder.insert(0, " ");
        }
        textView.setText(ssbuilder);
        // Must run after setText, because Linkify scans the text already in the view;
        // stripUnderlines then reads the linked result back from the view.
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS); //识别文中的网址和电话号码，添加超级链接效果
        if (message.isSelf()) {//如果是自己的消息
            textView.setLinkTextColor(context.getResources().getColor(R.color.white));
        } else {
            textView.setLinkTextColor(context.getResources().getColor(R.color.text_chat_other_bule));
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        stripUnderlines(context, textView, ssbuilder);
        getBubbleView(viewHolder).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        getBubbleView(viewHolder).addView(textView);
        LogUtils.i("文字消息", getBubbleView(viewHolder).getWidth() + "");
        showStatus(viewHolder);
    }

    /**
     * Posts a signed request that looks up an IM group id from a group number. On failure it shows
     * a toast with the error; on success it only reads the result code.
     */
    private void getGroupId(int type, String msg, final Activity activity) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "getIMGroupIdByGroupNum");
        map.put("groupNum", msg);
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> glResultJson) {
                        super.onSuccess(glResultJson);
                        glResultJson.getCode();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.TextToast(activity, "获取id失敗,请检查网络连接" + t.toString(), 2000);
                    }
                });
    }

    /**
     * Each URLSpan that Linkify added is replaced by a ClickableSpan over the same range, so the
     * link keeps its link colour but its tap is handled here.
     */
    private void stripUnderlines(final Context context, TextView textView, SpannableStringBuilder ssbuilder) {
        if (textView.getText() instanceof Spannable) {
            s = (Spannable) textView.getText();
        } else
            s = ssbuilder;
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            final String url = span.getURL();
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (ChatActivity.isVoce) {
                        if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                            ToolUtlis.startActivityAnimFromTabHost((Activity) context, ShopWebViewActivity.class, url);
                        } else {
                            Activity activity = (Activity) context;
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        }
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Sets the text again so the view shows the replaced spans.
        textView.setText(s);
    }

    @Override
    public String getSummary() {
        // Gives a plain-text summary: text elements as they are and face elements as their stored
        // data decoded as UTF-8.
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < message.getElementCount(); index++) {
            TIMElem elem = message.getElement(index);
            switch (elem.getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) elem;
                    builder.append(e.getText());
                    break;
                case Face:
                    TIMFaceElem f = (TIMFaceElem) elem;
                    byte[] data = f.getData();
                    // A face element without data falls through to default and adds nothing to the
                    // summary.
                    if (data != null) {
                        builder.append(new String(data, Charset.forName("UTF-8")));
                        break;
                    }
                default:
                    break;
            }

        }
        return builder.toString();
    }

    /**
     * A showName of 1 puts the sender's name before the text; any other value shows only the
     * content. Both use 18 dp emoticons.
     */
    public SpannableStringBuilder getSummary2(int showName) {
        List<TIMElem> list = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            list.add(message.getElement(i));
        }
        if (showName == 1) {
            return getString(message, list, MyApplication.mContext, 18);
        } else {
            return getString(list, MyApplication.mContext, 18);
        }
    }


    /**
     * Does nothing for text messages.
     */
    @Override
    public void save(Context context) {

    }

    /**
     * 数字的位数
     */
    private static int getNumLength(int numLength) {
        // Counts characters of the decimal form, so 7 gives 1 and 105 gives 3. getString uses this
        // as the length of the digit placeholder under a face image.
        return String.valueOf(numLength).length();
    }

    /**
     * 按默认表情大小生成带表情的文字
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        return getString(elems, context, 26);
    }

    /**
     * An image span that sets the line's vertical metrics around the emoticon and draws it
     * centred, so emoticons sit level with the text.
     */
    public static class MyIm extends ImageSpan {

        public MyIm(Context context, Bitmap b) {
            super(context, b);
        }

        @Override
        public int getSize(Paint paint, CharSequence text,
                           int start, int end,
                           Paint.FontMetricsInt fmi) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fmi != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fmi.ascent = -bottom;
                fmi.top = -bottom;
                fmi.bottom = top;
                fmi.descent = top;
            }
            // The width taken up is the drawable's right bound, which for a bitmap set at zero is
            // its width.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 群名片展示：在消息前加上发送者名称
     *
     * @param message 消息，为null时不显示发送者
     * @param elems   消息元素
     * @param context 上下文
     * @param dp      表情大小
     * @return 带表情的文字
     */
    public static SpannableStringBuilder getString(TIMMessage message, List<TIMElem> elems, Context context, int dp) {
        // The sender label is "我" when the sender is the current user. Otherwise it is the group
        // name card, or the nickname when the card is empty. Without a message or a group profile,
        // no label is added.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String sender = "";
        if (message != null && message.getSender().equals(SPDBService.getUserId(context))) {
            sender = "我";
        } else if (message != null && message.getSenderGroupMemberProfile() != null) {
            sender = message.getSenderGroupMemberProfile().getNameCard();
            if (TextUtils.isEmpty(sender) && message.getSenderProfile() != null) {
                sender = message.getSenderProfile().getNickName();
            }
        }
        if (!TextUtils.isEmpty(sender)) {
            builder.append(sender + ":");
        }
        for (int i = 0; i < elems.size(); i++) {
            if (elems.get(i) instanceof TIMTextElem) {
                TIMTextElem textElem = (TIMTextElem) elems.get(i);
                // 文字在builder中的起始位置
                int offset = builder.length();
                builder.append(textElem.getText());
                if (textElem.getText().contains("[")) {
                    int index = 0;
                    String text = textElem.getText();
                    // Finds each "[" and its next "]". If the bracketed token is in the emoticon
                    // word list, an image span covers it and the scan goes on after the token. If
                    // not, the scan goes on one character past the "[". For "ab[x]c" after a
                    // 3-character label, the token found is "[x]" and a match spans builder
                    // positions 5 to 8.
                    while (index < text.length() - 1) {
                        int start = text.indexOf("[", index);
                        if (start == -1) {
                            break;
                        }
                        // Stops when the "[" is the last character, since no closing bracket can
                        // follow it.
                        if (start + 2 > text.length()) {
                            break;
                        }
                        int end = text.indexOf("]", start);
                        index = start + 1;
                        // Only true when indexOf finds no "]" and returns -1. Scanning ends there,
                        // because no later token can be closed either.
                        if (end < start + 1) {
                            break;
                        }
                        String str = text.substring(start, end + 1);
                        if (EmoticonUtil.emoticonDataStr.contains(str)) {
                            int elem = getElem(str);
                            setElem(context, builder, elem, offset + start, str.length());
                            index = start + str.length();
                        }
                    }
                }
            } else if (elems.get(i) instanceof TIMFaceElem) {
                TIMFaceElem faceElem = (TIMFaceElem) elems.get(i);
                int start = builder.length();
                try {
                    // Loads the asset named by the index as two digits, so index 5 reads
                    // emoticon/05.png. It is scaled by one factor so its width is dp in pixels and
                    // its proportions stay the same.
                    InputStream inputStream = context.getAssets().open(String.format("emoticon/%02d.png", faceElem.getIndex()));
                    if (inputStream == null) {
                        continue;
                    } else {
                        Bitmap map = BitmapFactory.decodeStream(inputStream);
                        Matrix matrix = new Matrix();
                        int width = map.getWidth();
                        int height = map.getHeight();
                        float scaleWidth = 1.f * DisplayUtil.dip2px(context, dp) / width;
                        matrix.postScale(scaleWidth, scaleWidth);   // 长和宽放大缩小的比例
                        Bitmap resizeBmp = Bitmap.createBitmap(map, 0, 0, width, height, matrix, true);
                        MyIm span = new MyIm(context, resizeBmp);
                        // The index digits are the placeholder text under the image. Index 12
                        // appends "12", and the span covers those 2 characters.
                        builder.append(String.valueOf(faceElem.getIndex()));
                        builder.setSpan(span, start, start + getNumLength(faceElem.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        inputStream.close();
                    }
                } catch (IOException e) {
                    // An asset that can't be opened or read leaves this face out of the result.
                    continue;
                }
            }
        }
        return builder;
    }

    /**
     * 生成带表情的文字，不显示发送者
     *
     * @param elems   消息元素
     * @param context 上下文
     * @param dp      表情大小
     * @return 带表情的文字
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context, int dp) {
        // Passing null for the message leaves out the sender label.
        return getString(null, elems, context, dp);
    }

    /**
     * Puts an image span over len characters from index. The image is always scaled to 26 dp wide,
     * whatever size the caller of getString asked for.
     */
    private static void setElem(Context context, SpannableStringBuilder buf, int i, int index, int len) {
        try {
            InputStream inputStream = context.getAssets().open(String.format("emoticon/%02d.png", i));
            if (inputStream == null) {
                return;
            } else {
                Bitmap map = BitmapFactory.decodeStream(inputStream);
                Matrix matrix = new Matrix();
                int width = map.getWidth();
                int height = map.getHeight();
                float scaleWidth = 1.f * DisplayUtil.dip2px(context, 26) / width;
                matrix.postScale(scaleWidth, scaleWidth);   // 长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(map, 0, 0, width, height, matrix, true);
                MyIm span = new MyIm(context, resizeBmp);
                // The end is capped at the buffer length, so the span never goes past the end of
                // the text.
                buf.setSpan(span, index, index + len >= buf.length() ? buf.length() : index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputStream.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * 表情文字在表情表中的下标，找不到时返回0
     *
     * @param str 表情文字
     * @return 下标
     */
    private static int getElem(String str) {
        // Linear search of the emoticon table. The first equal entry wins, and no match gives 0.
        for (int i = 0; i < EmoticonUtil.emoticonData.length; i++) {
            if (str.equals(EmoticonUtil.emoticonData[i])) {
                return i;
            }
        }
        return 0;
    }
}
