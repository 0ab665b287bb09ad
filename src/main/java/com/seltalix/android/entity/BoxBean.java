/*
 * Data for a box section: an activity config, the open and server dates as strings, an int status,
 * and a list of box entries. The nested static classes model the config and the entries. No value
 * is checked or derived; each setter replaces the stored value, and lists are held by reference.
 */
package com.seltalix.android.entity;

import java.util.List;

public class BoxBean {

    /**
     * Null until set, so chained calls such as getBoxActivityConfig().getStartTime() need a null
     * check.
     */
    private BoxActivityConfigBean boxActivityConfig;
    private String openBoxDate;
    private String serverDate;
    /**
     * Primitive, so an unset status reads as 0.
     */
    private int status;
    private List<BoxInfoListBean> boxInfoList;

    public BoxActivityConfigBean getBoxActivityConfig() {
        return boxActivityConfig;
    }

    public void setBoxActivityConfig(BoxActivityConfigBean boxActivityConfig) {
        this.boxActivityConfig = boxActivityConfig;
    }

    public String getOpenBoxDate() {
        return openBoxDate;
    }

    public void setOpenBoxDate(String openBoxDate) {
        this.openBoxDate = openBoxDate;
    }

    public String getServerDate() {
        return serverDate;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<BoxInfoListBean> getBoxInfoList() {
        return boxInfoList;
    }

    public void setBoxInfoList(List<BoxInfoListBean> boxInfoList) {
        this.boxInfoList = boxInfoList;
    }

    /**
     * Times are kept as strings in the sample's hour:minute form and are not parsed here;
     * cycleTime and special default to 0.
     */
    public static class BoxActivityConfigBean {
        /**
         * cycleTime : 200
         * endTime : 18:30
         * special : 0
         * startTime : 08:00
         */

        private int cycleTime;
        private String endTime;
        private int special;
        private String startTime;

        public int getCycleTime() {
            return cycleTime;
        }

        public void setCycleTime(int cycleTime) {
            this.cycleTime = cycleTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * One box entry: the counts are ints, showNum is a flag and upgradeAmount is a double.
     */
    public static class BoxInfoListBean {

        /**
         * boxDesc : 剩余补充次数6
         * boxName : 钻石宝箱
         * buChargeNum : 0
         * freeNum : 6
         * showNum : true
         * type : 6
         * upgradeAmount : 0
         */

        private String boxDesc;
        private String boxName;
        private int buChargeNum;
        private int freeNum;
        private boolean showNum;
        private int type;
        /**
         * Defaults to 0.0 when unset.
         */
        private double upgradeAmount;

        public String getBoxDesc() {
            return boxDesc;
        }

        public void setBoxDesc(String boxDesc) {
            this.boxDesc = boxDesc;
        }

        public String getBoxName() {
            return boxName;
        }

        public void setBoxName(String boxName) {
            this.boxName = boxName;
        }

        public int getBuChargeNum() {
            return buChargeNum;
        }

        public void setBuChargeNum(int buChargeNum) {
            this.buChargeNum = buChargeNum;
        }

        public int getFreeNum() {
            return freeNum;
        }

        public void setFreeNum(int freeNum) {
            this.freeNum = freeNum;
        }

        public boolean isShowNum() {
            return showNum;
        }

        public void setShowNum(boolean showNum) {
            this.showNum = showNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getUpgradeAmount() {
            return upgradeAmount;
        }

        public void setUpgradeAmount(double upgradeAmount) {
            this.upgradeAmount = upgradeAmount;
        }
    }
}
