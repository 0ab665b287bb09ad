/*
 * Describes one BU task row through public fields that callers read and write directly; the block
 * comment shows a sample of its JSON shape. Being Serializable, it can travel in an Intent or
 * Bundle. getState simply exposes currentState, toString prints every field in declaration order,
 * and getId always returns 0. PeopleComparatpor orders lists of these by btnSort.
 */
package com.seltalix.android.ui.bu.entity;

import java.io.Serializable;

public class BUTaskEntity implements Serializable {

/*
    [
            {
                "buConditon": "分享注册",
                    "buShort": "10bu/人",
                    "currentState": 0,
                    "partnerBehavior": "2000002",
                    "behaviorNotify": "share_register_link",
                    "notifyType": "daily,never",
                    "currentTimes": 140,
                    "behaviorDrawBu": 10,
                    "behaviorDetail": "分享出去的邀请码被注册。",
                    "behaviorIcon": "share_register",
                    "name": "分享注册奖励",
                    "btnSort": 1
            },*/

    public String buConditon;
    public String buShort;
    public int currentState;
    public String partnerBehavior;
    public String behaviorNotify;
    public String notifyType;
    public int currentTimes;
    public int behaviorDrawBu;
    public String behaviorDetail;
    public String behaviorIcon;
    public String name;
    /**
     * Sort key for PeopleComparatpor: with type "1", larger values come first.
     */
    public int btnSort;


    public int logoType;  //标签
    public String logoValue; //标签值

    public String logoTitle;
    public String logoDesc;
    public String btnValue;
    public String btnType;
    public String evaluateName;
    public String score;

    /**
     * Returns currentState unchanged; no mapping to other values happens here.
     */
    public int getState() {

        return currentState;
    }

    /**
     * String fields are wrapped in single quotes and numbers are not, so a null string prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "BUTaskEntity{" +
                "buConditon='" + buConditon + '\'' +
                ", buShort='" + buShort + '\'' +
                ", currentState=" + currentState +
                ", partnerBehavior='" + partnerBehavior + '\'' +
                ", behaviorNotify='" + behaviorNotify + '\'' +
                ", notifyType='" + notifyType + '\'' +
                ", currentTimes=" + currentTimes +
                ", behaviorDrawBu=" + behaviorDrawBu +
                ", behaviorDetail='" + behaviorDetail + '\'' +
                ", behaviorIcon='" + behaviorIcon + '\'' +
                ", name='" + name + '\'' +
                ", btnSort=" + btnSort +
                ", logoType=" + logoType +
                ", logoValue='" + logoValue + '\'' +
                ", logoTitle='" + logoTitle + '\'' +
                ", logoDesc='" + logoDesc + '\'' +
                ", btnValue='" + btnValue + '\'' +
                ", btnType='" + btnType + '\'' +
                ", evaluateName='" + evaluateName + '\'' +
                ", score='" + score + '\'' +
                '}';
    }

    /**
     * Returns the constant 0 with no backing field, so every task reports the same id.
     */
    public int getId() {
        return 0;
    }
}
