/*
 * Sign-in step record; getId returns the public id field, which callers can also set directly.
 */
package com.seltalix.android.ui.bu.entity;

/*   "index" : 1,
     "num" : "100",
     "state" : 1*/
public class TaskSignEntity {
    public int index;
    public String num;
    public int state;

    public int getId() {
        return id;
    }

    public int id;
}
