/*
 * Builds a request signature from a parameter map. Example: {b=2, a=1} with key K gives the string
 * a=1&b=2&key=K, and its MD5 is upper-cased. The key argument, not the static key field, is what
 * gets appended.
 */
package com.seltalix.android.ui.newmain.login.util;

import com.seltalix.android.common.net.HttpRequset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 接口签名：参数按名排序拼成 k=v&...&key=密钥，取 MD5 大写
 */
public class SignUtils {
    public static final String APPID = "YOUR_SIGN_APPID";
    public static final String key = "YOUR_SIGN_KEY";

    public static String getSign(Map<String, String> map, String key) {
        List<String> names = new ArrayList<>(map.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name).append('=').append(map.get(name)).append('&');
        }
        sb.append("key=").append(key);
        return HttpRequset.getMD5Str(sb.toString()).toUpperCase();
    }
}
