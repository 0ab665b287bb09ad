/*
 * Holds a total, a new count and a list of Tags, and is Serializable.
 */
package com.seltalix.android.entity.mytags;

import java.io.Serializable;
import java.util.List;

public class TagsStatistics implements  Serializable{
    private static final long serialVersionUID = 1L;


    public int total ;
    public int newset ;
    /**
     * May be null; no empty default is set.
     */
    public List<Tags> tags;

}
