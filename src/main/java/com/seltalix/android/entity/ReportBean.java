/*
 * Holds one file URL, set by the constructor and readable only by subclasses or code in the same
 * package.
 */
package com.seltalix.android.entity;

import java.io.Serializable;


public class ReportBean implements Serializable {
    protected String fileUrl;

    public ReportBean(String fileUrl) {
        this.fileUrl = fileUrl;
    }

}
