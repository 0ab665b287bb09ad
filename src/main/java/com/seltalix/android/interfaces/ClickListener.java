/*
 * Callback interface that hands one value of type T to doSomething.
 */
package com.seltalix.android.interfaces;

public interface ClickListener<T> {
    void doSomething(T t);
}
