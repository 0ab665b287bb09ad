/*
 * Base class with empty hooks, so a subclass overrides only the stages it needs.
 */
package com.seltalix.android.common.net;

/**
 * Callback of FinalHttp: onStart before the request, then onSuccess with the body parsed into T
 * (T is read from the subclass's type argument) or onFailure.
 */
public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
