/*
 * Plain sign-in and BU balance record with public fields and no behaviour.
 */
package com.seltalix.android.ui.bu.entity;

public class BUSignEntity {
    public int gainState;
    public int signList;
    public String partnerBehavior;
    public String blockBuValue;
    public String realBuValue;
    public String todayBu;
    public String tomorrowBu;
}
