/*
 * Serializable holder of four ad settings with getters only. With no setters or constructor, its
 * values arrive only by filling the fields directly, and unset fields stay null or 0.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Ad slot set-up from the server.
 */
public class AdConfigBean implements Serializable {
    private String adType;
    private int priorNum;
    private String pushStrategy;
    private String showType;

    public String getAdType() {
        return adType;
    }

    public int getPriorNum() {
        return priorNum;
    }

    public String getPushStrategy() {
        return pushStrategy;
    }

    public String getShowType() {
        return showType;
    }
}
