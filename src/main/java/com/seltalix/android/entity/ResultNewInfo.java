/*
 * Generic holder of an int code, a short message, a detail message and a payload of type T. The
 * code is compared numerically, as MessageShopActivity does with 200.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Envelope of the NEW_HOST service answers: code 200 means success, datas holds the payload.
 */
public class ResultNewInfo<T> implements Serializable {
    private int code;
    private String message;
    private String detailMessage;
    private T datas;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public T getDatas() {
        return datas;
    }
}
