/*
 * Serializable holder pairing a public count, zero until set, with a public list left null until
 * assigned.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

public class FenNewDatas implements Serializable {
    private static final long serialVersionUID = 1L;
    public int newFansCount=0;
    public List<ContactsNewFensi> list;
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
