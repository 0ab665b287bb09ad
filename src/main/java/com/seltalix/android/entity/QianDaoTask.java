/*
 * Serializable record of one sign-in task: string ids, dates, type and value fields, plus a double
 * amount, each with a getter and setter. toString prints only the first six fields, so effectDate
 * and compensateValue never appear in its output.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class QianDaoTask implements Serializable {

    private String creatTime;
    private String id;
    private String issueValue;
    /**
     * 类型
     */
    private String recomIssueType;
    private String reconIssueValue;
    /**
     * The day count is held as a string, so it must be parsed before any arithmetic.
     */
    private String signDays;

    private String effectDate;
    /**
     * 赠送数量
     */
    private double compensateValue;

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIssueValue() {
        return issueValue;
    }

    public void setIssueValue(String issueValue) {
        this.issueValue = issueValue;
    }

    public String getRecomIssueType() {
        return recomIssueType;
    }

    public void setRecomIssueType(String recomIssueType) {
        this.recomIssueType = recomIssueType;
    }

    public String getReconIssueValue() {
        return reconIssueValue;
    }

    public void setReconIssueValue(String reconIssueValue) {
        this.reconIssueValue = reconIssueValue;
    }

    public String getSignDays() {
        return signDays;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, and a null prints as null inside them. An unset
        // id gives id='null', which looks the same as the text "null".
        return "QianDaoTask{" +
                "creatTime='" + creatTime + '\'' +
                ", id='" + id + '\'' +
                ", issueValue='" + issueValue + '\'' +
                ", recomIssueType='" + recomIssueType + '\'' +
                ", reconIssueValue='" + reconIssueValue + '\'' +
                ", signDays='" + signDays + '\'' +
                '}';
    }

    /**
     * The field is a primitive double, so this returns 0.0 when it was never set, never null.
     */
    public double getCompensateValue() {
        return compensateValue;
    }

    public void setCompensateValue(double compensateValue) {
        this.compensateValue = compensateValue;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }
}
