/*
 * Generic serializable pair: one value of T and a list of T, both read-only and null until filled.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Payload with one item (data) and a list (info).
 */
public class DatasThree<T> implements Serializable {
    private T data;
    private List<T> info;

    public T getData() {
        return data;
    }

    public List<T> getInfo() {
        return info;
    }
}
