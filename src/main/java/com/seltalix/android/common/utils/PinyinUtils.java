/*
 * Turns Chinese text into toneless lower-case pinyin through one lazily built ICU transliterator;
 * synchronized guards both its creation and its use across threads.
 */
package com.seltalix.android.common.utils;

import android.icu.text.Transliterator;

public class PinyinUtils {
    private static Transliterator toLatin;

    /** Pinyin of the Chinese characters in the text, lower case without tones or spaces; other characters stay. */
    public static synchronized String getPingYin(String text) {
        if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        return toLatin.transliterate(text).replace(" ", "");
    }
}
