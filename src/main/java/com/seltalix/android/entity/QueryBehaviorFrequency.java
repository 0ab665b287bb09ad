/*
 * Holds a frequency and a remaining frequency, both boxed Integer starting at 0, plus a pull flag
 * starting false.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * 用户当日补贴剩余次数实体类
 */

public class QueryBehaviorFrequency implements Serializable{

    /**
     * Starts at 0, but the setter accepts null, so a getter can still return null, and unboxing
     * that throws NullPointerException.
     */
    private Integer frequency = 0;
    private Integer remainFrequency = 0;

    private boolean pull = false;

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getRemainFrequency() {
        return remainFrequency;
    }

    public void setRemainFrequency(Integer remainFrequency) {
        this.remainFrequency = remainFrequency;
    }

    public boolean isPull() {
        return pull;
    }

    public void setPull(boolean pull) {
    }
}
