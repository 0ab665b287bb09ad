/*
 * Plain holder for one entry of a word list, filled by Gson from JSON keys named after the fields,
 * with a getter and setter for each field.
 */
package com.seltalix.android.ui.newmain.Bean;

import com.google.gson.annotations.SerializedName;

public class PopularWord {

    private int hotId;
    private String hotWords;
    private int hotSort;
    private int applicationId;
    /**
     * Not read from or written to JSON; the key "applicationId" is handled by the int field above it.
     */
    @SerializedName("applicationId")
    private transient String applicationIdX;
    private String createTime;

    public int getHotId() {
        return hotId;
    }

    public void setHotId(int hotId) {
        this.hotId = hotId;
    }

    public String getHotWords() {
        return hotWords;
    }

    public void setHotWords(String hotWords) {
        this.hotWords = hotWords;
    }

    public int getHotSort() {
        return hotSort;
    }

    public void setHotSort(int hotSort) {
        this.hotSort = hotSort;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Prints only the first five fields, so applicationIdX, isTop and isDown never appear in the
     * output.
     */
    @Override
    public String toString() {
        return "PopularWord{" +
                "hotId=" + hotId +
                ", hotWords='" + hotWords + '\'' +
                ", hotSort=" + hotSort +
                ", applicationId=" + applicationId +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    /**
     * Returns only what setApplicationIdX stored, since JSON parsing skips this field; on a
     * freshly parsed object it is null.
     */
    public String getApplicationIdX() {
        return applicationIdX;
    }

    public void setApplicationIdX(String applicationIdX) {
        this.applicationIdX = applicationIdX;
    }

    /**
     * Gson leaves both ints at 0 when their keys are missing, and for isDown 0 is neither of the
     * two listed codes.
     */
    private int isTop;//是否置顶  0否  1是
    private int isDown;//是否下架  1是  2否
    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }
}
