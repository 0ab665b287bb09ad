// Stand-in for okhttputils' request builder: url, headers and params.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        String host = url.replaceFirst("^(https?://[^/]+).*", "$1");
        // The key is the scheme and host, port included, up to the first slash; the library itself
        // keeps every url as given.
        this.url = OkHttpUtils.hosts.containsKey(host) ? OkHttpUtils.hosts.get(host) + url.substring(host.length()) : url;
        return (T) this;
    }

    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    public T addParams(String key, String value) {
        params.put(key, value);
        return (T) this;
    }

    public T params(Map<String, String> map) {
        params.putAll(map);
        return (T) this;
    }

    protected abstract okhttp3.Request.Builder request();

    public RequestCall build() {
        okhttp3.Request.Builder b = request();
        for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue());
        return new RequestCall(b.build());
    }
}
