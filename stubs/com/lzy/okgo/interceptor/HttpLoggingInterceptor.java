// Stand-in for OkGo's logging interceptor: logs requests and responses to android.util.Log.
package com.lzy.okgo.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final String tag;
    private Level printLevel = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Every level above NONE logs just the request line and status; OkGo also prints headers
        // and bodies.
        if (printLevel != Level.NONE) Log.i(tag, "--> " + chain.request().method() + " " + chain.request().url());
        Response response = chain.proceed(chain.request());
        if (printLevel != Level.NONE) Log.i(tag, "<-- " + response.code() + " " + response.request().url());
        return response;
    }
}
