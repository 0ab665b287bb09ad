// Stand-in for OkGo's cookie jar: keeps cookies in the given store.
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.DBCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    private final DBCookieStore store;

    /**
     * Unlike OkGo, whose CookieJarImpl rejects a null store in its constructor, this stub accepts
     * null and fails only when a cookie is first saved or loaded.
     */
    public CookieJarImpl(DBCookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.loadCookie(url);
    }
}
