// Stand-in for OkGo's database cookie store: keeps cookies per host in memory for the process.
package com.lzy.okgo.cookie.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    /**
     * The context is unused and cookies stay in memory only, whereas OkGo's store keeps them in a
     * database.
     */
    public DBCookieStore(Context context) {
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> host = cookies.get(url.host());
        if (host == null) cookies.put(url.host(), host = new HashMap<>());
        for (Cookie c : list) host.put(c.name(), c);
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        Map<String, Cookie> host = cookies.get(url.host());
        if (host != null) {
            for (Cookie c : host.values()) {
                if (c.expiresAt() > System.currentTimeMillis()) out.add(c);
            }
        }
        return out;
    }
}
