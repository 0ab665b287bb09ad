/*
 * Holds one tag with its name, value and three int counters, and is Serializable.
 */
package com.seltalix.android.entity.mytags;

import java.io.Serializable;

public class Tags implements  Serializable{
    private static final long serialVersionUID = 1L;

    public String tagName;
    public String tagValue;
    /**
     * Primitive ints, so missing values read as 0.
     */
    public int istrue;
    public int newset;
    public int  count;
}
