/*
 * Detects emoji by scanning chars for surrogate halves or the 0x2600–0x27BF symbol range, and
 * copies text to the clipboard with a toast.
 */
package com.seltalix.android.common.utils;

import android.content.Context;

public class StringUtils {
    /** True when the text holds an emoji (a surrogate pair or a symbol of the emoji blocks). */
    public static boolean isEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate counts, so every character outside the Basic Multilingual Plane is
            // reported.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) return true;
        }
        return false;
    }

    public static void copyText(Context context, String text) {
        NumUtils.putStrClipboard(context, text);
        ToastUtils.show(context, "已复制");
    }
}
