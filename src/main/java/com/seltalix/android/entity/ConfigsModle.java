/*
 * Adds a public time, int type and content to DBModle's _ID.
 */
package com.seltalix.android.entity;

public class ConfigsModle extends DBModle {

    private static final long serialVersionUID = 1L;
    public long time;
    public int type;
    public String content;

}
