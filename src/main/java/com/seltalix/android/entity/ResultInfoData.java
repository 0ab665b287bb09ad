/*
 * Generic holder of a string result, a failure reason and a payload of type T. The result is text,
 * so compare it with equals; setFailureReason lets a caller put in its own message.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Envelope of the PHP answers: result "1" means success.
 */
public class ResultInfoData<T> implements Serializable {
    private String result;
    private String failureReason;
    private T data;

    public String getResult() {
        return result;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public T getData() {
        return data;
    }
}
