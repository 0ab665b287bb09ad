// Stand-in for OkGo's callback: onStart, then onSuccess or onError, then onFinish, all on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * OkGo also reports cache hits and progress to its callback; this one never does.
 */
public abstract class Callback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** Runs on the network thread: turns the raw response into T. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
