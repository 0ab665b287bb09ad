/*
 * Turns a message string into styled text in which each known emotion tag is drawn as an image
 * sized to the TextView's font. Tags are found by regex, resolved through
 * EmotionUtils.getImgByName, and covered with an ImageSpan, while unknown tags stay as plain text.
 */
package com.seltalix.android.ui.im.emotion.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 转换工具类
 */
public class SpanStringUtils {
    public static SpannableString getEmotionContent(final int emotion_map_type,
                                                    final Context context, final TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source);
        Resources res;
        res = context.getResources();
        //正则表达式比配字符串里是否含有表情，如： 我好[开心]啊
        String regular = "\\[([一-龥\\w])+\\]";
        // The pattern matches a bracketed run of one or more CJK ideographs or word characters,
        // such as "[开心]".
        Pattern sina_pattern = Pattern.compile(regular);
        Matcher matcher = sina_pattern.matcher(spannableString);
        while (matcher.find()) {
            //组装表情
            String key = matcher.group();
            //获取起始坐标
            int start = matcher.start();
            //根据key获取表情对应的图标ID
            Integer imgRes = EmotionUtils.getImgByName(emotion_map_type, key);
            if (imgRes != null && imgRes != -1) {
                // The cast applies to the text size before scaling, so a 40.5 px font gives 40 *
                // 13 / 10 = 52 px square icons.
                int textsize = (int) tv.getTextSize() * 13 / 10;
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap newb = Bitmap.createScaledBitmap(bitmap, textsize,
                        textsize, true); // 控制表情所占大小
                ImageSpan span = new ImageSpan(context, newb);
                //用ImageSpan替换当前的key
                spannableString.setSpan(span, start, start + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
