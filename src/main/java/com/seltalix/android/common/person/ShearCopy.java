/*
 * Holds the two values of a shared treasure link; there are read-only getters and no setters.
 */
package com.seltalix.android.common.person;

/**
 * The shared treasure link copied to the clipboard: p is the sharer's phone, id the phase sku id.
 */
public class ShearCopy {
    private String p;
    private String id;

    public String getP() {
        return p;
    }

    public String getId() {
        return id;
    }
}
