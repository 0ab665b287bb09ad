/*
 * Holds a response made of an int code, a message and a list of city records, each record a
 * DataBean. Every member is a plain getter or setter with no checks, so values stay at Java
 * defaults (0 for ints, null for objects) until set. The list is stored and returned as the same
 * reference, so changes made through getData show in the bean.
 */
package com.seltalix.android.ui.bureau.bean;

import java.util.List;

public class CityIdBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called; callers iterating getData must handle null as well as an empty
     * list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be built without a CityIdBean instance.
     */
    public static class DataBean {

        /**
         * cityId is a String while cityPid is an int, so matching a record's cityPid against
         * another's cityId needs a conversion.
         */
        private String cityId;
        private String cityName;
        /**
         * Typed Object, as is openTime, so any value can be held; a caller must check the runtime
         * type before casting.
         */
        private Object cityNameMatch;
        private int cityPid;
        private int citySort;
        private String firstLetter;
        private String fullLetter;
        /**
         * Int fields here default to 0 when never set, which cannot be told apart from an explicit
         * 0.
         */
        private int cityStatus;
        private int operator;
        private String cityInitial;
        private int isHot;
        private int hotSort;
        private int openStatus;
        private Object openTime;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Object getCityNameMatch() {
            return cityNameMatch;
        }

        public void setCityNameMatch(Object cityNameMatch) {
            this.cityNameMatch = cityNameMatch;
        }

        public int getCityPid() {
            return cityPid;
        }

        public void setCityPid(int cityPid) {
            this.cityPid = cityPid;
        }

        public int getCitySort() {
            return citySort;
        }

        public void setCitySort(int citySort) {
            this.citySort = citySort;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public String getFullLetter() {
            return fullLetter;
        }

        public void setFullLetter(String fullLetter) {
            this.fullLetter = fullLetter;
        }

        public int getCityStatus() {
            return cityStatus;
        }

        public void setCityStatus(int cityStatus) {
            this.cityStatus = cityStatus;
        }

        public int getOperator() {
            return operator;
        }

        public void setOperator(int operator) {
            this.operator = operator;
        }

        public String getCityInitial() {
            return cityInitial;
        }

        public void setCityInitial(String cityInitial) {
            this.cityInitial = cityInitial;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public int getHotSort() {
            return hotSort;
        }

        public void setHotSort(int hotSort) {
            this.hotSort = hotSort;
        }

        public int getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(int openStatus) {
            this.openStatus = openStatus;
        }

        public Object getOpenTime() {
            return openTime;
        }

        public void setOpenTime(Object openTime) {
            this.openTime = openTime;
        }
    }
}
