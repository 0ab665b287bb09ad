/*
 * Generic holder whose only content is a payload of type T, read through getData.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Answer of the PHP shop routes; data holds the payload.
 */
public class PHPBaseBean<T> implements Serializable {
    private T data;

    public T getData() {
        return data;
    }
}
