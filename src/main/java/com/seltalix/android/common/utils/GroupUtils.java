/*
 * Builds a comma-joined search string from a name, its pinyin and the first letters of that
 * pinyin.
 */
package com.seltalix.android.common.utils;

import android.text.TextUtils;

/** Search keys of a name: the name, its full pinyin and the initials of its pinyin, comma separated. */
public class GroupUtils {
    private static final GroupUtils INSTANCE = new GroupUtils();

    public static GroupUtils getInstance() {
        return INSTANCE;
    }

    public String nameToList(String name) {
        // Null or empty names give "".
        if (TextUtils.isEmpty(name)) return "";
        StringBuilder full = new StringBuilder(), initials = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            String py = PinyinUtils.getPingYin(name.substring(i, i + 1));
            full.append(py);
            // A character with empty pinyin adds no initial, so full pinyin and initials can
            // differ in length.
            if (py.length() > 0) initials.append(py.charAt(0));
        }
        return name + "," + full + "," + initials;
    }
}
