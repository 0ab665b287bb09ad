/*
 * Serializable pair of ints, a count and a parent level; the count can be changed with setNumber,
 * while the level can only be read.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Count of contacts on one level of the friend tree.
 */
public class ChildTreeCount implements Serializable {
    private int number;
    private int parentLevel;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getParentLevel() {
        return parentLevel;
    }
}
