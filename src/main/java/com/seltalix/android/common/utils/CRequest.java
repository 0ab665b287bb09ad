/*
 * Splits the query part of a URL into a map.
 */
package com.seltalix.android.common.utils;

import java.util.HashMap;
import java.util.Map;

public class CRequest {
    /** The name=value pairs of a url's query part ("a?x=1&y=2" gives {x=1, y=2}). */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<>();
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) return map;
        // Values are not URL-decoded. A '#' fragment stays in the last value: "a?x=1#f" gives x =
        // "1#f".
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' and pairs with an empty name; a repeated name keeps
            // its last value.
            if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }
}
