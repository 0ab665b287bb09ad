/*
 * Wraps a TIMMessage of text and face (emoticon) elements, built from a plain string, a draft, or
 * an Editable whose ImageSpans mark emoticons, and draws it into a chat bubble. Rendering runs
 * through the static getString, which turns elements into a SpannableStringBuilder: each face
 * becomes its index digits covered by an image loaded from assets, and known bracketed emoticon
 * tokens inside text are covered by MyIm spans. showMessage then linkifies URLs and phone numbers,
 * and stripUnderlines swaps each resulting URLSpan for a ClickableSpan that opens a web view or
 * the dialer. getSummary gives a plain-text form in which faces become their stored UTF-8 data.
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
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.ChatGroupActivity;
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
import java.util.List;

/**
 * 文本消息
 */

public class TextGroupMessage extends Message {

    /**
     * Set by stripUnderlines to the spannable it is editing; overwritten on every call.
     */
    private Spannable s;

    public TextGroupMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds a message with one text element holding content.
     */
    public TextGroupMessage(String content) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        message.addElement(elem);

    }

    /**
     * Copies the draft's elements, in order, into a new message.
     */
    public TextGroupMessage(TIMMessageDraft draft) {
        message = new TIMMessage();
        for(TIMElem e : draft.getElems())
            message.addElement(e);
    }

    /**
     * Splits an Editable into alternating text and face elements; each ImageSpan must cover the
     * decimal digits of an emoticon index, as getString writes them, or parseInt throws
     * NumberFormatException.
     */
    public TextGroupMessage(Editable content){
        message = new TIMMessage();
        ImageSpan[] spans = content.getSpans(0, content.length(), ImageSpan.class);
        //按起始位置简单排序
        for(int i = 0; i < spans.length - 1; ++i){
            for(int k = i + 1; k < spans.length; ++k){
                if(content.getSpanStart(spans[i]) > content.getSpanStart(spans[k])){
                    ImageSpan tmp = spans[i];
                    spans[i] = spans[k];
                    spans[k] = tmp;
                }
            }
        }
        // start is the end of the last span consumed; text from start up to the next span becomes
        // a text element. Example: "hi12" with a span over "12" gives text "hi", then face 12.
        int start = 0;
        for(ImageSpan span : spans){
            int objStart = content.getSpanStart(span);
            int objEnd = content.getSpanEnd(span);
            if(start < objStart){
                TIMTextElem elem = new TIMTextElem();
                elem.setText(content.subSequence(start, objStart).toString());
                message.addElement(elem);
            }
            TIMFaceElem elem = new TIMFaceElem();
            int index = Integer.parseInt(content.subSequence(objStart, objEnd).toString());
            //将用于展示的图片序号转为int存入，接收方根据index显示图片
            elem.setIndex(index);
            // Only indexes inside emoticonData get data attached; others send the index alone, and
            // getSummary then adds nothing for that face.
            if (index < EmoticonUtil.emoticonData.length) {
                byte[] data = EmoticonUtil.emoticonData[index].getBytes(Charset.forName("UTF-8"));
                elem.setData(data);
            }
            message.addElement(elem);
            start = objEnd;
        }

        // Any text after the last span becomes a final text element.
        if(start < content.length()){
            TIMTextElem elem = new TIMTextElem();
            elem.setText(content.subSequence(start, content.length()).toString());
            message.addElement(elem);
        }
    }


    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context mContext) {
        // The view holder is reused, so the cover, voice and read views and both bubbles'
        // backgrounds, params and padding are reset on every bind.
        clearView(viewHolder);
        viewHolder.cover.setVisibility(View.GONE);
        viewHolder.coverLeft.setVisibility(View.GONE);
        viewHolder.rightMessage.setBackgroundResource(R.drawable.chatto_bg_normals);
        viewHolder.leftMessage.setBackgroundResource(R.drawable.chatfrom_bg_normals);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.rightMessage.setLayoutParams(layoutParams);
        viewHolder.leftMessage.setLayoutParams(layoutParams);
        // lp is the params object just set; its margins are zeroed and it is set again.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.rightMessage.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        viewHolder.rightMessage.setLayoutParams(lp);
        int a = DisplayUtil.dip2px(mContext, 15);

        // a is 15dp converted by DisplayUtil.dip2px; vertical padding is two thirds of it, plus
        // 5px at the bottom. If a is 30, padding is 30, 20, 30, 25.
        viewHolder.rightMessage.setPadding(a, a * 2 / 3, a, a * 2 / 3 + 5);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) viewHolder.leftMessage.getLayoutParams();
        lp2.setMargins(0, 0, 0, 0);
        viewHolder.leftMessage.setLayoutParams(lp2);
        viewHolder.leftMessage.setPadding(a, a * 2 / 3, a, a * 2 / 3 + 5);
        LinearLayout ll = new LinearLayout((Activity) mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        //将textview 放入信息中
        TextView tv_chatcontent = new TextView((Activity) mContext);//动态实例化
        tv_chatcontent.setTextSize(15);
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        viewHolder.yuyin_left.setVisibility(View.GONE);
        viewHolder.yuyin_right.setVisibility(View.GONE);
        viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
        tv_chatcontent.setTextColor(MyApplication.mContext.getResources()
                .getColor(isSelf() ? R.color.white : R.color.black));
        // Caps width at about 11 ems, so long text wraps inside the bubble.
        tv_chatcontent.setMaxEms(11);
        boolean isText = false;
        List<TIMElem> list = new ArrayList<TIMElem>();
        for (int i = 0; i < message.getElementCount(); ++i) {
            list.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text)
                isText = true;
        }

        SpannableStringBuilder spannable = getString(list, mContext);//这是实现图文混排的关键
        // With no text element, only faces, a space is inserted at the front; the builder shifts
        // the existing face spans right by one.
        if (!isText)
            spannable.insert(0, " ");

        tv_chatcontent.setText(spannable);
        // Adds URLSpans for web addresses and phone numbers; stripUnderlines must run after this
        // because it replaces exactly these spans.
        Linkify.addLinks(tv_chatcontent, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);//这是过滤出链接的关键
        if (message.isSelf()) {
            tv_chatcontent.setLinkTextColor(mContext.getResources()
                    .getColor(R.color.white));
        } else {
            tv_chatcontent.setLinkTextColor(mContext.getResources()
                    .getColor(R.color.text_chat_other_bule));
        }
		/* 实现文本的点击 */
        tv_chatcontent.setMovementMethod(LinkMovementMethod.getInstance());

        stripUnderlines(mContext, tv_chatcontent, spannable); //tv_chatcontent 是文本多气泡
        getBubbleView(viewHolder).setGravity(Gravity.CENTER);
        getBubbleView(viewHolder).addView(tv_chatcontent);
        LogUtils.i("文字消息", getBubbleView(viewHolder).getWidth() + "");

        showStatus(viewHolder);
    }

    /**
     * 过滤链接，替换为自定义的点击事件
     */
    private void stripUnderlines(final Context context, TextView tv_chatcontent, SpannableStringBuilder spannable) {
        //将SpannableStringBuilder强制转型为Spannable （用来设置文字的字体等属性及点击事件监听）
        if (tv_chatcontent.getText() instanceof Spannable) {
            // After Linkify the TextView's text holds the URLSpans, so it is used when Spannable;
            // the builder is the fallback.
            s = (Spannable) tv_chatcontent.getText();
        } else {
            s = spannable;
        }

        // end is reused inside the loop for each span's end.
        int end = s.length();
        URLSpan[] spans = s.getSpans(0, end, URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            end = s.getSpanEnd(span);
            // The URLSpan is removed before a ClickableSpan goes over the same range, so only the
            // custom click runs instead of URLSpan's default view intent.
            s.removeSpan(span);
            final String url = span.getURL();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {

                    if (ChatGroupActivity.isGroupVoce) {//设置没显示语音按钮时不可以点击链接
                        if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                            ToolUtlis.startActivityAnimFromTabHost((Activity) context, ShopWebViewActivity.class, url);
                        } else {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            ((Activity) context).startActivity(intent);
                        }
                    }
                }
            };
            s.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Setting the text again applies the replaced spans to the view.
        tv_chatcontent.setText(s);
    }

    @Override
    public String getSummary() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            switch (elem.getType()) {
                case Text:
                    content.append(((TIMTextElem) elem).getText());
                    break;
                case Face:
                    byte[] data = ((TIMFaceElem) elem).getData();
                    if (data != null)
                        content.append(new String(data, Charset.forName("UTF-8")));
                    break;
            }
        }
        return content.toString();
    }

    /**
     * 消息摘要
     */
    public SpannableStringBuilder getSummary2() {
        // Same rendering as the bubble but with 18dp face images; bracket tokens inside text still
        // go through setElem at its fixed 26dp.
        List<TIMElem> list = new ArrayList<TIMElem>();
        for (int i = 0; i < message.getElementCount(); ++i) {
            list.add(message.getElement(i));
        }
        return getString(list, MyApplication.mContext, 18);
    }

    @Override
    public void save(Context context) {

    }

    /**
     * Digit count of a non-negative int, e.g. 12 gives 2, so a face span covers exactly the index
     * digits appended for it.
     */
    private static int getNumLength(int s) {
        return String.valueOf(s).length();
    }

    public static SpannableStringBuilder getString(List<TIMElem> list, Context context) {
        // Default face width of 26dp.
        return getString(list, context, 26);
    }

    public static SpannableStringBuilder getString(List<TIMElem> list, Context context, int size) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); i++) {
            TIMElem elem = list.get(i);
            InputStream is = null;
            switch (elem.getType()) {
                case Face:
                    TIMFaceElem e = (TIMFaceElem) elem;
                    // The face image is loaded from emoticon/NN.png with a zero-padded index (7
                    // gives emoticon/07.png) and scaled evenly so its width is size dp in pixels.
                    // The digits are appended only after loading succeeds, so on IOException the
                    // face is left out entirely.
                    int start = ssb.length();
                    try {
                        is = context.getAssets().open(String.format("emoticon/%02d.png", e.getIndex()));
                        if (is == null)
                            break;
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Matrix matrix = new Matrix();
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        float scaleW = DisplayUtil.dip2px(context, size) * 1.0f / w;
                        matrix.postScale(scaleW, scaleW);
                        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                        matrix.postScale(0.8f, 0.8f);
                        ImageSpan span = new ImageSpan(context, resizeBmp, ImageSpan.ALIGN_BOTTOM);
                        ssb.append(String.valueOf(e.getIndex()));
                        // The ImageSpan covers just the index digits appended on the line above,
                        // bottom-aligned to the text.
                        ssb.setSpan(span, start, start + getNumLength(e.getIndex()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        is.close();
                    } catch (IOException exception) {

                    }
                    break;
                case Text:
                    TIMTextElem te = (TIMTextElem) elem;
                    // The full text is appended first; the emoticon spans are then laid over it,
                    // offset by textStart so string indexes map into ssb.
                    int textStart = ssb.length();
                    ssb.append(te.getText());

                    if (te.getText().contains("[")) {//包含表情就显示表情
                        String textStr = te.getText();
                        int k = 0;
                        // k is where the next search for '[' begins; a token runs from '[' to the
                        // first ']' after it. Example: "a[x]b" with "[x]" known gives index 1,
                        // endIndex 3, a span at textStart+1 of length 3, and k becomes 4.
                        while (k < textStr.length() - 1) {
                            int index = textStr.indexOf("[", k);//借助indexof(),找到[]中的内容
                            // The scan stops when no '[' remains or it is the last character.
                            if (index == -1 || index + 2 > textStr.length()) {
                                break;
                            }
                            int endIndex = textStr.indexOf("]", index);
                            k = index + 1;
                            // indexOf returns -1 when no ']' follows, which is below k and ends
                            // the scan.
                            if (endIndex < k) {
                                break;
                            }
                            String s = textStr.substring(index, endIndex + 1);
                            // Unknown tokens leave k at index+1, so a later '[' inside them can
                            // still start a token.
                            if (EmoticonUtil.emoticonDataStr.contains(s)) {//判断里面是否包含
                                setElem(context, ssb, getElem(s), textStart + index, s.length());
                                k = index + s.length();
                            }
                        }
                    }
                    break;
            }
        }
        return ssb;
    }

    /**
     * @param context
     * @param ssb      spannableString
     * @param index    表情序号
     * @param location 起始位置
     * @param len      表情文字长度
     */
    private static void setElem(Context context, SpannableStringBuilder ssb, int index, int location, int len) {
        // The image is loaded for index, scaled to 26dp width whatever size the caller used, and
        // set as a MyIm over [location, location+len). On IOException the text keeps no span.
        InputStream is = null;
        try {
            is = context.getAssets().open(String.format("emoticon/%02d.png", index));   //通过index确定是第index个
            if (is == null)
                return;
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Matrix matrix = new Matrix();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float scaleW = DisplayUtil.dip2px(context, 26) * 1.0f / w;//定表情图片大小
            matrix.postScale(scaleW, scaleW);
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

            MyIm span = new MyIm(context, resizeBmp);
            // Clamps the span to the builder's end: with length 10, location 8 and len 3, len
            // becomes 2.
            if (location + len >= ssb.length()) {
                len = ssb.length() - location;
            }
            ssb.setSpan(span, location, location + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            is.close();
        } catch (IOException ex) {

        }
    }

    /**
     * @param s 表情文字 返回其在emoticonData中的index，找不到时返回0
     * @return
     */
    private static int getElem(String s) {
        // Linear search for the exact emoticon string; returns 0 when absent, but getString only
        // calls it after emoticonDataStr contains the token.
        int index = 0;
        for (int i = 0; i < EmoticonUtil.emoticonData.length; i++) {
            String a = EmoticonUtil.emoticonData[i];
            if (s.equals(a)) {
                return i;
            }
        }
        return index;
    }


    /**
     * ImageSpan that centres its image vertically within the line instead of sitting on the
     * baseline.
     */
    public static class MyIm extends ImageSpan {
        public MyIm(Context context, Bitmap b) {
            super(context, b);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt pfmi = paint.getFontMetricsInt();
                int fontHeight = pfmi.bottom - pfmi.top;
                int drHeight = rect.bottom - rect.top;
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable d = getDrawable();
            canvas.save();
            int transY = 0;
            // Centres the image between the line's top and bottom; top 0, bottom 60 and an image
            // bottom of 52 give transY 4. save and restore keep the translation from affecting
            // later drawing.
            transY = (bottom - top - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
