/*
 * Formats amounts to two decimals and reads and writes plain clipboard text.
 */
package com.seltalix.android.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;

public class NumUtils {
    /** Two decimals, rounded half up: 1.005 gives "1.01". */
    public static String format2(double value) {
        // Going through String.valueOf rounds the printed decimal, not the binary value: new
        // BigDecimal(1.005) would be 1.00499..., giving 1.00.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** An amount given as text to two decimals. */
    public static String Formats(String money) {
        // A null string throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        return format2(Double.parseDouble(money));
    }

    private static ClipboardManager clipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void putStrClipboard(Context context, String text) {
        clipboard(context).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getClipContent(Context context) {
        ClipData clip = clipboard(context).getPrimaryClip();
        // An empty clipboard, or a first item without text, gives "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        return clip.getItemAt(0).getText().toString();
    }

    public static void clearClipboard(Context context) {
        // Clearing puts an empty text clip in place; the clip itself is not removed.
        putStrClipboard(context, "");
    }
}
