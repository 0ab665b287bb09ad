/*
 * Holds one dictionary entry as a name and value, with an int flag.
 */
package com.seltalix.android.entity.mytags;

public class TagsItem {
    public String  dicName;
    public String  dicValue;

    /**
     * Primitive int, so an unset flag reads as 0.
     */
    public int istrue;
}
