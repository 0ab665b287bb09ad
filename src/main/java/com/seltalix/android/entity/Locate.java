/*
 * Serializable public-field record of a location: area and city codes and names, a distance, a
 * last-login time and a privacy state string.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class Locate implements Serializable {
    public String areacode;
    public String areaname;
    public String citycode;
    public String cityname;
    public double distance;
    public long lastlogintime;
    /**
     * 是否开启位置隐私
     */
    public String privacyState;
}
