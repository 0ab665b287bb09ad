/*
 * Read-only holder for a JSON answer envelope. Gson can fill it when a DialogCallback is typed
 * BaseResponse<X>; it has no setters, so a key missing from the body leaves its field at the Java
 * default (false or null).
 */
package com.seltalix.android.ui.https;

import java.io.Serializable;

/**
 * Envelope of the REST answers (Urls): successed tells success, code/msg explain a failure,
 * data (or value on some routes) holds the payload.
 */
public class BaseResponse<T> implements Serializable {
    /**
     * Stays false when the body lacks this key, so such an answer reads as a failure.
     */
    private boolean successed;
    private String code;
    private String msg;
    private T data;
    private T value;

    public boolean isSuccessed() {
        return successed;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getValue() {
        return value;
    }
}
