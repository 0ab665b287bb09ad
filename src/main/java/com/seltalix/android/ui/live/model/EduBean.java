package com.seltalix.android.ui.live.model;

import java.io.Serializable;

/**
 * Serializable holder of three public strings, sequence, imgid and url, with no behaviour of its
 * own.
 */
public class EduBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sequence;
    public String imgid;
    public String url;
}
