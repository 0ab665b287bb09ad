/*
 * Serializable data for a sign-in screen: day counts and totals, a list of TaskType, a list of
 * QianDaoTask configurations, a BoxBean, and a list of SignDataBean entries, one per day. Only
 * signConfigList starts as a non-null empty list; the other lists and the boxed Integers stay null
 * until set. Callers that unbox getTodayIsSign or getTotalSignDays must therefore check for null
 * first. The accessors hold lists by reference.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BUFragmentQianDaoBean implements Serializable {

    private String signDays;
    private String serverDay;
    private String totalIssueBu;
    /**
     * Boxed, so null is possible and distinct from 0.
     */
    private Integer totalSignDays;
    private List<TaskType> taskTypeList;
    /**
     * Starts empty, so getSignConfigList returns a list unless setSignConfigList is given null.
     */
    private List<QianDaoTask> signConfigList = new ArrayList<>();

    public String getServerDay() {
        return serverDay;
    }

    public void setServerDay(String serverDay) {
        this.serverDay = serverDay;
    }

    public Integer getTodayIsSign() {
        return todayIsSign;
    }

    public BoxBean getUserTreasureBox() {
        return userTreasureBox;
    }

    public void setUserTreasureBox(BoxBean userTreasureBox) {
        this.userTreasureBox = userTreasureBox;
    }

    public void setTodayIsSign(Integer todayIsSign) {
        this.todayIsSign = todayIsSign;
    }



    /**
     * Declared among the accessors; boxed and null until set.
     */
    private Integer todayIsSign;

    public String getSignDays() {
        return signDays;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public String getTotalIssueBu() {
        return totalIssueBu;
    }

    public void setTotalIssueBu(String totalIssueBu) {
        this.totalIssueBu = totalIssueBu;
    }

    public Integer getTotalSignDays() {
        return totalSignDays;
    }

    public void setTotalSignDays(Integer totalSignDays) {
        this.totalSignDays = totalSignDays;
    }

    public List<TaskType> getTaskTypeList() {
        return taskTypeList;
    }

    public void setTaskTypeList(List<TaskType> taskTypeList) {
        this.taskTypeList = taskTypeList;
    }

    public List<QianDaoTask> getSignConfigList() {
        return signConfigList;
    }

    public void setSignConfigList(List<QianDaoTask> signConfigList) {
        this.signConfigList = signConfigList;
    }


    /**
     * Exposed through getUserTreasureBox and setUserTreasureBox, which are declared above.
     */
    private BoxBean userTreasureBox;
    private List<SignDataBean> signData;

    /**
     * Leaves out serverDay, userTreasureBox and signData.
     */
    @Override
    public String toString() {
        return "BUFragmentQianDaoBean{" +
                "signDays='" + signDays + '\'' +
                ", totalIssueBu='" + totalIssueBu + '\'' +
                ", totalSignDays=" + totalSignDays +
                ", taskTypeList=" + taskTypeList +
                ", signConfigList=" + signConfigList +
                ", todayIsSign=" + todayIsSign +
                '}';
    }

    public List<SignDataBean> getSignData() {
        return signData;
    }

    public void setSignData(List<SignDataBean> signData) {
        this.signData = signData;
    }


    /**
     * One day's sign entry; it is static, so it can be built without an outer instance.
     */
    public static class SignDataBean {

        private boolean compensate;
        private int index;
        private boolean sign;
        private String signDate;
        private boolean today;

        private String issueValue;

        /**
         * Leaves signDate and issueValue null and index 0.
         */
        public SignDataBean(boolean compensate, boolean sign, boolean today) {
            this.compensate = compensate;
            this.sign = sign;
            this.today = today;
        }

        /**
         * Same as the three-argument form, but also sets signDate; index and issueValue keep their
         * defaults.
         */
        public SignDataBean(boolean compensate, boolean sign, String signDate, boolean today) {
            this.compensate = compensate;
            this.sign = sign;
            this.signDate = signDate;
            this.today = today;
        }

        /**
         * Leaves every field at its default: false, 0 or null.
         */
        public SignDataBean() {
        }

        public String getIssueValue() {
            return issueValue;
        }

        public void setIssueValue(String issueValue) {
            this.issueValue = issueValue;
        }

        public boolean isCompensate() {
            return compensate;
        }

        public void setCompensate(boolean compensate) {
            this.compensate = compensate;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public boolean isToday() {
            return today;
        }

        public void setToday(boolean today) {
            this.today = today;
        }

        /**
         * Leaves out issueValue.
         */
        @Override
        public String toString() {
            return "SignDataBean{" +
                    "compensate=" + compensate +
                    ", index=" + index +
                    ", sign=" + sign +
                    ", signDate='" + signDate + '\'' +
                    ", today=" + today +
                    '}';
        }
    }
}
