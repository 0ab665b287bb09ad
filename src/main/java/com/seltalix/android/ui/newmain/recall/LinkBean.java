/*
 * Holds one text value, readable only through getText.
 */
package com.seltalix.android.ui.newmain.recall;

/**
 * 召回链接：可复制的召回文案
 */
public class LinkBean {

    private String text;

    public String getText() {
        return text;
    }
}
