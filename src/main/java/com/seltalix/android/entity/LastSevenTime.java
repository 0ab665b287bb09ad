/*
 * Pairs a date string with a people count. The count defaults to 0 and the date to null until set.
 */
package com.seltalix.android.entity;

public class LastSevenTime {
    private String addDate;
    private int peopleNum;

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
}
