/*
 * Converts a list to JSON text with Gson.
 */
package com.seltalix.android.common.utils;

import com.google.gson.Gson;

import java.util.List;

public class JSONUtils {
    /** The list as JSON array text. */
    public static String getJSONArrayByList(List<?> list) {
        // A new Gson is created on each call; a null list gives "null".
        return new Gson().toJson(list);
    }
}
