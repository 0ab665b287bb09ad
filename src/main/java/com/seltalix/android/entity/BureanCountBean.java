/*
 * Serializable pair of int counters with accessors; both default to 0, so an absent value reads
 * the same as zero.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class BureanCountBean implements Serializable {


    /**
     * waitCount : 0
     * createNotOverCount : 0
     */

    private int waitCount;
    private int createNotOverCount;

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

    public int getCreateNotOverCount() {
        return createNotOverCount;
    }

    public void setCreateNotOverCount(int createNotOverCount) {
        this.createNotOverCount = createNotOverCount;
    }
}
