// Stand-in for okhttputils' builder of PUT and other methods with a given body.
package com.zhy.http.okhttp.builder;

import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private RequestBody body;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder request() {
        return new okhttp3.Request.Builder().url(url).method(method, body);
    }
}
