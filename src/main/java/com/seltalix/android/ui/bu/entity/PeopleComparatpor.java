/*
 * Orders tasks by btnSort, largest first, when type is "1"; any other type treats all tasks as
 * equal.
 */
package com.seltalix.android.ui.bu.entity;

import java.util.Comparator;

public class PeopleComparatpor implements Comparator<BUTaskEntity> {
    private String type;

    public PeopleComparatpor(String type) {
        this.type = type;
    }

    @Override
    public int compare(BUTaskEntity o1, BUTaskEntity o2) {
        if (type.equals("1"))
            return o2.btnSort - o1.btnSort;
        else return 0;

    }
}
