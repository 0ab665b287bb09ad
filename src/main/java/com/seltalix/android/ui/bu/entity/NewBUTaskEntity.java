/*
 * Serializable task record with private fields reached through getter and setter pairs, whose
 * meanings the Javadoc lists.
 */
package com.seltalix.android.ui.bu.entity;

import java.io.Serializable;

/**
 * - 任务名称:"taskName": "分享注册奖励",
 * - 任务奖励:"taskBu": "10bu/人",
 * - 描述:"taskRemark": "分享出去的邀请码被注册。",
 * - 按钮名称:"btnText": "分享",
 * - 按钮类型:"btnType": "1 //1 前往执行，2 重新获取",
 * - 按钮值:"btnValue": "register",
 * - 任务完成状态:"isFinished": "1 //1 未完成 ，2已完成",
 */
public class NewBUTaskEntity implements Serializable{
    private String taskName;
    private String taskRemark;
    private String taskBu;
    private String btnText;
    private String btnType;
    private String btnValue;
    /**
     * Boxed Integer, so it may be null, and unboxing it into an int would throw a
     * NullPointerException.
     */
    private Integer isFinished;
    private String behaviorCode;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public String getTaskBu() {
        return taskBu;
    }

    public void setTaskBu(String taskBu) {
        this.taskBu = taskBu;
    }


    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    /**
     * Getter and setter both use the capitalised BehaviorCode field declared at the end, not
     * behaviorCode above, so a value stored in one is not seen through the other.
     */
    public String getBehaviorCode() {
        return BehaviorCode;
    }

    public void setBehaviorCode(String behaviorCode) {
        BehaviorCode = behaviorCode;
    }

    public Integer getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * Backing field for getBehaviorCode and setBehaviorCode; the lower-case behaviorCode field has
     * no accessor.
     */
    private String BehaviorCode;

}
