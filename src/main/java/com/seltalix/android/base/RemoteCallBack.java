/*
 * Generic result callback: onSuccess carries typed data, onFailure an error message.
 */
package com.seltalix.android.base;

public interface RemoteCallBack<T> {
    void onSuccess(T data);
    void onFailure(String error);
}
