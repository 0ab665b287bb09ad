/*
 * Base64 helpers on top of android.util.Base64.
 */
package com.seltalix.android.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Util {
    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, without line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Decodes Base64 text in the given charset (UTF-8 when empty); "" when it is not Base64. */
    public static String base64Decode(String content, String charset) {
        try {
            return new String(Base64.decode(content, Base64.DEFAULT), Charset.forName(TextUtils.isEmpty(charset) ? "UTF-8" : charset));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
