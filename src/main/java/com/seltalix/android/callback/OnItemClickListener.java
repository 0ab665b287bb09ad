/*
 * Single-method listener receiving the clicked item of type T.
 */
package com.seltalix.android.callback;

public interface OnItemClickListener<T> {
    void onclik(T t);
}
