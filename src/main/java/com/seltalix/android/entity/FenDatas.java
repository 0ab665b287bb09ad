/*
 * Serializable holder of two public, same-typed lists, list and data, both null until assigned.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

public class FenDatas implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<BaseContactsModle> list;

    public List<BaseContactsModle> data;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
