/*
 * Serializable record of city and province ids with their status flags, all held as strings as in
 * the sample; no conversion or comparison is done here.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class CityOpenBean implements Serializable {

    /**
     * cityId : 44
     * provincialId : 2
     * provincialStatus : 1
     * cityStatus : 1
     */

    private String cityId;
    private String provincialId;
    /**
     * The statuses are Strings, so compare them with equals rather than ==.
     */
    private String provincialStatus;
    private String cityStatus;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvincialId() {
        return provincialId;
    }

    public void setProvincialId(String provincialId) {
        this.provincialId = provincialId;
    }

    public String getProvincialStatus() {
        return provincialStatus;
    }

    public void setProvincialStatus(String provincialStatus) {
        this.provincialStatus = provincialStatus;
    }

    public String getCityStatus() {
        return cityStatus;
    }

    public void setCityStatus(String cityStatus) {
        this.cityStatus = cityStatus;
    }
}
