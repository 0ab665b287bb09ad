/*
 * Groups a sign record, an asset record and a task list, and repeats the sign fields at top level
 * alongside rank and ydsBu.
 */
package com.seltalix.android.ui.bu.entity;

import java.util.List;

public class BUSingAndTasker {
    public BUSignEntity sign;
    public BUSignEntity asset;
    public int gainState;
    public int signList;
    public String partnerBehavior;
    public String blockBuValue;
    public String realBuValue;
    public String todayBu;
    public String tomorrowBu;
    public String rank;

    public String ydsBu;
    public List<BUTaskEntity> data;
}
