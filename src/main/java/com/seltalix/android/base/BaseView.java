/*
 * Views accept their presenter, of type T, through setPrenter.
 */
package com.seltalix.android.base;

public interface BaseView<T> {

    void setPrenter(T prenter);
}
