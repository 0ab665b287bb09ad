/*
 * Public int offsets start, end, newStart and newEnd, a type flag and a text, none of them
 * checked.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class StrBean implements Serializable {

    /**是否是热词，0不是，1是**/
    public int type;
    public int start;
    public int end;
    public int newStart;
    public int newEnd;
    /**内容**/
    public String firstWord;

}
