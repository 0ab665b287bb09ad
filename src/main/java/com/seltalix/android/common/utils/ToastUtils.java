/*
 * Shows toasts and skips a null context or empty text; any duration other than Toast.LENGTH_LONG
 * is shown as short, and show() is the short default.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static void TextToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        TextToast(context, text, LENGTH_SHORT);
    }
}
