/*
 * Generic serializable page: a list of T, an int count, a single T, and a public currentTime
 * string that callers set directly.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged payload of NEW_HOST answers: list, total count, the inviter and the server time.
 */
public class DatasTwo<T> implements Serializable {
    private List<T> list;
    /**
     * Independent of the list's size, so it may differ from it.
     */
    private int count;
    private T userInviter;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public T getUserInviter() {
        return userInviter;
    }

    public String currentTime;
}
